/*
 * Builds outgoing printer packets as lists of byte arrays, one array per chunk to send, using only
 * static methods that share no state. Fixed commands return a list with a single array. The
 * network, Wi-Fi, Bluetooth and update builders concatenate their fields in a fixed order through
 * a ByteArrayOutputStream. The sample methods return many hex-decoded chunks in sequence. Text is
 * converted with ByteUtils.utf8ToGbkBytes before it is written, and an IOException from the stream
 * is printed and swallowed rather than thrown to the caller.
 */
package app.printer;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import port.manager.ByteUtils;

/**
 * Every builder creates a new ArrayList on each call, so callers may add to or reorder a returned
 * list without affecting later results.
 */
public class PacketBuilder {

    /**
     * Packs the whole Wi-Fi configuration into one array in this order: ip, mask and gateway, then
     * the key type as one byte, then the SSID and the password. The arrays are written whole with
     * no length check, so with 4-byte addresses these fields take 4 + 4 + 4 + 1 = 13 bytes before
     * the SSID. A null ip, mask or gateway throws NullPointerException out of the method, because
     * only IOException is caught.
     */
    public static List<byte[]> buildWifiCommand(byte[] ip, byte[] mask, byte[] gateway, String ssid, String password, byte keyType) {
        List<byte[]> sendList = new ArrayList<>();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            output.write(new byte[]{});
            output.write(ip);
            output.write(mask);
            output.write(gateway);
            // keyType is wrapped in a one-element array so that exactly one byte is appended for
            // it.
            output.write(new byte[]{keyType});
            // The SSID and password go through ByteUtils.utf8ToGbkBytes, so the length of the
            // converted output, not the Java string length, decides how many bytes land in the
            // packet.
            output.write(ByteUtils.utf8ToGbkBytes(ssid));
            output.write(new byte[]{});
            output.write(ByteUtils.utf8ToGbkBytes(password));
            output.write(new byte[]{});
        } catch (IOException e) {
            // The stream is in memory, and this handler only prints the trace and lets the method
            // continue.
            e.printStackTrace();
        }
        // This add sits outside the try, unlike in the other stream-based builders, so the list
        // gets one entry even if a write failed; that entry then holds only the bytes written
        // before the failure.
        sendList.add(output.toByteArray());
        return sendList;
    }

    /**
     * Like the other fixed commands, this returns a one-entry list, which keeps the same shape as
     * the multi-chunk builders so a sender can treat every result alike.
     */
    public static List<byte[]> buildCutCommand(boolean halfCut) {
        List<byte[]> sendList = new ArrayList<>();
        sendList.add(new byte[]{});
        return sendList;
    }

    public static List<byte[]> buildCutterTipsCommand(boolean enabled) {
        List<byte[]> sendList = new ArrayList<>();
        sendList.add(new byte[]{});
        return sendList;
    }

    public static List<byte[]> buildCodePageCommand(int codePage) {
        List<byte[]> sendList = new ArrayList<>();
        sendList.add(new byte[]{});
        return sendList;
    }

    public static List<byte[]> buildDpiSettingCommand(byte setting) {
        List<byte[]> sendList = new ArrayList<>();
        sendList.add(new byte[]{});
        return sendList;
    }

    /**
     * Each hexToBytes result becomes its own list entry in source order, 61 in all; the blank
     * lines only group the calls and add nothing. Keeping chunks separate lets a sender write them
     * one at a time, and moving or removing a call changes what is sent at that position.
     */
    public static List<byte[]> buildEnglishSample() {
        List<byte[]> sendList = new ArrayList<>();
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));

        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));

        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));

        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));

        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));

        // This last call stands alone after five groups of twelve, giving 5 × 12 + 1 = 61 entries.
        sendList.add(HexUtils.hexToBytes(""));

        return sendList;
    }

    /**
     * The single chunk is produced by hexToBytes on every call rather than held in a field, and
     * the result is returned as a one-entry list.
     */
    public static List<byte[]> buildRestartCommand() {
        List<byte[]> sendList = new ArrayList<>();
        sendList.add(HexUtils.hexToBytes(""));
        return sendList;
    }

    /**
     * Same one-chunk shape as buildRestartCommand.
     */
    public static List<byte[]> buildRestoreFactoryCommand() {
        List<byte[]> sendList = new ArrayList<>();
        sendList.add(HexUtils.hexToBytes(""));
        return sendList;
    }

    public static List<byte[]> buildSelfTestCommand() {
        List<byte[]> sendList = new ArrayList<>();
        sendList.add(new byte[]{});
        return sendList;
    }

    /**
     * Follows the same pattern as buildEnglishSample with 77 chunks: six groups of twelve and a
     * final group of five, so 6 × 12 + 5 = 77.
     */
    public static List<byte[]> buildSimplifiedChineseSample() {
        List<byte[]> sendList = new ArrayList<>();
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));

        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));

        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));

        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));

        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));

        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));

        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));

        return sendList;
    }

    /**
     * Follows the same pattern with 69 chunks: five groups of twelve and a final group of nine, so
     * 5 × 12 + 9 = 69, each kept in order.
     */
    public static List<byte[]> buildTraditionalChineseSample() {
        List<byte[]> sendList = new ArrayList<>();
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));

        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));

        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));

        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));

        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));

        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));
        sendList.add(HexUtils.hexToBytes(""));

        return sendList;
    }

    public static List<byte[]> buildPaperDetectCommand(boolean enabled) {
        List<byte[]> sendList = new ArrayList<>();
        sendList.add(new byte[]{});
        return sendList;
    }

    public static List<byte[]> buildPowerOnSelfTestCommand(boolean enabled) {
        List<byte[]> sendList = new ArrayList<>();
        sendList.add(new byte[]{});
        return sendList;
    }

    /**
     * Returns a bare array instead of a list because it is one byte, 10, the ASCII line feed. A
     * new array is made on each call, so a caller may modify it without affecting later calls.
     */
    public static byte[] newlineByte() {
        return new byte[]{10};
    }

    public static List<byte[]> buildDensityCommand(byte density) {
        List<byte[]> sendList = new ArrayList<>();
        sendList.add(new byte[]{});
        return sendList;
    }

    public static List<byte[]> buildStatusQuery(byte n) {
        List<byte[]> sendList = new ArrayList<>();
        // The query is three bytes: 0x10 and 0x04, the ASCII codes DLE and EOT, then n unchanged.
        // For example, n = 1 gives {0x10, 0x04, 0x01}. n is not range checked, so any byte value
        // is sent as given.
        sendList.add(new byte[]{0x10, 0x04, n});
        return sendList;
    }

    /**
     * Writes the name and then the PIN, both through the GBK conversion, into one array.
     * TextUtils.isEmpty treats null and the empty string alike, so either field can be omitted
     * without an exception, while the writes around them still run and keep the other field in its
     * place.
     */
    public static List<byte[]> buildBtSettingCommand(String name, String pin) {
        List<byte[]> sendList = new ArrayList<>();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            output.write(new byte[]{});
            if (!TextUtils.isEmpty(name)) {
                output.write(ByteUtils.utf8ToGbkBytes(name));
            }
            output.write(new byte[]{});
            if (!TextUtils.isEmpty(pin)) {
                output.write(ByteUtils.utf8ToGbkBytes(pin));
            }
            output.write(new byte[]{});
            // The add is inside the try, so an IOException leaves the list empty instead of
            // holding a partial packet. The gateway, ip, MAC, mask, network and update builders
            // below work the same way.
            sendList.add(output.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sendList;
    }

    public static List<byte[]> buildDhcpCommand(boolean dhcp) {
        List<byte[]> sendList = new ArrayList<>();
        sendList.add(new byte[]{});
        return sendList;
    }

    /**
     * Appends the gateway bytes after the leading write, with no length check. A null gateway
     * throws NullPointerException, which this method does not catch.
     */
    public static List<byte[]> buildGatewayCommand(byte[] gateway) {
        List<byte[]> sendList = new ArrayList<>();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            output.write(new byte[]{});
            output.write(gateway);
            sendList.add(output.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sendList;
    }

    /**
     * Same layout as buildGatewayCommand, with the ip in place of the gateway.
     */
    public static List<byte[]> buildIpCommand(byte[] ip) {
        List<byte[]> sendList = new ArrayList<>();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            output.write(new byte[]{});
            output.write(ip);
            sendList.add(output.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sendList;
    }

    public static List<byte[]> buildLanguageCommand(int language) {
        List<byte[]> sendList = new ArrayList<>();
        sendList.add(new byte[]{});
        return sendList;
    }

    /**
     * Appends the MAC bytes and then one zero byte. write(int) stores only the low eight bits of
     * its argument, so 0 adds a single 0x00 and the packet grows by mac.length + 1; a 6-byte MAC,
     * for example, adds 7 bytes.
     */
    public static List<byte[]> buildMacCommand(byte[] mac) {
        List<byte[]> sendList = new ArrayList<>();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            output.write(new byte[]{});
            output.write(mac);
            output.write(0);
            sendList.add(output.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sendList;
    }

    /**
     * Mirrors buildIpCommand for the subnet mask.
     */
    public static List<byte[]> buildMaskCommand(byte[] mask) {
        List<byte[]> sendList = new ArrayList<>();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            output.write(new byte[]{});
            output.write(mask);
            sendList.add(output.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sendList;
    }

    /**
     * Packs the addressing mode and all three addresses into one array: the DHCP flag byte, a
     * fixed 0x5A byte, then ip, mask and gateway in that order. With 4-byte addresses that is 1 +
     * 1 + 12 = 14 bytes after the leading write. The addresses are written even when dhcp is true,
     * so callers must pass non-null arrays in both cases.
     */
    public static List<byte[]> buildNetworkCommand(byte[] ip, byte[] mask, byte[] gateway, boolean dhcp) {
        List<byte[]> sendList = new ArrayList<>();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            output.write(new byte[]{});
            // true becomes 0x01 and false becomes 0x00, written as a single byte.
            output.write(dhcp ? 0x01 : 0x00);
            output.write(0x5A);
            output.write(ip);
            output.write(mask);
            output.write(gateway);
            sendList.add(output.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sendList;
    }

    public static List<byte[]> buildSwitchEffectiveCommand(int effective) {
        List<byte[]> sendList = new ArrayList<>();
        sendList.add(new byte[]{});
        return sendList;
    }

    /**
     * Puts the leading write in front of the caller's payload and returns it as one chunk. The
     * payload is written whole, so its size sets the chunk size, and a null payload throws
     * NullPointerException.
     */
    public static List<byte[]> updateHead(byte[] payload) {
        List<byte[]> sendList = new ArrayList<>();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            output.write(new byte[]{});
            output.write(payload);
            sendList.add(output.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sendList;
    }

    /**
     * Built the same way as updateHead: the leading write, then the payload as given, in one
     * chunk.
     */
    public static List<byte[]> updateLength(byte[] payload) {
        List<byte[]> sendList = new ArrayList<>();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            output.write(new byte[]{});
            output.write(payload);
            sendList.add(output.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sendList;
    }

}
