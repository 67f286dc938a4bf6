// Stand-in for the BASS audio library, whose native code is absent here: it keeps the device's
// init state and loads no plugin file that is absent; it plays nothing.
package com.un4seen.bass;

import java.io.File;

public class BASS {
	private static boolean initialized;

	/** False when the device is already initialised, until BASS_Free. */
	public static synchronized boolean BASS_Init(int device, int freq, int flags) {
		boolean wasInitialized = initialized;
		initialized = true;
		return !wasInitialized;
	}

	/** A plugin handle, or 0 when the file is absent. */
	public static int BASS_PluginLoad(String file, int flags) {
		return new File(file).isFile() ? 1 : 0;
	}

	public static boolean BASS_PluginFree(int handle) {
		return true;
	}

	public static synchronized boolean BASS_Free() {
		boolean wasInitialized = initialized;
		initialized = false;
		return wasInitialized;
	}
}
