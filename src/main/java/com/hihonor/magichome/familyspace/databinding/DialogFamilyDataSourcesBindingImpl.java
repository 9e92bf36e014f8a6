/*
 * Concrete binding for the data sources dialog layout. mapBindings collects three slots, the root
 * RelativeLayout and the two id views, and the private constructor casts slots 1 and 2 to the
 * recycler and tips fields. There are no observed fields, so onFieldChange ignores every
 * notification, and executeBindings writes nothing and only clears the dirty flag.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;

public class DialogFamilyDataSourcesBindingImpl extends DialogFamilyDataSourcesBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root RelativeLayout; the two ids take slots 1 and 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerview, 1);
        sViewsWithIds.put(R.id.tv_tips, 2);
    }

    @NonNull
    private final RelativeLayout mboundView0;

    /**
     * Starts with every bit set, so hasPendingBindings is true from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;

    public DialogFamilyDataSourcesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array length 3 has to cover the highest slot in sViewsWithIds, which is 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DialogFamilyDataSourcesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[1],
                (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // invalidateAll runs last so the pass it schedules sees the fields and root tag already in
        // place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
