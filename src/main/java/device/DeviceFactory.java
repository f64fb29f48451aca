package device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import port.manager.PortManager;
import port.manager.RingBuffer;
import port.model.ConnectionType;
import port.model.PortResponse;
import port.model.PortResult;

/**
 * 连接桥接器：保存当前打开的连接，在后台线程打开，连接事件在主线程回调；
 * 读线程把打印机的回复放进 replies，由 {@link PrintTask} 读取
 */
public class DeviceFactory {

    /**
     * 连接事件：1 已连接, 2 连接失败, 4 已断开, 5 USB设备接入, 6 USB设备移除
     */
    public interface EventListener {
        void onEvent(int eventCode, String message);
    }

    private static Context context;
    private static EventListener listener;
    private static final AtomicReference<PortManager> device = new AtomicReference<>();
    /**
     * 打印机的回复，每次读到的数据为一项；访问时以它为锁
     */
    static final RingBuffer<byte[]> replies = new RingBuffer<>(100);

    public static void init(Context ctx, EventListener eventListener) {
        context = ctx.getApplicationContext();
        listener = eventListener;
        BroadcastReceiver usbReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                String name = usbDevice == null ? "" : usbDevice.getDeviceName();
                listener.onEvent(UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(intent.getAction()) ? 5 : 6, name);
            }
        };
        IntentFilter filter = new IntentFilter(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(usbReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(usbReceiver, filter);
        }
    }

    /**
     * 关闭当前连接；主动关闭不产生事件
     */
    public static void close() {
        PortManager current = device.getAndSet(null);
        if (current != null) {
            current.closePort();
        }
    }

    public static void openUsb(String usbPath) {
        open(new PortManager(ConnectionType.USB, context, usbPath));
    }

    public static void openBle(String mac) {
        // Link loss is noticed by the reader thread, so no DisconnectCallback is needed here.
        open(new PortManager(ConnectionType.Bluetooth, mac, context, null));
    }

    public static void openNetwork(String ip) {
        open(new PortManager(ConnectionType.Ethernet, ip, 9100));
    }

    public static void openSerial(String port, String baudRate) {
        open(new PortManager(ConnectionType.Serial, port, Integer.parseInt(baudRate)));
    }

    /**
     * 当前打开的连接，没有时为 null
     */
    public static PortManager current() {
        return device.get();
    }

    public static PrintTask create() {
        return new PrintTask();
    }

    /**
     * 在后台线程关闭旧连接并打开新连接，结果以事件 1/2 报告
     */
    private static void open(PortManager manager) {
        new Thread(() -> {
            synchronized (DeviceFactory.class) {
                close();
                PortResponse response = manager.openPort();
                if (response.getStatus() != PortResult.OpenPortSuccess) {
                    post(2, response.getMessage());
                    return;
                }
                synchronized (replies) {
                    replies.clear();
                }
                device.set(manager);
                startReader(manager);
                post(1, response.getMessage());
            }
        }, "DeviceFactory-open").start();
    }

    /**
     * 读线程：连接为当前连接时一直读取回复；读取失败说明连接已断开，报告事件 4
     */
    private static void startReader(PortManager manager) {
        Thread reader = new Thread(() -> {
            while (device.get() == manager) {
                PortResponse response = manager.readData();
                if (response.getStatus() != PortResult.ReadDataSuccess) {
                    if (device.compareAndSet(manager, null)) {
                        manager.closePort();
                        post(4, response.getMessage());
                    }
                    return;
                }
                if (response.getData().length > 0) {
                    synchronized (replies) {
                        replies.add(response.getData());
                        replies.notifyAll();
                    }
                }
            }
        }, "DeviceFactory-reader");
        reader.setDaemon(true);
        reader.start();
    }

    private static void post(int eventCode, String message) {
        post(() -> listener.onEvent(eventCode, message));
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
