/*
 * Hosts the whole game on one full-screen canvas. It loads saved settings and assets, builds every
 * screen once, and keeps them in static fields that screens use to switch to each other through
 * show(). A background thread runs a fixed-step loop that calls update() and tick() on
 * currentScreen and then repaints synchronously, so the same screen's render() follows in the same
 * frame. Key events are translated into the shared keys slots, and pointer events into Screen's
 * static pointer position and inputState; screens read and clear these, and the canvas never
 * consumes them itself.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * Main game canvas. Owns the game loop, input routing, screen management,
 * and the instances of every game screen.
 */
public final class GameCanvas extends Canvas implements Runnable {
    /** True while the game loop is running. */
    private static boolean running;
    /** When true, the loop skips updates and repaints. */
    private static boolean paused;
    /** Screen width and height in pixels. */
    static int screenWidth;
    static int screenHeight;
    /** Loop timing. */
    private long startTime;
    private long elapsedTime;
    /** Target frame duration in milliseconds (25 FPS). */
    private static int frameDelay = 40;
    /** Current key state: true = pressed. */
    static boolean[] keys = new boolean[11];
    /** The screen currently being updated / rendered. */
    static Screen currentScreen;
    /** Screen singletons. */
    static GameScreen playScreen;
    static NameEntryScreen nameEntryScreen;
    static MainMenuScreen mainMenuScreen;
    static AboutScreen aboutScreen;
    static MainMenu soundScreen;
    private static SplashScreen splashScreen;
    static HelpScreen helpScreen;
    /** Background thread running run(). */
    private Thread gameThread;
    /**
     * Code of the most recent key press; it stays 0 until the first press and is never reset, and
     * run() uses it to gate update().
     */
    private static int lastKeyCode;

    public GameCanvas() {
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        // Resources is set up before any screen exists, because the screens built below read its
        // images and fonts when they render.
        Resources.init();
        Resources.loadAssets();
        byte[] saved;
        // The config record must be exactly 3 bytes: music level, vibration flag (any non-zero byte
        // means on) and language ID. A missing record, or one of any other length, falls back to
        // the defaults in the else branch.
        if ((saved = Resources.loadData("FoodCfg")) != null && saved.length == 3) {
            System.out.println("load config...");
            MusicPlayer.musicLevel = saved[0];
            CMidlet.vibrationOn = saved[1] != 0;
            Texts.language = saved[2];
        } else {
            System.out.println("load config fail...");
            MusicPlayer.musicLevel = 3;
            Texts.language = 1;
            CMidlet.vibrationOn = true;
        }
        // Must run after the language is chosen and before the screens are built, because
        // NameEntryScreen's constructor already measures Texts.nameLabel, which is null until this
        // call fills it.
        Texts.applyLanguage();
        playScreen = new GameScreen();
        nameEntryScreen = new NameEntryScreen();
        // The thread is created here but started only by start(), so no frame runs before the
        // canvas is fully built.
        gameThread = new Thread(this);
        mainMenuScreen = new MainMenuScreen();
        aboutScreen = new AboutScreen();
        soundScreen = new MainMenu();
        splashScreen = new SplashScreen();
        helpScreen = new HelpScreen();
    }

    /** Starts the background loop thread and shows the splash screen. */
    public final void start() {
        // running is set before the thread starts so the loop's first check passes. currentScreen
        // is assigned afterwards, and the loop skips frames while it is still null.
        running = true;
        gameThread.start();
        currentScreen = splashScreen;
    }

    /** Sets the flag that suspends updates and repaints. */
    public static void pause() {
        paused = true;
    }

    /** Clears the flag that suspends updates and repaints. */
    public static void resume() {
        paused = false;
    }

    /** Stops the music and ends the game loop. */
    public static void stop() {
        MusicPlayer.stop();
        running = false;
    }

    protected final void paint(Graphics graphics) {
        // Nothing is drawn until start() has set a screen.
        if (currentScreen != null) {
            currentScreen.render(graphics);
        }
    }

