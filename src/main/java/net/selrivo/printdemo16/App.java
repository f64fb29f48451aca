/*
 * Application object that owns the app's one printer connection and sends every connect,
 * disconnect and send call to one of two back ends, chosen by useBridge. One back end is the
 * static DeviceFactory, which reports link changes through onConnectEvent. The other is a bound
 * PosprinterService, whose binder becomes printerService and whose per-call callbacks report
 * results. Both paths keep the shared connected flag current and post outcomes on the LiveEventBus
 * channels EVENT_CONNECT_STATUS, EVENT_USB_STATUS and EVENT_SEND_STATUS, so screens observe those
 * channels rather than the calls. onCreate must run first: it sets the static instance, starts the
 * chosen back end and opens the xlog appender.
 */
package net.selrivo.printdemo16;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import net.posprinter.service.PosprinterService;
import net.selrivo.printdemo18.R;

import device.DeviceFactory;

import callback.ConnectCallback;
import callback.DisconnectCallback;
import service.PrinterService;

import port.manager.PortScanner;

import event.ConnectEvent;

import app.printer.HexUtils;
import app.printer.PrinterLog;
import app.printer.PrinterLogConfig;
import app.printer.UiHelper;

public class App extends Application {

    /**
     * Set in onCreate; getInstance returns null until the framework has created the Application.
     */
    private static App instance;

