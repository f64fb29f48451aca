/*
 * Builds TSPL label commands as byte arrays for a caller to concatenate and send. Each text
 * command is assembled as a string, given its terminator by line and converted by
 * ByteUtils.utf8ToGbkBytes. Arguments are inserted verbatim between the commas and quotes. The
 * bitmap command is the exception: a text header, raw dot bytes, then a bare terminator. A label
 * is built with tscStart, then drawing commands such as tscBitmap, then tscEnd.
 */
package printer;

import android.graphics.Bitmap;

import app.printer.HexUtils;

import port.manager.BitmapUtils;
import port.manager.ByteUtils;
import port.manager.PrintEnums;

/**
 * TSPL 标签指令，每条以 \r\n 结尾，文本按 GBK 编码
 */
public class TscCommands {

    /**
     * Because the terminator is added before encoding, line("") yields only the two bytes 0x0D
     * 0x0A.
     */
    private static byte[] line(String command) {
        return ByteUtils.utf8ToGbkBytes(command + "\r\n");
    }

    /** 50.0 gives "50", 2.5 gives "2.5" */
    private static String num(double value) {
        // The cast to long truncates, so the comparison holds only for whole numbers.
        // String.valueOf(50.0) alone would give "50.0".
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    /**
     * 标签尺寸 SIZE w mm,h mm
     */
    public static byte[] size(double width, double height) {
        // Example: size(50, 30) gives the text SIZE 50 mm,30 mm.
        return line("SIZE " + num(width) + " mm," + num(height) + " mm");
    }

    /**
     * 标签间隙 GAP m mm,n mm
     */
    public static byte[] gap(double gap, double offset) {
        return line("GAP " + num(gap) + " mm," + num(offset) + " mm");
    }

    /**
     * 清除图像缓冲区 CLS
     */
    public static byte[] cls() {
        return line("CLS");
    }

    /**
     * 打印方向 DIRECTION n
     */
    public static byte[] direction(int n) {
        return line("DIRECTION " + n);
    }

    /**
     * 一维条码 BARCODE x,y,"type",height,readable,rotation,narrow,wide,"content"
     */
    public static byte[] barcode(int x, int y, String codeType, int height, int readable, int rotation,
                                 int narrow, int wide, String content) {
        // Only codeType and content are quoted; every number is written in plain decimal.
        return line("BARCODE " + x + "," + y + ",\"" + codeType + "\"," + height + "," + readable + ","
                + rotation + "," + narrow + "," + wide + ",\"" + content + "\"");
    }

    /**
     * 打印 n 张 PRINT n
     */
    public static byte[] print(int n) {
        return line("PRINT " + n);
    }

    /**
     * 实心矩形 BAR x,y,width,height
     */
    public static byte[] bar(int x, int y, int width, int height) {
        return line("BAR " + x + "," + y + "," + width + "," + height);
    }

    /**
     * 文本 TEXT x,y,"font",rotation,x-mul,y-mul,"content"
     */
    public static byte[] text(int x, int y, String font, int rotation, int xMul, int yMul, String content) {
        return line("TEXT " + x + "," + y + ",\"" + font + "\"," + rotation + "," + xMul + "," + yMul
                + ",\"" + content + "\"");
    }

    /**
     * 二维码 QRCODE x,y,ecc,cell,mode,rotation,model,mask,"content"
     */
    public static byte[] qrCode(int x, int y, String ecc, int cellWidth, String mode, int rotation,
                                String model, String mask, String content) {
        return line("QRCODE " + x + "," + y + "," + ecc + "," + cellWidth + "," + mode + "," + rotation
                + "," + model + "," + mask + ",\"" + content + "\"");
    }

    /**
     * 打印速度 SPEED n
     */
    public static byte[] speed(double speed) {
        // Goes through num, so speed(3.5) sends SPEED 3.5 and speed(4) sends SPEED 4.
        return line("SPEED " + num(speed));
    }

    /**
     * 打印浓度 DENSITY n
     */
    public static byte[] density(int density) {
        return line("DENSITY " + density);
    }

    /**
     * 字符集 CODEPAGE x
     */
    public static byte[] codePage(String page) {
        return line("CODEPAGE " + page);
    }

    /**
     * 打印 m 组，每组 n 份 PRINT m,n
     */
    public static byte[] printCopies(int sets, int copies) {
        return line("PRINT " + sets + "," + copies);
    }

    /**
     * 位图 BITMAP x,y,宽(字节),高,mode,点阵数据（TSPL 中 0 为黑点）
     */
    public static byte[] bitmap(int x, int y, int mode, Bitmap bitmap, PrintEnums.ImageMode imageMode) {
        // The header declares (width + 7) / 8 bytes per row, so a 100-pixel-wide bitmap gives 13.
        int width = bitmap.getWidth();
        byte[] dots = BitmapUtils.toMonoBytes(bitmap, imageMode, PrintEnums.Alignment.Left, width);
        // Flips every bit in place, for example 0xF0 becomes 0x0F, which swaps black and white for
        // TSPL.
        for (int i = 0; i < dots.length; i++) {
            dots[i] = (byte) ~dots[i];
        }
        // The header ends with a comma and no terminator, so the dot bytes follow it directly.
        byte[] head = ByteUtils.utf8ToGbkBytes("BITMAP " + x + "," + y + "," + (width + 7) / 8 + ","
                + bitmap.getHeight() + "," + mode + ",");
        // The terminator from line("") closes the command after the binary data.
        return HexUtils.concat(HexUtils.concat(head, dots), line(""));
    }

    /**
     * 开始一张标签：清除图像缓冲区（沿用打印机已设的标签尺寸）
     */
    public static byte[] tscStart() {
        return cls();
    }

    /**
     * 在 x,0 处放置位图（覆盖模式）
     */
    public static byte[] tscBitmap(int x, Bitmap bitmap, PrintEnums.ImageMode imageMode) {
        // The y position is always 0 and the BITMAP mode is always 0, so x is the only placement a
        // caller chooses.
        return bitmap(x, 0, 0, bitmap, imageMode);
    }

    /**
     * 结束并打印一张标签 PRINT 1
     */
    public static byte[] tscEnd() {
        // Prints a single copy; printCopies sends sets and copies instead.
        return print(1);
    }
}
