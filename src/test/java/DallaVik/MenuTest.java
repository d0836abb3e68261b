/*
 * Opens the menu canvas before each test and checks key and tap navigation, the About screen's
 * rows and links, the Disclaimer screen's promo link, and the two banners. Setup waits until both
 * banner images exist. It then sets logoUrl and promoUrl to fixed test links, so waitForLink can
 * match the requests.
 */
package DallaVik;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static DallaVik.Emulator.current;
import static DallaVik.Emulator.waitFor;
import static DallaVik.Emulator.waitForLink;
import static org.junit.Assert.*;

/** The menu canvas with its About and Disclaimer screens and banners, with no ad. */
public class MenuTest {
    private static Midlet midlet;
    private static HudConfig menu;

    @BeforeClass
    public static void start() {
        midlet = Emulator.startGame();
        menu = midlet.menuCanvas;
        waitFor(() -> HudConfig.logo != null && HudConfig.promo != null);
        HudConfig.logoUrl = "http://localhost/logo";
        HudConfig.promoUrl = "http://localhost/promo";
    }

    @Before
    public void showMenu() {
        midlet.StartMenuScreen();
        waitFor(() -> current(midlet) == menu);
        Emulator.links.clear();
    }

    @Test
    public void keysAndTapsOpenTheItems() {
        // Down and select open a sub-screen. Key -7 then brings currentScreen back to the menu.
        menu.keyPressed(-2);
        menu.keyPressed(-5);
        assertNotEquals(menu.menuScreen, menu.currentScreen);
        menu.keyPressed(-7);
        assertEquals(menu.menuScreen, menu.currentScreen);

        // Rows start at a third of the height, 30 pixels apart: Play, About, Disclaimer, Exit
        menu.pointerPressed(120, 140);
        waitFor(() -> current(midlet) == midlet.gameCanvas);
    }

    @Test
    public void aboutRowsWrapAndOpenTheirLinks() {
        // y 170 is in row 1, About, on a 400-pixel screen: (170 - 133) / 30 = 1.
        menu.pointerPressed(120, 170);
        InfoScreen about = (InfoScreen) Emulator.get(menu, "infoScreen");
        // The About row is set directly to 1, so select asks for the privacy link. Up then reaches
        // the logo row, and Up again wraps to the promo row; Down from there wraps back to 0.
        about.selectedItem = 1;
        menu.keyPressed(-5);
        waitForLink("http://www.gamestudio.example/privacy-policy.html");
        menu.keyPressed(-1);
        menu.keyPressed(-5);
        waitForLink("http://localhost/logo");
        menu.keyPressed(-1);
        menu.keyPressed(-5);
        waitForLink("http://localhost/promo");
        menu.keyPressed(-2);
        assertEquals(0, about.selectedItem);
        // (230, 390) is where the back icon is tapped to return to the menu.
        menu.pointerPressed(230, 390);
        assertEquals(menu.menuScreen, menu.currentScreen);
    }

    @Test
    public void disclaimerOpensThePromoLinkAndGoesBack() {
        // y 200 is row 2, Disclaimer. Both its select key and a tap at (120, 20) ask for the promo
        // link, and another tap at y 200 leaves the screen open.
        menu.pointerPressed(120, 200);
        menu.keyPressed(-5);
        waitForLink("http://localhost/promo");
        Emulator.links.clear();
        menu.pointerPressed(120, 20);
        waitForLink("http://localhost/promo");
        menu.pointerPressed(120, 200);
        assertNotEquals(menu.menuScreen, menu.currentScreen);
        menu.pointerPressed(230, 390);
        assertEquals(menu.menuScreen, menu.currentScreen);
    }

    @Test
    public void bannersStartAsTheDefaultAndOpenTheirLinks() {
        // The top banner starts as the constructor's default image, resized to 240x50.
        assertSame(menu.defaultImage, HudConfig.logo);
        assertEquals(240, HudConfig.logo.getWidth());
        assertEquals(50, HudConfig.logo.getHeight());
        // y 20 lies inside the 50-pixel logo, and y 380 inside the promo drawn from 350. y 100
        // hits neither banner nor the rows starting at 133, so the menu stays as it is.
        menu.pointerPressed(120, 20);
        waitForLink("http://localhost/logo");
        menu.pointerPressed(120, 380);
        waitForLink("http://localhost/promo");
        menu.pointerPressed(120, 100);
        assertSame(menu, current(midlet));
        assertEquals(menu.menuScreen, menu.currentScreen);
    }
}