    public PrinterService printerService;//连接的服务对象
    /**
     * Written by the connect, disconnect and event paths; the send methods refuse to write while
     * it is false.
     */
    public boolean connected =false;//是否连接
    /**
     * Choose this before onCreate runs: initPrinter starts only the back end selected at that
     * moment, while every later call reads the flag again to decide where to go.
     */
    public boolean useBridge = true;//是否使用桥接器
    /**
     * Each connect method overwrites this with its own code; onConnectEvent connects a newly
     * attached USB printer automatically only while it is 2.
     */
    public int connectionType = 2;//1 网络, 2 USB, 3 蓝牙, 4 串口
    /**
     * Only used when useBridge is false; printerService stays null until onServiceConnected runs,
     * so service-mode calls have to wait for the binding to finish.
     */
    private final ServiceConnection serviceConnection= new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            //获取连接服务的对象
            printerService = (PrinterService) iBinder;
            PrinterLog.logError("connect");
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Only logs; connected and printerService keep their current values.
            PrinterLog.logInfo("disconnect");
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Crash reporting is started before the printer back end and the log setup run.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        //Initialize printer
        initPrinter();
        //Log initialization
        initXlog();
    }
    //删除两天前那一天的日志文件
    private void deleteOldLogs(String logPath) {
        // 获取当前日期
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        Calendar cal = Calendar.getInstance();
        // Calendar is lenient by default, so going below day 1 rolls into the previous month: on
        // March 1 the day becomes -1, which normalizes to February 27 in a non-leap year.
        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) - 2);
        String twoDaysAgoDate = dateFormat.format(cal.getTime());

        // 构建日志文件路径
        File logFile = new File(logPath + "/log_" + twoDaysAgoDate + ".xlog");

        // 检查并删除日志文件
        if (logFile.exists()) {
            // The result of delete is ignored, so a file that cannot be removed is simply kept.
            logFile.delete();
        }
    }

    public static App getInstance() {
        return instance;
    }

    private void initPrinter() {
        if (useBridge) {
            // In bridge mode, DeviceFactory reports link and USB changes through onConnectEvent,
            // which is the only place this mode sets connected to true.
            DeviceFactory.init(this, (eventCode, message) -> onConnectEvent(eventCode, message));
        } else {
            Intent intent = new Intent(this, PosprinterService.class);
            // BIND_AUTO_CREATE starts the service if needed; the binder arrives later in
            // onServiceConnected.
            bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        }
    }

    private void initXlog() {
        // The shared C++ runtime is loaded before marsxlog, and both are loaded before the Xlog
        // instance is created below.
        System.loadLibrary("c++_shared");
        System.loadLibrary("marsxlog");
        // The path ends with a separator, and the same string is used by deleteOldLogs,
        // PrinterLogConfig and the appender as both cache and log directory.
        String xlogPath = getExternalFilesDir("xLog").getAbsolutePath() + File.separator;

        // 删除两天前那一天的日志文件
        deleteOldLogs(xlogPath);

        // 确保 Xlog 使用相同的路径进行日志写入
        PrinterLogConfig.setBasePath(xlogPath);
        Log.setLogImp(new Xlog());
        Log.setConsoleLogOpen(false);
        // Logs at info level and above are written asynchronously into files prefixed "log" under
        // xlogPath.
        Log.appenderOpen(Xlog.LEVEL_INFO, Xlog.AppednerModeAsync, xlogPath, xlogPath, "log", 0);
    }

    // 1 已连接, 2 连接失败, 4 已断开, 6 USB设备移除, 5 USB设备接入
    private void onConnectEvent(int eventCode, String message) {
        // Only DeviceFactory calls this, in bridge mode; any code other than 1, 2, 4, 5 and 6 is
        // ignored.
        if (eventCode == 1) {
            connected = true;
            LiveEventBus.get("EVENT_CONNECT_STATUS")
                    .post(new ConnectEvent(true, R.string.con_success));
        } else if (eventCode == 2) {
            connected = false;
            LiveEventBus.get("EVENT_CONNECT_STATUS")
                    .post(new ConnectEvent(false, R.string.con_failed));
        } else if (eventCode == 4) {
            connected = false;
            UiHelper.showToastRes(R.string.disconnected);
            LiveEventBus.get("EVENT_CONNECT_STATUS")
                    .post(new ConnectEvent(false, R.string.disconnected));
        } else if (eventCode == 6) {
            // USB attach and removal only post the USB status; they leave connected unchanged.
            LiveEventBus.get("EVENT_USB_STATUS").post(false);
        } else if (eventCode == 5) {
            LiveEventBus.get("EVENT_USB_STATUS").post(true);
            // A newly attached device is connected automatically only when the last chosen link
            // was USB, and then only to the first printer the scanner lists; with none listed
            // nothing happens.
            if (connectionType == 2) {
                List<String> devices = PortScanner.listPrinterUsbDevices(this);
                if (!devices.isEmpty()) {
                    connectUsb(devices.get(0));//连接USB设备
                }
            }
        }
    }//连接/断开事件处理

    public void disconnect() {
        if (useBridge) {
            // Bridge mode clears the flag and posts success right away, without waiting for the
            // port to report that it closed.
            connected = false;
            DeviceFactory.close();
            LiveEventBus.get("EVENT_CONNECT_STATUS")
                    .post(new ConnectEvent(false, R.string.disconnect_success));
        } else {
            // Service mode does nothing when not connected, so no status is posted; otherwise the
            // result arrives later in the callback.
            if (connected) {
                printerService.disconnectCurrentPort(new ConnectCallback() {
                    @Override
                    public void onSuccess() {
                        connected = false;
                        LiveEventBus.get("EVENT_CONNECT_STATUS")
                                .post(new ConnectEvent(false, R.string.disconnect_success));
                    }

                    @Override
                    public void onFailure() {
                        // A failed disconnect leaves the link counted as open.
                        connected = true;
                        LiveEventBus.get("EVENT_CONNECT_STATUS")
                                .post(new ConnectEvent(true, R.string.disconnect_fail));
                    }


                });
            }
        }
    }

    public void connectUsb(String usbAddress) {
        // A null or empty address stops here with a toast, leaving connectionType and any existing
        // connection untouched.
        if (usbAddress == null || usbAddress.equals("")) {
            UiHelper.showToastRes(R.string.usbselect);
            return;
        }
        connectionType = 2;
        if (useBridge) {
            // Bridge mode only requests the open; the outcome comes back as event 1 or 2 in
            // onConnectEvent.
            DeviceFactory.openUsb(usbAddress);
        } else {
            // An existing service connection is closed first, and that close reports through its
            // own callback.
            if (connected) disconnect();
            printerService.connectUsbPort(getApplicationContext(), usbAddress, new ConnectCallback() {
                @Override
                public void onSuccess() {
                    connected = true;
                    LiveEventBus.get("EVENT_CONNECT_STATUS")
                            .post(new ConnectEvent(true, R.string.con_success));
                }

                @Override
                public void onFailure() {
                    connected = false;
                    LiveEventBus.get("EVENT_CONNECT_STATUS")
                            .post(new ConnectEvent(false, R.string.con_failed));
                }
            });
        }
    }

    public void connectBle(String bleAddress) {
        if (bleAddress == null || bleAddress.equals("")) {
            UiHelper.showToastRes(R.string.bleselect);
            return;
        }
        connectionType = 3;
        if (useBridge) {
            DeviceFactory.openBle(bleAddress);
        } else {
            if (connected) disconnect();
            // Bluetooth also registers a disconnect callback, so a link that drops later clears
            // connected and posts the disconnected status.
            printerService.connectBtPort(bleAddress, this, new ConnectCallback() {
                @Override
                public void onSuccess() {
                    connected = true;
                    LiveEventBus.get("EVENT_CONNECT_STATUS")
                            .post(new ConnectEvent(true, R.string.con_success));
                }

                @Override
                public void onFailure() {
                    connected = false;
                    LiveEventBus.get("EVENT_CONNECT_STATUS")
                            .post(new ConnectEvent(false, R.string.con_failed));
                }
            }, new DisconnectCallback() {
                @Override
                public void onDisconnected() {
                    connected= false;
                    LiveEventBus.get("EVENT_CONNECT_STATUS")
                            .post(new ConnectEvent(false, R.string.disconnected));
                }
            });
        }
    }

    public void connectNetwork(String ipAddress) {
        if (TextUtils.isEmpty(ipAddress)) {
            UiHelper.showToastRes(R.string.con_failed);
            return;
        }
        connectionType = 1;
        if (useBridge) {
            DeviceFactory.openNetwork(ipAddress);
        } else {
            if (connected) disconnect();
            // The connection is attempted only if connected has already been cleared when
            // disconnect returns; if the disconnect result is still pending, a failure toast is
            // shown instead.
            if (!connected)
                printerService.connectNetPort(ipAddress, 9100, new ConnectCallback() {
                    @Override
                    public void onSuccess() {
                        connected = true;
                        LiveEventBus.get("EVENT_CONNECT_STATUS")
                                .post(new ConnectEvent(true, R.string.con_success));
                    }

                    @Override
                    public void onFailure() {
                        connected = false;
                        LiveEventBus.get("EVENT_CONNECT_STATUS")
                                .post(new ConnectEvent(false, R.string.con_failed));
                    }
                });
            else UiHelper.showToastRes(R.string.con_failed);
        }
    }

    public void connectSerial(String address, String baudRate) {
        // Only the address is checked; baudRate is passed on unchanged as a string.
        if (address.isEmpty()) {
            UiHelper.showToastRes(R.string.cannot_find_serial);
            return;
        }
        connectionType = 4;
        if (useBridge) {
            DeviceFactory.openSerial(address, baudRate);
        } else {
            if (connected) disconnect();
            printerService.connectSerialPort(address, baudRate, new ConnectCallback() {
                @Override
                public void onSuccess() {
                    connected = true;
                    LiveEventBus.get("EVENT_CONNECT_STATUS")
                            .post(new ConnectEvent(true, R.string.con_success));
                }

                @Override
                public void onFailure() {
                    connected = false;
                    LiveEventBus.get("EVENT_CONNECT_STATUS")
                            .post(new ConnectEvent(false, R.string.con_failed));
                }
            });
        }
    }

    public void sendDataList(List<byte[]> dataList) {
        // The callback posts the result on EVENT_SEND_STATUS and shows a toast, but in bridge mode
        // it is never invoked.
        sendDataListWithCallback(dataList, new ConnectCallback() {

            @Override
            public void onSuccess() {
                LiveEventBus.get("EVENT_SEND_STATUS").post(true);
                UiHelper.showToastRes(R.string.send_success);
            }

            @Override
            public void onFailure() {
                LiveEventBus.get("EVENT_SEND_STATUS").post(false);
                UiHelper.showToastRes(R.string.send_failed);
            }
        });
    }


    public void sendDataListWithCallback(List<byte[]> dataList, ConnectCallback callback) {
        // When not connected, callback is never called, so callers get neither a success nor a
        // failure.
        if (!connected) {
            UiHelper.showToastRes(R.string.connect_first);
            return;
        }
        for (byte[] data : dataList) {
            // Each buffer is hex-logged in full before anything is written.
            PrinterLog.logInfo("sendData: " + HexUtils.toHexString(data, data.length));
        }
        if (useBridge) {
            // Bridge mode hands the whole list to the current device and never calls callback.
            DeviceFactory.current().writeAll(dataList);
        } else {
            // The service receives the data through a supplier that returns this same list.
            printerService.writeDataList(callback, () -> dataList);
        }
    }

    public void sendData(byte[] command) {
        if (!connected) {
            UiHelper.showToastRes(R.string.connect_first);
            return;
        }
        PrinterLog.logInfo("sendData: " + HexUtils.toHex(command));
        if (useBridge) {
            DeviceFactory.current().write(command);
        } else {
            // The write result is discarded because both callbacks are empty.
            printerService.writeBytes(command, new ConnectCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure() {

                }
            });
        }
    }



    /**
     * replyLength is passed to the service read; when the send fails, callback is never called and
     * only a toast appears.
     */
    public void sendDataListAndRead(List<byte[]> dataList, ConnectCallback callback, int replyLength) {
        sendDataListWithCallback(dataList, new ConnectCallback() {
            @Override
            public void onSuccess() {
                // The reply is read from the service only after the send succeeds; in bridge mode
                // this callback never fires, so nothing follows.
                App.getInstance().printerService.readData(callback, replyLength);
            }

            @Override
            public void onFailure() {
                UiHelper.showToastRes(R.string.send_failed);
            }
        });
    }


}
