/*
 * Runs a round of the game: tick turns keypad flags into cell taps, update spawns order bubbles
 * and advances the cells and cursor, and render draws the scene while also reading keys for
 * whichever overlay is open. An accepted tap sets hasPendingAction, which halts further taps,
 * spawning and cell updates until the Pointer reaches that cell, clears the flag and applies any
 * life loss. Round state lives in statics shared with Pointer: lives, shakeTimer, panel position,
 * orderFood and the flags. Three name and score pairs are read at construction from a 42-byte
 * record.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Play screen with a 3x3 food grid driven by the keypad, plus in-game menu, options, high-score and
 * confirm overlays that share one menuSelection.
 */
public final class GameScreen extends Screen {
  private static int screenWidth;
  private static int screenHeight;
  /**
   * Frames of screen shake left; render offsets drawing by shakeDx/shakeDy at shakeTimer % 4 and
   * counts down, so 10 starts at index 2 (dx 1, dy -1).
   */
  public static int shakeTimer;
  private static int[] shakeDx = { 1, -1, 1, -1 };
  private static int[] shakeDy = { 1, -1, -1, 1 };
  public static String playerNames[] = { "PLAYER", "PLAYER", "PLAYER" };
  /**
   * At game over, foodEaten is compared with entry 2 to choose between name entry and the restart
   * prompt.
   */
  public static int playerScores[] = { 1, 1, 1 };
  public static int foodEaten;
  /**
   * Shared by the menu, options and scores overlays; each overlay sets it when it hands over to
   * another.
   */
  private static int menuSelection;
  /**
   * Runs 1..6 while an overlay is open; above 3 the cursor icon is drawn one pixel further right,
   * so it shifts on 3 of every 6 frames.
   */
  private int blinkTimer;
  private int spawnTimer;
  private int spawnIndex;
  public static int orderFood;
  /**
   * Rotates 0..3 so successive floating texts leave along the four diagonals in turn.
   */
  private static int spawnSide;
  /**
   * Home position of the cursor, where Pointer returns after reaching a cell.
   */
  public static int panelX;
  public static int panelY;
  public static int specialFood;
  private int spawnCount;
  private static boolean gameOver;
  /**
   * Set by the menu key or by losing the last life; while set, taps, spawning, cell updates and
   * cursor movement all stop.
   */
  private static boolean inputLocked;
  private static boolean showMenu;
  private static boolean showOptions;
  private static boolean showConfirm;
  public static boolean showScores;
  private int bottomIconX;
  private int bottomIconY;
  private int gridOffsetX;
  private int gridOffsetY;
  private int gridCols;
  private int gridRows;
  /**
   * After game over it counts frames up to 41, so the branch at 40 runs once per game over.
   */
  private int introTimer;
  private int spawnInterval;
  /**
   * Incremented once per game over and not reset by resetGame; update hands control to the boot
   * screen once it exceeds 3.
   */
  private int idleFrames;
  public static int lives;
  /**
   * Set when a tap is accepted and cleared by Pointer when the cursor reaches the cell.
   */
  public static boolean hasPendingAction;

  /**
   * Row-major 3x3 grid: index row*3+col, so 0..2 use rowY[0] and 6..8 use rowY[2].
   */
  public FoodItem[] cells;
  private int[] columnX;
  private int[] rowY;
  /**
   * Nine reusable floating texts; a slot is free while available is true, and a request with no
   * free slot is dropped.
   */
  private static FloatingText[] particles = new FloatingText[9];
  private Pointer cursor;

