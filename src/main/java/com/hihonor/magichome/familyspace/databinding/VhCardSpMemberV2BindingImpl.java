/*
 * Fills the VhCardSpMemberV2Binding fields from the vh_card_sp_member_v2 view tree and keeps the
 * LinearLayout root in mboundView0. Binding state is one dirty bit in mDirtyFlags, set by
 * invalidateAll and cleared by executeBindings under the instance lock. Since no variable is
 * stored, a rebind changes no view.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.familyspace.R;

public class VhCardSpMemberV2BindingImpl extends VhCardSpMemberV2Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map to slots 1 to 4; slot 0 is reserved for the root, which is read into
        // mboundView0.
        sViewsWithIds.put(R.id.sp_m_container, 1);
        sViewsWithIds.put(R.id.sp_m_av, 2);
        sViewsWithIds.put(R.id.sp_m_name, 3);
        sViewsWithIds.put(R.id.driver, 4);
    }
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public VhCardSpMemberV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VhCardSpMemberV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the inner LinearLayout container, a different view from the root in slot 0.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag after lookup leaves the root untagged, and setRootTag then attaches
        // this binding to it.
        this.mboundView0.setTag(null);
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
            // Stays true from construction until the first executeBindings, since both the initial
            // -1L and invalidateAll leave a bit set.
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
