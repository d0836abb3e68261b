package DallaVik;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Title canvas shown after the splash and the rate-me set-up; a tap or any key opens the menu. It
 * also holds the image helpers and the shared back icon and backdrop.
 */
public final class ImageCanvas extends Canvas {

    public static Image backIcon;
    public static Image background;
    private Midlet midlet;

    static {
        try {
            backIcon = Image.createImage("/res/back.png");
            background = resizeImage(Image.createImage("/res/background.png"), Config.screenWidth, Config.screenHeight);
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
    }

    public ImageCanvas(Midlet midlet) {
        this.setFullScreenMode(true);
        this.midlet = midlet;
    }

    /**
     * Scales an image to width x height by picking the nearest source pixel; transparency is kept.
     */
    public static Image resizeImage(Image source, int width, int height) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int[] sourcePixels = new int[sourceWidth * sourceHeight];
        source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int sourceRow = (y * sourceHeight / height) * sourceWidth;
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = sourcePixels[sourceRow + x * sourceWidth / width];
            }
        }
        return Image.createRGBImage(pixels, width, height, true);
    }

    protected final void paint(Graphics g) {
        g.drawImage(background, getWidth() / 2, getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
    }

    protected final void keyPressed(int key) {
        midlet.StartMenuScreen();
    }

    protected final void pointerPressed(int x, int y) {
        midlet.StartMenuScreen();
    }
}
