/*
 * Lets a user type text or hex bytes, send them to a connected printer once or on a repeating
 * timer, and view what the printer returns. Input becomes a list of byte packets in
 * collectSendData or sendText. sendPackets then hands the list either to a bridge print task or to
 * the app-wide connection, and passes any reply to appendReceived. Auto-print runs on a
 * main-thread Handler that reposts itself every intervalMs until remainingCount reaches zero;
 * startAutoPrint sets intervalMs, remainingCount and totalCount before the first message. A .txt
 * file picked through FileExplorerActivity is read line by line and sent in chunks of about 5 KB.
 */
package net.selrivo.printdemo16.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import base.BaseActivity;
import callback.ConnectCallback;
import app.databinding.CustomTestBinding;
import device.DeviceFactory;
import device.PrintTask;
import app.printer.FileUtils;
import app.printer.HexUtils;
import app.printer.PacketBuilder;
import app.printer.UiHelper;
import net.selrivo.printdemo16.App;
import net.selrivo.printdemo18.R;
import port.manager.ByteUtils;
import port.manager.CommandBytes;
import port.manager.RingBuffer;

public class CustomTestActivity extends BaseActivity<CustomTestBinding> {

    /**
     * Upper bound for the repeat count and also for the auto-print interval in milliseconds.
     */
    private final int maxCount = 100000;
    /**
     * Once the received log reaches this many characters, appendReceived trims its oldest half.
     */
    private final int maxTextLength = 10000000;
    /**
     * Message code for auto-print ticks; the same code is removed on cancel and in onDestroy.
     */
    private final int autoPrintWhat = 1000;
    /**
     * Files larger than 3 MiB (3,145,728 bytes) are rejected before any reading.
     */
    private final int maxFileSize = 3 * 1024 * 1024;
    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as
     * registerForActivityResult requires; results go to onFileChosen.
     */
    private final ActivityResultLauncher<Intent> fileChooserLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), this::onFileChosen);
    /**
     * Bound to the main looper, so each tick can update views directly.
     */
    private final Handler autoPrintHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == autoPrintWhat) {
                // Decrementing first makes the header index start at 1: with totalCount 3, the
                // ticks print No:1, No:2 and No:3.
                remainingCount = remainingCount - 1;
                final ArrayList<byte[]> packets = buildHeader(totalCount - remainingCount);
                // The input is re-read on every tick, so edits made during a run appear in later
                // prints.
                packets.addAll(collectSendData());
                // Half cut is tested first, so it wins if both are checked; the change
                // listeners normally keep them exclusive.
                if (binding.cutHalfCheck.isChecked()) {
                    packets.add(PacketBuilder.newlineByte());
                    // buildCutCommand(true) requests a half cut and false a full cut, matching the
                    // checked box.
                    packets.addAll(PacketBuilder.buildCutCommand(true));
                } else if (binding.cutAllCheck.isChecked()) {
                    packets.add(PacketBuilder.newlineByte());
                    packets.addAll(PacketBuilder.buildCutCommand(false));
                }
                sendPackets(packets);

                // When no prints remain, the button goes back to its idle text and tag "0", so the
                // next click starts a new run.
                if (remainingCount > 0) {
                    autoPrintHandler.sendEmptyMessageDelayed(autoPrintWhat, intervalMs);
                } else {
                    binding.autoPrintButton.setText(R.string.auto_print);
                    binding.autoPrintButton.setTag("0");
                }
            }
        }
    };
    /**
     * Delay between ticks, clamped to 10..maxCount by startAutoPrint.
     */
    private int intervalMs = 0;
    /**
     * Prints still to send in the current run.
     */
    private int remainingCount = 0;
    /**
     * Run size captured at start; used with remainingCount to number the headers.
     */
    private int totalCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_test;
    }

    @Override
    protected void initData() {
        super.initData();
        setTitleRes(R.string.custom_data_test);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending ticks so the handler no longer touches the views of a destroyed activity.
        autoPrintHandler.removeMessages(autoPrintWhat);
    }

    /**
     * Ignores null or empty replies. In hex mode the bytes are shown as spaced hex, otherwise they
     * are decoded as GBK text. When the log reaches maxTextLength characters, the first 5,000,000
     * are deleted so the view cannot grow without bound. The scroll view then jumps to the end.
     */
    private void appendReceived(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        final String received = binding.hexReceiveCheck.isChecked()
                ? HexUtils.toSpacedHex(data, data.length)
                : ByteUtils.toGbkString(data);
        binding.receivedText.getText().append(received);
        if (binding.receivedText.getText().length() >= maxTextLength) {
            binding.receivedText.getText().delete(0, maxTextLength / 2);
        }
        binding.receivedScrollView.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * Reads the count and the interval, clamps the count to 1..maxCount and the interval to
     * 10..maxCount ms, and writes any clamped value back to its field. For example, a count of 0
     * becomes 1 and an interval of 5 becomes 10.
     */
    private void startAutoPrint() {
        String countStr = binding.countText.getText().toString();
        if (TextUtils.isEmpty(countStr) || Integer.parseInt(countStr) < 1) {
            remainingCount = 1;
            setCountValue(1);
        } else if (Integer.parseInt(countStr) > maxCount) {
            remainingCount = maxCount;
            setCountValue(maxCount);
        } else {
            remainingCount = Integer.parseInt(countStr);
        }

        final String intervalStr = binding.intervalText.getText().toString();
        if (TextUtils.isEmpty(intervalStr) || Integer.parseInt(intervalStr) < 10) {
            intervalMs = 10;
            setIntervalValue(10);
        } else if (Integer.parseInt(intervalStr) > maxCount) {
            intervalMs = maxCount;
            setIntervalValue(maxCount);
        } else {
            intervalMs = Integer.parseInt(intervalStr);
        }
        // Set after clamping so the header numbering matches the actual run length.
        totalCount = remainingCount;
        // The first print goes out at once; later ones wait intervalMs.
        autoPrintHandler.sendEmptyMessage(autoPrintWhat);
    }

    /**
     * Empty input shows a toast and returns an empty list, which sendPackets ignores. In hex mode
     * each non-empty line, with spaces removed, becomes its own packet. In text mode the whole
     * input is one GBK-encoded packet.
     */
    private ArrayList<byte[]> collectSendData() {
        final ArrayList<byte[]> packets = new ArrayList<>();
        final String source = binding.inputText.getText().toString();
        if (TextUtils.isEmpty(source)) {
            UiHelper.showToastRes(R.string.send_data_not_empty);
            return packets;
        } else if (binding.hexSendCheck.isChecked()) {
            final String[] lines = source.split("\n");
            byte[] data = new byte[0];
            for (String line : lines) {
                if (!TextUtils.isEmpty(line)) {
                    line = line.replace(" ", "");
                    data = HexUtils.hexToBytes(line);
                    packets.add(data);
                }
            }
            // A line feed is added only when the last hex line does not end in 0x0A. Lines "1B 40"
            // and "41 42" get one; a final line ending in "0A" does not.
            if (data.length > 0 && data[data.length - 1] != 0x0A) {
                packets.add(CommandBytes.lineFeed());
            }
        } else {
            packets.add(ByteUtils.utf8ToGbkBytes(source));
            // Text gets a line feed unless it already ends in a newline.
            if (!source.endsWith("\n")) {
                packets.add(CommandBytes.lineFeed());
            }
        }
        return packets;
    }

    private ArrayList<byte[]> buildHeader(int index) {
        // The header holds the print number and the local time down to milliseconds, as "No:2 "
        // followed by the timestamp.
        final String dateStr = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss SSS").format(new Date());
        final String header = "No:" + index + " " + dateStr + "\n";
        final ArrayList<byte[]> packets = new ArrayList<>();
        packets.add(ByteUtils.utf8ToGbkBytes(header));
        return packets;
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();

        // The checkbox listeners keep the two cut options exclusive and convert the input box when
        // hex mode flips.
        binding.cutAllCheck.setOnCheckedChangeListener(this::onCutAllChanged);
        binding.cutHalfCheck.setOnCheckedChangeListener(this::onCutHalfChanged);
        binding.hexSendCheck.setOnCheckedChangeListener(this::onHexModeChanged);
        binding.intervalDecreaseButton.setOnClickListener(this::decreaseInterval);
        binding.intervalIncreaseButton.setOnClickListener(this::increaseInterval);
        binding.countDecreaseButton.setOnClickListener(this::decreaseCount);
        binding.countIncreaseButton.setOnClickListener(this::increaseCount);
        binding.autoPrintButton.setOnClickListener(this::toggleAutoPrint);
        binding.clearInputButton.setOnClickListener(this::clearInput);
        binding.clearReceivedButton.setOnClickListener(this::clearReceived);
        binding.sendButton.setOnClickListener(this::sendData);
        binding.openFileButton.setOnClickListener(this::openFileChooser);
    }

    /**
     * Checking one cut option clears the other; unchecking leaves both off.
     */
    private void onCutAllChanged(CompoundButton v, boolean checked) {
        if (checked) {
            binding.cutHalfCheck.setChecked(false);
        }
    }

    /**
     * Mirror of onCutAllChanged.
     */
    private void onCutHalfChanged(CompoundButton v, boolean checked) {
        if (checked) {
            binding.cutAllCheck.setChecked(false);
        }
    }

    /**
     * Converts the input box so it keeps the same bytes when the mode flips. Text is encoded as
     * GBK and shown as spaced hex; hex, with spaces removed, is decoded back to GBK text. Empty
     * input is left alone.
     */
    private void onHexModeChanged(CompoundButton v, boolean checked) {
        final String source = binding.inputText.getText().toString();
        if (TextUtils.isEmpty(source)) {
            return;
        }

        if (checked) {
            final byte[] data = ByteUtils.utf8ToGbkBytes(source);
            final String hex = HexUtils.toHexString(data, data.length);
            binding.inputText.setText(ByteUtils.formatHexSpaced(hex));
        } else {
            final byte[] data = HexUtils.hexToBytes(source.replace(" ", ""));
            binding.inputText.setText(ByteUtils.toGbkString(data));
        }
    }

    /**
     * Steps by 10 ms, and an empty field counts as 0. setIntervalValue clamps the result, so
     * decreasing from 15 gives 10.
     */
    private void decreaseInterval(View v) {
        final String text = binding.intervalText.getText().toString();
        final int current = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
        setIntervalValue(current - 10);
    }

    private void increaseInterval(View v) {
        final String text = binding.intervalText.getText().toString();
        final int current = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
        setIntervalValue(current + 10);
    }

    /**
     * Steps by 1; setCountValue keeps the result within 1..maxCount.
     */
    private void decreaseCount(View v) {
        final String text = binding.countText.getText().toString();
        final int current = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
        setCountValue(current - 1);
    }

    private void increaseCount(View v) {
        final String text = binding.countText.getText().toString();
        final int current = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
        setCountValue(current + 1);
    }

    /**
     * The button tag holds the state: "0" means idle and "1" means running. Starting swaps the
     * label and calls startAutoPrint; cancelling removes the pending tick.
     */
    private void toggleAutoPrint(View v) {
        if (TextUtils.equals(v.getTag().toString(), "0")) {
            binding.autoPrintButton.setText(R.string.cancel_auto_print);
            v.setTag("1");
            startAutoPrint();
        } else {
            binding.autoPrintButton.setText(R.string.auto_print);
            v.setTag("0");
            autoPrintHandler.removeMessages(autoPrintWhat);
        }
    }

    private void clearInput(View v) {
        binding.inputText.setText("");
    }

    private void clearReceived(View v) {
        binding.receivedText.setText("");
    }

    /**
     * One-shot send of the current input, with no header or cut.
     */
    private void sendData(View v) {
        sendPackets(collectSendData());
    }

    private void openFileChooser(View v) {
        final Intent intent = new Intent(this, FileExplorerActivity.class);
        // Restricts the chooser to .txt files; the chosen path comes back through onFileChosen.
        intent.putExtra("FileSuffix", ".txt");
        fileChooserLauncher.launch(intent);
    }

    /**
     * Acts only on RESULT_OK and takes the path from the FILE_PATH extra; files over maxFileSize
     * show a toast instead. The file is decoded with the encoding FileUtils detects, and each line
     * is re-terminated with \n. Any exception is only printed.
     */
    private void onFileChosen(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            final String path = result.getData().getStringExtra("FILE_PATH");
            final File file = new File(path);
            if (file.length() > maxFileSize) {
                UiHelper.showToastRes(R.string.file_cannot_exceed_3);
                return;
            }
            try (final FileInputStream fis = new FileInputStream(path)) {
                StringBuilder sb = new StringBuilder();
                String line;
                final String encoding = FileUtils.readFileEncoding(path);
                final BufferedReader reader = new BufferedReader(new InputStreamReader(fis, encoding));
                // The UTF-8 decoder keeps a byte order mark as U+FEFF; skip it so it is not sent.
                reader.mark(1);
                if (reader.read() != '\uFEFF') {
                    reader.reset();
                }
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append("\n");
                    // Chunks end at a line boundary, so a chunk can go past 5,120 characters by up
                    // to one line.
                    if (sb.length() > 5 * 1024) {
                        sendText(sb.toString());
                        sb = new StringBuilder();
                    }
                }
                // Sends the remainder; sendText skips it if the last line just completed a chunk.
                sendText(sb.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ignores an empty list. With the bridge enabled, a PrintTask from DeviceFactory sends the
     * packets and hands any reply to appendReceived. Otherwise the app connection sends and reads,
     * and on success the first entry of the printer service's ring buffer is shown. A failure
     * shows nothing.
     */
    private void sendPackets(ArrayList<byte[]> packets) {
        if (packets.isEmpty()) {
            return;
        }
        if (App.getInstance().useBridge) {
            final PrintTask task = DeviceFactory.create();
            task.setData(packets);
            task.execute(300, this::appendReceived);
        } else {
            App.getInstance().sendDataListAndRead(packets, new ConnectCallback() {
                @Override
                public void onFailure() {
                }

                @Override
                public void onSuccess() {
                    final RingBuffer<byte[]> buffer = App.getInstance().printerService.getBuffer();
                    if (buffer.size() > 0) {
                        appendReceived(buffer.peekFirst());
                    }
                }
            }, 500);
        }
    }

    /**
     * Works like collectSendData but for one file chunk: empty text gives no toast, and text mode
     * adds no line feed, because each chunk already ends in \n from the reader loop.
     */
    private void sendText(String text) {
        if (text.isEmpty()) {
            return;
        }
        final ArrayList<byte[]> packets = new ArrayList<>();
        if (binding.hexSendCheck.isChecked()) {
            final String[] lines = text.split("\n");
            byte[] data = new byte[0];
            for (String line : lines) {
                if (!TextUtils.isEmpty(line)) {
                    line = line.replace(" ", "");
                    data = HexUtils.hexToBytes(line);
                    packets.add(data);
                }
            }
            if (data.length > 0 && data[data.length - 1] != 0x0A) {
                packets.add(CommandBytes.lineFeed());
            }
        } else {
            packets.add(ByteUtils.utf8ToGbkBytes(text));
        }
        sendPackets(packets);
    }

    /**
     * Clamps to 10..maxCount and disables the button that would pass the bound it hit. A button
     * disabled earlier is re-enabled once the value leaves that bound: 10 disables decrease, and a
     * later 20 enables it again.
     */
    private void setIntervalValue(int value) {
        if (value <= 10) {
            value = 10;
            updateButtonState(false, binding.intervalDecreaseButton);
        } else if (value >= maxCount) {
            value = maxCount;
            updateButtonState(false, binding.intervalIncreaseButton);
        }
        if (!binding.intervalDecreaseButton.isEnabled() && value > 10) {
            updateButtonState(true, binding.intervalDecreaseButton);
        }
        if (!binding.intervalIncreaseButton.isEnabled() && value < maxCount) {
            updateButtonState(true, binding.intervalIncreaseButton);
        }
        binding.intervalText.setText(String.valueOf(value));
    }

    /**
     * Same scheme for the count, with bounds 1..maxCount.
     */
    private void setCountValue(int value) {
        if (value <= 1) {
            value = 1;
            updateButtonState(false, binding.countDecreaseButton);
        } else if (value >= maxCount) {
            value = maxCount;
            updateButtonState(false, binding.countIncreaseButton);
        }
        if (!binding.countDecreaseButton.isEnabled() && value > 1) {
            updateButtonState(true, binding.countDecreaseButton);
        }
        if (!binding.countIncreaseButton.isEnabled() && value < maxCount) {
            updateButtonState(true, binding.countIncreaseButton);
        }
        binding.countText.setText(String.valueOf(value));
    }

    /**
     * Enabled buttons get blue text on a light blue shape; disabled ones get black text on light
     * grey.
     */
    private void updateButtonState(boolean enable, TextView view) {
        final int color = enable ? R.color.text_blue : R.color.text_black;
        view.setTextColor(getResources().getColor(color));
        view.setEnabled(enable);
        final int resId = enable ? R.drawable.shape_light_blue_round5 : R.drawable.shape_light_gray_round5;
        view.setBackgroundResource(resId);
    }
}
