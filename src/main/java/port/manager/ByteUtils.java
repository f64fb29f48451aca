/*
 * Static helpers that turn byte arrays into GBK text or lowercase two-digit hex, space hex strings
 * into byte pairs, and encode text as GBK. toHexString passes the full array length to
 * toHexStringOfLength; the other methods stand alone.
 */
package port.manager;

import java.io.UnsupportedEncodingException;

public class ByteUtils {

    /**
     * 字符串空格处理，每两个字符后加一个空格
     */
    public static String formatHexSpaced(String string) {
        // Each two-character match gets a trailing space and trim removes the last one, so
        // "0a1b2c" becomes "0a 1b 2c".
        return string.replaceAll("(.{2})", "$1 ").trim();
    }

    /**
     * 使用GBK编码，把字节数组转字符串
     */
    public static String toGbkString(byte[] bytes) {
        String result = "";
        if (bytes == null)
            return result;
        try {
            result = new String(bytes, "gbk");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * 字节数组转16进制字符串
     */
    public static String toHexString(byte[] bytes) {
        if (bytes == null)
            return "";
        return toHexStringOfLength(bytes, bytes.length);
    }

    /**
     * 字节数组转16进制字符串，只变换指定位数
     *
     * @param maxLength 抓换16进制的最大长度
     */
    public static String toHexStringOfLength(byte[] bytes, int maxLength) {
        StringBuilder builder = new StringBuilder("");
        if (bytes == null || bytes.length <= 0) {
            return "";
        }
        for (int i = 0; i < maxLength; i++) {
            // Masking turns a negative byte into 0..255, so -1 renders as "ff"; values below 16,
            // such as 10, get a leading zero to give "0a".
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                builder.append(0);
            }
            builder.append(hv);
        }
        return builder.toString();
    }

    /**
     * 字符串转GBK字节数组
     *
     * @param utf8Str
     * @return byte[]
     */
    public static byte[] utf8ToGbkBytes(String utf8Str) {
        byte[] gbkBytes = null;
        try {
            byte[] utf8Bytes = utf8Str.getBytes("utf-8");
            String utf8 = new String(utf8Bytes, "utf-8");
            gbkBytes = utf8.getBytes("gbk");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return gbkBytes;
    }

}
