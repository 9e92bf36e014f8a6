/*
 * Wraps a recent-share row: a column layout root holding an icon, a list item view and a divider.
 * It accepts one variable, a family member, which it stores but does not push to any view. Its
 * dirty state is a single bit, set to 0x2 on invalidation. executeBindings clears that bit without
 * writing to any view.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;

public class HomeShareRecentItemBindingImpl extends HomeShareRecentItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Maps each child id to its slot: 1 icon, 2 list item, 3 divider; slot 0 is the root, cast
        // to the column layout below.
        sViewsWithIds.put(R.id.home_share_icon, 1);
        sViewsWithIds.put(R.id.home_share_item, 2);
        sViewsWithIds.put(R.id.home_share_item_divider, 3);
    }

    public HomeShareRecentItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root and the three mapped children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HomeShareRecentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed local fields, so onFieldChange has no cases and the family member is not
        // registered for change callbacks.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[0]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[1]
            , (com.hihonor.magichome.widget.CategoryListItemView) bindings[2]
            , (android.view.View) bindings[3]
            );
        this.homeItemLl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 keeps hasPendingBindings true until executeBindings clears it.
                mDirtyFlags = 0x2L;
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
        // Accepts only the familyMember id; any other id returns false and stores nothing.
        if (BR.familyMember == variableId) {
            setFamilyMember((com.hihonor.magichome.homemanager.FamilyMember) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFamilyMember(@Nullable com.hihonor.magichome.homemanager.FamilyMember FamilyMember) {
        // Stores the reference only: no dirty bit is set and no rebind is requested.
        this.mFamilyMember = FamilyMember;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flags is the whole pass; no view reads mFamilyMember here.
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
