/*
 * Fills the twentythree item binding by walking the inflated view tree once, guided by a static
 * id-to-slot table, and hands the views found to the parent constructor in its parameter order.
 * The layout declares no binding variables, so the dirty flag only records whether a rebind has
 * been requested. invalidateAll sets it and asks for a rebind, executeBindings clears it, and
 * hasPendingBindings reads it under the same lock.
 */
package com.hihonor.operation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.operation.R;
import com.hihonor.operation.view.OperationCardView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class OperationFloorTwentythreeItemBindingImpl extends OperationFloorTwentythreeItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * Starts at -1, so the binding reports pending work even before invalidateAll in the
     * constructor sets the flag to 1.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.exclusive_card_view, 1);
        sViewsWithIds.put(R.id.ll_sub_message, 2);
        sViewsWithIds.put(R.id.floor_icon, 3);
        sViewsWithIds.put(R.id.sub_message, 4);
        sViewsWithIds.put(R.id.more_arrow, 5);
        sViewsWithIds.put(R.id.item_close_image, 6);
    }

    public OperationFloorTwentythreeItemBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(
                component, view, ViewDataBinding.mapBindings(component, view, 7, sIncludes, sViewsWithIds));
    }

    private OperationFloorTwentythreeItemBindingImpl(DataBindingComponent component, View view, Object[] objArr) {
        // Slots are reordered to match the parent's parameters: slot 1 is the card, 3 the icon, 6
        // the close image, 2 the container, 5 the arrow and 4 the text.
        super(component, view, 0, (OperationCardView) objArr[1], (HwImageView) objArr[3], (HwImageView) objArr[6], (RelativeLayout) objArr[2], (HwImageView) objArr[5], (HwTextView) objArr[4]);
        RelativeLayout relativeLayout = (RelativeLayout) objArr[0];
        this.rootLayout = relativeLayout;
        // The root's tag is cleared after mapping, and setRootTag then ties the root view to this
        // binding.
        relativeLayout.setTag(null);
        setRootTag(view);
        // Marks the binding dirty and schedules a first pass through executeBindings.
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
        // No observable fields are registered, so a field change never causes a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        // There is no variable to store, so every id is reported as accepted and no state changes.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, the only work is clearing the flag.
            // hasPendingBindings then returns false until invalidateAll runs again.
            this.mDirtyFlags = 0;
        }
    }
}
