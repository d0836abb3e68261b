/*
 * Timer task that advances the game canvas one step, then asks for a repaint, on each run.
 */
package DallaVik;

import java.util.TimerTask;

final class GameRefreshTask extends TimerTask {

    private GameCanvas gameCanvas;

    public GameRefreshTask(GameCanvas canvas) {
        this.gameCanvas = canvas;
    }

    public final void run() {
        gameCanvas.update();
        gameCanvas.repaint();
    }
}
