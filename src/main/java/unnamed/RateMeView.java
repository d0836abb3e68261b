package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Puts the rate-me prompt on the display and puts back what it covered.
 */
public final class RateMeView {
   private Display display;
   private Displayable covered;

   public RateMeView(MIDlet midlet) {
      this.display = Display.getDisplay(midlet);
   }

   public final void show(Displayable displayable) {
      this.covered = this.display.getCurrent();
      this.display.setCurrent(displayable);
   }

   public final void hide() {
      this.display.setCurrent(this.covered);
   }
}
