/*
 * Concrete binding for activity_watch_share_apply. It finds the relative-layout root and five
 * id-tagged views, casts them and hands them to the parent's fields. No variables are bound, and a
 * dirty-flag long under this object's lock only tracks whether a rebind was requested.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;

public class ActivityWatchShareApplyBindingImpl extends ActivityWatchShareApplyBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The ids take slots 1 to 5, with slot 0 for the root, which gives the array length of 6
        // used in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.ll_title, 2);
        sViewsWithIds.put(R.id.apply_desc, 3);
        sViewsWithIds.put(R.id.call, 4);
        sViewsWithIds.put(R.id.send_apply, 5);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityWatchShareApplyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityWatchShareApplyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order. Slot 2, the linear layout, is passed
        // fourth as llTitle, after slots 3 and 4.
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[1]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3]
            , (com.hihonor.uikit.phone.hwedittext.widget.HwEditText) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (com.hihonor.uikit.hwbutton.widget.HwButton) bindings[5]
            );
        // The root comes from slot 0 and is cast to RelativeLayout, unlike the LinearLayout in
        // slot 2.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag to 1, then requests a rebind, which ends with executeBindings clearing the
     * flag.
     */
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

    /**
     * No variables exist, so any id is reported as set and the value is discarded.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clearing the flag is the whole of the work, so hasPendingBindings reads false afterwards.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
