package port.manager;

import android.graphics.Bitmap;

import app.printer.HexUtils;

/**
 * 80mm 打印机指令，与 58mm 相同的指令调用 {@link CommandBytes}
 */
public class CpclCommands {

    /**
     * 初始化打印机 ESC @
     */
    public static byte[] initPrinter() {
        return CommandBytes.resetPrinter();
    }

    /**
     * 对齐方式 ESC a n
     */
    public static byte[] selectAlignment(int n) {
        return CommandBytes.setAlignment(n);
    }

    /**
     * 条码可读字符位置 GS H n
     */
    public static byte[] setBarcodeTextPosition(int n) {
        return CommandBytes.setHriPosition(n);
    }

    /**
     * 条码宽度 GS w n
     */
    public static byte[] setBarcodeWidth(int n) {
        return CommandBytes.setBarcodeWidth(n);
    }

    /**
     * 条码高度 GS h n
     */
    public static byte[] setBarcodeHeight(int n) {
        return CommandBytes.setBarcodeHeight(n);
    }

    /**
     * 打印条码 GS k m n d1...dn
     */
    public static byte[] printBarcode(int type, int length, String data) {
        return CommandBytes.printBarcode(type, length, data);
    }

    /**
     * 打印并换行，结束一行/一张小票 LF
     */
    public static byte[] finishPrint() {
        return CommandBytes.lineFeed();
    }

    /**
     * 光栅位图 GS v 0
     */
    public static byte[] printBitmap(int m, Bitmap bitmap, PrintEnums.ImageMode mode, PrintEnums.Alignment align, int paperWidth) {
        return CommandBytes.printBitmap(m, bitmap, mode, align, paperWidth);
    }

    /**
     * 绝对打印位置 ESC $ nL nH
     */
    public static byte[] setPrintPosition(int nL, int nH) {
        return CommandBytes.setPosition(nL, nH);
    }

    /**
     * 字符大小 GS ! n
     */
    public static byte[] selectCharacterSize(int n) {
        return CommandBytes.setFontSize(n);
    }

    /**
     * 打印二维码 GS ( k：模型2、模块大小、纠错等级（48~51 即 L/M/Q/H）、存储数据、打印
     */
    public static byte[] printQrCode(int size, int ec, String data) {
        byte[] content = ByteUtils.utf8ToGbkBytes(data);
        int len = content.length + 3;
        byte[] model = {0x1D, 0x28, 0x6B, 0x04, 0x00, 0x31, 0x41, 0x32, 0x00};
        byte[] moduleSize = {0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x43, (byte) size};
        byte[] level = {0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x45, (byte) ec};
        byte[] store = {0x1D, 0x28, 0x6B, (byte) len, (byte) (len >> 8), 0x31, 0x50, 0x30};
        byte[] print = {0x1D, 0x28, 0x6B, 0x03, 0x00, 0x31, 0x51, 0x30};
        byte[] result = HexUtils.concat(model, moduleSize);
        result = HexUtils.concat(result, level);
        result = HexUtils.concat(result, store);
        result = HexUtils.concat(result, content);
        return HexUtils.concat(result, print);
    }

    /**
     * 打印 NV 位图 FS p n m（n 为位图编号，m 为打印模式）
     */
    public static byte[] printNvBitmap(int n, int m) {
        return new byte[]{0x1C, 0x70, (byte) n, (byte) m};
    }
}
