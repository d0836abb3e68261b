/*
 * Plays the game canvas frame by frame without ads. Setup cancels the canvas's own timer by
 * reflection, and tick calls update then paint onto an off-screen 240x400 image, so each test can
 * count frames. Before each test the menu is shown, the game is opened onto its stage menu, and
 * the link list is cleared. The tests cover stage choice and the ready overlay, the countdown and
 * hits, game over and the best-score record, and the sound, pause, back and banner taps. A last
 * test covers a screen size change.
 */
package DallaVik;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.GameMenu;
import unnamed.GameView;

import static DallaVik.Emulator.current;
import static DallaVik.Emulator.waitFor;
import static org.junit.Assert.*;

/**
 * The game round, with no ad. The canvas's refresh timer is stopped and its ticks are run here,
 * one update and one paint each, so frames can be counted.
 */
public class GameTest {
    private static Midlet midlet;
    private static GameCanvas game;
    private static Image screenImage;
    private static Graphics screen;

    @BeforeClass
    public static void start() {
        midlet = Emulator.startGame();
        game = midlet.gameCanvas;
        // The off-screen image matches the emulated 240x400 device, so pixel checks read what the
        // canvas draws at that size.
        screenImage = Image.createImage(240, 400);
        screen = screenImage.getGraphics();
        ((Timer) Emulator.get(game, "timer")).cancel();
        // Waits until the top banner image exists, so the banner tap later has something to hit.
        waitFor(() -> HudConfig.logo != null);
    }

    @Before
    public void stageMenu() {
        midlet.StartMenuScreen();
        waitFor(() -> current(midlet) == midlet.menuCanvas);
        midlet.StartGameScreen();
        waitFor(() -> current(midlet) == game);
        Emulator.settle();
        Emulator.links.clear();
    }

    private static void tick(int count) {
        for (int i = 0; i < count; i++) {
            game.update();
            game.paint(screen);
        }
    }

    /** Buys the stage shown and lets the ready overlay pass. */
    private static void buy() {
        // (120, 325) is the buy button. The ten ticks cover the ready overlay: the first test
        // shows it still on after 9 frames and gone after 10.
        game.pointerReleased(120, 325);
        assertTrue(GameCanvas.running);
        tick(10);
    }

    private static void fireAt(Sprite target) {
        // Presses the centre of the sprite's bounding box.
        game.pointerPressed(target.getX() + target.getWidth() / 2, target.getY() + target.getHeight() / 2);
    }

    @Test
    public void theStageMenuStopsAtItsEndsAndBuyStartsTheStageUnderTheReadyOverlay() {
        // The left arrow at x 15 does not go below stage 1. Six right arrows from stage 1 stop at
        // stage 5, whose background is only loaded once bought.
        game.pointerReleased(15, 200);
        game.pointerReleased(120, 325);
        assertEquals(1, GameMenu.menuStage);
        assertTrue(GameCanvas.running);
        assertNotNull(GameView.bg1img2);
        tick(9);
        assertTrue(GameCanvas.showReady);
        tick(1);
        assertFalse(GameCanvas.showReady);

        stageMenu();
        for (int i = 0; i < 6; i++) {
            game.pointerReleased(225, 200);
        }
        assertNull(GameView.bg5img1);
        game.pointerReleased(120, 325);
        assertEquals(5, GameMenu.menuStage);
        assertNotNull(GameView.bg5img1);
    }

    private static int countdown() {
        // timerCountdown is a static field of GameView read by reflection. It stays at 100 while
        // the target is still moving.
        return (Integer) Emulator.get(GameView.class, "timerCountdown");
    }

