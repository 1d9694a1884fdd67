/*
 * Runs the title flow in two phases: an intro that waits for any key or a completed tap, then a
 * four-entry menu shown one entry at a time in the bottom bar, with blinking arrows beside it.
 * update() reads the shared key array and pointer state from GameCanvas and Screen. tick()
 * advances the loading progress once New Game is chosen. render() both draws and advances the
 * blink and slide-in counters, so animation speed follows the repaint rate. Help and About switch
 * screens through show(); New Game only starts loading, and the switch to playScreen happens
 * in tick() once progress passes 100.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Main menu screen: intro splash, then the four-item menu with the title images.
 */
public final class MainMenuScreen extends Screen {
    /** x position of the logo, centered. */
    private int introX;
    /** y position of the logo, 112 pixels above the bottom edge. */
    private int introY;
    /** Animation timer for cursor arrow blink. */
    private int imgAnimCount;
    /** Horizontal placement of the centered title image. */
    private int shopX;
    /** Final vertical placement of the centered title image. */
    private int shopY;
    /** Current y of the title image; slides down until it reaches shopY. */
    private int imgAnimPos = -61;
    /** Loading progress percentage. */
    private int loadCount;
    /** Currently selected menu index (0=New Game, 1=Help, 2=About, 3=Quit). */
    private int menuIndex;
    /**
     * Horizontal screen center; the arrows are drawn at fixed offsets on either side of it, around
     * the centered item label.
     */
    private int menuX;
    /** When true, the intro screen is showing instead of the menu. */
    private boolean introMode;
    /** When true, the loading progress advances before the game starts. */
    private boolean loading;
    /** Blink timer for "Press any key" text. */
    private int introCount;

    public MainMenuScreen() {
        introMode = true;
        menuIndex = 0;
        menuX = GameCanvas.screenWidth >> 1;
        // Subtraction binds tighter than the shift, so this is (screenWidth - 54) / 2; on a
        // 240-pixel-wide screen introX is 93. The same pattern centers the title image below: (240
        // - 157) >> 1 gives shopX 41.
        introX = GameCanvas.screenWidth - 54 >> 1;
        introY = GameCanvas.screenHeight - 112;
        shopX = GameCanvas.screenWidth - 157 >> 1;
        shopY = GameCanvas.screenHeight - 61 >> 1;
    }

    public final void update() {
        if (introMode) {
            // Leaving the intro accepts a released tap (inputState 3) or any of key slots 0 to 8;
            // slots 9 and 10 are ignored here.
            if (Screen.inputState == 3 || GameCanvas.keys[0] || GameCanvas.keys[1] || GameCanvas.keys[2] || GameCanvas.keys[3] || GameCanvas.keys[4] || GameCanvas.keys[5] || GameCanvas.keys[6] || GameCanvas.keys[7] || GameCanvas.keys[8]) {
                Screen.inputState = 0;
                introMode = false;
            }
            // Keys are cleared on every intro frame, so the key that dismisses the intro cannot
            // also move or trigger the menu on the next update.
            Screen.clearKeys();
            return;
        }
        // Menu input is frozen while the loading counter runs, so the selection cannot change and
        // New Game cannot be restarted mid-load.
        if (loading || loadCount != 0) {
            return;
        }
        if (GameCanvas.keys[2]) {
            // Slot 2 steps back and wraps from 0 to 3; slot 3 below steps forward and wraps from 3
            // to 0. Each clears its own slot, so one press moves one entry even while the key
            // stays down.
            if (--menuIndex < 0) {
                menuIndex = 3;
            }
            GameCanvas.keys[2] = false;
        }
        if (GameCanvas.keys[3]) {
            if (++menuIndex > 3) {
                menuIndex = 0;
            }
            GameCanvas.keys[3] = false;
        }
        if (GameCanvas.keys[4]) {
            switch (menuIndex) {
                case 0:
                    // Only sets the flag; tick() counts the progress and performs the actual
                    // screen change.
                    loading = true;
                    break;
                case 1:
                    GameCanvas.helpScreen.show();
                    break;
                case 2:
                    GameCanvas.aboutScreen.show();
                    break;
                case 3:
                    CMidlet.instance.destroyApp(false);
                    break;
                default:
                    break;
            }
            GameCanvas.keys[4] = false;
        }
    }

