/*
 * Shows a fixed disclaimer inside the menu canvas and routes its input. paint re-wraps the text on
 * every call and draws the lines below the top band. It adds yellow rules at the top and bottom
 * bands while HudConfig.logo or HudConfig.promo is set, and draws the back icon in the
 * bottom-right corner. Key code -5 and taps in the top or bottom 50-pixel bands open
 * HudConfig.promoUrl. Key code -7 or a tap on the back icon sets the canvas's current screen back
 * to its menu screen.
 */
package DallaVik;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class DisclaimerScreen {

    private HudConfig menuCanvas;
    /**
     * Taken from Config when the screen is built, not from the canvas, so drawing and hit tests
     * use that size.
     */
    int height = Config.screenHeight;
    private int width = Config.screenWidth;
    private int index;
    private int y;
    private String text = "The results are for entertainment purposes only, and as such, they come with no guarantee of accuracy or usability of the information and advice contained within.";
    private String[] lines;
    private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    public DisclaimerScreen(HudConfig canvas) {
        this.menuCanvas = canvas;

    }

    final void paint(Graphics g) {

        g.setColor(255, 255, 255);
        // Wrapping starts from empty buffers on each paint, so lines only ever holds the latest
        // result.
        Vector into = new Vector();
        StringBuffer line = new StringBuffer();
        String token;
        int maxWidth = this.width;
        Font measureFont = this.font;
        String src = this.text;
        String next = "";
        String breakMarker = "!";
        int pos = 0;
        int lastPos;
        // A text without spaces becomes a single word that runs to the
        // end of the string.
        if ((lastPos = src.indexOf(' ')) == -1) {
            lastPos = src.length();
        }

        // word-wrap the text to the screen width; a "!" after a space forces a line break
        int lineWidth = 0;
        int spaceWidth = measureFont.stringWidth(" ");
        // Each pass takes the word from pos to the next space and peeks at the character after
        // that space. lineWidth adds the word, plus one space width if the line already has text.
        // A non-empty line that would pass maxWidth is emitted, and the word starts the next line.
        // For example, with maxWidth 240, a 230-pixel line, a 5-pixel space and a 20-pixel word
        // total 255, so the line is pushed and lineWidth restarts at 20. A word wider than the
        // screen still sits alone on a line.
        while (lastPos != -1) {
            token = src.substring(pos, lastPos);
            if (lastPos < src.length() - 3) {
                next = src.substring(lastPos + 1, lastPos + 2);
            }
            next.trim();
            lineWidth += measureFont.stringWidth(token);
            if (line.length() > 0) {
                lineWidth += spaceWidth;
            }

            // Before a marker, the word stays on the current line, so the break comes after it.
            if (line.length() > 0 && lineWidth > maxWidth || breakMarker.equalsIgnoreCase(next)) {
                if (breakMarker.equalsIgnoreCase(next)) {
                    line.append(token);
                }
                into.addElement(line.toString());
                line.setLength(0);
                if (!breakMarker.equalsIgnoreCase(next)) {
                    line.append(token);
                }
                lineWidth = measureFont.stringWidth(token);
            } else {
                if (line.length() > 0) {
                    line.append(' ');
                }
                line.append(token);
            }
            // Only the final word ends at the string's length, and this is the loop's real exit,
            // since -1 is always replaced by the length.
            if (lastPos == src.length()) {
                break;
            }
            // Skips the space and, after a marker, the "!" as well, so the marker is never drawn.
            if (breakMarker.equalsIgnoreCase(next)) {
                pos = lastPos + 2;
            } else {
                pos = lastPos + 1;
            }
            if ((lastPos = src.indexOf(' ', pos)) == -1) {
                lastPos = src.length();
            }
        }
        // The loop leaves the last line unemitted, so it is flushed here.
        if (line.length() > 0) {
            into.addElement(line.toString());
        }

        String[] wrapped = new String[into.size()];
        into.copyInto(wrapped);
        this.lines = wrapped;
        // Text starts at 55, just below the top rule at 50, and both are shifted up by
        // HudConfig.offsetY.
        this.y = 55 - HudConfig.offsetY;
        this.index = 0;

        g.setFont(this.font);
        while (index < this.lines.length) {
            // MIDP treats anchor 0 as TOP|LEFT, so each line is drawn 2 pixels from the left edge.
            g.drawString(this.lines[index], 2, y, 0);
            this.y += this.font.getHeight();
            index++;
        }

        try {

            if (HudConfig.logo != null) {

                g.setColor(246, 234, 46);

                g.fillRect(0, 50 - HudConfig.offsetY, this.width, 2);


            }
        } catch (Exception e) {
        }

        try {

            if (HudConfig.promo != null) {

                g.setColor(246, 234, 46);
                // With height 400 and offsetY 0, this bar covers rows 348 and 349, just above the
                // bottom band.
                g.fillRect(0, this.height - 50 - 2 + HudConfig.offsetY, this.width, 2);

            }
        } catch (Exception e) {
        }


        g.drawImage(ImageCanvas.backIcon, this.width - ImageCanvas.backIcon.getWidth(), this.height - ImageCanvas.backIcon.getHeight(), Graphics.TOP | Graphics.LEFT);

    }

    protected final void handleKey(int i) {
        switch (i) {
            // Key codes -2, -1 and -6 are accepted but change nothing here.
            case -2:
                break;
            case -1:
                break;
            case -6:
                break;
            case -5:
                try {
                    // A failed request is only logged, and the screen stays.
                    this.menuCanvas.midlet.platformRequest(HudConfig.promoUrl);
                } catch (Exception e) {
                    System.out.println("Add");
                }
                break;

            case -7:
                this.menuCanvas.currentScreen = this.menuCanvas.menuScreen;

                break;
        }
    }

    protected final void handlePointer(int x, int y) {

        // Matches the bottom 50-pixel band minus the back-icon corner. The first test covers the
        // full width above the icon's top edge; the second covers the part left of the icon down
        // to the bottom. With height 400, y from 351 to 399 qualifies. The bounds are strict, so x
        // = 0 misses.
        if (x > 0 && x < width && y > this.height - 50 && y < this.height - ImageCanvas.backIcon.getHeight() || x > 0 && x < width - ImageCanvas.backIcon.getWidth() && y > this.height - 50 && y < this.height) {
            handleKey(-5);
            return;
        }
        if (x > 0 && x < width && y > 0 && y < 50) {
            handleKey(-5);
            return;
        }
        // Reached only when neither band matched.
        if (x > width - ImageCanvas.backIcon.getWidth() && y > this.height - ImageCanvas.backIcon.getHeight()) {
            this.menuCanvas.currentScreen = this.menuCanvas.menuScreen;
        }
    }
}
