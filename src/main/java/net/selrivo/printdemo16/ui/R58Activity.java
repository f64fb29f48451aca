/*
 * Test screen for a 58 mm printer with buttons for a receipt layout, text, barcode, QR code,
 * bitmap, opening the cash box and querying its state. onClick forwards each button to a method
 * that builds a list of command byte arrays and hands it to App. Plain ESC-style commands from
 * CommandBytes are used in most samples, and CPCL commands from CpclCommands for the bitmap and
 * the QR code. The cash-box query is a two-step callback chain: send first, then read, then show
 * the last buffered reply in cashBoxStateView.
 */
package net.selrivo.printdemo16.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import base.BaseActivity;

import callback.ConnectCallback;

import app.databinding.CashBoxBinding;

import java.util.ArrayList;
import java.util.List;

import net.selrivo.printdemo16.App;
import net.selrivo.printdemo18.R;

import port.manager.BitmapUtils;
import port.manager.ByteUtils;
import port.manager.CommandBytes;
import port.manager.CpclCommands;
import port.manager.PrintEnums;
import port.manager.RingBuffer;

/**
 * 58mm打印机测试功能（文本、二维码、条码、位图、开箱、查询）
 */
public class R58Activity extends BaseActivity<CashBoxBinding> implements View.OnClickListener {
    /**
     * Button references used only to attach this activity as their click listener.
     */
    private Button rcpButton;
    private Button textButton;
    private Button barcodeButton;
    private Button qrButton;
    private Button bitmapButton;
    private Button cashBoxButton;
    private Button checkCashBoxButton;
    /**
     * The only view whose text changes, written only from the checkCashBox callbacks.
     */
    private TextView cashBoxStateView;

    private void initViews() {
        rcpButton = findViewById(R.id.bt_rcp);
        textButton = findViewById(R.id.bt_58text);
        barcodeButton = findViewById(R.id.bt_58barcode);
        qrButton = findViewById(R.id.bt_58qr);
        bitmapButton = findViewById(R.id.bt_58bitmap);
        cashBoxButton = findViewById(R.id.bt_58CashBox);
        checkCashBoxButton = findViewById(R.id.bt_CheckCashBox);
        cashBoxStateView = findViewById(R.id.tv_CashBoxState);
        rcpButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        barcodeButton.setOnClickListener(this);
        qrButton.setOnClickListener(this);
        bitmapButton.setOnClickListener(this);
        cashBoxButton.setOnClickListener(this);
        checkCashBoxButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Independent ifs compare the clicked id against each button, so each click runs only the
        // method for the matching button.
        int id = v.getId();
        if (id == R.id.bt_rcp) {
            printRcpSample();
        }
        if (id == R.id.bt_58text) {
            printTextSample();
        }
        if (id == R.id.bt_58barcode) {
            printBarcodeSample();
        }
        if (id == R.id.bt_58qr) {
            printQrSample();
        }
        if (id == R.id.bt_58bitmap) {
            printBitmapSample58();
        }
        if (id == R.id.bt_58CashBox) {
            openCashBox();
        }
        if (id == R.id.bt_CheckCashBox) {
            checkCashBox();
        }
    }

    /**
     * 打印收款小票示例
     */
    private void printRcpSample() {
        // The header row uses font size 17 with columns at 50 and 250 and two line feeds. Six body
        // rows follow, each reset and laid out at 30 and 220 with one line feed.
        List<byte[]> dataList = new ArrayList<>();
        dataList.add(CommandBytes.resetPrinter());
        dataList.add(CommandBytes.setPosition(50, 0));
        dataList.add(CommandBytes.setFontSize(17));
        dataList.add(ByteUtils.utf8ToGbkBytes(""));
        dataList.add(CommandBytes.setPosition(250, 0));
        dataList.add(ByteUtils.utf8ToGbkBytes(""));
        dataList.add(CommandBytes.lineFeed());
        dataList.add(CommandBytes.lineFeed());
        dataList.add(CommandBytes.resetPrinter());
        dataList.add(CommandBytes.setPosition(30, 0));
        dataList.add(ByteUtils.utf8ToGbkBytes(""));
        dataList.add(CommandBytes.setPosition(220, 0));
        dataList.add(ByteUtils.utf8ToGbkBytes(""));
        dataList.add(CommandBytes.lineFeed());
        dataList.add(CommandBytes.resetPrinter());
        dataList.add(CommandBytes.setPosition(30, 0));
        dataList.add(ByteUtils.utf8ToGbkBytes(""));
        dataList.add(CommandBytes.setPosition(220, 0));
        dataList.add(ByteUtils.utf8ToGbkBytes(""));
        dataList.add(CommandBytes.lineFeed());
        dataList.add(CommandBytes.resetPrinter());
        dataList.add(CommandBytes.setPosition(30, 0));
        dataList.add(ByteUtils.utf8ToGbkBytes(""));
        dataList.add(CommandBytes.setPosition(220, 0));
        dataList.add(ByteUtils.utf8ToGbkBytes(""));
        dataList.add(CommandBytes.lineFeed());
        dataList.add(CommandBytes.resetPrinter());
        dataList.add(CommandBytes.setPosition(30, 0));
        dataList.add(ByteUtils.utf8ToGbkBytes(""));
        dataList.add(CommandBytes.setPosition(220, 0));
        dataList.add(ByteUtils.utf8ToGbkBytes(""));
        dataList.add(CommandBytes.lineFeed());
        dataList.add(CommandBytes.resetPrinter());
        dataList.add(CommandBytes.setPosition(30, 0));
        dataList.add(ByteUtils.utf8ToGbkBytes(""));
        dataList.add(CommandBytes.setPosition(220, 0));
        dataList.add(ByteUtils.utf8ToGbkBytes(""));
        dataList.add(CommandBytes.lineFeed());
        dataList.add(CommandBytes.resetPrinter());
        dataList.add(CommandBytes.setPosition(30, 0));
        dataList.add(ByteUtils.utf8ToGbkBytes(""));
        dataList.add(CommandBytes.setPosition(220, 0));
        dataList.add(ByteUtils.utf8ToGbkBytes(""));
        dataList.add(CommandBytes.lineFeed());
        App.getInstance().sendDataList(dataList);
    }

