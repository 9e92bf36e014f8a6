/*
 * Builds the twentytwo item binding. The OperationCardView is itself the layout root, so it fills
 * both the root slot and the exclusiveCardView field. mapBindings collects the views into a
 * three-slot array guided by the id table, and the constructor passes them up. The dirty flag only
 * records whether a rebind is outstanding, since the layout has no variables.
 */
package com.hihonor.operation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.operation.R;
import com.hihonor.operation.view.OperationCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class OperationFloorTwentytwoItemBindingImpl extends OperationFloorTwentytwoItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Nonzero from the start, so hasPendingBindings returns true until executeBindings first runs.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.iv_bg_music, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
    }

    public OperationFloorTwentytwoItemBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(
                component, view, ViewDataBinding.mapBindings(component, view, 3, sIncludes, sViewsWithIds));
    }

    private OperationFloorTwentytwoItemBindingImpl(DataBindingComponent component, View view, Object[] objArr) {
        // Slot 0 is cast to the card view, the root. Slots 1 and 2 line up directly with the image
        // and title parameters.
        super(component, view, 0, (OperationCardView) objArr[0], (HwImageView) objArr[1], (HwTextView) objArr[2]);
        // The root's tag is cleared through the card field because this class keeps no separate
        // root reference.
        this.exclusiveCardView.setTag(null);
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
        // Nothing observable is registered, so no change ever asks for a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        // Holds no variables; every id is reported as accepted without storing anything.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the only work, and it makes hasPendingBindings return false
            // until invalidateAll runs again.
            this.mDirtyFlags = 0;
        }
    }
}
