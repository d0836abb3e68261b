/*
 * Draws the main menu over the shared backdrop, with a top and a bottom banner. Keys and taps go
 * to the first match in this order: a loaded full-screen ad, the About or Disclaimer sub-screen,
 * the banners, then the four menu rows. The chosen row index is read back from RecordStorage when
 * the menu is built and written again by save. The constructor also starts a Timer that runs
 * AdTimerTask with this canvas. A banner ad asked for through AdsLoader arrives in adsReceived,
 * which replaces the static promo image and link that every instance shares.
 */
package DallaVik;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.AdsListener;
import unnamed.AdsLoader;

/**
 * The menu canvas: Play, About, Disclaimer and Exit over the backdrop, between a banner at the top
 * (logo) and one at the bottom (promo). While a full-screen ad is loaded and enabled, it is shown
 * over the menu and takes the keys and taps.
 */
public final class HudConfig extends Canvas implements AdsListener {

    // The banners, shared with the game canvas
    public static Image logo;
    public static Image promo;
    public static String logoUrl;
    public static String promoUrl;
    /**
     * Moves the top banner up and the bottom banner down by the same amount.
     */
    public static int offsetY = 0;

    public Midlet midlet;
    public Image defaultImage;
    /**
     * Cleared by FullScreenAd when its ad is closed or opened.
     */
    public boolean enabled = true;
    /**
     * Instance constant 0. Any currentScreen value other than ABOUT_SCREEN and DISCLAIMER_SCREEN
     * falls through to the else branches, so it paints and handles the menu rows.
     */
    public final int menuScreen = 0;
    public int currentScreen = menuScreen;
    private static final int ABOUT_SCREEN = 1;
    private static final int DISCLAIMER_SCREEN = 2;

    /**
     * The order must match open: index 0 starts the game, 1 opens About, 2 opens Disclaimer, and
     * any other index exits. rowY and the tap hit test also rely on this array's length.
     */
    private static final String[] items = {"Play", "About", "Disclaimer", "Exit"};
    private static final int ROW_HEIGHT = 30;
    private static final int BANNER_HEIGHT = 50;
    private int selectedItem = 0;
    private InfoScreen infoScreen;
    private DisclaimerScreen disclaimerScreen;
    private TextRenderer textRenderer = new TextRenderer();

