/*
 * Lays out and paints another five-slot target layer. The constructor computes fixed x and y
 * positions for each slot from the screen size and the unit image, then resets the static live x
 * positions to just outside the screen edges. Each paint draws the back image, the targets at the
 * live x and fixed y positions, and a front image over them. It then hands both x arrays to
 * GameView.moveTargets only when play is neither paused, over nor showing the ready state.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class LowerLayer {
   private GameView game;
   private int[] xPositions = new int[5];
   /**
    * This array is static, so all instances share these live positions, and computeSharedLayout
    * can reset them without an instance.
    */
   private static int[] sharedXPositions = new int[5];
   private int[] yPositions = new int[5];
   private static int screenWidth = DallaVik.Config.screenWidth;
   private static int screenHeight = DallaVik.Config.screenHeight;

   public LowerLayer(GameView game) {
      this.game = game;
      this.computeLayout();
   }

   private void computeLayout() {
      this.xPositions[0] = screenWidth - 2 * DallaVik.GameCanvas.unitImage.getWidth();
      this.xPositions[1] = DallaVik.GameCanvas.unitImage.getWidth() + DallaVik.GameCanvas.unitImage.getWidth() / 4;
      this.xPositions[2] = DallaVik.GameCanvas.unitImage.getWidth() + DallaVik.GameCanvas.unitImage.getWidth() / 4;
      this.xPositions[3] = screenWidth / 2 + DallaVik.GameCanvas.unitImage.getWidth();
      this.xPositions[4] = screenWidth - 2 * DallaVik.GameCanvas.unitImage.getWidth();
      this.yPositions[0] = screenHeight / 4 + DallaVik.GameCanvas.unitImage.getHeight() + DallaVik.GameCanvas.unitImage.getHeight() / 4;
      this.yPositions[1] = screenHeight / 2 - DallaVik.GameCanvas.unitImage.getHeight() / 2 - DallaVik.GameCanvas.unitImage.getHeight() / 6;
      this.yPositions[2] = screenHeight / 2 + DallaVik.GameCanvas.unitImage.getHeight();
      this.yPositions[3] = screenHeight / 2 + DallaVik.GameCanvas.unitImage.getHeight();
      this.yPositions[4] = screenHeight / 4 + DallaVik.GameCanvas.unitImage.getHeight() + DallaVik.GameCanvas.unitImage.getHeight() / 4;
      computeSharedLayout();
   }

   public static void computeSharedLayout() {
      // Slots 0, 3 and 4 start one unit width past the right edge, and slots 1 and 2 start one
      // unit width left of zero. With width 240 and unit 20, that is 260 and -20.
      sharedXPositions[0] = screenWidth + DallaVik.GameCanvas.unitImage.getWidth();
      sharedXPositions[1] = -DallaVik.GameCanvas.unitImage.getWidth();
      sharedXPositions[2] = -DallaVik.GameCanvas.unitImage.getWidth();
      sharedXPositions[3] = screenWidth + DallaVik.GameCanvas.unitImage.getWidth();
      sharedXPositions[4] = screenWidth + DallaVik.GameCanvas.unitImage.getWidth();
   }

   public final void paint(Graphics graphics) {
      graphics.drawImage(GameView.bg5img1, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
      GameView.drawTarget(graphics, sharedXPositions, this.yPositions, GameView.currentLane);
      graphics.drawImage(GameView.bg5img2, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
      if (!DallaVik.GameCanvas.paused && !DallaVik.GameCanvas.gameOver) {
         if (DallaVik.GameCanvas.showReady) {
            return;
         }

         this.game.moveTargets(sharedXPositions, this.xPositions);
      }

   }
}
