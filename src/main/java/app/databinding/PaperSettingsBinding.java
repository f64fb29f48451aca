/*
 * Holds final, non-null references to seven NiceSpinner views of one layout, each set once by the
 * protected constructor, so callers reach the spinners through fields instead of id lookups.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PaperSettingsBinding extends ViewDataBinding {
  @NonNull
  public final net.selrivo.printdemo16.widget.spinner.NiceSpinner cutterTipsSpinner;

  @NonNull
  public final net.selrivo.printdemo16.widget.spinner.NiceSpinner defaultCodePageSpinner;

  @NonNull
  public final net.selrivo.printdemo16.widget.spinner.NiceSpinner languageSpinner;

  @NonNull
  public final net.selrivo.printdemo16.widget.spinner.NiceSpinner notPaperSpinner;

  @NonNull
  public final net.selrivo.printdemo16.widget.spinner.NiceSpinner powerOnSpinner;

  @NonNull
  public final net.selrivo.printdemo16.widget.spinner.NiceSpinner printDensitySpinner;

  @NonNull
  public final net.selrivo.printdemo16.widget.spinner.NiceSpinner switchEffectiveSpinner;

  /**
   * All seven parameters share one type, so any two swapped arguments compile but bind the wrong
   * spinner. Arguments must follow this order, which matches the field order from
   * cutterTipsSpinner to switchEffectiveSpinner.
   */
  protected PaperSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      net.selrivo.printdemo16.widget.spinner.NiceSpinner cutterTipsSpinner,
      net.selrivo.printdemo16.widget.spinner.NiceSpinner defaultCodePageSpinner,
      net.selrivo.printdemo16.widget.spinner.NiceSpinner languageSpinner,
      net.selrivo.printdemo16.widget.spinner.NiceSpinner notPaperSpinner,
      net.selrivo.printdemo16.widget.spinner.NiceSpinner powerOnSpinner,
      net.selrivo.printdemo16.widget.spinner.NiceSpinner printDensitySpinner,
      net.selrivo.printdemo16.widget.spinner.NiceSpinner switchEffectiveSpinner) {
    // The local field count reaches the base class unchanged, and the subclass passes 0 because it
    // observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.cutterTipsSpinner = cutterTipsSpinner;
    this.defaultCodePageSpinner = defaultCodePageSpinner;
    this.languageSpinner = languageSpinner;
    this.notPaperSpinner = notPaperSpinner;
    this.powerOnSpinner = powerOnSpinner;
    this.printDensitySpinner = printDensitySpinner;
    this.switchEffectiveSpinner = switchEffectiveSpinner;
  }
}
