/*
 * Resolves the seven NiceSpinner views of a LinearLayout-rooted layout into PaperSettingsBinding's
 * fields. The public constructor has mapBindings fill an eight-slot array from sViewsWithIds. The
 * private one casts the slots into the base constructor, tags the root and calls invalidateAll.
 * Nothing is bound from data, so a pass only clears mDirtyFlags, after which hasPendingBindings
 * returns false.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.selrivo.printdemo18.R;

public class PaperSettingsBindingImpl extends PaperSettingsBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 belongs to the root LinearLayout, so the seven ids take slots 1 to 7 and the
        // array holds eight.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.powerOnNs, 1);
        sViewsWithIds.put(R.id.printDensityNs, 2);
        sViewsWithIds.put(R.id.languageNs, 3);
        sViewsWithIds.put(R.id.notPaperNs, 4);
        sViewsWithIds.put(R.id.defaultCodePageNs, 5);
        sViewsWithIds.put(R.id.cutterTipsNs, 6);
        sViewsWithIds.put(R.id.switchEffectiveNs, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public PaperSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PaperSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is picked by id, not by position: cutterTipsSpinner, the first argument, takes
        // slot 6 from R.id.cutterTipsNs, and powerOnSpinner, the fifth, takes slot 1.
        super(bindingComponent, root, 0
            , (net.selrivo.printdemo16.widget.spinner.NiceSpinner) bindings[6]
            , (net.selrivo.printdemo16.widget.spinner.NiceSpinner) bindings[5]
            , (net.selrivo.printdemo16.widget.spinner.NiceSpinner) bindings[3]
            , (net.selrivo.printdemo16.widget.spinner.NiceSpinner) bindings[4]
            , (net.selrivo.printdemo16.widget.spinner.NiceSpinner) bindings[1]
            , (net.selrivo.printdemo16.widget.spinner.NiceSpinner) bindings[2]
            , (net.selrivo.printdemo16.widget.spinner.NiceSpinner) bindings[7]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value counts as pending, and 0x1 is the only bit set here.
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
        // With a local field count of 0, no id can match, so a change never requests a rebind.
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
