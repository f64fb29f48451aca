/*
 * An activity for an 80-style printer that turns each of seven buttons into one ordered list of
 * command byte arrays and hands that list to the shared App instance for sending. The flow is
 * onCreate inflating the layout, then initViews binding the views and registering the activity as
 * their click listener, then onClick choosing one builder by view id. The activity itself holds
 * only view references; the connection, its read buffer and the send calls all live behind
 * App.getInstance(). The cash-box query is the only path that reads a reply: a send with a
 * callback, then a read whose result updates a text view.
 */
package net.selrivo.printdemo16.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import net.selrivo.printdemo16.App;
import net.selrivo.printdemo18.R;

import callback.ConnectCallback;

import port.manager.ByteUtils;
import port.manager.BitmapUtils;
import port.manager.CommandBytes;
import port.manager.CpclCommands;
import port.manager.PrintEnums;
import port.manager.RingBuffer;

public class R80Activity extends AppCompatActivity implements View.OnClickListener {

    private Button rcpButton;
    private Button textButton;
    private Button barcodeButton;
    private Button qrButton;
    private Button bitmapButton;
    private Button cashBoxButton;
    private Button checkCashBoxButton;
    /**
     * Only this view changes at runtime, and it is written only from the two callbacks in
     * queryCashBoxState.
     */
    private TextView cashBoxStateText;

    /**
     * Works in two asynchronous stages: sendDataListWithCallback first, and only when that reports
     * success, a readData call with argument 1 whose own callback reads the shared buffer.
     */
    private void queryCashBoxState() {
        List<byte[]> dataList = new ArrayList<>();
        dataList.add(new byte[]{});
        App.getInstance().sendDataListWithCallback(dataList, new ConnectCallback() {
            @Override
            public void onFailure() {
                // A failed send blanks the label so that an earlier state is not left showing as
                // if it were current.
                cashBoxStateText.setText("");
            }

            @Override
            public void onSuccess() {
                // Read one reply and show the state from its first byte
                App.getInstance().printerService.readData(new ConnectCallback() {
                    @Override
                    public void onFailure() {

                    }

                    @Override
                    public void onSuccess() {
                        // The buffer belongs to the printer service and is shared, so it may hold
                        // entries from earlier reads; only the one returned by peekLast is
                        // inspected.
                        RingBuffer<byte[]> buffer = App.getInstance().printerService.getBuffer();
                        if (buffer.size() > 0) {
                            byte[] reply = buffer.peekLast();
                            // A first byte of 0x00 blanks the label, any other first byte shows
                            // OFF, and an empty buffer also blanks it.
                            if (reply[0] == 0x00) {
                                cashBoxStateText.setText("");
                            } else {
                                cashBoxStateText.setText("OFF");
                            }
                        } else {
                            cashBoxStateText.setText("");
                        }
                    }
                }, 1);
            }
        });
    }

    /**
     * Must run after setContentView, because findViewById returns null for ids missing from the
     * current layout and the setOnClickListener calls below would then throw.
     */
    private void initViews() {
        rcpButton = findViewById(R.id.bt_rcp);
        textButton = findViewById(R.id.bt_80text);
        barcodeButton = findViewById(R.id.bt_80barcode);
        qrButton = findViewById(R.id.bt_80qr);
        bitmapButton = findViewById(R.id.bt_80bitmap);
        cashBoxButton = findViewById(R.id.bt_58CashBox);
        checkCashBoxButton = findViewById(R.id.bt_CheckCashBox);
        cashBoxStateText = findViewById(R.id.tv_CashBoxState);
        rcpButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        barcodeButton.setOnClickListener(this);
        qrButton.setOnClickListener(this);
        bitmapButton.setOnClickListener(this);
        cashBoxButton.setOnClickListener(this);
        checkCashBoxButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated here, before initViews looks up the views.
        setContentView(R.layout.activity_r80);
        initViews();
    }

    /**
     * Sends the openCashBox command followed by an empty array, with no callback, so the user gets
     * no report of success or failure.
     */
    private void kickCashBox() {
        List<byte[]> dataList = new ArrayList<>();
        dataList.add(CommandBytes.openCashBox(0, 30, 255));
        dataList.add(new byte[]{});
        App.getInstance().sendDataList(dataList);
    }

    /**
     * The list order is the send order: initPrinter, then the alignment and barcode settings, then
     * the barcode itself, then finishPrint as the last entry.
     */
    private void printBarcode() {
        List<byte[]> dataList = new ArrayList<>();
        dataList.add(CpclCommands.initPrinter());
        dataList.add(CpclCommands.selectAlignment(1));
        dataList.add(CpclCommands.setBarcodeTextPosition(2));
        dataList.add(CpclCommands.setBarcodeWidth(2));
        dataList.add(CpclCommands.setBarcodeHeight(80));
        dataList.add(CpclCommands.printBarcode(73, 10, ""));
        dataList.add(CpclCommands.finishPrint());
        App.getInstance().sendDataList(dataList);
    }

