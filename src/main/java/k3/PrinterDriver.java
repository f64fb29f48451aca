package k3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.util.Collections;

import device.DeviceFactory;
import device.PrintTask;
import port.manager.BitmapUtils;
import port.manager.ByteUtils;
import port.manager.CommandBytes;
import port.manager.CpclCommands;
import port.manager.PortManager;
import port.manager.PrintEnums;

/**
 * 58mm ESC/POS 打印机驱动：指令写到连接上，查询的回复从 DeviceFactory 的回复缓冲读取
 */
public class PrinterDriver {
    /**
     * queryStatus / queryDrawer 等待回复的毫秒数
     */
    private static final int QUERY_TIMEOUT = 2000;

    private final PortManager device;

    public PrinterDriver(PortManager device) {
        this.device = device;
    }

    /**
     * 打印图片文件：解码后缩放到 width 点宽，mode 0 阈值 / 1 抖动
     */
    public void printImage(String path, int mode, int width) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // decodeFile gives null for a file that is no image
        if (bitmap != null) {
            printBitmap(bitmap, mode, width);
        }
    }

    /**
     * 打印文字：align 0左 1中 2右；flags 0x01 字体B, 0x08 加粗, 0x10 倍高, 0x80 下划线, 0x100 粗下划线；
     * sizeMode 为 GS ! n（高4位宽倍数，低4位高倍数）。打印后恢复普通字体。
     * 其后的 GS ! 会覆盖 ESC ! 的倍高位，所以倍高放进 GS ! 的高度（至少 2 倍）
     */
    public void printText(String text, int align, int flags, int sizeMode) {
        int size = (flags & 0x10) != 0 && (sizeMode & 0x0F) == 0 ? sizeMode | 0x01 : sizeMode;
        write(CommandBytes.setAlignment(align),
                new byte[]{0x1B, 0x21, (byte) (flags & 0x89)},
                new byte[]{0x1B, 0x2D, (byte) ((flags & 0x100) != 0 ? 2 : (flags & 0x80) != 0 ? 1 : 0)},
                CommandBytes.setFontSize(size),
                ByteUtils.utf8ToGbkBytes(text),
                new byte[]{0x1B, 0x21, 0x00},
                CommandBytes.setFontSize(0));
    }

    /**
     * 打印一行文字并换行
     */
    public void printLine(String text) {
        write(ByteUtils.utf8ToGbkBytes(text), CommandBytes.lineFeed());
    }

    /**
     * 打印位图：缩放到 width 点宽，mode 0 阈值 / 1 抖动
     */
    public void printBitmap(Bitmap bitmap, int mode, int width) {
        PrintEnums.ImageMode imageMode = mode == 1 ? PrintEnums.ImageMode.Dithering : PrintEnums.ImageMode.Threshold;
        write(CommandBytes.printBitmap(0, BitmapUtils.scaleToWidth(bitmap, width), imageMode, PrintEnums.Alignment.Left, width));
    }

    /**
     * 打印条码：type 为 GS k 的 m（73 = CODE128），height/width 为条码高度和模块宽度，
     * align 为对齐方式，hriPosition 为可读字符位置（0无 1上 2下 3上下）
     */
    public void printBarcode(String data, int type, int height, int width, int align, int hriPosition) {
        write(CommandBytes.setAlignment(align),
                CommandBytes.setBarcodeHeight(height),
                CommandBytes.setBarcodeWidth(width),
                CommandBytes.setHriPosition(hriPosition),
                CommandBytes.printBarcode(type, ByteUtils.utf8ToGbkBytes(data).length, data),
                CommandBytes.setAlignment(0));
    }

    /**
     * 走纸 n 行 ESC d n
     */
    public void feed(int lines) {
        write(new byte[]{0x1B, 0x64, (byte) lines});
    }

    /**
     * 打印二维码：size 模块大小，ec 纠错等级（48~51），align 对齐方式
     */
    public void printQrCode(String data, int size, int ec, int align) {
        write(CommandBytes.setAlignment(align), CpclCommands.printQrCode(size, ec, data), CommandBytes.setAlignment(0));
    }

    /**
     * 切纸 GS V m（“切纸”按钮调用）
     */
    public void cutPaper(int m) {
        write(new byte[]{0x1D, 0x56, (byte) m});
    }

    /**
     * 钱箱脉冲 ESC p m t1 t2（“开钱箱”按钮调用）
     */
    public void openCashBox(int m, int t1, int t2) {
        write(CommandBytes.openCashBox(m, t1, t2));
    }

    /**
     * 标准模式的打印区域：左边距 GS L x、打印宽度 GS W width；y 和 height 只在页模式有意义，此处不用
     */
    public void setPrintArea(int x, int y, int width, int height) {
        write(new byte[]{0x1D, 0x4C, (byte) x, (byte) (x >> 8)},
                new byte[]{0x1D, 0x57, (byte) width, (byte) (width >> 8)});
    }

    /**
     * 发送实时状态查询 DLE EOT n，返回回复；timeoutMs 内没有回复时为 null
     */
    public byte[] readData(int n, int timeoutMs) {
        byte[] reply = query(n, timeoutMs);
        return reply.length == 0 ? null : reply;
    }

    /**
     * 打印机状态（DLE EOT 2）：0x00 正常, 0x10 前盖开, 0x20 缺纸；没有回复或回复无效时为 -1
     */
    public int queryStatus() {
        byte[] reply = query(2, QUERY_TIMEOUT);
        if (reply.length == 0 || (reply[0] & 0x93) != 0x12) {
            return -1;
        }
        if ((reply[0] & 0x20) != 0) {
            return 0x20;
        }
        return (reply[0] & 0x04) != 0 ? 0x10 : 0x00;
    }

    /**
     * 钱箱状态（DLE EOT 1 的第 2 位）：0 开, 1 关；没有回复或回复无效时为 -1
     */
    public int queryDrawer() {
        byte[] reply = query(1, QUERY_TIMEOUT);
        if (reply.length == 0 || (reply[0] & 0x93) != 0x12) {
            return -1;
        }
        return (reply[0] & 0x04) != 0 ? 1 : 0;
    }

    /**
     * 页模式 ESC L / 标准模式 ESC S
     */
    public void setPageMode(boolean pageMode) {
        write(new byte[]{0x1B, (byte) (pageMode ? 0x4C : 0x53)});
    }

    public void setLineSpacing(int n) {
        write(CommandBytes.setLineSpacing(n));
    }

    /**
     * 页模式打印区域 ESC W，从 (0, 0) 起 width × height 点
     */
    public void setPageArea(int width, int height) {
        write(new byte[]{0x1B, 0x57, 0, 0, 0, 0, (byte) width, (byte) (width >> 8), (byte) height, (byte) (height >> 8)});
    }

    /**
     * 绝对横向位置 ESC $
     */
    public void setX(int x) {
        write(CommandBytes.setPosition(x & 0xFF, x >> 8));
    }

    /**
     * 打印页模式缓冲区的内容并回到标准模式 FF
     */
    public void printPage() {
        write(new byte[]{0x0C});
    }

    /**
     * 先丢弃此前未读的回复，再发送 DLE EOT n 并等待回复
     */
    private byte[] query(int n, int timeoutMs) {
        PrintTask task = DeviceFactory.create();
        task.prepare(Collections.singletonList(new byte[]{0x10, 0x04, (byte) n}));
        return task.read(timeoutMs);
    }

    /**
     * 各部分合成一条，交给连接的发送线程（可在主线程调用）；没有连接时不发送
     */
    private void write(byte[]... parts) {
        if (device == null) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        device.write(out.toByteArray());
    }
}
