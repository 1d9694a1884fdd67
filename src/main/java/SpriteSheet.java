/*
 * Cuts one image into equal frames stacked top to bottom and draws a chosen frame by index; the
 * row offsets are computed once, when the sheet is built.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Simple vertical-strip sprite sheet. Frames are stacked vertically.
 */
public final class SpriteSheet {
    /** Width and height of a single frame in pixels. */
    private int frameWidth;
    private int frameHeight;
    /** Number of frames = imageHeight / frameHeight. */
    private int frameCount;
    private Image image;
    /** Pre-computed pixel offsets: row[i] = i * frameHeight. */
    private int[] rowOffsets;
    private int imageHeight;

    public SpriteSheet(Image img, int fw, int fh) {
        this.image = img;
        frameWidth = fw;
        frameHeight = fh;
        imageHeight = img.getHeight();
        // Integer division drops a partial strip at the bottom: a 100-pixel-high image with
        // 32-pixel frames yields 3 frames, at offsets 0, 32 and 64.
        frameCount = imageHeight / fh;
        rowOffsets = new int[frameCount];
        for (int i = 0; i < frameCount; i++) {
            rowOffsets[i] = i * frameHeight;
        }
    }

    public final void drawFrame(int frame, int x, int y, int anchor, Graphics g) {
        // An index outside 0 to frameCount - 1 draws nothing. The anchor argument is ignored, and
        // the frame is always placed with anchor 0 and no transform.
        if (frame >= 0 && frame < frameCount) {
            g.drawRegion(image, 0, rowOffsets[frame], frameWidth, frameHeight, 0, x, y, 0);
        }
    }
}
