/*
 * Concrete binding for the login card layout. A static id-to-slot table and mapBindings collect
 * five views, with the RelativeLayout root in slot 0 and four id-mapped views in slots 1 to 4. The
 * four inner views go to the base class, while the root is kept privately as mboundView0. Binding
 * state is one dirty flag under synchronized(this): construction sets it, and executeBindings
 * clears it, having no view updates to make.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.hihonor.magichome.R;

public class VhHomeLoginCardBindingImpl extends VhHomeLoginCardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers follow insertion order here: text container 1, subtitle 2, button column 3
        // and button 4.
        sViewsWithIds.put(R.id.ll_home_login_text, 1);
        sViewsWithIds.put(R.id.tv_login_subtitle, 2);
        sViewsWithIds.put(R.id.home_login_btn, 3);
        sViewsWithIds.put(R.id.tv_login, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public VhHomeLoginCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 5 is the four id-mapped views plus the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VhHomeLoginCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reorders the slots into base field order: 3, 1, 4, 2. A wrong index would fail one of
        // the casts.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[4]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2]
            );
        // The root is a RelativeLayout, and it is held only here because the base class has no
        // field for it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag that mapBindings used to find the root; the inner views were found
        // by id instead.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1, replacing the all-ones initial value, and requests a rebind.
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
        // No variables are declared, so any id and value are reported as set and then discarded.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reports no change for any field, because none is observed.
        return false;
    }

    @Override
    public void executeBindings() {
        // Nothing is bound to views, so clearing the flag is all a rebind does, and
        // hasPendingBindings then returns false.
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
