/*
 * Starts the game once with no ad and drives FullScreenAd directly with hand-made answers. It
 * checks that starting the game without an ad image gives STATE_GAME with no round running. It
 * also checks that an answer arriving while an ad is shown waits behind it, and that an error
 * changes nothing. In state 3, the up, down and select keys then choose between closing the ad and
 * opening its link.
 */
package DallaVik;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import static DallaVik.Emulator.waitFor;
import static DallaVik.Emulator.waitForLink;
import static org.junit.Assert.*;

/** The full-screen ad's rules, with no ad from the stand-in. */
public class FullScreenAdTest {
    private static Midlet midlet;

    @BeforeClass
    public static void start() {
        midlet = Emulator.startGame();
    }

    private static Vector ad(Image image, String link) {
        // The two-element answer holds the image at index 0 and the link at index 1.
        Vector ad = new Vector();
        ad.addElement(image);
        ad.addElement(link);
        return ad;
    }

    @Test
    public void withNoAdTheGameOpensOnTheStageMenu() {
        assertNull(FullScreenAd.adImage);
        midlet.StartGameScreen();
        assertEquals(GameCanvas.STATE_GAME, GameCanvas.state);
        assertFalse(GameCanvas.running);
    }

    @Test
    public void aReceivedAdWaitsBehindTheShownOneAndKeysChooseCloseOrOpen() {
        Image first = Image.createImage(20, 20);
        Image second = Image.createImage(30, 30);
        FullScreenAd fullScreenAd = midlet.gameCanvas.fullScreenAd;
        fullScreenAd.adsReceived(ad(first, "http://localhost/first"));
        fullScreenAd.adsReceived(ad(second, "http://localhost/second"));
        assertSame(first, FullScreenAd.adImage);
        // An error answer must leave the shown ad in place.
        fullScreenAd.adsReceivedError(1);
        assertSame(first, FullScreenAd.adImage);

        Midlet.ScreenNo = 2;
        Emulator.links.clear();
        GameCanvas.state = 3;
        // Down then select picks close. The state returns to STATE_GAME and the image is cleared.
        fullScreenAd.handleKey(-2);
        fullScreenAd.handleKey(-5);
        assertEquals(GameCanvas.STATE_GAME, GameCanvas.state);
        assertNull(FullScreenAd.adImage);

        // the next answer brings up the ad that waited; up or down moves the choice back to it
        fullScreenAd.adsReceived(ad(first, "http://localhost/first"));
        assertSame(second, FullScreenAd.adImage);
        GameCanvas.state = 3;
        // Up moves the choice back to open, so select asks for the second ad's link.
        fullScreenAd.handleKey(-1);
        fullScreenAd.handleKey(-5);
        waitForLink("http://localhost/second");
        assertEquals(GameCanvas.STATE_GAME, GameCanvas.state);
        assertNull(FullScreenAd.adImage);
    }
}
