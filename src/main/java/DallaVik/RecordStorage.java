/*
 * Keeps named string values in one record store, with each record holding the text "#name#value".
 * Every method opens the store and closes it again, so calls need no setup. writeRecord updates
 * matching records and falls back to addRecord when none matched.
 */
package DallaVik;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStorage {
	private static String RECORD_STORE_NAME = "counter";
	private static RecordStore recordStore;

	public static String readRecord(String attName) {
		String tmpstr = "";
		String result = "";
		try {
			recordStore = RecordStore.openRecordStore(RECORD_STORE_NAME, true);

			// Record IDs start at 1. A record matches when it contains "#name#" anywhere, and the
			// value is everything after that tag, so "#best#120" read with "best" gives "120". If
			// several records match, the last one wins, and an absent name gives an empty string.
			for (int i = 1; i <= recordStore.getNumRecords(); i++) {
				String attNameTmp = "#" + attName + "#";
				byte[] record = recordStore.getRecord(i);
				tmpstr = new String(record);
				if (tmpstr.indexOf(attNameTmp) >= 0) {
					result = tmpstr.substring(tmpstr.indexOf(attNameTmp)
							+ attNameTmp.length());
				}
			}
			recordStore.closeRecordStore();
			return result;
		} catch (RecordStoreException ex) {
			return null;
		}
	}

	public static String writeRecord(String attName, String value) {
		String tmpstr = "";
		String result = "";
		try {
			recordStore = RecordStore.openRecordStore(RECORD_STORE_NAME, true);
			// Every record containing the tag is overwritten, not just the first.
			for (int i = 1; i <= recordStore.getNumRecords(); i++) {
				String attNameTmp = "#" + attName + "#";
				byte[] record = recordStore.getRecord(i);
				tmpstr = new String(record);
				if (tmpstr.indexOf(attNameTmp) >= 0) {
					result = "#" + attName + "#" + value;
					recordStore.setRecord(i, result.getBytes(), 0, result
							.getBytes().length);
				}
			}
			recordStore.closeRecordStore();
			// no existing record was updated, so add a new one
			if (result == "")
				return addRecord(attName, value);
			// An empty string means success. On a store error, the exception message is returned
			// instead.
			return "";
		} catch (RecordStoreException ex) {
			return ex.getMessage();
		}
	}

	private static String addRecord(String attName, String value) {
		String msg = "";
		try {
			recordStore = RecordStore.openRecordStore(RECORD_STORE_NAME, true);
			msg = "#" + attName + "#" + value;
			recordStore.addRecord(msg.getBytes(), 0, msg.getBytes().length);
			recordStore.closeRecordStore();
		} catch (RecordStoreException ex) {
			return ex.getMessage();
		}
		return "";
	}

}
