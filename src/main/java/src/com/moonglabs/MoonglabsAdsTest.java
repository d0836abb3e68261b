/*
 * A MIDlet that exercises the ad loader from a form. One command fetches an ad, one opens the link
 * of the last ad received, and one exits. AdsLoader answers through adsReceived, which refills the
 * form with the ad image or its text, the loader's adInfo and the image height.
 */
package src.com.moonglabs;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.AdsListener;
import unnamed.AdsLoader;

public class MoonglabsAdsTest extends MIDlet implements CommandListener, AdsListener {

	private Display display;
	public Form form;
	private Command getAdsCommand;
	private Command clickCommand;
	private Command exitCommand;
	private AdsLoader adsLoader = null;
	private String adUrl = null;

	public MoonglabsAdsTest() {
		// The loader is given a fixed 240x320 size, not the real display size.
		adsLoader = new AdsLoader(this,"YOUR_APP_ID", 240,320,this,"Other","true");
		form = new Form("Get Ads");
		getAdsCommand = new Command("Get New Ads", Command.OK, 2);
		clickCommand = new Command("Click", Command.ITEM, 2);
		exitCommand = new Command("exit", Command.EXIT, 2);
	}

	public void startApp() {
		display = Display.getDisplay(this);
		form.append("Example Ads");
		form.addCommand(getAdsCommand);
		form.addCommand(clickCommand);
		form.addCommand(exitCommand);
		form.setCommandListener(this);
		display.setCurrent(form);
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}

	public void commandAction(Command c, Displayable s) {
		c.getLabel();
		if (c == getAdsCommand) {
			form.deleteAll();
			adsLoader.fetchAds();
		} else if (c == clickCommand) {
			// adUrl stays null until an ad has been received.
			adsLoader.clickAd(adUrl);
		}
		else if (c == exitCommand) {
			destroyApp(true);
		}		
	}

	public void adsReceived(Vector vector) {
		try {
			// Indexes used here are 0 for the image, 1 for the click URL and 3 for text shown when
			// there is no image. Any exception, such as one from a shorter Vector, is swallowed,
			// and the form keeps whatever was appended so far.
			Image image = (Image) vector.elementAt(0);
			String adText = (String) vector.elementAt(3);
			form.deleteAll();
			if (image != null)
				form.append(image);
			else {
				form.append(adText);
			}
			adUrl = (String) vector.elementAt(1);
			form.append(AdsLoader.adInfo);
			if (image != null)
				form.append("image size "+image.getHeight());
			display.setCurrent(form);
		} catch (Exception ex) {
		}
	}

	public void adsReceivedError(int i) {
	}
}
