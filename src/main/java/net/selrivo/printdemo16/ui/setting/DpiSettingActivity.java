/*
 * Printer configuration screen that packs radio and spinner choices into one setting byte and
 * sends it when the settings text is tapped; the byte is rebuilt from the current widgets on every
 * tap.
 */
package net.selrivo.printdemo16.ui.setting;

import android.os.Bundle;
import android.view.View;

import base.BaseActivity;

import app.databinding.SettingsBaseBinding;

import net.selrivo.printdemo16.App;
import net.selrivo.printdemo18.R;

import app.printer.PacketBuilder;
import app.printer.UiHelper;

public class DpiSettingActivity extends BaseActivity<SettingsBaseBinding> {

    /**
     * Indexed by baud rate spinner position; the values use only the top two bits.
     */
    private final byte[] baudRateBits = {
            0x40,
            0x00,
            (byte) 0xC0,
            (byte) 0x80
    };
    /**
     * Indexed by character count spinner position; the values use only bits 0x04 and 0x10 (20 is
     * 0x14).
     */
    private final byte[] charNumBits = {
            4,
            16,
            0,
            20
    };

    /**
     * Every flag and table value occupies its own bits, so each += acts as a bitwise OR, and
     * compound assignment narrows the sum back to byte. Example: cutNoRadio and buzzerOpenRadio
     * ticked, char index 2, baud index 0 gives 0x01 + 0x02 + 0 + 0x40 = 0x43.
     */
    private byte buildDpiByte() {
        // 通过各个开关选择来构建最终指令字节。
        byte settingByte = 0; 
        if (binding.cutNoRadio.isChecked()) {
            settingByte += 0x01;
        }
         if (binding.buzzerOpenRadio.isChecked()) {
            settingByte += 0x02;
        }
         if (binding.chineseNoRadio.isChecked()) {
            settingByte += 0x08;
        }
        settingByte += charNumBits[binding.charNumSpinner.getSelectedIndex()];
         if (binding.boxYesRadio.isChecked()) {
            settingByte += 0x20;
        }
        settingByte += baudRateBits[binding.baudRateSpinner.getSelectedIndex()];
        return settingByte;
    }

    private void sendDpiSetting(View v) {
        App.getInstance().sendDataList(PacketBuilder.buildDpiSettingCommand(buildDpiByte()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 下拉框选项（波特率、字符长度）
        UiHelper.styleSpinner(binding.baudRateSpinner);
        UiHelper.styleSpinner(binding.charNumSpinner);
          // 默认选中项
        binding.charNumSpinner.setSelectedIndex(2);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        binding.settingsText.setOnClickListener(v -> sendDpiSetting(v));
    }

     @Override
    protected void setupTitle() {
        super.setupTitle();
        setTitleRes(R.string.dpi_setting);
    }

   

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dpi_settings;
    }

}
