/*
 * MIDlet entry point that builds the splash, image, menu and game canvases and switches the
 * display between them. It records the current canvas in ScreenNo (0 splash, 1 menu, 2 game),
 * which startApp uses on resume and FullScreenAd reads when an ad is opened or closed. It also
 * runs a rate prompt: initRateMe must run first to build the localizer and commands. checkRateMe
 * then counts calls in a one-byte record and asks on the second call, and commandAction handles
 * the answer.
 */
package DallaVik;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import unnamed.Localizer;
import unnamed.RateMeView;

/**
 * Main Midlet of the application
 */
public class Midlet extends MIDlet implements CommandListener {

    SplashCanvas splashCanvas;
    private ImageCanvas imageCanvas;
    HudConfig menuCanvas;
    GameCanvas gameCanvas;
    public static String App_ID = "";

    public static Midlet instance = null;
    public static int ScreenNo = 0;
    public static String store;
    public static boolean isSoundOn;

    private static String contentNo = "";
    private static String commentsUrl = "";
    public static Command RATEME_NOW;
    public static Command RATEME_LATER;
    public static Command RATEME_CANCEL;
    private Localizer localizer;
    private Form contentForm = null;
    private int rateCount;
    private RateMeView rateMeView = null;

    public Midlet() {
        // Read before any canvas is built. Config copies App_ID and store into its own static
        // fields once, on first use, so these must be set before anything touches Config.
        App_ID = getAppProperty("App-ID");
        store = getAppProperty("store");

        // isSoundOn is true only for the exact, case-sensitive value "true".
        if (getAppProperty("sound").equals("true")) {
            isSoundOn = true;
        } else {
            isSoundOn = false;
        }

        ScreenNo = 0;
        // Assigned before the canvases are built, so their constructors can already reach instance.
        instance = this;

        splashCanvas = new SplashCanvas(this);

        imageCanvas = new ImageCanvas(this);
        menuCanvas = new HudConfig(this);
        gameCanvas = new GameCanvas(this);
    }

    public void startApp() {
        // MIDP calls startApp on first start and again when resuming from pause, and ScreenNo
        // selects the screen to return to.
        if (ScreenNo == 0) {
            Display.getDisplay(this).setCurrent(splashCanvas);
            splashCanvas.start(true);
        } else if (ScreenNo == 1) {
            StartMenuScreen();
        } else if (ScreenNo == 2) {
            resumeGame();
        }
    }

    public void constructorMainApp() {
    }

    public void destroyApp(boolean flag) {
        // Runs on every exit through midpStop, so the menu canvas state is saved before the MIDlet
        // ends.
        menuCanvas.save();
    }

    public void StartMenuScreen() {
        ScreenNo = 1;
        menuCanvas.currentScreen = menuCanvas.menuScreen;
        Display.getDisplay(this).setCurrent(menuCanvas);
    }

    public void StartGameScreen() {
        ScreenNo = 2;
        // init runs each time the game is started here; resumeGame shows the canvas without it.
        gameCanvas.init();
        Display.getDisplay(this).setCurrent(gameCanvas);
    }

    public void iOpenUrl(String s) {
        System.out.println("oepn URL" + s);
        try {
            // Failures are ignored.
            platformRequest(s);
        } catch (Exception e) {
        }
    }

    public void midpStop() {
        destroyApp(true);
        notifyDestroyed();
    }

    protected void pauseApp() {
    }

  protected final void initRateMe() {
        contentNo = this.getAppProperty("contentNo");
        System.out.println("contentNo" + contentNo);
        // The comments link embeds the contentNo app property, and commandAction opens it when the
        // user agrees to rate.
        commentsUrl = "http://store.ovi.mobi/content/" + contentNo + "/comments/add";
        // The localizer, commands and rateMeView made here are used by checkRateMe and
        // commandAction, so this must run before either.
        this.localizer = Localizer.get(null);
        RATEME_NOW = new Command(this.localizer.getString("RATE_ME_NOW"), Command.OK, 2);
        RATEME_LATER = new Command(this.localizer.getString("RATE_ME_LATER"), Command.CANCEL, 3);
        RATEME_CANCEL = new Command(this.localizer.getString("RATE_ME_CANCEL"), Command.CANCEL, 4);
        rateMeView = new RateMeView(this);
        this.contentForm = new Form(this.localizer.getString("Sniper Shoot 2"));
        this.contentForm.setCommandListener(this);
        StringItem item = new StringItem(this.localizer.getString("LABEL"), this.localizer.getString("CONTENT"));

        this.contentForm.append(item);
        this.rateMeView.show(this.contentForm);
        // After the form goes to rateMeView, the display is set by ScreenNo: the menu, the game,
        // or the image canvas for any other value.
        if (ScreenNo == 1) {
            StartMenuScreen();

        } else if (ScreenNo == 2) {
            resumeGame();
        } else {
            Display.getDisplay(this).setCurrent(this.imageCanvas);
        }

    }

