/*
 * Runs one game screen. A java.util.Timer schedules a GameRefreshTask every 100 ms, and paint
 * picks what to draw from state, sizeValid and the static round flags. Pointer presses handle the
 * back icon, the two banners, the sound toggle and firing through GameView. Releases go to the ad
 * or the stage menu, resume a pause and release fire. reset calls gameView.resetGame, so it can
 * only run after the constructor has built gameView. The enemy loaders replace public static
 * sprites that other classes read.
 */
package DallaVik;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.GameMenu;
import unnamed.GameView;

/**
 * Full-screen canvas that draws the game round, the full-screen ad, or an orientation warning. Most
 * round state is static, so every instance shares it.
 */
public final class GameCanvas extends Canvas {
	public Midlet midlet;
	private Timer timer;
	public GameView gameView;
	private GameMenu gameMenu;
	private SoundPlayer sound;
	/**
	 * Period of the refresh timer in milliseconds; ten ticks of it make the ready countdown in
	 * tickPauseTimer.
	 */
	private int timerPeriod = 100;
	/**
	 * Captured once at class load. sizeChanged compares the live size against Config, not
	 * against these copies.
	 */
	private static int screenWidth = Config.screenWidth;
	private static int screenHeight = Config.screenHeight;

	FullScreenAd fullScreenAd;
	private Image gameOverImage;
	private Image pauseImage;
	/**
	 * Bold small monospace font for the best and current scores on the score panel.
	 */
	public static Font font = Font.getFont(Font.FACE_MONOSPACE,
			Font.STYLE_BOLD, Font.SIZE_SMALL);
	/**
	 * Counts timer ticks while showReady is set.
	 */
	private static int pauseTicks = 0;

	/**
	 * Paints of the game-over image so far; once it reaches 20 the round ends.
	 */
	private static int gameOverFrames;
	/**
	 * Caps at 20 the paints after game over that may switch to the ad state or set gameWon.
	 */
	private static int scoreFrames;

	/**
	 * Chooses which banner gets the yellow highlight: 0 marks the top logo and itemCount + 1 the
	 * bottom promo. With the reset values focusIndex 1 and itemCount 1, neither matches (1 is not
	 * 0 or 2), so no highlight is drawn.
	 */
	private int focusIndex = 1;
	private int minSize = 0;
	private int maxSize = 0;
	private static int itemCount = 1;
	public static int score = 0;
	/**
	 * Frame of the two-frame sound button: 0 while sound is on, 1 while muted. pointerPressed
	 * flips it.
	 */
	private static int buttonState;
	private static Image readyImage;
	public static boolean paused = false;
	private static boolean gameWon = false;

	public static int STATE_GAME = 1;
	/**
	 * Only pointerReleased checks this value, where it counts as a game state alongside
	 * STATE_GAME.
	 */
	private static int STATE_PAUSE = 2;
	private static int STATE_AD = 3;

	/**
	 * reset picks STATE_AD when an ad image is loaded, so a new round opens on the ad. paint also
	 * switches to it after game over.
	 */
	public static int state = STATE_GAME;

	/**
	 * While false, paint shows only the orientation message and pointerReleased ignores every
	 * release.
	 */
	private boolean sizeValid = true;

	private static Image enemy2Image;
	private static Image enemy1Image;
	private static Image scoreImage;
	private static Image soundIcon;
	public static Sprite enemy2Sprite;
	public static Sprite enemy1Sprite;
	private static Sprite soundSprite;
	private static int highScore = 0;
	public static boolean showReady = false;
	public static boolean running = true;
	public static boolean gameOver = false;
	/**
	 * Lets the stage menu take releases. paint clears it as soon as a round draws, and only reset
	 * sets it again.
	 */
	private static boolean canTouch = true;
	public static boolean soundOn = true;
	/**
	 * Read by FullScreenAd when it is closed or opened.
	 */
	public boolean adPending = false;
	public boolean adWasShown = false;
	public boolean ready = false;
	/**
	 * The normal enemy frame, which the layers use as their unit of layout.
	 */
	public static Sprite unitImage;

