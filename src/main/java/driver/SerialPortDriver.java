/*
 * Drives a serial printer through jSerialComm. open() looks up and configures the port, and read,
 * write, clear and available go straight to that SerialPort, so they need a prior open().
 */
package driver;

import com.fazecast.jSerialComm.SerialPort;

import port.model.PortConfig;
import port.model.PortResponse;
import port.model.PortResult;

/**
 * 串口打印机：config.getName() 为串口路径，config.getPort() 为波特率，8N1
 */
public class SerialPortDriver extends PortDriver {
    private final PortConfig config;
    private SerialPort port;
    private final byte[] buffer = new byte[1024];

    public SerialPortDriver(PortConfig config) {
        this.config = config;
    }

    @Override
    public PortResponse open() {
        try {
            port = SerialPort.getCommPort(config.getName());
            port.setComPortParameters(config.getPort(), 8, SerialPort.ONE_STOP_BIT, SerialPort.NO_PARITY);
            // Semi-blocking reads return as soon as any byte arrives, or after READ_TIMEOUT ms
            // with 0 bytes. Writes block, with 0 passed as the write timeout.
            port.setComPortTimeouts(SerialPort.TIMEOUT_READ_SEMI_BLOCKING | SerialPort.TIMEOUT_WRITE_BLOCKING, READ_TIMEOUT, 0);
            if (port.openPort()) {
                return new PortResponse(PortResult.OpenPortSuccess, "Open serial port success !\n");
            }
        } catch (RuntimeException ignored) {
            // getCommPort rejects a name that is no port
        }
        return new PortResponse(PortResult.OpenPortFailed, "Open serial port failed !\n");
    }

    @Override
    public PortResponse close() {
        if (port != null && port.closePort()) {
            return new PortResponse(PortResult.ClosePortSuccess, "Close port success !\n");
        }
        return new PortResponse(PortResult.ClosePortFailed, "Close port failed !\n");
    }

    @Override
    public PortResponse read() {
        // readBytes returns -1 on an error, which readResult turns into ReadDataFailed; a return
        // of 0 after the timeout gives empty data.
        return readResult(buffer, port.readBytes(buffer, buffer.length));
    }

    @Override
    public PortResponse write(byte[] data) {
        return writeResult(port.writeBytes(data, data.length));
    }

    @Override
    public void clear() {
        port.flushIOBuffers();
    }

    @Override
    public int available() {
        // bytesAvailable can return -1 on an error, so the result is clamped to 0.
        return Math.max(port.bytesAvailable(), 0);
    }
}
