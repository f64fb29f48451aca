/*
 * Test menu for POS and Half printers. Each button builds commands through PacketBuilder,
 * CommandBytes or CpclCommands and sends them via App. printerType, read from the launching intent
 * in onCreate, decides whether the image button prints a threshold image with ESC-style commands
 * or a dithered image with CPCL commands. The paper status check either runs a PrintTask when
 * App.useBridge is set, or sends a query and reads the reply from the printer service's ring
 * buffer; both paths end in showPaperStatus.
 */
package net.selrivo.printdemo16.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import base.BaseActivity;

import device.DeviceFactory;
import device.PrintTask;

import callback.ConnectCallback;

import app.databinding.PrinterMenuBaseBinding;

import java.util.ArrayList;
import java.util.List;

import net.selrivo.printdemo16.App;
import net.selrivo.printdemo18.R;

import port.manager.BitmapUtils;
import port.manager.CommandBytes;
import port.manager.CpclCommands;
import port.manager.PrintEnums;
import port.manager.RingBuffer;

import app.printer.PacketBuilder;

/**
 * POS/Half 打印机测试功能集合
 */
public class PrintTestActivity extends BaseActivity<PrinterMenuBaseBinding> {
    /**
     * Values callers put in the PRINTER_TYPE extra. MainActivity sends POS_FLAG here and HALF_FLAG
     * to Test58Activity.
     */
    public static final int POS_FLAG = 1;
    public static final int HALF_FLAG = 2;
    /**
     * Starts as POS_FLAG and is replaced in onCreate. If the extra is missing, it stays POS_FLAG.
     */
    private int printerType = POS_FLAG;

    private static void printTraditionalChinese(View v) {
        App.getInstance().sendDataList(PacketBuilder.buildTraditionalChineseSample());
    }

    private static void printSimplifiedChinese(View v) {
        App.getInstance().sendDataList(PacketBuilder.buildSimplifiedChineseSample());
    }

    private static void printEnglish(View v) {
        App.getInstance().sendDataList(PacketBuilder.buildEnglishSample());
    }

    private static void printSelfTest(View v) {
        App.getInstance().sendDataList(PacketBuilder.buildSelfTestCommand());
    }

    /**
     * The same builder is used for both cuts; true selects the half cut and false the full cut.
     */
    private static void cutHalf(View v) {
        App.getInstance().sendDataList(PacketBuilder.buildCutCommand(true));
    }

    private static void cutAll(View v) {
        App.getInstance().sendDataList(PacketBuilder.buildCutCommand(false));
    }

    private void onCashBoxClick(View v) {
        openCashBox();
    }

    private void openCustomTest(View v) {
        Intent intent = new Intent(this, CustomTestActivity.class);
        startActivity(intent);
    }

    private void printBitmapByType(View v) {
        // Any value other than POS_FLAG, including HALF_FLAG, takes the dithering path.
        if (printerType == POS_FLAG) {
            printThresholdBitmap();
        } else {
            printDitheringBitmap();
        }
    }

