/*
 * Draws the aiming pointer and the gun that follows it. The constructor scales both images to the
 * screen, builds the static sprites and puts the pointer at a third of the screen's width and
 * height. The static paint relies on those sprites, so an instance must exist before painting.
 * pointerX and pointerY are public and read at paint time, so whatever changes them moves both
 * sprites together.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class GunPointer {
   private static Sprite gunSprite;
   private int gunWidth;
   private Image gunImage;
   private int gunHeight;
   private Image pointerImage;
   private static int screenWidth = DallaVik.Config.screenWidth;
   private static int screenHeight = DallaVik.Config.screenHeight;
   public static int pointerX;
   public static int pointerY;
   public static Sprite pointerSprite;

   public GunPointer(GameView gameView) {
      int pointerWidth = (int)(screenWidth * 0.125D);
      int pointerHeight = (int)(screenHeight * 0.09375D);
      int oneThirdWidth = (int)(screenWidth * 0.3333333333333333D);
      // the gun sheet holds four frames side by side
      this.gunWidth = oneThirdWidth << 2;
      this.gunHeight = (int)(screenHeight * 0.625D);

      try {
         this.gunImage = DallaVik.ImageCanvas.resizeImage(Image.createImage("/res/item/gameobject/gun.png"), this.gunWidth, this.gunHeight);
         this.pointerImage = DallaVik.ImageCanvas.resizeImage(Image.createImage("/res/item/gameobject/pointer.png"), pointerWidth, pointerHeight);
      } catch (IOException e) {
         e.printStackTrace();
      }

      gunSprite = new Sprite(this.gunImage, this.gunImage.getWidth() / 4, this.gunImage.getHeight());
      pointerSprite = new Sprite(this.pointerImage);
      resetPointer();
   }

   public static void resetPointer() {
      pointerY = screenHeight / 3;
      pointerX = screenWidth / 3;
   }

   public static void paint(Graphics graphics) {
      pointerSprite.setPosition(pointerX, pointerY);
      pointerSprite.paint(graphics);
      // Only frames 2 and 3 are used, chosen by GameView.fireRequested.
      if (GameView.fireRequested) {
         gunSprite.setFrame(2);
      } else {
         gunSprite.setFrame(3);
      }

      // The gun sits a third of a pointer width to the right of the pointer and four thirds of a
      // pointer height below its top. With a 30-pixel pointer height, that is 40 pixels down.
      gunSprite.setPosition(pointerX + pointerSprite.getWidth() / 3, pointerY + pointerSprite.getHeight() + pointerSprite.getHeight() / 3);
      gunSprite.paint(graphics);
   }
}
