package net.selrivo.printdemo16.ui.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.Charset;

import javax.imageio.ImageIO;

import app.printer.HexUtils;
import net.selrivo.printdemo16.App;
import net.selrivo.printdemo16.TestPrinter;
import net.selrivo.printdemo16.ui.FileExplorerActivity;
import net.selrivo.printdemo16.ui.MainActivity;
import net.selrivo.printdemo16.widget.spinner.NiceSpinner;
import net.selrivo.printdemo18.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInPrinter;

@RunWith(RobolectricTestRunner.class)
public class Test58ActivityTest {
    private StandInPrinter printer;
    private Test58Activity activity;

    @Before
    public void openFromMainMenu() throws Exception {
        printer = TestPrinter.connect();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.test58Tv).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Confirms the main menu label targets this screen before the screen is built from that
        // intent.
        assertEquals(Test58Activity.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(Test58Activity.class, intent).setup().get();
        printer.clearReceived();
    }

    @After
    public void tearDown() {
        TestPrinter.stop(printer);
    }

    private static String hex(String text) {
        // GBK covers the Chinese texts the screen prints.
        return HexUtils.toHex(text.getBytes(Charset.forName("GBK")));
    }

    private void click(int... ids) {
        for (int id : ids) {
            assertTrue(activity.findViewById(id).performClick());
        }
    }

    /**
     * What the printer received, once it holds at least length bytes.
     */
    private String received(int length) throws InterruptedException {
        // Fails if that many bytes have not arrived within 5 s.
        assertTrue(printer.awaitReceived(length, 5000));
        return HexUtils.toHex(printer.received());
    }

