/*
 * Holds the controls of a settings form as public final fields. There are four RadioGroups and
 * eight RadioButtons named in yes/no or open/close pairs for cut, buzzer, Chinese mode and cash
 * box, plus NiceSpinners for character count and baud rate and one TextView. A subclass locates
 * them and passes them through the constructor, which stores them unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import net.selrivo.printdemo16.widget.spinner.NiceSpinner;

public abstract class SettingsBaseBinding extends ViewDataBinding {
  @NonNull
  public final NiceSpinner baudRateSpinner;

  @NonNull
  public final RadioButton boxNoRadio;

  @NonNull
  public final RadioButton boxYesRadio;

  @NonNull
  public final RadioButton buzzerCloseRadio;

  @NonNull
  public final RadioButton buzzerOpenRadio;

  /**
   * Groups and their buttons are separate fields, and this class does not link a button to its
   * group, so reading a choice means querying the group or the buttons directly.
   */
  @NonNull
  public final RadioGroup buzzerGroup;

  @NonNull
  public final RadioGroup cashBoxGroup;

  @NonNull
  public final NiceSpinner charNumSpinner;

  @NonNull
  public final RadioGroup chineseModelGroup;

  @NonNull
  public final RadioButton chineseNoRadio;

  @NonNull
  public final RadioButton chineseYesRadio;

  @NonNull
  public final RadioButton cutNoRadio;

  @NonNull
  public final RadioGroup cutGroup;

  @NonNull
  public final RadioButton cutYesRadio;

  @NonNull
  public final TextView settingsText;

  /**
   * Parameters follow field-name order, so the buttons and group of one setting are not adjacent.
   * With eight RadioButton parameters, a swapped pair compiles without error.
   */
  protected SettingsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NiceSpinner baudRateSpinner, RadioButton boxNoRadio, RadioButton boxYesRadio,
      RadioButton buzzerCloseRadio, RadioButton buzzerOpenRadio, RadioGroup buzzerGroup,
      RadioGroup cashBoxGroup, NiceSpinner charNumSpinner, RadioGroup chineseModelGroup,
      RadioButton chineseNoRadio, RadioButton chineseYesRadio, RadioButton cutNoRadio,
      RadioGroup cutGroup, RadioButton cutYesRadio, TextView settingsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baudRateSpinner = baudRateSpinner;
    this.boxNoRadio = boxNoRadio;
    this.boxYesRadio = boxYesRadio;
    this.buzzerCloseRadio = buzzerCloseRadio;
    this.buzzerOpenRadio = buzzerOpenRadio;
    this.buzzerGroup = buzzerGroup;
    this.cashBoxGroup = cashBoxGroup;
    this.charNumSpinner = charNumSpinner;
    this.chineseModelGroup = chineseModelGroup;
    this.chineseNoRadio = chineseNoRadio;
    this.chineseYesRadio = chineseYesRadio;
    this.cutNoRadio = cutNoRadio;
    this.cutGroup = cutGroup;
    this.cutYesRadio = cutYesRadio;
    this.settingsText = settingsText;
  }
}
