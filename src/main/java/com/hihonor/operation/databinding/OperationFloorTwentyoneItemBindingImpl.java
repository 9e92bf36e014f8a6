/*
 * Maps the root and five child views of operation_floor_twentyone_item from the inflated tree into
 * the parent's fields and tracks a single dirty flag. No variables or observed fields exist, so
 * executeBindings only clears the flag that invalidateAll set during construction, after
 * requestRebind scheduled the pass.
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
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class OperationFloorTwentyoneItemBindingImpl extends OperationFloorTwentyoneItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 1 to 5 in the array mapBindings returns; slot 0 is kept for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Guarded by this object's monitor; nonzero means a bind pass is pending.
     */
    private long mDirtyFlags;

    /**
     * Ignores every variable id and value, always returning true, because this binding declares
     * none.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.device_card_detail_layout, 1);
        sViewsWithIds.put(R.id.dv_img, 2);
        sViewsWithIds.put(R.id.bottom_read_number_layout, 3);
        sViewsWithIds.put(R.id.iv_eye, 4);
        sViewsWithIds.put(R.id.tv_num, 5);
    }

    /**
     * The size 6 is the root plus the five mapped ids.
     */
    public OperationFloorTwentyoneItemBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    /**
     * Casts follow the slot table, e.g. bindings[3] is bottom_read_number_layout and bindings[0]
     * is the root as the sub-card; a mismatched view type throws ClassCastException.
     */
    private OperationFloorTwentyoneItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, 0, (LinearLayout) bindings[3], (ConstraintLayout) bindings[1], (RoundedImageView) bindings[2], (OperationCardView) bindings[0], (HwImageView) bindings[4], (HwTextView) bindings[5]);
        this.mDirtyFlags = -1;
        // Clears the root tag, then setRootTag stores this binding on the root view.
        this.exclusiveSubCardView.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Sets the flag to 1 and asks for a bind pass; repeated calls before the pass leave the flag
     * at 1.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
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
     * Always false: with a field count of 0, no observable is ever registered.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No view is updated; clearing the flag to 0 makes hasPendingBindings return false.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
