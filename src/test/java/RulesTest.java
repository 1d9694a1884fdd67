/*
 * The rules and branches that the jobs rest on, played on the activated game's play screen.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import org.junit.Before;
import org.junit.Test;

/**
 * Plays the game through the Game harness (key presses, tapped points, stepped frames and sampled
 * pixels) and checks the static fields that GameScreen, GameCanvas and the other classes share,
 * rather than any returned values. Before every test, playActivated reaches the play screen with a
 * new game, so each test starts from that point. Scores, lives, the high-score table and the
 * stored settings are all static, so each test sets the values it depends on before acting.
 */
public class RulesTest {
    @Before
    public void playActivated() throws Exception {
        Game.play();
        BootScreen.ready = true;
        GameCanvas.playScreen.show();
        Game.newGame();
    }

    @Test
    public void highScoreInsertionAndRecordRoundTrip() throws Exception {
        // The table is kept in descending order; the test asserts that the three entries of both
        // arrays line up with it.
        GameScreen.playerNames = new String[] {"ANN", "BOB", "CID"};
        GameScreen.playerScores = new int[] {70000, 300, 10};
        GameCanvas.nameEntryScreen.show();
        // A score that beats none is not saved, and the screen stays.
        GameScreen.foodEaten = 5;
        Game.press(Game.LEFT_SOFT);
        assertArrayEquals(new int[] {70000, 300, 10}, GameScreen.playerScores);
        assertSame(GameCanvas.nameEntryScreen, GameCanvas.currentScreen);
        // A score goes in at the first one that it ties or beats; the rest move down.
        GameScreen.foodEaten = 300;
        Game.press(Game.LEFT_SOFT);
        assertArrayEquals(new int[] {70000, 300, 300}, GameScreen.playerScores);
        // The name entered at index 1 is read back here so that the reload below can be compared
        // against it.
        String name = GameScreen.playerNames[1];
        assertEquals("ANN", GameScreen.playerNames[0]);
        assertEquals("BOB", GameScreen.playerNames[2]);

        // Blanking both arrays and constructing a GameScreen shows that the table comes back from
        // storage, which proves the submit above saved it.
        GameScreen.playerNames = new String[] {"", "", ""};
        GameScreen.playerScores = new int[3];
        new GameScreen();
        assertArrayEquals(new String[] {"ANN", name, "BOB"}, GameScreen.playerNames);
        assertArrayEquals(new int[] {70000, 300, 300}, GameScreen.playerScores);
        Game.pressAll(Game.RIGHT_SOFT, Game.RIGHT_SOFT);
    }

    @Test
    public void settingsRecordFallsBackToDefaultsUnlessThreeBytes() throws Exception {
        // A three-byte record is read as music level, vibration flag and language, here 2, off and
        // 0, and the language also picks the texts.
        Resources.saveData(new byte[] {2, 0, 0}, "FoodCfg");
        new GameCanvas();
        assertEquals(2, MusicPlayer.musicLevel);
        assertFalse(CMidlet.vibrationOn);
        assertEquals(0, Texts.language);
        assertEquals("SCORE", Texts.scoreText);

        // A record that is not three bytes long is ignored, leaving the defaults of level 3,
        // vibration on and language 1.
        Resources.saveData(new byte[] {2, 0, 0, 0}, "FoodCfg");
        new GameCanvas();
        assertEquals(3, MusicPlayer.musicLevel);
        assertTrue(CMidlet.vibrationOn);
        assertEquals(1, Texts.language);

        Resources.saveData(new byte[] {2, 0, 0}, "FoodCfg");
        RecordStore.deleteRecordStore("FoodCfg");
        new GameCanvas();
        assertEquals(3, MusicPlayer.musicLevel);
        assertTrue(CMidlet.vibrationOn);
        assertEquals(1, Texts.language);
    }

    @Test
    public void nameGridWrapsAtEveryEdge() throws Exception {
        GameCanvas.nameEntryScreen.show();
        // The name box is 120 by 48 and centred, so the tap lands one pixel inside its top-left
        // corner.
        int nameX = GameCanvas.screenWidth - 120 >> 1;
        int nameY = GameCanvas.screenHeight - 48 >> 1;
        CMidlet.canvas.pointerPressed(nameX + 1, nameY + 1);
        Game.frame();
        for (int i = 0; i < 8; i++) {
            Game.press(Game.RIGHT_SOFT);
        }
        // From 0: up to row 3 and left to column 9, then down and right back to 0.
        Game.pressAll(Game.UP, Game.LEFT, Game.FIRE, Game.DOWN, Game.RIGHT, Game.FIRE);
        GameScreen.foodEaten = 1000;
        Game.press(Game.LEFT_SOFT);
        // Per the assertion, the wrapped corner cell holds ')' and cell 0 holds '0'.
        assertEquals(")0", GameScreen.playerNames[0]);
        Game.pressAll(Game.RIGHT_SOFT, Game.RIGHT_SOFT);
    }

    @Test
    public void ordersComeFasterAsTheScoreRises() {
        // Each pair is a score and the spawn interval expected at it; the pairs sit on either side
        // of the thresholds 10, 30, 50 and 100.
        int[][] steps = {{10, 40}, {11, 30}, {30, 30}, {31, 20}, {50, 20}, {51, 15}, {100, 15}, {101, 10}};
        for (int i = 0; i < steps.length; i++) {
            GameScreen.foodEaten = steps[i][0];
            // The first call waits for one spawn, so the second call times a full interval and
            // counts one more frame than the interval, for example 41 at score 10.
            framesToSpawn();
            assertEquals("score " + steps[i][0], steps[i][1] + 1, framesToSpawn());
        }
    }

