/*
 * Lets callers open a printer port over USB, Bluetooth, network or serial, write data and read
 * replies without blocking. Every port operation is queued on one single-thread executor, so
 * opens, writes, reads and closes run in submission order. The portManager field is read and
 * written only inside those queued tasks. Results come back through deliver, which posts onSuccess
 * or onFailure to the main looper, and progress totals are posted there too. The state field is
 * volatile because getState reads it from other threads, and disconnectCurrentPort changes it
 * before its queued close has run.
 */
package service;

import android.content.Context;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.IntConsumer;
import java.util.function.Supplier;

import callback.ConnectCallback;
import callback.DisconnectCallback;
import port.manager.PortManager;
import port.manager.RingBuffer;
import port.model.ConnectionType;
import port.model.PortResponse;
import port.model.PortResult;

/**
 * 打印机连接服务的 Binder（App 在非桥接模式下使用）。
 * 打开、发送、读取都在同一个后台线程上依次执行，回调都在主线程上。
 */
public class PrinterService extends Binder {

    /**
     * 最多等待打印机回复的时间（毫秒）
     */
    private static final int REPLY_TIMEOUT_MS = 2000;

    /**
     * A write queued right after a connect call starts only once the open has finished.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Each readData clears it before adding at most one reply.
     */
    private final RingBuffer<byte[]> buffer = new RingBuffer<>(500);
    private PortManager portManager;
    /**
     * Called on the main thread with the running byte total after each packet.
     */
    private IntConsumer progressListener;
    /**
     * Written both on the caller's thread (6 on disconnect) and on the worker (0 or 1).
     */
    private volatile int state = 0;

    public void connectUsbPort(Context context, String usbPath, ConnectCallback callback) {
        openPort(new PortManager(ConnectionType.USB, context, usbPath), callback);
    }

    /**
     * 连接蓝牙打印机，连接断开时在主线程上调用 disconnectCallback
     */
    public void connectBtPort(String mac, Context context, ConnectCallback callback, DisconnectCallback disconnectCallback) {
        // The listener posts to the main looper, so disconnectCallback runs there whichever thread
        // detects the loss.
        openPort(new PortManager(ConnectionType.Bluetooth, mac, context,
                () -> mainHandler.post(disconnectCallback::onDisconnected)), callback);
    }

    public void connectNetPort(String ip, int port, ConnectCallback callback) {
        openPort(new PortManager(ConnectionType.Ethernet, ip, port), callback);
    }

    public void connectSerialPort(String port, String baudRate, ConnectCallback callback) {
        // The parse runs on the caller's thread, so a non-numeric baud rate throws
        // NumberFormatException before anything is queued.
        openPort(new PortManager(ConnectionType.Serial, port, Integer.parseInt(baudRate)), callback);
    }

    private void openPort(PortManager manager, ConnectCallback callback) {
        worker.execute(() -> {
            // Assigned before opening, so later queued closes and writes use this manager even
            // when the open failed.
            portManager = manager;
            boolean opened = manager.openPort().getStatus() == PortResult.OpenPortSuccess;
            state = opened ? 1 : 0;
            deliver(callback, opened);
        });
    }

    /**
     * 关闭当前连接，先发完已排队的数据
     */
    public void disconnectCurrentPort(ConnectCallback callback) {
        // Set at once, so getState reports 6 while earlier queued writes and the close still run.
        // The worker resets it to 0 whether or not closing succeeds.
        state = 6;
        worker.execute(() -> {
            boolean closed = portManager.closePort().getStatus() == PortResult.ClosePortSuccess;
            state = 0;
            deliver(callback, closed);
        });
    }

    /**
     * 关闭当前连接，不回调
     */
    public void close() {
        // The null callback makes deliver return without posting anything.
        disconnectCurrentPort(null);
    }

    /**
     * 端口状态：0 未打开，1 已打开，6 正在关闭（close 之后、后台线程关完之前）
     */
    public int getState() {
        return state;
    }

    /**
     * 依次发送各个数据包，第一个失败即 onFailure；每发完一包把已发送的总字节数报给进度监听
     */
    public void writeDataList(ConnectCallback callback, Supplier<List<byte[]>> dataSupplier) {
        worker.execute(() -> {
            int written = 0;
            // The supplier is called on the worker, only when this task starts, after all earlier
            // tasks.
            for (byte[] data : dataSupplier.get()) {
                // Stops at the first packet that is not WriteDataSuccess. Earlier packets stay
                // sent and their progress has already been posted.
                if (portManager.writeData(data).getStatus() != PortResult.WriteDataSuccess) {
                    deliver(callback, false);
                    return;
                }
                written += data.length;
                // Example: packets of 10 and 20 bytes report 10, then 30.
                final int total = written;
                mainHandler.post(() -> {
                    if (progressListener != null) {
                        progressListener.accept(total);
                    }
                });
            }
            // An empty list also reaches here and reports success without writing anything.
            deliver(callback, true);
        });
    }

    public void writeBytes(byte[] data, ConnectCallback callback) {
        writeDataList(callback, () -> Collections.singletonList(data));
    }

    /**
     * 读取打印机的回复，直到收到 length 个字节或超时；收到的字节作为一条回复放进 getBuffer()。
     * 收到回复时 onSuccess，超时前什么都没收到（或连接已断）时 onFailure
     *
     * @param length 等待的回复字节数
     */
    public void readData(ConnectCallback callback, int length) {
        worker.execute(() -> {
            // Clearing first drops any earlier reply, so a failed read leaves getBuffer empty.
            buffer.clear();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            long deadline = System.currentTimeMillis() + REPLY_TIMEOUT_MS;
            // The deadline is checked only between calls, so time spent inside one readData call
            // is not cut short. Whole responses are appended, so the reply can exceed length.
            while (reply.size() < length && System.currentTimeMillis() < deadline) {
                PortResponse response = portManager.readData();
                // A failed read ends the loop at once, keeping the bytes that arrived before it.
                if (response.getStatus() == PortResult.ReadDataFailed) {
                    break;
                }
                reply.write(response.getData(), 0, response.getData().length);
            }
            // A partial reply still counts as success. Example: with length 4, two bytes before
            // the deadline are stored and onSuccess is called.
            if (reply.size() > 0) {
                buffer.add(reply.toByteArray());
            }
            deliver(callback, reply.size() > 0);
        });
    }

    /**
     * 最近一次读取的回复
     */
    public RingBuffer<byte[]> getBuffer() {
        return buffer;
    }

    /**
     * 发送进度监听，null 表示不再监听
     */
    public void setProgressListener(IntConsumer listener) {
        progressListener = listener;
    }

    /**
     * 在主线程上回调；callback 为 null（close）时不回调
     */
    private void deliver(ConnectCallback callback, boolean success) {
        if (callback == null) {
            return;
        }
        mainHandler.post(() -> {
            if (success) {
                callback.onSuccess();
            } else {
                callback.onFailure();
            }
        });
    }
}