    /**
     * Clicks a query label and waits for the toast its answer gives.
     */
    private void ask(int id, String toast) throws InterruptedException {
        click(id);
        TestPrinter.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void printsTextWithCheckedStylesAlignmentAndSizeThenALine() throws Exception {
        for (int id : new int[]{R.id.alignCenterRb, R.id.fontBCb, R.id.boldCb, R.id.reverseCb, R.id.underlineCb, R.id.underlineBCb}) {
            activity.findViewById(id).performClick();
        }
        // Checking the second underline box clears the first one.
        assertFalse(((CompoundButton) activity.findViewById(R.id.underlineCb)).isChecked());
        ((NiceSpinner) activity.findViewById(R.id.widthNs)).setSelectedIndex(1);
        click(R.id.printTextTv);
        ((NiceSpinner) activity.findViewById(R.id.heightNs)).setSelectedIndex(2);
        click(R.id.printTextTv, R.id.printStringTv);

        // Each text ends by resetting ESC ! and GS ! to 0, so styles do not leak into the next
        // print.
        String text = hex("1234567890qwertyuiopakjbdscm nkjdv mcdskjb\n") + "1b2100" + "1d2100";
        // center, ESC ! font B + bold, 2-dot underline, GS ! width 2 and double height, then height 3
        String styles = "1b6101" + "1b2109" + "1b2d02";
        String expected = styles + "1d2111" + text + styles + "1d2112" + text
                + hex("1234567890qwertyuiopakjbdscm nkjdv mcdskjb2\n") + "0a";
        assertEquals(expected, received(expected.length() / 2));
    }

    @Test
    public void printsDrawableAndPickedImageAsRasterBitmaps() throws Exception {
        click(R.id.printBpTv);
        // aa is 300 x 200: 38 bytes a row, 200 rows
        String raster = received(8 + 38 * 200);
        // GS v 0 with little-endian width 0x0026 = 38 bytes and height 0x00c8 = 200 rows.
        assertEquals("1d7630002600c800", raster.substring(0, 16));
        // Two hex characters per byte: the 8-byte header plus 7600 raster bytes.
        assertEquals((8 + 38 * 200) * 2, raster.length());

        printer.clearReceived();
        click(R.id.printBp2Tv);
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(FileExplorerActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is asked for the four image suffixes.
        assertEquals(".bmp,.jpg,.png,.webp", pick.getStringExtra("FileSuffix"));
        File file = File.createTempFile("pick", ".png");
        file.deleteOnExit();
        BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        // A new image is black, so filling the right half white leaves the left half black.
        g.fillRect(100, 0, 100, 100);
        ImageIO.write(image, "png", file);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("FILE_PATH", file.getPath()));
        // scaled to 400 dots, 50 bytes a row, 200 rows: the left half black
        assertEquals("1d7630003200c800" + ("ff".repeat(25) + "00".repeat(25)).repeat(200), received(8 + 50 * 200));
    }

    @Test
    public void sendsBarcodeFeedQrCodeCutDrawerPulseAndPrintArea() throws Exception {
        click(R.id.printBarTv, R.id.lineFeedTv, R.id.printQRCodeTv, R.id.cutPaperTv, R.id.openCashBoxTv, R.id.setPrintingAreaTv);

        String barcode = "1b6102" + "1d685a" + "1d7702" + "1d4803" + "1d6b490f" + hex("{BNocc.{C!87654") + "1b6100";
        String qr = "1b6101" + "1d286b040031413200" + "1d286b0300314304" + "1d286b0300314530"
                + "1d286b1900315030" + hex("https://www.baidu.com/") + "1d286b0300315130" + "1b6100";
        // Each click adds its command in click order, for example the area command GS L 200 then
        // GS W 476, both little-endian.
        String expected = barcode + "1b6401" + qr + "1b6408" + "1d5600" + "1b7000" + "1eff" + "1d4cc800" + "1d57dc01";
        assertEquals(expected, received(expected.length() / 2));
    }

    @Test
    public void printsPageModeReceiptAndNvImage() throws Exception {
        click(R.id.pageModeTv, R.id.nvPrintTv);

        String expected = "1b4c" + "1b3300" + "1b5700000000" + "7c01c800"
                + "1b6101" + "1b2108" + "1b2d00" + "1d2111" + hex("真香饭店") + "1b2100" + "1d2100"
                + "1b249600" + hex("15元") + "0a" + "1b245000" + hex("35元") + "0a" + "1b6401" + "0c"
                + "1c700100";
        // Page mode is entered with ESC L, and its layout is printed by 0c; FS p prints the NV
        // image last.
        assertEquals(expected, received(expected.length() / 2));
    }

    @Test
    public void queriesShowThePrinterState() throws Exception {
        // The raw reply byte 0x16 is shown as hex text.
        ask(R.id.printerCheckTv, "结果:16");
        ask(R.id.printerStatusTv, "打印机状态:打印机正常");
        ask(R.id.cashBoxCheckTv, "钱箱状态:钱箱关");

        printer.setCoverOpen(true);
        ask(R.id.printerStatusTv, "打印机状态:打印机前盖开");
        printer.setCoverOpen(false);
        printer.setPaperOut(true);
        printer.setDrawerOpen(true);
        ask(R.id.printerStatusTv, "打印机状态:打印机缺纸");
        ask(R.id.cashBoxCheckTv, "钱箱状态:钱箱开");
        // Paper out and drawer open change the raw reply to 0x1a.
        ask(R.id.printerCheckTv, "结果:1a");
    }

    @Test
    public void queriesWithNoAnswerShowNothingOrUnknown() throws Exception {
        printer.dropConnection();
        // Queries are made only after App has seen the link drop.
        TestPrinter.await(() -> !App.getInstance().connected);
        click(R.id.printerCheckTv, R.id.printerStatusTv, R.id.cashBoxCheckTv);

        TestPrinter.await(() -> ShadowToast.showedToast("打印机状态:UNKNOWN") && ShadowToast.showedToast("钱箱状态:UNKNOWN"));
        // Recorded after both UNKNOWN toasts, so any later toast from the printer check would
        // raise the count.
        int shown = ShadowToast.shownToastCount();
        // the check waits 5 s for its answer, then shows nothing
        Thread.sleep(4000);
        ShadowLooper.idleMainLooper();
        assertEquals(shown, ShadowToast.shownToastCount());
    }
}
