package DallaVik;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdsListener;
import unnamed.AdsLoader;

/**
 * Shows one full-screen ad image with a close button and prefetches the next one. The images are
 * static, so all instances share them.
 */
public final class FullScreenAd implements AdsListener {

    //Image of the current Ad displayed
    public static Image adImage = null;
    //Image of the next Ad to be displayed
    private static Image nextAdImage = null;

    //Close Button & its pressed state
    private static Image closeIcon;
    private static Image closeIconPressed;
    private String nextAdUrl = "", adUrl = "";
    //1 while the ad is selected, 2 while the close button is selected
    private int closeState = 1;
    private int screenWidth;
    private int screenHeight;
    private static int adCount = 3;
    private Midlet midlet;
    private AdsLoader adsLoader;
    private GameCanvas gameCanvas;

    public FullScreenAd(Midlet midlet, GameCanvas canvas) {
        gameCanvas = canvas;
        this.midlet = midlet;
        // Starts a background thread that never ends and calls requestAd every 10 seconds.
        new Thread(new AdRefreshThread(this)).start();
    }

    public final void requestAd() {
        // A request is made only while the current ad or the prefetched one is missing.
        if (adImage == null || nextAdImage == null) {
            adsLoader = new AdsLoader(midlet, Config.appId, screenWidth, screenHeight, this, Config.storeName, "true");
            adsLoader.fetchAds();
        }
    }

    public final void loadImages(int width, int height) {
        screenHeight = height;
        screenWidth = width;
        try {

            closeIcon = ImageCanvas.resizeImage(Image.createImage("/res/FullAdIcon/close.png"), 25, 25);
            closeIconPressed = ImageCanvas.resizeImage(Image.createImage("/res/FullAdIcon/close1.png"), 25, 25);

        } catch (Exception ex) {
            System.out.println("Full Screen Ad Image Load Error " + ex);
        }
    }

    public final void paint(Graphics g) {

        try {
            //Draws Ad Image/Canvas Text
            g.drawImage(adImage, screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);

            if (closeState == 1) {
                //Draws the close icon while the ad is selected
                g.drawImage(closeIconPressed, 0, (screenHeight - adImage.getHeight() + closeIcon.getHeight()) / 2, Graphics.LEFT | Graphics.BOTTOM);

            } else {
                //Draws the close icon while it is selected
                g.drawImage(closeIcon, 0, (screenHeight - adImage.getHeight() + closeIcon.getHeight()) / 2, Graphics.LEFT | Graphics.BOTTOM);

            }

        } catch (Exception ex) {
            System.out.println("Exception in drawing full screen ads  - -  " + ex);
        }
    }

    public final void handleKey(int key) {
        switch (key) {
            case -5:
                if (closeState == 1) {
                    //Ad url opens while the ad is selected
                    openAdUrl();
                } else {
                    closeAd();
                }

                break;
            case -1:
            case -2:
                if (closeState == 1) {
                    closeState = 2;
                } else {
                    closeState = 1;
                }
                break;
        }
    }

    public final void handlePointer(int x, int y) {
        //If close icon is pressed closes the ad
        if (x < closeIconPressed.getWidth() && x > 0 && y > (screenHeight - adImage.getHeight() - closeIcon.getHeight()) / 2 && y < (screenHeight - adImage.getHeight()) / 2 + closeIcon.getHeight()) {
            closeAd();

        } else {
            //Ad url opens for other parts of the screen
            openAdUrl();
        }
    }

    private void openAdUrl() {
        try {
            midlet.platformRequest(adUrl);
            // On the game screen, leaving the ad resumes play and clears adImage so the same ad is
            // not shown again.
            if (Midlet.ScreenNo == 2) {

                if (gameCanvas.adPending) {
                    GameCanvas.state = GameCanvas.STATE_GAME;
                    gameCanvas.ready = true;
                    gameCanvas.adWasShown = false;

                } else {
                    GameCanvas.state = GameCanvas.STATE_GAME;
                }
                //Nullified to ensure that the ad is not shown again in the game
                adImage = null;
            } else if (Midlet.ScreenNo == 1) {
                midlet.menuCanvas.enabled = false;

            }
        } catch (ConnectionNotFoundException ex) {
            System.out.println("Exception OpenAd " + ex);
        }

    }

    private void closeAd() {
        if (Midlet.ScreenNo == 2) {
            if (gameCanvas.adPending) {
                gameCanvas.adWasShown = true;
                GameCanvas.state = GameCanvas.STATE_GAME;
                adImage = null;

            } else {
                GameCanvas.state = GameCanvas.STATE_GAME;
            }
            adImage = null;
        } else if (Midlet.ScreenNo == 1) {

            midlet.menuCanvas.enabled = false;
        }

    }

    /**
     * Element 0 must be an Image and element 1 its URL. A received ad goes into nextAdImage, which
     * is promoted to adImage only once the ad shown before it has been cleared.
     */
    public final void adsReceived(Vector resultSet) {
        //A received ad waits in nextAdImage unless one is already waiting there
        if (nextAdImage == null) {
            nextAdImage = (Image) resultSet.elementAt(0);
            nextAdUrl = (String) resultSet.elementAt(1);
        }
        if (adImage != null) {
        } else {
            adImage = nextAdImage;
            adUrl = nextAdUrl;
            nextAdImage = null;
            nextAdUrl = "";
        }
    }

    public final void adsReceivedError(int errorCode) {
    }
}