  public GameScreen() {
    cells = new FoodItem[9];
    columnX = new int[3];
    rowY = new int[3];
    screenWidth = GameCanvas.screenWidth;
    screenHeight = GameCanvas.screenHeight;
    idleFrames = 0;
    // The centre column is centred for 32-pixel cells and the others sit in the margins. With
    // width 176: (176-32)>>1 = 72, (72-32)>>1 = 20 since subtraction binds before the shift, and
    // 20+72+32 = 124, leaving 20 pixels on each side.
    columnX[1] = (screenWidth - 32) >> 1;
    columnX[0] = columnX[1] - 32 >> 1;
    columnX[2] = columnX[0] + columnX[1] + 32;
    // Screens up to 220 high use a tighter top and bottom row; at height 208 the rows are 32,
    // (208-48)>>1 = 80 and 208-80 = 128.
    if (screenHeight <= 220) {
      rowY[0] = 32;
      rowY[1] = screenHeight - 48 >> 1;
      rowY[2] = screenHeight - 32 - 48;
    }
    else {
      rowY[0] = 72;
      rowY[1] = screenHeight - 48 >> 1;
      rowY[2] = screenHeight - 120;
    }
    // Centres the 20-pixel cursor; width 176 gives panelX 78.
    panelX = screenWidth - 20 >> 1;
    panelY = screenHeight - 40;
    bottomIconX = screenWidth - 32 >> 1;
    bottomIconY = screenHeight - 28;
    // Steps back from the panel position in 32-pixel tiles until at or left of 0, so background
    // tiles line up with the panel: 78 becomes 46, 14, then -18. The two extra columns in gridCols
    // cover that negative start.
    gridOffsetX = panelX;
    gridOffsetY = panelY;
    while (gridOffsetX > 0) { gridOffsetX -= 32; }
    while (gridOffsetY > 0) { gridOffsetY -= 32; }
    gridCols = screenWidth / 32 + 2;
    gridRows = screenHeight / 32;
    orderFood = Resources.randomInt(0, 8);
    // specialFood is always chosen different from orderFood.
    specialFood = Resources.randomExcept(0, 8, orderFood);
    for (int i = 0; i < particles.length; i++) {
      particles[i] = new FloatingText();
    }
    // Resources are loaded before resetGame creates the cells and the cursor.
    Resources.loadAll();
    resetGame();
    // A valid record is exactly 42 bytes: three 14-byte entries starting at 0, 14 and 28, each a
    // 10-byte name followed by its score. Null or any other length keeps the defaults.
    byte[] savedData = Resources.loadData("FoodData");
    System.out.println("load...");
    if (savedData != null && savedData.length == 42) {
      playerNames[0] = Resources.readString(0, 10, savedData);
      playerScores[0] = Resources.readInt(10, savedData);
      playerNames[1] = Resources.readString(14, 10, savedData);
      playerScores[1] = Resources.readInt(24, savedData);
      playerNames[2] = Resources.readString(28, 10, savedData);
      playerScores[2] = Resources.readInt(38, savedData);
      System.out.println("load done.");
    }
    else {
      System.out.println("load fail.");
    }
  }

  /**
   * Starts a fresh round: spawn interval 40, cursor at the panel, counters zeroed, three lives and
   * nine new cells. orderFood, specialFood, idleFrames and the overlay flags are left as they are,
   * so callers clear gameOver and inputLocked themselves.
   */
  private void resetGame() {
    spawnInterval = 40;
    cursor = null;
    cursor = new Pointer(panelX, panelY, (byte)21);
    foodEaten = 0;
    introTimer = 0;
    blinkTimer = 0;
    spawnTimer = 0;
    spawnCount = 0;
    lives = 3;
    for (int i = 0; i < 9; i++) {
      cells[i] = null;
    }
    cells[0] = new FoodItem(columnX[0], rowY[0], (byte)20);
    cells[1] = new FoodItem(columnX[1], rowY[0], (byte)20);
    cells[2] = new FoodItem(columnX[2], rowY[0], (byte)20);
    cells[3] = new FoodItem(columnX[0], rowY[1], (byte)20);
    cells[4] = new FoodItem(columnX[1], rowY[1], (byte)20);
    cells[5] = new FoodItem(columnX[2], rowY[1], (byte)20);
    cells[6] = new FoodItem(columnX[0], rowY[2], (byte)20);
    cells[7] = new FoodItem(columnX[1], rowY[2], (byte)20);
    cells[8] = new FoodItem(columnX[2], rowY[2], (byte)20);
  }

  /**
   * Takes the highest-indexed free slot and launches highlighted text on the next diagonal.
   */
  public static void spawnText(String text, int x, int y) {
    for (int i = particles.length - 1; i >= 0; i--) {
      if (particles[i].available) {
        switch (spawnSide) {
          case 0: particles[i].showHighlight(text, x, y, -2048, -2048); break;
          case 1: particles[i].showHighlight(text, x, y, 2048, -2048); break;
          case 2: particles[i].showHighlight(text, x, y, 2048, 2048); break;
          case 3: particles[i].showHighlight(text, x, y, -2048, 2048); break;
        }
        spawnSide = (spawnSide + 1) % 4;
        return;
      }
    }
  }