    public HudConfig(Midlet midlet) {
        this.setFullScreenMode(true);
        this.midlet = midlet;
        try {
            // Scaled to the full screen width and BANNER_HEIGHT (50). If the resource fails to
            // load, the stack trace is printed and defaultImage stays null.
            defaultImage = ImageCanvas.resizeImage(Image.createImage("/res/banner.png"), Config.screenWidth, BANNER_HEIGHT);
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        infoScreen = new InfoScreen(this);
        disclaimerScreen = new DisclaimerScreen(this);
        // The choice saved at the last exit; none is stored on the first run.
        try {
            // A missing or non-numeric record makes parseInt throw NumberFormatException. The
            // exception is swallowed, so selectedItem keeps its initial 0 (Play).
            selectedItem = Integer.parseInt(RecordStorage.readRecord("MenuItem"));
        } catch (NumberFormatException e) {
        }
        // Runs AdTimerTask at once and then every 400 ms. The Timer is not kept in a field, so
        // nothing in this class can cancel it.
        new Timer().schedule(new AdTimerTask(this), 0, 400);
    }

    /**
     * Stores the current choice; called on every exit.
     */
    public final void save() {
        // Written as a decimal string under "MenuItem", the same key the constructor parses.
        RecordStorage.writeRecord("MenuItem", String.valueOf(selectedItem));
    }

    public final void refresh() {
        repaint();
    }

    /**
     * Asks for a banner-sized ad; adsReceived makes it the bottom banner.
     */
    public final void requestAd() {
        // Sized to the current canvas width and BANNER_HEIGHT. This canvas is the listener, so the
        // answer arrives in adsReceived or adsReceivedError.
        new AdsLoader(midlet, Config.appId, getWidth(), BANNER_HEIGHT, this, Config.storeName, "true").fetchAds();
    }

    public final void adsReceived(Vector vector) {
        // Element 0 is read as the image and element 1 as its link. A null image leaves promo and
        // promoUrl untouched, so the previous bottom banner stays.
        Image image = (Image) vector.elementAt(0);
        if (image != null) {
            promo = ImageCanvas.resizeImage(image, getWidth(), BANNER_HEIGHT);
            promoUrl = (String) vector.elementAt(1);
        }
    }

    /**
     * Errors are ignored, and the bottom banner keeps whatever image it had.
     */
    public final void adsReceivedError(int errorCode) {
    }

    private boolean adShown() {
        // The overlay needs both this flag and a loaded static FullScreenAd.adImage. Clearing
        // enabled hands input back to the menu even while an image is still held.
        return enabled && FullScreenAd.adImage != null;
    }

    private int rowY(int item) {
        // Rows begin at a third of the height and are ROW_HEIGHT apart. On a 400-pixel screen,
        // rows 0 to 3 start at 133, 163, 193 and 223, and rowY(4) = 253 marks the end of the tap
        // area.
        return getHeight() / 3 + item * ROW_HEIGHT;
    }

    protected final void paint(Graphics g) {
        int width = getWidth();
        int height = getHeight();
        // The black fill comes first, so any area the centred backdrop does not cover is cleared
        // of the previous frame.
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, width, height);
        g.drawImage(ImageCanvas.background, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
        if (logo != null) {
            // A positive offsetY slides the logo up and the promo down by the same amount, partly
            // off screen.
            g.drawImage(logo, 0, -offsetY, Graphics.TOP | Graphics.LEFT);
        }
        if (promo != null) {
            g.drawImage(promo, 0, height - promo.getHeight() + offsetY, Graphics.TOP | Graphics.LEFT);
        }
        if (currentScreen == ABOUT_SCREEN) {
            infoScreen.paint(g);
        } else if (currentScreen == DISCLAIMER_SCREEN) {
            disclaimerScreen.paint(g);
        } else {
            for (int i = 0; i < items.length; i++) {
                // Each label is centred horizontally, 7 pixels below the top of its row.
                textRenderer.drawText(g, items[i], width / 2, rowY(i) + 7, 0, 0);
            }
            // The choice is underlined
            g.setColor(246, 234, 46);
            // The width is estimated at 6 pixels per character. "Disclaimer" (10 characters) gets
            // a 60-pixel bar, 2 pixels tall, centred 21 pixels below its row top.
            int textWidth = items[selectedItem].length() * 6;
            g.fillRect(width / 2 - textWidth / 2, rowY(selectedItem) + 21, textWidth, 2);
        }
        // Painted last, so the ad overlay covers the menu or the open sub-screen.
        if (adShown()) {
            midlet.gameCanvas.fullScreenAd.paint(g);
        }
    }

    protected final void keyPressed(int key) {
        // Each key reaches only one handler: the ad if shown, else the open sub-screen, else the
        // menu keys.
        if (adShown()) {
            midlet.gameCanvas.fullScreenAd.handleKey(key);
        } else if (currentScreen == ABOUT_SCREEN) {
            infoScreen.handleKey(key);
        } else if (currentScreen == DISCLAIMER_SCREEN) {
            disclaimerScreen.handleKey(key);
        } else if (key == -1) {
            // Adding items.length before subtracting keeps the result non-negative. From 0 (Play),
            // (0 + 4 - 1) % 4 = 3 (Exit), so -1 wraps to the bottom.
            selectedItem = (selectedItem + items.length - 1) % items.length;
        } else if (key == -2) {
            // From Exit, (3 + 1) % 4 = 0, so -2 wraps back to Play.
            selectedItem = (selectedItem + 1) % items.length;
        } else if (key == -5) {
            open(selectedItem);
        }
        // The canvas is repainted after every key, including keys that changed nothing.
        repaint();
    }

    protected final void pointerPressed(int x, int y) {
        if (adShown()) {
            midlet.gameCanvas.fullScreenAd.handlePointer(x, y);
        } else if (currentScreen == ABOUT_SCREEN) {
            infoScreen.handlePointer(x, y);
        } else if (currentScreen == DISCLAIMER_SCREEN) {
            disclaimerScreen.handlePointer(x, y);
        } else if (logo != null && y < logo.getHeight() - offsetY) {
            midlet.iOpenUrl(logoUrl);
        } else if (promo != null && y >= getHeight() - promo.getHeight() + offsetY) {
            midlet.iOpenUrl(promoUrl);
        } else if (y >= rowY(0) && y < rowY(items.length)) {
            // Integer division picks the row. With height 400, y 140 gives (140 - 133) / 30 = 0,
            // Play; y 200 gives 67 / 30 = 2, Disclaimer.
            open((y - rowY(0)) / ROW_HEIGHT);
        }
        repaint();
    }

    private void open(int item) {
        // Recording the row here means a tapped choice is also what save stores and what the
        // underline marks.
        selectedItem = item;
        if (item == 0) {
            midlet.StartGameScreen();
        } else if (item == 1) {
            currentScreen = ABOUT_SCREEN;
        } else if (item == 2) {
            currentScreen = DISCLAIMER_SCREEN;
        } else {
            // Every index other than 0, 1 and 2 exits, which covers Exit at 3.
            midlet.midpStop();
        }
    }
}
