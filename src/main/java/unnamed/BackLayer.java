/*
 * Lays out and paints one scene layer of five target slots. The constructor computes a fixed
 * screen position per slot from the screen size and the unit image, then resets a second set of x
 * positions that start beyond the screen edges. Each paint draws a background image, then the
 * targets at the live x and fixed y positions, then a second image over them. It then hands both x
 * arrays to GameView.moveTargets unless the game is paused, over or showing the ready state. All
 * three arrays are static, so every instance reads and writes the same values.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class BackLayer {
   /**
    * These are the per-slot x values passed to moveTargets alongside the live positions. For a
    * 240-wide screen and a 20-pixel unit image, slot 0 is 120 + 40 = 160.
    */
   private static int[] xPositions = new int[5];
   private static int[] sharedXPositions = new int[5];
   private static int[] yPositions = new int[5];
   private static int screenWidth = DallaVik.Config.screenWidth;
   private static int screenHeight = DallaVik.Config.screenHeight;
   private GameView game;

   public BackLayer(GameView game) {
      this.game = game;
      this.computeLayout();
   }

   public final void computeLayout() {
      xPositions[0] = screenWidth / 2 + 2 * DallaVik.GameCanvas.unitImage.getWidth();
      xPositions[1] = DallaVik.GameCanvas.unitImage.getWidth();
      xPositions[2] = screenWidth / 2 + DallaVik.GameCanvas.unitImage.getWidth() / 2;
      xPositions[3] = screenWidth / 2 - 2 * DallaVik.GameCanvas.unitImage.getWidth();
      xPositions[4] = screenWidth / 2 + DallaVik.GameCanvas.unitImage.getWidth() / 2;
      yPositions[0] = screenHeight / 3 - DallaVik.GameCanvas.unitImage.getHeight() / 3;
      yPositions[1] = screenHeight / 2 + DallaVik.GameCanvas.unitImage.getHeight();
      yPositions[2] = screenHeight / 2 + DallaVik.GameCanvas.unitImage.getHeight() / 5;
      yPositions[3] = screenHeight / 3 + DallaVik.GameCanvas.unitImage.getHeight();
      yPositions[4] = screenHeight / 2 + DallaVik.GameCanvas.unitImage.getHeight() / 5;
      computeSharedLayout();
   }

   public static void computeSharedLayout() {
      sharedXPositions[0] = screenWidth + DallaVik.GameCanvas.unitImage.getWidth();
      sharedXPositions[1] = -DallaVik.GameCanvas.unitImage.getWidth();
      sharedXPositions[2] = screenWidth + DallaVik.GameCanvas.unitImage.getWidth();
      sharedXPositions[3] = -DallaVik.GameCanvas.unitImage.getWidth();
      sharedXPositions[4] = screenWidth + DallaVik.GameCanvas.unitImage.getWidth();
   }

   public final void paint(Graphics graphics) {
      graphics.drawImage(GameView.bg3img3, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
      GameView.drawTarget(graphics, sharedXPositions, yPositions, GameView.currentLane);
      graphics.drawImage(GameView.bg3img2, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
      if (!DallaVik.GameCanvas.paused && !DallaVik.GameCanvas.gameOver) {
         if (DallaVik.GameCanvas.showReady) {
            return;
         }

         this.game.moveTargets(sharedXPositions, xPositions);
      }

   }
}
