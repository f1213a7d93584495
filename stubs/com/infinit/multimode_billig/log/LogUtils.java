// Stand-in for the billing SDK's log class, which no registry serves:
// it writes each message at info level to android.util.Log.
package com.infinit.multimode_billig.log;

import android.util.Log;

public class LogUtils {

	public static void myLog_i(String message, String tag, String logName) {
		Log.i(tag, logName + ": " + message);
	}
}