  /**
   * A tap on a cell that is already happy cancels the selection. Otherwise the cell becomes the
   * cursor target, and a hit or a miss sets hasPendingAction so the cursor must reach the cell
   * before the next tap.
   */
  private void onCellTapped(int cellIndex) {
    if (!cells[cellIndex].isHappy) {
      Pointer.selectedSlot = cellIndex;
      // The else below pairs with this test, so a tap on a cell with no bubble or with a special
      // order counts as a miss; a visible plain bubble in a state other than 3 or 4 only becomes
      // the target.
      if (cells[cellIndex].bubbleVisible && !cells[cellIndex].hasSpecialOrder) {
        // Only food in state 3 or 4 can be eaten
        if (cells[cellIndex].state == 3 || cells[cellIndex].state == 4) {
          int textY = cells[cellIndex].y;
          int x = cells[cellIndex].x;
          String text = "+1";
          // Same pool search as spawnText, but using the normal font for the +1.
          int i = particles.length - 1;
          while (true) {
            if (i < 0) { break; }
            if (particles[i].available) {
              switch (spawnSide) {
                case 0: particles[i].showNormal(text, x, textY, -2048, -2048); break;
                case 1: particles[i].showNormal(text, x, textY, 2048, -2048); break;
                case 2: particles[i].showNormal(text, x, textY, 2048, 2048); break;
                case 3: particles[i].showNormal(text, x, textY, -2048, 2048); break;
              }
              spawnSide = (spawnSide + 1) % 4;
              break;
            }
            i--;
          }
          cells[cellIndex].isHappy = true;
          foodEaten++;
          hasPendingAction = true;
          return;
        }
      }
      else if (lives > 0) {
        if (cells[cellIndex].bubbleVisible) {
          cells[cellIndex].isSad = true;
        }
        CMidlet.vibrate(100);
        hasPendingAction = true;
        return;
      }
    }
    else {
      Pointer.selectedSlot = -1;
    }
  }

  /**
   * Keypad flags map to cells: 7, 0, 8 for the top row, 2, 4, 3 for the middle and 9, 1, 10 for
   * the bottom. The guard is tested once, so every flag set in the same frame is handled even
   * after the first tap sets hasPendingAction, and each flag is cleared so that a press acts only
   * once.
   */
  public final void tick() {
    if (!inputLocked && !hasPendingAction) {
      if (GameCanvas.keys[7]) { onCellTapped(0); GameCanvas.keys[7] = false; }
      if (GameCanvas.keys[0]) { onCellTapped(1); GameCanvas.keys[0] = false; }
      if (GameCanvas.keys[8]) { onCellTapped(2); GameCanvas.keys[8] = false; }
      if (GameCanvas.keys[2]) { onCellTapped(3); GameCanvas.keys[2] = false; }
      if (GameCanvas.keys[4]) { onCellTapped(4); GameCanvas.keys[4] = false; }
      if (GameCanvas.keys[3]) { onCellTapped(5); GameCanvas.keys[3] = false; }
      if (GameCanvas.keys[9]) { onCellTapped(6); GameCanvas.keys[9] = false; }
      if (GameCanvas.keys[1]) { onCellTapped(7); GameCanvas.keys[1] = false; }
      if (GameCanvas.keys[10]) { onCellTapped(8); GameCanvas.keys[10] = false; }
      if (GameCanvas.keys[5]) { inputLocked = true; showMenu = true; GameCanvas.keys[5] = false; }
    }
  }

