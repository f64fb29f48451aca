package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.selrivo.printdemo16.widget.spinner.NiceSpinner;
import net.selrivo.printdemo18.R;

/**
 * Binding for the Wi-Fi settings layout: the address, mask and gateway fields, SSID, password and
 * key type. It has no variables, so binding only clears the flag.
 */
public class WifiSettingBinding extends ViewDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  // view ids mapped to their index in the bindings array
  static {
    sViewsWithIds.put(R.id.gateway1Et, 1);
    sViewsWithIds.put(R.id.gateway2Et, 2);
    sViewsWithIds.put(R.id.gateway3Et, 3);
    sViewsWithIds.put(R.id.gateway4Et, 4);
    sViewsWithIds.put(R.id.ip1Et, 5);
    sViewsWithIds.put(R.id.ip2Et, 6);
    sViewsWithIds.put(R.id.ip3Et, 7);
    sViewsWithIds.put(R.id.ip4Et, 8);
    sViewsWithIds.put(R.id.keyTypeNs, 9);
    sViewsWithIds.put(R.id.mask1Et, 10);
    sViewsWithIds.put(R.id.mask2Et, 11);
    sViewsWithIds.put(R.id.mask3Et, 12);
    sViewsWithIds.put(R.id.mask4Et, 13);
    sViewsWithIds.put(R.id.passwordEt, 14);
    sViewsWithIds.put(R.id.setWifiTv, 15);
    sViewsWithIds.put(R.id.ssidEt, 16);
  }
  @NonNull
  public final EditText gateway1Edit;

  @NonNull
  public final EditText gateway2Edit;

  @NonNull
  public final EditText gateway3Edit;

  @NonNull
  public final EditText gateway4Edit;

  @NonNull
  public final EditText ip1Edit;

  @NonNull
  public final EditText ip2Edit;

  @NonNull
  public final EditText ip3Edit;

  @NonNull
  public final EditText ip4Edit;

  @NonNull
  public final NiceSpinner keyTypeSpinner;

  @NonNull
  public final EditText mask1Edit;

  @NonNull
  public final EditText mask2Edit;

  @NonNull
  public final EditText mask3Edit;

  @NonNull
  public final EditText mask4Edit;

  @NonNull
  public final EditText passwordEdit;

  @NonNull
  public final TextView setWifiText;

  @NonNull
  public final EditText ssidEdit;

  @NonNull
  private final LinearLayout rootLayout;
  private long mDirtyFlags = -1L;

  public WifiSettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private WifiSettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    super(bindingComponent, root, 0);
    this.gateway1Edit = (EditText) bindings[1];
    this.gateway2Edit = (EditText) bindings[2];
    this.gateway3Edit = (EditText) bindings[3];
    this.gateway4Edit = (EditText) bindings[4];
    this.ip1Edit = (EditText) bindings[5];
    this.ip2Edit = (EditText) bindings[6];
    this.ip3Edit = (EditText) bindings[7];
    this.ip4Edit = (EditText) bindings[8];
    this.keyTypeSpinner = (NiceSpinner) bindings[9];
    this.mask1Edit = (EditText) bindings[10];
    this.mask2Edit = (EditText) bindings[11];
    this.mask3Edit = (EditText) bindings[12];
    this.mask4Edit = (EditText) bindings[13];
    this.passwordEdit = (EditText) bindings[14];
    this.setWifiText = (TextView) bindings[15];
    this.ssidEdit = (EditText) bindings[16];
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
