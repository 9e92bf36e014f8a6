/*
 * Concrete binding for the common sub-card: the id table maps four views to slots 1 to 4, the root
 * card sits in slot 0, and the constructor casts them into the parent's fields. With no
 * observables or variables, the single dirty bit 0x1 only records that a rebind was requested, and
 * executeBindings just clears it.
 */
package com.hihonor.magichome.familyspace.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.familyspace.R;

public class VhCardSpPtCommonSubBindingImpl extends VhCardSpPtCommonSubBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings resolves views by id alone.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.common_sub_container, 1);
        sViewsWithIds.put(R.id.pt_c_icon, 2);
        sViewsWithIds.put(R.id.pt_c_title, 3);
        sViewsWithIds.put(R.id.pt_c_sub_title, 4);
    }
    @NonNull
    private final com.hihonor.uikit.hwcardview.widget.HwCardView mboundView0;

    public VhCardSpPtCommonSubBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // Five slots: the root plus the four id-tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VhCardSpPtCommonSubBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Zero local fields, so nothing is observed. Slot 4 (pt_c_sub_title) is passed before slot
        // 3 (pt_c_title) to match the parent's parameter order of subtitle, then title.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[2]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[4]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[3]
            );
        this.mboundView0 = (com.hihonor.uikit.hwcardview.widget.HwCardView) bindings[0];
        // The root card's tag is cleared once mapping has captured the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with only bit 0x1 rather than OR-ing, then schedules a
                // rebind.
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
            // Clearing the flag is the whole bind, since the layout holds no expressions.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
