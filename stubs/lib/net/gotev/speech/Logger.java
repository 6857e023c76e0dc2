// Stand-in for gotev Speech's Logger: writes the library's error messages to the Android log.
package net.gotev.speech;

import android.util.Log;

public class Logger {
    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
