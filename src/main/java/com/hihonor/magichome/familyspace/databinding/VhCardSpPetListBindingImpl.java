/*
 * Turns the vh_card_sp_pet_list view tree into VhCardSpPetListBinding fields, with the
 * ConstraintLayout root in slot 0 becoming msgContainer. A single dirty bit in mDirtyFlags, used
 * under the instance lock, tracks whether a binding pass is queued. executeBindings only clears it
 * because this binding has no variables or observed fields.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.familyspace.R;

public class VhCardSpPetListBindingImpl extends VhCardSpPetListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Same id-to-slot mapping as the guide-device binding: icon 1, title 2, right icon 3,
        // divider 4.
        sViewsWithIds.put(R.id.hwlistpattern_icon, 1);
        sViewsWithIds.put(R.id.hwlistpattern_title, 2);
        sViewsWithIds.put(R.id.hwlistpattern_right_icon, 3);
        sViewsWithIds.put(R.id.divider_line, 4);
    }
    private long mDirtyFlags = -1L;

    public VhCardSpPetListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VhCardSpPetListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The right icon comes from slot 3 and the title from slot 2, so the argument order
        // differs from the slot order.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[1]
            , (com.hihonor.uikit.hwimageview.widget.HwImageView) bindings[3]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // The tag is cleared after lookup so the root carries only the binding tag set next.
        this.msgContainer.setTag(null);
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
            // No variable values exist, so clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
}
