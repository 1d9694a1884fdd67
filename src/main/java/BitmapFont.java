import javax.microedition.lcdui.Image;

public final class BitmapFont {

	private Image image;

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
	}
}
