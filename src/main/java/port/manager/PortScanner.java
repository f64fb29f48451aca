/*
 * Lists candidate printer ports as device path strings: serial devices reported by
 * SerialPortFinder whose path contains /dev/ttyS, and attached USB devices that expose a
 * printer-class interface. Each call builds and returns a new list.
 */
package port.manager;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import serialport.SerialPortFinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PortScanner {

  /**
   * 获取串口列表，只返回 /dev/ttyS 设备
   */
  public static List<String> listSerialPorts() {
    List<String> list = new ArrayList<>();
    List<String> items = Arrays.asList(new SerialPortFinder().getAllDevices());
    for (int i = 0; i < items.size(); i++) {
      if (items.get(i).contains("/dev/ttyS")) list.add(items.get(i));
    }
    return list;
  }
  
  /**
   * 获取USB打印机设备列表
   */
  public static List<String> listPrinterUsbDevices(Context context) {
    List<String> list = new ArrayList<>();
    UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    HashMap<String,UsbDevice> devices = manager.getDeviceList();
    for (UsbDevice device : devices.values()) {
      for(int i = 0; i < device.getInterfaceCount(); i++) {
        // A device is added on its first interface whose class is printer and whose subclass is 1;
        // the break keeps later matching interfaces from adding the same device again.
        if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER &&
            device.getInterface(i).getInterfaceSubclass() == 1) {
          list.add(device.getDeviceName());
          break;
        }
      }
    }
    return list;
  }
}
