import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {

	private Image image;
	private String characters;
	private byte[] widths;
	/** Left edge of each glyph in the image: the sum of the widths before it. */
	private int[] offsets;
	private int height;
	private int y;

	public BitmapFont(String name,byte[] widths,int height,int y,String characters){
		try {
			image = Image.createImage("/font/"+name);
		} catch (Exception e) {
			e.printStackTrace();
		}
		int imageWidth = image.getWidth();//图片的宽
		
		// widths must hold one width per character; a count mismatch is only printed and
		// construction still completes.
		if(widths.length != characters.length()){
			System.out.println("Font '"+name+"' error!!! "+widths.length+"-"+characters.length());
		}
		this.characters = characters;
		this.widths = widths;
		this.height = height;
		this.y = y;
		offsets = new int[widths.length];
		for (int i = 1; i < widths.length; i++) {
			offsets[i] = offsets[i - 1] + widths[i - 1];
		}
	}

	/** Lines drawn one under another are this many pixels apart. */
	public int getLineHeight() {
		return height + 6;
	}

	/** Width in pixels; characters the font lacks take no room. */
	public int textWidth(String text) {
		int width = 0;
		for (int i = 0; i < text.length(); i++) {
			int glyph = characters.indexOf(text.charAt(i));
			if (glyph >= 0 && glyph < widths.length) {
				width += widths[glyph];
			}
		}
		return width;
	}

	/** Anchor 0 puts the left edge at x, 1 the right edge, 2 the centre. */
	public void drawText(Graphics g, String text, int x, int y, int anchor) {
		if (anchor == 1) {
			x -= textWidth(text);
		} else if (anchor == 2) {
			x -= textWidth(text) >> 1;
		}
		for (int i = 0; i < text.length(); i++) {
			int glyph = characters.indexOf(text.charAt(i));
			if (glyph >= 0 && glyph < widths.length) {
				g.drawRegion(image, offsets[glyph], this.y, widths[glyph], height, 0, x, y, 0);
				x += widths[glyph];
			}
		}
	}

	/** One line per entry, getLineHeight() apart. */
	public void drawText(Graphics g, String[] lines, int x, int y, int anchor) {
		for (int i = 0; i < lines.length; i++) {
			drawText(g, lines[i], x, y + i * getLineHeight(), anchor);
		}
	}
}
