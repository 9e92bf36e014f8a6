/*
 * Fills VhCardSpEduTaskBinding from a six-slot scan of a task row. The root ConstraintLayout
 * itself becomes the public taskContainer field, so no private root field is kept. There are no
 * includes, observed fields or variables, so the dirty flag only marks that a pass is due and
 * executeBindings just clears it.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.View;

import androidx.annotation.Nullable;

public class VhCardSpEduTaskBindingImpl extends VhCardSpEduTaskBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No includes exist, so null is passed for them to mapBindings.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.hihonor.magichome.familyspace.R.id.s_container, 1);
        sViewsWithIds.put(com.hihonor.magichome.familyspace.R.id.s_time, 2);
        sViewsWithIds.put(com.hihonor.magichome.familyspace.R.id.e_time, 3);
        sViewsWithIds.put(com.hihonor.magichome.familyspace.R.id.t_div, 4);
        sViewsWithIds.put(com.hihonor.magichome.familyspace.R.id.task_name, 5);
    }

    public VhCardSpEduTaskBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // There are six slots: the root at 0 and the id-mapped views at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private VhCardSpEduTaskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is passed as taskContainer, so that field and the root view are one object.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[2]
            , (com.hihonor.uikit.hwcardview.widget.HwCardView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[5]
            );
        // Removes the scan tag from the root, which setRootTag then sets to this binding.
        this.taskContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag only records that a pass is due.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The read is under the lock shared with invalidateAll and executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Every id is reported as set, though the row declares no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields, no field ids exist, so every change report returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Zeroing the flags completes the pass, since no expressions are bound.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
