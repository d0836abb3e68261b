/*
 * Lays out and paints a five-slot target layer. Fixed per-slot x and y positions come from the
 * screen size and the unit image, and a static array of live x positions, shared by all instances,
 * is reset to start off screen. Paint draws one image, the targets at the live x and fixed y
 * positions, then a second image over them. While play runs and the ready state is off, it passes
 * the live and fixed x arrays to GameView.moveTargets.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MiddleLayer {
   private int[] xPositions = new int[5];
   private static int[] sharedXPositions = new int[5];
   private int[] yPositions = new int[5];
   private static int screenWidth = DallaVik.Config.screenWidth;
   private static int screenHeight = DallaVik.Config.screenHeight;
   private GameView game;

   public MiddleLayer(GameView game) {
      this.game = game;
      this.computeLayout();
   }

   public final void computeLayout() {
      this.xPositions[0] = screenWidth / 2 + DallaVik.GameCanvas.unitImage.getWidth() / 3;
      this.xPositions[1] = DallaVik.GameCanvas.unitImage.getWidth() + DallaVik.GameCanvas.unitImage.getWidth() / 4;
      this.xPositions[2] = 2 * DallaVik.GameCanvas.unitImage.getWidth();
      this.xPositions[3] = 2 * DallaVik.GameCanvas.unitImage.getWidth();
      this.xPositions[4] = screenWidth / 2 + DallaVik.GameCanvas.unitImage.getWidth() / 3;
      this.yPositions[0] = screenHeight / 4 + DallaVik.GameCanvas.unitImage.getHeight() / 3;
      // As a worked example, take a 320-high screen and a 20-high unit image. Slot 1 sits at 160 +
      // 20 - 5 = 175, and slot 2 (set next) at 80 - 3 = 77.
      this.yPositions[1] = screenHeight / 2 + DallaVik.GameCanvas.unitImage.getHeight() - DallaVik.GameCanvas.unitImage.getHeight() / 4;
      this.yPositions[2] = screenHeight / 4 - DallaVik.GameCanvas.unitImage.getHeight() / 6;
      this.yPositions[3] = screenHeight / 2 - DallaVik.GameCanvas.unitImage.getHeight() / 6;
      this.yPositions[4] = screenHeight / 4 + DallaVik.GameCanvas.unitImage.getHeight() / 3;
      computeSharedLayout();
   }

   public static void computeSharedLayout() {
      // Slots 0, 1 and 4 start one unit width beyond the right edge, and slots 2 and 3 start one
      // unit width left of zero.
      sharedXPositions[0] = screenWidth + DallaVik.GameCanvas.unitImage.getWidth();
      sharedXPositions[1] = screenWidth + DallaVik.GameCanvas.unitImage.getWidth();
      sharedXPositions[2] = -DallaVik.GameCanvas.unitImage.getWidth();
      sharedXPositions[3] = -DallaVik.GameCanvas.unitImage.getWidth();
      sharedXPositions[4] = screenWidth + DallaVik.GameCanvas.unitImage.getWidth();
   }

   public final void paint(Graphics graphics) {
      graphics.drawImage(GameView.bg1img2, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
      GameView.drawTarget(graphics, sharedXPositions, this.yPositions, GameView.currentLane);
      graphics.drawImage(GameView.bgImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
      if (!DallaVik.GameCanvas.paused && !DallaVik.GameCanvas.gameOver) {
         if (DallaVik.GameCanvas.showReady) {
            return;
         }

         this.game.moveTargets(sharedXPositions, this.xPositions);
      }

   }
}
