/*
 * Binds a layout that has a linear root and eight id-tagged views to typed references, with no
 * variables or expressions to evaluate. The public constructor has mapBindings collect the views
 * into an array. The private constructor casts each entry and passes it to the superclass. A
 * single dirty-flag long then records whether a rebind is pending: invalidateAll sets it and
 * executeBindings clears it.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;

public class ActivityWatchReplacementBindingImpl extends com.hihonor.magichome.databinding.ActivityWatchReplacementBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the bindings array. Slot 0 is kept for the root, so the ids
        // take slots 1 to 8, and the array mapBindings builds has 9 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.scroll_view_top, 2);
        sViewsWithIds.put(R.id.ll_scan, 3);
        sViewsWithIds.put(R.id.scan_icon, 4);
        sViewsWithIds.put(R.id.iv_watch_support, 5);
        sViewsWithIds.put(R.id.tv_watch_support, 6);
        sViewsWithIds.put(R.id.iv_watch_not_support, 7);
        sViewsWithIds.put(R.id.tv_watch_not_support, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityWatchReplacementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the array length and must stay above the largest slot, 8. Otherwise indexing
        // the returned array throws.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityWatchReplacementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order, so slot 7 is passed
        // second and slot 3 fourth. If a view found for an id is of another class, the matching
        // cast throws ClassCastException here.
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[1]
            , (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[7]
            , (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[8]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root view's plain tag. setRootTag then records this binding on the root, so
        // lookups from that view return this object.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Runs after the field initializer, so the constructor's call replaces the all-ones starting
     * value with 1. requestRebind is called outside the lock.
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
     * No variables exist, so every id is reported as set and the value is not stored.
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
     * With nothing to bind, this only resets the flag to 0, so hasPendingBindings reports false
     * until invalidateAll runs again.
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
