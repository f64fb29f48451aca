/*
 * Opens each print screen under Robolectric against a printer from TestPrinter.connect() and
 * checks the exact bytes each button sends. tap clears the printer's buffer, clicks, and waits for
 * a given byte count; assertSends compares the result as hex, assertSendsText compares it as text,
 * and assertRasterImage and assertLabelImage check image jobs dot by dot against the scaled
 * drawable through assertDots. A printer is connected before each test and stopped after it; the
 * paper-status test stops it early itself and leaves the field null.
 */
package net.selrivo.printdemo16.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.TextView;

import java.net.*;
import java.util.Arrays;

import app.printer.HexUtils;
import app.printer.PacketBuilder;
import device.DeviceFactory;
import net.selrivo.printdemo16.App;
import net.selrivo.printdemo16.TestPrinter;
import net.selrivo.printdemo18.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import port.manager.CommandBytes;
import port.manager.PrintEnums;
import standin.StandInPrinter;

@RunWith(RobolectricTestRunner.class)
public class PrintScreensTest {
    /**
     * Expected jobs shared by several screens, as hex or as label-command text; DIR is the LABEL
     * head plus a direction line, and END closes a label.
     */
    private static final String CASH_BOX = "1b70001eff";
    private static final String QR = "1b401b61011d286b0400314132001d286b03003143031d286b0300314530"
            + "1d286b03003150301d286b03003151300a";
    /**
     * RECEIPT_58 opens the 58 mm receipt and ROW_58 is one of its rows; the sample on the other
     * screen reuses RECEIPT_58 without its first two bytes.
     */
    private static final String RECEIPT_58 = "1b401b2432001d21111b24fa000a0a", ROW_58 = "1b401b241e001b24dc000a";
    private static final String LABEL = "SIZE 50 mm,30 mm\r\nGAP 2 mm,0 mm\r\nCLS\r\n", END = "\r\nPRINT 1\r\n";
    private static final String DIR = LABEL + "DIRECTION 0\r\n";

    private StandInPrinter printer;

    @Before
    public void setUp() throws Exception {
        printer = TestPrinter.connect();
    }

    @After
    public void tearDown() {
        TestPrinter.stop(printer);
    }

