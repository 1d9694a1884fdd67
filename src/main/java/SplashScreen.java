/*
 * Shows the logo centred on black for 50 updates, then switches to the sound screen.
 */
import javax.microedition.lcdui.Graphics;

public final class SplashScreen extends Screen {
  private int countdown;

  public SplashScreen() {
    countdown = 50;
  }

  public final void render(Graphics g) {
    int screenWidth = GameCanvas.screenWidth;
    int screenHeight = GameCanvas.screenHeight;
    g.setColor(0);
    g.fillRect(0, 0, screenWidth, screenHeight);
    g.drawImage(Resources.splashLogo, (screenWidth - Resources.splashLogo.getWidth()) >> 1, (screenHeight - Resources.splashLogo.getHeight()) >> 1, 0);
  }

  public final void update() {
    countdown--;
    // Only the update that brings the countdown to exactly 0 switches screens.
    if (countdown == 0) {
      GameCanvas.soundScreen.show();
    }
  }

}
