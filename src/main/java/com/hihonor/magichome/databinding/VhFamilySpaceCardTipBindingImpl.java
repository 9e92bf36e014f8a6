/*
 * Binds a card layout with a more row, two text views and a progress bar, through a five-slot
 * array. It declares no variables, so the dirty flag is the only state: invalidateAll sets it, and
 * executeBindings clears it without touching any view.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.hihonor.magichome.R;

public class VhFamilySpaceCardTipBindingImpl extends VhFamilySpaceCardTipBinding {

    public static final IncludedLayouts sIncludes = null;

    /**
     * Ids take slots 1 to 4 in this order, and slot 0 is the root card. That makes 5 slots in all.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.item_ll_more, 1);
        sViewsWithIds.put(R.id.item_tv_hour, 2);
        sViewsWithIds.put(R.id.item_tv_hour_unit, 3);
        sViewsWithIds.put(R.id.progressbar, 4);
    }

    /**
     * Every bit is set at start, so a new binding reports pending work until executeBindings.
     */
    public long mDirtyFlags = -1;

    public VhFamilySpaceCardTipBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 5, sIncludes, sViewsWithIds));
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
            // Compared under the lock that guards every write to the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id without storing the value, so no variable reaches the views.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public VhFamilySpaceCardTipBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slot 1 becomes moreLayout and slot 2 becomes hourText. Slots 3 and 4 fill parameters
        // that are not stored.
        super(dataBindingComponent, view, 0, (com.hihonor.uikit.phone.hwcardview.widget.HwCardView) bindings[0], (android.widget.LinearLayout) bindings[1], (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2], (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3], (android.widget.ProgressBar) bindings[4]);
        // Clears the root card's tag used by mapBindings, then setRootTag links the root view to
        // this binding.
        this.rootCard.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

}