    public void commandAction(Command command, Displayable form) {
        if (command == RATEME_NOW) {
            this.rateMeView.hide();

            try {
                // platformRequest returns true when the MIDlet must exit before the request can be
                // served. The app then shuts down through midpStop; otherwise it reports itself
                // paused.
                boolean mustExit = this.platformRequest(commentsUrl);
                // Storing 3 puts the counter past 2, the value checkRateMe prompts on, so the next
                // check stores 4.
                saveRateCount(3);
                if (!mustExit) {
                    this.notifyPaused();
                } else {
                    midpStop();
                }
            } catch (Exception e) {
                Alert alert = new Alert(this.localizer.getString("RATE_ERROR_TITLE"));
                alert.setString(this.localizer.getString("RATE_ERROR_MESSAGE"));
                alert.setType(AlertType.ERROR);
                // The error alert shows for 3 seconds, then the content form returns.
                alert.setTimeout(3000);
                Display.getDisplay(this).setCurrent(alert, this.contentForm);
            }
        } else if (command == RATEME_LATER || command == RATEME_CANCEL) {
            // Resetting to 0 makes the prompt return two checks later: the next call stores 1 and
            // the one after reaches 2.
            this.rateCount = 0;
            saveRateCount(this.rateCount);
            this.rateMeView.hide();
        }

    }

    public void checkRateMe() {
        byte[] dat = null;
        if ((dat = InfoScreen.readRecord("RameMyAppSniper2")) != null) {
            // The count is the first byte of the single record, and with no record it starts at 0.
            // For example, the first call stores 1 and shows nothing, and the second reaches 2 and
            // shows the prompt.
            rateCount = dat[0];
        } else {
            rateCount = 0;
        }
        this.rateCount++;
        saveRateCount(this.rateCount);

        if (this.rateCount == 2) {
            Alert alert = new Alert(this.localizer.getString("RATE_ME_TITLE"));
            alert.setString(this.localizer.getString("RATE_ME_MESSAGE"));
            alert.setCommandListener(this);
            alert.addCommand(RATEME_NOW);
            alert.addCommand(RATEME_CANCEL);
            alert.setTimeout(Alert.FOREVER);

            // The alert offers only RATEME_NOW and RATEME_CANCEL and stays until the user answers.
            this.rateMeView.show(alert);
        }

    }

    /**
     * Keeps exactly one record: a non-empty store is closed, deleted and recreated before the byte
     * is added, so readRecord finds the latest count. The cast keeps only the low 8 bits. If a
     * step fails, deleting the store is attempted, so the next read returns null and counting
     * restarts at 0.
     */
    private static void saveRateCount(int count) {
        byte[] dat = new byte[1];
        dat[0] = (byte) count;
        String recordName = "RameMyAppSniper2";
        try {
            RecordStore record = RecordStore.openRecordStore(recordName, true);
            if (record.getNumRecords() != 0) {
                record.closeRecordStore();
                RecordStore.deleteRecordStore(recordName);

                record = RecordStore.openRecordStore(recordName, true);
            }
            record.addRecord(dat, 0, dat.length);
            record.closeRecordStore();
        } catch (RecordStoreException exception) {
            try {
                RecordStore.deleteRecordStore(recordName);
            } catch (RecordStoreException e) {
            }
        }

    }

    private void resumeGame() {
        // Unlike StartGameScreen, this does not call init before showing the game canvas.
        Display.getDisplay(this).setCurrent(gameCanvas);
    }
}
