/*
 * Opens a USB printer through UsbManager and exchanges bytes with it. open() picks the device,
 * asks for permission when needed, and finds the first interface with a bulk OUT endpoint and
 * claims it; if that interface also has a bulk IN endpoint, it prepares a UsbRequest for replies.
 * write() sends in bulkTransfer chunks. read() keeps one request queued across calls, so a reply
 * that arrives after a timeout is still collected. close() cancels the request before releasing
 * the interface.
 */
package driver;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.os.Build;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.TimeoutException;

import port.manager.PortScanner;
import port.model.PortConfig;
import port.model.PortResponse;
import port.model.PortResult;

/**
 * USB 打印机：config.getAddress() 指定的设备，为空时取第一台打印机类设备；
 * 批量 OUT 端点发送，批量 IN 端点用 UsbRequest 接收
 */
public class UsbPortDriver extends PortDriver {
    private static final int WRITE_TIMEOUT = 3000;
    /**
     * 一次 bulkTransfer 最多传送的字节数（Android 9 以下的上限）
     */
    private static final int MAX_TRANSFER = 16384;

    private final PortConfig config;
    private UsbDeviceConnection connection;
    private UsbInterface usbInterface;
    private UsbEndpoint outEndpoint;
    private UsbRequest request;
    private ByteBuffer readBuffer;
    private boolean queued = false;

    public UsbPortDriver(PortConfig config) {
        this.config = config;
    }

    @Override
    public PortResponse open() {
        Context context = config.getContext();
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        String name = config.getAddress();
        // An empty address selects the first name returned by PortScanner.listPrinterUsbDevices,
        // which is then looked up in the same device-list map as a given address.
        if (name.equals("")) {
            List<String> printers = PortScanner.listPrinterUsbDevices(context);
            if (printers.isEmpty()) {
                return new PortResponse(PortResult.OpenPortFailed, "No usb printer !\n");
            }
            name = printers.get(0);
        }
        UsbDevice device = manager.getDeviceList().get(name);
        if (device == null) {
            return new PortResponse(PortResult.OpenPortFailed, "Usb device not found !\n");
        }
        if (!manager.hasPermission(device)) {
            // The system adds the grant to the intent, so it must stay mutable (Android 12+).
            int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
            Intent intent = new Intent(context.getPackageName() + ".USB_PERMISSION").setPackage(context.getPackageName());
            manager.requestPermission(device, PendingIntent.getBroadcast(context, 0, intent, flags));
            // Nothing is opened on this path; after the user grants access, open() has to be
            // called again to connect.
            return new PortResponse(PortResult.OpenPortRequestPermission, "Request usb permission !\n");
        }
        // The first interface with a bulk OUT endpoint; its bulk IN endpoint, if any, carries replies.
        UsbEndpoint inEndpoint = null;
        for (int i = 0; i < device.getInterfaceCount() && outEndpoint == null; i++) {
            UsbInterface intf = device.getInterface(i);
            // Reset for each interface, so the IN endpoint kept belongs to the interface whose OUT
            // endpoint is claimed; the outer loop stops after that interface.
            inEndpoint = null;
            for (int j = 0; j < intf.getEndpointCount(); j++) {
                UsbEndpoint endpoint = intf.getEndpoint(j);
                if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    continue;
                }
                if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                    outEndpoint = endpoint;
                    usbInterface = intf;
                } else {
                    inEndpoint = endpoint;
                }
            }
        }
        if (outEndpoint == null) {
            return new PortResponse(PortResult.OpenPortFailed, "Usb endpoint not found !\n");
        }
        connection = manager.openDevice(device);
        // The true argument forces the claim, detaching any kernel driver bound to the interface.
        if (connection == null || !connection.claimInterface(usbInterface, true)) {
            close();
            return new PortResponse(PortResult.OpenPortFailed, "Open usb port failed !\n");
        }
        if (inEndpoint != null) {
            request = new UsbRequest();
            request.initialize(connection, inEndpoint);
            // The buffer holds one max-size packet per request, so each read() returns at most
            // that many bytes.
            readBuffer = ByteBuffer.allocate(inEndpoint.getMaxPacketSize());
        }
        return new PortResponse(PortResult.OpenPortSuccess, "Open usb port success !\n");
    }

    @Override
    public PortResponse close() {
        if (connection == null) {
            return new PortResponse(PortResult.ClosePortFailed, "Not opened port !\n");
        }
        if (request != null) {
            request.cancel();
        }
        connection.releaseInterface(usbInterface);
        connection.close();
        if (request != null) {
            request.close();
        }
        return new PortResponse(PortResult.ClosePortSuccess, "Close port success !\n");
    }

    /**
     * 每次收到一个 USB 包（最多为 IN 端点的包长）；没有 IN 端点时等待 READ_TIMEOUT 后返回空数据
     */
    @Override
    public PortResponse read() {
        byte[] data = new byte[0];
        try {
            if (request == null) {
                Thread.sleep(READ_TIMEOUT);
                return readResult(data, 0);
            }
            // A request still queued from a timed-out call is waited on again, rather than queued
            // a second time into the same buffer.
            if (!queued) {
                readBuffer.clear();
                if (!request.queue(readBuffer)) {
                    return readResult(data, -1);
                }
                queued = true;
            }
            // From Android 8.0, requestWait takes a timeout and throws TimeoutException, which is
            // caught below as empty data. Older versions use the call without a timeout, which
            // waits until a request completes.
            UsbRequest done = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? connection.requestWait(READ_TIMEOUT) : connection.requestWait();
            if (done == null) {
                return readResult(data, -1);
            }
            queued = false;
            // position() is the number of bytes the completed request wrote; flip and get then
            // copy exactly those bytes.
            data = new byte[readBuffer.position()];
            readBuffer.flip();
            readBuffer.get(data);
            return readResult(data, data.length);
        } catch (TimeoutException e) {
            return readResult(data, 0);
        } catch (Exception e) {
            return readResult(data, -1);
        }
    }

    @Override
    public PortResponse write(byte[] data) {
        int sent = 0;
        while (sent < data.length) {
            // Sends at most MAX_TRANSFER bytes per call, starting at offset sent; for example,
            // 40000 bytes go out as 16384, 16384 and 7232.
            int n = connection.bulkTransfer(outEndpoint, data, sent, Math.min(MAX_TRANSFER, data.length - sent), WRITE_TIMEOUT);
            if (n < 0) {
                // A negative count from any chunk fails the whole write, even if earlier chunks
                // were already sent.
                return writeResult(-1);
            }
            sent += n;
        }
        return writeResult(sent);
    }

    /**
     * USB 收到的包都由 read() 取走，没有另外的接收缓冲
     */
    @Override
    public void clear() {
    }

    @Override
    public int available() {
        // Nothing reports pending USB input, so the count is always 0.
        return 0;
    }
}
