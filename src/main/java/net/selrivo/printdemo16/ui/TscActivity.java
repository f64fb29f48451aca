/*
 * An activity that builds label jobs from TscCommands for five buttons and sends each job as one
 * ordered list through the shared App instance. Most jobs follow the same order: size and gap,
 * then cls before any drawing, then the content commands, then a print command. The text job
 * differs: it repeats its whole label ten times in one list, and once the send succeeds it closes
 * the printer service, waits on its state and then ends the app's process. The only state the
 * activity keeps is its button references.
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

import callback.ConnectCallback;

import port.manager.BitmapUtils;
import port.manager.PrintEnums;
import printer.TscCommands;

import app.printer.UiHelper;

public class TscActivity extends AppCompatActivity implements View.OnClickListener {

    private Button tspButton;
    private Button textButton;
    private Button barcodeButton;
    private Button qrButton;
    private Button bitmapButton;

    /**
     * Looks up the five buttons in the layout set by onCreate and registers this activity as the
     * listener for each.
     */
    private void initViews() {
        tspButton = findViewById(R.id.bt_tsp);
        textButton = findViewById(R.id.bt_text);
        barcodeButton = findViewById(R.id.bt_barcode);
        qrButton = findViewById(R.id.bt_qr);
        bitmapButton = findViewById(R.id.bt_bitmap);
        tspButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        barcodeButton.setOnClickListener(this);
        qrButton.setOnClickListener(this);
        bitmapButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tsc);
        initViews();
    }

    /**
     * A 50 by 30 label with gap 2, cleared with cls and set to direction 0, carrying one barcode
     * at (10, 15) with the data abcdef12345 and printed once.
     */
    private void printBarcodeLabel() {
        List<byte[]> dataList = new ArrayList<byte[]>();
        dataList.add(TscCommands.size(50.0, 30.0));
        dataList.add(TscCommands.gap(2.0, 0.0));
        dataList.add(TscCommands.cls());
        dataList.add(TscCommands.direction(0));
        dataList.add(TscCommands.barcode(10, 15, "", 100, 1, 0, 2, 2, "abcdef12345"));
        dataList.add(TscCommands.print(1));
        App.getInstance().sendDataList(dataList);
    }

    /**
     * Uses the same label setup as the barcode job and adds bar(10, 10, 200, 3) above the barcode,
     * which starts lower at y 45, plus a text command at x 220.
     */
    private void printTspLabel() {
        List<byte[]> dataList = new ArrayList<byte[]>();
        dataList.add(TscCommands.size(50.0, 30.0));
        dataList.add(TscCommands.gap(2.0, 0.0));
        dataList.add(TscCommands.cls());
        dataList.add(TscCommands.direction(0));
        dataList.add(TscCommands.bar(10, 10, 200, 3));
        dataList.add(TscCommands.barcode(10, 45, "", 100, 1, 0, 2, 2, "abcdef12345"));
        dataList.add(TscCommands.text(220, 10, "", 0, 1, 1, ""));
        dataList.add(TscCommands.print(1));
        App.getInstance().sendDataList(dataList);
    }

    /**
     * Same setup again, with a single QR command at (10, 20) whose last argument is the data
     * 123456789.
     */
    private void printQrLabel() {
        List<byte[]> dataList = new ArrayList<byte[]>();
        dataList.add(TscCommands.size(50.0, 30.0));
        dataList.add(TscCommands.gap(2.0, 0.0));
        dataList.add(TscCommands.cls());
        dataList.add(TscCommands.direction(0));
        dataList.add(TscCommands.qrCode(10, 20, "", 3, "", 0, "", "", "123456789"));
        dataList.add(TscCommands.print(1));
        App.getInstance().sendDataList(dataList);
    }

    /**
     * Each pass of the loop appends a complete label: 59 entries from size(100, 200) through
     * printCopies(1, 1). Nothing in a pass depends on i, so the ten passes are identical and the
     * list ends up holding 590 byte arrays, all sent in one call. The label is built after speed,
     * density, gap, cls and codePage, and every text and barcode command uses rotation argument
     * 90.
     */
    private void printTextLabels() {
        List<byte[]> dataList = new ArrayList<byte[]>();
        for (int i = 0; i < 10; i++) {
            dataList.add(TscCommands.size(100.0, 200.0));
            dataList.add(TscCommands.speed(5.0));
            dataList.add(TscCommands.density(10));
            dataList.add(TscCommands.gap(3.0, 0.0));
            dataList.add(TscCommands.cls());
            dataList.add(TscCommands.codePage(""));
            dataList.add(TscCommands.text(785, 107, "", 90, 9, 9, ""));
            dataList.add(TscCommands.text(763, 27, "", 90, 8, 8, ""));
            dataList.add(TscCommands.text(741, 27, "", 90, 8, 8, ""));
            dataList.add(TscCommands.text(653, 27, "", 90, 8, 8, ""));
            // These four text commands share all arguments except position, which differs by 2 in
            // x or y, so they land almost on top of one another.
            dataList.add(TscCommands.text(763, 257, "", 90, 38, 38, ""));
            dataList.add(TscCommands.text(761, 257, "", 90, 38, 38, ""));
            dataList.add(TscCommands.text(763, 259, "", 90, 38, 38, ""));
            dataList.add(TscCommands.text(763, 261, "", 90, 38, 38, ""));
            dataList.add(TscCommands.text(665, 267, "", 90, 15, 15, ""));
            // One of the two barcodes in the label, at (625, 267) with height argument 110; the
            // second one, lower in the list, uses 195.
            dataList.add(TscCommands.barcode(625, 267, "", 110, 0, 90, 3, 3, ""));
            dataList.add(TscCommands.text(495, 27, "", 90, 9, 9, ""));
            dataList.add(TscCommands.text(471, 27, "", 90, 9, 9, ""));
            dataList.add(TscCommands.text(447, 27, "", 90, 9, 9, ""));

            dataList.add(TscCommands.text(415, 107, "", 90, 9, 9, ""));
            dataList.add(TscCommands.text(415, 437, "", 90, 9, 9, ""));

            dataList.add(TscCommands.text(345, 27, "", 90, 9, 9, ""));
            dataList.add(TscCommands.text(319, 27, "", 90, 9, 9, ""));
            dataList.add(TscCommands.text(293, 27, "", 90, 9, 9, ""));
            dataList.add(TscCommands.text(215, 282, "", 90, 15, 15, ""));
            dataList.add(TscCommands.text(142, 27, "", 90, 9, 9, "111111"));
            dataList.add(TscCommands.text(158, 344, "", 90, 15, 15, ""));
            dataList.add(TscCommands.text(85, 247, "", 90, 16, 16, ""));
            dataList.add(TscCommands.text(166, 547, "", 90, 9, 9, ""));
            dataList.add(TscCommands.text(142, 497, "", 90, 9, 9, ""));
            dataList.add(TscCommands.text(785, 887, "", 90, 9, 9, ""));
            dataList.add(TscCommands.text(761, 767, "", 90, 9, 9, ""));
            dataList.add(TscCommands.text(713, 767, "", 90, 9, 9, ""));
            dataList.add(TscCommands.text(689, 767, "", 90, 9, 9, ""));
            dataList.add(TscCommands.text(665, 767, "", 90, 9, 9, ""));
            dataList.add(TscCommands.text(615, 907, "", 90, 9, 9, ""));
            dataList.add(TscCommands.text(755, 1327, "", 90, 9, 9, ""));
            dataList.add(TscCommands.text(725, 1327, "", 90, 9, 9, ""));
            dataList.add(TscCommands.text(685, 1462, "", 90, 13, 13, ""));
            dataList.add(TscCommands.text(645, 1127, "", 90, 15, 15, ""));
            dataList.add(TscCommands.barcode(605, 1127, "", 195, 0, 90, 3, 3, ""));
            dataList.add(TscCommands.text(400, 1127, "", 90, 13, 13, ""));
            // Same overlapping pattern as above: two commands at (435, 787) and two more shifted
            // by 2 in x or y.
            dataList.add(TscCommands.text(435, 787, "", 90, 29, 29, ""));
            dataList.add(TscCommands.text(435, 787, "", 90, 29, 29, ""));
            dataList.add(TscCommands.text(433, 787, "", 90, 29, 29, ""));
            dataList.add(TscCommands.text(435, 789, "", 90, 29, 29, ""));
            dataList.add(TscCommands.text(356, 887, "", 90, 9, 9, ""));
            dataList.add(TscCommands.text(332, 767, "", 90, 9, 9, ""));
            dataList.add(TscCommands.text(308, 767, "", 90, 9, 9, ""));
            dataList.add(TscCommands.text(356, 1492, "", 90, 9, 9, ""));
            dataList.add(TscCommands.text(332, 1447, "", 90, 9, 9, ""));
            dataList.add(TscCommands.text(253, 887, "", 90, 9, 9, ""));
            dataList.add(TscCommands.text(224, 862, "", 90, 9, 9, ""));
            dataList.add(TscCommands.text(253, 1357, "", 90, 9, 9, ""));
            dataList.add(TscCommands.text(224, 1357, "", 90, 9, 9, ""));
            dataList.add(TscCommands.text(128, 1197, "", 90, 9, 9, "111111"));
            dataList.add(TscCommands.text(128, 1492, "", 90, 15, 15, ""));
            dataList.add(TscCommands.text(55, 1432, "", 90, 16, 16, ""));
            // printCopies closes each pass, so every one of the ten labels carries its own print
            // command.
            dataList.add(TscCommands.printCopies(1, 1));
        }
        // The success path never returns control to the activity: it ends the process once the
        // wait is over.
        App.getInstance().sendDataListWithCallback(dataList, new ConnectCallback() {
            @Override
            public void onFailure() {
                UiHelper.showToastRes(R.string.send_failed);
            }

            @Override
            public void onSuccess() {
                // close is called before the polling loop, so the loop watches the state that
                // follows the close request.
                App.getInstance().printerService.close();
                // Wait as long as the port reports state 6
                while (App.getInstance().printerService.getState() == 6) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        // An interrupt is only printed; the loop goes on polling every 100 ms.
                        e.printStackTrace();
                    }
                }
                // Leave the app completely once the port is done
                TscActivity.this.moveTaskToBack(true);
                // finishAndRemoveTask drops the task from recents, and killProcess then ends the
                // whole process, App singleton and its connection included.
                TscActivity.this.finishAndRemoveTask();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }

    /**
     * Scales the drawable to width 150 and sends it as a threshold-mode bitmap at (10, 10) on a 50
     * by 30 label; unlike the other short jobs, this one adds no direction command.
     */
    private void printBitmapLabel() {
        Bitmap srcBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.test_z);
        Bitmap convertBitmap = BitmapUtils.scaleToWidth(srcBitmap, 150);
        List<byte[]> dataList = new ArrayList<byte[]>();
        dataList.add(TscCommands.size(50.0, 30.0));
        dataList.add(TscCommands.gap(2.0, 0.0));
        dataList.add(TscCommands.cls());
        dataList.add(TscCommands.bitmap(10, 10, 0, convertBitmap, PrintEnums.ImageMode.Threshold));
        dataList.add(TscCommands.print(1));
        App.getInstance().sendDataList(dataList);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each case calls one builder and breaks, and ids not listed fall through to the default,
        // which does nothing.
        switch (id) {
            case R.id.bt_tsp:
                printTspLabel();
                break;
            case R.id.bt_barcode:
                printBarcodeLabel();
                break;
            case R.id.bt_qr:
                printQrLabel();
                break;
            case R.id.bt_text:
                printTextLabels();
                break;
            case R.id.bt_bitmap:
                printBitmapLabel();
                break;
            default:
                break;
        }
    }
}
