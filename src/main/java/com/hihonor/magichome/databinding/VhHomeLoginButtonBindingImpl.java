/*
 * Concrete binding for the login button layout. A static table assigns the inner column layout and
 * the button to array slots 1 and 2, and mapBindings puts the root container in slot 0. The
 * constructor maps these views to the base fields, tags the root and marks the binding dirty. The
 * one dirty flag is guarded by synchronized(this): invalidateAll sets it and executeBindings
 * clears it.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.hihonor.magichome.R;

public class VhHomeLoginButtonBindingImpl extends VhHomeLoginButtonBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These ids place home_login_btn in slot 1 and tv_login in slot 2.
        sViewsWithIds.put(R.id.home_login_btn, 1);
        sViewsWithIds.put(R.id.tv_login, 2);
    }

    public VhHomeLoginButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 3 covers the root at slot 0 plus the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private VhHomeLoginButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base field order is homeLoginBtn, container, tvLogin, which takes slots 1, 0 and 2. Any
        // mismatch would fail in the casts.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnRelativeLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[2]
            );
        // The container is the root and the only view found by layout tag, so its tag is cleared
        // here.
        this.homeLoginBtnContainer.setTag(null);
        setRootTag(root);
        // The flag goes from all ones to 0x1, and a rebind is requested.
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
        // Returns true for any id and stores nothing, since no variables exist.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so no change triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // Nothing is bound to views, so clearing the flag completes the rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
