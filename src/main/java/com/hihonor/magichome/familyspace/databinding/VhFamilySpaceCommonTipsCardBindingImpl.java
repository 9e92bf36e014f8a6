/*
 * Concrete binding for the tips card. One tree walk fills six slots, the root card and five id'd
 * views, which are cast into the parent's fields. Only a single dirty bit is kept: invalidateAll
 * sets it, hasPendingBindings reads it and executeBindings clears it, without touching any view.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.magichome.familyspace.R;

public class VhFamilySpaceCommonTipsCardBindingImpl extends VhFamilySpaceCommonTipsCardBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids take slots 1 to 5 after the root in slot 0, so 6 slots are requested below.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_root, 1);
        sViewsWithIds.put(R.id.tips_title, 2);
        sViewsWithIds.put(R.id.tips_desc, 3);
        sViewsWithIds.put(R.id.btn_no_notice, 4);
        sViewsWithIds.put(R.id.btn_know, 5);
    }

    public VhFamilySpaceCommonTipsCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Slots are passed out of numeric order to follow the parent's parameter order. Slot 5
     * (btn_know) goes first, and slot 0, the root, becomes outCard.
     */
    private VhFamilySpaceCommonTipsCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[5]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.hihonor.uikit.phone.hwcardview.widget.HwCardView) bindings[0]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2]
            );
        // Clears the root card's plain tag; setRootTag then links this binding to root.
        this.outCard.setTag(null);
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
     * True until executeBindings resets the flag.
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
     * Holds no variables; returns true for any id.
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
     * Resets the flag only.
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
