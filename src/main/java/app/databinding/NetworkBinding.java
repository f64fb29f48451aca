/*
 * Binds the network settings layout to the fields of its base class, using a 26-slot array that
 * holds twenty-five mapped views plus the root. Slots follow the layout order in the static block,
 * but the base constructor takes arguments in field-name order, so the private constructor
 * reorders them by index. The class writes no values to the views. Its only state is a dirty flag
 * that invalidateAll sets and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.selrivo.printdemo18.R;

public class NetworkBinding extends NetworkBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  // view ids mapped to their index in the bindings array
  static {
    // Slots run in groups for IP, mask and gateway, each with four edits followed by its set text.
    // Then come DHCP, set all and the six MAC edits, ending with setMacTv at slot 25.
    sViewsWithIds.put(R.id.ip1Et, 1);
    sViewsWithIds.put(R.id.ip2Et, 2);
    sViewsWithIds.put(R.id.ip3Et, 3);
    sViewsWithIds.put(R.id.ip4Et, 4);
    sViewsWithIds.put(R.id.setIpTv, 5);
    sViewsWithIds.put(R.id.mask1Et, 6);
    sViewsWithIds.put(R.id.mask2Et, 7);
    sViewsWithIds.put(R.id.mask3Et, 8);
    sViewsWithIds.put(R.id.mask4Et, 9);
    sViewsWithIds.put(R.id.setMaskTv, 10);
    sViewsWithIds.put(R.id.gateway1Et, 11);
    sViewsWithIds.put(R.id.gateway2Et, 12);
    sViewsWithIds.put(R.id.gateway3Et, 13);
    sViewsWithIds.put(R.id.gateway4Et, 14);
    sViewsWithIds.put(R.id.setGatewayTv, 15);
    sViewsWithIds.put(R.id.dhcpCb, 16);
    sViewsWithIds.put(R.id.setDhcpTv, 17);
    sViewsWithIds.put(R.id.setAllTv, 18);
    sViewsWithIds.put(R.id.mac1Et, 19);
    sViewsWithIds.put(R.id.mac2Et, 20);
    sViewsWithIds.put(R.id.mac3Et, 21);
    sViewsWithIds.put(R.id.mac4Et, 22);
    sViewsWithIds.put(R.id.mac5Et, 23);
    sViewsWithIds.put(R.id.mac6Et, 24);
    sViewsWithIds.put(R.id.setMacTv, 25);
  }
  @NonNull
  private final LinearLayout rootLayout;
  private long mDirtyFlags = -1L;

  public NetworkBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 26 is the highest slot, 25, plus one; a new view needs a new slot here and a larger count.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
  }
  private NetworkBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    // Example of the reorder: the first argument, dhcpCheckBox, takes slot 16 from dhcpCb.
    // setAllText takes slot 18 from setAllTv, although setIpText, at slot 5, comes later in the
    // list.
    super(bindingComponent, root, 0, (CheckBox) bindings[16], (EditText) bindings[11], (EditText) bindings[12], (EditText) bindings[13], (EditText) bindings[14], (EditText) bindings[1], (EditText) bindings[2], (EditText) bindings[3], (EditText) bindings[4], (EditText) bindings[19], (EditText) bindings[20], (EditText) bindings[21], (EditText) bindings[22], (EditText) bindings[23], (EditText) bindings[24], (EditText) bindings[6], (EditText) bindings[7], (EditText) bindings[8], (EditText) bindings[9], (TextView) bindings[18], (TextView) bindings[17], (TextView) bindings[15], (TextView) bindings[5], (TextView) bindings[25], (TextView) bindings[10]);
    this.rootLayout = (LinearLayout) bindings[0];
    // Clears the root's layout tag that mapBindings read, then setRootTag stores this binding on
    // the root so it can be looked up from that view.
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
