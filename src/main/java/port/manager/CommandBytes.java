package port.manager;

import android.graphics.Bitmap;

import app.printer.HexUtils;

/**
 * 58mm 打印机 ESC/POS 指令
 */
public class CommandBytes {

    /**
     * 打印并换行 LF
     */
    public static byte[] lineFeed() {
        return new byte[]{0x0A};
    }

    /**
     * 初始化打印机 ESC @
     */
    public static byte[] resetPrinter() {
        return new byte[]{0x1B, 0x40};
    }

    /**
     * 加粗开/关 ESC E n
     */
    public static byte[] setBold(boolean bold) {
        return new byte[]{0x1B, 0x45, (byte) (bold ? 1 : 0)};
    }

    /**
     * 设置行间距 ESC 3 n
     */
    public static byte[] setLineSpacing(int n) {
        return new byte[]{0x1B, 0x33, (byte) n};
    }

    /**
     * 绝对打印位置 ESC $ nL nH，位置为 nL + nH * 256 点
     */
    public static byte[] setPosition(int nL, int nH) {
        return new byte[]{0x1B, 0x24, (byte) nL, (byte) nH};
    }

    /**
     * 字符大小 GS ! n（高4位宽倍数，低4位高倍数）
     */
    public static byte[] setFontSize(int n) {
        return new byte[]{0x1D, 0x21, (byte) n};
    }

    /**
     * 走纸到切刀位置并切纸 GS V 66 0
     */
    public static byte[] cutPaper() {
        return new byte[]{0x1D, 0x56, 0x42, 0x00};
    }

    /**
     * 钱箱脉冲 ESC p m t1 t2
     */
    public static byte[] openCashBox(int m, int t1, int t2) {
        return new byte[]{0x1B, 0x70, (byte) m, (byte) t1, (byte) t2};
    }

    /**
     * 光栅位图 GS v 0 m xL xH yL yH d1...dk，位图按 align 放在 paperWidth 点宽的行内
     */
    public static byte[] printBitmap(int m, Bitmap bitmap, PrintEnums.ImageMode mode, PrintEnums.Alignment align, int paperWidth) {
        byte[] dots = BitmapUtils.toMonoBytes(bitmap, mode, align, paperWidth);
        int x = (paperWidth + 7) / 8;
        int y = bitmap.getHeight();
        byte[] head = {0x1D, 0x76, 0x30, (byte) m, (byte) x, (byte) (x >> 8), (byte) y, (byte) (y >> 8)};
        return HexUtils.concat(head, dots);
    }

    /**
     * 对齐方式 ESC a n（0左 1中 2右）
     */
    public static byte[] setAlignment(int n) {
        return new byte[]{0x1B, 0x61, (byte) n};
    }

    /**
     * 条码宽度 GS w n
     */
    public static byte[] setBarcodeWidth(int n) {
        return new byte[]{0x1D, 0x77, (byte) n};
    }

    /**
     * 条码可读字符位置 GS H n
     */
    public static byte[] setHriPosition(int n) {
        return new byte[]{0x1D, 0x48, (byte) n};
    }

    /**
     * 条码高度 GS h n
     */
    public static byte[] setBarcodeHeight(int n) {
        return new byte[]{0x1D, 0x68, (byte) n};
    }

    /**
     * 打印条码 GS k m n d1...dn，type 为 m（73 = CODE128），length 为数据长度 n
     */
    public static byte[] printBarcode(int type, int length, String data) {
        byte[] head = {0x1D, 0x6B, (byte) type, (byte) length};
        return HexUtils.concat(head, ByteUtils.utf8ToGbkBytes(data));
    }
}
