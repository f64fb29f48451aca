/*
 * Drives CustomTestActivity under Robolectric against a printer from TestPrinter.connect(), by
 * typing into its fields, ticking its boxes and clicking its buttons, then comparing the bytes the
 * printer received with the bytes the test expected. The send and sendFile helpers append each
 * job's expected output to the shared expected buffer, and assertPrinted compares that whole
 * buffer at once, so expectations build up across one test. setUp connects the printer before
 * building the activity, and tearDown stops the printer after each test. The tests cover sending
 * text or hex, the receive pane, the times and interval steppers, auto print, and sending a picked
 * file.
 */
package net.selrivo.printdemo16.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import net.selrivo.printdemo16.TestPrinter;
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
public class CustomTestActivityTest {
    /**
     * Expected bytes are encoded as GBK, so "中" becomes the two bytes d6 d0, as the hex toggle
     * test shows.
     */
    private static final Charset GBK = Charset.forName("GBK");
    private StandInPrinter printer;
    private CustomTestActivity activity;
    /**
     * Holds, in order, every byte the test's sends should have produced so far; nothing resets it
     * within a test.
     */
    private final ByteArrayOutputStream expected = new ByteArrayOutputStream();

    @Before
    public void setUp() throws Exception {
        printer = TestPrinter.connect();
        activity = Robolectric.buildActivity(CustomTestActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        TestPrinter.stop(printer);
    }

    private TextView view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return view(id).getText().toString();
    }

    private void check(int id, boolean checked) {
        ((CheckBox) view(id)).setChecked(checked);
    }

    private void click(int id) {
        view(id).performClick();
        // Runs the work the click posted to the main thread, so that toasts and text changes are
        // visible before the next assertion.
        ShadowLooper.idleMainLooper();
    }

    /**
     * An empty expectedGbk records nothing; tests use it when nothing should print, or when the
     * sent bytes are never compared with assertPrinted.
     */
    private void send(String input, String expectedGbk) throws Exception {
        view(R.id.sendEt).setText(input);
        click(R.id.printDataTv);
        expected.write(expectedGbk.getBytes(GBK));
    }

    /** Checks that the printer got exactly the expected bytes, nothing more. */
    private void assertPrinted() throws Exception {
        byte[] want = expected.toByteArray();
        // Waits up to 10 s for every expected byte, then requires a wait of 400 ms for one extra
        // byte to time out, which proves nothing more arrived.
        assertTrue(printer.awaitReceived(want.length, 10000));
        assertFalse(printer.awaitReceived(want.length + 1, 400));
        assertArrayEquals(want, printer.received());
    }

    @Test
    public void sendsTextWithLineFeedOrHexLinesAndToastsEmptyInput() throws Exception {
        // A line feed is appended to the typed data unless the data already ends with one, so "Hi
        // 中" prints with "\n" added while "a\n" prints unchanged.
        send("Hi 中", "Hi 中\n");
        send("a\n", "a\n");
        click(R.id.sendClearTv);
        assertEquals("", text(R.id.sendEt));
        check(R.id.sendHexCb, true);
        // In hex mode, spaces and blank lines only separate byte pairs and case does not matter;
        // "1B 40\n\n0A" already ends in 0A, while "1b40" gets 0A appended.
        send("1B 40\n\n0A", "\u001b@\n");
        send("1b40", "\u001b@\n");
        // Empty input sends nothing and shows the send_data_not_empty toast.
        send("", "");
        assertEquals(activity.getString(R.string.send_data_not_empty), ShadowToast.getTextOfLatestToast());
        assertPrinted();
    }

    @Test
    public void togglingHexSendRewritesInputAsTheSameBytes() {
        view(R.id.sendEt).setText("Hi 中");
        check(R.id.sendHexCb, true);
        // Turning hex on rewrites the field as lowercase, space-separated GBK bytes, and turning
        // it off decodes them back into the same text.
        assertEquals("48 69 20 d6 d0", text(R.id.sendEt));
        check(R.id.sendHexCb, false);
        assertEquals("Hi 中", text(R.id.sendEt));
    }

    @Test
    public void showsPrinterAnswerAsTextOrHexAndClearsIt() throws Exception {
        check(R.id.sendHexCb, true);
        send("10 04 01", "");
        // The reply arrives asynchronously, so the test polls until the receive pane is filled.
        TestPrinter.await(() -> !text(R.id.receiveTv).isEmpty());
        assertEquals("\u0016", text(R.id.receiveTv));
        click(R.id.receiveClearTv);
        assertEquals("", text(R.id.receiveTv));
        check(R.id.receive_hex_cb, true);
        send("10 04 01", "");
        TestPrinter.await(() -> !text(R.id.receiveTv).isEmpty());
        // With receive_hex_cb ticked, the same one-byte reply is shown as its hex pair instead of
        // as a character.
        assertEquals("16", text(R.id.receiveTv));
    }

