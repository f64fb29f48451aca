package app.printer;

/**
 * Where the log files go; App sets it once when it opens the log.
 */
public class PrinterLogConfig {
    private static String basePath;

    public static void setBasePath(String path) {
        basePath = path;
    }
}