	GameCanvas(Midlet midlet) {
		this.setFullScreenMode(true);
		this.midlet = midlet;
		// minSize and maxSize hold the shorter and longer side whatever the orientation, and are
		// passed to fullScreenAd.loadImages.
		if (screenWidth < screenHeight) {
			this.minSize = screenWidth;
			this.maxSize = screenHeight;
		} else {
			this.minSize = screenHeight;
			this.maxSize = screenWidth;
		}

		fullScreenAd = new FullScreenAd(this.midlet, this);
		try {
			// The score panel fills the screen. The overlays below are 0.8333 of the width and a
			// quarter of the height, e.g. 200 by 80 on a 240 by 320 screen.
			scoreImage = ImageCanvas.resizeImage(Image
					.createImage("/res/item/background/score.png"),
					screenWidth, screenHeight);

			readyImage = ImageCanvas.resizeImage(Image
							.createImage("/res/item/decorator/ready.png"),
							(int) (screenWidth * 0.8333333333333334),
							(int) (screenHeight * 0.25));
			this.pauseImage = ImageCanvas.resizeImage(Image.createImage("/res/item/decorator/pause.png"), (int) (screenWidth * 0.8333333333333334),
					(int) (screenHeight * 0.25));
			ImageCanvas
					.resizeImage(Image
							.createImage("/res/item/decorator/win.png"),
							(int) (screenWidth * 0.8333333333333334),
							(int) (screenHeight * 0.25));
			this.gameOverImage = ImageCanvas.resizeImage(Image
					.createImage("/res/item/decorator/gameover.png"),
					(int) (screenWidth * 0.8333333333333334),
					(int) (screenHeight * 0.25));
		} catch (java.io.IOException iOException) {
			iOException.printStackTrace();
		}

		this.fullScreenAd.loadImages(this.minSize, this.maxSize);
		// The sprites and the sound icon are built before GameView and GameMenu are constructed,
		// so these static fields are already set when those constructors run.
		loadEnemiesNormal();
		loadSoundIcon();
		// The icon was scaled to twice the button width, which keeps its width even, so Sprite can
		// cut it into two whole frames for buttonState 0 and 1.
		soundSprite = new Sprite(soundIcon, soundIcon.getWidth() / 2,
				soundIcon.getHeight());
		this.gameView = new GameView(this);
		this.gameMenu = new GameMenu(this);
		this.sound = new SoundPlayer();
		// Each canvas creates its timer once. GameRefreshTask first runs after 1 ms, then every
		// timerPeriod (100) ms.
		if (this.timer == null) {
			this.timer = new Timer();
			this.timer.schedule(new GameRefreshTask(this), 1L, this.timerPeriod);
		}
	}

	/**
	 * Shows the stage menu first.
	 */
	public final void init() {
		reset();
	}

	/**
	 * One tick of the refresh timer.
	 */
	public final void update() {
		tickPauseTimer();
	}

	/**
	 * Puts every round flag back to its start value. With running false, paint shows the stage
	 * menu. highScore is zeroed here but reloaded from storage on each game-state paint.
	 */
	public final void reset() {
		if (FullScreenAd.adImage != null) {
			state = STATE_AD;
		} else {
			state = STATE_GAME;
		}
		pauseTicks = 0;
		gameView.resetGame();
		soundOn = true;
		buttonState = 0;
		GameMenu.resetMenu();
		gameOverFrames = 0;
		scoreFrames = 0;
		highScore = 0;
		this.focusIndex = 1;
		itemCount = 1;
		score = 0;
		showReady = false;
		running = false;
		canTouch = true;
		paused = false;
		gameWon = false;
		gameOver = false;
	}

	/**
	 * Any size other than the startup Config size makes paint show the orientation message and stop
	 * the round. Returning to the startup size restores normal painting.
	 */
	protected final void sizeChanged(int width, int height) {
		if ((width == Config.screenWidth) && (height == Config.screenHeight)) {
			sizeValid = true;
		} else {
			sizeValid = false;
		}
	}

	/**
	 * On any failure soundIcon keeps its old value, which is null on the first call; the
	 * constructor then reads its size for soundSprite.
	 */
	private static void loadSoundIcon() {
		try {
			int width = (int) (screenWidth * 0.13333333333333333);
			int iconWidth = width << 1;
			int iconHeight = (int) (screenHeight * 0.05);
			soundIcon = ImageCanvas
					.resizeImage(Image.createImage("/res/item/gameobject/sound.png"),
							iconWidth, iconHeight);
		} catch (Exception exception) {
			return;
		}
	}

