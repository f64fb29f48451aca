package port.manager;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import java.net.InetAddress;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import driver.BluetoothPortDriver;
import driver.EthernetPortDriver;
import driver.PortDriver;
import driver.SerialPortDriver;
import driver.UsbPortDriver;
import callback.DisconnectCallback;
import port.model.ConnectionType;
import port.model.PortConfig;
import port.model.PortResponse;
import port.model.PortResult;

/**
 * 设备连接管理类
 *
 */

public class PortManager {
    private PortConfig config = new PortConfig();
    private PortDriver port = null;
    private DisconnectCallback callback;
    /**
     * writeAll 的发送线程：按提交顺序发送，空闲 1 秒后退出
     */
    private final ExecutorService sender = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    /**
     * 创建串口或网络连接对象
     * @param connectionType 为 Serial 或 Ethernet
     * @param device 串口名称，或域名/IP地址
     * @param portOrBaudRate 串口波特率，或端口号
     */
    public PortManager(ConnectionType connectionType, String device, int portOrBaudRate) {
        config.setConnectionType(connectionType);
        config.setName(device);
        config.setPort(portOrBaudRate);
    }

    /**
     * 创建 USB 连接对象，usbPath 为空时自动查找USB设备
     * @param connectionType 连接类型
     * @param context Android的上下文
     * @param usbPath USB地址
     */
    public PortManager(ConnectionType connectionType, Context context, String usbPath) {
        config.setConnectionType(connectionType);
        config.setContext(context);
        // The address is set only for a non-empty path; openPort auto-searches when the address
        // equals "".
        if(usbPath != null && !usbPath.equals(""))
            config.setAddress(usbPath);
    }

    /**
     * 创建蓝牙连接对象
     * @param connectionType 为 Bluetooth
     * @param macAddress 连接蓝牙的 MAC
     * @param context Android的上下文
     * @param disconnectCallback 连接状态的监听接口
     */
    public PortManager(ConnectionType connectionType, String macAddress, Context context, DisconnectCallback disconnectCallback) {
        config.setConnectionType(connectionType);
        config.setMacAddress(macAddress);
        config.setContext(context);
        callback = disconnectCallback;
    }

    /**
     * 按设备名称和路径创建连接对象
     * @param connectionType 连接类型
     * @param deviceName 设备名称
     * @param usbPath 设备路径
     */
    public PortManager(ConnectionType connectionType, String deviceName, String usbPath) {
        config.setConnectionType(connectionType);
        config.setDeviceName(deviceName);
        config.setUsbPath(usbPath);
    }

    /**************以上构造方法，需要调用openPort()打开连接**************/
    
    /**
     * 连接USB打印机
     *
     * @param type USB类型
     * @param context Android的上下文
     */
    private PortResponse openUsb(ConnectionType type, Context context) {
        // Closes and drops any earlier port before validation, so a failed check leaves port null.
        // The caller read the arguments from the old config, so they survive this reset.
        resetConfig();

        if (type != ConnectionType.USB) {
            return new PortResponse(PortResult.OpenPortFailed, "Port type wrong !\n");
        }
        if (context == null) {
            return new PortResponse(PortResult.OpenPortFailed, "Context is null !\n");
        }
        config.setContext(context);
        config.setConnectionType(ConnectionType.USB);
        // Keeping the address at "" makes a later openPort on this config take the auto-search
        // branch again.
        config.setAddress("");
        port = new UsbPortDriver(config);
        return port.open();
    }
    
    /**
     * 根据地址连接USB打印机
     *
     * @param type USB类型
     * @param context Android的上下文
     * @param usbPathName USB地址
     */
    private PortResponse openUsbByPath(ConnectionType type, Context context, String usbPathName) {
        // Same reset as openUsb: the old port is closed and the config refilled from the
        // arguments.
        resetConfig();

        if (type != ConnectionType.USB) {
            return new PortResponse(PortResult.OpenPortFailed, "Port type wrong !\n");
        }
        if (context == null) {
            return new PortResponse(PortResult.OpenPortFailed, "Context is null !\n");
        }
        if(usbPathName == null) {
            return new PortResponse(PortResult.OpenPortFailed, "usbPathName is null !\n");
        }

        config.setContext(context);
        config.setConnectionType(ConnectionType.USB);
        config.setAddress(usbPathName);
        port =  new UsbPortDriver(config);
        return port.open();
    }

