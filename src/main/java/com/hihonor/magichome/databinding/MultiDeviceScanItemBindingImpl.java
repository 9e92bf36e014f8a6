/*
 * Concrete binding for the multi-device scan item, with nothing to bind. Its static id table maps
 * four views to slots 1 to 4, and mapBindings fills a five-slot array with the root card at slot
 * 0. The constructor feeds those slots to the parent, retags the root and marks everything dirty.
 * mDirtyFlags, locked on this object, is the only state that changes, shared by invalidateAll,
 * hasPendingBindings and executeBindings.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;

public class MultiDeviceScanItemBindingImpl extends MultiDeviceScanItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_device_mark_logo, 1);
        sViewsWithIds.put(R.id.tv_device_conn_name_type, 2);
        sViewsWithIds.put(R.id.tv_device_subTitle, 3);
        sViewsWithIds.put(R.id.tv_device_conn_status, 4);
    }

    private long mDirtyFlags = -1L;
    public MultiDeviceScanItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MultiDeviceScanItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The status button and subtitle are read out of slot order. tv_device_conn_status is slot
        // 4 and tv_device_subTitle is slot 3, matching the parent's alphabetical parameter list.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[1]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2]
            , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[4]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3]
            );
        // Clears the tag that mapBindings read from the card root. setRootTag then ties this
        // binding to root, so later lookups on that view find it.
        this.cardLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            mDirtyFlags = 0;
        }
    }
}