  public final void update() {
    // After more than three rounds, hand control back to the boot screen unless it is ready
    if (idleFrames > 3) {
      if (!BootScreen.ready) {
        BootScreen.setStage(0);
        BootScreen.stage = 0;
        GameCanvas.pause();
        System.gc();
        CMidlet.display.setCurrent(CMidlet.bootScreen);
        CMidlet.bootScreen.update();
      }
    }
    // Spawns speed up as foodEaten passes 10, 30, 50 and 100. With 35 eaten, a bubble appears
    // every 21 frames, because the timer must exceed 20; only resetGame restores 40.
    if (foodEaten > 100) { spawnInterval = 10; }
    else if (foodEaten > 50) { spawnInterval = 15; }
    else if (foodEaten > 30) { spawnInterval = 20; }
    else if (foodEaten > 10) { spawnInterval = 30; }

    // Losing the last life locks input, and render then runs the game-over sequence.
    if (lives == 0) {
      inputLocked = true;
      gameOver = true;
    }
    if (!inputLocked && !hasPendingAction) {
      spawnTimer++;
      if (spawnTimer > spawnInterval) {
        // Draws random cells until it finds one without a bubble.
        do {
          spawnIndex = Resources.randomInt(0, 9);
        } while (cells[spawnIndex].bubbleVisible);
        if (!cells[spawnIndex].bubbleVisible) {
          cells[spawnIndex].bubbleVisible = true;
        }
        spawnTimer = 0;
        spawnCount++;
        // Every sixth spawn rerolls both foods.
        if (spawnCount > 5) {
          orderFood = Resources.randomInt(0, 8);
          specialFood = Resources.randomExcept(0, 8, orderFood);
          spawnCount = 0;
        }
      }
      for (int i = 0; i < 9; i++) {
        cells[i].update();
      }
    }
    // The cursor keeps moving while hasPendingAction is set; that movement is what clears the
    // flag.
    if (!inputLocked) {
      cursor.update();
    }
  }

