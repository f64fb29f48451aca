package serialport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 查找串口设备：/proc/tty/drivers 中类型为 serial 的驱动，其设备根路径（如 /dev/ttyS）下的 /dev 设备
 */
public class SerialPortFinder {

    /**
     * 所有串口设备的路径，如 /dev/ttyS0；读不到驱动列表时为空
     */
    public String[] getAllDevices() {
        List<String> devices = new ArrayList<>();
        File[] files = new File("/dev").listFiles();
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/tty/drivers"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // name, device root, major, minor range, type; the name itself may hold spaces
                String[] fields = line.trim().split(" +");
                if (fields.length < 5 || !fields[fields.length - 1].equals("serial") || files == null) {
                    continue;
                }
                String root = fields[fields.length - 4];
                for (File file : files) {
                    if (file.getAbsolutePath().startsWith(root)) {
                        devices.add(file.getAbsolutePath());
                    }
                }
            }
        } catch (IOException ignored) {
            // no driver list: no serial ports
        }
        return devices.toArray(new String[0]);
    }
}
