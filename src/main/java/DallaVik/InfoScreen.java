/*
 * Draws an info screen with centred credit lines, a privacy-policy link above the bottom band and
 * the back icon. The user picks one of up to three items: 0 opens HudConfig.logoUrl, 1 opens the
 * privacy-policy page, and baseIndex + 1 opens HudConfig.promoUrl. Key codes -1 and -2 move the
 * selection with wrap-around, -5 opens the selected item's link and -7 returns the canvas to its
 * menu screen. Pointer taps are turned into these key codes. A static helper reads the first
 * record of a record store for Midlet's rate prompt.
 */
package DallaVik;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class InfoScreen {

    public HudConfig menuCanvas;
    Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    int height;
    private int width;
    /**
     * Index of the currently selected item
     */
    int selectedItem = 1;
    /**
     * flags indicating which of the two optional menu items are shown
     */
    private boolean[] enabledItems = {true, true};
    /**
     * index of the privacy policy item; the optional promo item follows it
     */
    private int baseIndex = 1;
    /**
     * lowest valid item index, depends on enabledItems[0]
     */
    private int minIndex;
    /**
     * highest valid item index, depends on enabledItems[1]
     */
    private int maxIndex;

    /**
     * The bounds are fixed here from enabledItems. With both flags true, minIndex is 0 and
     * maxIndex is baseIndex + 1 = 2, so all three items are reachable.
     */
    public InfoScreen(HudConfig canvas) {
        this.menuCanvas = canvas;
        this.height = canvas.getHeight();
        this.width = canvas.getWidth();

        if (this.enabledItems[0]) {
            this.minIndex = 0;
        } else {
            this.minIndex = 1;
        }
        if (this.enabledItems[1]) {
            this.maxIndex = this.baseIndex + 1;
        } else {
            this.maxIndex = this.baseIndex;
        }
    }

    final void paint(Graphics g) {

        // The size is re-read on each paint, so the layout follows the canvas, not the size stored
        // by the constructor.
        this.height = this.menuCanvas.getHeight();
        this.width = this.menuCanvas.getWidth();

        g.setColor(255, 255, 255);
        g.setFont(this.font);
        g.drawString("One Man Sniper Attack", this.width / 2, 55, Graphics.TOP | Graphics.HCENTER);
        // Each credit line sits one font height plus 5 pixels below the previous one, starting at
        // y 55.
        g.drawString("Version: 1.0.0", this.width / 2, 55 + (this.font.getHeight() + 5), Graphics.TOP | Graphics.HCENTER);
        g.drawString("Developed By:", this.width / 2, 55 + 2 * (this.font.getHeight() + 5), Graphics.TOP | Graphics.HCENTER);
        g.drawString("Example Studio", this.width / 2, 55 + 3 * (this.font.getHeight() + 5), Graphics.TOP | Graphics.HCENTER);

        g.setColor(255, 255, 255);

        g.drawString("Read Privacy policy", this.width / 2, this.height - (50 + (this.font.getHeight() + 5)), Graphics.TOP | Graphics.HCENTER);

        g.drawImage(ImageCanvas.backIcon, this.width - ImageCanvas.backIcon.getWidth(), this.height - ImageCanvas.backIcon.getHeight(), Graphics.TOP | Graphics.LEFT);

        //Underlines the Selected Text

        try {

            // A match returns early, so only one underline is drawn. If the selected item's image
            // is null, the privacy underline below is drawn instead.
            if (HudConfig.logo != null && this.selectedItem == 0) {
                g.setColor(246, 234, 46);
                g.fillRect(0, 50 - HudConfig.offsetY, this.width, 2);
                return;
            }
        } catch (Exception e) {
        }

        try {

            if (HudConfig.promo != null && this.selectedItem == this.baseIndex + 1) {
                g.setColor(246, 234, 46);
                g.fillRect(0, this.height - 50 - 2 + HudConfig.offsetY, this.width, 2);
                return;
            }
        } catch (Exception e) {
        }



        // Drawn for item 1, and for item 0 or 2 whose image is missing. It uses the white set
        // above, is as wide as the privacy text and sits at the text's bottom edge, height - 55.
        g.fillRect(this.width / 2 - (this.font.stringWidth("Read Privacy policy") / 2), this.height - 50 - 5, this.font.stringWidth("Read Privacy policy"), 2);

    }

    protected final void handleKey(int key) {
        switch (key) {
            case -6:
                break;

            case -1:
                // Stepping below minIndex wraps to maxIndex, so from 0 the selection goes to 2.
                this.selectedItem--;
                if (this.selectedItem < this.minIndex) {
                    this.selectedItem = this.maxIndex;
                }


                break;
            case -2:
                // Stepping past maxIndex wraps to minIndex, so from 2 the selection goes to 0.
                this.selectedItem++;
                if (this.selectedItem > this.maxIndex) {
                    this.selectedItem = this.minIndex;
                }


                break;
            case -5:

                // Each link failure is only logged, and the selection stays as it was.
                if (this.selectedItem == 0) {
                    try {
                        this.menuCanvas.midlet.platformRequest(HudConfig.logoUrl);
                    } catch (Exception e) {
                        System.out.println("Add");
                    }

                } else if (this.selectedItem == 1) {
                    try {
                        this.menuCanvas.midlet.platformRequest("http://www.gamestudio.example/privacy-policy.html");
                    } catch (Exception e) {
                        System.out.println("Add");
                    }

                } else if (this.selectedItem == this.baseIndex + 1) {
                    try {
                        this.menuCanvas.midlet.platformRequest(HudConfig.promoUrl);
                    } catch (Exception e) {
                        System.out.println("Add");
                    }

                }

                break;

            case -7:
                this.menuCanvas.currentScreen = this.menuCanvas.menuScreen;

                break;
        }
    }

    /**
     * HudConfig.logo must be non-null here, since its height sets the band sizes. AdTimerTask puts
     * the default image in its place on each run while it is missing. Every band calls
     * handleKey(-5), which opens the currently selected item's link, not one tied to the tapped
     * area.
     */
    protected final void handlePointer(int x, int y) {

        // Bottom band of logo height over the full width, above the back icon's top edge.
        if (x > 0 && x < width && y > this.height - HudConfig.logo.getHeight() && y < this.height - ImageCanvas.backIcon.getHeight()) {
            handleKey(-5);
            return;
        }

        // The rest of the bottom band, left of the back icon, down to the screen bottom.
        if (x > 0 && x < width - ImageCanvas.backIcon.getWidth() && y > this.height - HudConfig.logo.getHeight() && y < this.height) {
            handleKey(-5);
            return;
        }


        // The row just above the bottom band, one font height plus 5 pixels tall, where the
        // privacy text sits. It has no x bound.
        if (y >= this.height - HudConfig.logo.getHeight() - (this.font.getHeight() + 5) && y < this.height - HudConfig.logo.getHeight()) {
            handleKey(-5);
            return;
        }




        if (x > 0 && x < width && y > 0 && y < HudConfig.logo.getHeight()) {
            handleKey(-5);
            return;
        }





        // The back-icon corner, reached only when no band matched.
        if (x > width - ImageCanvas.backIcon.getWidth() && y > this.height - ImageCanvas.backIcon.getHeight()) {
            this.menuCanvas.currentScreen = this.menuCanvas.menuScreen;
        }
    }

    /**
     * Opens the store, creating it empty if it is absent. It returns the first record enumerated,
     * or null when the store is empty or a record store error occurs. The finally blocks destroy
     * the enumeration and close the store whether or not the read succeeds. With several records,
     * a null-comparator enumeration has no set order, but saveRateCount keeps just one record.
     */
    public static byte[] readRecord(String aname) {
        RecordStore r = null;
        byte[] rc = null;
        try {
            r = RecordStore.openRecordStore(aname, true);
            if (r.getNumRecords() > 0) {
                RecordEnumeration re = r.enumerateRecords(null, null, false);
                try {
                    if (re.hasNextElement()) {
                        rc = re.nextRecord();
                    }
                } finally {
                    re.destroy();
                }
            }
        } catch (RecordStoreException e) {
        } finally {
            try {
                if (r != null) {
                    r.closeRecordStore();
                }
            } catch (RecordStoreException e) {
            }
        }
        return rc;
    }
}
