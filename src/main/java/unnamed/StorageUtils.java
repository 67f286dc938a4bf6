/*
 * True only when external storage is mounted for reading and writing; a read-only mount gives
 * false.
 */
package unnamed;

import android.os.Environment;

public class StorageUtils {
	public static boolean isStorageAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
