/*
 * Fills VhCardSpEduEmptyTaskBinding from a five-slot scan of the empty-task layout. The slots hold
 * the root ConstraintLayout, the included title binding, the description text, the add-task button
 * and the disable container. One dirty-flag word is kept under a lock on this. Invalidation,
 * pending checks, execution and the lifecycle owner are all forwarded to the title binding. The
 * class binds no expressions of its own.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.View;

import com.hihonor.magichome.familyspace.BR;

public class VhCardSpEduEmptyTaskBindingImpl extends VhCardSpEduEmptyTaskBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are five slots: the root at 0, the included title at 1 and the id-mapped views at
        // 2 to 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        // The include sits directly under the root in slot 0, so no separate host slot is needed,
        // unlike the duration card.
        sIncludes.setIncludes(0, 
            new String[] {"vh_card_sp_edu_task_title"},
            new int[] {1},
            new int[] {com.hihonor.magichome.familyspace.R.layout.vh_card_sp_edu_task_title});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.hihonor.magichome.familyspace.R.id.t_e_desc, 2);
        sViewsWithIds.put(com.hihonor.magichome.familyspace.R.id.t_e_add_task, 3);
        sViewsWithIds.put(com.hihonor.magichome.familyspace.R.id.disable_container, 4);
    }
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public VhCardSpEduEmptyTaskBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VhCardSpEduEmptyTaskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the base constructor's parameter order: disable container, button,
        // description, title.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[4]
            , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[3]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[2]
            , (com.hihonor.magichome.familyspace.databinding.VhCardSpEduTaskTitleBinding) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings read on the root. setRootTag below then marks the root
        // with this binding.
        this.mboundView0.setTag(null);
        setContainedBinding(this.tETitle);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 1 alone, leaving flag 0 for title changes reported through
                // onFieldChange.
                mDirtyFlags = 0x2L;
        }
        tETitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Clear flags here do not settle the question, because the nested title may still have
        // pending work.
        if (tETitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // No variables exist for this layout, so every id returns true and nothing is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTETitle((com.hihonor.magichome.familyspace.databinding.VhCardSpEduTaskTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTETitle(com.hihonor.magichome.familyspace.databinding.VhCardSpEduTaskTitleBinding TETitle, int fieldId) {
        // Only BR.ALL from the title marks flag 0. Any narrower field id returns false.
        if (fieldId == BR.ALL) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are zeroed before the title runs, so a change arriving mid-pass leaves a bit
            // set for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(tETitle);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tE_title
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included title observes on the same lifecycle.
        tETitle.setLifecycleOwner(lifecycleOwner);
    }
}
