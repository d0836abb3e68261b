/*
 * Stand-in for the ad network's SDK: the callbacks through which AdsLoader answers. Not the
 * network's own code; see AdsLoader.
 */
package unnamed;

import java.util.Vector;

public interface AdsListener {

	/**
	 * The Vector holds the ad's Image at 0, its click link at 1 and its text at 3.
	 */
	void adsReceived(Vector vector);

	void adsReceivedError(int errorCode);
}
