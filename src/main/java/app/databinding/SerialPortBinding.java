/*
 * Binds the serial port layout. mapBindings places twenty-four views found by id into a 25-slot
 * array with the root LinearLayout at slot 0, and the private constructor reorders them into the
 * base class's parameter order. The binding writes no values to the views. invalidateAll raises a
 * dirty flag and schedules a rebind, and executeBindings only lowers it again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.selrivo.printdemo16.widget.spinner.NiceSpinner;
import net.selrivo.printdemo18.R;

public class SerialPortBinding extends SerialPortBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  // view ids mapped to their index in the bindings array
  static {
    // Slots follow the layout from titleLayout at 1 to statusTv at 24; changing a slot means
    // changing the matching cast in the constructor too.
    sViewsWithIds.put(R.id.titleLayout, 1);
    sViewsWithIds.put(R.id.ll_Port, 2);
    sViewsWithIds.put(R.id.sp_port, 3);
    sViewsWithIds.put(R.id.tv_address, 4);
    sViewsWithIds.put(R.id.et_address, 5);
    sViewsWithIds.put(R.id.serialPortNs, 6);
    sViewsWithIds.put(R.id.baudRateNs, 7);
    sViewsWithIds.put(R.id.connect, 8);
    sViewsWithIds.put(R.id.disconnect, 9);
    sViewsWithIds.put(R.id.bt_pos58, 10);
    sViewsWithIds.put(R.id.bt_tsc80, 11);
    sViewsWithIds.put(R.id.pinter76Tv, 12);
    sViewsWithIds.put(R.id.bt_other, 13);
    sViewsWithIds.put(R.id.generalSettingsTv, 14);
    sViewsWithIds.put(R.id.dpiSettingTv, 15);
    sViewsWithIds.put(R.id.interfaceSettingsTv, 16);
    sViewsWithIds.put(R.id.otherSettingsTv, 17);
    sViewsWithIds.put(R.id.test58Tv, 18);
    sViewsWithIds.put(R.id.test80Tv, 19);
    sViewsWithIds.put(R.id.fwwUpdateTv, 20);
    sViewsWithIds.put(R.id.restoreFactoryTv, 21);
    sViewsWithIds.put(R.id.restartPrinterTv, 22);
    sViewsWithIds.put(R.id.printSelfTv, 23);
    sViewsWithIds.put(R.id.statusTv, 24);
  }
  @NonNull
  private final LinearLayout rootLayout;
  private long mDirtyFlags = -1L;

  public SerialPortBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 25 is the highest slot, 24, plus one.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
  }
  private SerialPortBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    // The casts set each slot's required type: slots 6 and 7 must be NiceSpinner, 3 an
    // AppCompatSpinner, 2 a LinearLayout and 5 an EditText, or construction throws
    // ClassCastException. Example of the reorder: baudRateSpinner, the first argument, is slot 7
    // from baudRateNs, while serialPortSpinner, slot 6, comes eighteenth. The view with id
    // tv_address, slot 4, is the last argument, addressText.
    super(bindingComponent, root, 0, (NiceSpinner) bindings[7], (TextView) bindings[13], (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[15], (EditText) bindings[5], (TextView) bindings[20], (TextView) bindings[14], (TextView) bindings[16], (LinearLayout) bindings[2], (TextView) bindings[17], (TextView) bindings[12], (TextView) bindings[23], (TextView) bindings[22], (TextView) bindings[21], (NiceSpinner) bindings[6], (AppCompatSpinner) bindings[3], (TextView) bindings[24], (TextView) bindings[18], (TextView) bindings[19], (View) bindings[1], (TextView) bindings[4]);
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the tag mapBindings used on the root layout; setRootTag then records this binding on
    // the root view.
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
    // Accepts every id and stores nothing; no method here reads a variable.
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
