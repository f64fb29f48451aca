// Stand-in for the printer device: an ESC/POS receipt printer on TCP 127.0.0.1:9100 (and, through a pseudo-terminal relay, on a serial line).
package standin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

/**
 * A printer that records every byte it receives and answers from its own state:
 * DLE EOT n (10 04 n, n = 1..4) gets one status byte built from the paper/cover/drawer flags;
 * a firmware update gets its 4-byte fields echoed (a 4-byte burst, then, after the packet header
 * 1F 1B 1F 00 00 01 F0 02, the last 4 body bytes once the sender goes quiet), or "err!" when refusing.
 * One connection is served at a time.
 */
public class StandInPrinter {
    /**
     * A pause this long ends a burst of received bytes.
     */
    private static final int QUIET_MS = 100;
    private static final long UPDATE_HEADER = 0x1F1B1F000001F002L;
    /**
     * Relays between a new pty pair and a TCP connection to the printer; prints the slave path first.
     */
    private static final String PTY_RELAY = String.join("\n",
            "import os, pty, select, socket, sys, tty",
            "m, s = pty.openpty()",
            "tty.setraw(s)",
            "print(os.ttyname(s), flush=True)",
            "c = socket.create_connection(('127.0.0.1', int(sys.argv[1])))",
            "try:",
            "    while True:",
            "        r = select.select([m, c, sys.stdin], [], [])[0]",
            "        if sys.stdin in r and not sys.stdin.buffer.read1(1): break",
            "        if m in r: c.sendall(os.read(m, 4096))",
            "        if c in r:",
            "            d = c.recv(4096)",
            "            if not d: break",
            "            os.write(m, d)",
            "except OSError: pass");

    private final int port;
    private ServerSocket server;
    private volatile Socket client;
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    private volatile boolean paperOut, coverOpen, drawerOpen, refuse;
    private Process relay;
    private Thread acceptor;

    public StandInPrinter() {
        this(9100);
    }

    /**
     * @param port TCP port on 127.0.0.1; 0 picks a free one (see getPort)
     */
    public StandInPrinter(int port) {
        this.port = port;
    }

    public synchronized void start() throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        acceptor = new Thread(this::acceptLoop, "stand-in printer");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public synchronized void stop() {
        closePty();
        try {
            server.close();
        } catch (IOException ignored) {
        }
        dropConnection();
        // The port is free only once the acceptor has left accept()
        try {
            acceptor.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void setPaperOut(boolean paperOut) {
        this.paperOut = paperOut;
    }

    public void setCoverOpen(boolean coverOpen) {
        this.coverOpen = coverOpen;
    }

    public void setDrawerOpen(boolean drawerOpen) {
        this.drawerOpen = drawerOpen;
    }

    /**
     * When set, every firmware-update field is answered with "err!".
     */
    public void setRefuse(boolean refuse) {
        this.refuse = refuse;
    }

    /**
     * Everything received so far, on every connection.
     */
    public byte[] received() {
        synchronized (received) {
            return received.toByteArray();
        }
    }

    public void clearReceived() {
        synchronized (received) {
            received.reset();
        }
    }

    /**
     * Waits until at least count bytes have been received; false when timeoutMs passes first.
     */
    public boolean awaitReceived(int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (received) {
            while (received.size() < count) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                received.wait(left);
            }
            return true;
        }
    }

    public boolean isConnected() {
        return client != null;
    }

    /**
     * Closes the current connection from the printer side (the link is lost for the client).
     */
    public void dropConnection() {
        Socket s = client;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Starts a python3 relay that opens a pseudo-terminal pair and connects its master side to this
     * printer; returns the slave path (e.g. /dev/pts/3) to open as a serial port. The relay ends when
     * the printer drops its connection, on closePty or stop.
     */
    public synchronized String openPty() throws IOException {
        closePty();
        relay = new ProcessBuilder("python3", "-c", PTY_RELAY, String.valueOf(getPort()))
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        BufferedReader reader = new BufferedReader(new InputStreamReader(relay.getInputStream(), StandardCharsets.UTF_8));
        long end = System.currentTimeMillis() + 5000;
        try {
            while (!reader.ready() && relay.isAlive() && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        String path = reader.ready() ? reader.readLine() : null;
        if (path == null || !path.startsWith("/dev/")) {
            closePty();
            throw new IOException("pty relay did not start");
        }
        return path;
    }

    public synchronized void closePty() {
        if (relay != null) {
            relay.destroy();
            relay = null;
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                client = s;
                serve(s);
            } catch (IOException ignored) {
                // connection dropped or server closed
            } finally {
                client = null;
            }
        }
    }

    private void serve(Socket s) throws IOException {
        s.setSoTimeout(QUIET_MS);
        InputStream in = s.getInputStream();
        OutputStream out = s.getOutputStream();
        byte[] buf = new byte[4096];
        long window = 0;       // the last 8 bytes received
        int burst = 0;         // bytes since the last pause or status answer, outside an update body
        boolean updating = false;
        int body = 0;
        while (true) {
            int n;
            try {
                n = in.read(buf);
            } catch (SocketTimeoutException quiet) {
                if (updating && body >= 4) {
                    reply(out, window);
                    updating = false;
                } else if (!updating && burst == 4) {
                    reply(out, window);
                }
                burst = 0;
                continue;
            }
            if (n < 0) {
                return;
            }
            synchronized (received) {
                received.write(buf, 0, n);
                received.notifyAll();
            }
            for (int i = 0; i < n; i++) {
                window = (window << 8) | (buf[i] & 0xFF);
                if (updating) {
                    body++;
                    continue;
                }
                burst++;
                int query = (int) (window & 0xFFFFFF);
                if ((query >> 8) == 0x1004 && (query & 0xFF) >= 1 && (query & 0xFF) <= 4) {
                    out.write(status(query & 0xFF));
                    burst = 0;
                } else if (window == UPDATE_HEADER) {
                    updating = true;
                    body = 0;
                }
            }
        }
    }

    /**
     * Echoes the last 4 bytes of window, or "err!" when refusing.
     */
    private void reply(OutputStream out, long window) throws IOException {
        byte[] echo = {(byte) (window >> 24), (byte) (window >> 16), (byte) (window >> 8), (byte) window};
        out.write(refuse ? "err!".getBytes(StandardCharsets.US_ASCII) : echo);
    }

    /**
     * ESC/POS real-time status; bits 1 and 4 are always set.
     * n=1 printer: 0x04 drawer pin high (drawer closed), 0x08 offline (paper out or cover open);
     * n=2 offline cause: 0x04 cover open, 0x20 paper end; n=3 error cause: none;
     * n=4 paper sensor: 0x60 paper end.
     */
    private int status(int n) {
        int b = 0x12;
        if (n == 1) {
            b |= (drawerOpen ? 0 : 0x04) | (paperOut || coverOpen ? 0x08 : 0);
        } else if (n == 2) {
            b |= (coverOpen ? 0x04 : 0) | (paperOut ? 0x20 : 0);
        } else if (n == 4) {
            b |= paperOut ? 0x60 : 0;
        }
        return b;
    }
}