    private void printBitmapSample58() {
        // The image is decoded, scaled to width 300 and split with tiling 50. Each piece becomes a
        // CPCL threshold command, centred with width argument 384.
        Bitmap bitmap = BitmapUtils.scaleToWidth(
                BitmapFactory.decodeResource(getResources(), R.drawable.test_z),
                300
        );
        List<byte[]> commandList = new ArrayList<>();
        commandList.add(CpclCommands.initPrinter());
        final int tiling = 50;
        List<Bitmap> bitmapList = BitmapUtils.splitBitmap(tiling, bitmap);
        for (int i = 0; i < bitmapList.size(); i++) {
            commandList.add(CpclCommands.printBitmap(0, bitmapList.get(i), PrintEnums.ImageMode.Threshold, PrintEnums.Alignment.Center, 384));
        }
        // Unlike the image paths in PrintTestActivity, which end with an empty array, this list
        // ends with CpclCommands.finishPrint.
        commandList.add(CpclCommands.finishPrint());
        App.getInstance().sendDataList(commandList);
    }

    private void printTextSample() {
        List<byte[]> commandList = new ArrayList<>();
        commandList.add(CommandBytes.resetPrinter());
        commandList.add(ByteUtils.utf8ToGbkBytes(""));
        commandList.add(CommandBytes.lineFeed());
        App.getInstance().sendDataList(commandList);
    }

    private void printQrSample() {
        List<byte[]> commandList = new ArrayList<>();
        commandList.add(CommandBytes.resetPrinter());
        // The alignment command goes first so that it applies to the QR code built by
        // CpclCommands.
        commandList.add(CommandBytes.setAlignment(1));
        commandList.add(CpclCommands.printQrCode(3, 48, ""));
        commandList.add(CommandBytes.lineFeed());
        App.getInstance().sendDataList(commandList);
    }

    private void printBarcodeSample() {
        List<byte[]> commandList = new ArrayList<>();
        commandList.add(CommandBytes.resetPrinter());
        commandList.add(CommandBytes.setAlignment(1));
        // Width, HRI position and height are sent as separate commands before printBarcode so they
        // are in effect when the barcode is drawn.
        commandList.add(CommandBytes.setBarcodeWidth(2));
        commandList.add(CommandBytes.setHriPosition(2));
        commandList.add(CommandBytes.setBarcodeHeight(80));
        commandList.add(CommandBytes.printBarcode(73, 10, ""));
        commandList.add(CommandBytes.lineFeed());
        App.getInstance().sendDataList(commandList);
    }

    private void checkCashBox() {
        List<byte[]> dataList = new ArrayList<>();
        dataList.add(new byte[]{});
        // The read is requested only after the send succeeds, so a failed send never reads stale
        // data.
        App.getInstance().sendDataListWithCallback(dataList, new ConnectCallback() {
            @Override
            public void onSuccess() {
                App.getInstance().printerService.readData(new ConnectCallback() {
                    @Override
                    public void onSuccess() {
                        RingBuffer<byte[]> buffer = App.getInstance().printerService.getBuffer();
                        if (buffer.size() > 0) {
                            // The newest buffered reply is used (peekLast), while
                            // PrintTestActivity's status check uses the first entry.
                            byte[] value = buffer.peekLast();
                            // A zero first byte and a non-zero first byte give different labels,
                            // the non-zero case being OFF.
                            cashBoxStateView.setText(value[0] == 0 ? "" : "OFF");
                        } else {
                            cashBoxStateView.setText("");
                        }
                    }

                    @Override
                    public void onFailure() {
                    }
                }, 1);
            }

            @Override
            public void onFailure() {
                cashBoxStateView.setText("");
            }
        });

    }

    private void openCashBox() {
        List<byte[]> dataList = new ArrayList<>();
        // The cash-box command is followed by an empty array in the same list.
        dataList.add(CommandBytes.openCashBox(0, 30, 255));
        dataList.add(new byte[]{});
        App.getInstance().sendDataList(dataList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs after super.onCreate so that the layout from getLayoutId can be found by
        // findViewById.
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_r58;
    }

    @Override
    protected void setupTitle() {
        super.setupTitle();
        setTitleRes(R.string.test_function);
    }
}
