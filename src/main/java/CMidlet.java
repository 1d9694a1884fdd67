/*
 * MIDlet entry point: the constructor builds the canvas and boot screen, then shows the canvas and
 * starts it only if BootScreen.ready, otherwise the boot screen. Platform start, pause and destroy
 * calls are passed on to GameCanvas and MusicPlayer.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class CMidlet extends MIDlet {
  static CMidlet instance;
  static Display display;
  static GameCanvas canvas;
  static boolean vibrationOn;
  static BootScreen bootScreen;

  public CMidlet() {
    instance = this;
    canvas = new GameCanvas();
    display = Display.getDisplay(this);
    bootScreen = new BootScreen(canvas, this);
    if (BootScreen.ready) {
      display.setCurrent(canvas);
      canvas.start();
    }
    else {
      display.setCurrent(bootScreen);
      bootScreen.update();
    }
  }

  public void startApp() {
    GameCanvas.resume();
    MusicPlayer.resume();
  }

  public void pauseApp() {
    GameCanvas.pause();
    MusicPlayer.pause();
    notifyPaused();
  }

  public void destroyApp(boolean unconditional) {
    notifyDestroyed();
    GameCanvas.stop();
  }

  /**
   * Does nothing while the vibration option is off.
   */
  public static void vibrate(int duration) {
    if (vibrationOn) { display.vibrate(duration); }
  }
}
