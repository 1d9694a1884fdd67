import javax.microedition.lcdui.Graphics;

public final class MainMenu extends Screen {
  private int centerX;
  private int centerY;
  private int lineHeight;
  private String title;

  public MainMenu() {
    title = Texts.soundPrompt;
    lineHeight = Fonts.font.getLineHeight();
    // Places the title so a block of four lines sits vertically centred, e.g. height 320 and
    // lineHeight 20 give (320 - 80) >> 1 = 120.
    centerY = (GameCanvas.screenHeight - 4 * lineHeight) >> 1;
    centerX = GameCanvas.screenWidth >> 1;
  }

  public final void render(Graphics g) {
    g.setColor(0x403F3F);
    g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    Fonts.font.drawText(g, title, centerX, centerY, 2);

    // Soft key labels sit 15 px above the bottom edge, left label at x 2 and right label
    // right-aligned at width - 2.
    Fonts.font.drawText(g, Texts.yesText, 2, GameCanvas.screenHeight - 15, 0);
    Fonts.font.drawText(g, Texts.noText, GameCanvas.screenWidth - 2, GameCanvas.screenHeight - 15, 1);
  }

  public final void update() {
    if (GameCanvas.keys[5]) { onSelect(true); }
    if (GameCanvas.keys[6]) { onSelect(false); }
  }

  private void onSelect(boolean left) {
    // This is a reference comparison, so the branch runs only while title is still the exact
    // Texts.soundPrompt object.
    if (title == Texts.soundPrompt) {
      if (left) {
        // The left key keeps the current music level unless it is 0, which switches to level 3;
        // the right key always sets level 0.
        if (MusicPlayer.musicLevel == 0) { MusicPlayer.setLevel(3); }
      }
      else {
        MusicPlayer.setLevel(0);
      }
      Screen.clearKeys();
      MusicPlayer.play("/menu.mid");
      GameCanvas.mainMenuScreen.show();
    }
  }

}
