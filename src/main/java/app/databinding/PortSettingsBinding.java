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
 * buttons, four text fields, four labels, a progress bar and the root layout, which is a public
 * field here.
 */
public abstract class PortSettingsBinding extends ViewDataBinding {
  @NonNull
  public final net.selrivo.printdemo16.widget.spinner.NiceSpinner spinner;

  @NonNull
  public final net.selrivo.printdemo16.widget.spinner.NiceSpinner spinner2;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final EditText hostEditText;

  @NonNull
  public final EditText portEditText;

  @NonNull
  public final EditText deviceEditText;

  @NonNull
  public final EditText keyEditText;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RadioButton firstRadio;

  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final RadioButton secondRadio;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RadioButton thirdRadio;

  @NonNull
  public final TextView fourthLabel;

  /**
   * Parameter order differs from field declaration order, with spinner2 after secondLabel. The
   * four EditText parameters are adjacent, so swapping the host, port, device or key arguments
   * compiles but crosses the fields. Callers must follow this order.
   */
  protected PortSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      net.selrivo.printdemo16.widget.spinner.NiceSpinner spinner, RadioGroup radioGroup,
      EditText hostEditText, EditText portEditText, EditText deviceEditText, EditText keyEditText,
      LinearLayout rootLayout, RadioButton firstRadio, TextView firstLabel, TextView secondLabel,
      net.selrivo.printdemo16.widget.spinner.NiceSpinner spinner2, RadioButton secondRadio,
      TextView thirdLabel, ProgressBar progressBar, RadioButton thirdRadio,
      TextView fourthLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.spinner = spinner;
    this.radioGroup = radioGroup;
    this.hostEditText = hostEditText;
    this.portEditText = portEditText;
    this.deviceEditText = deviceEditText;
    this.keyEditText = keyEditText;
    this.rootLayout = rootLayout;
    this.firstRadio = firstRadio;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.spinner2 = spinner2;
    this.secondRadio = secondRadio;
    this.thirdLabel = thirdLabel;
    this.progressBar = progressBar;
    this.thirdRadio = thirdRadio;
    this.fourthLabel = fourthLabel;
  }
}
