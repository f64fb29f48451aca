package app.printer;

import com.tencent.mars.xlog.Log;

/**
 * Writes the printer traffic and errors to the app log that App opens.
 */
public class PrinterLog {
    private static final String TAG = "PrinterLog";

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }
}
