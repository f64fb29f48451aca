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
     * One watcher instance is shared by the twelve IP, mask and gateway fields. The six MAC fields
     * are not attached to it.
     */
    private final InputWatcher ipTextWatcher = new InputWatcher();

     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         bind.ip1Et.addTextChangedListener(ipTextWatcher);
        bind.ip2Et.addTextChangedListener(ipTextWatcher);
        bind.ip3Et.addTextChangedListener(ipTextWatcher);
        bind.ip4Et.addTextChangedListener(ipTextWatcher);
         bind.mask1Et.addTextChangedListener(ipTextWatcher);
        bind.mask2Et.addTextChangedListener(ipTextWatcher);
        bind.mask3Et.addTextChangedListener(ipTextWatcher);
        bind.mask4Et.addTextChangedListener(ipTextWatcher);
          bind.gateway1Et.addTextChangedListener(ipTextWatcher);
        bind.gateway2Et.addTextChangedListener(ipTextWatcher);
        bind.gateway3Et.addTextChangedListener(ipTextWatcher);
        bind.gateway4Et.addTextChangedListener(ipTextWatcher);
     }


      /**
       * Checks only that the fields are not empty. The parse and byte cast happen later in
       * ipBytes.
       */
      private boolean validateIps() {
        if (bind.ip1Et.getText().length() == 0 ||
                bind.ip2Et.getText().length() == 0 ||
                bind.ip3Et.getText().length() == 0 ||
                bind.ip4Et.getText().length() == 0) {
            UiHelper.showToastRes(R.string.ip_not_empty);
            return false;
        }
        return true;
    }
      private boolean validateMasks() {
        if (bind.mask1Et.getText().length() == 0 ||
                bind.mask2Et.getText().length() == 0 ||
                bind.mask3Et.getText().length() == 0 ||
                bind.mask4Et.getText().length() == 0) {
            UiHelper.showToastRes(R.string.mask_not_empty);
            return false;
        }
        return true;
    }
    /**
     * Call only after validateMasks succeeds, because parseInt throws NumberFormatException on
     * empty text.
     */
    private byte[] maskBytes() {
        byte[] maskBytes = new byte[4];
        maskBytes[0] = (byte) Integer.parseInt(bind.mask1Et.getText().toString());
        maskBytes[1] = (byte) Integer.parseInt(bind.mask2Et.getText().toString());
        maskBytes[2] = (byte) Integer.parseInt(bind.mask3Et.getText().toString());
        maskBytes[3] = (byte) Integer.parseInt(bind.mask4Et.getText().toString());
        return maskBytes;
    }

     private boolean validateGateways() {
        if (bind.gateway1Et.getText().length() == 0 ||
                bind.gateway2Et.getText().length() == 0 ||
                bind.gateway3Et.getText().length() == 0 ||
                bind.gateway4Et.getText().length() == 0) {
            UiHelper.showToastRes(R.string.gateway_not_empty);
            return false;
        }
        return true;
    }

    private byte[] gatewayBytes() {
        byte[] gatewayBytes = new byte[4];
        gatewayBytes[0] = (byte) Integer.parseInt(bind.gateway1Et.getText().toString());
        gatewayBytes[1] = (byte) Integer.parseInt(bind.gateway2Et.getText().toString());
        gatewayBytes[2] = (byte) Integer.parseInt(bind.gateway3Et.getText().toString());
        gatewayBytes[3] = (byte) Integer.parseInt(bind.gateway4Et.getText().toString());
        return gatewayBytes;
    }

    /**
     * Emptiness is checked before the hex test, so isHex only ever sees non-empty text. Each of
     * the six fields gets its own separate test.
     */
    private boolean validateMacs() {
        if (bind.mac1Et.getText().length() == 0 ||
                bind.mac2Et.getText().length() == 0 ||
                bind.mac3Et.getText().length() == 0 ||
                bind.mac4Et.getText().length() == 0 ||
                bind.mac5Et.getText().length() == 0 ||
                bind.mac6Et.getText().length() == 0) {
            UiHelper.showToastRes(R.string.mac_not_empty);
            return false;
        }
        if (!(HexUtils.isHex(bind.mac1Et.getText().toString()) &&
                HexUtils.isHex(bind.mac2Et.getText().toString()) &&
                HexUtils.isHex(bind.mac3Et.getText().toString()) &&
                HexUtils.isHex(bind.mac4Et.getText().toString()) &&
                HexUtils.isHex(bind.mac5Et.getText().toString()) &&
                HexUtils.isHex(bind.mac6Et.getText().toString()))) {
            UiHelper.showToastRes(R.string.mac_must_be_16);
            return false;
        }

        return true;
    }

    /**
     * The (byte) cast keeps the low 8 bits, so 200 is stored as -56 and still goes out as 0xC8.
     * The order is field 1 to field 4.
     */
    private byte[] ipBytes() {
        byte[] ipBytes = new byte[4];
        ipBytes[0] = (byte) Integer.parseInt(bind.ip1Et.getText().toString());
        ipBytes[1] = (byte) Integer.parseInt(bind.ip2Et.getText().toString());
        ipBytes[2] = (byte) Integer.parseInt(bind.ip3Et.getText().toString());
        ipBytes[3] = (byte) Integer.parseInt(bind.ip4Et.getText().toString());
        return ipBytes;
    }

    /**
     * Six bytes in field order 1–6. Call only after validateMacs succeeds.
     */
    private byte[] macBytes() {
        byte[] macBytes = new byte[6];
        macBytes[0] = HexUtils.hexToByte(bind.mac1Et.getText().toString());
        macBytes[1] = HexUtils.hexToByte(bind.mac2Et.getText().toString());
        macBytes[2] = HexUtils.hexToByte(bind.mac3Et.getText().toString());
        macBytes[3] = HexUtils.hexToByte(bind.mac4Et.getText().toString());
        macBytes[4] = HexUtils.hexToByte(bind.mac5Et.getText().toString());
        macBytes[5] = HexUtils.hexToByte(bind.mac6Et.getText().toString());
        return macBytes;
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
         // Each button uses a different PacketBuilder method, so swapping two of them changes the
         // command that is sent.
         bind.setIpText.setOnClickListener(v -> {
            if (validateIps()) {
                App.getInstance().sendDataList(PacketBuilder.buildRawPayloadAlt(ipBytes()));
            }
       });
        bind.setMaskText.setOnClickListener(v -> {
            if (validateMasks()) {
                App.getInstance().sendDataList(PacketBuilder.buildWrappedPayload(maskBytes()));
            }
        });
          bind.setGatewayText.setOnClickListener(v -> {
            if (validateGateways()) {
                App.getInstance().sendDataList(PacketBuilder.buildRawPayload(gatewayBytes()));
            }
        });
           // DHCP needs no validation, so the checkbox state is sent directly.
           bind.setDhcpText.setOnClickListener(v -> App.getInstance().sendDataList(PacketBuilder.emptyListForState(bind.dhcpCheckBox.isChecked())));
        bind.setMacText.setOnClickListener(v -> {
            if (validateMacs()) {
                App.getInstance().sendDataList(PacketBuilder.buildZeroTerminatedPayload(macBytes()));
            }
        });
        // && stops at the first failed check, so only that check's toast appears. The MAC is not
        // part of this combined command. The argument order is ip, mask, gateway, then the DHCP
        // flag.
        bind.setAllText.setOnClickListener(v -> {
            if (validateIps() && validateMasks() && validateGateways()) {
                App.getInstance().sendDataList(PacketBuilder.buildFlaggedPayload(
                        ipBytes(),
                        maskBytes(),
                        gatewayBytes(),
                        bind.dhcpCheckBox.isChecked()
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
