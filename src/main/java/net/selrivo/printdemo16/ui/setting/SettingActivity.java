/*
 * General printer settings screen whose spinners each send one printer command as soon as an item
 * is selected. onCreate styles the seven spinners, fills the density and code page lists with
 * labelled items, attaches a listener to each spinner that maps the selected position to a command
 * argument, and then sets the starting positions of three spinners.
 */
package net.selrivo.printdemo16.ui.setting;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;

import app.databinding.PaperSettingsBinding;

import net.selrivo.printdemo16.App;
import net.selrivo.printdemo18.R;

import app.printer.PacketBuilder;
import app.printer.UiHelper;

public final class SettingActivity extends BaseActivity<PaperSettingsBinding> {
    /**
     * Density levels 1 to 8 in spinner order, so position 0 sends 1 and the default position 4
     * sends 5.
     */
    private final byte[] densityValues = {
            1,
            2,
            3,
            4,
            5,
            6,
            7,
            8,
    };

     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 这里生成列表并应用样式。
        UiHelper.styleSpinner(binding.printDensitySpinner);
        UiHelper.styleSpinner(binding.notPaperSpinner);
        UiHelper.styleSpinner(binding.cutterTipsSpinner);
        UiHelper.styleSpinner(binding.languageSpinner);
        UiHelper.styleSpinner(binding.defaultCodePageSpinner);
        UiHelper.styleSpinner(binding.powerOnSpinner);
        UiHelper.styleSpinner(binding.switchEffectiveSpinner);
        // 打印浓度下拉项。
        List<String> densityItems = new ArrayList<>();
        String densityLabel = getString(R.string.print_density);
        // Each item is the label text followed by the level, e.g. the label plus "3" for the third
        // entry.
        for (byte d : densityValues) {
            densityItems.add(densityLabel + d);
        }
        binding.printDensitySpinner.attachDataSource(densityItems);

        // 默认代码页下拉项，共 256 页。
        var codePageText = getString(R.string.default_code_page);
        List<String> codePageItems = new ArrayList<>();
        // Position equals code page number, which the listener below relies on when it sends the
        // position directly, e.g. item 37 selects page 37.
        for (int i = 0; i < 256; i++) {
            codePageItems.add(String.format("%s%d", codePageText, i));
        }
        binding.defaultCodePageSpinner.attachDataSource(codePageItems);

         // 为所有下拉设置监听器，根据用户选择发送对应指令。
        binding.printDensitySpinner.setOnSpinnerItemSelectedListener((parent, view, position, id) ->
                App.getInstance().sendDataList(PacketBuilder.buildDensityCommand(densityValues[position])));

        // For this and the cutter tips spinner, position 0 maps to true and every other position
        // to false.
        binding.notPaperSpinner.setOnSpinnerItemSelectedListener((parent, view, position, id) ->
                App.getInstance().sendDataList(PacketBuilder.buildPaperDetectCommand(position == 0)));

        binding.cutterTipsSpinner.setOnSpinnerItemSelectedListener((parent, view, position, id) ->
                App.getInstance().sendDataList(PacketBuilder.buildCutterTipsCommand(position == 0)));

        binding.languageSpinner.setOnSpinnerItemSelectedListener((parent, view, position, id) ->
                App.getInstance().sendDataList(PacketBuilder.buildLanguageCommand(position)));

        binding.defaultCodePageSpinner.setOnSpinnerItemSelectedListener((parent, view, position, id) ->
                App.getInstance().sendDataList(PacketBuilder.buildCodePageCommand(position)));

        // Here the mapping differs: true only for position 1.
        binding.powerOnSpinner.setOnSpinnerItemSelectedListener((parent, view, position, id) ->
                App.getInstance().sendDataList(PacketBuilder.buildPowerOnSelfTestCommand(position == 1)));

        // Position 0 sends 1 and any other position sends 0.
        binding.switchEffectiveSpinner.setOnSpinnerItemSelectedListener((parent, view, position, id) ->
                App.getInstance().sendDataList(PacketBuilder.buildSwitchEffectiveCommand(position == 0 ? 1 : 0)));
  // 设置初始选中项。
        binding.printDensitySpinner.setSelectedIndex(4);
        // The paper and cutter tips spinners start at position 1, which their listeners map to
        // false.
        binding.notPaperSpinner.setSelectedIndex(1);
        binding.cutterTipsSpinner.setSelectedIndex(1);
    }

    @Override
    protected void setupTitle() {
        super.setupTitle();
        setTitleRes(R.string.general_settings);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

 
}
