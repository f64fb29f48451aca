/*
 * Screen that gathers an IPv4 address, mask and gateway, plus an SSID, password and key-type
 * index. On the set button it sends them through App.sendDataList as the list built by
 * PacketBuilder.buildWifiCommand. Each address is entered as four octet fields, which are turned
 * into four bytes.
 */
package net.selrivo.printdemo16.ui.setting;

import android.widget.EditText;

import base.BaseActivity;

import app.databinding.WifiSettingBinding;

import net.selrivo.printdemo16.App;
import net.selrivo.printdemo18.R;

import app.printer.InputWatcher;
import app.printer.PacketBuilder;
import app.printer.UiHelper;

/**
 * Sends the Wi-Fi credentials together with the address, mask and gateway, after the same
 * empty-field checks as the network screen.
 */
public final class WifiSettingActivity extends BaseActivity<WifiSettingBinding> {

    @Override
    protected void bindListeners() {
        super.bindListeners();
        EditText[] ip = {binding.ip1Edit, binding.ip2Edit, binding.ip3Edit, binding.ip4Edit};
        EditText[] mask = {binding.mask1Edit, binding.mask2Edit, binding.mask3Edit, binding.mask4Edit};
        EditText[] gateway = {binding.gateway1Edit, binding.gateway2Edit, binding.gateway3Edit, binding.gateway4Edit};
        // The twelve octet fields share one watcher, as on the network screen.
        InputWatcher ipTextWatcher = new InputWatcher();
        for (EditText[] fields : new EditText[][]{ip, mask, gateway}) {
            for (EditText field : fields) {
                field.addTextChangedListener(ipTextWatcher);
            }
        }
        binding.setWifiText.setOnClickListener(v -> {
            // The && chain checks ip, then mask, then gateway, so only the first group with an
            // empty field shows its toast, and nothing is sent.
            if (filled(ip, R.string.ip_not_empty) && filled(mask, R.string.mask_not_empty)
                    && filled(gateway, R.string.gateway_not_empty)) {
                // The key type goes as the spinner's selected position cast to a byte; the SSID
                // and password go as the raw field text.
                App.getInstance().sendDataList(PacketBuilder.buildWifiCommand(
                        toBytes(ip),
                        toBytes(mask),
                        toBytes(gateway),
                        binding.ssidEdit.getText().toString(),
                        binding.passwordEdit.getText().toString(),
                        (byte) binding.keyTypeSpinner.getSelectedIndex()
                ));
            }
        });
    }

    /**
     * Shows the toast and answers false when any of the fields is empty.
     */
    private static boolean filled(EditText[] fields, int emptyToast) {
        for (EditText field : fields) {
            if (field.getText().length() == 0) {
                UiHelper.showToastRes(emptyToast);
                // Returns at the first empty field, so each group shows at most one toast.
                return false;
            }
        }
        return true;
    }

    private static byte[] toBytes(EditText[] fields) {
        byte[] bytes = new byte[fields.length];
        for (int i = 0; i < fields.length; i++) {
            // The cast keeps the low eight bits, so a field holding 192 becomes the byte 0xC0 (-64
            // as a Java byte).
            bytes[i] = (byte) Integer.parseInt(fields[i].getText().toString());
        }
        return bytes;
    }

    @Override
    protected void setupTitle() {
        super.setupTitle();
        setTitleRes(R.string.wifi_settings);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_setting;
    }
}
