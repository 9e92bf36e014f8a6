/*
 * Holds the view references for a wiki floor layout whose views get no data-bound values, so a
 * bind pass here only keeps dirty-flag bookkeeping. The public constructor has mapBindings walk
 * the inflated tree and fill a 21-slot array, with the root at slot 0 and the ID'd views at the
 * slots given by sViewsWithIds. The private constructor casts those slots into the superclass
 * fields and schedules the first pass. invalidateAll marks the binding dirty and asks for a
 * rebind, and executeBindings clears the mark.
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
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Binds operation_floor_wiki_item_combian: no variables, nothing observed.
 */
public class OperationFloorWikiItemCombianBindingImpl extends OperationFloorWikiItemCombianBinding {
    /**
     * Null because the layout includes no other layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the bindings array. Slots 1 to 20 are used and slot 0
     * belongs to the root, which is why mapBindings is asked for 21 slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.combination_device_2, 1);
        sViewsWithIds.put(R.id.combination_device_3, 2);
        sViewsWithIds.put(R.id.device_big_bg_2_1, 3);
        sViewsWithIds.put(R.id.device_big_bg_2_2, 4);
        sViewsWithIds.put(R.id.device_big_bg_3_1, 5);
        sViewsWithIds.put(R.id.device_big_bg_3_2, 6);
        sViewsWithIds.put(R.id.device_big_bg_3_3, 7);
        sViewsWithIds.put(R.id.iv_device_2_1, 8);
        sViewsWithIds.put(R.id.iv_device_2_2, 9);
        sViewsWithIds.put(R.id.iv_device_3_1, 10);
        sViewsWithIds.put(R.id.iv_device_3_2, 11);
        sViewsWithIds.put(R.id.iv_device_3_3, 12);
        sViewsWithIds.put(R.id.iv_operation_11_ic, 13);
        sViewsWithIds.put(R.id.tv_device_2_1, 14);
        sViewsWithIds.put(R.id.tv_device_2_2, 15);
        sViewsWithIds.put(R.id.tv_device_3_1, 16);
        sViewsWithIds.put(R.id.tv_device_3_2, 17);
        sViewsWithIds.put(R.id.tv_device_3_3, 18);
        sViewsWithIds.put(R.id.tv_operation_11_subtitle, 19);
        sViewsWithIds.put(R.id.tv_operation_11_title, 20);
    }

    /**
     * Starts at -1 (every bit set), is set to 1 by invalidateAll and cleared to 0 by
     * executeBindings; any nonzero value means a bind pass is pending. It is read and written only
     * under the lock on this.
     */
    private long mDirtyFlags = -1L;

    public OperationFloorWikiItemCombianBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 21, sIncludes, sViewsWithIds));
    }

    private OperationFloorWikiItemCombianBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // Each cast must match the view type at that slot in the layout, or construction fails
        // with ClassCastException. The 0 is the count of observed fields, since nothing here is
        // observed.
        super(component, root, 0
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[2]
            , (ConstraintLayout) bindings[3]
            , (ConstraintLayout) bindings[4]
            , (ConstraintLayout) bindings[5]
            , (ConstraintLayout) bindings[6]
            , (ConstraintLayout) bindings[7]
            , (HwImageView) bindings[8]
            , (HwImageView) bindings[9]
            , (HwImageView) bindings[10]
            , (HwImageView) bindings[11]
            , (HwImageView) bindings[12]
            , (HwImageView) bindings[13]
            , (HwTextView) bindings[14]
            , (HwTextView) bindings[15]
            , (HwTextView) bindings[16]
            , (HwTextView) bindings[17]
            , (HwTextView) bindings[18]
            , (HwTextView) bindings[19]
            , (HwTextView) bindings[20]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Tags the root with this binding so the library can find it again from the view;
        // invalidateAll then schedules the first, empty pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Accepts any id and ignores the value, because the layout declares no variables; returning
     * true reports the call as handled.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Returns false, so no field change ever triggers a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no expressions to evaluate, so the pass only clears the flags, and
     * hasPendingBindings reports false until the next invalidateAll.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
