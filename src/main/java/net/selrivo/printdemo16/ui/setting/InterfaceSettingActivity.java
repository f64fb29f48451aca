/*
 * Navigation screen for connection settings: each of its three text items opens its own activity
 * (network, Wi-Fi, Bluetooth) with an explicit Intent; it holds no state and sends nothing to the
 * printer itself.
 */
package net.selrivo.printdemo16.ui.setting;

import android.content.Intent;

import base.BaseActivity;

import app.databinding.ConnectionSettingsBaseBinding;

import net.selrivo.printdemo18.R;

public final class InterfaceSettingActivity extends BaseActivity<ConnectionSettingsBaseBinding> {

   
     @Override
    protected void bindListeners() {
        super.bindListeners();
        // Plain startActivity without flags keeps this screen on the back stack, so Back from a
        // sub-screen returns here.
        binding.networkSettingsText.setOnClickListener(v -> startActivity(new Intent(this, NetSettingActivity.class)));
        binding.wifiSettingText.setOnClickListener(v -> startActivity(new Intent(this, WifiSettingActivity.class)));
        binding.bluetoothSettingsText.setOnClickListener(v -> startActivity(new Intent(this, BtSettingActivity.class)));
    }

    @Override
    protected void setupTitle() {
        super.setupTitle();
        setTitleRes(R.string.interface_settings);
    }

   

    @Override
    protected int getLayoutId() {
        return R.layout.activity_interface_setting;
    }

}
