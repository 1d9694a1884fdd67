/*
 * Test helper: starts CMidlet once per test run in MicroEmulator's headless mode, as the host
 * builds it, and plays it the way a player does: key and pointer events on the canvas, then the
 * current screen's update(), tick() and render() as one pass of the game loop. The background
 * loop is held paused while a test plays the frames itself.
 */
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import org.microemu.app.Headless;

final class Game {
    static final int UP = 50;
    static final int DOWN = 56;
    static final int LEFT = 52;
    static final int RIGHT = 54;
    static final int FIRE = 53;
    static final int LEFT_SOFT = -6;
    static final int RIGHT_SOFT = -7;
    static final int BOX = 0x403F3F;
    private static Image screen;

    /** Starts the MIDlet, behind its trial, unless it already runs. */
    static synchronized void start() throws InterruptedException {
        if (CMidlet.instance == null) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "CMidlet"});
            for (int i = 0; i < 100 && CMidlet.bootScreen == null; i++) {
                Thread.sleep(50);
            }
            screen = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
        }
    }

    /** Starts the MIDlet and takes the trial, then holds the background loop still. */
    static void play() throws InterruptedException {
        start();
        if (GameCanvas.currentScreen == null) {
            CMidlet.bootScreen.commandAction(CMidlet.bootScreen.playCommand, CMidlet.bootScreen);
        }
        holdLoop();
    }

    static void holdLoop() throws InterruptedException {
        GameCanvas.pause();
        Thread.sleep(80);
    }

    /** Waits for the display to show d, which it does a moment after setCurrent. */
    static boolean shows(Displayable d) throws InterruptedException {
        for (int i = 0; i < 60 && CMidlet.display.getCurrent() != d; i++) {
            Thread.sleep(50);
        }
        return CMidlet.display.getCurrent() == d;
    }

    /** One pass of the game loop; returns what it drew. */
    static Image frame() {
        GameCanvas.currentScreen.update();
        GameCanvas.currentScreen.tick();
        GameCanvas.currentScreen.render(screen.getGraphics());
        return screen;
    }

    static Image frames(int count) {
        for (int i = 0; i < count; i++) {
            frame();
        }
        return screen;
    }

    /** Presses a key for one frame; returns what that frame drew. */
    static Image press(int keyCode) {
        CMidlet.canvas.keyPressed(keyCode);
        frame();
        CMidlet.canvas.keyReleased(keyCode);
        return screen;
    }

    static Image pressAll(int... keyCodes) {
        for (int i = 0; i < keyCodes.length; i++) {
            press(keyCodes[i]);
        }
        return screen;
    }

    /** Sends the disc to a window with its key, 1 to 9, and plays until it is back. */
    static Image sendDisc(int cell) {
        press(49 + cell);
        return untilBack();
    }

    /** Plays until the disc is back at the panel; returns the last frame drawn. */
    static Image untilBack() {
        for (int i = 0; i < 60 && GameScreen.hasPendingAction; i++) {
            frame();
        }
        return screen;
    }

    /** The first window for which the test holds, waiting up to 3000 frames. */
    static int window(Cells test) {
        for (int i = 0; i < 3000; i++) {
            FoodItem[] cells = GameCanvas.playScreen.cells;
            for (int c = 0; c < 9; c++) {
                if (test.holds(cells[c])) {
                    return c;
                }
            }
            frame();
        }
        return -1;
    }

    interface Cells {
        boolean holds(FoodItem cell);
    }

    /** Loses the game with a score below the table and restarts it from the restart box. */
    static void newGame() {
        GameScreen.lives = 0;
        GameScreen.foodEaten = -1;
        frames(42);
        press(FIRE);
    }

    /** The colour drawn at x, y, without alpha. */
    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }
}
