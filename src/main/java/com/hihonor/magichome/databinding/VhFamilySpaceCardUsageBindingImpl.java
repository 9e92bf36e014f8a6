/*
 * Binds a card layout with a title, a more row, two text views and a progress bar, through a
 * six-slot array. With no variables, the binding methods only set, test and clear one dirty flag.
 * The constructor invalidates last, so a single rebind is always scheduled once the fields exist.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.hihonor.magichome.R;

public class VhFamilySpaceCardUsageBindingImpl extends VhFamilySpaceCardUsageBinding {

    public static final IncludedLayouts sIncludes = null;

    /**
     * Five ids fill slots 1 to 5. Slot 0 is reserved for the root card, giving mapBindings a
     * length of 6.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.item_ll_more, 2);
        sViewsWithIds.put(R.id.item_tv_hour, 3);
        sViewsWithIds.put(R.id.item_tv_hour_unit, 4);
        sViewsWithIds.put(R.id.progressbar, 5);
    }

    /**
     * All bits set at start make hasPendingBindings return true until executeBindings resets the
     * flag to 0.
     */
    public long mDirtyFlags = -1;

    public VhFamilySpaceCardUsageBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero flag marks the binding dirty. requestRebind then schedules
            // executeBindings.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id; the value is not stored.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, this never requests a rebind.
        return false;
    }

    public VhFamilySpaceCardUsageBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slot 1 goes to the last text view parameter. Slots 3 and 5 become hourText and
        // progressBar.
        super(dataBindingComponent, view, 0, (com.hihonor.uikit.phone.hwcardview.widget.HwCardView) bindings[0], (android.widget.LinearLayout) bindings[2], (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3], (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[4], (android.widget.ProgressBar) bindings[5], (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1]);
        // Drops the tag that mapBindings read from the root card. setRootTag then records this
        // binding on the root view.
        this.rootCard.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

}
