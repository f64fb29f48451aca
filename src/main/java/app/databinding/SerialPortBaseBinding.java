/*
 * Exposes the views of a serial port screen as public final fields. These include NiceSpinners for
 * serial port and baud rate, an AppCompatSpinner inside a LinearLayout, an address EditText with
 * its label, and connect and disconnect views. They also include pos58, tsc80, pinter76 and other
 * choices, several setting and test entries, and a title typed only as View. A subclass finds all
 * twenty-four views and passes them through the constructor, which stores each unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.ViewDataBinding;

import net.selrivo.printdemo16.widget.spinner.NiceSpinner;

public abstract class SerialPortBaseBinding extends ViewDataBinding {
  @NonNull
  public final NiceSpinner baudRateSpinner;

  @NonNull
  public final TextView otherButtonText;

  @NonNull
  public final TextView pos58ButtonText;

  @NonNull
  public final TextView tsc80ButtonText;

  /**
   * connectButton and disconnectButton are typed TextView, not Button, so only TextView methods
   * are available on them without a cast.
   */
  @NonNull
  public final TextView connectButton;

  @NonNull
  public final TextView disconnectButton;

  @NonNull
  public final TextView dpiSettingText;

  @NonNull
  public final EditText addressEdit;

  @NonNull
  public final TextView fwwUpdateText;

  @NonNull
  public final TextView generalSettingsText;

  @NonNull
  public final TextView interfaceSettingsText;

  @NonNull
  public final LinearLayout portLayout;

  @NonNull
  public final TextView otherSettingsText;

  @NonNull
  public final TextView pinter76Text;

  @NonNull
  public final TextView printSelfText;

  @NonNull
  public final TextView restartPrinterText;

  @NonNull
  public final TextView restoreFactoryText;

  @NonNull
  public final NiceSpinner serialPortSpinner;

  @NonNull
  public final AppCompatSpinner portSpinner;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView test58Text;

  @NonNull
  public final TextView test80Text;

  /**
   * Typed as View, so a caller must cast to use anything layout-specific.
   */
  @NonNull
  public final View titleLayout;

  @NonNull
  public final TextView addressText;

  /**
   * Parameters follow the field declaration order. Most are TextView, so two swapped views compile
   * without error and land in the wrong fields.
   */
  protected SerialPortBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NiceSpinner baudRateSpinner, TextView otherButtonText, TextView pos58ButtonText,
      TextView tsc80ButtonText, TextView connectButton, TextView disconnectButton,
      TextView dpiSettingText, EditText addressEdit, TextView fwwUpdateText,
      TextView generalSettingsText, TextView interfaceSettingsText, LinearLayout portLayout,
      TextView otherSettingsText, TextView pinter76Text, TextView printSelfText,
      TextView restartPrinterText, TextView restoreFactoryText, NiceSpinner serialPortSpinner,
      AppCompatSpinner portSpinner, TextView statusText, TextView test58Text, TextView test80Text,
      View titleLayout, TextView addressText) {
    // _localFieldCount is passed to ViewDataBinding, which sizes its table of observed fields from
    // it.
    super(_bindingComponent, _root, _localFieldCount);
    this.baudRateSpinner = baudRateSpinner;
    this.otherButtonText = otherButtonText;
    this.pos58ButtonText = pos58ButtonText;
    this.tsc80ButtonText = tsc80ButtonText;
    this.connectButton = connectButton;
    this.disconnectButton = disconnectButton;
    this.dpiSettingText = dpiSettingText;
    this.addressEdit = addressEdit;
    this.fwwUpdateText = fwwUpdateText;
    this.generalSettingsText = generalSettingsText;
    this.interfaceSettingsText = interfaceSettingsText;
    this.portLayout = portLayout;
    this.otherSettingsText = otherSettingsText;
    this.pinter76Text = pinter76Text;
    this.printSelfText = printSelfText;
    this.restartPrinterText = restartPrinterText;
    this.restoreFactoryText = restoreFactoryText;
    this.serialPortSpinner = serialPortSpinner;
    this.portSpinner = portSpinner;
    this.statusText = statusText;
    this.test58Text = test58Text;
    this.test80Text = test80Text;
    this.titleLayout = titleLayout;
    this.addressText = addressText;
  }
}