    /** Fixed-rate game loop: call update+tick on the current screen, then repaint. */
    public final void run() {
        elapsedTime = 0L;
        while (running) {
            try {
                startTime = System.currentTimeMillis();
                // A 1 ms sleep on every pass gives other threads a chance to run, even when a
                // frame overruns its budget.
                Thread.sleep(1L);
                if (!paused) {
                    if (currentScreen != null) {
                        // update() runs only after a key has been pressed at least once since
                        // start. tick() runs on every unpaused frame, so timers and screen
                        // changes driven from tick() proceed regardless.
                        if (lastKeyCode != 0) {
                            currentScreen.update();
                        }
                        currentScreen.tick();
                        // serviceRepaints() blocks until paint() has run, so this frame's render()
                        // completes before the next update, and counters advanced inside render()
                        // step once per loop pass.
                        repaint();
                        serviceRepaints();
                    }
                }
                elapsedTime = System.currentTimeMillis() - startTime;
                // Sleeps for the rest of the frame budget: if the work took 15 ms, the thread
                // sleeps 25 ms. A frame that overruns 40 ms sleeps only the extra 1 ms below.
                if (elapsedTime < frameDelay) {
                    try {
                        Thread.sleep(frameDelay - elapsedTime);
                        continue;
                    } catch (InterruptedException ex) {
                        continue;
                    }
                }
                Thread.sleep(1L);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    protected final void keyPressed(int keyCode) {
        // The game action is computed but not used; keys are mapped from raw key codes only.
        getGameAction(keyCode);
        // Each slot accepts several codes: negative device-specific codes, keypad digit codes and
        // letter codes. Both -6 and -21 feed slot 5, both -7 and -22 feed slot 6, and code 10 is a
        // second code for slot 4.
        switch (keyCode) {
            case -2:
            case 56:
            case 88:
            case 120:
                keys[1] = true;
                break;
            case -3:
            case 52:
            case 83:
            case 115:
                keys[2] = true;
                break;
            case -4:
            case 54:
            case 70:
            case 102:
                keys[3] = true;
                break;
            case -5:
            case 53:
            case 68:
            case 100:
                keys[4] = true;
                break;
            case -6:
                keys[5] = true;
                break;
            case -7:
                keys[6] = true;
                break;
            case -1:
            case 50:
            case 69:
            case 101:
                keys[0] = true;
                break;
            case -21:
                keys[5] = true;
                break;
            case -22:
                keys[6] = true;
                break;
            case 49:
                keys[7] = true;
                break;
            case 51:
                keys[8] = true;
                break;
            case 55:
                keys[9] = true;
                break;
            case 57:
                keys[10] = true;
                break;
            case 10:
                keys[4] = true;
                break;
        }
        // Recorded after the mapping, even for codes that match no slot, so any key press enables
        // update() in run().
        lastKeyCode = keyCode;
    }

    protected final void keyReleased(int keyCode) {
        getGameAction(keyCode);
        // Mirrors keyPressed code for code, so a slot is cleared when the key that set it is
        // released; lastKeyCode is left unchanged.
        switch (keyCode) {
            case -2:
            case 56:
            case 88:
            case 120:
                keys[1] = false;
                break;
            case -3:
            case 52:
            case 83:
            case 115:
                keys[2] = false;
                break;
            case -4:
            case 54:
            case 70:
            case 102:
                keys[3] = false;
                break;
            case -5:
            case 53:
            case 68:
            case 100:
                keys[4] = false;
                break;
            case -6:
                keys[5] = false;
                break;
            case -7:
                keys[6] = false;
                break;
            case -1:
            case 50:
            case 69:
            case 101:
                keys[0] = false;
                break;
            case -21:
                keys[5] = false;
                break;
            case -22:
                keys[6] = false;
                break;
            case 49:
                keys[7] = false;
                break;
            case 51:
                keys[8] = false;
                break;
            case 55:
                keys[9] = false;
                break;
            case 57:
                keys[10] = false;
                break;
            case 10:
                keys[4] = false;
                break;
        }
    }

    protected final void pointerPressed(int x, int y) {
        // A 26-pixel strip at the bottom holds the soft-key areas, where the 48 pixels at each end
        // act as the left and right soft keys. A press between them changes nothing at all.
        if (y > screenHeight - 26) {
            if (x < 48) {
                // inputState is reset so screens see only the soft key and no pointer gesture.
                // These slots are not cleared by pointerReleased; they stay set until a screen or
                // Screen.clearKeys() resets them.
                keys[5] = true;
                Screen.inputState = 0;
                return;
            }
            if (x > screenWidth - 48) {
                keys[6] = true;
                Screen.inputState = 0;
                return;
            }
        } else {
            // Anywhere above the strip, the press is reported as inputState 1 with its
            // coordinates, for the current screen to consume.
            Screen.pointerX = x;
            Screen.pointerY = y;
            Screen.inputState = 1;
        }
    }

    protected final void pointerDragged(int x, int y) {
        if (y > screenHeight - 26) {
            // Dragging into the strip cancels the gesture, so releasing there produces no tap.
            Screen.inputState = 0;
            return;
        }
        Screen.pointerX = x;
        Screen.pointerY = y;
        Screen.inputState = 1;
    }

    protected final void pointerReleased(int x, int y) {
        if (y > screenHeight - 26) {
            Screen.inputState = 0;
            return;
        }
        Screen.pointerX = x;
        Screen.pointerY = y;
        // Only a release above the strip produces state 3, which screens treat as a completed tap.
        Screen.inputState = 3;
    }
}