    private void checkPaperStatus(View v) {
        // Bridge mode runs the status query as a PrintTask with a 2000 timeout argument and passes
        // the reply straight to showPaperStatus. The return stops the direct path below from also
        // sending the query.
        if (App.getInstance().useBridge) {
            PrintTask task = DeviceFactory.create();
            task.setData(PacketBuilder.buildStatusQuery((byte) 0x01));
            task.execute(2000, this::showPaperStatus);
            return;
        }

        // Direct mode sends the query and, once the read succeeds, takes the reply from the
        // service's ring buffer.
        App.getInstance().sendDataListAndRead(PacketBuilder.buildStatusQuery((byte) 0x01), new ConnectCallback() {
            @Override
            public void onSuccess() {
                RingBuffer<byte[]> buffer = App.getInstance().printerService.getBuffer();
                // The buffer is checked to be non-empty and its first entry non-null before use,
                // so an empty read leaves the label unchanged.
                if (buffer.size() > 0 && buffer.peekFirst() != null) {
                    showPaperStatus(buffer.peekFirst());
                }
            }

            @Override
            public void onFailure() {

            }
        }, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        printerType = getIntent().getIntExtra("PRINTER_TYPE", POS_FLAG);
    }

    private void openCashBox() {
        List<byte[]> commandList = new ArrayList<>();
        // A single cash-box command is sent as a one-element list.
        commandList.add(CommandBytes.openCashBox(0, 30, 255));
        App.getInstance().sendDataList(commandList);
    }

    /**
     * 打印阈值位图（POS）
     */
    private void printThresholdBitmap() {
        Bitmap bitmap = BitmapUtils.scaleToWidth(
                BitmapFactory.decodeResource(getResources(), R.drawable.test),
                300
        );
        List<byte[]> commandList = new ArrayList<>();
        commandList.add(CommandBytes.resetPrinter());
        // The scaled image is split by BitmapUtils.splitBitmap with tiling 50, and each piece
        // becomes its own printBitmap command with width argument 384, added in order so the
        // pieces print top to bottom.
        final int tiling = 50;
        List<Bitmap> bitmapList = BitmapUtils.splitBitmap(tiling, bitmap);
        for (int i = 0; i < bitmapList.size(); i++) {
            commandList.add(CommandBytes.printBitmap(0, bitmapList.get(i), PrintEnums.ImageMode.Threshold, PrintEnums.Alignment.Left, 384));
        }
        // An empty array closes the list after the image pieces.
        commandList.add(new byte[]{});
        App.getInstance().sendDataList(commandList);
    }

    /**
     * 打印抖动位图（Half）
     */
    private void printDitheringBitmap() {
        Bitmap bitmap = BitmapUtils.scaleToWidth(
                BitmapFactory.decodeResource(getResources(), R.drawable.test),
                300
        );
        List<byte[]> commandList = new ArrayList<>();
        commandList.add(CpclCommands.initPrinter());
        // The CPCL path splits with tiling 150 and passes width argument 576, starting from
        // CpclCommands.initPrinter instead of resetPrinter.
        final int tiling = 150;
        List<Bitmap> bitmapList = BitmapUtils.splitBitmap(tiling, bitmap);
        for (int i = 0; i < bitmapList.size(); i++) {
            commandList.add(CpclCommands.printBitmap(0, bitmapList.get(i), PrintEnums.ImageMode.Dithering, PrintEnums.Alignment.Left, 576));
        }
        commandList.add(new byte[]{});
        App.getInstance().sendDataList(commandList);
    }

    /**
     * An empty reply is ignored. Otherwise only bits 2 and 3 of the first byte (mask 0x0c) choose
     * one of four status strings.
     */
    private void showPaperStatus(byte[] result) {
        if (result.length == 0) {
            return;
        }
        // For example, a first byte of 0x0E masks to 0x0C and selects no_paper_box_close, while
        // 0x05 masks to 0x04 and selects have_paper_box_close.
        byte value = (byte) (result[0] & 0x0c);
        switch (value) {
            case 0x00:
                binding.statusText.setText(R.string.have_paper_box_open);
                break;
            case 0x04:
                binding.statusText.setText(R.string.have_paper_box_close);
                break;
            case 0x08:
                binding.statusText.setText(R.string.no_paper_box_open);
                break;
            case 0x0c:
                binding.statusText.setText(R.string.no_paper_box_close);
                break;
            default:
                break;
        }
    }

    /**
     * 绑定打印测试按钮事件
     */
    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Handlers that need this activity (cash box, image, custom data, status) are bound with
        // this::; the rest are static references.
        binding.printSelfText.setOnClickListener(PrintTestActivity::printSelfTest);
        binding.cashBoxText.setOnClickListener(this::onCashBoxClick);
        binding.simplifiedChineseText.setOnClickListener(PrintTestActivity::printSimplifiedChinese);
        binding.traditionalChineseText.setOnClickListener(PrintTestActivity::printTraditionalChinese);
        binding.englishText.setOnClickListener(PrintTestActivity::printEnglish);
        binding.imageText.setOnClickListener(this::printBitmapByType);
        binding.customDataText.setOnClickListener(this::openCustomTest);
        binding.cutHalfText.setOnClickListener(PrintTestActivity::cutHalf);
        binding.cutAllText.setOnClickListener(PrintTestActivity::cutAll);
        binding.checkStateText.setOnClickListener(this::checkPaperStatus);
    }

    @Override
    protected void setupTitle() {
        super.setupTitle();
        setTitleRes(R.string.test_function);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_print_test;
    }
}
