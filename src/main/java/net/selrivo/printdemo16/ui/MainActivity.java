/*
 * Main screen that lets the user pick a connection mode (USB, network, Bluetooth LE or serial),
 * enter or choose an address, connect or disconnect, and open the test, setting and update
 * screens. The port spinner's listener stores the chosen position in connectMode and shows only
 * the inputs that mode needs. onClick then reads those inputs to call the matching App connect
 * method. Address values reach addressView from a USB scan, from the Bluetooth picker result or
 * from the USB device dialog. LiveEventBus events update the status text and refresh the USB
 * address while this activity is alive.
 */
package net.selrivo.printdemo16.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import base.BaseActivity;

import com.jeremyliao.liveeventbus.LiveEventBus;

import app.databinding.SerialPortBaseBinding;

import dialog.DeviceDialog;

import event.ConnectEvent;

import java.util.List;

import net.selrivo.printdemo16.App;
import net.selrivo.printdemo16.ui.setting.DpiSettingActivity;
import net.selrivo.printdemo16.ui.setting.InterfaceSettingActivity;
import net.selrivo.printdemo16.ui.setting.SettingActivity;
import net.selrivo.printdemo16.ui.test.Test58Activity;
import net.selrivo.printdemo18.R;

import port.manager.PortScanner;

import app.printer.PacketBuilder;
import app.printer.UiHelper;

/**
 * 主界面：打开配置界面、执行自测、刷写固件入口
 */
