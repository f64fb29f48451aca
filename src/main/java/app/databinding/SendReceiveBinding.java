/*
 * Binds a send and receive screen. mapBindings collects eighteen views by id into a 19-slot array
 * with the root LinearLayout at slot 0, and the private constructor passes them to
 * CustomTestBinding in that class's parameter order. The ids cover hex and cut checkboxes,
 * interval and times views with add and subtract views, send and receive text, and a
 * NestedScrollView. No values are written to the views, and one dirty flag tracks whether a rebind
 * is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class SendReceiveBinding extends CustomTestBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // view ids mapped to their index in the bindings array
    static {
        // The array passed to mapBindings is sized 19, one above the highest slot, 18 for
        // sendFileTv.
        sViewsWithIds.put(net.selrivo.printdemo18.R.id.sendHexCb, 1);
        sViewsWithIds.put(net.selrivo.printdemo18.R.id.cutAllCb, 2);
        sViewsWithIds.put(net.selrivo.printdemo18.R.id.cutHalfCb, 3);
        sViewsWithIds.put(net.selrivo.printdemo18.R.id.intervalSubTv, 4);
        sViewsWithIds.put(net.selrivo.printdemo18.R.id.intervalTv, 5);
        sViewsWithIds.put(net.selrivo.printdemo18.R.id.intervalAddTv, 6);
        sViewsWithIds.put(net.selrivo.printdemo18.R.id.timesSubTv, 7);
        sViewsWithIds.put(net.selrivo.printdemo18.R.id.timesTv, 8);
        sViewsWithIds.put(net.selrivo.printdemo18.R.id.timesAddTv, 9);
        sViewsWithIds.put(net.selrivo.printdemo18.R.id.autoPrintTv, 10);
        sViewsWithIds.put(net.selrivo.printdemo18.R.id.sendClearTv, 11);
        sViewsWithIds.put(net.selrivo.printdemo18.R.id.sendEt, 12);
        sViewsWithIds.put(net.selrivo.printdemo18.R.id.printDataTv, 13);
        sViewsWithIds.put(net.selrivo.printdemo18.R.id.receiveClearTv, 14);
        sViewsWithIds.put(net.selrivo.printdemo18.R.id.receive_hex_cb, 15);
        sViewsWithIds.put(net.selrivo.printdemo18.R.id.receiveSv, 16);
        sViewsWithIds.put(net.selrivo.printdemo18.R.id.receiveTv, 17);
        sViewsWithIds.put(net.selrivo.printdemo18.R.id.sendFileTv, 18);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    private long mDirtyFlags = -1L;

    public SendReceiveBinding(
            @NonNull androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private SendReceiveBinding(
            @NonNull androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root,
            @NonNull Object[] bindings) {
        // Arguments follow the superclass's order, not slot order: autoPrintTv at slot 10 comes
        // first and sendHexCb at slot 1 near the end. The casts fix each view's type, so the views
        // at slots 5, 8, 12 and 17 must be EditText in the layout, including intervalTv, timesTv
        // and receiveTv. Slot 16 must be a NestedScrollView, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[10]
                , (android.widget.CheckBox) bindings[2]
                , (android.widget.CheckBox) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[4]
                , (android.widget.EditText) bindings[5]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (android.widget.CheckBox) bindings[15]
                , (androidx.core.widget.NestedScrollView) bindings[16]
                , (android.widget.EditText) bindings[17]
                , (android.widget.TextView) bindings[11]
                , (android.widget.EditText) bindings[12]
                , (android.widget.TextView) bindings[18]
                , (android.widget.CheckBox) bindings[1]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[7]
                , (android.widget.EditText) bindings[8]
        );
        // Slot 0 holds the root; its tag is cleared before setRootTag stores this binding on the
        // root view.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Runs last so every field is assigned before the first rebind is scheduled.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        synchronized (this) {
            // Only resets the flag; nothing is written to the views.
            mDirtyFlags = 0;
        }
    }
}
