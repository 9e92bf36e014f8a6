/*
 * Builds the two item binding. The OperationCardView is the layout root and also backs the
 * exclusiveCardView field. mapBindings fills a six-slot array from the id table, and the
 * constructor reorders those slots into the parent's parameter order. The dirty flag has no
 * variables behind it and only tracks whether a rebind is outstanding.
 */
package com.hihonor.operation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.operation.R;
import com.hihonor.operation.view.OperationCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class OperationFloorTwoItemBindingImpl extends OperationFloorTwoItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slot 0 is the root card; the five child ids take slots 1 to 5, which is why mapBindings is
     * asked for 6 slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Starts nonzero, so pending work is reported until executeBindings clears it.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.item_image, 1);
        sViewsWithIds.put(R.id.commend_close, 2);
        sViewsWithIds.put(R.id.item_commend, 3);
        sViewsWithIds.put(R.id.item_close, 4);
        sViewsWithIds.put(R.id.item_close_image, 5);
    }

    public OperationFloorTwoItemBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        this(
                component, view, ViewDataBinding.mapBindings(component, view, 6, sIncludes, sViewsWithIds));
    }

    private OperationFloorTwoItemBindingImpl(DataBindingComponent component, View view, Object[] objArr) {
        // Reordered for the parent constructor: slot 2 is the container, 0 the card, 4 the close
        // icon, 5 the close image, 3 the text and 1 the image.
        super(component, view, 0, (LinearLayout) objArr[2], (OperationCardView) objArr[0], (HwImageView) objArr[4], (HwImageView) objArr[5], (HwTextView) objArr[3], (HwImageView) objArr[1]);
        // The root is reached through the card field, since it is the same view as slot 0.
        this.exclusiveCardView.setTag(null);
        setRootTag(view);
        // Sets the flag to 1 and schedules the first executeBindings pass.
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
        // No observables are tracked, so a field change never requests a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        // No variables exist; every id is reported as accepted and nothing is stored.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // Only clears the flag, which makes hasPendingBindings false until the next
            // invalidateAll.
            this.mDirtyFlags = 0;
        }
    }
}
