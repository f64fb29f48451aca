package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.selrivo.printdemo16.widget.spinner.NiceSpinner;
import net.selrivo.printdemo18.R;

/**
 * Concrete binding for the firmware update layout; slots follow PortSettingsBinding's parameter
 * order. It has no variables, so binding only clears the flag.
 */
public class UpdateBinding extends PortSettingsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  // view ids mapped to their index in the bindings array
  static {
    sViewsWithIds.put(R.id.baudRateNs, 1);
    sViewsWithIds.put(R.id.connectRg, 2);
    sViewsWithIds.put(R.id.ip1Et, 3);
    sViewsWithIds.put(R.id.ip2Et, 4);
    sViewsWithIds.put(R.id.ip3Et, 5);
    sViewsWithIds.put(R.id.ip4Et, 6);
    sViewsWithIds.put(R.id.ipLayout, 7);
    sViewsWithIds.put(R.id.netRb, 8);
    sViewsWithIds.put(R.id.openFileTv, 9);
    sViewsWithIds.put(R.id.pathTv, 10);
    sViewsWithIds.put(R.id.serialNs, 11);
    sViewsWithIds.put(R.id.serialRb, 12);
    sViewsWithIds.put(R.id.startTv, 13);
    sViewsWithIds.put(R.id.updatePb, 14);
    sViewsWithIds.put(R.id.usbRb, 15);
    sViewsWithIds.put(R.id.usbTv, 16);
  }
  @NonNull
  private final LinearLayout rootLayout;
  private long mDirtyFlags = -1L;

  public UpdateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private UpdateBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    super(bindingComponent, root, 0, (NiceSpinner) bindings[1], (RadioGroup) bindings[2],
        (EditText) bindings[3], (EditText) bindings[4], (EditText) bindings[5], (EditText) bindings[6],
        (LinearLayout) bindings[7], (RadioButton) bindings[8], (TextView) bindings[9],
        (TextView) bindings[10], (NiceSpinner) bindings[11], (RadioButton) bindings[12],
        (TextView) bindings[13], (ProgressBar) bindings[14], (RadioButton) bindings[15],
        (TextView) bindings[16]);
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
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