  public final void render(Graphics g) {
    g.setColor(0);
    g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    if (shakeTimer > 0) {
      g.translate(shakeDx[shakeTimer % shakeDx.length], shakeDy[shakeTimer % shakeDy.length]);
      shakeTimer--;
    }
    else {
      g.translate(0, 0);
    }
    // Background rows from 1 alternate tile frames 1 and 0 in 32-pixel steps (col << 5 is col*32);
    // a strip of frame 5 runs along the top edge instead of row 0.
    for (int col = 0; col < gridCols; col++) {
      for (int row = 1; row < gridRows; row++) {
        if (row % 2 == 1) {
          Resources.tileSprite.drawFrame(1, gridOffsetX + (col << 5), gridOffsetY + (row << 5), 0, g);
        }
        else {
          Resources.tileSprite.drawFrame(0, gridOffsetX + (col << 5), gridOffsetY + (row << 5), 0, g);
        }
      }
    }
    for (int col = 0; col < gridCols; col++) {
      Resources.tileSprite.drawFrame(5, gridOffsetX + (col << 5), 0, 0, g);
    }
    // One life icon per remaining life, 11 pixels apart starting at x 3.
    int iconX = 3;
    for (int i = 0; i < lives; i++) {
      g.drawImage(Resources.lifeIcon, iconX, 3, 0);
      iconX += 11;
    }
    Fonts.titleFont.drawText(g, Texts.scoreText + " " + foodEaten, screenWidth - 3, 3, 1);
    for (int i = 0; i < 9; i++) {
      cells[i].render(g);
    }
    // Only active texts are drawn; drawing also advances them, so they move only while rendered.
    for (int i = particles.length - 1; i >= 0; i--) {
      if (!particles[i].available) {
        particles[i].render(g);
      }
    }
    g.drawImage(Resources.bottomIcon, bottomIconX, bottomIconY, 0);
    cursor.render(g);
    // A 16-pixel black bar at the bottom holds the soft-key labels; the menu label shows only when
    // no overlay is open.
    g.setColor(0);
    g.fillRect(0, screenHeight - 16, screenWidth, 16);
    if (!showMenu && !showConfirm && !showOptions) {
      Fonts.font.drawText(g, Texts.menuText, 2, screenHeight - 15, 0);
    }
    if (gameOver) {
      // At frame 40 of game over, a score at least equal to the third entry opens name entry;
      // otherwise the restart prompt appears.
      if (introTimer == 40) {
        idleFrames++;
        if (foodEaten >= playerScores[2]) {
          GameCanvas.nameEntryScreen.show();
        }
        else {
          showConfirm = true;
        }
      }
      if (introTimer < 41) { introTimer++; }
      Screen.drawScanlines(g, 0, 0);
      Fonts.titleFont.drawText(g, Texts.gameOverText, screenWidth >> 1, (screenHeight >> 1) - 15, 2);
    }
    // Overlays read keys here in render rather than in tick. Confirm restarts on key 4 or 5 and
    // clears gameOver and the lock, which resetGame leaves set.
    if (showConfirm) {
      if (GameCanvas.keys[5] || GameCanvas.keys[4]) {
        resetGame();
        gameOver = false;
        inputLocked = false;
        showConfirm = false;
        GameCanvas.keys[4] = false;
        GameCanvas.keys[5] = false;
      }
      Graphics gg = g;
      int boxW = 120;
      int boxH = 50;
      // The box is centred on screen: width 176 gives boxX (176-120)>>1 = 28.
      int boxX = screenWidth - boxW >> 1;
      int boxY = screenHeight - boxH >> 1;
      gg.setColor(0x403F3F);
      gg.fillRect(boxX, boxY, boxW, boxH);
      gg.setColor(0x626161);
      gg.drawRect(boxX, boxY, boxW, boxH);
      gg.setColor(0);
      gg.drawRect(boxX - 1, boxY - 1, boxW + 2, boxH + 2);
      gg.drawRect(boxX + 1, boxY + 1, boxW - 2, boxH - 2);
      // One corner image serves all four corners: transforms 2, 1 and 3 are Sprite's mirror,
      // mirror-rotated-180 and rotate-180, which flip it for the top right, bottom left and bottom
      // right.
      gg.drawImage(Resources.cornerSheet, boxX - 2, boxY - 4, 0);
      gg.drawRegion(Resources.cornerSheet, 0, 0, 26, 25, 2, boxX + boxW - 22, boxY - 4, 0);
      gg.drawRegion(Resources.cornerSheet, 0, 0, 26, 25, 1, boxX - 2, boxY + boxH - 20, 0);
      gg.drawRegion(Resources.cornerSheet, 0, 0, 26, 25, 3, boxX + boxW - 22, boxY + boxH - 20, 0);
      Fonts.font.drawText(gg, Texts.restartPrompt, screenWidth >> 1, boxY + 10, 2);
      Fonts.font.drawText(gg, Texts.okText, 2, screenHeight - 15, 0);
    }
    if (showMenu) {
      // Up and down move the selection with wrap-around over the current menu's items, key 4 or 5
      // activates it, and key 6 closes the menu and unlocks play.
      if (GameCanvas.keys[0]) {
        if (--menuSelection < 0) {
          menuSelection = Texts.menuItems[Texts.restartMenuIndex].length - 1;
        }
        GameCanvas.keys[0] = false;
      }
      if (GameCanvas.keys[1]) {
        if (++menuSelection > Texts.menuItems[Texts.restartMenuIndex].length - 1) {
          menuSelection = 0;
        }
        GameCanvas.keys[1] = false;
      }
      if (GameCanvas.keys[4]) { activateMenuItem(); GameCanvas.keys[4] = false; }
      if (GameCanvas.keys[5]) { activateMenuItem(); GameCanvas.keys[5] = false; }
      if (GameCanvas.keys[6]) { inputLocked = false; showMenu = false; GameCanvas.keys[6] = false; }
      Graphics gg = g;
      int boxW = 120;
      int boxH = 90;
      int boxX = screenWidth - boxW >> 1;
      int boxY = screenHeight - boxH >> 1;
      gg.setColor(0x403F3F);
      gg.fillRect(boxX, boxY, boxW, boxH);
      gg.setColor(0x626161);
      gg.drawRect(boxX, boxY, boxW, boxH);
      gg.setColor(0);
      gg.drawRect(boxX - 1, boxY - 1, boxW + 2, boxH + 2);
      gg.drawRect(boxX + 1, boxY + 1, boxW - 2, boxH - 2);
      gg.drawImage(Resources.cornerSheet, boxX - 2, boxY - 4, 0);
      gg.drawRegion(Resources.cornerSheet, 0, 0, 26, 25, 2, boxX + boxW - 22, boxY - 4, 0);
      gg.drawRegion(Resources.cornerSheet, 0, 0, 26, 25, 1, boxX - 2, boxY + boxH - 20, 0);
      gg.drawRegion(Resources.cornerSheet, 0, 0, 26, 25, 3, boxX + boxW - 22, boxY + boxH - 20, 0);
      Fonts.font.drawText(gg, Texts.menuItems[Texts.restartMenuIndex], screenWidth >> 1, boxY + 10, 2);
      blinkTimer++;
      if (blinkTimer > 3) {
        // Items are 20 pixels apart, so the cursor icon sits menuSelection*20 below the first
        // line.
        gg.drawImage(Resources.cursorIcon, boxX + 10, boxY + 10 + menuSelection * 20, 0);
      }
      else {
        gg.drawImage(Resources.cursorIcon, boxX + 9, boxY + 10 + menuSelection * 20, 0);
      }
      if (blinkTimer > 5) { blinkTimer = 0; }
      if (!showConfirm) {
        Fonts.font.drawText(gg, Texts.selectText, 2, screenHeight - 15, 0);
        Fonts.font.drawText(gg, Texts.backText, screenWidth - 2, screenHeight - 15, 1);
      }
    }
    if (showOptions) {
      // There are three options, so the selection wraps within 0..2.
      if (GameCanvas.keys[0]) {
        if (--menuSelection < 0) {
          menuSelection = 2;
        }
        GameCanvas.keys[0] = false;
      }
      if (GameCanvas.keys[1]) {
        if (++menuSelection > 2) {
          menuSelection = 0;
        }
        GameCanvas.keys[1] = false;
      }
      // Item 0 cycles the music level through 0..5, item 1 toggles vibration and vibrates when
      // it is turned on, item 2 switches between two languages and reloads the texts.
      if (GameCanvas.keys[5] || GameCanvas.keys[4]) {
        switch (menuSelection) {
          case 0:
            // The music level steps through 0..5 and wraps: 5 becomes (5+1)%6 = 0.
            MusicPlayer.setLevel((MusicPlayer.musicLevel + 1) % 6);
            break;
          case 1:
            CMidlet.vibrationOn = !CMidlet.vibrationOn;
            if (CMidlet.vibrationOn) { CMidlet.vibrate(100); }
            break;
          case 2:
            Texts.language = 1 - Texts.language;
            Texts.applyLanguage();
        }
        GameCanvas.keys[4] = false;
        GameCanvas.keys[5] = false;
      }
      // Leaving options saves three bytes (music level, vibration flag, language) and returns to
      // the in-game menu with item 1 selected.
      if (GameCanvas.keys[6]) {
        menuSelection = 1;
        showOptions = false;
        showMenu = true;
        // The config record is three bytes in this order, written every time options is left.
        byte[] configData = new byte[3];
        if (configData.length == 3) {
          configData[0] = (byte)MusicPlayer.musicLevel;
          configData[1] = (byte)(CMidlet.vibrationOn ? 1 : 0);
          configData[2] = (byte)Texts.language;
        }
        Resources.saveData(configData, "FoodCfg");
        System.out.println("save config...");
        GameCanvas.keys[6] = false;
      }
      Graphics gg = g;
      int boxW = 140;
      int boxH = 70;
      int boxX = screenWidth - boxW >> 1;
      int boxY = screenHeight - boxH >> 1;
      gg.setColor(0x403F3F);
      gg.fillRect(boxX, boxY, boxW, boxH);
      gg.setColor(0x626161);
      gg.drawRect(boxX, boxY, boxW, boxH);
      gg.setColor(0);
      gg.drawRect(boxX - 1, boxY - 1, boxW + 2, boxH + 2);
      gg.drawRect(boxX + 1, boxY + 1, boxW - 2, boxH - 2);
      gg.drawImage(Resources.cornerSheet, boxX - 2, boxY - 4, 0);
      gg.drawRegion(Resources.cornerSheet, 0, 0, 26, 25, 2, boxX + boxW - 22, boxY - 4, 0);
      gg.drawRegion(Resources.cornerSheet, 0, 0, 26, 25, 1, boxX - 2, boxY + boxH - 20, 0);
      gg.drawRegion(Resources.cornerSheet, 0, 0, 26, 25, 3, boxX + boxW - 22, boxY + boxH - 20, 0);
      blinkTimer++;
      if (blinkTimer > 3) {
        gg.drawImage(Resources.cursorIcon, boxX + 10, boxY + 10 + menuSelection * 20, 0);
      }
      else {
        gg.drawImage(Resources.cursorIcon, boxX + 9, boxY + 10 + menuSelection * 20, 0);
      }
      if (blinkTimer > 5) { blinkTimer = 0; }
      // Option rows are 20 pixels apart to line up with the cursor; the music row shows the level
      // in angle brackets.
      int textY = boxY + 10;
      String musicLabel = Texts.optionLabels[0];
      musicLabel = musicLabel + "<" + MusicPlayer.musicLevel + ">";
      Fonts.font.drawText(gg, musicLabel, boxX + 30, textY, 0);
      textY += 20;
      Fonts.font.drawText(gg, Texts.optionLabels[2] + (CMidlet.vibrationOn ? Texts.onText : Texts.offText), boxX + 30, textY, 0);
      textY += 20;
      Fonts.font.drawText(gg, Texts.optionLabels[3] + Texts.languageNames[Texts.language], boxX + 30, textY, 0);
      if (!showConfirm) {
        Fonts.font.drawText(gg, Texts.selectText, 2, screenHeight - 15, 0);
        Fonts.font.drawText(gg, Texts.backText, screenWidth - 2, screenHeight - 15, 1);
      }
    }
    // Going back from the scores returns to the restart prompt after game over, and otherwise to
    // the menu with the scores item selected again.
    if (showScores) {
      if (GameCanvas.keys[6]) {
        if (gameOver) {
          showScores = false;
          showConfirm = true;
        }
        else {
          menuSelection = 2;
          showScores = false;
          showMenu = true;
        }
        GameCanvas.keys[6] = false;
      }
      drawScores(g);
    }
  }

