package device;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.function.Consumer;

import port.manager.PortManager;
import port.manager.RingBuffer;
import port.model.PortResponse;
import port.model.PortResult;

/**
 * 向当前连接发送数据并读取打印机的回复
 */
public class PrintTask {
    private List<byte[]> data;

    /**
     * 保存 execute 要发送的数据
     */
    public void setData(List<byte[]> data) {
        this.data = data;
    }

    /**
     * 在后台线程发送 setData 的数据，timeoutMs 内收到回复时在主线程把回复交给 cb，没有回复时不回调
     */
    public void execute(int timeoutMs, Consumer<byte[]> cb) {
        // Queued on the caller's thread, so tasks started one after another reach the printer in order
        prepare(data);
        new Thread(() -> {
            byte[] reply = read(timeoutMs);
            if (reply.length > 0) {
                DeviceFactory.post(() -> cb.accept(reply));
            }
        }, "PrintTask").start();
    }

    /**
     * 把一组数据交给连接的发送线程依次发送；此前未读取的回复被丢弃，之后 read 得到的是对这次发送的回复
     */
    public void prepare(List<byte[]> list) {
        read(0);
        PortManager device = DeviceFactory.current();
        if (device != null) {
            device.writeAll(list);
        }
    }

    /**
     * 发送一条数据，返回发送的字节数，失败或未连接时为 -1
     */
    public int transmit(byte[] bytes) {
        PortManager device = DeviceFactory.current();
        if (device == null) {
            return -1;
        }
        PortResponse response = device.writeData(bytes);
        return response.getStatus() == PortResult.WriteDataSuccess ? response.getWriteLength() : -1;
    }

    /**
     * 等待最多 timeoutMs 毫秒直到有回复，返回已收到的全部回复字节；没有回复时为空数组
     */
    public byte[] read(int timeoutMs) {
        RingBuffer<byte[]> replies = DeviceFactory.replies;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        synchronized (replies) {
            long end = System.currentTimeMillis() + timeoutMs;
            long left = timeoutMs;
            try {
                while (replies.isEmpty() && left > 0) {
                    replies.wait(left);
                    left = end - System.currentTimeMillis();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            while (!replies.isEmpty()) {
                byte[] reply = replies.removeFirst();
                out.write(reply, 0, reply.length);
            }
        }
        return out.toByteArray();
    }
}