public class MainActivity extends BaseActivity<SerialPortBaseBinding> implements View.OnClickListener {
    /**
     * Address label used in USB and BLE modes. It is written by autoFillAddress, onDeviceSelected
     * and setAddressText, and onClick reads it when connecting in mode 0 or 2.
     */
    private TextView addressView;
    /**
     * Registered in a field initializer so registration happens before the activity starts, as the
     * Activity Result API requires. Each result is passed to onDeviceSelected.
     */
    private final ActivityResultLauncher<Intent> selectLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onDeviceSelected);
    /**
     * Position last chosen in the port spinner, 0 until a selection arrives. onClick maps 0 to
     * connectUsb, 1 to connectNetwork, 2 to connectBle and 3 to connectSerial; any other value
     * makes the connect button do nothing.
     */
    private int connectMode = 0;

    /**
     * Reads versionName from this app's own package info. If the lookup throws
     * NameNotFoundException, the stack trace is printed and null is returned.
     */
    private String getVersionName() {
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo;
        String version = null;
        try {
            packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            version = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    private void setupViews() {
        addressView = findViewById(R.id.tv_address);
        UiHelper.styleSpinner(binding.baudRateSpinner);
        UiHelper.styleSpinner(binding.serialPortSpinner);
        // Each case leaves visible only the input views that onClick reads for that mode, so the
        // user cannot fill in a field the connect path ignores.
        binding.portSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Stored before the switch so a later click on connect or on the address label
                // always acts on the newest position.
                connectMode = position;
                switch (position) {
                    // Network mode: only the free-text addressEdit is shown, and its text goes to
                    // connectNetwork.
                    case 1:
                        binding.baudRateSpinner.setVisibility(View.GONE);
                        binding.serialPortSpinner.setVisibility(View.GONE);
                        binding.addressEdit.setVisibility(View.VISIBLE);
                        addressView.setVisibility(View.GONE);
                        break;
                    // BLE mode: the address label is shown, and tapping it launches
                    // SelectBluetoothActivity through selectLauncher.
                    case 2:
                        binding.baudRateSpinner.setVisibility(View.GONE);
                        binding.serialPortSpinner.setVisibility(View.GONE);
                        binding.addressEdit.setVisibility(View.GONE);
                        addressView.setVisibility(View.VISIBLE);
                        if (connectMode == 2) {
                            addressView.setText("");
                        }
                        break;
                    case 3:
                        binding.addressEdit.setVisibility(View.GONE);
                        addressView.setVisibility(View.GONE);
                        binding.baudRateSpinner.setVisibility(View.VISIBLE);
                        binding.serialPortSpinner.setVisibility(View.VISIBLE);
                        // The serial port list is re-scanned every time this mode is chosen, so
                        // ports attached since the last choice are included.
                        binding.serialPortSpinner.attachDataSource(PortScanner.listSerialPorts());
                        break;
                    case 0:
                        // USB mode connects at once to the first printer device found. If the scan
                        // returns an empty address, no connect call is made, but the label is
                        // still updated.
                        String address = autoFillAddress();
                        if (!TextUtils.isEmpty(address)) {
                            App.getInstance().connectUsb(address);
                        }
                        binding.baudRateSpinner.setVisibility(View.GONE);
                        binding.serialPortSpinner.setVisibility(View.GONE);
                        binding.addressEdit.setVisibility(View.GONE);
                        addressView.setVisibility(View.VISIBLE);
                        if (connectMode == 2) {
                            addressView.setText("");
                        }
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // All three views share onClick, which branches on the clicked view's id.
        binding.connectButton.setOnClickListener(this);
        binding.disconnectButton.setOnClickListener(this);
        addressView.setOnClickListener(this);
    }

    private void openUpdate(View v) {
        startActivity(new Intent(this, UpdateActivity.class));
    }

    private void openSetting(View v) {
        startActivity(new Intent(this, SettingActivity.class));
    }

    private void openInterfaceSetting(View v) {
        startActivity(new Intent(this, InterfaceSettingActivity.class));
    }

    private void openDpiSetting(View v) {
        startActivity(new Intent(this, DpiSettingActivity.class));
    }

    /**
     * Static because it needs no instance state, which lets bindListeners pass it as
     * MainActivity::restartPrinter.
     */
    private static void restartPrinter(View v) {
        App.getInstance().sendDataList(PacketBuilder.buildRestartCommand());
    }

    private static void restoreFactory(View v) {
        App.getInstance().sendDataList(PacketBuilder.buildRestoreFactoryCommand());
    }

    private static void printSelfTest(View v) {
        App.getInstance().sendDataList(PacketBuilder.buildSelfTestCommand());
    }

    /**
     * Refuses with a toast while App reports no connection. Otherwise it passes POS_FLAG, which
     * makes PrintTestActivity use its threshold bitmap path.
     */
    private void openPrintTest(View v) {
        if (!App.getInstance().connected) {
            UiHelper.showToastRes(R.string.connect_first);
            return;
        }
        Intent intent = new Intent(this, PrintTestActivity.class);
        intent.putExtra("PRINTER_TYPE", PrintTestActivity.POS_FLAG);
        startActivity(intent);

    }

    /**
     * Uses the same connection gate as openPrintTest but passes HALF_FLAG to Test58Activity under
     * the same PRINTER_TYPE key.
     */
    private void openTest58(View v) {
        if (!App.getInstance().connected) {
            UiHelper.showToastRes(R.string.connect_first);
            return;
        }
        Intent intent = new Intent(this, Test58Activity.class);
        intent.putExtra("PRINTER_TYPE", PrintTestActivity.HALF_FLAG);
        startActivity(intent);
    }

    /**
     * Placeholder handlers that only show the developing toast.
     */
    private static void showPrinter76Developing(View v) {
        UiHelper.showToastRes(R.string.developing);
    }

    private static void showOtherSettingsDeveloping(View v) {
        UiHelper.showToastRes(R.string.developing);
    }

    private static void showOtherPrinterDeveloping(View v) {
        UiHelper.showToastRes(R.string.developing);
    }

    private static void showTsc80Developing(View v) {
        UiHelper.showToastRes(R.string.developing);
    }

    /**
     * Only a RESULT_OK result is used. Its MAC extra is shown in the label and later read by
     * connectBle when connect is pressed in mode 2.
     */
    private void onDeviceSelected(androidx.activity.result.ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent data = result.getData();
            String address = data.getStringExtra("MAC");
            addressView.setText(address);
        }
    }

    /**
     * Callback handed to DeviceDialog, so a device picked there becomes the USB address that
     * connect uses.
     */
    private void setAddressText(String address) {
        addressView.setText(address);
    }

    private void onConnectStatus(ConnectEvent event) {
        binding.statusText.setText(event.getMessage());
    }

    /**
     * The Boolean value is ignored. The label is refreshed only while the spinner is on USB mode,
     * and unlike spinner case 0 this does not connect.
     */
    private void onUsbStatus(Boolean connected) {
        if (binding.portSpinner.getSelectedItemPosition() == 0) {
            autoFillAddress();
        }
    }

    /**
     * Shows and returns the first printer USB device reported by PortScanner. For example, with
     * two devices the first one is used; with none, the label and the return value become the
     * empty string, which case 0 treats as nothing to connect to.
     */
    private String autoFillAddress() {
        List<String> usb = PortScanner.listPrinterUsbDevices(this);
        String address;
        if (!usb.isEmpty()) {
            address = usb.get(0);
        } else {
            address = "";
        }
        addressView.setText(address);
        return address;
    }

    /**
     * 处理连接、断开及地址选择的点击
     *
     * @param v 点击的控件
     */
    @Override
    public void onClick(View v) {
        // Separate ifs compare the id against each of the three registered views.
        int id = v.getId();
        if (id == R.id.connect) {
            switch (connectMode) {
                case 1:
                    // The network address is passed as typed, while the BLE and USB paths below
                    // trim the label text first.
                    App.getInstance().connectNetwork(binding.addressEdit.getText().toString());
                    break;
                case 2:
                    App.getInstance().connectBle(addressView.getText().toString().trim());
                    break;
                case 3:
                    // Port and baud rate are both passed as the spinners' displayed text.
                    App.getInstance().connectSerial(binding.serialPortSpinner.getText().toString(), binding.baudRateSpinner.getText().toString());
                    break;
                case 0:
                    App.getInstance().connectUsb(addressView.getText().toString().trim());
                    break;
            }
        }
        if (id == R.id.disconnect) {
            App.getInstance().disconnect();
        }
        if (id == R.id.tv_address) {
            // The address label reacts only in BLE mode (picker activity) and USB mode (device
            // dialog); in other modes the label is hidden.
            switch (connectMode) {
                case 2: {
                    selectLauncher.launch(new Intent(this, SelectBluetoothActivity.class));
                    break;
                }
                case 0: {
                    // The dialog receives a fresh device scan each time it opens.
                    new DeviceDialog(this, PortScanner.listPrinterUsbDevices(this), this::setAddressText).show();
                    break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
        // The observers are bound to this activity's lifecycle, so events stop reaching it once it
        // is destroyed.
        LiveEventBus.get("EVENT_CONNECT_STATUS", ConnectEvent.class).observe(this, this::onConnectStatus);
        LiveEventBus.get("EVENT_USB_STATUS", Boolean.class).observe(this, this::onUsbStatus);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Handlers that touch instance state are bound with this::; the others are static
        // references.
        binding.fwwUpdateText.setOnClickListener(this::openUpdate);
        binding.otherSettingsText.setOnClickListener(MainActivity::showOtherSettingsDeveloping);
        binding.restartPrinterText.setOnClickListener(MainActivity::restartPrinter);
        binding.restoreFactoryText.setOnClickListener(MainActivity::restoreFactory);
        binding.pos58ButtonText.setOnClickListener(this::openPrintTest);
        binding.pinter76Text.setOnClickListener(MainActivity::showPrinter76Developing);
        binding.tsc80ButtonText.setOnClickListener(MainActivity::showTsc80Developing);
        binding.otherButtonText.setOnClickListener(MainActivity::showOtherPrinterDeveloping);
        binding.test58Text.setOnClickListener(this::openTest58);
        binding.interfaceSettingsText.setOnClickListener(this::openInterfaceSetting);
        binding.dpiSettingText.setOnClickListener(this::openDpiSetting);
        binding.generalSettingsText.setOnClickListener(this::openSetting);
        binding.printSelfText.setOnClickListener(MainActivity::printSelfTest);
    }

    @Override
    protected void setupTitle() {
        super.setupTitle();
        setTitleRes(R.string.app_name);
        // The back icon is hidden on this screen, and the right-hand text shows the app version
        // instead.
        findViewById(R.id.backIv).setVisibility(View.GONE);
        TextView view = findViewById(R.id.rightTv);
        // Concatenating with an empty string turns the returned version into a String before it is
        // set on the view.
        view.setText(getVersionName() + "");
        view.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }
}