    /**
     * 连接网络打印机
     *
     * @param type 连接类型
     * @param ip 打印机 IP
     * @param portNumber 端口号
     */
    private PortResponse openEthernet(ConnectionType type, String ip, int portNumber) {
        resetConfig();

        if (type != ConnectionType.Ethernet) {
            return new PortResponse(PortResult.OpenPortFailed, "Port type wrong !\n");
        }
        // Any lookup failure, including a host name that does not resolve, is reported as a wrong
        // ip. An IPv6 literal also passes.
        try {
            //校验IP地址或域名
            InetAddress.getByName(ip);
        } catch (Exception e) {
            return new PortResponse(PortResult.OpenPortFailed, "Ethernet ip wrong !\n");
        }
        // Only non-positive ports are rejected; no upper bound is checked.
        if (portNumber <= 0) {
            return new PortResponse(PortResult.OpenPortFailed, "Ethernet port wrong !\n");
        }
        config.setPort(portNumber);
        config.setName(ip);
        config.setConnectionType(ConnectionType.Ethernet);
        port = new EthernetPortDriver(config);
        return port.open();
    }

    /**
     * 连接蓝牙打印机
     *
     * @param type 连接类型
     * @param bluetoothID 蓝牙的 MAC
     * @param context Android的上下文
     */
    private PortResponse openBluetooth(ConnectionType type, String bluetoothID, Context context) {
        resetConfig();

        if (type != ConnectionType.Bluetooth) {
            return new PortResponse(PortResult.OpenPortFailed, "Port type wrong !\n");
        }
        // Requires the colon-separated form with uppercase hex digits; null also fails.
        if (!BluetoothAdapter.checkBluetoothAddress(bluetoothID)) {
            return new PortResponse(PortResult.OpenPortFailed, "BluetoothID wrong !\n");
        }
        config.setMacAddress(bluetoothID);
        config.setConnectionType(ConnectionType.Bluetooth);
        config.setContext(context);
        port = new BluetoothPortDriver(config, callback);
        return port.open();
    }

    /**
     * 重置连接配置
     */
    private void resetConfig() {
        if (config != null) {
            config = null;
        }
        config = new PortConfig();
        if (port != null) {
            port.close();
            port = null;
        }
    }

    /**
     * 关闭连接
     * @return PortResponse
     */
    public synchronized PortResponse closePort() {
        if (port == null) {
            return new PortResponse(PortResult.ClosePortFailed, "Not opened port !");
        }
        // port stays set after closing, so the next open's resetConfig calls close on it again.
        return port.close();
    }

    /**
     * 打开连接
     *
     * @return PortResponse {@link PortResponse}
     */
    public PortResponse openPort() {
        // A null connection type throws NullPointerException here.
        switch (config.getConnectionType()) {
            case USB:
                if(config.getAddress().equals("")) {//自动查找
                    return openUsb(config.getConnectionType(), config.getContext());
                } else
                    return openUsbByPath(config.getConnectionType(), config.getContext(), config.getAddress());
            case Serial:
                // Serial opens with the constructor's config as is, without resetConfig; an earlier
                // driver is closed first.
                if (port != null) {
                    port.close();
                }
                port = new SerialPortDriver(config);
                return port.open();
            case Ethernet:
                return openEthernet(config.getConnectionType(), config.getName(), config.getPort());
            case Bluetooth:
                return openBluetooth(config.getConnectionType(), config.getMacAddress(), config.getContext());
        }
        // Reached only for a type with no case above; returns a default response.
        return new PortResponse();
    }

    /**
     * 读取数据
     *
     * @return PortResponse
     */
    public PortResponse readData() {
        // Needs a prior openPort that created a driver; until then port is null and this throws
        // NullPointerException.
        return port.read();
    }

    /**
     * 发送数据
     *
     * @param command 要发送的字节数组命令
     */
    public PortResponse writeData(byte[] command) {
        return port.write(command);
    }

    /**
     * 在后台线程依次发送一组数据，某条发送失败时不再发送其后的数据
     *
     * @param dataList 要发送的字节数组列表
     */
    public void writeAll(List<byte[]> dataList) {
        sender.execute(() -> {
            for (byte[] data : dataList) {
                if (writeData(data).getStatus() != PortResult.WriteDataSuccess) {
                    break;
                }
            }
        });
    }

    /**
     * 在后台线程发送一条数据，排在 writeAll 已提交的数据之后
     */
    public void write(byte[] command) {
        writeAll(Collections.singletonList(command));
    }

    /**
     * 清空缓冲区
     */
    public void clearBuffer() { port.clear(); }

    /**
     * 返回缓冲区可用数
     *
     * @return int
     */
    public int availableBytes() {
        return port.available();
    }

}
