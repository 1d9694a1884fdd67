/*
 * One short test a job of shared/jobs.md, in the order one player meets them in one session of
 * the game: each test starts where the one before it left the game.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.StringItem;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Name-ascending order runs the tests by their zero-padded prefixes, t01 to t20, not by job
 * number, so t11_job13 runs before t12_job11. A one-digit prefix such as t2 would sort after t19
 * and break the chain of game states.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JobsTest {
    /** Counts the frames that the background loop runs. */
    static final class Counter extends Screen {
        /**
         * The background loop's thread increments this while the test thread reads it. Volatile
         * makes each read see the latest count.
         */
        volatile int ticks;

        /**
         * Draws nothing, so the test measures only how many passes the loop makes.
         */
        public void render(Graphics g) {
        }

        public void tick() {
            ticks++;
        }
    }

    /**
     * Short forms of the canvas size, used to place the sampled pixels.
     */
    private static int w() {
        return GameCanvas.screenWidth;
    }

    private static int h() {
        return GameCanvas.screenHeight;
    }

    /**
     * Additive operators bind tighter than shifts, so the row is (h + 90) / 2 - 3. For a
     * 320-pixel-high screen that is 205 - 3 = 202, which is 42 rows below the middle, in the
     * centre column.
     */
    private static boolean menuOpen(Image drawn) {
        return Game.pixel(drawn, w() >> 1, (h() + 90 >> 1) - 3) == Game.BOX;
    }

    /**
     * Samples two pixels right of where a 140-pixel-wide area centred on the screen begins, on the
     * middle row. On a 240-pixel-wide screen that is x = 50 + 2 = 52.
     */
    private static boolean optionsOpen(Image drawn) {
        return Game.pixel(drawn, (w() - 140 >> 1) + 2, h() >> 1) == Game.BOX;
    }

    /**
     * Samples five pixels in from the left edge on the middle row. That point is BOX-coloured only
     * while the table is drawn.
     */
    private static boolean tableOpen(Image drawn) {
        return Game.pixel(drawn, 5, h() >> 1) == Game.BOX;
    }

    @Test
    public void t01_job1_startShowsActivationScreenAndTrialStartsSplash() throws Exception {
        // Game.start only launches the MIDlet. The record store lives in memory, so no activation
        // record exists yet and the form holds just the offer text.
        Game.start();
        assertTrue(Game.shows(CMidlet.bootScreen));
        assertFalse(BootScreen.ready);
        assertEquals(Texts.bootText, ((StringItem) CMidlet.bootScreen.get(0)).getText());
        assertNull(GameCanvas.currentScreen);
        CMidlet.bootScreen.commandAction(CMidlet.bootScreen.playCommand, CMidlet.bootScreen);
        assertTrue(Game.shows(CMidlet.canvas));
        assertTrue(GameCanvas.currentScreen instanceof SplashScreen);
        // From here on the background loop stays paused, so each later test drives every frame
        // itself.
        Game.holdLoop();
    }

    @Test
    public void t02_job2_splashLeadsToSoundQuestionAfter50Frames() throws Exception {
        Game.play();
        // The press is itself one frame. 1 + 48 frames still show the splash, and the 50th frame
        // moves on, so FIRE does not cut the splash short.
        Game.press(Game.FIRE);
        Game.frames(48);
        assertTrue(GameCanvas.currentScreen instanceof SplashScreen);
        Game.frame();
        assertSame(GameCanvas.soundScreen, GameCanvas.currentScreen);
    }

    @Test
    public void t03_job3_soundQuestionSetsMusicAndOpensMainMenu() throws Exception {
        Game.play();
        MusicPlayer.musicLevel = 0;
        // Starting from 0, the left soft key sets level 3. Starting from 5, it keeps 5. The right
        // soft key sets 0. Each choice then opens the main menu.
        Game.press(Game.LEFT_SOFT);
        assertEquals(3, MusicPlayer.musicLevel);
        assertSame(GameCanvas.mainMenuScreen, GameCanvas.currentScreen);

        GameCanvas.soundScreen.show();
        MusicPlayer.musicLevel = 5;
        Game.press(Game.LEFT_SOFT);
        assertEquals(5, MusicPlayer.musicLevel);

        GameCanvas.soundScreen.show();
        Game.press(Game.RIGHT_SOFT);
        assertEquals(0, MusicPlayer.musicLevel);
        assertSame(GameCanvas.mainMenuScreen, GameCanvas.currentScreen);
    }

    @Test
    public void t04_job4_mainMenuStepsWrapsAndPicks() throws Exception {
        Game.play();
        GameCanvas.mainMenuScreen.show();
        Image intro = Game.frame();
        // On the intro frame, the bottom centre is drawn white.
        assertEquals(0xFFFFFF, Game.pixel(intro, w() >> 1, h() - 10));
        // The key that leaves the intro does not move the menu.
        Game.press(Game.RIGHT);
        Game.pressAll(Game.RIGHT, Game.FIRE);
        assertSame(GameCanvas.helpScreen, GameCanvas.currentScreen);
        // The second show lands directly on the list with Help still selected, as the step count
        // in the next line requires.
        GameCanvas.mainMenuScreen.show();
        // From Help: 2, 3, wrap to New game, wrap back to Exit, then About.
        Game.pressAll(Game.RIGHT, Game.RIGHT, Game.RIGHT, Game.LEFT, Game.LEFT, Game.FIRE);
        assertSame(GameCanvas.aboutScreen, GameCanvas.currentScreen);
    }

    @Test
    public void t05_job5_helpBackReturnsToMainMenu() throws Exception {
        Game.play();
        GameCanvas.helpScreen.show();
        assertEquals(0xFFFFFF, Game.pixel(Game.frame(), 12, 14));
        Game.press(Game.RIGHT_SOFT);
        assertSame(GameCanvas.mainMenuScreen, GameCanvas.currentScreen);
    }

    @Test
    public void t06_job6_aboutScrollsUpInALoopAndGoesBack() throws Exception {
        Game.play();
        GameCanvas.aboutScreen.show();
        // The comparison skips the top 32 rows and the bottom 64. On a 320-pixel-high screen it
        // compares rows 32 to 255.
        int rows = h() - 96;
        int[] first = new int[w() * rows];
        int[] next = new int[w() * rows];
        Game.frames(100).getRGB(first, 0, w(), 0, 32, w(), rows);
        Game.frame().getRGB(next, 0, w(), 0, 32, w(), rows);
        // Row i of the later frame equals row i + 1 of the earlier one, so the text moves up
        // exactly one pixel per frame.
        for (int i = 0; i < w() * (rows - 1); i++) {
            assertEquals(first[i + w()], next[i]);
        }
        boolean again = false;
        // When the region comes back to the same image within 1000 frames, the scroll loops rather
        // than stopping.
        for (int i = 0; i < 1000 && !again; i++) {
            Game.frame().getRGB(next, 0, w(), 0, 32, w(), rows);
            again = java.util.Arrays.equals(first, next);
        }
        assertTrue(again);
        Game.press(Game.RIGHT_SOFT);
        assertSame(GameCanvas.mainMenuScreen, GameCanvas.currentScreen);
    }

    @Test
    public void t07_job7_newGameLoadsThenStartsPlay() throws Exception {
        Game.play();
        GameCanvas.mainMenuScreen.show();
        // t06 left the selection on About, index 2. Two presses of LEFT step it to 1 and then to
        // 0, New game.
        Game.pressAll(Game.LEFT, Game.LEFT);
        Image loading = Game.press(Game.FIRE);
        assertEquals(0xFFFFFF, Game.pixel(loading, w() >> 1, 6));
        // The FIRE frame plus 32 frames still show the menu loading. The 34th frame switches to
        // play.
        Game.frames(32);
        assertSame(GameCanvas.mainMenuScreen, GameCanvas.currentScreen);
        Game.frame();
        assertSame(GameCanvas.playScreen, GameCanvas.currentScreen);
    }

    @Test
    public void t08_job8_playServesOrdersAndLosesLives() throws Exception {
        Game.play();
        FoodItem[] cells = GameCanvas.playScreen.cells;
        // State 3, with a plain order bubble showing, is the case this test serves. Key 49 + c is
        // the digit key for window c + 1.
        int order = Game.window(c -> c.bubbleVisible && !c.hasSpecialOrder && c.state == 3);
        assertTrue(order >= 0);
        Image drawn = Game.press(49 + order);
        assertEquals(1, GameScreen.foodEaten);
        assertTrue(cells[order].isHappy);
        assertEquals(0x50E650, Game.pixel(drawn, cells[order].x + 3, cells[order].y + 3));
        Game.untilBack();
        assertEquals(3, GameScreen.lives);

        // Each send to a window without a bubble costs one life and starts the shake, so lives
        // fall 2, 1, 0.
        for (int life = 2; life >= 0; life--) {
            int empty = Game.window(c -> !c.bubbleVisible);
            drawn = Game.sendDisc(empty);
            assertEquals(life, GameScreen.lives);
            assertTrue(GameScreen.shakeTimer > 0);
            assertEquals(0xFF4646, Game.pixel(drawn, cells[empty].x + 4, cells[empty].y + 4));
        }
        // At zero lives a window key sends no disc.
        Game.press(49 + Game.window(c -> !c.bubbleVisible));
        assertFalse(GameScreen.hasPendingAction);
    }

    @Test
    public void t09_job9_gameOverWithHighScoreOpensNameEntry() throws Exception {
        Game.play();
        // The score of 1 from t08 reaches at least the third entry of the table, which is the
        // condition for name entry.
        assertTrue(GameScreen.foodEaten >= GameScreen.playerScores[2]);
        // After game over, 30 frames still show play and 12 more open name entry. Game.newGame
        // relies on the same total of 42.
        Game.frames(30);
        assertSame(GameCanvas.playScreen, GameCanvas.currentScreen);
        Game.frames(12);
        assertSame(GameCanvas.nameEntryScreen, GameCanvas.currentScreen);
    }

    @Test
    public void t10_job10_nameEntryTypesCapsClearsAndSaves() throws Exception {
        Game.play();
        // PLAYER, then B twice, a third B past the cap of 8, and one removed.
        Game.pressAll(Game.RIGHT, Game.DOWN, Game.FIRE, Game.FIRE, Game.FIRE, Game.RIGHT_SOFT, Game.LEFT_SOFT);
        // The new entry takes slot 0 and pushes the earlier PLAYER down to slot 1.
        assertEquals("PLAYERB", GameScreen.playerNames[0]);
        assertEquals(1, GameScreen.playerScores[0]);
        assertEquals("PLAYER", GameScreen.playerNames[1]);
        // Saving writes a 42-byte record of the table under FoodData.
        assertEquals(42, Resources.loadData("FoodData").length);
        assertSame(GameCanvas.playScreen, GameCanvas.currentScreen);
    }

    @Test
    public void t11_job13_tableAfterNameEntryGoesOnToRestartBox() throws Exception {
        Game.play();
        // After name entry the play screen shows the table first.
        assertTrue(tableOpen(Game.frame()));
        Game.press(Game.RIGHT_SOFT);
        Image drawn = Game.frame();
        assertFalse(tableOpen(drawn));
        // Closing the table reveals the restart box, sampled 3 pixels above (h + 50) / 2 at the
        // centre column.
        assertEquals(Game.BOX, Game.pixel(drawn, w() >> 1, (h() + 50 >> 1) - 3));
        Game.press(Game.FIRE);
        assertEquals(3, GameScreen.lives);
        assertEquals(0, GameScreen.foodEaten);
    }

    @Test
    public void t12_job11_inGameMenuWrapsRestartsAndCloses() throws Exception {
        Game.play();
        // A nonzero score lets the test see Restart reset it.
        GameScreen.foodEaten = 5;
        assertTrue(menuOpen(Game.press(Game.LEFT_SOFT)));
        // While the menu is open, a window key sends no disc.
        Game.press(49);
        assertFalse(GameScreen.hasPendingAction);
        // Up wraps to Exit, down wraps back to Restart.
        Game.pressAll(Game.UP, Game.DOWN, Game.FIRE, Game.FIRE);
        assertEquals(0, GameScreen.foodEaten);
        Game.pressAll(Game.LEFT_SOFT, Game.RIGHT_SOFT);
        assertFalse(menuOpen(Game.frame()));
        // With the menu closed, the same key sends a disc. untilBack then lets the next test start
        // with the disc back at the panel.
        Game.press(49);
        assertTrue(GameScreen.hasPendingAction);
        Game.untilBack();
    }

    @Test
    public void t13_job12_optionsChangeAndSaveSettings() throws Exception {
        Game.play();
        int level = MusicPlayer.musicLevel;
        boolean vibration = CMidlet.vibrationOn;
        int language = Texts.language;
        // t12 left the selection on Restart, so DOWN reaches Option.
        Game.pressAll(Game.LEFT_SOFT, Game.DOWN);
        assertTrue(optionsOpen(Game.press(Game.FIRE)));
        Game.pressAll(Game.FIRE, Game.DOWN, Game.FIRE, Game.DOWN, Game.FIRE);
        // Each FIRE changes the selected row. Music steps modulo 6, so a level of 5 becomes 0.
        assertEquals((level + 1) % 6, MusicPlayer.musicLevel);
        assertEquals(!vibration, CMidlet.vibrationOn);
        assertEquals(1 - language, Texts.language);
        assertEquals(language == 1 ? "SCORE" : "\u0110I\u1ec2M", Texts.scoreText);
        Game.press(Game.RIGHT_SOFT);
        Image drawn = Game.frame();
        assertTrue(menuOpen(drawn));
        assertFalse(optionsOpen(drawn));
        // The three bytes are music level, vibration as 1 or 0, and language, in that order. They
        // are written when the options close.
        assertArrayEquals(new byte[] {(byte) MusicPlayer.musicLevel, (byte) (vibration ? 0 : 1), (byte) (1 - language)},
                Resources.loadData("FoodCfg"));
        // Back on Option.
        assertTrue(optionsOpen(Game.press(Game.FIRE)));
        Game.pressAll(Game.RIGHT_SOFT, Game.RIGHT_SOFT);
    }

    @Test
    public void t14_job13_tableFromInGameMenuGoesBackToMenu() throws Exception {
        Game.play();
        // The menu opens on Option, where the options left it.
        Game.pressAll(Game.LEFT_SOFT, Game.DOWN);
        assertTrue(tableOpen(Game.press(Game.FIRE)));
        // Reached from the in-game menu, closing the table returns to that menu instead of the
        // restart box.
        Game.press(Game.RIGHT_SOFT);
        Image drawn = Game.frame();
        assertFalse(tableOpen(drawn));
        assertTrue(menuOpen(drawn));
        assertTrue(tableOpen(Game.press(Game.FIRE)));
        // The first RIGHT_SOFT closes the table and the second closes the menu.
        Game.pressAll(Game.RIGHT_SOFT, Game.RIGHT_SOFT);
        assertFalse(menuOpen(Game.frame()));
    }

    @Test
    public void t15_job14_settingsAndScoresLoadAtNextStart() throws Exception {
        Game.play();
        int level = MusicPlayer.musicLevel;
        boolean vibration = CMidlet.vibrationOn;
        int language = Texts.language;
        String[] names = GameScreen.playerNames.clone();
        int[] scores = GameScreen.playerScores.clone();
        // The live values are overwritten so that only a reload from the stores FoodCfg and
        // FoodData can bring them back.
        MusicPlayer.musicLevel = 1;
        CMidlet.vibrationOn = !vibration;
        Texts.language = 1 - language;
        GameScreen.playerNames[0] = "NOBODY";
        GameScreen.playerScores[0] = 0;
        // The constructor reads the stored settings and table back into the statics.
        new GameCanvas();
        assertEquals(level, MusicPlayer.musicLevel);
        assertEquals(vibration, CMidlet.vibrationOn);
        assertEquals(language, Texts.language);
        assertArrayEquals(names, GameScreen.playerNames);
        assertArrayEquals(scores, GameScreen.playerScores);
    }

    @Test
    public void t16_job16_pauseAndResumeStopAndRestartTheLoop() throws Exception {
        Game.play();
        Counter counter = new Counter();
        counter.show();
        // Counter is current, and startApp starts the background loop running its passes.
        CMidlet.instance.startApp();
        Thread.sleep(300);
        assertTrue(counter.ticks > 0);
        CMidlet.instance.pauseApp();
        // This wait lets a pass already under way finish before the count is sampled.
        Thread.sleep(200);
        int paused = counter.ticks;
        Thread.sleep(300);
        assertEquals(paused, counter.ticks);
        CMidlet.instance.startApp();
        Thread.sleep(300);
        assertTrue(counter.ticks > paused);
        Game.holdLoop();
    }

    @Test
    public void t17_job17_trialEndsAfterFourGameOvers() throws Exception {
        Game.play();
        GameCanvas.playScreen.show();
        // Each of these game overs still restarts play with three lives.
        for (int i = 0; i < 3; i++) {
            Game.newGame();
            assertEquals(3, GameScreen.lives);
        }
        // The wait lets any pending display change land before the test checks that the canvas is
        // still shown.
        Thread.sleep(200);
        assertSame(CMidlet.canvas, CMidlet.display.getCurrent());
        GameScreen.lives = 0;
        // The next game over, 42 frames later, sends the player to the activation screen at stage
        // 0.
        Game.frames(42);
        assertTrue(Game.shows(CMidlet.bootScreen));
        assertEquals(0, BootScreen.stage);
        // Playing on goes straight back.
        CMidlet.bootScreen.commandAction(CMidlet.bootScreen.playCommand, CMidlet.bootScreen);
        Game.frame();
        // The wait gives a delayed display change time to land before the test checks the form is
        // still current.
        Thread.sleep(500);
        assertSame(CMidlet.bootScreen, CMidlet.display.getCurrent());
    }

    @Test
    public void t18_job18_smsUnlockFailsUnpaidAndActivatesWhenSent() throws Exception {
        Game.start();
        BootScreen boot = CMidlet.bootScreen;
        boot.commandAction(boot.sendCommand, boot);
        // Two items mean run() has seen status 6 and rebuilt the form with the failure line
        // followed by the offer.
        for (int i = 0; i < 60 && boot.size() != 2; i++) {
            Thread.sleep(50);
        }
        assertEquals(6, BootScreen.smsStatus);
        assertFalse(BootScreen.ready);
        assertNull(Resources.loadData("FoodAct"));
        assertEquals(Texts.sendFailedText + "\n", ((StringItem) boot.get(0)).getText());
        assertEquals(Texts.bootText, ((StringItem) boot.get(1)).getText());
        assertSame(boot, CMidlet.display.getCurrent());

        // With the emulator's connection marked paid, the send reports 5, the game opens and the
        // message is recorded as sent.
        org.microemu.cldc.sms.Connection.paid = true;
        boot.commandAction(boot.sendCommand, boot);
        assertTrue(Game.shows(CMidlet.canvas));
        assertTrue(BootScreen.ready);
        assertEquals(5, BootScreen.smsStatus);
        assertNotEquals(null, org.microemu.cldc.sms.Connection.sent);
        // Clearing ready shows that a new BootScreen sets it again from the saved FoodAct record
        // alone.
        BootScreen.ready = false;
        new BootScreen(CMidlet.canvas, CMidlet.instance);
        assertTrue(BootScreen.ready);
        Game.holdLoop();
    }

    @Test
    public void t19_job19_touchSoftKeysIntroAndNameEntry() throws Exception {
        Game.play();
        GameCanvas.helpScreen.show();
        // A touch in the bottom-right corner acts as the right soft key, and one in the
        // bottom-left as the left soft key.
        CMidlet.canvas.pointerPressed(w() - 10, h() - 5);
        Game.frame();
        assertSame(GameCanvas.mainMenuScreen, GameCanvas.currentScreen);
        GameCanvas.soundScreen.show();
        MusicPlayer.musicLevel = 0;
        CMidlet.canvas.pointerPressed(10, h() - 5);
        Game.frame();
        assertEquals(3, MusicPlayer.musicLevel);
        assertSame(GameCanvas.mainMenuScreen, GameCanvas.currentScreen);

        assertNotEquals(0xFFFF33, Game.pixel(Game.frame(), 5, h() - 32));
        // A tap and release ends the intro. Two frames later the yellow marker appears near the
        // bottom-left.
        CMidlet.canvas.pointerPressed(50, 50);
        CMidlet.canvas.pointerReleased(50, 50);
        assertEquals(0xFFFF33, Game.pixel(Game.frames(2), 5, h() - 32));

        GameCanvas.nameEntryScreen.show();
        // The touch lands 5 pixels inside the cell 2 × 12 pixels right of and 14 pixels below the
        // corner of the centred 120 × 48 grid. On a 240 × 320 screen that is (89, 155).
        int x = (w() - 120 >> 1) + 2 * 12 + 5;
        int y = (h() - 48 >> 1) + 14 + 5;
        CMidlet.canvas.pointerPressed(x, y);
        Game.frame();
        CMidlet.canvas.pointerReleased(x, y);
        Game.frame();
        GameScreen.foodEaten = 50;
        // LEFT_SOFT saves the name typed by touch. The following keys close the table and take the
        // restart box.
        Game.press(Game.LEFT_SOFT);
        assertEquals("PLAYERC", GameScreen.playerNames[0]);
        Game.pressAll(Game.RIGHT_SOFT, Game.FIRE);
    }

    @Test
    public void t20_job15_exitEndsTheLoop() throws Exception {
        Game.play();
        Counter counter = new Counter();
        counter.show();
        // resume restarts the loop only to show that it runs before exit.
        GameCanvas.resume();
        Thread.sleep(300);
        assertTrue(counter.ticks > 0);
        Game.holdLoop();
        GameCanvas.mainMenuScreen.show();
        Game.pressAll(Game.LEFT, Game.FIRE);
        // A pass already under way when exit came ends the loop at its next check.
        Thread.sleep(300);
        Counter after = new Counter();
        after.show();
        GameCanvas.resume();
        Thread.sleep(300);
        // Once exit has been chosen, resuming runs no further passes.
        assertEquals(0, after.ticks);
    }
}
