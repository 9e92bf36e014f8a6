/*
 * Maps seven ids in a card layout to slots in a bindings array and passes six of those views, plus
 * an eye image, to the parent constructor. The root card has no parent field, so it is kept in
 * mboundView0. The short constructor calls mapBindings with size 8 and delegates to the long one,
 * which then clears the root tag, attaches the binding and requests a rebind. With no variables,
 * the dirty flag is the only state.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;

public class OperationFloorSixItemBindingImpl extends OperationFloorSixItemBinding {

    @Nullable
    public static final IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        includedLayouts = null;
        sViewsWithIds = new SparseIntArray();
        // Ids fill slots 1 to 7 and slot 0 is the root, giving the array size of 8 used below.
        sViewsWithIds.put(R.id.fl_operation_floor_bg, 1);
        sViewsWithIds.put(R.id.iv_operation_6_ic, 2);
        sViewsWithIds.put(R.id.tv_operation_6_title, 3);
        sViewsWithIds.put(R.id.tv_operation_6_content, 4);
        sViewsWithIds.put(R.id.btn_operation_6, 5);
        sViewsWithIds.put(R.id.tv_operation_count, 6);
        sViewsWithIds.put(R.id.iv_operation_6_eye, 7);
    }
    // views
    @NonNull
    public final com.hihonor.uikit.phone.hwcardview.widget.HwCardView mboundView0;

    public OperationFloorSixItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, sViewsWithIds));
    }
    public OperationFloorSixItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered for the parent: 5→button, 1→backgroundLayout, 7→ivEye (not stored),
        // 2→iconView, 4→contentText, 3→titleText and 6→countText. If a slot is cast to the wrong
        // widget type, construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[5]
            , (android.widget.FrameLayout) bindings[1]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[7]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[2]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[4]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[6]
            );
        this.mboundView0 = (com.hihonor.uikit.phone.hwcardview.widget.HwCardView) bindings[0];
        // The root tag must be cleared before setRootTag stores this binding on the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 exists, and invalidateAll sets it so that hasPendingBindings reports
                // true.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        synchronized(this) {
            // No bound expressions exist, so clearing the flags completes the rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
