/*
 * Starts the game once with no ad and checks several things. The splash leads to the title canvas
 * and then the menu, and it ends on an ad error, on an answer without an image, or after thirty
 * SplashTask runs. It also checks when the rate-me alert appears and what its two commands do,
 * resuming after a pause, and Localizer's fallback to the key. Because all tests share one Midlet,
 * each sets Midlet.ScreenNo and the displayed screen itself.
 */
package DallaVik;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Localizer;

import static DallaVik.Emulator.current;
import static DallaVik.Emulator.waitFor;
import static org.junit.Assert.*;

/** Start-up with no ad: splash, title canvas, rate-me prompt, pause and resume. */
public class StartTest {
    private static Midlet midlet;

    @BeforeClass
    public static void start() {
        midlet = Emulator.startGame();
    }

    private void showSplash() {
        // Makes the splash current directly and waits until the display shows it.
        Display.getDisplay(midlet).setCurrent(midlet.splashCanvas);
        waitFor(() -> current(midlet) == midlet.splashCanvas);
    }

    @Test
    public void theSplashGoesOnToTheTitleAndATapThereOpensTheMenu() {
        Midlet.ScreenNo = 0;
        showSplash();
        // with no ad shown yet a tap opens nothing
        Emulator.links.clear();
        // Before any ad arrives a tap asks for no link. Settle gives a request time to show up if
        // one were made.
        midlet.splashCanvas.pointerPressed(60, 60);
        Emulator.settle();
        assertTrue(Emulator.links.isEmpty());
        // An ad error moves on to the title canvas. A tap there opens the menu and leaves ScreenNo
        // at 1.
        midlet.splashCanvas.adsReceivedError(1);
        waitFor(() -> current(midlet) instanceof ImageCanvas);
        ((ImageCanvas) current(midlet)).pointerPressed(120, 200);
        waitFor(() -> current(midlet) == midlet.menuCanvas);
        assertEquals(1, Midlet.ScreenNo);
    }

    @Test
    public void theSplashGoesOnWithAnEmptyAdAndAfterThirtyTicks() {
        Midlet.ScreenNo = 0;
        showSplash();
        // An answer whose image element is null still leads on to the title canvas.
        Vector noImage = new Vector();
        noImage.addElement(null);
        noImage.addElement("http://localhost/ad");
        midlet.splashCanvas.adsReceived(noImage);
        waitFor(() -> current(midlet) instanceof ImageCanvas);

        showSplash();
        // With frameCount reset, 29 SplashTask runs keep the splash current and the 30th moves on.
        midlet.splashCanvas.frameCount = 0;
        int textX = midlet.splashCanvas.textX;
        SplashTask task = new SplashTask(midlet.splashCanvas);
        for (int i = 0; i < 29; i++) {
            task.run();
        }
        // Each tick scrolls the message left by a twelfth of the width
        assertEquals(textX - 29 * (midlet.splashCanvas.width / 12), midlet.splashCanvas.textX);
        Emulator.settle();
        assertSame(midlet.splashCanvas, current(midlet));
        task.run();
        waitFor(() -> current(midlet) instanceof ImageCanvas);
    }

    @Test
    public void rateMeAsksAtTheSecondCountOnly() {
        midlet.StartMenuScreen();
        waitFor(() -> current(midlet) == midlet.menuCanvas);
        // The first call leaves the menu showing and the second shows an Alert. RATEME_CANCEL
        // returns to the menu with the record's first value at 0.
        midlet.checkRateMe();
        Emulator.settle();
        assertSame(midlet.menuCanvas, current(midlet));
        midlet.checkRateMe();
        waitFor(() -> current(midlet) instanceof Alert);
        midlet.commandAction(Midlet.RATEME_CANCEL, current(midlet));
        waitFor(() -> current(midlet) == midlet.menuCanvas);
        assertEquals(0, InfoScreen.readRecord("RameMyAppSniper2")[0]);

        // Two more calls show the alert again. RATEME_NOW asks for the store link and sets the
        // first value to 3, and after that checkRateMe no longer shows the alert.
        midlet.checkRateMe();
        midlet.checkRateMe();
        waitFor(() -> current(midlet) instanceof Alert);
        midlet.commandAction(Midlet.RATEME_NOW, current(midlet));
        Emulator.waitForLink("http://store.ovi.mobi/content/100200/comments/add");
        assertEquals(3, InfoScreen.readRecord("RameMyAppSniper2")[0]);
        midlet.StartMenuScreen();
        midlet.checkRateMe();
        Emulator.settle();
        assertSame(midlet.menuCanvas, current(midlet));
    }

    @Test
    public void resumingBringsBackTheMenuOrThePausedGame() {
        midlet.StartMenuScreen();
        // Even with the splash made current between pauseApp and startApp, resuming brings back
        // the menu.
        midlet.pauseApp();
        Display.getDisplay(midlet).setCurrent(midlet.splashCanvas);
        midlet.startApp();
        waitFor(() -> current(midlet) == midlet.menuCanvas);

        midlet.StartGameScreen();
        waitFor(() -> current(midlet) == midlet.gameCanvas);
        // Showing another screen during a game pauses it. Resuming returns to the game canvas,
        // which is still paused.
        midlet.pauseApp();
        Display.getDisplay(midlet).setCurrent(midlet.menuCanvas);
        waitFor(() -> GameCanvas.paused);
        midlet.startApp();
        waitFor(() -> current(midlet) == midlet.gameCanvas);
        assertTrue(GameCanvas.paused);
    }

    @Test
    public void stringsComeFromTheFileAndAMissingKeyIsItsOwnText() {
        // A null locale means the phone's own locale, with default.txt as the fallback.
        // RATE_ME_NOW is found in the file, while a key the file lacks comes back unchanged.
        Localizer localizer = Localizer.get(null);
        assertEquals("Rate now", localizer.getString("RATE_ME_NOW"));
        assertEquals("Sniper Shoot 2", localizer.getString("Sniper Shoot 2"));
    }
}
