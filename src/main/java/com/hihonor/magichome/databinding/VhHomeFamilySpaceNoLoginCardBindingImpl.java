/*
 * Binds the logged-out family space card. mapBindings fills a three-slot array with the root, the
 * title found by tittle and the subtitle found by sub_tittle. The second constructor casts those
 * slots in the superclass parameter order. No variables are bound, so dirtyFlags is the only
 * state, which invalidateAll raises and executeBindings clears.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class VhHomeFamilySpaceNoLoginCardBindingImpl extends VhHomeFamilySpaceNoLoginCardBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        // The title and subtitle take slots 1 and 2 because the root keeps slot 0.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tittle, 1);
        viewsWithIds.put(R.id.sub_tittle, 2);
    }

    public long dirtyFlags = -1L;

    public VhHomeFamilySpaceNoLoginCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 3 is one root slot plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    public VhHomeFamilySpaceNoLoginCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters: the subtitle in slot 2 is passed before the
        // title in slot 1.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[0]
                , (HwTextView) bindings[2]
                , (HwTextView) bindings[1]
        );
        // rootLayout is slot 0, the root; its tag is cleared and setRootTag then stores this
        // binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
