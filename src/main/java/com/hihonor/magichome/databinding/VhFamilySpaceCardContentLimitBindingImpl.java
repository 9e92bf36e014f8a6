/*
 * Binds a card layout with no data variables. The two-argument constructor maps the view tree into
 * a nine-slot array and passes the views to the parent by index. The dirty-flag methods only
 * record whether a rebind is pending. Since no values are bound, executeBindings has nothing to
 * write and just clears the flag.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.hihonor.magichome.R;

public class VhFamilySpaceCardContentLimitBindingImpl extends VhFamilySpaceCardContentLimitBinding {

    public static final IncludedLayouts sIncludes = null;

    /**
     * Maps each layout id to its array slot for mapBindings. Slot 0 is kept for the root card, so
     * the highest slot, 8, needs an array of 9.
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
    }

    /**
     * -1 sets every bit, so hasPendingBindings reports true until the first executeBindings resets
     * it to 0.
     */
    public long mDirtyFlags = -1L;

    public VhFamilySpaceCardContentLimitBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the same lock used by invalidateAll and executeBindings, so the
            // check sees their latest write.
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Marks bit 1 dirty first, then asks the base class to schedule executeBindings.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and value without storing it, so setting a variable never
        // changes the views.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field change ever triggers a rebind.
        return false;
    }

    public VhFamilySpaceCardContentLimitBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0
                , (com.hihonor.uikit.phone.hwcardview.widget.HwCardView) bindings[0]
                , (android.widget.LinearLayout) bindings[2]
                , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[5]
                , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[8]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.RelativeLayout) bindings[6]
                , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[4]
                , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[7]
                , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1]
        );
        // Clears the tag that mapBindings read from the root card, then setRootTag stores this
        // binding on the root view so it can be found from the view later.
        this.rootCard.setTag(null);
        setRootTag(view);
        // Runs last, once the fields and tag are in place, so the scheduled rebind sees a finished
        // binding.
        invalidateAll();
    }

}
