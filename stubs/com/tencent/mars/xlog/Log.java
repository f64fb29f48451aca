// Stand-in for Tencent Mars xlog's Log facade (the library is native and not served): it hands
// each line to the installed LogImp and, when the console log is open, to android.util.Log.
package com.tencent.mars.xlog;

public class Log {

    public interface LogImp {
        void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, int cacheDays);

        void log(int level, String tag, String message);
    }

    private static LogImp logImp;
    private static boolean consoleLogOpen;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void setConsoleLogOpen(boolean open) {
        consoleLogOpen = open;
    }

    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, int cacheDays) {
        if (logImp != null) {
            logImp.appenderOpen(level, mode, cacheDir, logDir, namePrefix, cacheDays);
        }
    }

    public static void i(String tag, String message) {
        log(Xlog.LEVEL_INFO, tag, message);
    }

    public static void e(String tag, String message) {
        log(Xlog.LEVEL_ERROR, tag, message);
    }

    private static void log(int level, String tag, String message) {
        if (consoleLogOpen) {
            android.util.Log.println(level == Xlog.LEVEL_ERROR ? android.util.Log.ERROR : android.util.Log.INFO, tag, message);
        }
        if (logImp != null) {
            logImp.log(level, tag, message);
        }
    }
}
