/*
 * Defines the operations every connection driver implements, plus shared helpers that turn a byte
 * count into a PortResponse. A negative count is a failure; zero or more is a success.
 */
package driver;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import port.model.PortResponse;
import port.model.PortResult;

/**
 * 连接驱动：USB、网络、蓝牙、串口共用的打开/关闭/读写接口
 */
public abstract class PortDriver {

    /**
     * read() 每次最多等待的毫秒数，超时返回空数据
     */
    protected static final int READ_TIMEOUT = 200;

    public abstract PortResponse open();

    public abstract PortResponse close();

    /**
     * 读取数据：成功时 data 为收到的字节（超时为空数组），连接断开或出错时为 ReadDataFailed
     */
    public abstract PortResponse read();

    public abstract PortResponse write(byte[] data);

    /**
     * 丢弃尚未读取的接收数据
     */
    public abstract void clear();

    /**
     * 可读取的字节数
     */
    public abstract int available();

    /**
     * n 个字节读取成功的结果；n 小于 0 表示连接已断开
     */
    protected static PortResponse readResult(byte[] buffer, int n) {
        if (n < 0) {
            return new PortResponse(PortResult.ReadDataFailed, "Read data failed !\n");
        }
        PortResponse response = new PortResponse(PortResult.ReadDataSuccess, "Read data success !\n", n);
        // Drivers reuse one receive buffer, so the first n bytes are copied out before the next
        // read overwrites them; an n of 0 gives an empty array.
        response.setData(Arrays.copyOf(buffer, n));
        return response;
    }

    /**
     * 丢弃流中已到达的数据（网络、蓝牙）
     */
    protected static void skipAvailable(InputStream in) {
        try {
            // skip may discard fewer bytes than available() reported, and errors are swallowed, so
            // clear() never throws IOException.
            in.skip(in.available());
        } catch (IOException ignored) {
        }
    }

    protected static int available(InputStream in) {
        try {
            return in.available();
        } catch (IOException e) {
            // A stream error is reported as nothing to read.
            return 0;
        }
    }

    protected static PortResponse writeResult(int n) {
        if (n < 0) {
            return new PortResponse(PortResult.WriteDataFailed, "Write data failed !\n");
        }
        return new PortResponse(PortResult.WriteDataSuccess, "Write data success !\n", n);
    }
}
