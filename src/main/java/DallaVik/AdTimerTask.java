/*
 * Periodic task for the menu canvas. Each run refreshes the canvas, puts the canvas's default
 * image and a fallback address in place of a missing logo or promo, and occasionally requests a
 * new ad.
 */
package DallaVik;

import java.util.TimerTask;

final class AdTimerTask extends TimerTask {

    private HudConfig menuCanvas;
    private int tickCount = 1;

    public AdTimerTask(HudConfig canvas) {
        this.menuCanvas = canvas;
    }

    public final void run() {
        this.menuCanvas.refresh();
        if (HudConfig.logo == null) {
            HudConfig.logo = this.menuCanvas.defaultImage;
            HudConfig.logoUrl = "www.gamestudio.example";
        }

        if (HudConfig.promo == null) {
            HudConfig.promo = this.menuCanvas.defaultImage;
            HudConfig.promoUrl = "www.gamestudio.example";
        }


        // tickCount starts at 1, and after a request it is set to 0 and then incremented. Requests
        // therefore fall on runs 25, 50, 75 and so on.
        if (this.tickCount % 25 == 0) {
            this.menuCanvas.requestAd();
            this.tickCount = 0;
        }
        ++this.tickCount;
    }
}
