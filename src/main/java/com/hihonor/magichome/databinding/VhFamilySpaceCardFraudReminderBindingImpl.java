/*
 * Binds a card layout holding a title, a more row and three groups, each made of a relative layout
 * and two text views. The views are mapped through a twelve-slot array. A single long serves as
 * the dirty flag. No variable or observable field is tracked, so executeBindings makes no view
 * updates and only resets that flag.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.hihonor.magichome.R;

public class VhFamilySpaceCardFraudReminderBindingImpl extends VhFamilySpaceCardFraudReminderBinding {

    public static final IncludedLayouts sIncludes = null;

    /**
     * Eleven ids fill slots 1 to 11. With slot 0 reserved for the root card, mapBindings needs an
     * array of 12.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.item_tv_title, 1);
        sViewsWithIds.put(R.id.item_ll_more, 2);
        sViewsWithIds.put(R.id.item_rl_1, 3);
        sViewsWithIds.put(R.id.item_tv_1, 4);
        sViewsWithIds.put(R.id.item_num_1, 5);
        sViewsWithIds.put(R.id.item_rl_2, 6);
        sViewsWithIds.put(R.id.item_tv_2, 7);
        sViewsWithIds.put(R.id.item_num_2, 8);
        sViewsWithIds.put(R.id.item_rl_3, 9);
        sViewsWithIds.put(R.id.item_tv_3, 10);
        sViewsWithIds.put(R.id.item_num_3, 11);
    }

    /**
     * All bits set means a fresh binding reports pending work until executeBindings runs once.
     */
    public long mDirtyFlags = -1;

    public VhFamilySpaceCardFraudReminderBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 12, sIncludes, sViewsWithIds));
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
            // Checked inside the lock so a write from invalidateAll on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks the binding dirty. requestRebind then lets the base class
            // schedule executeBindings.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is accepted and the value is dropped, so callers get true while nothing is
        // bound.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so this never asks for a rebind.
        return false;
    }

    public VhFamilySpaceCardFraudReminderBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slots map by position: 5, 8 and 11 go to the first three text view parameters (num1Text
        // to num3Text). Slot 1 goes to the last text view parameter. A view of another type in any
        // slot makes its cast throw ClassCastException.
        super(dataBindingComponent, view, 0, (com.hihonor.uikit.phone.hwcardview.widget.HwCardView) bindings[0], (android.widget.LinearLayout) bindings[2], (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[5], (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[8], (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[11], (android.widget.RelativeLayout) bindings[3], (android.widget.RelativeLayout) bindings[6], (android.widget.RelativeLayout) bindings[9], (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[4], (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[7], (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[10], (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1]);
        // Removes the tag that mapBindings used on the root card, then setRootTag records this
        // binding on the root so it can be looked up from the view.
        this.rootCard.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

}
