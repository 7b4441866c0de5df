/*
 * Static wrappers over android.util.Log: debug and logDebug write only while the shared
 * debugEnabled flag is on, and the info, warning and error calls always write.
 */
package unnamed;

import android.util.Log;

/**
 * Writes the SDK's log lines to android.util.Log under the given tag; debug lines only in debug
 * mode.
 */
public class AdLogger {
	/**
	 * Shared by every caller and tag in the process; false until setDebugEnabled(true) is called.
	 */
	private static boolean debugEnabled = false;

	public static void setDebugEnabled(boolean enabled) {
		debugEnabled = enabled;
	}

	public static void logDebug(String tag, String msg) {
		if (debugEnabled) {
			Log.d(tag, msg);
		}
	}

	/**
	 * Goes through logDebug, so it is dropped in the same way while debug mode is off.
	 */
	public static void debug(String tag, String msg) {
		logDebug(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void logWarning(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void warn(String tag, String msg) {
		logWarning(tag, msg);
	}

	public static void warn(String tag, String msg, Throwable tr) {
		Log.w(tag, msg, tr);
	}

	public static void logError(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void error(String tag, String msg) {
		logError(tag, msg);
	}

	public static void error(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}
}
