/*
 * Resolves the seven Button views and one TextView of a LinearLayout-rooted layout into
 * CashBoxBinding's fields. It also keeps the dirty-flag state that the data binding base class
 * checks before a binding pass. The public constructor has mapBindings fill a nine-slot array by
 * view id, and the private one casts each slot into the base constructor, tags the root and calls
 * invalidateAll. There are no variables or observable fields, so each pass only resets mDirtyFlags
 * to 0.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.selrivo.printdemo18.R;

public class CashBoxBindingImpl extends CashBoxBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is reserved for the root LinearLayout, so these eight ids take slots 1 through 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bt_rcp, 1);
        sViewsWithIds.put(R.id.bt_58text, 2);
        sViewsWithIds.put(R.id.bt_58barcode, 3);
        sViewsWithIds.put(R.id.bt_58qr, 4);
        sViewsWithIds.put(R.id.bt_58bitmap, 5);
        sViewsWithIds.put(R.id.bt_58CashBox, 6);
        sViewsWithIds.put(R.id.bt_CheckCashBox, 7);
        sViewsWithIds.put(R.id.tv_CashBoxState, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public CashBoxBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CashBoxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: btn58CashBox,
        // the first, takes slot 6, the slot R.id.bt_58CashBox was mapped to.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[8]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value means a pass is pending. The field starts at -1, this call
                // sets 1, and executeBindings then sets 0, after which hasPendingBindings returns
                // false.
                mDirtyFlags = 0x1L;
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
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    // dirty flag
    private  long mDirtyFlags = -1L;
}
