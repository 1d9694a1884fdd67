/*
 * Draws the help text over a plain background with a Back label, and returns to the main menu when
 * slot 6 is pressed.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Help screen with key instructions. Press Back to return.
 */
public final class HelpScreen extends Screen {
    public final void render(Graphics graphics) {
        graphics.setColor(4210495);
        graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // y starts at 10 and moves 20 pixels down before each right-aligned line; the left-aligned
        // branch keeps the current y.
        int y = 10;
        for (int i = 0; i < Texts.helpLines.length; i++) {
            if (i == 0 || Texts.helpLines[i - 1] == "") {
                Fonts.main.drawText(graphics, Texts.helpLines[i], 10, y, 0);
            } else {
                y = y + 20;
                Fonts.main.drawText(graphics, Texts.helpLines[i], GameCanvas.screenWidth - 10, y, 1);
            }
        }
        Fonts.main.drawText(graphics, Texts.backText, GameCanvas.screenWidth - 2, GameCanvas.screenHeight - 15, 1);
    }

    public final void tick() {
        if (GameCanvas.keys[6]) {
            GameCanvas.mainMenuScreen.show();
            GameCanvas.keys[6] = false;
        }
    }
}
