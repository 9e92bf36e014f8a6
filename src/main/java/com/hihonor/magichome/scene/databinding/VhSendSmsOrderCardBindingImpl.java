/*
 * Concrete binding for the SMS order card. The public constructor maps the inflated tree once with
 * mapBindings into an eight-slot array. Slot 0 is the root HwCardView, and slots 1 to 7 follow the
 * IDs registered in sViewsWithIds. The layout has no variables or observable fields, so
 * mDirtyFlags only drives hasPendingBindings and the rebind that invalidateAll schedules.
 */
package com.hihonor.magichome.scene.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class VhSendSmsOrderCardBindingImpl extends VhSendSmsOrderCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the bindings array. Slot 0 is kept for the root, which
        // is why mapBindings is given a count of 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.select_order_fl, 1);
        sViewsWithIds.put(R.id.layout_add_device, 2);
        sViewsWithIds.put(R.id.tv_notice_order, 3);
        sViewsWithIds.put(R.id.tv_sequence_or_randomly, 4);
        sViewsWithIds.put(R.id.ll_select_order, 5);
        sViewsWithIds.put(R.id.tvOrder, 6);
        sViewsWithIds.put(R.id.ivOrderArrow, 7);
    }
    @NonNull
    private final HwCardView mboundView0;

    public VhSendSmsOrderCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and fills the array before the private constructor
        // runs, because the field assignments need the found views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private VhSendSmsOrderCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 tracked fields and picks views by slot. For example, tvOrder is registered at
        // 6, so bindings[6] becomes the tvOrder field.
        super(bindingComponent, root, 0
            , (HwImageView) bindings[7]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[1]
            , (HwTextView) bindings[3]
            , (HwTextView) bindings[6]
            , (HwTextView) bindings[4]
            );
        this.mboundView0 = (HwCardView) bindings[0];
        // Only the root card is referenced here, so it is kept in a private field. Its layout tag
        // is cleared before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting bit 0 alone is enough to make hasPendingBindings report true until the
                // next execution.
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
        // No observable fields are registered, so a change never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With no bound expressions, executing only clears the flags, so hasPendingBindings
            // turns false afterwards.
            mDirtyFlags = 0;
        }
    }
    // Starts with every flag set so the first rebind covers all views.
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
