/*
 * Shows a splash screen while an ad is fetched. start builds an AdsLoader and a 500 ms timer whose
 * SplashTask scrolls the message and animates the loading sprite. If adsReceived gets an image,
 * paint shows it centred instead, the timer stops, and soft commands let the user open the ad link
 * or continue. No image, a load error or 30 ticks all hand control back to the Midlet, through
 * initRateMe when exitOnEnd is true and through midpStop otherwise.
 */
package DallaVik;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.AdsListener;
import unnamed.AdsLoader;

/*
 * Displays the splash feature, given an AdsLoader
 * 
 */

public final class SplashCanvas extends Canvas implements CommandListener,
		AdsListener {

	private static AdsLoader adsLoader;
	private Image adImage = null;
	private Command clickCommand, exitCommand, skipCommand, optionCommand,
			optionExitCommand;
	private String adUrl;
	private String message = "Example Studio believes in rapid, iterative customer driven development. Please download and try our products! As we are continually updating our products we welcome your suggestions. Send feedback to support@studio.example";
	/**
	 * Package-private so SplashTask can pick the ending call when its 30 ticks run out.
	 */
	boolean exitOnEnd = true;
	// Midlet to stop the Canvas..
	Midlet midlet;
	int width = getWidth();
	private int height = getHeight();
	private Timer frameTimer;
	private Font font = Font
			.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
	int frameCount = 0;
	/**
	 * Starting point of the scrolling message. SplashTask subtracts width / 12 per tick, so on a
	 * 240-wide screen the text starts at x 180 and moves 20 pixels left every 500 ms.
	 */
	public int textX = width * 3 / 4;

	public final void sizeChanged(int width, int height) {
		this.height = height;
		this.width = width;
	}

	// The image associated with the sprite; you could use multiple
	// sprites with the same image
	private Image loadingStrip;
	// This sprite is animated in the middle of the canvas
	public Sprite loadingSprite;

	public SplashCanvas(Midlet midlet) {
		this.midlet = midlet;
		int[] frameSequence = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 };
		try {
			// Frames scale with the screen. On 240x320, 240 * 0.1458... truncates to 35 and 320 *
			// 35 / 320 is 35, so the strip is resized to 420x35 and cut into twelve 35x35 frames.
			int frameWidth = (int) (width * 0.14583333333333334);
			int frameHeight = (height * 35) / 320;
			loadingStrip = ImageCanvas.resizeImage(Image
					.createImage("/res/loading.png"),
					12 * frameWidth, frameHeight);
			// Create a sprite; specifying the dimensions of each frame (frame
			// size)
			// Note createImage might throw an IOException
			loadingSprite = new Sprite(loadingStrip, loadingStrip.getWidth()
					/ 12, loadingStrip.getHeight());
			// By default, sprites are already positioned at 0,0 and frame set at
			// 0

			loadingSprite.setFrameSequence(frameSequence);

		} catch (Exception exc) {
			// the splash goes on without the loading animation
		}
	}

	/**
	 * The ad request uses the getWidth and getHeight values read here. Calling start again creates
	 * a fresh AdsLoader and fetches again.
	 */
	public final void start(boolean exitOnEnd) {
		frameCount = 0;
		width = getWidth();
		height = getHeight();
		this.exitOnEnd = exitOnEnd;
		adsLoader = new AdsLoader(midlet, Config.appId, width, height, this,
				Config.storeName, "true");
		// The timer is created only when none is running, so a repeated start does not add a
		// second ticking task. It exists before the fetch, so a quick answer can stop it.
		if (frameTimer == null) {
			frameTimer = new Timer();
			frameTimer.schedule(new SplashTask(this), 500, 500);
		}
		adsLoader.fetchAds();
	}

	protected final void paint(Graphics graphics) {
		// One store name inverts the colours: a white background with black text instead of black
		// with white.
		if (Config.storeName.equals("nokia3"))
			graphics.setColor(255, 255, 255);
		else
			graphics.setColor(0, 0, 0);

		graphics.fillRect(0, 0, width, height);
		graphics.setFont(font);
		if (Config.storeName.equals("nokia3"))
			graphics.setColor(0, 0, 0);
		else
			graphics.setColor(255, 255, 255);
		if (adImage != null) {
			graphics.drawImage(adImage, width / 2, height / 2,
					Graphics.HCENTER | Graphics.VCENTER);
			return;
		}
		graphics.drawString(message, textX, height / 3, Graphics.LEFT
				| Graphics.TOP);
		if (loadingSprite == null)
			return;
		// The strip holds 12 frames, so width / 24 is half a frame, which centres the current
		// frame on the screen.
		loadingSprite.setPosition(width / 2 - loadingStrip.getWidth() / 24,
				height / 2 - loadingStrip.getHeight() / 2);
		loadingSprite.paint(graphics);
	}

	protected final void pointerPressed(int x, int y) {
		if (adImage != null && x < this.getWidth() && y < this.getHeight())
			openAdUrl();
		repaint();
	}

	/**
	 * A cancelled Timer cannot be scheduled again, so the field is nulled to let a later start
	 * create a new one.
	 */
	final void stopTimer() {
		if (frameTimer != null) {
			frameTimer.cancel();
			frameTimer = null;
		}
	}

	/**
	 * Clears every command this canvas may have added, so the old soft keys do not stay next to
	 * the new ones.
	 */
	private void removeCommands() {
		try {
			removeCommand(clickCommand);
			removeCommand(optionCommand);
			removeCommand(skipCommand);
			removeCommand(optionExitCommand);
			removeCommand(exitCommand);
		} catch (Exception e) {
			System.out.println("Exception in showOptionMenu " + e);
		}
	}

	/**
	 * The loader's Vector carries the image at index 0 and the click URL at index 1. With an
	 * image, the ad is painted at once through serviceRepaints, the timer stops and two commands
	 * appear. The second command leads to Skip when exitOnEnd is true and to Exit otherwise.
	 */
	public final void adsReceived(Vector vector) {
		adImage = (Image) vector.elementAt(0);
		adUrl = (String) vector.elementAt(1);
		if (adImage != null) {
			if (exitOnEnd) {
				repaint();
				serviceRepaints();
				removeCommands();
				clickCommand = new Command("Click", Command.OK, 1);
				optionCommand = new Command("Option", Command.OK, 2);

				addCommand(clickCommand);
				addCommand(optionCommand);
				setCommandListener(this);
			} else {
				repaint();
				serviceRepaints();
				removeCommands();
				clickCommand = new Command("Click", Command.OK, 1);
				optionExitCommand = new Command("Option", Command.OK, 2);
				addCommand(clickCommand);
				addCommand(optionExitCommand);
				setCommandListener(this);
			}
			stopTimer();
			return;
		}
		// A reply with no image ends the splash the same way as a load error.
		if (exitOnEnd)
			midlet.initRateMe();
		else
			midlet.midpStop();
		stopTimer();
	}

	public final void adsReceivedError(int i) {
		if (exitOnEnd)
			midlet.initRateMe();
		else
			midlet.midpStop();
		stopTimer();
	}

	/**
	 * Click opens the ad link. Each Option command swaps the soft keys for a single Skip or Exit,
	 * and those in turn call initRateMe or midpStop.
	 */
	public final void commandAction(Command command, Displayable displayable) {
		if (command == clickCommand)
			openAdUrl();
		if (command == optionCommand) {
			repaint();
			serviceRepaints();
			removeCommands();
			skipCommand = new Command("Skip", Command.CANCEL, 3);
			addCommand(skipCommand);
			setCommandListener(this);
		}
		if (command == optionExitCommand) {
			repaint();
			serviceRepaints();
			removeCommands();
			exitCommand = new Command("Exit", Command.EXIT, 3);
			addCommand(exitCommand);
			setCommandListener(this);
		}
		if (command == skipCommand)
			midlet.initRateMe();
		if (command == exitCommand)
			midlet.midpStop();
	}

	// Opens the ad's link on the platform
	private void openAdUrl() {
		try {
			// platformRequest throws ConnectionNotFoundException when the platform cannot handle
			// the URL. The error is only printed, and the splash stays on screen.
			midlet.platformRequest(adUrl);
		} catch (ConnectionNotFoundException e) {
			System.out.println("Exception commandAction : " + e);
		}
	}
}
