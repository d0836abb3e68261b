/*
 * Runs the shooting screen. draw paints the layer chosen by GameMenu.menuStage, the gun pointer
 * and the countdown strip, and it also advances the game on every call. fireAt and releaseFire
 * turn touches into fireRequested, and a fire while the pointer overlaps an enemy sprite spends
 * one of seven shots. When the shots run out, ten held frames pass; then a new random lane is
 * picked, layouts are rebuilt, 100 points are added and an enemy size is loaded for the scene and
 * lane. moveTargets slides the current lane's target to its stop and starts the countdown once it
 * has waited there.
 */
package unnamed;

import DallaVik.Config;
import DallaVik.GameCanvas;
import DallaVik.HudConfig;
import DallaVik.ImageCanvas;
import DallaVik.Midlet;
import DallaVik.SoundPlayer;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GameView {

	// The scene layers; draw paints the one chosen by GameMenu.menuStage.
	private FrontLayer frontLayer;
	private GunPointer gunPointer;
	private SoundPlayer soundPlayer;
	private MiddleLayer middleLayer;
	private BackLayer backLayer;
	private UpperLayer upperLayer;
	private LowerLayer lowerLayer;

	private GameCanvas gameCanvas;
	/**
	 * Set by fireAt, and cleared by releaseFire or as soon as draw counts a hit.
	 */
	public static boolean fireRequested = false;

	private static int shotsTaken;
	private static int nextLane;
	private static int showCounter = 0;
	private static int leftWaitCount = 0;
	/**
	 * The constructor's call to resetGame replaces this initial 4 with 7.
	 */
	private static int ammoRemaining = 4;
	/**
	 * Drops by one every fifth draw while the timer runs, so 100 units last 500 draw calls.
	 */
	private static int timerCountdown = 100;
	private int rightWaitCount;
	private static int trackTimerTick = 1;
	private static int screenWidth = Config.screenWidth;
	private static int screenHeight = Config.screenHeight;

	// When true, the on-screen countdown timer is running.
	private boolean countdownRunning = false;

	// Image drawn as the HUD strip behind the countdown
	private Image stripImage;

	// Frame indices used for animations
	private static int leftTargetFrame = 6;
	/**
	 * Enemy frame cycles: left targets show frames 6 to 9 while approaching and 2 to 5 after
	 * waiting, while right targets show 3 down to 0 and then 4 to 7. Both hold frame 5 while
	 * waiting, and running out of shots sets rightTargetFrame to 9 and leftTargetFrame to 0.
	 */
	private static int rightTargetFrame = 3;

	// Static background images shared across scenes
	public static Image bg5img1;
	/**
	 * Filled by the loadScene methods below; each stays null until its scene has been loaded.
	 */
	public static Image bg5img2;
	public static Image bg3img2;
	public static Image bg4img1;
	public static Image bg4img3;
	public static Image bg2img2;
	public static Image bg3img3;
	public static Image bg2img1;
	public static Image bg1img2;
	public static Image bgImage;

	// Released by GameCanvas when a round restarts
	public static Image scopeImage;
	public static Image bulletImage;
	public static Image bloodImage;
	public static Image hitImage;
	public static Sprite scopeSprite;
	public static Sprite bulletSprite;
	public static Sprite bloodSprite;
	public static Sprite hitSprite;

	/**
	 * Index into the lane and target arrays passed to moveTargets. draw sets it to a random value
	 * modulo 5.
	 */
	public static int currentLane = 0;
	private static int previousLane = 0;

	/**
	 * The layers must exist before resetGame runs, since it calls their computeLayout. soundPlayer
	 * is left null when sound is off at this point, and later uses check Midlet.isSoundOn first.
	 */
	public GameView(GameCanvas gc) {
		// Build layers and initialize HUD bitmaps
		this.gameCanvas = gc;
		this.frontLayer = new FrontLayer(this);
		this.gunPointer = new GunPointer(this);
		if (Midlet.isSoundOn) {
			this.soundPlayer = new SoundPlayer();
		}
		this.middleLayer = new MiddleLayer(this);
		this.backLayer = new BackLayer(this);
		this.upperLayer = new UpperLayer(this);
		this.lowerLayer = new LowerLayer(this);
		try {
			this.stripImage = ImageCanvas
					.resizeImage(Image.createImage("/res/item/gameobject/strip.png"),
							100, 35);
		} catch (IOException f) {
			f.printStackTrace();
		}
		resetGame();
	}

	/**
	 * Each loader scales two backgrounds to the screen size. An IOException is printed, and a
	 * field whose load failed keeps its previous value.
	 */
	public static void loadSceneFive() {
		System.out.println("in 5 loads");
		try {
			bg5img1 = ImageCanvas.resizeImage(
					Image.createImage("/res/item/background/scene5back.png"),
					screenWidth, screenHeight);
			bg5img2 = ImageCanvas.resizeImage(
					Image.createImage("/res/item/background/scene5front.png"),
					screenWidth, screenHeight);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	public static void loadSceneOne() {
		try {
			bgImage = ImageCanvas
					.resizeImage(Image.createImage("/res/item/background/bg.png"),
							screenWidth, screenHeight);
			bg1img2 = ImageCanvas.resizeImage(
					Image.createImage("/res/item/background/bg1back.png"),
					screenWidth, screenHeight);
		} catch (IOException e2) {
			e2.printStackTrace();
		}

	}

	public static void loadSceneThree() {
		try {
			bg3img2 = ImageCanvas.resizeImage(
					Image.createImage("/res/item/background/scenethird.png"),
					screenWidth, screenHeight);
			bg3img3 = ImageCanvas.resizeImage(
					Image.createImage("/res/item/background/scene3back.png"),
					screenWidth, screenHeight);
		} catch (IOException e3) {
			e3.printStackTrace();
		}
	}

	public static void loadSceneFour() {
		try {
			bg4img3 = ImageCanvas.resizeImage(
					Image.createImage("/res/item/background/scene4back.png"),
					screenWidth, screenHeight);
			bg4img1 = ImageCanvas.resizeImage(
					Image.createImage("/res/item/background/scene4front.png"),
					screenWidth, screenHeight);
		} catch (IOException e4) {
			e4.printStackTrace();
		}
	}

	public static void loadSceneTwo() {
		try {
			bg2img2 = ImageCanvas
					.resizeImage(Image.createImage("/res/item/background/scene2.png"),
							screenWidth, screenHeight);
			bg2img1 = ImageCanvas.resizeImage(
					Image.createImage("/res/item/background/scene2back.png"),
					screenWidth, screenHeight);
		} catch (IOException e5) {
			e5.printStackTrace();
		}
	}

	// Called by GameMenu when a stage is bought
	public final void onStage1() {
		loadSceneOne();
	}

	public final void onStage2() {
		loadSceneTwo();
	}

	public final void onStage3() {
		loadSceneThree();
	}

	public final void onStage4() {
		loadSceneFour();
	}

	public final void onStage5() {
		loadSceneFive();
	}

	public final void resetGame() {
		// Reset counters and recompute all visual layouts for the
		// newly-started (or restarted) game session.
		ammoRemaining = 7;
		shotsTaken = 0;
		trackTimerTick = 1;
		showCounter = 0;
		timerCountdown = 100;
		leftTargetFrame = 6;
		rightTargetFrame = 3;
		currentLane = 0;
		this.countdownRunning = false;

		this.frontLayer.computeLayout();
		GunPointer.resetPointer();
		this.middleLayer.computeLayout();
		this.backLayer.computeLayout();
		this.upperLayer.computeLayout();
	}

	public final void draw(Graphics g) {
		// Render the active scene, the pointer, the HUD strip and the
		// countdown.
		if (GameMenu.menuStage == 1) {
			// Scenes 1 to 5 map to MiddleLayer, FrontLayer, BackLayer, UpperLayer and LowerLayer;
			// any other menuStage draws no layer.
			this.middleLayer.paint(g);
		}
		if (GameMenu.menuStage == 2) {
			this.frontLayer.paint(g);
		}
		if (GameMenu.menuStage == 3) {
			this.backLayer.paint(g);
		}
		if (GameMenu.menuStage == 4) {
			this.upperLayer.paint(g);
		}
		if (GameMenu.menuStage == 5) {
			this.lowerLayer.paint(g);
		}
		// Draw the gun pointer
		GunPointer.paint(g);

		// HUD countdown logic: decrement timer only while the timer is
		// running and the game is active (not at menu/resume/game over).
		if (this.countdownRunning && !GameCanvas.paused
				&& !GameCanvas.gameOver && !GameCanvas.showReady) {
			// trackTimerTick counts 1, 2, 3, 4, 5. At 5 it goes back to 1 and timerCountdown drops
			// by one.
			if (trackTimerTick % 5 == 0) {
				trackTimerTick = 1;
				timerCountdown--;
			} else {
				trackTimerTick++;
			}
		}
		// Raise game over when time expires
		if (timerCountdown <= 0 && !GameCanvas.gameOver) {
			// The gameOver check means checkRateMe runs once when time runs out, not on every
			// later draw.
			GameCanvas.gameOver = true;
			this.gameCanvas.midlet.checkRateMe();
		}
		// A fire request that hits an enemy lowers ammoRemaining once. MicroEmulator's pixel-level
		// test reads a one-row strip's frame by rows instead of columns and throws for any frame
		// past 0, so the frame rectangles are compared.
		if (GunPointer.pointerSprite.collidesWith(GameCanvas.enemy2Sprite, false)
				|| GunPointer.pointerSprite.collidesWith(
						GameCanvas.enemy1Sprite, false)) {
			// Clearing fireRequested here keeps a single touch from spending a shot on every frame
			// in which it overlaps an enemy.
			if (fireRequested) {
				ammoRemaining--;
				fireRequested = false;
			}
		}
		if (ammoRemaining <= 0) {
			// Holds the final frames for ten draws, and the machine sound is stopped on each of
			// them.
			if (showCounter < 10) {
				// Hold the final animation frames for a short period
				rightTargetFrame = 9;
				leftTargetFrame = 0;
				if (Midlet.isSoundOn) {
					this.soundPlayer.stopMachine();
				}
				showCounter++;
			} else {
				// Reset/prepare new layout for the next round of targets
				showCounter = 0;
				MiddleLayer.computeSharedLayout();
				FrontLayer.computeSharedLayout();
				BackLayer.computeSharedLayout();
				this.upperLayer.computeSharedLayout();
				LowerLayer.computeSharedLayout();
				// Randomly select the lane of the next target
				Random random = new Random();
				nextLane = Math.abs(random.nextInt()) % 5;
				// If the same lane comes up again, nothing is reset and the shots stay at zero.
				// showCounter restarts, so another ten held draws pass before the next pick.
				if (nextLane != previousLane) {
					System.out.println("valu of x.........." + nextLane);
					currentLane = nextLane;
					ammoRemaining = 7;
					shotsTaken++;
					this.countdownRunning = false;
					GameCanvas.score += 100;
					// Enemy size depends on scene and lane. For example, in scene 3 lane 0 loads
					// normal, lane 3 loads compact, and lanes 1, 2 and 4 load large.
					if (GameMenu.menuStage == 3) {
						if (currentLane == 1 || currentLane == 2
								|| currentLane == 4) {
							GameCanvas.loadEnemiesLarge();
						}
						if (currentLane == 0) {
							GameCanvas.loadEnemiesNormal();
						}
						if (currentLane == 3) {
							GameCanvas.loadEnemiesCompact();
						}
					}
					if (GameMenu.menuStage == 2) {
						if (currentLane == 3 || currentLane == 4) {
							GameCanvas.loadEnemiesLarge();
						} else if (currentLane == 1) {
							GameCanvas.loadEnemiesCompact();
						} else {
							GameCanvas.loadEnemiesNormal();
						}
					}
					if (GameMenu.menuStage == 4) {
						if (currentLane == 2) {
							GameCanvas.loadEnemiesLarge();
						} else if (currentLane == 1) {
							GameCanvas.loadEnemiesCompact();
						} else {
							GameCanvas.loadEnemiesNormal();
						}
					}
					if (GameMenu.menuStage == 1) {
						if (currentLane == 1) {
							GameCanvas.loadEnemiesLarge();
						} else {
							GameCanvas.loadEnemiesNormal();
						}
					}
					if (GameMenu.menuStage == 5) {
						if (currentLane == 2 || currentLane == 3) {
							GameCanvas.loadEnemiesLarge();
						} else {
							GameCanvas.loadEnemiesNormal();
						}
					}
				}
				previousLane = nextLane;
			}
		}
		// Draw the HUD strip and the countdown
		g.drawImage(this.stripImage, 0, 50 - HudConfig.offsetY, Graphics.TOP | Graphics.LEFT);
		g.setColor(0, 0, 0);
		String countdownText = " " + timerCountdown;
		int stringX = 65;
		int stringY = 50 - HudConfig.offsetY
				+ GameCanvas.font.getHeight() / 2;
		g.drawString(countdownText, stringX, stringY, Graphics.LEFT | Graphics.TOP);
	}

	/**
	 * lane holds each lane's current x, and target holds its stop x. A target left of centre moves
	 * right by a sixth of enemy2Sprite's width per call until it reaches or passes its stop. A
	 * target right of centre moves left by the same step, and one exactly at the centre is not
	 * moved.
	 */
	public final void moveTargets(int[] lane, int[] target) {
		// Animate targets towards their laneTarget positions and icon frames
		if (lane[currentLane] < screenWidth / 2 && ammoRemaining > 0) {
			if (lane[currentLane] < target[currentLane]) {
				lane[currentLane] = lane[currentLane]
						+ GameCanvas.enemy2Sprite.getWidth() / 6;
				if (leftTargetFrame < 9) {
					leftTargetFrame++;
				} else {
					leftTargetFrame = 6;
				}
			} else {
				// At the stop, 30 calls show the waiting frame, then one call plays the sound,
				// starts the countdown and advances the frame. leftWaitCount then restarts, so this
				// repeats every 31 calls.
				if (leftWaitCount < 30) {
					leftWaitCount++;
					leftTargetFrame = 5;
				} else {
					if (GameCanvas.soundOn && Midlet.isSoundOn) {
						this.soundPlayer.playMachine();
					}
					countdownRunning = true;
					leftWaitCount = 0;
					if (leftTargetFrame < 5) {
						leftTargetFrame++;
					} else {
						leftTargetFrame = 2;
					}
				}
			}
		}

		if (lane[currentLane] > screenWidth / 2 && ammoRemaining > 0) {
			if (lane[currentLane] > target[currentLane]) {

				lane[currentLane] = lane[currentLane]
						- GameCanvas.enemy2Sprite.getWidth() / 6;

				if (rightTargetFrame > 0) {
					rightTargetFrame--;
				} else {
					rightTargetFrame = 3;
				}
			} else {
				// Same wait-then-fire cycle as the left side, counted by rightWaitCount.
				if (rightWaitCount < 30) {
					rightWaitCount++;
					rightTargetFrame = 5;
				} else {
					rightWaitCount = 0;
					if (GameCanvas.soundOn && Midlet.isSoundOn) {
						this.soundPlayer.playMachine();
					}
					countdownRunning = true;
					if (rightTargetFrame < 7) {
						rightTargetFrame++;
					} else {
						rightTargetFrame = 4;
					}
				}
			}
		}
	}

	/**
	 * Touches at x <= 0 or in the top quarter (y <= 80 on a 320-high screen) are ignored.
	 * Otherwise the pointer is centred on the touch.
	 */
	public final void fireAt(int x, int y) {
		// Move/center the gun pointer on touch and request firing
		if (x <= 0 || y <= screenHeight / 4) {
			return;
		}
		GunPointer.pointerX = x - GunPointer.pointerSprite.getWidth() / 2;
		GunPointer.pointerY = y - GunPointer.pointerSprite.getHeight() / 2;
		fireRequested = true;
		if (GameCanvas.soundOn && Midlet.isSoundOn) {
			this.soundPlayer.playGun();
		}
	}

	/**
	 * Draws the target of the given lane: left of the screen centre with
	 * enemy2Sprite and the firing frame, otherwise with enemy1Sprite and the
	 * reload frame.
	 */

	public static void drawTarget(Graphics g, int[] x, int[] y, int lane) {

		if (x[lane] < screenWidth / 2) {
			GameCanvas.enemy2Sprite.setFrame(leftTargetFrame);
			GameCanvas.enemy2Sprite.setPosition(x[lane], y[lane]);
			GameCanvas.enemy2Sprite.paint(g);
		} else {
			GameCanvas.enemy1Sprite.setFrame(rightTargetFrame);
			GameCanvas.enemy1Sprite.setPosition(x[lane], y[lane]);
			GameCanvas.enemy1Sprite.paint(g);
		}
	}

	/**
	 * Uses the same bounds as fireAt, so a release in the ignored area leaves a pending fire set.
	 */
	public static void releaseFire(int x, int y) {
		// Called on touch-release to end the firing state
		if (x <= 0 || y <= screenHeight / 4) {
			return;
		}
		fireRequested = false;
	}
}
