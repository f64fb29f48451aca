/*
 * Gives typed, non-null access to twenty-six views of one layout: three alignment RadioButtons,
 * five CheckBoxes, two NiceSpinner views and sixteen TextViews. Each field is final and set once
 * in the protected constructor, so the set of views stays fixed for the life of the binding. A
 * subclass resolves the views and passes them in.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LabelPrintBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton alignCenterRadio;

  @NonNull
  public final RadioButton alignLeftRadio;

  @NonNull
  public final RadioButton alignRightRadio;

  @NonNull
  public final CheckBox boldCheck;

  @NonNull
  public final TextView cashBoxCheckLabel;

  @NonNull
  public final TextView cutPaperLabel;

  @NonNull
  public final CheckBox fontBCheck;

  @NonNull
  public final net.selrivo.printdemo16.widget.spinner.NiceSpinner heightSpinner;

  @NonNull
  public final TextView lineFeedLabel;

  @NonNull
  public final TextView nvDownloadLabel;

  @NonNull
  public final TextView nvPrintLabel;

  @NonNull
  public final TextView openCashBoxLabel;

  @NonNull
  public final TextView pageModeLabel;

  @NonNull
  public final TextView printBarLabel;

  @NonNull
  public final TextView printBp2Label;

  @NonNull
  public final TextView printBpLabel;

  @NonNull
  public final TextView printQrCodeLabel;

  @NonNull
  public final TextView printStringLabel;

  @NonNull
  public final TextView printTextLabel;

  @NonNull
  public final TextView printerCheckLabel;

  @NonNull
  public final TextView printerStatusLabel;

  @NonNull
  public final CheckBox reverseCheck;

  @NonNull
  public final TextView setPrintingAreaLabel;

  @NonNull
  public final CheckBox underlineBCheck;

  @NonNull
  public final CheckBox underlineCheck;

  @NonNull
  public final net.selrivo.printdemo16.widget.spinner.NiceSpinner widthSpinner;

  /**
   * Parameters run in the same order as the fields, and several same-typed runs sit next to each
   * other: the three RadioButtons, thirteen TextViews from lineFeedLabel to printerStatusLabel,
   * and underlineBCheck with underlineCheck. Swapping two arguments within a run compiles yet
   * binds the wrong view, so a caller must match this order exactly, for example printBp2Label
   * before printBpLabel. The two NiceSpinner parameters are heightSpinner, eighth, and
   * widthSpinner, last.
   */
  protected LabelPrintBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton alignCenterRadio, RadioButton alignLeftRadio, RadioButton alignRightRadio,
      CheckBox boldCheck, TextView cashBoxCheckLabel, TextView cutPaperLabel, CheckBox fontBCheck,
      net.selrivo.printdemo16.widget.spinner.NiceSpinner heightSpinner, TextView lineFeedLabel,
      TextView nvDownloadLabel, TextView nvPrintLabel, TextView openCashBoxLabel,
      TextView pageModeLabel, TextView printBarLabel, TextView printBp2Label, TextView printBpLabel,
      TextView printQrCodeLabel, TextView printStringLabel, TextView printTextLabel,
      TextView printerCheckLabel, TextView printerStatusLabel, CheckBox reverseCheck,
      TextView setPrintingAreaLabel, CheckBox underlineBCheck, CheckBox underlineCheck,
      net.selrivo.printdemo16.widget.spinner.NiceSpinner widthSpinner) {
    // _localFieldCount is handed to ViewDataBinding unchanged. It sizes the base class's tracking
    // of observable fields, and the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.alignCenterRadio = alignCenterRadio;
    this.alignLeftRadio = alignLeftRadio;
    this.alignRightRadio = alignRightRadio;
    this.boldCheck = boldCheck;
    this.cashBoxCheckLabel = cashBoxCheckLabel;
    this.cutPaperLabel = cutPaperLabel;
    this.fontBCheck = fontBCheck;
    this.heightSpinner = heightSpinner;
    this.lineFeedLabel = lineFeedLabel;
    this.nvDownloadLabel = nvDownloadLabel;
    this.nvPrintLabel = nvPrintLabel;
    this.openCashBoxLabel = openCashBoxLabel;
    this.pageModeLabel = pageModeLabel;
    this.printBarLabel = printBarLabel;
    this.printBp2Label = printBp2Label;
    this.printBpLabel = printBpLabel;
    this.printQrCodeLabel = printQrCodeLabel;
    this.printStringLabel = printStringLabel;
    this.printTextLabel = printTextLabel;
    this.printerCheckLabel = printerCheckLabel;
    this.printerStatusLabel = printerStatusLabel;
    this.reverseCheck = reverseCheck;
    this.setPrintingAreaLabel = setPrintingAreaLabel;
    this.underlineBCheck = underlineBCheck;
    this.underlineCheck = underlineCheck;
    this.widthSpinner = widthSpinner;
  }
}