	/**
	 * Each enemy image is a strip of 10 frames. It is requested at ten frame widths and cut back
	 * into frames of width / 10. Only this loader also points unitImage at the new enemy2Sprite.
	 */
	public static void loadEnemiesNormal() {
		int width = (int) (screenWidth * 0.14166666666666666);
		int widthX10 = width * 10;
		int height = (int) (screenHeight * 0.140625);
		try {
			enemy2Image = ImageCanvas
					.resizeImage(Image.createImage("/res/item/gameobject/enemy2.png"),
							widthX10, height);
			enemy1Image = ImageCanvas
					.resizeImage(Image.createImage("/res/item/gameobject/enemy1.png"),
							widthX10, height);
		} catch (java.io.IOException iOException) {
			iOException.printStackTrace();
		}
		enemy2Sprite = new Sprite(enemy2Image, enemy2Image.getWidth() / 10,
				enemy2Image.getHeight());
		enemy1Sprite = new Sprite(enemy1Image, enemy1Image.getWidth() / 10,
				enemy1Image.getHeight());
		unitImage = enemy2Sprite;
		System.out.println("enemy width" + enemy2Sprite.getWidth());
	}

	/**
	 * Uses the same 10-frame layout, larger: on a 240-wide screen a frame is 60 px (240 * 0.25)
	 * and the strip 600 px. unitImage keeps the sprite from the last loadEnemiesNormal call.
	 */
	public static void loadEnemiesLarge() {
		int width = (int) (screenWidth * 0.25);
		int widthX10 = width * 10;
		int height = (int) (screenHeight * 0.171875);
		try {
			enemy2Image = ImageCanvas.resizeImage(Image.createImage("/res/item/gameobject/enemy2.png"), widthX10, height);
			enemy1Image = ImageCanvas
					.resizeImage(Image.createImage("/res/item/gameobject/enemy1.png"), widthX10, height);
		} catch (java.io.IOException iOException) {
			iOException.printStackTrace();
		}
		enemy2Sprite = new Sprite(enemy2Image, enemy2Image.getWidth() / 10,
				enemy2Image.getHeight());
		enemy1Sprite = new Sprite(enemy1Image, enemy1Image.getWidth() / 10,
				enemy1Image.getHeight());
	}

	/**
	 * Uses the same layout, smaller; it also leaves unitImage unchanged.
	 */
	public static void loadEnemiesCompact() {
		int width = (int) (screenWidth * 0.10416666666666669);
		int widthX10 = width * 10;
		int height = (int) (screenHeight * 0.078125);
		try {
			enemy2Image = ImageCanvas.resizeImage(Image.createImage("/res/item/gameobject/enemy2.png"), widthX10, height);
			enemy1Image = ImageCanvas
					.resizeImage(Image.createImage("/res/item/gameobject/enemy1.png"), widthX10, height);
		} catch (java.io.IOException iOException) {
			iOException.printStackTrace();
		}
		enemy2Sprite = new Sprite(enemy2Image, enemy2Image.getWidth() / 10, enemy2Image.getHeight());
		enemy1Sprite = new Sprite(enemy1Image, enemy1Image.getWidth() / 10, enemy1Image.getHeight());
	}

	/**
	 * Hiding the canvas pauses the round. Play resumes only after a release inside the play area
	 * in pointerReleased.
	 */
	protected final void hideNotify() {
		super.hideNotify();
		paused = true;
	}

