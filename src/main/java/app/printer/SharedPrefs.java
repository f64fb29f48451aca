package app.printer;

import android.app.Activity;
import android.content.SharedPreferences;

import net.selrivo.printdemo16.App;

import kotlin.jvm.internal.Intrinsics;

/**
 * SharedPreferences 简单封装，提供快速取值、赋值
 */
public final class SharedPrefs {

    private static String defaultFileName = "xprinter_tool";

    private static SharedPreferences getPreferences(String fileName) {
        // Uses the application context in private mode, so the file belongs to this app alone and
        // does not depend on any activity.
        return App.getInstance().getSharedPreferences(fileName, Activity.MODE_PRIVATE);
    }

    /**
     * 从 SharedPreferences 文件中获取 String 类型的数据.
     *
     * @param key      提供一个key，用以查找对应的Value
     * @param defValue Value不存在的时候的默认返回值
     * @return 返回找到的Value，如未找到则返回默认值
     */
    public static final String getString(String key, String defValue, String fileName) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(defValue, "defValue");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        String value = getPreferences(fileName).getString(key, defValue);
        // The result is never null: a null from getString becomes an empty string.
        return value == null ? "" : value;
    }

    // mask 中第 2 位表示 defValue 取 ""，第 4 位表示 fileName 取默认文件名
    public static String getStringWithDefaults(String key, String defValue, String fileName, int mask, Object marker) {
        // Example: mask 6 reads with defValue "" from "xprinter_tool"; mask 0 passes both
        // arguments through unchanged.
        return getString(key, (mask & 2) != 0 ? "" : defValue, (mask & 4) != 0 ? defaultFileName : fileName);
    }

    /**
     * 将一个String类型的数据键值对写入到 SharedPreferences 文件中.
     * 写入SharedPreferences时会同步进行写入磁盘
     *
     * @param key   要修改的值对应的索引键
     * @param value 要修改的值
     * @return 写入成功与否
     */
    public static final boolean putString(String key, String value, String fileName) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        // commit() writes to disk on the calling thread and returns false if the write fails.
        return getPreferences(fileName).edit().putString(key, value).commit();
    }

    // mask 中第 4 位表示 fileName 取默认文件名
    public static boolean putStringWithDefaults(String key, String value, String fileName, int mask, Object marker) {
        return putString(key, value, (mask & 4) != 0 ? defaultFileName : fileName);
    }
}
