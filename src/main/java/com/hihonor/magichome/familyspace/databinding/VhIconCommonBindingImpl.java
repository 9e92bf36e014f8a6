/*
 * Concrete binding for the icon layout. One tree walk fills three slots: a root FrameLayout, the
 * icon and the badge. The root is kept privately and the other two go to the parent's fields. A
 * single dirty bit is its only state, and no data is bound.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.magichome.familyspace.R;

public class VhIconCommonBindingImpl extends VhIconCommonBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Two ids in slots 1 and 2 after the root, so 3 slots are requested.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.c_icon, 1);
        sViewsWithIds.put(R.id.fl_icon_msg, 2);
    }
    // views
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout mboundView0;

    public VhIconCommonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * The parent has no field for the root, so slot 0 is cast to FrameLayout and held here. Its
     * plain tag is then cleared before setRootTag.
     */
    private VhIconCommonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[1]
            , (com.hihonor.uikit.hweventbadge.widget.HwEventBadge) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the one dirty bit under the lock and asks the library for a pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True until executeBindings clears the flag.
     */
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
     * Keeps nothing; any id gets true.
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
     * Clears the flag only.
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
