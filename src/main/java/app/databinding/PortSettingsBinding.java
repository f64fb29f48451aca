package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Typed references for the port settings screen: two spinners, a radio group with three radio
 * buttons, four address fields in their row layout, four labels and a progress bar.
 */
public abstract class PortSettingsBinding extends ViewDataBinding {
  @NonNull
  public final net.selrivo.printdemo16.widget.spinner.NiceSpinner baudRateSpinner;

  @NonNull
  public final net.selrivo.printdemo16.widget.spinner.NiceSpinner serialPortSpinner;

  @NonNull
  public final RadioGroup connectGroup;

  @NonNull
  public final EditText ip1Edit;

  @NonNull
  public final EditText ip2Edit;

  @NonNull
  public final EditText ip3Edit;

  @NonNull
  public final EditText ip4Edit;

  @NonNull
  public final LinearLayout ipLayout;

  @NonNull
  public final RadioButton netRadio;

  @NonNull
  public final TextView openFileText;

  @NonNull
  public final TextView pathText;

  @NonNull
  public final RadioButton serialRadio;

  @NonNull
  public final TextView startText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RadioButton usbRadio;

  @NonNull
  public final TextView usbText;

  /**
   * Parameter order differs from field declaration order, with serialPortSpinner after pathText. The
   * four EditText parameters are adjacent, so swapping two of the address arguments
   * compiles but crosses the fields. Callers must follow this order.
   */
  protected PortSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      net.selrivo.printdemo16.widget.spinner.NiceSpinner baudRateSpinner, RadioGroup connectGroup,
      EditText ip1Edit, EditText ip2Edit, EditText ip3Edit, EditText ip4Edit,
      LinearLayout ipLayout, RadioButton netRadio, TextView openFileText, TextView pathText,
      net.selrivo.printdemo16.widget.spinner.NiceSpinner serialPortSpinner, RadioButton serialRadio,
      TextView startText, ProgressBar progressBar, RadioButton usbRadio,
      TextView usbText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baudRateSpinner = baudRateSpinner;
    this.connectGroup = connectGroup;
    this.ip1Edit = ip1Edit;
    this.ip2Edit = ip2Edit;
    this.ip3Edit = ip3Edit;
    this.ip4Edit = ip4Edit;
    this.ipLayout = ipLayout;
    this.netRadio = netRadio;
    this.openFileText = openFileText;
    this.pathText = pathText;
    this.serialPortSpinner = serialPortSpinner;
    this.serialRadio = serialRadio;
    this.startText = startText;
    this.progressBar = progressBar;
    this.usbRadio = usbRadio;
    this.usbText = usbText;
  }
}
