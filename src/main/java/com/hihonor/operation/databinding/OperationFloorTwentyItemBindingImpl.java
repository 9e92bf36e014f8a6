/*
 * Finds the views of operation_floor_twenty_item once, passes them to the parent constructor and
 * keeps a single dirty flag. It holds no variables and observes no fields, so a rebind only clears
 * the flag: construction sets it through invalidateAll, requestRebind schedules executeBindings,
 * and that resets it to zero, after which hasPendingBindings reports false.
 */
package com.hihonor.operation.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.operation.R;
import com.hihonor.operation.view.OperationCardView;
import com.hihonor.operation.view.RoundedImageView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public class OperationFloorTwentyItemBindingImpl extends OperationFloorTwentyItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child view id to its slot in the array mapBindings fills; slot 0 holds the root
     * view, so the six ids take slots 1 to 6.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero while a rebind is outstanding; read and written only under this object's monitor.
     */
    private long mDirtyFlags;

    /**
     * No variables are kept, so any id and value are ignored and true is returned.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.device_card_in, 1);
        sViewsWithIds.put(R.id.ll_title, 2);
        sViewsWithIds.put(R.id.hw_nodevice_icon, 3);
        sViewsWithIds.put(R.id.dv_title, 4);
        sViewsWithIds.put(R.id.dv_title_des, 5);
        sViewsWithIds.put(R.id.dv_img, 6);
    }

    /**
     * The count 7 covers the root plus the six mapped child ids.
     */
    public OperationFloorTwentyItemBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    /**
     * Each cast index follows sViewsWithIds, e.g. bindings[6] is dv_img and bindings[0] is the
     * root taken as the card view; a view of another type at a slot would throw ClassCastException
     * here.
     */
    private OperationFloorTwentyItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (ConstraintLayout) bindings[1], (RoundedImageView) bindings[6], (HwTextView) bindings[4], (HwTextView) bindings[5], (OperationCardView) bindings[0], (HwImageView) bindings[3], (LinearLayout) bindings[2]);
        this.mDirtyFlags = -1L;
        // Clears the root's tag, then setRootTag stores this binding on the root so it can be
        // found from the view later.
        this.exclusiveCardView.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Returns false because the binding registers no observable fields (the parent was given a
     * count of 0).
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing is written to the views; only the flag is cleared, so hasPendingBindings turns false
     * until the next invalidateAll.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