    public final void tick() {
        if (loading) {
            // Progress rises by 3 per tick (3, 6, ... 99, 102), so the hand-off happens on the
            // 34th tick, about 1.4 seconds at the 40 ms frame time.
            loadCount += 3;
            if (loadCount > 100) {
                // Resetting loadCount before leaving means update() accepts menu input again when
                // this screen is shown later.
                Resources.clearCache();
                loadCount = 0;
                loading = false;
                MusicPlayer.play("/midi1.mid");
                GameCanvas.playScreen.show();
            }
        }
    }

    public final void render(Graphics graphics) {
        if (introMode) {
            graphics.setColor(0);
            graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            graphics.drawImage(Resources.backgroundImage, 0, 0, 0);
            graphics.drawImage(Resources.logoImage, introX, introY, 0);
            // The colour is still black from the clear above, so this blanks a strip behind the
            // prompt at the bottom edge; the 32-pixel height reaches past the screen and is
            // clipped.
            graphics.fillRect(0, GameCanvas.screenHeight - 16, GameCanvas.screenWidth, 32);
            // introCount cycles from 0 to 9, and the prompt shows only for 0 to 4, giving five
            // frames on and five frames off.
            if (introCount < 5) {
                Fonts.main.drawText(graphics, Texts.pressAnyKeyText, GameCanvas.screenWidth >> 1, GameCanvas.screenHeight - 15, 2);
            }
            introCount++;
            if (introCount >= 10) {
                introCount = 0;
            }
            return;
        }
        graphics.drawImage(Resources.backgroundImage, 0, 0, 0);
        graphics.drawImage(Resources.logoImage, introX, introY, 0);
        // The title image starts 61 pixels above the top and slides down 2 pixels per frame.
        // Because the start is odd, it stops exactly on shopY when shopY is odd, and one pixel
        // past it when shopY is even.
        if (imgAnimPos < shopY) {
            imgAnimPos += 2;
        }
        graphics.drawImage(Resources.mascotImage, shopX, imgAnimPos, 0);
        graphics.setColor(0);
        graphics.fillRect(0, GameCanvas.screenHeight - 32, GameCanvas.screenWidth, 32);
        graphics.setColor(16777011);
        graphics.drawLine(0, GameCanvas.screenHeight - 32, GameCanvas.screenWidth, GameCanvas.screenHeight - 32);
        Fonts.main.drawText(graphics, Texts.menuItems[0][menuIndex], GameCanvas.screenWidth >> 1, GameCanvas.screenHeight - 24, 2);
        // imgAnimCount runs from 1 to 5 before resetting to 0. On counts 1 and 2 the arrows sit
        // one pixel nearer the label, and on 3 to 5 one pixel farther out, which makes them
        // twitch.
        imgAnimCount++;
        if (imgAnimCount > 2) {
            graphics.drawImage(Resources.arrowImage, menuX + 28, GameCanvas.screenHeight - 23, 0);
            // The left arrow is an 11x13 region of the same image drawn with transform 2, the MIDP
            // mirror transform, so one image serves both sides.
            graphics.drawRegion(Resources.arrowImage, 0, 0, 11, 13, 2, menuX - 40, GameCanvas.screenHeight - 23, 0);
        } else {
            graphics.drawImage(Resources.arrowImage, menuX + 27, GameCanvas.screenHeight - 23, 0);
            graphics.drawRegion(Resources.arrowImage, 0, 0, 11, 13, 2, menuX - 39, GameCanvas.screenHeight - 23, 0);
        }
        if (imgAnimCount > 4) {
            imgAnimCount = 0;
        }
        // Drawn only after New Game is chosen; for example, at loadCount 42 the top bar shows the
        // loading prefix followed by 42%.
        if (loadCount != 0) {
            graphics.setColor(0);
            graphics.fillRect(0, 0, GameCanvas.screenWidth, 24);
            Fonts.main.drawText(graphics, new StringBuffer().append(Texts.loadingText).append(loadCount).append("%").toString(), GameCanvas.screenWidth >> 1, 2, 2);
        }
    }
}
