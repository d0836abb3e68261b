/*
 * Keeps string settings in a single RMS record store, one record per key. Every call opens the
 * store, creating it if absent, and closes it again. Reads scan all records for the key marker;
 * writes overwrite matching records and append a new one when none match.
 */
package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class KeyValueStore {
   private static String storeName = "moonglabsadsserver";
   private static RecordStore recordStore;

   // Each record is stored as "#key#value".
   public static String readValue(String key) {
      String value = "";

      try {
         recordStore = RecordStore.openRecordStore(storeName, true);

         // RMS record IDs start at 1. A later match replaces an earlier one, so the last matching
         // record wins. For the record "#score#120" and the key "score", the value is "120".
         for(int i = 1; i <= recordStore.getNumRecords(); ++i) {
            String marker = "#" + key + "#";
            byte[] record = recordStore.getRecord(i);
            String text = new String(record);
            if (text.indexOf(marker) >= 0) {
               value = text.substring(text.indexOf(marker) + marker.length());
            }
         }

         recordStore.closeRecordStore();
         return value;
      } catch (RecordStoreException e) {
         return "";
      }
   }

   public static String writeValue(String key, String value) {
      String entry = "";

      try {
         recordStore = RecordStore.openRecordStore(storeName, true);

         for(int i = 1; i <= recordStore.getNumRecords(); ++i) {
            String marker = "#" + key + "#";
            byte[] record = recordStore.getRecord(i);
            String text = new String(record);
            if (text.indexOf(marker) >= 0) {
               entry = "#" + key + "#" + value;
               recordStore.setRecord(i, entry.getBytes(), 0, entry.getBytes().length);
            }
         }

         recordStore.closeRecordStore();
         // entry is only reassigned when a record matched, so reaching here means no record held
         // the key and a new one is appended.
         if (entry == "") {
            return addValue(key, value);
         }

         return "";
      } catch (RecordStoreException e) {
         return e.getMessage();
      }
   }

   private static String addValue(String key, String value) {
      try {
         recordStore = RecordStore.openRecordStore(storeName, true);
         String entry = "#" + key + "#" + value;
         recordStore.addRecord(entry.getBytes(), 0, entry.getBytes().length);
         recordStore.closeRecordStore();
         return "";
      } catch (RecordStoreException e) {
         return e.getMessage();
      }
   }
}
