/*
 * One floating label, reused from a pool: a show call claims it by clearing available and sets its
 * text, position, velocity and font mode (1 normal, 2 highlight). Each render after any delay
 * draws it, moves it, and frees it again after 15 frames.
 */
import javax.microedition.lcdui.Graphics;

public final class FloatingText extends Popup {
  private byte mode;
  private int frame;
  private int delay;
  private String text;

  public FloatingText() {
    available = true;
  }

  public final void showNormal(String text, int x, int y, int dx, int dy) {
    this.text = text;
    mode = 1;
    this.x = x;
    this.y = y;
    this.dx = dx;
    this.dy = dy;
    available = false;
    frame = 0;
  }

  public final void showHighlight(String text, int x, int y, int dx, int dy) {
    this.text = text;
    mode = 2;
    this.x = x;
    this.y = y;
    this.dx = dx;
    this.dy = dy;
    available = false;
    frame = 0;
  }

  public final void render(Graphics g) {
    // While delay is positive, a frame draws and moves nothing.
    if (delay > 0) { delay--; }
    else {
      switch (mode) {
        case 1:
          Fonts.normalFont.drawText(g, text, x, y, 0);
          move();
          frame++;
          if (frame >= 15) { available = true; }
          break;
        case 2:
          Fonts.highlightFont.drawText(g, text, x, y, 0);
          move();
          frame++;
          if (frame >= 15) { available = true; }
      }
    }
  }
}
