/*
 * Binds the printer menu layout to eleven TextViews found by id, with a LinearLayout at slot 0 as
 * the root. The private constructor maps slots to base fields, tags the root and calls
 * invalidateAll. That call flags a rebind, which executeBindings later clears without touching any
 * view.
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

public class PrinterMenuBinding extends PrinterMenuBaseBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  // view ids mapped to their index in the bindings array
  static {
    // Slots 1 to 11 follow the layout order, from printSelfTv to statusTv; the array size of 12
    // below is that highest slot plus one.
    sViewsWithIds.put(R.id.printSelfTv, 1);
    sViewsWithIds.put(R.id.simplifiedChineseTv, 2);
    sViewsWithIds.put(R.id.traditionalChineseTv, 3);
    sViewsWithIds.put(R.id.englishTv, 4);
    sViewsWithIds.put(R.id.imageTv, 5);
    sViewsWithIds.put(R.id.cashBoxTv, 6);
    sViewsWithIds.put(R.id.customDataTv, 7);
    sViewsWithIds.put(R.id.checkStateTv, 8);
    sViewsWithIds.put(R.id.cutHalfTv, 9);
    sViewsWithIds.put(R.id.cutAllTv, 10);
    sViewsWithIds.put(R.id.statusTv, 11);
  }
  @NonNull
  private final LinearLayout rootLayout;
  private long mDirtyFlags = -1L;

  public PrinterMenuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private PrinterMenuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    // Example: cashBoxText, the first base parameter, takes slot 6 from cashBoxTv, and
    // printSelfText, the eighth, takes slot 1.
    super(bindingComponent, root, 0, (TextView) bindings[6], (TextView) bindings[8], (TextView) bindings[7], (TextView) bindings[10], (TextView) bindings[9], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[11], (TextView) bindings[3]);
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
    // Returns false for every field, so no observable change marks this binding dirty; only
    // invalidateAll does.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
