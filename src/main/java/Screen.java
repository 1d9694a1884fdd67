/*
 * Defines the render, update and tick contract that every view follows. It also holds the pointer
 * state shared by all views as statics, which GameCanvas writes and the screens read and reset.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Base class for all full-screen views. Provides input state
 * and the scanline overlay effect.
 */
public abstract class Screen {
    static int pointerX;
    static int pointerY;
    /**
     * Touch/pointer input state:
     * 0 = none, 1 = pressed or dragged, 2 = press handled, 3 = released (tap).
     */
    static int inputState;

    public abstract void render(Graphics graphics);

    public void update() {
    }

    public void tick() {
    }

    public void show() {
        // Clearing first means the key that triggered the switch cannot act again on the new
        // screen; the loop picks up the new currentScreen on its next pass.
        clearKeys();
        GameCanvas.currentScreen = this;
    }

    static void clearKeys() {
        for (int i = 0; i < GameCanvas.keys.length; i++) {
            GameCanvas.keys[i] = false;
        }
    }

    /** Draws a black line on every other row of the screen. */
    public static void drawScanlines(Graphics g, int x, int y) {
        g.setColor(0);
        for (int scanY = 0; scanY < GameCanvas.screenHeight; scanY += 2) {
            g.drawLine(0, scanY, GameCanvas.screenWidth, scanY);
        }
    }
}
