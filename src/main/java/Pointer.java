/*
 * Cursor disc that carries the current order food to a tapped cell. While selectedSlot names a
 * cell, update moves it 10 pixels per frame: left only for the left column, right only for the
 * right column, and only upward. On contact it clears hasPendingAction, takes a life with shake
 * and a -1 text if the cell has a special order or no bubble, then returns home.
 */
import javax.microedition.lcdui.Graphics;

// 圆点
public final class Pointer extends Sprite {
  public static int selectedSlot = -1;

  public Pointer(int x, int y, byte type) {
    super(x, y, (byte) 21);
    setSize(20, 20);
    // The disc image is loaded once and shared.
    if (Resources.discImage == null) {
      Resources.discImage = Resources.loadImage("/img/disc.png");
    }
  }

  public final void update() {
    if (selectedSlot != -1) {
      if ((selectedSlot == 0 || selectedSlot == 3 || selectedSlot == 6) && GameCanvas.playScreen.cells[selectedSlot].x < x) {
        x -= 10;
      }
      if ((selectedSlot == 2 || selectedSlot == 5 || selectedSlot == 8) && GameCanvas.playScreen.cells[selectedSlot].x > x) {
        x += 10;
      }
      if (GameCanvas.playScreen.cells[selectedSlot].y < y) {
        y -= 10;
      }
      // Contact ends the move whether or not a life was lost.
      if (collidesWith(GameCanvas.playScreen.cells[selectedSlot])) {
        GameScreen.hasPendingAction = false;
        if (GameCanvas.playScreen.cells[selectedSlot].hasSpecialOrder || GameCanvas.playScreen.cells[selectedSlot].bubbleVisible == false) {
          GameScreen.lives--;
          GameScreen.shakeTimer = 10;
          GameScreen.spawnText("-1", GameCanvas.playScreen.cells[selectedSlot].x, GameCanvas.playScreen.cells[selectedSlot].y);
        }
        selectedSlot = -1;
        x = GameScreen.panelX;
        y = GameScreen.panelY;
      }
    }
  }

  public final void render(Graphics g) {
    g.drawImage(Resources.discImage, x, y, 0);
    Resources.cursorSprite.drawFrame(GameScreen.orderFood, x - 2, y - 2, 0, g);
  }
}
