/*
 * Collects a player name on a 4x10 character grid, driven by both the key slots and pointer taps.
 * On confirmation it inserts the last game's score into GameScreen's three-entry table and saves
 * it. tick() handles keys first and then clears them all, so each press acts once. Pointer input
 * follows the Screen states: a press or drag picks a cell, and a release appends it. playerName is
 * static and starts as PLAYER, so it keeps its text between visits.
 */
import javax.microedition.lcdui.Graphics;

/**
 * On-screen keyboard for entering a player name of up to 8 characters for the
 * high-score list. Up/down/left/right move the selection;
 * Fire appends the current character; the right soft key removes the last one;
 * the left soft key saves the score and shows the high-score table.
 */
public final class NameEntryScreen extends Screen {
    /** Top-left corner of the character grid. */
    private int nameX;
    private int nameY;
    /** Cell size in pixels. */
    private int charWidth;
    private int charHeight;
    /** Currently highlighted row/column in the 4×10 grid; -1 when none. */
    private int selectedRow;
    private int selectedCol;
    /** Name being typed. */
    private static String playerName;
    /**
     * Keyboard layout:
     *   row 0:     0 1 2 3 4 5 6 7 8 9
     *   row 1:     A B C D E F G H I J
     *   row 2:     K L M N O P Q R S T
     *   row 3:     U V W X Y Z ␣ : ( )
     */
    private char[][] charGrid = new char[][]{{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'},
                                             {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J'},
                                             {'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T'},
                                             {'U', 'V', 'W', 'X', 'Y', 'Z', ' ', ':', '(', ')'}};

    public NameEntryScreen() {
        // (screenWidth - 120) / 2, the width of 10 cells of 12 pixels; on a 240-pixel-wide screen
        // nameX is 60.
        nameX = GameCanvas.screenWidth - 120 >> 1;
        nameY = GameCanvas.screenHeight - 48 >> 1;
        charWidth = 12;
        charHeight = 14;
        Fonts.main.textWidth(Texts.nameLabel);
        playerName = "PLAYER";
    }

    public final void render(Graphics graphics) {
        graphics.setColor(4210495);
        graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 10; col++) {
                Fonts.main.drawText(graphics, new StringBuffer().append(charGrid[row][col]).toString(), nameX + col * charWidth, nameY + row * charHeight, 0);
            }
        }
        graphics.setColor(16777215);
        // The highlight box is skipped while either index is -1, which pointer input sets when it
        // lands outside the grid.
        if (selectedRow >= 0 && selectedCol >= 0) {
            graphics.drawRect(nameX + selectedCol * charWidth - 2, nameY + selectedRow * charHeight, Fonts.main.textWidth(new StringBuffer().append(charGrid[selectedRow][selectedCol]).toString()) + 3, charHeight);
        }
        Fonts.main.drawText(graphics, Texts.nameLabel, nameX, nameY - 50, 0);
        Fonts.main.drawText(graphics, playerName, nameX, nameY - 25, 0);
        Fonts.main.drawText(graphics, Texts.okText, 2, GameCanvas.screenHeight - 15, 0);
        Fonts.main.drawText(graphics, Texts.clearText, GameCanvas.screenWidth - 2, GameCanvas.screenHeight - 15, 1);
    }

    private void appendChar() {
        if (selectedRow >= 0 && selectedCol >= 0) {
            playerName = new StringBuffer(playerName).append(charGrid[selectedRow][selectedCol]).toString();
        }
    }

    public final void tick() {
        if (GameCanvas.keys[0]) {
            // Adding 3 modulo 4 steps up with wraparound, so row 0 becomes 3. From the pointer's
            // -1 it gives 2, while slot 1 from -1 gives 0.
            selectedRow = (selectedRow + 3) % 4;
        }
        if (GameCanvas.keys[1]) {
            selectedRow = (selectedRow + 1) % 4;
        }
        if (GameCanvas.keys[2]) {
            // Same pattern for columns with 9 modulo 10, so column 0 moves to 9.
            selectedCol = (selectedCol + 9) % 10;
        }
        if (GameCanvas.keys[3]) {
            selectedCol = (selectedCol + 1) % 10;
        }
        // Names are capped at 8 characters; with the initial PLAYER, only two more characters fit
        // before Clear is needed.
        if (GameCanvas.keys[4] && playerName.length() < 8) {
            appendChar();
        }
        if (GameCanvas.keys[6] && playerName.length() > 0) {
            playerName = playerName.substring(0, playerName.length() - 1);
        }
        // Walks the three slots from best to worst and inserts at the first score the new one ties
        // or beats, shifting lower entries down and dropping the last. For example, scores 50, 30,
        // 10 with foodEaten 30 insert at slot 1, giving 50, 30 (new), 30. If it beats none,
        // nothing is saved and the screen stays.
        if (GameCanvas.keys[5] && playerName.length() > 0) {
            for (int slot = 0; slot < 3; slot++) {
                if (GameScreen.foodEaten >= GameScreen.playerScores[slot]) {
                    for (int shift = 2; shift > slot; shift--) {
                        GameScreen.playerScores[shift] = GameScreen.playerScores[shift - 1];
                        GameScreen.playerNames[shift] = GameScreen.playerNames[shift - 1];
                    }
                    GameScreen.playerScores[slot] = GameScreen.foodEaten;
                    GameScreen.playerNames[slot] = playerName;
                    // The 42-byte record holds three 14-byte entries. Each name is written from
                    // offset 0, 14 or 28 with a length argument of 10, and its score at the offset
                    // 10 bytes later.
                    byte[] data = new byte[42];
                    Resources.writeString(GameScreen.playerNames[0], 10, 0, data);
                    Resources.writeInt(GameScreen.playerScores[0], 10, data);
                    Resources.writeString(GameScreen.playerNames[1], 10, 14, data);
                    Resources.writeInt(GameScreen.playerScores[1], 24, data);
                    Resources.writeString(GameScreen.playerNames[2], 10, 28, data);
                    Resources.writeInt(GameScreen.playerScores[2], 38, data);
                    Resources.saveData(data, "FoodData");
                    System.out.println("save...");
                    GameScreen.showScores = true;
                    GameCanvas.playScreen.show();
                    return;
                }
            }
        }
        // All key slots are cleared after handling, so a held key repeats only if new key events
        // set it again; a soft key set through the pointer strip is also consumed here.
        Screen.clearKeys();
        // A press or drag picks the cell under the pointer: a point 30 pixels right of nameX gives
        // column 30 / 12 = 2. A point at or left of nameX, or at or above nameY, sets only the row
        // to -1 and leaves the column unchanged.
        if (Screen.inputState == 1) {
            selectedRow = -1;
            if (Screen.pointerX > nameX && Screen.pointerY > nameY) {
                selectedCol = (Screen.pointerX - nameX) / charWidth;
                if (selectedCol >= charGrid[0].length) {
                    selectedCol = -1;
                }
                selectedRow = (Screen.pointerY - nameY) / charHeight;
                if (selectedRow >= charGrid.length) {
                    selectedRow = -1;
                }
            }
            // State 2 marks the press as handled, so the cell is not picked again until a drag
            // reports state 1 or a release reports state 3.
            Screen.inputState = 2;
        }
        // A release appends the selected cell, within the 8-character cap, and then returns the
        // pointer state to idle.
        if (Screen.inputState == 3 && playerName.length() < 8) {
            appendChar();
            Screen.inputState = 0;
        }
    }
}