	protected final void paint(Graphics g) {
		if (sizeValid) {
			// Layers are drawn in order, each covering the ones before it: background, menu,
			// round, sound button, ready, game over, pause, score panel, banners, back icon.
			g.setColor(25, 25, 25);
			g.fillRect(0, 0, screenWidth, screenHeight);
			g.setClip(0, 0, screenWidth, screenHeight);
			g.setColor(255, 255, 255);
			if (state == STATE_GAME) {
				g.drawImage(ImageCanvas.background, screenWidth / 2,
						screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
				// The stage menu shows only between rounds, while nothing is running and no result
				// is on screen.
				if (!gameOver && !gameWon && !running) {
					this.gameMenu.paint(g);
				}
				if (running) {
					canTouch = false;
					this.gameView.draw(g);
					soundSprite.setFrame(buttonState);
					soundSprite.setPosition(screenWidth - soundSprite.getWidth(),
							50 + soundSprite.getHeight());
					soundSprite.paint(g);
					if (showReady) {
						g.drawImage(readyImage, screenWidth / 2,
								screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
					}
				}
				// Runs on every game-state paint. Afterwards highScore is never below score.
				loadHighScore();
				// Game over shows its image for 20 frames. After that the round stops and moves to
				// the full-screen ad if one is loaded, otherwise to the score panel.
				if (gameOver) {
					if (gameOverFrames < 20) {
						g.drawImage(gameOverImage, screenWidth / 2,
								screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
						gameOverFrames++;
					} else {
						running = false;
						// Trace: with gameOverFrames starting at 0, paints 1 to 20 draw the image.
						// Paint 21 stops the round and moves on, and scoreFrames stops counting at
						// 20.
						if (scoreFrames < 20) {
							scoreFrames++;
							if (FullScreenAd.adImage != null) {
								state = STATE_AD;
							} else {
								gameWon = true;
							}
						}
					}
				}

				// The pause image is drawn half its own height above center. It is hidden once the
				// score panel shows.
				if (paused && !gameWon) {
					g.drawImage(pauseImage, screenWidth / 2,
							screenHeight / 2 - pauseImage.getHeight() / 2,
							Graphics.HCENTER | Graphics.VCENTER);
				}
				if (gameWon) {
					if (score > highScore) {
						highScore = score;
						RecordStorage.writeRecord("MAXscore", String.valueOf(highScore));
					}
					g.setFont(font);
					g.setColor(89, 45, 0);
					g.drawImage(scoreImage, screenWidth / 2,
							screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
					// The best score sits an eighth of the panel height below center; the current
					// score sits a fourteenth of the screen height above it.
					g.drawString(
							String.valueOf(highScore),
							screenWidth / 2,
							screenHeight / 2
									+ scoreImage.getHeight() / 8,
							Graphics.HCENTER | Graphics.TOP);
					g.drawString(
							String.valueOf(score),
							screenWidth / 2,
							screenHeight / 2
									- screenHeight / 14,
							Graphics.HCENTER | Graphics.TOP);
				}
				// Banners and back icon come last, so they stay on top of every game-state layer.
				// The ad state draws neither.
				drawLaneBars(g);
				g.drawImage(ImageCanvas.backIcon,
						screenWidth - ImageCanvas.backIcon.getWidth(),
						screenHeight - ImageCanvas.backIcon.getHeight(), Graphics.TOP | Graphics.LEFT);

			} else if (state == STATE_AD) {
				this.fullScreenAd.paint(g);
			}
		} else {
			// The round stays stopped while the wrong size lasts. The text is placed with
			// getWidth, since the cached sizes no longer match the screen.
			running = false;
			g.setColor(25, 25, 25);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setColor(255, 255, 255);

			g.drawString("screen orientation change", getWidth() / 2, 55, Graphics.HCENTER | Graphics.TOP);
			g.drawString("is not supported", getWidth() / 2, 75, Graphics.HCENTER | Graphics.TOP);
			g.drawString("Please switch back to", getWidth() / 2, 95, Graphics.HCENTER | Graphics.TOP);
			g.drawString("previous screen orientation", getWidth() / 2, 115,
					Graphics.HCENTER | Graphics.TOP);
		}
	}

	/**
	 * An empty record gives 0. Text that fails to parse keeps the previous highScore. Then, if
	 * score has reached that value or it is 0, score becomes the best and is written back: stored
	 * 120 with score 150 writes 150.
	 */
	private static void loadHighScore() {
		String string;
		if ((string = RecordStorage.readRecord("HighScore")).length() == 0) {
			highScore = 0;
		} else {
			try {
				highScore = Integer.parseInt(string);
			} catch (NumberFormatException numberFormatException) {
			}
		}
		if (highScore <= score || highScore == 0) {
			highScore = score;
			RecordStorage.writeRecord("HighScore", String.valueOf(highScore));
		}
	}

	/**
	 * Each highlight strip is filled first and its banner drawn over it. The top strip is 2 px
	 * taller than the logo; the bottom one starts 2 px above the promo. Any exception silently
	 * skips the rest.
	 */
	private void drawLaneBars(Graphics graphics) {
		try {
			if (this.focusIndex == 0) {
				graphics.setColor(246, 234, 46);
				graphics.fillRect(0, -HudConfig.offsetY, HudConfig.logo.getWidth(), HudConfig.logo.getHeight() + 2);
			}
			if (this.focusIndex == itemCount + 1) {
				graphics.setColor(246, 234, 46);
				graphics.fillRect(0, screenHeight - HudConfig.promo.getHeight() - 2 + HudConfig.offsetY, HudConfig.promo.getWidth(), HudConfig.promo.getHeight());
			}
			// offsetY pushes the bottom banner down and the top banner up by the same amount.
			graphics.drawImage(HudConfig.promo, 0,
					(screenHeight - HudConfig.promo.getHeight()) + HudConfig.offsetY, 0);
			graphics.drawImage(HudConfig.logo, 0, -HudConfig.offsetY,
					0);
			return;
		} catch (Exception exception) {
			return;
		}
	}

	/**
	 * The hit tests run in order and the first match wins: back icon in the bottom-right corner,
	 * top banner, bottom banner, then the play area. Presses are handled in any state and at any
	 * size.
	 */
	protected final void pointerPressed(int x, int y) {
		if ((x > screenWidth - ImageCanvas.backIcon.getWidth())
				&& (y > screenHeight - ImageCanvas.backIcon.getHeight())) {
			// Between rounds, the back icon goes to the main menu. During a round it restarts
			// instead: normal enemies, a fresh game screen, reset, both sounds stopped, and
			// GameView's shared images dropped.
			if (!running) {
				this.midlet.StartMenuScreen();
				return;
			}
			GameCanvas.loadEnemiesNormal();
			this.midlet.StartGameScreen();
			gameWon = false;
			showReady = false;

			this.reset();

			if (Midlet.isSoundOn) {
				sound.stopGun();
			}
			if (Midlet.isSoundOn) {
				sound.stopMachine();
			}
			GameView.scopeImage = null;
			GameView.bulletImage = null;
			GameView.bloodImage = null;
			GameView.hitImage = null;
			GameView.scopeSprite = null;
			GameView.bulletSprite = null;
			GameView.bloodSprite = null;
			GameView.hitSprite = null;
			return;
		}

		// A banner tap pauses the round and stops both sounds before handing the URL to the
		// platform. A failing request is ignored.
		if (y < HudConfig.logo.getHeight()) {
			System.out.println("Top ADS");
			paused = true;
			if (Midlet.isSoundOn) {
				this.sound.stopGun();
				this.sound.stopMachine();
			}
			try {
				this.midlet.platformRequest(HudConfig.logoUrl);
			} catch (Exception exception) {
			}

		} else if (y >= screenHeight - HudConfig.promo.getHeight()) {
			System.out.println("Bottum ADS");
			paused = true;
			if (Midlet.isSoundOn) {
				this.sound.stopGun();
				this.sound.stopMachine();
			}
			try {
				this.midlet.platformRequest(HudConfig.promoUrl);
			} catch (Exception exception) {
			}

		} else {
			if (running) {
				if ((x > soundSprite.getX())
						&& (x < soundSprite.getX() + soundSprite.getWidth())) {
					// The vertical bounds run from the logo height minus offsetY plus one button
					// height down to the button's bottom edge. Both toggle directions use the same
					// bounds.
					if (buttonState == 0 && (y > HudConfig.logo.getHeight() - HudConfig.offsetY + soundSprite.getHeight()) && (y < soundSprite.getY()
							+ soundSprite.getHeight())) {
						buttonState = 1;
						soundOn = false;
						if (Midlet.isSoundOn) {
							sound.stopGun();
							sound.stopMachine();
						}
					} else if ((buttonState == 1)
							&& (y > HudConfig.logo.getHeight() - HudConfig.offsetY + soundSprite.getHeight()) && (y < soundSprite.getY()
							+ soundSprite.getHeight())) {
						buttonState = 0;
						soundOn = true;
						if (Midlet.isSoundOn) {
							sound.playMachine();
						}
					}
				}
				// Firing needs a running round with no pause, game over or ready overlay. A tap on
				// the sound button also fires when these hold.
				if ((running) && (!gameOver) && (!paused) && (!showReady)) {
					this.gameView.fireAt(x, y);
				}
			}
		}
	}

	protected final void pointerReleased(int x, int y) {
		if (sizeValid) {
			if ((state != STATE_GAME) && (state != STATE_PAUSE)) {
				// Any state other than game or pause sends releases to the ad.
				this.fullScreenAd.handlePointer(x, y);
			} else {
				if (canTouch && !running && !paused) {
					this.gameMenu.onPointerPressed(x, y);
				}

				// paused is cleared before the check below, so the same release that resumes play
				// also reaches GameView.releaseFire.
				if (x > 0 && x < screenWidth && y > HudConfig.logo.getHeight()
						&& y < screenHeight - HudConfig.logo.getHeight() && paused) {
					paused = false;
				}

				if ((running) && (!gameOver) && (!paused) && (!showReady)) {
					GameView.releaseFire(x, y);
				}
			}
		}
	}

	/**
	 * Counts only while showReady is set. After 10 ticks, about one second at the 100 ms period,
	 * the ready overlay is cleared and the count restarts at 0.
	 */
	public static void tickPauseTimer() {
		if (showReady) {
			pauseTicks++;
		}
		if (pauseTicks == 10) {
			showReady = false;
			pauseTicks = 0;
		}
	}
}
