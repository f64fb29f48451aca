/*
 * Network settings screen: separate buttons send the IP address, subnet mask, gateway, DHCP flag
 * or MAC address to the printer, and a combined button sends IP, mask, gateway and DHCP together.
 * Each button except DHCP first runs the matching validate method, which shows a toast and returns
 * false when a field fails, and only then calls the byte builder that parses the fields and passes
 * the array to PacketBuilder. Every command goes out through the shared App instance.
 */
package net.selrivo.printdemo16.ui.setting;

import android.os.Bundle;

import base.BaseActivity;

import app.databinding.NetworkBaseBinding;

import net.selrivo.printdemo16.App;
import net.selrivo.printdemo18.R;

import app.printer.HexUtils;
import app.printer.InputWatcher;
import app.printer.PacketBuilder;
import app.printer.UiHelper;

public final class NetSettingActivity extends BaseActivity<NetworkBaseBinding> {

    /**
     * One watcher instance is shared by all twelve IP, mask and gateway fields; the six MAC fields
     * get no watcher.
     */
    private final InputWatcher ipTextWatcher = new InputWatcher();

     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         binding.ip1Edit.addTextChangedListener(ipTextWatcher);
        binding.ip2Edit.addTextChangedListener(ipTextWatcher);
        binding.ip3Edit.addTextChangedListener(ipTextWatcher);
        binding.ip4Edit.addTextChangedListener(ipTextWatcher);
         binding.mask1Edit.addTextChangedListener(ipTextWatcher);
        binding.mask2Edit.addTextChangedListener(ipTextWatcher);
        binding.mask3Edit.addTextChangedListener(ipTextWatcher);
        binding.mask4Edit.addTextChangedListener(ipTextWatcher);
          binding.gateway1Edit.addTextChangedListener(ipTextWatcher);
        binding.gateway2Edit.addTextChangedListener(ipTextWatcher);
        binding.gateway3Edit.addTextChangedListener(ipTextWatcher);
        binding.gateway4Edit.addTextChangedListener(ipTextWatcher);
     }


      /**
       * Checks only that each of the four octet fields has text; it does not check the numeric
       * range.
       */
      private boolean validateIps() {
        if (binding.ip1Edit.getText().length() == 0 ||
                binding.ip2Edit.getText().length() == 0 ||
                binding.ip3Edit.getText().length() == 0 ||
                binding.ip4Edit.getText().length() == 0) {
            UiHelper.showToastRes(R.string.ip_not_empty);
            return false;
        }
        return true;
    }
      private boolean validateMasks() {
        if (binding.mask1Edit.getText().length() == 0 ||
                binding.mask2Edit.getText().length() == 0 ||
                binding.mask3Edit.getText().length() == 0 ||
                binding.mask4Edit.getText().length() == 0) {
            UiHelper.showToastRes(R.string.mask_not_empty);
            return false;
        }
        return true;
    }
    /**
     * Parses each field as a decimal int and keeps its low 8 bits, so 255 becomes the byte 0xFF
     * (-1 in Java); call only after validateMasks succeeds, since parseInt throws on empty text.
     */
    private byte[] maskBytes() {
        byte[] maskBytes = new byte[4];
        maskBytes[0] = (byte) Integer.parseInt(binding.mask1Edit.getText().toString());
        maskBytes[1] = (byte) Integer.parseInt(binding.mask2Edit.getText().toString());
        maskBytes[2] = (byte) Integer.parseInt(binding.mask3Edit.getText().toString());
        maskBytes[3] = (byte) Integer.parseInt(binding.mask4Edit.getText().toString());
        return maskBytes;
    }

     /**
      * Same empty-field check as validateIps, for the gateway, with its own toast.
      */
     private boolean validateGateways() {
        if (binding.gateway1Edit.getText().length() == 0 ||
                binding.gateway2Edit.getText().length() == 0 ||
                binding.gateway3Edit.getText().length() == 0 ||
                binding.gateway4Edit.getText().length() == 0) {
            UiHelper.showToastRes(R.string.gateway_not_empty);
            return false;
        }
        return true;
    }

    private byte[] gatewayBytes() {
        byte[] gatewayBytes = new byte[4];
        gatewayBytes[0] = (byte) Integer.parseInt(binding.gateway1Edit.getText().toString());
        gatewayBytes[1] = (byte) Integer.parseInt(binding.gateway2Edit.getText().toString());
        gatewayBytes[2] = (byte) Integer.parseInt(binding.gateway3Edit.getText().toString());
        gatewayBytes[3] = (byte) Integer.parseInt(binding.gateway4Edit.getText().toString());
        return gatewayBytes;
    }

    /**
     * Two passes with separate toasts: first all six fields must have text, then all must pass
     * HexUtils.isHex; each && chain stops at the first failing field.
     */
    private boolean validateMacs() {
        if (binding.mac1Edit.getText().length() == 0 ||
                binding.mac2Edit.getText().length() == 0 ||
                binding.mac3Edit.getText().length() == 0 ||
                binding.mac4Edit.getText().length() == 0 ||
                binding.mac5Edit.getText().length() == 0 ||
                binding.mac6Edit.getText().length() == 0) {
            UiHelper.showToastRes(R.string.mac_not_empty);
            return false;
        }
        if (!(HexUtils.isHex(binding.mac1Edit.getText().toString()) &&
                HexUtils.isHex(binding.mac2Edit.getText().toString()) &&
                HexUtils.isHex(binding.mac3Edit.getText().toString()) &&
                HexUtils.isHex(binding.mac4Edit.getText().toString()) &&
                HexUtils.isHex(binding.mac5Edit.getText().toString()) &&
                HexUtils.isHex(binding.mac6Edit.getText().toString()))) {
            UiHelper.showToastRes(R.string.mac_must_be_16);
            return false;
        }

        return true;
    }

    /**
     * Same parsing as maskBytes; index 0 holds ip1Edit through index 3 holding ip4Edit.
     */
    private byte[] ipBytes() {
        byte[] ipBytes = new byte[4];
        ipBytes[0] = (byte) Integer.parseInt(binding.ip1Edit.getText().toString());
        ipBytes[1] = (byte) Integer.parseInt(binding.ip2Edit.getText().toString());
        ipBytes[2] = (byte) Integer.parseInt(binding.ip3Edit.getText().toString());
        ipBytes[3] = (byte) Integer.parseInt(binding.ip4Edit.getText().toString());
        return ipBytes;
    }

    /**
     * Converts each of the six fields with HexUtils.hexToByte into a six-byte array in field
     * order; run only after validateMacs has passed.
     */
    private byte[] macBytes() {
        byte[] macBytes = new byte[6];
        macBytes[0] = HexUtils.hexToByte(binding.mac1Edit.getText().toString());
        macBytes[1] = HexUtils.hexToByte(binding.mac2Edit.getText().toString());
        macBytes[2] = HexUtils.hexToByte(binding.mac3Edit.getText().toString());
        macBytes[3] = HexUtils.hexToByte(binding.mac4Edit.getText().toString());
        macBytes[4] = HexUtils.hexToByte(binding.mac5Edit.getText().toString());
        macBytes[5] = HexUtils.hexToByte(binding.mac6Edit.getText().toString());
        return macBytes;
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
         // Each button validates before building bytes, so an empty field yields a toast instead
         // of a parse exception, and nothing is sent.
         binding.setIpText.setOnClickListener(v -> {
            if (validateIps()) {
                App.getInstance().sendDataList(PacketBuilder.buildIpCommand(ipBytes()));
            }
       });
        binding.setMaskText.setOnClickListener(v -> {
            if (validateMasks()) {
                App.getInstance().sendDataList(PacketBuilder.buildMaskCommand(maskBytes()));
            }
        });
          binding.setGatewayText.setOnClickListener(v -> {
            if (validateGateways()) {
                App.getInstance().sendDataList(PacketBuilder.buildGatewayCommand(gatewayBytes()));
            }
        });
           // DHCP needs no validation: it sends the check box state directly.
           binding.setDhcpText.setOnClickListener(v -> App.getInstance().sendDataList(PacketBuilder.buildDhcpCommand(binding.dhcpCheckBox.isChecked())));
        binding.setMacText.setOnClickListener(v -> {
            if (validateMacs()) {
                App.getInstance().sendDataList(PacketBuilder.buildMacCommand(macBytes()));
            }
        });
        // The combined command leaves out the MAC.
        binding.setAllText.setOnClickListener(v -> {
            // Short-circuit order means only the first failing group's toast appears, e.g. with an
            // empty IP field the mask and gateway are not checked.
            if (validateIps() && validateMasks() && validateGateways()) {
                App.getInstance().sendDataList(PacketBuilder.buildNetworkCommand(
                        ipBytes(),
                        maskBytes(),
                        gatewayBytes(),
                        binding.dhcpCheckBox.isChecked()
                ));
            }
        });
    }

    @Override
    protected void setupTitle() {
        super.setupTitle();
        setTitleRes(R.string.network_settings);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_net_setting;
    }

}
