/*
 * Drives MainActivity through each connection type and checks both the connection and the bytes
 * that print test buttons deliver. Network and serial tests use a StandInPrinter from TestPrinter.
 * USB tests register printer-class devices with the shadow UsbManager and read the shadow
 * connection's streams. The Bluetooth test reads the shadow RFCOMM socket. Each test builds the
 * screen with open, picks a port spinner entry and synchronises with background work through
 * awaitStatus, which keeps the main looper running until the status text matches.
 */
package net.selrivo.printdemo16.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.DataInputStream;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

import device.DeviceFactory;
import net.selrivo.printdemo16.App;
import net.selrivo.printdemo16.TestPrinter;
import net.selrivo.printdemo16.widget.spinner.NiceSpinner;
import net.selrivo.printdemo18.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInPrinter;

/**
 * Connecting from the main screen over each port, against the stand-in printer and Robolectric's
 * USB and Bluetooth shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    /** What the print test screen's cash-box button sends (ESC p 0 30 255). */
    private static final byte[] CASH_BOX = {0x1B, 0x70, 0x00, 0x1E, (byte) 0xFF};
    /**
     * The Robolectric application, used to resolve expected strings and to send USB broadcasts.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Its shadow is where usbPrinter registers devices and where the detach test removes one.
     */
    private final UsbManager usb = (UsbManager) app.getSystemService(Context.USB_SERVICE);
    /**
     * Stays null in tests that never start it. TestPrinter.stop then skips the printer but still
     * closes the link.
     */
    private StandInPrinter printer;
    private MainActivity main;

    @After
    public void tearDown() {
        // Runs after every test, including failing ones, so the next test does not inherit the
        // link that DeviceFactory keeps.
        TestPrinter.stop(printer);
    }

    @Test
    public void networkNeedsAnAddressAndAListenerThenCarriesBytes() throws Exception {
        open(1);
        // With no address, the failure shows only as a toast, checked right after the click.
        click(R.id.connect);
        assertEquals(app.getString(R.string.con_failed), ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.et_address)).setText("127.0.0.1");
        // With an address but nothing listening yet, the attempt fails in the background, so the
        // status is awaited rather than checked at once.
        click(R.id.connect);
        awaitStatus(R.string.con_failed);

        // The listener starts only now, and the same screen retries.
        printer = TestPrinter.start();
        click(R.id.connect);
        awaitStatus(R.string.con_success);
        printTest(R.id.cashBoxTv);
        // Waits up to 5000 ms for the five bytes, then compares received() with them byte for
        // byte.
        assertTrue(printer.awaitReceived(CASH_BOX.length, 5000));
        assertArrayEquals(CASH_BOX, printer.received());
    }

    @Test
    public void disconnectAndALostLinkLeaveAppUnconnected() throws Exception {
        printer = TestPrinter.start();
        open(1);
        ((EditText) main.findViewById(R.id.et_address)).setText("127.0.0.1");
        click(R.id.connect);
        awaitStatus(R.string.con_success);
        click(R.id.disconnect);
        awaitStatus(R.string.disconnect_success);
        // The printer side may see the close later than the status text changes, hence a separate
        // wait.
        TestPrinter.await(() -> !printer.isConnected());
        // With no link, this print action on the main screen must only show the connect_first
        // toast.
        click(R.id.restartPrinterTv);
        assertEquals(app.getString(R.string.connect_first), ShadowToast.getTextOfLatestToast());

        click(R.id.connect);
        awaitStatus(R.string.con_success);
        // The link is cut from the printer side, so the app must notice by itself, show
        // disconnected and clear App's connected flag.
        printer.dropConnection();
        awaitStatus(R.string.disconnected);
        assertFalse(App.getInstance().connected);
    }

    @Test
    public void choosingUsbConnectsTheFirstPrinterWhichAnswersThroughItsEndpoints() throws Exception {
        // Registered before the screen opens, so choosing USB connects with no address dialog and
        // no connect click.
        UsbDevice device = usbPrinter("/dev/bus/usb/001/002");
        open(0);
        assertEquals(device.getDeviceName(), address());
        awaitStatus(R.string.con_success);

        Activity test = printTest(R.id.checkStateTv);
        // The check-state button writes three bytes to the bulk OUT endpoint. readFully blocks
        // until all three appear in the shadow connection's outgoing stream.
        ShadowUsbDeviceConnection link = shadowOf(usbConnection());
        byte[] sent = new byte[3];
        new DataInputStream(link.getOutgoingDataStream()).readFully(sent);
        assertArrayEquals(new byte[]{0x10, 0x04, 0x01}, sent);
        // One reply byte goes in through the IN endpoint, whose packet size is one byte. The print
        // test screen must turn it into the have_paper_box_close text.
        link.writeIncomingData(new byte[]{0x16});
        String closed = app.getString(R.string.have_paper_box_close);
        TestPrinter.await(() -> closed.equals(((TextView) test.findViewById(R.id.statusTv)).getText().toString()));
    }

    @Test
    public void usbAddressListsThePrintersAndConnectsThePick() throws Exception {
        open(0);
        // Here the devices are added after the screen opens, so the list comes only from tapping
        // the address.
        usbPrinter("/dev/bus/usb/001/002");
        UsbDevice second = usbPrinter("/dev/bus/usb/001/003");
        click(R.id.tv_address);
        // The chooser dialog's content view holds the ListView as its first child.
        ListView list = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, list.getCount());
        // The list order is not assumed: the position of the second device is found first.
        int pick = list.getItemAtPosition(0).equals(second.getDeviceName()) ? 0 : 1;
        list.performItemClick(null, pick, pick);
        assertEquals(second.getDeviceName(), address());
        click(R.id.connect);
        awaitStatus(R.string.con_success);
        // Reads the connection's private mDevice field to confirm that the picked device, not the
        // first one, was opened.
        assertSame(second, ReflectionHelpers.getField(usbConnection(), "mDevice"));
    }

    @Test
    public void attachingAPrinterConnectsItAndDetachingUpdatesTheAddress() throws Exception {
        open(0);
        UsbDevice device = usbPrinter("/dev/bus/usb/001/002");
        // The attach broadcast alone, with no connect click, must lead to a connection.
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        awaitStatus(R.string.con_success);
        assertEquals(device.getDeviceName(), address());

        // Removed from the manager before the detach broadcast, so the manager no longer lists it
        // when the broadcast arrives.
        shadowOf(usb).removeUsbDevice(device);
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        TestPrinter.await(() -> address().isEmpty());
    }

    @Test
    public void bluetoothConnectsTheSelectedMacOverRfcomm() throws Exception {
        String mac = "00:11:22:AA:BB:CC";
        open(2);
        click(R.id.tv_address);
        // Robolectric records the started activity instead of running it, so the picker's result
        // is supplied directly under the "MAC" extra.
        Intent select = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectBluetoothActivity.class.getName(), select.getComponent().getClassName());
        shadowOf(main).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("MAC", mac));
        assertEquals(mac, address());
        click(R.id.connect);
        awaitStatus(R.string.con_success);

        printTest(R.id.cashBoxTv);
        // Robolectric hands out one shared RFCOMM socket, the one the driver opened.
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        assertTrue(socket.isConnected());
        byte[] got = new byte[CASH_BOX.length];
        // readFully waits until the five bytes have been written to the socket's output sink.
        new DataInputStream(shadowOf(socket).getOutputStreamSink()).readFully(got);
        assertArrayEquals(CASH_BOX, got);
    }

    @Test
    public void serialListsTtySAndOpensTheChosenPortAtTheChosenBaudRate() throws Exception {
        printer = TestPrinter.start();
        open(3);
        NiceSpinner ports = main.findViewById(R.id.serialPortNs);
        ports.performClick();
        AlertDialog listed = ShadowAlertDialog.getLatestAlertDialog();
        // The expected list comes from the host's own /dev entries starting with ttyS. Both sides
        // are sorted, so their order does not matter.
        String[] ttyS = new File("/dev").list((dir, name) -> name.startsWith("ttyS"));
        assertArrayEquals(Arrays.stream(ttyS).map(name -> "/dev/" + name).sorted().toArray(),
                Arrays.stream(shadowOf(listed).getItems()).map(CharSequence::toString).sorted().toArray());
        listed.dismiss();
        // The stand-in's pseudo-terminal is no /dev/ttyS device: it is put in the list the way the
        // screen fills it.
        String pty = printer.openPty();
        // attachDataSource replaces the spinner's list, leaving the pseudo-terminal path as its
        // only entry.
        ports.attachDataSource(Collections.singletonList(pty));
        main.findViewById(R.id.baudRateNs).performClick();
        // The index is tied to 115200 by the assertion below, so reordering the baud-rate list
        // breaks this test.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        assertEquals("115200", ((TextView) main.findViewById(R.id.baudRateNs)).getText().toString());
        click(R.id.connect);
        awaitStatus(R.string.con_success);

        // Asks stty for the line speed the app set on the pseudo-terminal. This needs the stty
        // tool on the machine running the tests.
        Process stty = new ProcessBuilder("stty", "-F", pty, "speed").start();
        assertEquals("115200", new String(stty.getInputStream().readAllBytes()).trim());
        printTest(R.id.cashBoxTv);
        assertTrue(printer.awaitReceived(CASH_BOX.length, 5000));
        assertArrayEquals(CASH_BOX, printer.received());
    }

    /** Starts the main screen with the given entry of the port spinner chosen. */
    private void open(int port) {
        // setup() takes the activity from create through resume and makes it visible.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((Spinner) main.findViewById(R.id.sp_port)).setSelection(port, false);
        // Lets work posted by the selection run before the test continues.
        ShadowLooper.idleMainLooper();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        // Idling after every click processes posted work such as toasts and status updates.
        ShadowLooper.idleMainLooper();
    }

    private String address() {
        return ((TextView) main.findViewById(R.id.tv_address)).getText().toString();
    }

    /**
     * Resolves the expected string once, then polls for up to 5 s through TestPrinter.await.
     */
    private void awaitStatus(int message) throws InterruptedException {
        String text = app.getString(message);
        TextView status = main.findViewById(R.id.statusTv);
        TestPrinter.await(() -> text.equals(status.getText().toString()));
    }

    /** Opens the print test screen from the main screen and taps one of its buttons. */
    private Activity printTest(int button) {
        // The click only records an intent. The print test screen is built here from that intent
        // so that its buttons can be tapped.
        click(R.id.bt_pos58);
        Activity test = Robolectric.buildActivity(PrintTestActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        test.findViewById(button).performClick();
        return test;
    }

    /** A printer-class device (bulk OUT, and bulk IN with one-byte packets) known to UsbManager. */
    private UsbDevice usbPrinter(String name) {
        // The endpoint address 0x01 is OUT and 0x81 is IN, since bit 7 of a USB endpoint address
        // marks IN. Their maximum packet sizes are 64 and 1.
        UsbInterface printer = new UsbInterface(0, 0, null, UsbConstants.USB_CLASS_PRINTER, 1, 2);
        printer.setEndpoints(new Parcelable[]{
                new UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 1, 0)});
        UsbConfiguration config = new UsbConfiguration(1, null, 0, 0);
        config.setInterfaces(new Parcelable[]{printer});
        // The name given here becomes getDeviceName(), the text the address field is compared
        // with.
        UsbDevice device = new UsbDevice.Builder(name, 1, 1, 0, 0, 0, null, null, "1.0",
                new UsbConfiguration[]{config}, null, false, false, false, false, false).build(new IUsbSerialReader.Default());
        // The true argument grants permission, so no permission request stands between the screen
        // and the connection.
        shadowOf(usb).addOrUpdateUsbDevice(device, true);
        return device;
    }

    /** The open USB connection: nothing in the app exposes it. */
    private static UsbDeviceConnection usbConnection() {
        // Follows the private fields port and then connection of DeviceFactory.current(). Renaming
        // either field breaks the USB tests.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(DeviceFactory.current(), "port"), "connection");
    }
}
