/*
 * Bluetooth settings screen: on save it reads the name and PIN fields, but only those whose check
 * box is ticked, builds one command from them and hands it to the shared App instance to send.
 */
package net.selrivo.printdemo16.ui.setting;

import base.BaseActivity;

import app.databinding.BtSettingBinding;

import net.selrivo.printdemo16.App;
import net.selrivo.printdemo18.R;

import app.printer.PacketBuilder;

public final class BtSettingActivity extends BaseActivity<BtSettingBinding> {
   
    @Override
    protected void bindListeners() {
        super.bindListeners();
         binding.saveButton.setOnClickListener(v -> {
            // An unticked option is sent as an empty string, so the command always carries both
            // fields; e.g. name ticked and PIN unticked gives (name text, "").
            String name = "";
            String pin = "";
             if (binding.nameCheckBox.isChecked()) {
                name = binding.nameEdit.getText().toString();
            }
             if (binding.pinCheckBox.isChecked()) {
                pin = binding.pinEdit.getText().toString();
            }
            App.getInstance().sendDataList(PacketBuilder.buildBtSettingCommand(
                    name,
                    pin
            ));
        });
    }

    @Override
    protected void setupTitle() {
        super.setupTitle();
        setTitleRes(R.string.bluetooth_settings);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bt_setting;
    }

}
