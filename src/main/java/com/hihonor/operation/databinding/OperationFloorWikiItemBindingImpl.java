/*
 * Builds the wiki item binding. Its root is a plain ConstraintLayout kept in a private field,
 * while the four child views go to the parent. mapBindings fills a five-slot array from the id
 * table, and the constructor reorders those slots to the parent's parameter order. With no
 * variables in the layout, the dirty flag only records whether a rebind is outstanding.
 */
package com.hihonor.operation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.operation.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class OperationFloorWikiItemBindingImpl extends OperationFloorWikiItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slot 0 is the root; the four ids take slots 1 to 4, so mapBindings is asked for 5 slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts nonzero, so hasPendingBindings is true until executeBindings first runs.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.iv_operation_11_ic, 1);
        sViewsWithIds.put(R.id.tv_operation_11_title, 2);
        sViewsWithIds.put(R.id.tv_operation_11_subtitle, 3);
        sViewsWithIds.put(R.id.iv_operation_8_eye, 4);
    }

    public OperationFloorWikiItemBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(
                component, view, ViewDataBinding.mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }

    private OperationFloorWikiItemBindingImpl(DataBindingComponent component, View view, Object[] objArr) {
        // Slot 1 is the icon, 4 the eye, 3 the subtitle and 2 the title. The parent's order
        // differs from the slot order, so the subtitle is passed before the title.
        super(component, view, 0, (HwImageView) objArr[1], (HwImageView) objArr[4], (HwTextView) objArr[3], (HwTextView) objArr[2]);
        ConstraintLayout constraintLayout = (ConstraintLayout) objArr[0];
        this.rootLayout = constraintLayout;
        // The root's tag is cleared after mapping, and setRootTag then ties the root view to this
        // binding.
        constraintLayout.setTag(null);
        setRootTag(view);
        // Sets the flag and schedules the first pass through executeBindings.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        // Nothing observable is registered, so a field change never triggers a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        // There are no variables; every id is reported as accepted and no state changes.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the only work, so hasPendingBindings returns false until
            // invalidateAll runs again.
            this.mDirtyFlags = 0;
        }
    }
}
