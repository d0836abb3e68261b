/*
 * Each 500 ms tick steps the loading sprite, counts a frame and scrolls the splash text left by a
 * twelfth of the screen width. At the 30th tick, about 15 seconds in, it ends the splash through
 * the Midlet and stops the timer.
 */
package DallaVik;

import java.util.TimerTask;

/**
 * Task that animates the splash page and ends it after 30 ticks
 * 
 */
final class SplashTask extends TimerTask {
	private SplashCanvas canvas;

	public SplashTask(SplashCanvas canvas) {
		this.canvas = canvas;
	}

	public final void run() {
		if (canvas.loadingSprite != null)
			canvas.loadingSprite.nextFrame();
		canvas.frameCount++;
		canvas.textX = canvas.textX - (canvas.width / 12);
		if (canvas.frameCount >= 30) {
			if (canvas.exitOnEnd)
				canvas.midlet.initRateMe();
			else
				canvas.midlet.midpStop();
			canvas.stopTimer();
		}
		canvas.repaint();
		canvas.serviceRepaints();
	}
}
