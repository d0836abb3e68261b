package DallaVik;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

import static org.junit.Assert.fail;

/**
 * Starts a MIDlet of the suite in MicroEmulator with no window, as the README's command does with
 * one, and records the links the MIDlets hand to the phone.
 */
public final class Emulator {
    private static final String REQUEST = "MIDlet requests that the device handle the following URL: ";
    public static final List<String> links = new CopyOnWriteArrayList<String>();

    public static void start(String midletClass) {
        System.setProperty("java.awt.headless", "true");
        Message.addListener((level, title, text, throwable) -> {
            if (text != null && text.startsWith(REQUEST)) {
                links.add(text.substring(REQUEST.length()));
            }
        });
        Headless.main(new String[] {"--resizableDevice", "240", "400", midletClass,
                "--propertiesjad", "sniper.jad", "--appclassloader", "system"});
    }

    /** Starts the game and waits for the title canvas. */
    public static Midlet startGame() {
        start("DallaVik.Midlet");
        waitFor(() -> Midlet.instance != null && current(Midlet.instance) instanceof ImageCanvas);
        return Midlet.instance;
    }

    public static Displayable current(MIDlet midlet) {
        return Display.getDisplay(midlet).getCurrent();
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Gives the display time to change, where a test checks that it did not. */
    public static void settle() {
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Waits for the phone to be asked to open this link. */
    public static void waitForLink(String link) {
        waitFor(() -> links.contains(link));
    }

    /** A private field of an object, or of a class when owner is one. */
    public static java.lang.reflect.Field field(Object owner, String name) {
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        }
    }

    public static Object get(Object owner, String name) {
        try {
            return field(owner, name).get(owner instanceof Class ? null : owner);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public static void set(Object owner, String name, Object value) {
        try {
            field(owner, name).set(owner instanceof Class ? null : owner, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