    @Test
    public void steppersClampAndDisableTheButtonAtEachBound() {
        // The times lower bound is 1: stepping down there keeps "1", disables the minus button and
        // shows it black, and one step up turns it blue and enabled again.
        click(R.id.timesSubTv);
        assertEquals("1", text(R.id.timesTv));
        assertFalse(view(R.id.timesSubTv).isEnabled());
        assertEquals(activity.getColor(R.color.text_black), view(R.id.timesSubTv).getCurrentTextColor());
        click(R.id.timesAddTv);
        assertEquals("2", text(R.id.timesTv));
        assertTrue(view(R.id.timesSubTv).isEnabled());
        assertEquals(activity.getColor(R.color.text_blue), view(R.id.timesSubTv).getCurrentTextColor());
        // The times upper bound is 100000: 99999 + 1 reaches it and disables the plus button.
        view(R.id.timesTv).setText("99999");
        click(R.id.timesAddTv);
        assertEquals("100000", text(R.id.timesTv));
        assertFalse(view(R.id.timesAddTv).isEnabled());

        // Stepping down from 20 reaches the interval lower bound and disables minus, and stepping
        // up from 99995 is capped at 100000.
        view(R.id.intervalTv).setText("20");
        click(R.id.intervalSubTv);
        assertFalse(view(R.id.intervalSubTv).isEnabled());
        view(R.id.intervalTv).setText("99995");
        click(R.id.intervalAddTv);
        assertEquals("100000", text(R.id.intervalTv));
        assertFalse(view(R.id.intervalAddTv).isEnabled());

        // an emptied field steps from the bound
        view(R.id.timesTv).setText("");
        click(R.id.timesAddTv);
        assertEquals("1", text(R.id.timesTv));
        view(R.id.intervalTv).setText("");
        click(R.id.intervalSubTv);
        assertEquals("10", text(R.id.intervalTv));
    }

    @Test
    public void autoPrintSendsCountRoundsWithHeaderAndCutOrIsCancelled() throws Exception {
        // cutAll and cutHalf exclude each other, so ticking cutHalf unticks cutAll.
        check(R.id.cutAllCb, true);
        check(R.id.cutHalfCb, true);
        assertFalse(((CheckBox) view(R.id.cutAllCb)).isChecked());
        view(R.id.sendEt).setText("A");
        view(R.id.timesTv).setText("2");
        // An interval of 5 is below the lower bound, so starting auto print raises it to 10, and
        // the button switches to the cancel text.
        view(R.id.intervalTv).setText("5");
        click(R.id.autoPrintTv);
        assertEquals(activity.getString(R.string.cancel_auto_print), text(R.id.autoPrintTv));
        assertEquals("10", text(R.id.intervalTv));
        // Advancing the clock lets both rounds finish; the button then goes back to auto_print and
        // its tag reads "0".
        ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        assertEquals(activity.getString(R.string.auto_print), text(R.id.autoPrintTv));
        assertEquals("0", view(R.id.autoPrintTv).getTag());

        // One round is "No:n", a space, a 23-character timestamp, a line feed, "A", and two more
        // line feeds: 4 + 1 + 23 + 1 + 3 = 32 bytes, so two rounds make 64.
        String round = " \\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d \\d{3}\nA\n\n";
        assertTrue(printer.awaitReceived(64, 5000));
        assertFalse(printer.awaitReceived(65, 400));
        assertTrue(new String(printer.received(), GBK).matches("No:1" + round + "No:2" + round));

        printer.clearReceived();
        view(R.id.timesTv).setText("3");
        click(R.id.autoPrintTv);
        // The second click cancels after the first round; even after 5 s only that round's 32
        // bytes arrive.
        click(R.id.autoPrintTv);
        assertEquals(activity.getString(R.string.auto_print), text(R.id.autoPrintTv));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(printer.awaitReceived(32, 5000));
        assertFalse(printer.awaitReceived(33, 400));
    }

    /**
     * Writes the content to a temporary .txt file, checks that the send-file click opens
     * FileExplorerActivity for ".txt", and returns the file's path as FILE_PATH, as the picker
     * would.
     */
    private void sendFile(byte[] content) throws Exception {
        File file = File.createTempFile("data", ".txt", activity.getCacheDir());
        Files.write(file.toPath(), content);
        click(R.id.sendFileTv);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(FileExplorerActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(".txt", pick.getStringExtra("FileSuffix"));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("FILE_PATH", file.getPath()));
    }

    @Test
    public void sendsChosenFileInItsEncodingAndRefusesOver3MiB() throws Exception {
        // Over 5 KiB of characters, so it goes in more than one chunk; CRLF arrives as LF.
        String text = "Hi 中文\r\nline2\n".repeat(500) + "end";
        // The same text as UTF-8, UTF-8 with BOM, UTF-16 (Java writes a big-endian BOM), UTF-16LE
        // with BOM, and GBK; each file must print identically, with no BOM bytes.
        byte[][] files = {text.getBytes("UTF-8"), ("\uFEFF" + text).getBytes("UTF-8"),
                text.getBytes("UTF-16"), ("\uFEFF" + text).getBytes("UTF-16LE"), text.getBytes(GBK)};
        for (byte[] content : files) {
            sendFile(content);
            // The printed form turns CRLF into LF, ends with one line feed, and is encoded in GBK.
            expected.write((text.replace("\r\n", "\n") + "\n").getBytes(GBK));
        }
        assertPrinted();

        // One byte over 3 MiB is refused with the file_cannot_exceed_3 toast, and the second
        // assertPrinted confirms that no further bytes were sent.
        sendFile(new byte[3 * 1024 * 1024 + 1]);
        assertEquals(activity.getString(R.string.file_cannot_exceed_3), ShadowToast.getTextOfLatestToast());
        assertPrinted();
    }
}
