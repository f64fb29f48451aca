/*
 * Connects to a Bluetooth printer over an RFCOMM socket behind the PortDriver calls. open() must
 * succeed first, since it sets the streams and clears the closed flag. Blocking reads run on one
 * daemon thread, and read() waits on their Future for READ_TIMEOUT. Stream failures after open go
 * through lost(), which closes the driver and calls the DisconnectCallback once.
 */
package driver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import callback.DisconnectCallback;
import port.model.PortConfig;
import port.model.PortResponse;
import port.model.PortResult;

/**
 * 蓝牙打印机：SPP (RFCOMM) 连接 config.getMacAddress() 中的 MAC；连接意外断开时通知 DisconnectCallback
 */
public class BluetoothPortDriver extends PortDriver {
    /**
     * Service UUID passed to createRfcommSocketToServiceRecord; the class comment identifies the
     * link as SPP.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final PortConfig config;
    private final DisconnectCallback callback;
    private BluetoothSocket socket;
    private InputStream in;
    private OutputStream out;
    private final byte[] buffer = new byte[1024];
    /**
     * The stream read blocks, so it runs here and read() waits for it at most READ_TIMEOUT
     */
    private final ExecutorService reader = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "BluetoothPortDriver-read");
        thread.setDaemon(true);
        return thread;
    });
    private Future<Integer> pending;
    /**
     * 已关闭（主动关闭或已通知断开），之后的读写失败不再通知
     */
    private volatile boolean closed = true;

    public BluetoothPortDriver(PortConfig config, DisconnectCallback callback) {
        this.config = config;
        this.callback = callback;
    }

    @Override
    public PortResponse open() {
        try {
            socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(config.getMacAddress())
                    .createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            in = socket.getInputStream();
            out = socket.getOutputStream();
            // Cleared only after the connect and both streams succeed, so a failure inside open()
            // reaches close() with closed still true and lost() stays silent.
            closed = false;
            return new PortResponse(PortResult.OpenPortSuccess, "Open bluetooth port success !\n");
        } catch (Exception e) {
            close();
            return new PortResponse(PortResult.OpenPortFailed, "Open bluetooth port failed: " + e.getMessage() + "\n");
        }
    }

    @Override
    public PortResponse close() {
        closed = true;
        reader.shutdown();
        try {
            if (socket != null) {
                socket.close();
            }
            return new PortResponse(PortResult.ClosePortSuccess, "Close port success !\n");
        } catch (IOException e) {
            return new PortResponse(PortResult.ClosePortFailed, "Close port failed !\n");
        }
    }

    /**
     * 最多等待 READ_TIMEOUT 毫秒；未读完的读取留到下次 read() 继续等待
     */
    @Override
    public PortResponse read() {
        try {
            // A read left unfinished by an earlier timeout is still running on the reader thread,
            // so the same Future is awaited again instead of starting a second read into the
            // shared buffer.
            if (pending == null) {
                pending = reader.submit(() -> in.read(buffer));
            }
            int n = pending.get(READ_TIMEOUT, TimeUnit.MILLISECONDS);
            pending = null;
            // A result of -1 from InputStream.read means the remote end closed the stream, which
            // counts as a lost connection.
            if (n < 0) {
                lost();
            }
            return readResult(buffer, n);
        } catch (TimeoutException e) {
            // A timeout keeps pending and returns empty data. With back-to-back calls and a reply
            // that arrives after 500 ms, the first two calls come back empty and the third returns
            // the bytes.
            return readResult(buffer, 0);
        } catch (Exception e) {
            pending = null;
            lost();
            return readResult(buffer, -1);
        }
    }

    @Override
    public PortResponse write(byte[] data) {
        try {
            out.write(data);
            out.flush();
            return writeResult(data.length);
        } catch (IOException e) {
            lost();
            return writeResult(-1);
        }
    }

    @Override
    public void clear() {
        skipAvailable(in);
    }

    @Override
    public int available() {
        return available(in);
    }

    private void lost() {
        // Once closed, either by close() or by an earlier loss, later failures return without a
        // second close or callback.
        if (closed) {
            return;
        }
        close();
        if (callback != null) {
            callback.onDisconnected();
        }
    }
}
