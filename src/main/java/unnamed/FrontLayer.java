/*
 * Lays out and paints a five-slot target layer. Fixed per-slot positions are computed once from
 * the screen size and the unit image, and a static array of live x positions is reset to its start
 * values. Paint draws the base image, the targets at the live x and fixed y positions, and the top
 * image. It then passes the live and fixed x arrays to GameView.moveTargets only while play is
 * running and the ready state is off.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class FrontLayer {
   private int[] xPositions = new int[5];
   private static int screenWidth = DallaVik.Config.screenWidth;
   private static int screenHeight = DallaVik.Config.screenHeight;
   private int[] yPositions = new int[5];
   private static int[] sharedXPositions;
   private GameView game;

   static {
      // The font returned here is discarded. The block's lasting effect is allocating the shared
      // array before any constructor or static call uses it.
      Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
      sharedXPositions = new int[5];
   }

   public FrontLayer(GameView game) {
      this.game = game;
      this.computeLayout();
   }

   public final void computeLayout() {
      this.xPositions[0] = screenWidth / 2 - 2 * DallaVik.GameCanvas.unitImage.getWidth();
      this.xPositions[1] = screenWidth / 2 + DallaVik.GameCanvas.unitImage.getWidth() / 2;
      this.xPositions[2] = 0;
      this.xPositions[3] = screenWidth / 2 + DallaVik.GameCanvas.unitImage.getWidth() / 2;
      this.xPositions[4] = screenWidth / 2 + DallaVik.GameCanvas.unitImage.getWidth() / 2;
      this.yPositions[0] = screenHeight / 2 + DallaVik.GameCanvas.unitImage.getHeight() / 6;
      this.yPositions[1] = screenHeight / 2 + DallaVik.GameCanvas.unitImage.getHeight() / 3;
      this.yPositions[2] = screenHeight / 2 + DallaVik.GameCanvas.unitImage.getHeight() - DallaVik.GameCanvas.unitImage.getHeight() / 2;
      this.yPositions[3] = screenHeight / 2 + DallaVik.GameCanvas.unitImage.getHeight() + DallaVik.GameCanvas.unitImage.getHeight() / 5;
      this.yPositions[4] = screenHeight / 2 + DallaVik.GameCanvas.unitImage.getHeight() + DallaVik.GameCanvas.unitImage.getHeight() / 5;
      computeSharedLayout();
   }

   public static void computeSharedLayout() {
      // Unlike the other slots, slot 0 starts on screen at half a unit from the left edge, and
      // slot 2 starts two unit widths left of zero.
      sharedXPositions[0] = DallaVik.GameCanvas.unitImage.getWidth() / 2;
      sharedXPositions[1] = screenWidth + DallaVik.GameCanvas.unitImage.getWidth();
      sharedXPositions[2] = -2 * DallaVik.GameCanvas.unitImage.getWidth();
      sharedXPositions[3] = screenWidth + DallaVik.GameCanvas.unitImage.getWidth();
      sharedXPositions[4] = screenWidth + DallaVik.GameCanvas.unitImage.getWidth();
   }

   public final void paint(Graphics graphics) {
      // The images are centred on the screen; the base is drawn first, then the
      // sprites, then the top image over them.
      graphics.drawImage(GameView.bg2img1, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
      GameView.drawTarget(graphics, sharedXPositions, this.yPositions, GameView.currentLane);
      graphics.drawImage(GameView.bg2img2, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
      if (!DallaVik.GameCanvas.paused && !DallaVik.GameCanvas.gameOver) {
         if (DallaVik.GameCanvas.showReady) {
            return;
         }

         this.game.moveTargets(sharedXPositions, this.xPositions);
      }

   }
}
