/*
 * Talks to a network printer over the one TCP socket created with the driver. open() connects with
 * a five-second limit and sets a READ_TIMEOUT read timeout, and the other calls use the streams it
 * stores.
 */
package driver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

import port.model.PortConfig;
import port.model.PortResponse;
import port.model.PortResult;

/**
 * 网络打印机：TCP 连接 config.getName():config.getPort()
 */
public class EthernetPortDriver extends PortDriver {
    private static final int CONNECT_TIMEOUT = 5000;

    private final PortConfig config;
    private final Socket socket = new Socket();
    private InputStream in;
    private OutputStream out;
    private final byte[] buffer = new byte[1024];

    public EthernetPortDriver(PortConfig config) {
        this.config = config;
    }

    @Override
    public PortResponse open() {
        try {
            // config.getName() is used as the host and config.getPort() as the TCP port.
            socket.connect(new InetSocketAddress(config.getName(), config.getPort()), CONNECT_TIMEOUT);
            // With this timeout set, a read with no data throws SocketTimeoutException after 200
            // ms instead of blocking, and read() turns that into an empty success.
            socket.setSoTimeout(READ_TIMEOUT);
            in = socket.getInputStream();
            out = socket.getOutputStream();
            return new PortResponse(PortResult.OpenPortSuccess, "Open ethernet port success !\n");
        } catch (IOException e) {
            close();
            return new PortResponse(PortResult.OpenPortFailed, "Open ethernet port failed: " + e.getMessage() + "\n");
        }
    }

    @Override
    public PortResponse close() {
        try {
            socket.close();
            return new PortResponse(PortResult.ClosePortSuccess, "Close port success !\n");
        } catch (IOException e) {
            return new PortResponse(PortResult.ClosePortFailed, "Close port failed !\n");
        }
    }

    @Override
    public PortResponse read() {
        try {
            // in.read returns -1 once the printer closes the connection, which readResult reports
            // as ReadDataFailed.
            return readResult(buffer, in.read(buffer));
        } catch (SocketTimeoutException e) {
            return readResult(buffer, 0);
        } catch (IOException e) {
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
            // Unlike the Bluetooth driver, a write failure here only reports WriteDataFailed, and
            // no one is notified.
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
}
