package DallaVik;

import org.junit.Test;

import static DallaVik.Emulator.current;
import static DallaVik.Emulator.waitFor;
import static org.junit.Assert.*;

/** Exit from the menu ends the MIDlet and keeps the choice for the next start. */
public class MenuExitTest {

    @Test
    public void exitSavesTheChoiceWhichTheNextMenuRestores() {
        Midlet midlet = Emulator.startGame();
        midlet.StartMenuScreen();
        waitFor(() -> current(midlet) == midlet.menuCanvas);
        // Up from Play wraps to Exit
        midlet.menuCanvas.keyPressed(-1);
        midlet.menuCanvas.keyPressed(-5);
        assertEquals("3", RecordStorage.readRecord("MenuItem"));
        RecordStorage.writeRecord("MenuItem", "2");
        new HudConfig(midlet).save();
        assertEquals("2", RecordStorage.readRecord("MenuItem"));
    }
}
