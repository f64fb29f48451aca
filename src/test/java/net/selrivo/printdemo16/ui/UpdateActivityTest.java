package net.selrivo.printdemo16.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import device.DeviceFactory;
import dialog.DeviceDialog;
import net.selrivo.printdemo16.TestPrinter;
import net.selrivo.printdemo18.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInPrinter;

@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {

    /**
     * The folder and the firmware file in it live for one test only.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private StandInPrinter printer;

    @After
    public void tearDown() {
        TestPrinter.stop(printer);
    }

    /**
     * Writes the firmware file, picks it through the file picker's result and types the stand-in's
     * network address.
     */
    private UpdateActivity open(byte[] firmware) throws Exception {
        File file = dir.newFile("fw.fmw");
        Files.write(file.toPath(), firmware);
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        activity.findViewById(R.id.openFileTv).performClick();
        // The activity opens the picker for a result and asks for .fmw files, and the result
        // carries the chosen path in FILE_PATH.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(".fmw", picker.getStringExtra("FileSuffix"));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("FILE_PATH", file.getPath()));
        // Selects the network link so the start tap uses the typed address.
        activity.findViewById(R.id.netRb).performClick();
        int[] ids = {R.id.ip1Et, R.id.ip2Et, R.id.ip3Et, R.id.ip4Et};
        String[] ip = {"127", "0", "0", "1"};
        for (int i = 0; i < 4; i++) {
            ((EditText) activity.findViewById(ids[i])).setText(ip[i]);
        }
        return activity;
    }

    /**
     * Taps start against the stand-in printer and waits for the dialog; returns its message.
     */
    private String update(UpdateActivity activity) throws Exception {
        if (printer == null) {
            printer = TestPrinter.start();
        }
        assertTrue(activity.findViewById(R.id.startTv).performClick());
        TestPrinter.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static byte[] firmware(int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            // Each byte differs from its neighbours and wraps past 255, for example i = 37 gives
            // 260, stored as 0x04.
            bytes[i] = (byte) (i * 7 + 1);
        }
        return bytes;
    }

    @Test
    public void sendsFieldsHeaderAndBodyOverNetworkAndFinishesWithFullProgress() throws Exception {
        // 504 + 512 + 2 body bytes: the checksum spans the last two chunks
        byte[] fw = firmware(1026);
        UpdateActivity activity = open(fw);

        assertEquals(activity.getString(R.string.finish_update), update(activity));
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.updatePb)).getProgress());
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        expected.write(fw, 0, 8);
        // The eight fixed bytes the activity sends between the two fields and the body are
        // compared literally.
        expected.write(new byte[]{0x1F, 0x1B, 0x1F, 0x00, 0x00, 0x01, (byte) 0xF0, 0x02});
        expected.write(fw, 8, fw.length - 8);
        // The whole body must arrive unchanged after those bytes, across all three chunks.
        assertArrayEquals(expected.toByteArray(), printer.received());
    }

    @Test
    public void refusedHeaderEndsInFailedDialogWithNothingMoreSent() throws Exception {
        UpdateActivity activity = open(firmware(600));
        printer = TestPrinter.start();
        printer.setRefuse(true);

        assertEquals(activity.getString(R.string.update_failed), update(activity));
        assertArrayEquals(Arrays.copyOf(firmware(600), 4), printer.received());
        // A refused head field leaves progress at 0.
        assertEquals(0, ((ProgressBar) activity.findViewById(R.id.updatePb)).getProgress());
    }

    @Test
    public void unconfirmedLengthFailsWithOnlyTheHeaderFieldCounted() throws Exception {
        byte[] fw = firmware(100);
        // a length field ending in DLE EOT 1: the printer answers its status byte, not the echo
        System.arraycopy(new byte[]{0x00, 0x10, 0x04, 0x01}, 0, fw, 4, 4);
        UpdateActivity activity = open(fw);

        assertEquals(activity.getString(R.string.update_failed), update(activity));
        // Only the 4-byte head field is counted against the 100-byte file, giving 4.
        assertEquals(4, ((ProgressBar) activity.findViewById(R.id.updatePb)).getProgress());
        // The length field itself was sent, so 8 bytes went out, but the update stopped before the
        // body.
        assertArrayEquals(Arrays.copyOf(fw, 8), printer.received());
    }

    @Test
    public void linkLostWhileSendingChunksEndsInOneFailedDialog() throws Exception {
        // 2048 × 512 bytes, a 1,048,576-byte body, so sending is still in progress when the link
        // is dropped.
        UpdateActivity activity = open(firmware(2048 * 512));
        printer = TestPrinter.start();
        activity.findViewById(R.id.startTv).performClick();
        // Chunks wait for their progress to be collected on the main looper, so sending pauses here.
        TestPrinter.await(() -> printer.received().length > 16);
        printer.dropConnection();
        // Waits until the device link has been released before looking for the dialog.
        while (DeviceFactory.current() != null) {
            Thread.sleep(10);
        }

        TestPrinter.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // About 4 s of looper runs give any second failure report time to show another dialog.
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The lost link must produce exactly one dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(activity.getString(R.string.update_failed),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void fileTooShortForItsFieldsAsksForAnotherFile() throws Exception {
        // Six bytes cannot hold the 4-byte head and 4-byte length fields, so the activity asks for
        // another file and sends nothing.
        UpdateActivity activity = open(firmware(6));
        printer = TestPrinter.start();
        activity.findViewById(R.id.startTv).performClick();

        String toast = activity.getString(R.string.pls_select_use_file);
        TestPrinter.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, printer.received().length);
    }

    @Test
    public void restoresRememberedFileOnlyWhileItExists() throws Exception {
        // Picking the file through open() is what makes the activity remember its path.
        open(firmware(600));
        File file = new File(dir.getRoot(), "fw.fmw");

        UpdateActivity reopened = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        assertEquals(file.getPath(), ((TextView) reopened.findViewById(R.id.pathTv)).getText().toString());
        assertTrue(reopened.findViewById(R.id.startTv).isEnabled());

        assertTrue(file.delete());
        // Reopened after the file was deleted, the remembered path is dropped and start is
        // disabled.
        reopened = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        assertEquals("", ((TextView) reopened.findViewById(R.id.pathTv)).getText().toString());
        assertFalse(reopened.findViewById(R.id.startTv).isEnabled());
    }

    private static void attach(String name) {
        UsbConfiguration config = new UsbConfiguration(1, null, 0, 0);
        // One interface of the printer USB class is what makes the device a printer.
        config.setInterfaces(new UsbInterface[]{new UsbInterface(0, 0, null, UsbConstants.USB_CLASS_PRINTER, 1, 2)});
        UsbDevice device = new UsbDevice.Builder(name, 1, 2, 0, 0, 0, null, null, "1.0",
                new UsbConfiguration[]{config}, null, false, false, false, false, false).build(new IUsbSerialReader.Default());
        Context app = RuntimeEnvironment.getApplication();
        // Registered with permission granted, then announced by broadcast; idling the looper lets
        // the activity's receiver handle it.
        shadowOf((UsbManager) app.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void usbLabelFollowsUsbEventsWhileUsbIsChosenAndSeveralDevicesOpenThePicker() {
        UpdateActivity activity = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        TextView usb = activity.findViewById(R.id.usbTv);
        attach("/dev/bus/usb/001/002");
        assertEquals("/dev/bus/usb/001/002", usb.getText().toString());

        // With the network link chosen, a newly attached device must not change the USB label.
        activity.findViewById(R.id.netRb).performClick();
        attach("/dev/bus/usb/001/003");
        assertEquals("/dev/bus/usb/001/002", usb.getText().toString());

        // Choosing USB again with two devices attached opens a DeviceDialog for the user to pick
        // one.
        activity.findViewById(R.id.usbRb).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DeviceDialog);
        ListView list = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, list.getCount());
        // Picking position 1 puts that device's text into the USB label.
        list.performItemClick(null, 1, 1);
        assertEquals(list.getItemAtPosition(1), usb.getText().toString());
    }
}
