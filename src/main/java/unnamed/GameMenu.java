/*
 * Shows the stage-selection menu: a five-frame sprite with one frame per stage, left and right
 * arrows to step between frames, and a buy button that starts the chosen stage. The constructor
 * scales every image to the current screen size, then resets the menu to the first frame. Taps on
 * the arrows step the frame within 0 to 4. A tap on the button sets menuStage to the frame plus
 * one, calls the matching GameView stage method and raises the ready flag. The button's hit area
 * comes from where paint last placed it, so paint must run before taps on it can land.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GameMenu {
   private Image leftArrowImage;
   private Image menuImage;
   private static Sprite menuSprite;
   private DallaVik.GameCanvas gameCanvas;
   private Image buyImage;
   private static Sprite buySprite;
   private Image rightArrowImage;
   public static int menuStage = 0;
   private static int screenWidth = DallaVik.Config.screenWidth;
   private static int screenHeight = DallaVik.Config.screenHeight;

   public GameMenu(DallaVik.GameCanvas gameCanvas) {
      this.gameCanvas = gameCanvas;

      try {
         // Each menu frame is five eighths of the screen width and the sheet holds five of them.
         // On a 240 by 320 screen a frame is 150 wide and the sheet is 750 by 150.
         int frameWidth = (int)(screenWidth * 0.625D);
         int sheetWidth = frameWidth * 5;
         int sheetHeight = (int)(screenHeight * 0.46875D);
         this.menuImage = DallaVik.ImageCanvas.resizeImage(Image.createImage("/res/item/gameobject/menu.png"), sheetWidth, sheetHeight);
         System.out.println("ininload iamges ");
      } catch (IOException e) {
         e.printStackTrace();
      }

      menuSprite = new Sprite(this.menuImage, this.menuImage.getWidth() / 5, this.menuImage.getHeight());
      this.loadArrowImages();
      this.loadBuyImage();
      System.out.println("ininconstruector gamemenu");
      resetMenu();
   }

   private void loadArrowImages() {
      int arrowWidth = (int)(screenWidth * 0.125D);
      int arrowHeight = (int)(screenHeight * 0.125D);

      try {
         this.leftArrowImage = DallaVik.ImageCanvas.resizeImage(Image.createImage("/res/item/decorator/left.png"), arrowWidth, arrowHeight);
         this.rightArrowImage = DallaVik.ImageCanvas.resizeImage(Image.createImage("/res/item/decorator/right.png"), arrowWidth, arrowHeight);
      } catch (IOException e) {
         e.printStackTrace();
      }

   }

   private void loadBuyImage() {
      // Each button frame is just under a third of the screen width, truncated, and the sheet
      // holds two frames side by side.
      int frameWidth = (int)(2 * screenWidth * 0.16666666666666663D);
      int sheetWidth = frameWidth << 1;
      int buttonHeight = (int)(screenHeight * 0.125D);

      try {
         this.buyImage = DallaVik.ImageCanvas.resizeImage(Image.createImage("/res/item/gameobject/buy.png"), sheetWidth, buttonHeight);
      } catch (IOException e) {
         e.printStackTrace();
      }

      buySprite = new Sprite(this.buyImage, this.buyImage.getWidth() / 2, this.buyImage.getHeight());
   }

   /**
    * This method is static but depends on menuSprite, so a GameMenu must have been constructed
    * before it is called.
    */
   public static void resetMenu() {
      menuStage = 0;
      menuSprite.setFrame(0);
   }

   public final void paint(Graphics graphics) {
      menuSprite.setPosition(screenWidth / 2 - menuSprite.getWidth() / 2, screenHeight / 2 - menuSprite.getHeight() / 2);
      menuSprite.paint(graphics);
      // Both arrows are vertically centred on the screen.
      graphics.drawImage(this.leftArrowImage, 0, screenHeight / 2 - this.leftArrowImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
      // The arrows are scaled to the same size, so the left arrow's height also centres the right
      // one.
      graphics.drawImage(this.rightArrowImage, screenWidth - this.rightArrowImage.getWidth(), screenHeight / 2 - this.leftArrowImage.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
      buySprite.setFrame(1);
      // offsetY shifts the button up or down from 50 pixels above the bottom edge.
      buySprite.setPosition(screenWidth / 2 - buySprite.getWidth() / 2, screenHeight - 50 + DallaVik.HudConfig.offsetY - buySprite.getHeight());
      buySprite.paint(graphics);
   }

   public final void onPointerPressed(int x, int y) {
      if (x > 0 && x < this.leftArrowImage.getWidth() && y > screenHeight / 2 - this.leftArrowImage.getHeight() / 2 && y < screenHeight / 2 + this.leftArrowImage.getHeight() / 2) {
         if (menuSprite.getFrame() > 0) {
            menuSprite.prevFrame();
         }
      }

      if (x > screenWidth - this.leftArrowImage.getWidth() && x < screenWidth && y > screenHeight / 2 - this.leftArrowImage.getHeight() / 2 && y < screenHeight / 2 + this.leftArrowImage.getHeight() / 2) {
         // Frame 4 is the last of the five, so the right arrow stops there just as the left arrow
         // stops at 0.
         if (menuSprite.getFrame() < 4) {
            menuSprite.nextFrame();
         }
      }

      if (x > buySprite.getX() && x < buySprite.getX() + buySprite.getWidth() && y > buySprite.getY() && y < buySprite.getY() + buySprite.getHeight()) {
         DallaVik.GameCanvas.running = true;
         // Maps frames 0..4 to stages 1..5. For example, frame 2 gives stage 3, and only onStage3
         // is called.
         menuStage = menuSprite.getFrame() + 1;
         if (menuStage == 5) {
            this.gameCanvas.gameView.onStage5();
         }

         if (menuStage == 4) {
            this.gameCanvas.gameView.onStage4();
         }

         if (menuStage == 3) {
            this.gameCanvas.gameView.onStage3();
         }

         if (menuStage == 2) {
            this.gameCanvas.gameView.onStage2();
         }

         if (menuStage == 1) {
            this.gameCanvas.gameView.onStage1();
         }

         // Setting showReady freezes layer movement until tickPauseTimer clears it.
         DallaVik.GameCanvas.showReady = true;
         System.out.println("value of menustage " + menuStage);
      }

   }
}
