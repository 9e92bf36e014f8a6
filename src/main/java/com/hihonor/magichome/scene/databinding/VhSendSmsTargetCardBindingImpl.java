/*
 * Concrete binding for the SMS target card. The public constructor runs mapBindings once to
 * collect the root and seven tagged children into an eight-slot array, then hands the slots to the
 * parent's fields in constructor order. Unlike the order card, the root is exposed as cvSetTarget,
 * so no private root field is needed. mDirtyFlags records whether a rebind is pending, and there
 * are no expressions to evaluate.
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

public class VhSendSmsTargetCardBindingImpl extends VhSendSmsTargetCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The numbers are slot positions in the bindings array, and slot 0 is left for the root.
        // That gives a size of 8 for the seven entries here.
        sViewsWithIds.put(R.id.select_target_fl, 1);
        sViewsWithIds.put(R.id.layout_add_device, 2);
        sViewsWithIds.put(R.id.tv_notice_target, 3);
        sViewsWithIds.put(R.id.tv_all_or_inself, 4);
        sViewsWithIds.put(R.id.ll_select_target, 5);
        sViewsWithIds.put(R.id.tvTarget, 6);
        sViewsWithIds.put(R.id.ivDeviceArrow, 7);
    }

    public VhSendSmsTargetCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The bindings array is built first, so the private constructor can cast each slot while
        // the base fields are being set.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private VhSendSmsTargetCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order, not slot order. For example,
        // tvAllOrInself comes from slot 4 and tvNoticeTarget from slot 3.
        super(bindingComponent, root, 0
            , (HwCardView) bindings[0]
            , (HwImageView) bindings[7]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[1]
            , (HwTextView) bindings[4]
            , (HwTextView) bindings[3]
            , (HwTextView) bindings[6]
            );
        // Clears the tag that data binding used on the root card at inflate time, then setRootTag
        // links this binding to the root.
        this.cvSetTarget.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks work as pending; requestRebind then schedules
                // executeBindings.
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
        // The layout has no observable fields, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole execution, because the layout binds no expressions.
            mDirtyFlags = 0;
        }
    }
    // Starts with every flag set so the first rebind covers all views.
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
