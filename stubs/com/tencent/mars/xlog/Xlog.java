// Stand-in for Tencent Mars xlog's native appender (not served): plain text lines appended to
// <logDir>/<prefix>_<yyyyMMdd>.xlog, at or above the level given to appenderOpen.
package com.tencent.mars.xlog;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Xlog implements Log.LogImp {
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_ERROR = 4;
    public static final int AppednerModeAsync = 0;

    private int level = LEVEL_INFO;
    private String logDir;
    private String namePrefix;

    @Override
    public void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, int cacheDays) {
        this.level = level;
        this.logDir = logDir;
        this.namePrefix = namePrefix;
    }

    @Override
    public synchronized void log(int level, String tag, String message) {
        if (logDir == null || level < this.level) {
            return;
        }
        Date now = new Date();
        String file = logDir + "/" + namePrefix + "_" + new SimpleDateFormat("yyyyMMdd").format(now) + ".xlog";
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(now)
                    + (level == LEVEL_ERROR ? " E/" : " I/") + tag + ": " + message + "\n");
        } catch (IOException ignored) {
            // A log line that cannot be written is dropped.
        }
    }
}
