package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

/**
 * Strings of one locale, read from "/res/lang/LOCALE.txt" with "/res/lang/default.txt" as the
 * fallback. Each line of a file is "KEY=text".
 */
public final class Localizer {
   private Hashtable strings = new Hashtable();

   /**
    * A null locale means the phone's own (microedition.locale).
    */
   public static Localizer get(String locale) {
      if (locale == null) {
         locale = System.getProperty("microedition.locale");
      }

      Localizer localizer = new Localizer();
      InputStream in = Localizer.class.getResourceAsStream("/res/lang/" + locale + ".txt");
      if (in == null) {
         in = Localizer.class.getResourceAsStream("/res/lang/default.txt");
      }

      try {
         byte[] buffer = new byte[512];
         int count;
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         while ((count = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, count);
         }
         in.close();
         String text = new String(bytes.toByteArray(), "UTF-8") + "\n";
         int start = 0;
         int end;
         while ((end = text.indexOf('\n', start)) >= 0) {
            String line = text.substring(start, end).trim();
            int separator = line.indexOf('=');
            if (separator > 0) {
               localizer.strings.put(line.substring(0, separator).trim(), line.substring(separator + 1).trim());
            }
            start = end + 1;
         }
      } catch (IOException e) {
         e.printStackTrace();
      }
      return localizer;
   }

   /**
    * A key the file lacks is given back as it is.
    */
   public final String getString(String key) {
      String value = (String) this.strings.get(key);
      return value == null ? key : value;
   }
}