  /**
   * Item 0 opens confirm, 1 opens options, 2 opens the scores; 1 and 2 reset the selection to 0; 3
   * exits.
   */
  private static void activateMenuItem() {
    switch (menuSelection) {
      case 0:
        showMenu = false;
        showConfirm = true;
        return;
      case 1:
        menuSelection = 0;
        showMenu = false;
        showOptions = true;
        return;
      case 2:
        menuSelection = 0;
        showMenu = false;
        showScores = true;
        return;
      case 3:
        // destroyApp notifies the platform first and then stops the canvas.
        CMidlet.instance.destroyApp(false);
    }
  }

  /**
   * Full-screen panel: the box is the size of the screen, so boxX and boxY are 0. Rank, name and
   * score columns sit at x 30, x 70 and right-aligned 30 from the right edge, with rows 20 apart
   * starting 40 below the title.
   */
  private static void drawScores(Graphics g) {
    int boxW = screenWidth;
    int boxH = screenHeight;
    int boxX = screenWidth - boxW >> 1;
    int boxY = screenHeight - boxH >> 1;
    g.setColor(0x403F3F);
    g.fillRect(boxX, boxY, boxW, boxH);
    g.setColor(0);
    g.drawRect(boxX - 1, boxY - 1, boxW + 2, boxH + 2);
    g.drawRect(boxX + 1, boxY + 1, boxW - 2, boxH - 2);
    int textY = boxY + 10;
    Fonts.titleFont.drawText(g, Texts.highscoreHeaders[0], screenWidth >> 1, textY, 2);
    textY += 40;
    Fonts.font.drawText(g, Texts.highscoreHeaders[1], boxX + 30, textY, 0);
    Fonts.font.drawText(g, Texts.highscoreHeaders[2], boxX + 70, textY, 0);
    Fonts.font.drawText(g, Texts.highscoreHeaders[3], GameCanvas.screenWidth - 30, textY, 1);
    for (int i = 0; i < 3; i++) {
      textY += 20;
      Fonts.font.drawText(g, new StringBuffer().append(i + 1).toString(), boxX + 30, textY, 0);
      Fonts.font.drawText(g, playerNames[i], boxX + 70, textY, 0);
      Fonts.font.drawText(g, new StringBuffer().append(playerScores[i]).toString(), GameCanvas.screenWidth - 30, textY, 1);
    }
    if (!showConfirm) {
      Fonts.font.drawText(g, Texts.backText, screenWidth - 2, screenHeight - 15, 1);
    }
  }
}
