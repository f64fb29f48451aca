/*
 * Prepares bitmaps for a dot printer: scales them to a dot width, cuts them into horizontal
 * strips, and packs them into one-bit rows. After optional Floyd-Steinberg dithering, any pixel
 * whose gray is below 128 becomes a set bit.
 */
package port.manager;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 位图工具：缩放、切片、转单色点阵
 */
public class BitmapUtils {

    /**
     * 按宽度等比缩放
     */
    public static Bitmap scaleToWidth(Bitmap bitmap, int width) {
        // Height keeps the aspect ratio: for example, 400×300 scaled to 384 dots wide gives
        // round(300×384/400) = 288 rows.
        int height = Math.round((float) bitmap.getHeight() * width / bitmap.getWidth());
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 按高度从上到下切成多张位图，最后一张可能较矮
     */
    public static List<Bitmap> splitBitmap(int sliceHeight, Bitmap bitmap) {
        List<Bitmap> slices = new ArrayList<>();
        for (int y = 0; y < bitmap.getHeight(); y += sliceHeight) {
            // The last strip takes what is left: a 250-row bitmap cut at 100 gives strips of 100,
            // 100 and 50 rows.
            int h = Math.min(sliceHeight, bitmap.getHeight() - y);
            slices.add(Bitmap.createBitmap(bitmap, 0, y, bitmap.getWidth(), h));
        }
        return slices;
    }

    /**
     * 位图转单色点阵：每行 (width+7)/8 字节，高位在左，1 为黑点；位图按 align 放在 width 点宽的行内
     */
    public static byte[] toMonoBytes(Bitmap bitmap, PrintEnums.ImageMode mode, PrintEnums.Alignment align, int width) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Gray level 0..255, transparent pixels count as white paper
        int[] gray = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int lum = (299 * ((p >> 16) & 0xFF) + 587 * ((p >> 8) & 0xFF) + 114 * (p & 0xFF)) / 1000;
            int alpha = (p >>> 24);
            // Blends toward white by alpha: alpha 0 gives 255, alpha 255 keeps lum, and alpha 128
            // over black gives 255 - 128 = 127.
            gray[i] = 255 - alpha * (255 - lum) / 255;
        }
        boolean[] black = new boolean[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                black[i] = gray[i] < 128;
                if (mode == PrintEnums.ImageMode.Dithering) {
                    // Floyd-Steinberg: spread the error to the right and the row below
                    int err = gray[i] - (black[i] ? 0 : 255);
                    if (x + 1 < w) gray[i + 1] += err * 7 / 16;
                    if (y + 1 < h) {
                        if (x > 0) gray[i + w - 1] += err * 3 / 16;
                        gray[i + w] += err * 5 / 16;
                        if (x + 1 < w) gray[i + w + 1] += err / 16;
                    }
                }
            }
        }
        int offset = 0;
        if (align == PrintEnums.Alignment.Center) {
            // For example, a 300-dot image in a 384-dot row starts at dot (384-300)/2 = 42.
            offset = (width - w) / 2;
        } else if (align == PrintEnums.Alignment.Right) {
            offset = width - w;
        }
        int rowBytes = (width + 7) / 8;
        byte[] data = new byte[rowBytes * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < width; x++) {
                int sx = x - offset;
                if (sx >= 0 && sx < w && black[y * w + sx]) {
                    // Dot x lands in byte x/8 of its row, with the leftmost dot in the high bit: x
                    // = 10 sets 0x20 in byte 1.
                    data[y * rowBytes + x / 8] |= (byte) (0x80 >> (x % 8));
                }
            }
        }
        return data;
    }
}
