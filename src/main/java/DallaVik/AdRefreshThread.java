/*
 * Asks the full-screen ad to request an ad every ten seconds, without end. An exception skips that
 * round's sleep, and the loop retries at once.
 */
package DallaVik;

final class AdRefreshThread implements Runnable {

    private final FullScreenAd ad;

    AdRefreshThread(FullScreenAd fullScreenAd) {
        this.ad = fullScreenAd;
    }

    public final void run() {
        while (true) {
            try {
                ad.requestAd();
                Thread.sleep(10000L);
            } catch (Exception e) {
            }
        }
    }
}
