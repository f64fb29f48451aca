package net.selrivo.printdemo16.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;

import app.printer.SharedPrefs;
import net.selrivo.printdemo16.App;
import net.selrivo.printdemo16.TestPrinter;
import net.selrivo.printdemo18.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import standin.StandInPrinter;

/**
 * The app with useBridge = false: App binds PosprinterService and drives service.PrinterService,
 * connected to the stand-in printer over the network.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceModeTest.ServiceModeApp.class)
public class ServiceModeTest {

    /** App started with useBridge = false. */
    public static class ServiceModeApp extends App {
        @Override
        public void onCreate() {
            // Assigned before super.onCreate so the flag is already false while App's own startup
            // runs.
            useBridge = false;
            super.onCreate();
        }
    }

    private StandInPrinter printer;

    /**
     * Robolectric then creates the service declared in the manifest and hands its binder to App.
     */
    @BeforeClass
    public static void bindRealServices() {
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @AfterClass
    public static void clearRealServices() {
        // Cleared so that test classes running later in the same JVM go back to Robolectric's
        // default of not binding real services.
        System.clearProperty("robolectric.bindRealServices");
    }

    @Before
    public void connect() throws Exception {
        TestPrinter.await(() -> App.getInstance().printerService != null);
        printer = TestPrinter.connect();
    }

    @After
    public void stop() {
        App.getInstance().printerService.close();
        TestPrinter.stop(printer);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        // performClick returns true only when a click listener handled the click, so a view with
        // no handler fails here instead of silently doing nothing.
        assertTrue(activity.findViewById(id).performClick());
    }

    @Test
    public void mainScreenDisconnectsAndConnectsWithStatus() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((Spinner) main.findViewById(R.id.sp_port)).setSelection(1);
        ((TextView) main.findViewById(R.id.et_address)).setText("127.0.0.1");
        // Starts from the connection set up in @Before, so the disconnect has a live link to end.
        click(main, R.id.disconnect);
        TestPrinter.await(() -> text(main, R.id.statusTv).equals(main.getString(R.string.disconnect_success)));
        TestPrinter.await(() -> !printer.isConnected());

        printer.stop();
        click(main, R.id.connect);
        TestPrinter.await(() -> text(main, R.id.statusTv).equals(main.getString(R.string.con_failed)));
        assertFalse(App.getInstance().connected);

        printer = TestPrinter.start();
        click(main, R.id.connect);
        TestPrinter.await(() -> text(main, R.id.statusTv).equals(main.getString(R.string.con_success)));
        assertTrue(App.getInstance().connected);
        TestPrinter.await(printer::isConnected);
    }

    @Test
    public void bluetoothLinkLossFailsSendAndReportsDisconnectedThroughCallback() throws Exception {
        String mac = "00:11:22:AA:BB:CC";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        App.getInstance().connectBle(mac);
        TestPrinter.await(() -> text(main, R.id.statusTv).equals(main.getString(R.string.con_success)));
        assertFalse(printer.isConnected());
        // Robolectric hands out one shared RFCOMM socket, the one the driver opened.
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        // The cash-box query gets no answer: its read must end in time so the next send still goes out.
        click(Robolectric.buildActivity(R58Activity.class).setup().get(), R.id.bt_CheckCashBox);
        // Gives the unanswered cash-box read time to run before the link is cut.
        Thread.sleep(300);
        // Runs results posted to the main looper, such as the R58 screen's handling of the empty
        // reply.
        ShadowLooper.idleMainLooper();
        // Closing the sink of the shared socket makes the driver's next write fail.
        shadowOf(socket).getOutputStreamSink().close();
        // A single line feed is enough to trigger the failed send, which must both report
        // disconnected through the callback and toast send_failed.
        App.getInstance().sendDataList(List.of(new byte[]{0x0A}));
        TestPrinter.await(() -> text(main, R.id.statusTv).equals(main.getString(R.string.disconnected)));
        assertFalse(App.getInstance().connected);
        TestPrinter.await(() -> main.getString(R.string.send_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sendDataListWritesToPrinterAndToastsSuccess() throws Exception {
        PrintTestActivity test = Robolectric.buildActivity(PrintTestActivity.class).setup().get();
        click(test, R.id.cashBoxTv);
        TestPrinter.await(() -> test.getString(R.string.send_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(printer.awaitReceived(5, 2000));
        // ESC p on pin 0 with pulse times 0x1E and 0xFF: the five bytes the cash-box label sends.
        assertArrayEquals(new byte[]{0x1B, 0x70, 0x00, 0x1E, (byte) 0xFF}, printer.received());
    }

    @Test
    public void printTestShowsPaperStatusFromReply() throws Exception {
        printer.setPaperOut(true);
        PrintTestActivity test = Robolectric.buildActivity(PrintTestActivity.class).setup().get();
        click(test, R.id.checkStateTv);
        TestPrinter.await(() -> text(test, R.id.statusTv).equals(test.getString(R.string.no_paper_box_close)));
    }

    @Test
    public void customTestShowsReplyInReceiveView() throws Exception {
        CustomTestActivity custom = Robolectric.buildActivity(CustomTestActivity.class).setup().get();
        ((CompoundButton) custom.findViewById(R.id.sendHexCb)).setChecked(true);
        ((CompoundButton) custom.findViewById(R.id.receive_hex_cb)).setChecked(true);
        ((TextView) custom.findViewById(R.id.sendEt)).setText("10 04 02");
        printer.setCoverOpen(true);
        click(custom, R.id.printDataTv);
        // The reply is read for up to 2 s (500 bytes at most), then shown as hex.
        TestPrinter.await(() -> text(custom, R.id.receiveTv).trim().equals("16"));
        // The three typed bytes go out followed by a 0x0A line feed that the send appends.
        assertArrayEquals(new byte[]{0x10, 0x04, 0x02, 0x0A}, printer.received());
    }

    /**
     * The cash-box query itself is hidden content (an empty packet), so the reply read here is the
     * status byte the printer sent for an earlier DLE EOT 1.
     */
    @Test
    public void r58AndR80ShowCashBoxStateFromReply() throws Exception {
        // Both screens use the same view ids, so one loop checks each of them.
        for (Class<? extends Activity> screen : List.of(R58Activity.class, R80Activity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            App.getInstance().sendData(new byte[]{0x10, 0x04, 0x01});
            click(activity, R.id.bt_CheckCashBox);
            TestPrinter.await(() -> text(activity, R.id.tv_CashBoxState).equals("OFF"));
        }
    }

    @Test
    public void tscTextLabelsThenClosesPortAndExits() throws Exception {
        TscActivity tsc = Robolectric.buildActivity(TscActivity.class).setup().get();
        click(tsc, R.id.bt_text);
        TestPrinter.await(tsc::isFinishing);
        assertEquals(0, App.getInstance().printerService.getState());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        TestPrinter.await(() -> !printer.isConnected());
        String sent = new String(printer.received(), StandardCharsets.US_ASCII);
        // Splitting with limit -1 keeps the trailing empty piece, so pieces minus one counts every
        // PRINT line, including the final one: ten labels.
        assertEquals(10, sent.split("PRINT 1,1\r\n", -1).length - 1);
        assertTrue(sent.endsWith("PRINT 1,1\r\n"));
    }

    /**
     * Firmware file: 4-byte head, 4-byte length, 16-byte body whose last 4 bytes are the checksum.
     */
    private UpdateActivity startUpdate() throws Exception {
        File file = new File(App.getInstance().getFilesDir(), "test.fmw");
        byte[] firmware = new byte[24];
        // Bytes run from 0x30 up to 0x47, so the last byte sent in a full update is recognisable.
        for (int i = 0; i < firmware.length; i++) {
            firmware[i] = (byte) (0x30 + i);
        }
        Files.write(file.toPath(), firmware);
        // Stores the file path under lastFirmware so UpdateActivity starts with this file already
        // chosen.
        SharedPrefs.putStringWithDefaults("lastFirmware", file.getPath(), null, 4, null);
        App.getInstance().disconnect();
        TestPrinter.await(() -> !App.getInstance().connected && !printer.isConnected());
        // Cleared so received() holds only update traffic.
        printer.clearReceived();

        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        ((CompoundButton) update.findViewById(R.id.netRb)).setChecked(true);
        String[] ip = {"127", "0", "0", "1"};
        int[] fields = {R.id.ip1Et, R.id.ip2Et, R.id.ip3Et, R.id.ip4Et};
        for (int i = 0; i < 4; i++) {
            ((TextView) update.findViewById(fields[i])).setText(ip[i]);
        }
        click(update, R.id.startTv);
        return update;
    }

    private static void awaitDialog(Activity activity, int message) throws InterruptedException {
        TestPrinter.await(() -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Matches on the latest dialog's message, so an earlier dialog with other text does
            // not end the wait.
            return dialog != null && activity.getString(message).equals(shadowOf(dialog).getMessage().toString());
        });
    }

    @Test
    public void updateAdvancesOnEachEchoedFieldToFullProgress() throws Exception {
        UpdateActivity update = startUpdate();
        awaitDialog(update, R.string.finish_update);
        assertEquals(100, ((ProgressBar) update.findViewById(R.id.updatePb)).getProgress());
        byte[] sent = printer.received();
        // 8 bytes of head and length fields, 8 bytes the activity inserts, then the 16-byte body:
        // 32 in all.
        assertEquals(8 + 8 + 16, sent.length);
        // Index 8 is the first of the inserted bytes, right after the two 4-byte fields.
        assertEquals(0x1F, sent[8]);
        // The last byte is firmware[23], that is 0x30 + 23 = 0x47, so the whole body went out.
        assertEquals(0x47, sent[sent.length - 1]);
    }

    @Test
    public void refusedUpdateFailsWithProgressOfBytesSent() throws Exception {
        printer.setRefuse(true);
        UpdateActivity update = startUpdate();
        awaitDialog(update, R.string.update_failed);
        // Only the 4 head bytes went out; the activity adds the 8 bytes of head and length: 12 of 24.
        assertEquals(50, ((ProgressBar) update.findViewById(R.id.updatePb)).getProgress());
        assertEquals(4, printer.received().length);
    }
}