    @Test
    public void mainMenuAndPrintTestSendTheirJobs() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The comment on the chunk count below credits each of these three buttons with one logged
        // empty chunk.
        for (int id : new int[]{R.id.restartPrinterTv, R.id.restoreFactoryTv, R.id.printSelfTv}) {
            main.findViewById(id).performClick();
        }
        PrintTestActivity a = openPrintTest(main);
        // The test image goes out in 50-row slices, 384 dots wide, at the left edge, with no
        // trailing bytes.
        assertRasterImage(a, R.id.imageTv, R.drawable.test, 50, 384, 0, false, "");
        for (int id : new int[]{R.id.printSelfTv, R.id.simplifiedChineseTv, R.id.traditionalChineseTv, R.id.englishTv, R.id.cutHalfTv, R.id.cutAllTv}) {
            a.findViewById(id).performClick();
        }
        // Empty chunks: main menu 3, image 1, buttons 3 + three lists
        assertEquals(7 + PacketBuilder.buildSimplifiedChineseSample().size() + PacketBuilder.buildTraditionalChineseSample().size()
                + PacketBuilder.buildEnglishSample().size(), emptyChunksLogged());
        assertSends(a, R.id.cashBoxTv, CASH_BOX);
    }

    @Test
    public void paperStatusShowsEachAnswerAndNothingWithoutOne() throws Exception {
        PrintTestActivity a = openPrintTest(Robolectric.buildActivity(MainActivity.class).setup().get());
        TextView status = a.findViewById(R.id.statusTv);
        int[] texts = {R.string.have_paper_box_close, R.string.have_paper_box_open, R.string.no_paper_box_open, R.string.no_paper_box_close};
        // The four states in texts order: i=0 paper and closed; i=1 paper and open (1 % 3 = 1);
        // i=2 no paper and open (2 % 3 = 2); i=3 no paper and closed (3 % 3 = 0).
        for (int i = 0; i < 4; i++) {
            printer.setPaperOut(i > 1);
            printer.setDrawerOpen(i % 3 > 0);
            String want = a.getString(texts[i]);
            assertSends(a, R.id.checkStateTv, "100401");
            // The status text is filled asynchronously from the printer's reply, so the test polls
            // for it.
            TestPrinter.await(() -> want.equals(status.getText().toString()));
        }
        TestPrinter.stop(printer);
        printer = null;
        try (ServerSocket silent = new ServerSocket()) {
            // Address reuse lets the bind succeed on port 9100 right after the printer released
            // it; the socket accepts a connection but never answers.
            silent.setReuseAddress(true);
            silent.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 9100));
            App.getInstance().connectNetwork("127.0.0.1");
            // Waits until the app has opened the network connection before asking for status.
            TestPrinter.await(() -> DeviceFactory.current() != null);
            status.setText("");
            a.findViewById(R.id.checkStateTv).performClick();
            // Pumps the main looper for 2.5 s of real time so that any posted reply would show;
            // with no answer the status must stay empty.
            for (long end = System.currentTimeMillis() + 2500; System.currentTimeMillis() < end; Thread.sleep(10)) {
                ShadowLooper.idleMainLooper();
            }
            assertEquals("", status.getText().toString());
        }
    }

    @Test
    public void r58SendsEachJob() throws Exception {
        // Left offset 42 is (384 - 300) / 2, so the 300-dot picture is centred on the 58 mm width.
        assertReceiptScreen(R58Activity.class, new int[]{R.id.bt_58text, R.id.bt_58barcode, R.id.bt_58qr, R.id.bt_58bitmap},
                RECEIPT_58 + ROW_58.repeat(6), "1d77021d4802", 50, 384, 42, false);
    }

    @Test
    public void r80SendsEachJob() throws Exception {
        // Here the offset is 138 = (576 - 300) / 2 on the 576-dot width, with 150-row slices and
        // dithering.
        assertReceiptScreen(R80Activity.class, new int[]{R.id.bt_80text, R.id.bt_80barcode, R.id.bt_80qr, R.id.bt_80bitmap},
                "1b401b243c001d21111b2464010a0a" + "1b401b243c001b2464010a".repeat(6), "1d48021d7702", 150, 576, 138, true);
    }

    @Test
    public void otherSendsEachJob() throws Exception {
        Activity a = Robolectric.buildActivity(OtherActivity.class).setup().get();
        assertSendsText(a, R.id.bt_76text, "welcome to use the impact and thermal printerPRINT 1\r\n");
        // 508 dots give (508 + 7) / 8 = 64 bytes per BITMAP row over 339 rows, with inverted bits.
        assertLabelImage(a, R.id.bt_76bitmap, "CLS\r\nBITMAP 0,0,64,339,0,", picture(R.drawable.test_z, 508, 339), true);
        assertSends(a, R.id.bt_58iidsample, "1b401b45011b3328" + RECEIPT_58.substring(4) + ROW_58.repeat(2) + "1d564200");
    }

    @Test
    public void tscSendsLabelLinesInOrder() throws Exception {
        Activity a = Robolectric.buildActivity(TscActivity.class).setup().get();
        assertSendsText(a, R.id.bt_barcode, DIR + "BARCODE 10,15,\"\",100,1,0,2,2,\"abcdef12345\"" + END);
        assertSendsText(a, R.id.bt_tsp, DIR + "BAR 10,10,200,3\r\nBARCODE 10,45,\"\",100,1,0,2,2,\"abcdef12345\"\r\n"
                + "TEXT 220,10,\"\",0,1,1,\"\"" + END);
        assertSendsText(a, R.id.bt_qr, DIR + "QRCODE 10,20,,3,,0,,,\"123456789\"" + END);
        // 150 dots give (150 + 7) / 8 = 19 bytes per row over 100 rows, not inverted.
        assertLabelImage(a, R.id.bt_bitmap, LABEL + "BITMAP 10,10,19,100,0,", picture(R.drawable.test_z, 150, 100), false);

        printer.clearReceived();
        a.findViewById(R.id.bt_text).performClick();
        // Splitting with limit -1 keeps the empty tail, so 11 parts means 10 complete labels have
        // arrived.
        TestPrinter.await(() -> new String(printer.received()).split("PRINT 1,1\r\n", -1).length == 11);
        // The lookbehind keeps each "PRINT 1,1\r\n" at the end of its own label, so identical
        // labels collapse to one distinct value.
        String[] labels = new String(printer.received()).split("(?<=PRINT 1,1\r\n)");
        assertEquals(1, Arrays.stream(labels).distinct().count());
        assertTrue(labels[0].startsWith("SIZE 100 mm,200 mm\r\nSPEED 5\r\nDENSITY 10\r\nGAP 3 mm,0 mm\r\nCLS\r\nCODEPAGE \r\n"
                + "TEXT 785,107,\"\",90,9,9,\"\"\r\n"));
        assertTrue(labels[0].endsWith("\r\nTEXT 55,1432,\"\",90,16,16,\"\"\r\nPRINT 1,1\r\n"));
        // The empty tail after the last CRLF is dropped by split, so each label has 59 lines.
        assertEquals(59, labels[0].split("\r\n").length);
    }

    @Test
    public void ditheringSpreadsAGreyThatThresholdMakesAllBlack() {
        Bitmap grey = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        // Grey 0x70 is 112, below 128, so thresholding blackens all 32 × 32 = 1024 dots, while
        // dithering should blacken about 1024 × 143 / 255 ≈ 574, within 40.
        grey.eraseColor(0xff707070);
        assertEquals(1024, blackDots(grey, PrintEnums.ImageMode.Threshold));
        assertEquals(1024 * (255 - 0x70) / 255, blackDots(grey, PrintEnums.ImageMode.Dithering), 40);
    }

    private static int blackDots(Bitmap b, PrintEnums.ImageMode mode) {
        byte[] data = CommandBytes.printBitmap(0, b, mode, PrintEnums.Alignment.Left, b.getWidth());
        int n = 0;
        // Skips the first 8 bytes, the same header length assertRasterImage checks, and counts the
        // set bits of the dot data.
        for (int i = 8; i < data.length; i++) {
            n += Integer.bitCount(data[i] & 0xFF);
        }
        return n;
    }

    /** ids: text, barcode, QR code, image buttons. */
    private void assertReceiptScreen(Class<? extends Activity> screen, int[] ids, String receipt, String barcodeSetup,
            int slice, int width, int left, boolean dithered) throws Exception {
        Activity a = Robolectric.buildActivity(screen).setup().get();
        // Each receipt screen is checked in this order: text, barcode, QR code, image, receipt,
        // then cash box.
        assertSends(a, ids[0], "1b400a");
        assertSends(a, ids[1], "1b401b6101" + barcodeSetup + "1d68501d6b490a0a");
        assertSends(a, ids[2], QR);
        assertRasterImage(a, ids[3], R.drawable.test_z, slice, width, left, dithered, "0a");
        assertSends(a, R.id.bt_rcp, receipt);
        assertSends(a, R.id.bt_58CashBox, CASH_BOX);
    }

    private static PrintTestActivity openPrintTest(MainActivity main) {
        main.findViewById(R.id.bt_pos58).performClick();
        // Builds PrintTestActivity from the intent MainActivity started, so the screen gets the
        // same extras.
        return Robolectric.buildActivity(PrintTestActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Lines App logged for empty chunks. */
    private static long emptyChunksLogged() throws Exception {
        // Counts log lines with nothing after "sendData: ", one for each empty chunk App sent.
        return TestPrinter.loggedSends().stream().filter(l -> l.endsWith("sendData: ")).count();
    }

    private byte[] tap(Activity a, int id, int length) throws Exception {
        printer.clearReceived();
        assertTrue(a.findViewById(id).performClick());
        assertTrue(printer.awaitReceived(length, 5000));
        return printer.received();
    }

    private void assertSends(Activity a, int id, String hex) throws Exception {
        // Two hex characters per byte, so the wait is for hex.length() / 2 bytes.
        assertEquals(hex, HexUtils.toHex(tap(a, id, hex.length() / 2)));
    }

    private void assertSendsText(Activity a, int id, String text) throws Exception {
        // The expected text is ASCII, so its length equals the byte count.
        assertEquals(text, new String(tap(a, id, text.length())));
    }

    /** ESC @, the 300 x 200 picture as GS v 0 slices, then end. */
    private void assertRasterImage(Activity a, int id, int res, int slice, int width, int left, boolean dithered, String end) throws Exception {
        // rowBytes rounds the width up to whole bytes (384 gives 48, 576 gives 72); at starts at
        // 2, just past ESC @.
        int rowBytes = (width + 7) / 8, at = 2;
        Bitmap pic = picture(res, 300, 200);
        // Total length: 2 bytes of ESC @, 8 header bytes per slice over ceil(200 / slice) slices
        // (4 for 50, 2 for 150), rowBytes × 200 dot bytes, then the end bytes.
        byte[] got = tap(a, id, 2 + 8 * ((199 + slice) / slice) + rowBytes * 200 + end.length() / 2);
        assertEquals("1b40", HexUtils.toHex(Arrays.copyOf(got, 2)));
        for (int y = 0; y < 200; y += slice) {
            // The last slice can be shorter: with 150-row slices the heights are 150 and then 50.
            int h = Math.min(slice, 200 - y);
            // GS v 0 with mode 0, then width in bytes and height in rows, each as low then high
            // byte; for example 48, 0, 50, 0.
            byte[] head = {0x1d, 0x76, 0x30, 0, (byte) rowBytes, (byte) (rowBytes >> 8), (byte) h, (byte) (h >> 8)};
            assertArrayEquals(head, Arrays.copyOfRange(got, at, at + 8));
            assertDots(got, at + 8, pic, y, h, width, left, dithered, false);
            at += 8 + rowBytes * h;
        }
        assertEquals(end, HexUtils.toHex(Arrays.copyOfRange(got, at, got.length)));
    }

    /** head, the picture as BITMAP rows, PRINT 1. */
    private void assertLabelImage(Activity a, int id, String head, Bitmap pic, boolean dithered) throws Exception {
        // The dot data is whole bytes per row times rows, for example 64 × 339 = 21696 bytes.
        int size = (pic.getWidth() + 7) / 8 * pic.getHeight(), at = head.length();
        byte[] got = tap(a, id, at + size + END.length());
        assertEquals(head, new String(got, 0, at));
        assertDots(got, at, pic, 0, pic.getHeight(), pic.getWidth(), 0, dithered, true);
        assertEquals(END, new String(got, at + size, END.length()));
    }

    /** The resource as decoded (LEGACY graphics give its real pixels), scaled. */
    private static Bitmap picture(int res, int w, int h) {
        Bitmap pic = BitmapFactory.decodeResource(App.getInstance().getResources(), res);
        // The centre pixel must decode as black, which shows the resource yielded real pixels
        // before scaling.
        assertEquals(0xff000000, pic.getPixel(150, 100));
        return Bitmap.createScaledBitmap(pic, w, h, true);
    }

    /** Dots (1 = black; 0 if inverted) show the picture's rows y0.. `left` dots in, white elsewhere; greys unchecked if dithered. */
    private static void assertDots(byte[] data, int at, Bitmap pic, int y0, int rows, int width, int left, boolean dithered, boolean inverted) {
        int rowBytes = (width + 7) / 8;
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < rowBytes * 8; x++) {
                // Dot x is bit 7 - x % 8 of its byte, most significant bit first; inverted label
                // data marks black with 0.
                boolean dot = ((data[at + y * rowBytes + x / 8] >> (7 - x % 8)) & 1) == (inverted ? 0 : 1);
                int px = x - left;
                // The low byte (blue) of the pixel is used as the grey level, and dots outside the
                // picture count as white, 255.
                int g = px >= 0 && px < pic.getWidth() ? pic.getPixel(px, y0 + y) & 0xFF : 255;
                // Dithered output is only checked on pure black or white pixels; otherwise a dot
                // must be black exactly when its grey is below 128.
                if (!dithered || g == 0 || g == 255) {
                    assertEquals("dot " + x + "," + (y0 + y), g < 128, dot);
                }
            }
        }
    }
}
