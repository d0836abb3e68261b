/*
 * Runs the game in the emulator after setting the ads.image and ads.link system properties, then
 * follows the ad through the splash, the menu and the game. The splash tests check that a tap or
 * the click command asks for the link, the option command stays put, and skip moves on to the
 * title canvas. Further tests check that the full-screen ad takes the select key over the menu,
 * and that it closes into the game or reopens at the end of a round. All tests share one Midlet
 * started in start, and each sets up the screen or state it needs.
 */
package DallaVik;

import javax.microedition.lcdui.Command;

import org.junit.BeforeClass;
import org.junit.Test;

import static DallaVik.Emulator.current;
import static DallaVik.Emulator.waitFor;
import static DallaVik.Emulator.waitForLink;
import static org.junit.Assert.*;

/** The game with an ad from the stand-in: the splash ad, and the full-screen ad over the menu and the game. */
public class AdTest {
    private static final String LINK = "http://localhost/ad";
    private static Midlet midlet;

    @BeforeClass
    public static void start() {
        System.setProperty("ads.image", "src/main/resources/res/back.png");
        System.setProperty("ads.link", LINK);
        Emulator.start("DallaVik.Midlet");
        // Waits until the splash is current and its optionCommand field has been filled in, so the
        // command tests can fetch it by reflection.
        waitFor(() -> Midlet.instance != null && current(Midlet.instance) == Midlet.instance.splashCanvas
                && Emulator.get(Midlet.instance.splashCanvas, "optionCommand") != null);
        midlet = Midlet.instance;
    }

    @Test
    public void theSplashShowsTheAdWhichOpensOrIsSkipped() {
        SplashCanvas splash = midlet.splashCanvas;
        Midlet.ScreenNo = 0;
        javax.microedition.lcdui.Display.getDisplay(midlet).setCurrent(splash);
        splash.start(true);
        // Once frameTimer is cleared, settle gives the display time to change; the splash must
        // still be current afterwards.
        waitFor(() -> Emulator.get(splash, "frameTimer") == null);
        Emulator.settle();
        assertSame(splash, current(midlet));
        splash.pointerPressed(120, 200);
        waitForLink(LINK);
        // Cleared between the tap and the click command, so the second waitForLink only passes on
        // a request made by the command.
        Emulator.links.clear();
        splash.commandAction((Command) Emulator.get(splash, "clickCommand"), splash);
        waitForLink(LINK);
        splash.commandAction((Command) Emulator.get(splash, "optionCommand"), splash);
        assertSame(splash, current(midlet));
        // The option command leaves the splash showing, while skip leads on to the title canvas.
        splash.commandAction((Command) Emulator.get(splash, "skipCommand"), splash);
        waitFor(() -> current(midlet) instanceof ImageCanvas);
    }

    @Test
    public void theFullScreenAdOpensOverTheMenuAndThenLeavesIt() {
        midlet.gameCanvas.fullScreenAd.requestAd();
        waitFor(() -> FullScreenAd.adImage != null);
        midlet.StartMenuScreen();
        HudConfig menu = midlet.menuCanvas;
        // Forced true so adShown holds and the first select key goes to the full-screen ad rather
        // than the menu.
        menu.enabled = true;
        Emulator.links.clear();
        menu.keyPressed(-5);
        waitForLink(LINK);
        // The first select asks for the link and clears enabled. The second select then reaches
        // the menu and leads to the game canvas.
        assertFalse(menu.enabled);
        menu.keyPressed(-5);
        waitFor(() -> current(midlet) == midlet.gameCanvas);
    }

    @Test
    public void theFullScreenAdClosesIntoTheGameAndOpensAtRoundEnd() {
        FullScreenAd fullScreenAd = midlet.gameCanvas.fullScreenAd;
        fullScreenAd.requestAd();
        waitFor(() -> FullScreenAd.adImage != null);
        midlet.StartGameScreen();
        // With an ad loaded, starting the game sets state 3 rather than STATE_GAME.
        assertEquals(3, GameCanvas.state);
        // The close button sits at the ad's top left corner: a 40x40 ad leaves it at y 168 to 205
        Emulator.links.clear();
        midlet.gameCanvas.pointerReleased(10, 190);
        assertEquals(GameCanvas.STATE_GAME, GameCanvas.state);
        assertNull(FullScreenAd.adImage);
        Emulator.settle();
        // After the close tap, settle waits a moment; no link must have been asked for.
        assertTrue(Emulator.links.isEmpty());

        fullScreenAd.requestAd();
        waitFor(() -> FullScreenAd.adImage != null);
        // (120, 325) buys the stage. Setting timerCountdown to 0 by reflection ends the round, the
        // loaded ad brings state 3 back, and a tap at (120, 300) asks for the link and returns to
        // STATE_GAME.
        midlet.gameCanvas.pointerReleased(120, 325);
        assertTrue(GameCanvas.running);
        Emulator.set(unnamed.GameView.class, "timerCountdown", 0);
        waitFor(() -> GameCanvas.state == 3);
        midlet.gameCanvas.pointerReleased(120, 300);
        waitForLink(LINK);
        assertEquals(GameCanvas.STATE_GAME, GameCanvas.state);
        assertNull(FullScreenAd.adImage);
    }
}
