// Stand-in for the Bugly crash-report SDK, whose upload service these machines cannot reach: it
// reports nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
