/*
 * Shows the credits as a looping upward scroll inside a clip window, with a fixed Back label, and
 * returns to the main menu when slot 6 is pressed. render() both draws the credits and advances
 * the scroll by one pixel per frame. show() must run first, to set the start position from the
 * screen height.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Credits screen that scrolls upward, listing the developer, artist, and other
 * games. Press Back to return to the main menu.
 */
public final class AboutScreen extends Screen {
    /** Y of the first credits line; decreases as the text scrolls up. */
    private int scrollOffset;
    /** y-coord of the top of the clip window used for scrolling text. */
    private int clipTopY = 32;
    /** Screen height; scrolling restarts from here. */
    private int contentEndY;

    public final void render(Graphics graphics) {
        graphics.setColor(4210495);
        graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        Fonts.main.drawText(graphics, Texts.backText, GameCanvas.screenWidth - 2, GameCanvas.screenHeight - 15, 1);
        graphics.setClip(0, clipTopY, GameCanvas.screenWidth - 20, contentEndY - clipTopY - 32);
        int textY = 0;
        for (int i = 0; i < Texts.creditsLines.length; i++) {
            // The first line, and every line that follows an empty entry, is drawn as a
            // left-aligned heading at x 8; the rest are drawn against x screenWidth - 28. The test
            // compares references, so it matches the empty literals used in Texts.
            if (i == 0 || Texts.creditsLines[i - 1] == "") {
                Fonts.main.drawText(graphics, Texts.creditsLines[i], 8, scrollOffset + textY, 0);
            } else {
                Fonts.main.drawText(graphics, Texts.creditsLines[i], GameCanvas.screenWidth - 28, scrollOffset + textY, 1);
            }
            textY += 20;
        }
        textY += 40;
        graphics.drawImage(Resources.aboutImage, 16, scrollOffset + textY, 0);
        // textY is now 20 per line plus 40, which is 500 for the 23 credits lines. Scrolling
        // therefore restarts once scrollOffset drops to 32 - 500 - 50 = -518, after the image has
        // passed the clip top.
        if (scrollOffset > clipTopY - textY - 50) {
            scrollOffset--;
        } else {
            scrollOffset = contentEndY;
        }
    }

    public final void show() {
        contentEndY = GameCanvas.screenHeight;
        scrollOffset = contentEndY;
        super.show();
    }

    public final void tick() {
        if (GameCanvas.keys[6]) {
            GameCanvas.mainMenuScreen.show();
            GameCanvas.keys[6] = false;
        }
    }
}
