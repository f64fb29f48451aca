/*
 * Binds a settings layout rooted in a LinearLayout to three TextView fields, and writes no values
 * to the views. The public constructor lets mapBindings collect the views by id, and the private
 * one passes them up and tags the root. mDirtyFlags records whether a rebind is pending:
 * invalidateAll sets it and schedules a rebind, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.selrivo.printdemo18.R;

public class ConnectionSettingsBinding extends ConnectionSettingsBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  // view ids mapped to their index in the bindings array
  static {
    sViewsWithIds.put(R.id.bluetoothSettingsTv, 1);
    sViewsWithIds.put(R.id.networkSettingsTv, 2);
    sViewsWithIds.put(R.id.wifiSettingTv, 3);
  }
  @NonNull
  private final LinearLayout rootLayout;
  private long mDirtyFlags = -1L;

  public ConnectionSettingsBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ConnectionSettingsBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root, @NonNull Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // Set under the lock because executeBindings clears it under the same lock; requestRebind
        // runs only after the lock is released.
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