    /**
     * Decodes the drawable, scales it to width 300, and lets splitBitmap (argument 150) cut it
     * into pieces. Each piece becomes its own printBitmap command with dithering, centre alignment
     * and width argument 576. The number of image commands therefore equals the number of pieces,
     * and an empty split would send only initPrinter and finishPrint.
     */
    private void printBitmap() {
        Bitmap srcBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.test_z);
        Bitmap convertBitmap = BitmapUtils.scaleToWidth(srcBitmap, 300);
        List<byte[]> dataList = new ArrayList<>();
        dataList.add(CpclCommands.initPrinter());
        List<Bitmap> subBitmaps = BitmapUtils.splitBitmap(150, convertBitmap);
        for (int i = 0; i < subBitmaps.size(); i++) {
            dataList.add(CpclCommands.printBitmap(0, subBitmaps.get(i), PrintEnums.ImageMode.Dithering, PrintEnums.Alignment.Center, 576));
        }
        dataList.add(CpclCommands.finishPrint());
        App.getInstance().sendDataList(dataList);
    }

    /**
     * Builds seven blocks in one list. Each block is initPrinter, position (60, 0), a text line,
     * position (100, 1), a text line, then finishPrint. The text goes through utf8ToGbkBytes, and
     * the whole list is sent in a single sendDataList call.
     */
    private void printReceipt() {
        List<byte[]> dataList = new ArrayList<>();
        dataList.add(CpclCommands.initPrinter());
        dataList.add(CpclCommands.setPrintPosition(60, 0));
        // Character size 17 is set only in the first block, and the later blocks do not repeat it.
        dataList.add(CpclCommands.selectCharacterSize(17));
        dataList.add(ByteUtils.utf8ToGbkBytes(""));
        dataList.add(CpclCommands.setPrintPosition(100, 1));
        dataList.add(ByteUtils.utf8ToGbkBytes(""));
        dataList.add(CpclCommands.finishPrint());
        // Only the first block ends with two finishPrint entries; the other six end with one.
        dataList.add(CpclCommands.finishPrint());
        dataList.add(CpclCommands.initPrinter());
        dataList.add(CpclCommands.setPrintPosition(60, 0));
        dataList.add(ByteUtils.utf8ToGbkBytes(""));
        dataList.add(CpclCommands.setPrintPosition(100, 1));
        dataList.add(ByteUtils.utf8ToGbkBytes(""));
        dataList.add(CpclCommands.finishPrint());
        dataList.add(CpclCommands.initPrinter());
        dataList.add(CpclCommands.setPrintPosition(60, 0));
        dataList.add(ByteUtils.utf8ToGbkBytes(""));
        dataList.add(CpclCommands.setPrintPosition(100, 1));
        dataList.add(ByteUtils.utf8ToGbkBytes(""));
        dataList.add(CpclCommands.finishPrint());
        dataList.add(CpclCommands.initPrinter());
        dataList.add(CpclCommands.setPrintPosition(60, 0));
        dataList.add(ByteUtils.utf8ToGbkBytes(""));
        dataList.add(CpclCommands.setPrintPosition(100, 1));
        dataList.add(ByteUtils.utf8ToGbkBytes(""));
        dataList.add(CpclCommands.finishPrint());
        dataList.add(CpclCommands.initPrinter());
        dataList.add(CpclCommands.setPrintPosition(60, 0));
        dataList.add(ByteUtils.utf8ToGbkBytes(""));
        dataList.add(CpclCommands.setPrintPosition(100, 1));
        dataList.add(ByteUtils.utf8ToGbkBytes(""));
        dataList.add(CpclCommands.finishPrint());
        dataList.add(CpclCommands.initPrinter());
        dataList.add(CpclCommands.setPrintPosition(60, 0));
        dataList.add(ByteUtils.utf8ToGbkBytes(""));
        dataList.add(CpclCommands.setPrintPosition(100, 1));
        dataList.add(ByteUtils.utf8ToGbkBytes(""));
        dataList.add(CpclCommands.finishPrint());
        dataList.add(CpclCommands.initPrinter());
        dataList.add(CpclCommands.setPrintPosition(60, 0));
        dataList.add(ByteUtils.utf8ToGbkBytes(""));
        dataList.add(CpclCommands.setPrintPosition(100, 1));
        dataList.add(ByteUtils.utf8ToGbkBytes(""));
        dataList.add(CpclCommands.finishPrint());
        App.getInstance().sendDataList(dataList);
    }

    /**
     * The shortest job: one converted text line between initPrinter and finishPrint.
     */
    private void printText() {
        List<byte[]> dataList = new ArrayList<>();
        dataList.add(CpclCommands.initPrinter());
        dataList.add(ByteUtils.utf8ToGbkBytes(""));
        dataList.add(CpclCommands.finishPrint());
        App.getInstance().sendDataList(dataList);
    }

    private void printQrCode() {
        List<byte[]> dataList = new ArrayList<>();
        dataList.add(CpclCommands.initPrinter());
        dataList.add(CpclCommands.selectAlignment(1));
        // Alignment 1 is added before the QR command so that it comes earlier in the list, and
        // finishPrint still closes the job.
        dataList.add(CpclCommands.printQrCode(3, 48, ""));
        dataList.add(CpclCommands.finishPrint());
        App.getInstance().sendDataList(dataList);
    }

    @Override
    public void onClick(View v) {
        // The checks are separate if statements rather than else-if, so each one is evaluated; an
        // id matching none of them does nothing.
        int id = v.getId();
        if (id == R.id.bt_rcp) {
            printReceipt();
        }
        if (id == R.id.bt_80text) {
            printText();
        }
        if (id == R.id.bt_80barcode) {
            printBarcode();
        }
        if (id == R.id.bt_80qr) {
            printQrCode();
        }
        if (id == R.id.bt_80bitmap) {
            printBitmap();
        }
        if (id == R.id.bt_58CashBox) {
            kickCashBox();
        }
        if (id == R.id.bt_CheckCashBox) {
            queryCashBoxState();
        }
    }
}
