/**
 * The game's five faces, created by Resources.loadAssets(). Every face holds the same characters:
 * all that the canvas screens draw from Texts in both languages, the name-entry grid and numbers.
 */
public final class Fonts {
    static final String CHARACTERS = " %()+,-./0123456789:<>?ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
            + "\u00c0\u00e0\u00e1\u00e2\u00ea\u00ec\u00ed\u00f3\u00f4\u00f9\u00fa\u00fd\u0103\u0110\u0111\u0129"
            + "\u01a0\u01a1\u01b0\u1ea1\u1ea3\u1ea5\u1ead\u1eaf\u1ebe\u1ebf\u1ec1\u1ec2\u1ec3\u1ec7\u1ecb\u1ecd"
            + "\u1ed1\u1ed3\u1ed9\u1edb\u1edd\u1edf\u1ee1\u1ee4\u1ee5\u1ee7\u1ee9\u1eef\u1ef3\u1ef6\u1ef7";

    public static BitmapFont main;
    public static BitmapFont font;
    public static BitmapFont titleFont;
    public static BitmapFont normalFont;
    public static BitmapFont highlightFont;

    static void load() {
        main = face("main.png", 7, 12);
        font = face("font.png", 6, 14);
        titleFont = face("title.png", 9, 14);
        normalFont = face("normal.png", 8, 12);
        highlightFont = face("highlight.png", 8, 12);
    }

    /** A face whose glyphs share one width, cut from the top row of its image. */
    private static BitmapFont face(String name, int width, int height) {
        byte[] widths = new byte[CHARACTERS.length()];
        for (int i = 0; i < widths.length; i++) {
            widths[i] = (byte) width;
        }
        return new BitmapFont(name, widths, height, 0, CHARACTERS);
    }
}
