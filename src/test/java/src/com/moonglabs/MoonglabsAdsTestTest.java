/*
 * Drives the ads test MIDlet through the emulator by starting it, waiting for its form, then
 * firing its commands directly and checking each result. The fetch answers on AdsLoader's own
 * thread, so each step polls with waitFor before asserting.
 */
package src.com.moonglabs;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;
import org.microemu.MIDletBridge;

import DallaVik.Emulator;
import unnamed.AdsLoader;

import static DallaVik.Emulator.waitFor;
import static org.junit.Assert.*;

/** The ads test MIDlet fetches an ad from the stand-in into its form, opens its link and exits. */
public class MoonglabsAdsTestTest {

    @Test
    public void getNewAdsFillsTheFormClickOpensTheLinkAndExitEnds() {
        // AdsLoader.run reads both properties on each fetch; with no readable image it reports an
        // error instead of an ad.
        System.setProperty("ads.image", "src/main/resources/res/back.png");
        System.setProperty("ads.link", "http://localhost/ad");
        Emulator.start("src.com.moonglabs.MoonglabsAdsTest");
        waitFor(() -> MIDletBridge.getCurrentMIDlet() instanceof MoonglabsAdsTest);
        MoonglabsAdsTest midlet = (MoonglabsAdsTest) MIDletBridge.getCurrentMIDlet();
        waitFor(() -> midlet.form.size() == 1);

        midlet.commandAction((Command) Emulator.get(midlet, "getAdsCommand"), midlet.form);
        // Waits because the ad arrives on the loader's thread after commandAction returns.
        waitFor(() -> midlet.form.size() == 3);
        assertTrue(midlet.form.get(0) instanceof ImageItem);
        // adInfo is the path's last segment, the image's width x height and the link, so it names
        // back.png.
        assertEquals(AdsLoader.adInfo, ((StringItem) midlet.form.get(1)).getText());
        assertTrue(AdsLoader.adInfo.contains("back.png"));
        assertEquals("image size 40", ((StringItem) midlet.form.get(2)).getText());

        midlet.commandAction((Command) Emulator.get(midlet, "clickCommand"), midlet.form);
        // The click should pass the served link to platformRequest.
        Emulator.waitForLink("http://localhost/ad");

        midlet.commandAction((Command) Emulator.get(midlet, "exitCommand"), midlet.form);
        // Exiting succeeds once the bridge no longer reports this MIDlet as current.
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
    }
}
