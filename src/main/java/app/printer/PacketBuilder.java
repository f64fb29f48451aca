package app.printer;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import port.manager.ByteUtils;

public class PacketBuilder {

    public static List<byte[]> buildCredentialsPacket(byte[] salt, byte[] token, byte[] verifier, String user, String pass, byte flag) {
        List<byte[]> sendList = new ArrayList<>();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            output.write(new byte[]{});
            output.write(salt);
            output.write(token);
            output.write(verifier);
            output.write(new byte[]{flag});
            output.write(ByteUtils.utf8ToGbkBytes(user));
            output.write(new byte[]{});
            output.write(ByteUtils.utf8ToGbkBytes(pass));
            output.write(new byte[]{});
        } catch (IOException e) {
            e.printStackTrace();
        }
        sendList.add(output.toByteArray());
        return sendList;
    }

    public static List<byte[]> emptyListForFlag(boolean flag) {
        List<byte[]> sendList = new ArrayList<>();
        sendList.add(new byte[]{});
        return sendList;
    }

    public static List<byte[]> emptyListForOption(boolean option) {
        List<byte[]> sendList = new ArrayList<>();
        sendList.add(new byte[]{});
        return sendList;
    }

    public static List<byte[]> emptyListForCode(int code) {
        List<byte[]> sendList = new ArrayList<>();
        sendList.add(new byte[]{});
        return sendList;
    }

    public static List<byte[]> emptyListForByte(byte value) {
        List<byte[]> sendList = new ArrayList<>();
        sendList.add(new byte[]{});
        return sendList;
    }

    public static List<byte[]> buildInitSequence() {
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

        return sendList;
    }

    public static List<byte[]> buildPrefixCommand() {
        List<byte[]> sendList = new ArrayList<>();
        sendList.add(HexUtils.hexToBytes(""));
        return sendList;
    }

    public static List<byte[]> buildAltPrefixCommand() {
        List<byte[]> sendList = new ArrayList<>();
        sendList.add(HexUtils.hexToBytes(""));
        return sendList;
    }

    public static List<byte[]> buildEmptyCommand() {
        List<byte[]> sendList = new ArrayList<>();
        sendList.add(new byte[]{});
        return sendList;
    }

    public static List<byte[]> buildLongSequenceA() {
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

    public static List<byte[]> buildLongSequenceB() {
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

    public static List<byte[]> emptyListForSwitch(boolean flag) {
        List<byte[]> sendList = new ArrayList<>();
        sendList.add(new byte[]{});
        return sendList;
    }

    public static List<byte[]> emptyListForToggle(boolean flag) {
        List<byte[]> sendList = new ArrayList<>();
        sendList.add(new byte[]{});
        return sendList;
    }

    public static byte[] newlineByte() {
        return new byte[]{10};
    }

    public static List<byte[]> emptyListForCommandByte(byte value) {
        List<byte[]> sendList = new ArrayList<>();
        sendList.add(new byte[]{});
        return sendList;
    }

    public static List<byte[]> buildTaggedCommand(byte value) {
        List<byte[]> sendList = new ArrayList<>();
        sendList.add(new byte[]{0x10, 0x04, value});
        return sendList;
    }

    public static List<byte[]> buildStringPairCommand(String left, String right) {
        List<byte[]> sendList = new ArrayList<>();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            output.write(new byte[]{});
            if (!TextUtils.isEmpty(left)) {
                output.write(ByteUtils.utf8ToGbkBytes(left));
            }
            output.write(new byte[]{});
            if (!TextUtils.isEmpty(right)) {
                output.write(ByteUtils.utf8ToGbkBytes(right));
            }
            output.write(new byte[]{});
            sendList.add(output.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sendList;
    }

    public static List<byte[]> emptyListForState(boolean flag) {
        List<byte[]> sendList = new ArrayList<>();
        sendList.add(new byte[]{});
        return sendList;
    }

    public static List<byte[]> buildRawPayload(byte[] payload) {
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

    public static List<byte[]> buildRawPayloadAlt(byte[] payload) {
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

    public static List<byte[]> emptyListForLength(int length) {
        List<byte[]> sendList = new ArrayList<>();
        sendList.add(new byte[]{});
        return sendList;
    }

    public static List<byte[]> buildZeroTerminatedPayload(byte[] payload) {
        List<byte[]> sendList = new ArrayList<>();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            output.write(new byte[]{});
            output.write(payload);
            output.write(0);
            sendList.add(output.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sendList;
    }

    public static List<byte[]> buildWrappedPayload(byte[] payload) {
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

    public static List<byte[]> buildFlaggedPayload(byte[] first, byte[] second, byte[] third, boolean flag) {
        List<byte[]> sendList = new ArrayList<>();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            output.write(new byte[]{});
            output.write(flag ? 0x01 : 0x00);
            output.write(0x5A);
            output.write(first);
            output.write(second);
            output.write(third);
            sendList.add(output.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sendList;
    }

    public static List<byte[]> emptyListForIndex(int index) {
        List<byte[]> sendList = new ArrayList<>();
        sendList.add(new byte[]{});
        return sendList;
    }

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
