/*
 * Screen with three buttons that each build a list of printer command byte arrays and send it in
 * one call to App.sendDataList. The bitmap sample wraps a dithered image between TSC start and end
 * commands. The 58 sample lays out a header row and two body rows at fixed positions and ends with
 * a paper cut. The text sample sends GBK-encoded text followed by the TSC end command.
 */
package net.selrivo.printdemo16.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import net.selrivo.printdemo16.App;
import net.selrivo.printdemo18.R;

import port.manager.BitmapUtils;
import port.manager.ByteUtils;
import port.manager.CommandBytes;
import port.manager.PrintEnums;
import printer.TscCommands;

/**
 * 76mm打印机相关功能（文本、图片、58小票示例）
 */
public class OtherActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Button references used only to attach this activity as the click listener.
     */
    private Button textButton;
    private Button bitmapButton;
    private Button sampleButton;

    private void initViews() {
        textButton = findViewById(R.id.bt_76text);
        bitmapButton = findViewById(R.id.bt_76bitmap);
        sampleButton = findViewById(R.id.bt_58iidsample);
        textButton.setOnClickListener(this);
        bitmapButton.setOnClickListener(this);
        sampleButton.setOnClickListener(this);
    }

    /**
     * 点击监听
     *
     * @param v 点击的按钮
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_76text) {
            printTextSample();
        } else if (id == R.id.bt_76bitmap) {
            printBitmapSample();
        } else if (id == R.id.bt_58iidsample) {
            printSample58();
        }

    }

    private void printBitmapSample() {
        // The drawable is decoded and scaled to a width of 508 before being turned into a TSC
        // bitmap command.
        Bitmap bitmap = BitmapUtils.scaleToWidth(
                BitmapFactory.decodeResource(getResources(), R.drawable.test_z),
                508
        );
        List<byte[]> commandList = new ArrayList<>();
        // The bitmap command is placed between tscStart and tscEnd, and the list is sent in this
        // order.
        commandList.add(TscCommands.tscStart());
        commandList.add(TscCommands.tscBitmap(0, bitmap, PrintEnums.ImageMode.Dithering));
        commandList.add(TscCommands.tscEnd());
        App.getInstance().sendDataList(commandList);
    }

    private void printSample58() {
        List<byte[]> dataList = new ArrayList<>();
        // The header row is bold with line spacing 40 and font size 17, with two columns at
        // positions 50 and 250, followed by two line feeds.
        dataList.add(CommandBytes.resetPrinter());
        dataList.add(CommandBytes.setBold(true));
        dataList.add(CommandBytes.setLineSpacing(40));
        dataList.add(CommandBytes.setPosition(50, 0));
        dataList.add(CommandBytes.setFontSize(17));
        dataList.add(ByteUtils.utf8ToGbkBytes(""));
        dataList.add(CommandBytes.setPosition(250, 0));
        dataList.add(ByteUtils.utf8ToGbkBytes(""));
        dataList.add(CommandBytes.lineFeed());
        dataList.add(CommandBytes.lineFeed());
        // Each body row starts with a reset, puts its two columns at positions 30 and 220, and
        // ends with one line feed.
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
        // cutPaper is the last command, after all rows have been sent.
        dataList.add(CommandBytes.cutPaper());
        App.getInstance().sendDataList(dataList);
    }

    private void printTextSample() {
        List<byte[]> commandList = new ArrayList<>();
        // The text is converted to GBK bytes before the TSC end command follows it.
        commandList.add(ByteUtils.utf8ToGbkBytes("welcome to use the impact and thermal printer"));
        commandList.add(TscCommands.tscEnd());
        App.getInstance().sendDataList(commandList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before initViews, because findViewById can only find views after
        // the layout is set.
        setContentView(R.layout.activity_z76);
        initViews();
    }
}
