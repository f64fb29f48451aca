/*
 * Binds the settings layout to fifteen views found by id, with the root LinearLayout at slot 0 of
 * a 16-slot array. The private constructor reorders the mapped views into the base class's
 * field-name order, tags the root and calls invalidateAll. The only later state change is the
 * dirty flag, which executeBindings clears without writing to any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.selrivo.printdemo16.widget.spinner.NiceSpinner;
import net.selrivo.printdemo18.R;

public class SettingsBinding extends SettingsBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  // view ids mapped to their index in the bindings array
  static {
    // Each group's slot comes just before its buttons. For example, cutRg is at 1, with cutYesRb
    // and cutNoRb at 2 and 3; baudRateNs is 14 and settingTv is 15.
    sViewsWithIds.put(R.id.cutRg, 1);
    sViewsWithIds.put(R.id.cutYesRb, 2);
    sViewsWithIds.put(R.id.cutNoRb, 3);
    sViewsWithIds.put(R.id.buzzerRg, 4);
    sViewsWithIds.put(R.id.buzzerOpenRb, 5);
    sViewsWithIds.put(R.id.buzzerCloseRb, 6);
    sViewsWithIds.put(R.id.chineseModelRg, 7);
    sViewsWithIds.put(R.id.chineseYesRb, 8);
    sViewsWithIds.put(R.id.chineseNoRb, 9);
    sViewsWithIds.put(R.id.charNumNs, 10);
    sViewsWithIds.put(R.id.cashBoxRg, 11);
    sViewsWithIds.put(R.id.boxYesRb, 12);
    sViewsWithIds.put(R.id.boxNoRb, 13);
    sViewsWithIds.put(R.id.baudRateNs, 14);
    sViewsWithIds.put(R.id.settingTv, 15);
  }
  @NonNull
  private final LinearLayout rootLayout;
  private long mDirtyFlags = -1L;

  public SettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private SettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    // Example: the first argument, baudRateSpinner, is slot 14. boxNoRadio and boxYesRadio follow
    // as slots 13 and 12, and settingsText, last, is slot 15 from settingTv. Slots 10 and 14 must
    // hold NiceSpinner views, or the cast throws ClassCastException.
    super(bindingComponent, root, 0, (NiceSpinner) bindings[14], (RadioButton) bindings[13], (RadioButton) bindings[12], (RadioButton) bindings[6], (RadioButton) bindings[5], (RadioGroup) bindings[4], (RadioGroup) bindings[11], (NiceSpinner) bindings[10], (RadioGroup) bindings[7], (RadioButton) bindings[9], (RadioButton) bindings[8], (RadioButton) bindings[3], (RadioGroup) bindings[1], (RadioButton) bindings[2], (TextView) bindings[15]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns true for every id without storing the value.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flag is all a rebind does here.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
