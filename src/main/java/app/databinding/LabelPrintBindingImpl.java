/*
 * Resolves the twenty-six views of a LinearLayout-rooted layout into LabelPrintBinding's fields
 * and keeps the dirty-flag state that the data binding base class checks before a binding pass.
 * The public constructor has mapBindings fill a 27-slot array by view id. The private constructor
 * casts each slot into the base constructor in parameter order, then tags the root and schedules a
 * pass with invalidateAll. With no variables and no observable fields, each pass only resets
 * mDirtyFlags to 0.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.selrivo.printdemo18.R;

public class LabelPrintBindingImpl extends LabelPrintBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 26 hold the views with these ids and slot 0 holds the root, which is why
        // mapBindings is given 27 rather than 26.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.widthNs, 1);
        sViewsWithIds.put(R.id.heightNs, 2);
        sViewsWithIds.put(R.id.alignLeftRb, 3);
        sViewsWithIds.put(R.id.alignCenterRb, 4);
        sViewsWithIds.put(R.id.alignRightRb, 5);
        sViewsWithIds.put(R.id.fontBCb, 6);
        sViewsWithIds.put(R.id.boldCb, 7);
        sViewsWithIds.put(R.id.reverseCb, 8);
        sViewsWithIds.put(R.id.underlineCb, 9);
        sViewsWithIds.put(R.id.underlineBCb, 10);
        sViewsWithIds.put(R.id.printTextTv, 11);
        sViewsWithIds.put(R.id.printStringTv, 12);
        sViewsWithIds.put(R.id.printBpTv, 13);
        sViewsWithIds.put(R.id.printBp2Tv, 14);
        sViewsWithIds.put(R.id.printBarTv, 15);
        sViewsWithIds.put(R.id.lineFeedTv, 16);
        sViewsWithIds.put(R.id.printQRCodeTv, 17);
        sViewsWithIds.put(R.id.cutPaperTv, 18);
        sViewsWithIds.put(R.id.openCashBoxTv, 19);
        sViewsWithIds.put(R.id.setPrintingAreaTv, 20);
        sViewsWithIds.put(R.id.printerCheckTv, 21);
        sViewsWithIds.put(R.id.printerStatusTv, 22);
        sViewsWithIds.put(R.id.cashBoxCheckTv, 23);
        sViewsWithIds.put(R.id.pageModeTv, 24);
        sViewsWithIds.put(R.id.nvDownloadTv, 25);
        sViewsWithIds.put(R.id.nvPrintTv, 26);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public LabelPrintBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private LabelPrintBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base parameter order, so the slot numbers jump around: alignCenterRadio
        // takes slot 4 from R.id.alignCenterRb, alignLeftRadio takes slot 3, and widthSpinner, the
        // last argument, takes slot 1. If a view of another type sits at one of these ids, its
        // cast throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.RadioButton) bindings[4]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[5]
            , (android.widget.CheckBox) bindings[7]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[18]
            , (android.widget.CheckBox) bindings[6]
            , (net.selrivo.printdemo16.widget.spinner.NiceSpinner) bindings[2]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.TextView) bindings[20]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.CheckBox) bindings[9]
            , (net.selrivo.printdemo16.widget.spinner.NiceSpinner) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared, and then setRootTag stores this binding on the root view so
        // that the root can later be mapped back to this instance.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true until executeBindings runs, because both the starting value -1 and
            // the 1 set by invalidateAll are non-zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored, and every variableId, with any value or null, returns true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No fields are observed, so the empty switch matches nothing and a change never marks the
        // binding dirty.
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
