/*
 * Lays out and paints a five-slot target layer whose live x positions, unlike those of the other
 * layers, belong to each instance. The constructor computes fixed positions from the screen size
 * and unit image, then sets the live start positions. Paint draws one image, the targets, and a
 * second image over them. It then passes both x arrays to GameView.moveTargets while play is
 * running and the ready state is off.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class UpperLayer {
   private int[] xPositions = new int[5];
   private int[] liveXPositions = new int[5];
   private int[] yPositions = new int[5];
   private static int screenWidth = DallaVik.Config.screenWidth;
   private static int screenHeight = DallaVik.Config.screenHeight;
   private GameView game;

   static {
      // The font is fetched and discarded; nothing in this class keeps it.
      Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
   }

   public UpperLayer(GameView game) {
      this.game = game;
      this.computeLayout();
   }

   public final void computeLayout() {
      this.xPositions[0] = screenWidth / 2 - 2 * DallaVik.GameCanvas.unitImage.getWidth();
      // As a worked example, with width 240 and unit width 20 this gives 240 - 60 - 20 - 10 = 150.
      this.xPositions[1] = screenWidth - screenWidth / 4 - DallaVik.GameCanvas.unitImage.getWidth() - DallaVik.GameCanvas.unitImage.getWidth() / 2;
      this.xPositions[2] = screenWidth / 2 - DallaVik.GameCanvas.unitImage.getWidth();
      this.xPositions[3] = screenWidth / 2 + DallaVik.GameCanvas.unitImage.getWidth();
      this.xPositions[4] = screenWidth / 2 + DallaVik.GameCanvas.unitImage.getWidth();
      this.yPositions[0] = screenHeight / 2 - DallaVik.GameCanvas.unitImage.getHeight() / 2 - DallaVik.GameCanvas.unitImage.getHeight() / 4;
      this.yPositions[1] = screenHeight / 3 - DallaVik.GameCanvas.unitImage.getHeight() / 6;
      this.yPositions[2] = screenHeight - screenHeight / 4 - DallaVik.GameCanvas.unitImage.getHeight() - DallaVik.GameCanvas.unitImage.getHeight() / 2;
      this.yPositions[3] = screenHeight / 2;
      this.yPositions[4] = screenHeight / 2;
      computeSharedLayout();
   }

   public final void computeSharedLayout() {
      this.liveXPositions[0] = -DallaVik.GameCanvas.unitImage.getWidth();
      this.liveXPositions[1] = screenWidth - 2 * DallaVik.GameCanvas.unitImage.getWidth();
      this.liveXPositions[2] = -DallaVik.GameCanvas.unitImage.getWidth();
      // Slots 3 and 4 start at a fixed 250 rather than a value scaled to the screen width. Slots 0
      // and 2 start one unit width left of zero.
      this.liveXPositions[3] = 250;
      this.liveXPositions[4] = 250;
   }

   public final void paint(Graphics graphics) {
      graphics.drawImage(GameView.bg4img3, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
      GameView.drawTarget(graphics, this.liveXPositions, this.yPositions, GameView.currentLane);
      graphics.drawImage(GameView.bg4img1, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
      if (!DallaVik.GameCanvas.paused && !DallaVik.GameCanvas.gameOver) {
         if (DallaVik.GameCanvas.showReady) {
            return;
         }

         this.game.moveTargets(this.liveXPositions, this.xPositions);
      }

   }
}