    @Test
    public void theTargetWaitsThenTheCountdownRunsAndSevenHitsBringTheNextLane() {
        buy();
        // The target slides to its stop and waits; then the machine sound and the countdown start
        for (int frames = 0; countdown() == 100 && frames < 200; frames++) {
            tick(1);
        }
        assertEquals(99, countdown());
        tick(4);
        assertEquals(99, countdown());
        tick(1);
        assertEquals(98, countdown());

        // Lane 0 of the first stage comes in from the right, drawn with enemy1Sprite
        game.pointerPressed(20, 300);
        tick(1);
        assertTrue(GameView.fireRequested);
        game.pointerReleased(20, 300);
        assertFalse(GameView.fireRequested);
        // Each of the seven hits on enemy1Sprite is used up in the frame it is pressed. The score
        // is still 0 nine frames later.
        for (int shot = 0; shot < 7; shot++) {
            fireAt(GameCanvas.enemy1Sprite);
            tick(1);
            assertFalse(GameView.fireRequested);
            game.pointerReleased(120, 200);
        }
        tick(9);
        assertEquals(0, GameCanvas.score);
        // The same lane drawn again brings nothing; another ten frames pass before the next draw
        for (int frames = 0; GameCanvas.score == 0 && frames < 1000; frames++) {
            tick(1);
        }
        assertEquals(100, GameCanvas.score);
        assertNotEquals(0, GameView.currentLane);
        assertEquals(GameView.currentLane == 1 ? 60 : 34, GameCanvas.enemy2Sprite.getWidth());
    }

    @Test
    public void theRoundEndsWithGameOverThenTheScorePanelKeepingTheBestScore() {
        // Seeds the best score at 500, so the test can check it is kept and then beaten.
        RecordStorage.writeRecord("HighScore", "500");
        buy();
        // A countdown forced to 0 ends the round. After 20 frames gameOver is set but running is
        // still true, and the first value from InfoScreen.readRecord for that record is 1.
        Emulator.set(GameView.class, "timerCountdown", 0);
        tick(20);
        assertTrue(GameCanvas.gameOver);
        assertTrue(GameCanvas.running);
        assertEquals(1, InfoScreen.readRecord("RameMyAppSniper2")[0]);
        // One more frame stops the round on STATE_GAME with 500 kept. After setting score to 700,
        // the next frame writes 700 as the new best.
        tick(1);
        assertFalse(GameCanvas.running);
        assertEquals(GameCanvas.STATE_GAME, GameCanvas.state);
        assertEquals("500", RecordStorage.readRecord("HighScore"));
        GameCanvas.score = 700;
        tick(1);
        assertEquals("700", RecordStorage.readRecord("HighScore"));
    }

    @Test
    public void soundPauseBackAndBannerControls() {
        buy();
        for (int frames = 0; countdown() == 100 && frames < 200; frames++) {
            tick(1);
        }
        // Taps at (220, 80) switch the sound off and back on.
        game.pointerPressed(220, 80);
        assertFalse(GameCanvas.soundOn);
        game.pointerPressed(220, 80);
        assertTrue(GameCanvas.soundOn);

        // hideNotify pauses the round, and any tap resumes it.
        game.hideNotify();
        assertTrue(GameCanvas.paused);
        game.pointerReleased(120, 200);
        assertFalse(GameCanvas.paused);

        // A tap in the top banner pauses the game and asks the phone to open logoUrl.
        game.pointerPressed(120, 20);
        assertTrue(GameCanvas.paused);
        Emulator.waitForLink(HudConfig.logoUrl);

        // Back restarts a running round: the new one waits for its target again before counting
        game.pointerPressed(230, 390);
        assertFalse(GameCanvas.running);
        // the emulator hides and shows the canvas again, which pauses it until a tap
        Emulator.settle();
        game.pointerReleased(120, 200);
        buy();
        tick(20);
        assertEquals(100, countdown());

        // From the stage menu, the first back press is taken by the stage menu and the second
        // leads to the menu canvas.
        game.pointerPressed(230, 390);
        game.pointerPressed(230, 390);
        waitFor(() -> current(midlet) == midlet.menuCanvas);
    }

    @Test
    public void anotherScreenSizeStopsTheRoundUntilTheOldSizeComesBack() {
        buy();
        // A rotated size stops the round and refuses buying. (5, 100) reads 0x191919 until 240x400
        // returns, after which it reads 0x203050 again.
        game.sizeChanged(400, 240);
        tick(1);
        assertFalse(GameCanvas.running);
        game.pointerReleased(120, 325);
        assertFalse(GameCanvas.running);
        assertEquals(0x191919, pixel(5, 100));
        game.sizeChanged(240, 400);
        tick(1);
        assertEquals(0x203050, pixel(5, 100));
    }

    private static int pixel(int x, int y) {
        int[] rgb = new int[1];
        screenImage.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Alpha is masked off, so only the RGB value is compared.
        return rgb[0] & 0xffffff;
    }
}