    /**
     * Counts frames until a cell's bubble turns from hidden to shown, and returns -1 if none does
     * within 99 frames.
     */
    private static int framesToSpawn() {
        FoodItem[] cells = GameCanvas.playScreen.cells;
        for (int frames = 1; frames < 100; frames++) {
            boolean[] before = new boolean[9];
            for (int c = 0; c < 9; c++) {
                before[c] = cells[c].bubbleVisible;
            }
            Game.frame();
            for (int c = 0; c < 9; c++) {
                if (!before[c] && cells[c].bubbleVisible) {
                    return frames;
                }
            }
        }
        return -1;
    }

    @Test
    public void wrongWindowCostsALifeOnlyOnContact() {
        FoodItem[] cells = GameCanvas.playScreen.cells;
        int special = Game.window(c -> c.bubbleVisible && c.hasSpecialOrder && c.state != 2);
        // Key code 49 is the '1' key, so cell indices 0 to 8 map to keys 1 to 9.
        Game.press(49 + special);
        assertTrue(cells[special].isSad);
        assertEquals(3, GameScreen.lives);
        assertTrue(GameScreen.hasPendingAction);
        // The life is only taken once the pending action has finished playing out.
        Game.untilBack();
        assertEquals(2, GameScreen.lives);
        assertEquals(0, GameScreen.foodEaten);

        // An order whose bubble has gone can no longer be served.
        int gone = Game.window(c -> c.bubbleVisible && !c.hasSpecialOrder && c.state == 2 && !c.isHappy);
        Game.press(49 + gone);
        assertFalse(GameScreen.hasPendingAction);
        assertEquals(0, GameScreen.foodEaten);
        Game.frames(30);
    }

    @Test
    public void gameOverBelowThirdBestOpensRestartBoxAndSoftKeyRestarts() {
        // One below the third-best score, so the game does not go to name entry.
        GameScreen.foodEaten = GameScreen.playerScores[2] - 1;
        GameScreen.lives = 0;
        Image drawn = Game.frames(42);
        assertSame(GameCanvas.playScreen, GameCanvas.currentScreen);
        // Samples a point 3 pixels above (height + 50) / 2; for example, on a 320-high screen that
        // is y = 182.
        assertEquals(Game.BOX, Game.pixel(drawn, GameCanvas.screenWidth >> 1, (GameCanvas.screenHeight + 50 >> 1) - 3));
        Game.press(Game.LEFT_SOFT);
        assertEquals(3, GameScreen.lives);
        assertEquals(0, GameScreen.foodEaten);
    }

    @Test
    public void floatingTextDriftsAndFreesItselfAfter15Frames() {
        FloatingText text = new FloatingText();
        // Velocities are fixed-point at 1024 per pixel, so one render moves x from 10 to 12 and y
        // from 10 to 8.
        text.showNormal("+1", 10, 10, 2048, -2048);
        Graphics g = Image.createImage(40, 40).getGraphics();
        text.render(g);
        assertEquals(12, text.x);
        assertEquals(8, text.y);
        for (int i = 1; i < 15; i++) {
            assertFalse(text.available);
            text.render(g);
        }
        assertTrue(text.available);
    }

    @Test
    public void fontAnchorsAndWidths() {
        BitmapFont font = Fonts.main;
        assertEquals(14, font.textWidth("AB"));
        // The euro sign adds no width, so "A€B" measures the same as "AB": 7 pixels per glyph.
        assertEquals(14, font.textWidth("A\u20acB"));
        assertEquals(8 * 7, font.textWidth(Texts.languageNames[1]));
        assertEquals(20, Fonts.font.getLineHeight());
        Image image = Image.createImage(100, 60);
        Graphics g = image.getGraphics();
        // With the text drawn at x = 50, anchor 0 starts it at 50, anchor 1 ends it there (50 - 14
        // = 36) and anchor 2 centres it (50 - 7 = 43).
        int[][] anchors = {{0, 50}, {1, 36}, {2, 43}};
        for (int i = 0; i < anchors.length; i++) {
            g.setColor(0);
            g.fillRect(0, 0, 100, 60);
            font.drawText(g, "AB", 50, 10, anchors[i][0]);
            int left = anchors[i][1];
            // The lit run covers exactly 14 columns, from left to left + 13.
            assertEquals(0, Game.pixel(image, left - 1, 12));
            assertEquals(0xFFFFFF, Game.pixel(image, left, 12));
            assertEquals(0xFFFFFF, Game.pixel(image, left + 13, 12));
            assertEquals(0, Game.pixel(image, left + 14, 12));
        }
        g.setColor(0);
        g.fillRect(0, 0, 100, 60);
        // Array lines are stacked one line height apart, so "B" starts at getLineHeight().
        font.drawText(g, new String[] {"A", "B"}, 0, 0, 0);
        assertEquals(0xFFFFFF, Game.pixel(image, 1, font.getLineHeight() + 1));
        assertEquals(0, Game.pixel(image, 1, font.getLineHeight() - 1));
    }
}
