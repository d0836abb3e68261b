/*
 * Stand-in for the ad network's SDK and its server, which are not part of this project. It serves
 * one ad from this machine: the image file named by the system property "ads.image" and the link
 * named by "ads.link". With no "ads.image", or an image it cannot read, it answers with an error.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class AdsLoader implements Runnable {

	/** Error code passed to adsReceivedError when no ad can be served. */
	private static final int NO_AD = 1;

	/** What the last fetch served. */
	public static String adInfo = "";

	private MIDlet midlet;
	private AdsListener listener;

	public AdsLoader(MIDlet midlet, String appId, int width, int height,
			AdsListener listener, String store, String flag) {
		this.midlet = midlet;
		this.listener = listener;
	}

	/** Answers on a thread of its own. */
	public void fetchAds() {
		new Thread(this).start();
	}

	public void run() {
		String path = System.getProperty("ads.image");
		String link = System.getProperty("ads.link");
		Image image;
		try {
			InputStream in = new FileInputStream(path);
			try {
				image = Image.createImage(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			listener.adsReceivedError(NO_AD);
			return;
		}
		String name = path.substring(path.lastIndexOf('/') + 1);
		adInfo = name + " " + image.getWidth() + "x" + image.getHeight() + " " + link;
		Vector ad = new Vector();
		ad.addElement(image);
		ad.addElement(link);
		ad.addElement(null);
		ad.addElement(name);
		listener.adsReceived(ad);
	}

	/** Hands the ad's link to the phone. */
	public void clickAd(String url) {
		try {
			midlet.platformRequest(url);
		} catch (ConnectionNotFoundException e) {
			System.out.println("clickAd " + e);
		}
	}
}
