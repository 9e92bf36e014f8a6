/*
 * Binds the duration card layout by scanning the inflated tree once into a 21-slot array, then
 * casting those slots into the fields of VhCardSpEduDurationBinding. An included title layout is
 * kept as its own nested binding. One dirty-flag word records pending work and is guarded by
 * synchronizing on this. invalidateAll and onChangeTETitle set bits in it, and executeBindings
 * clears it and then runs the title binding. invalidateAll, hasPendingBindings and
 * setLifecycleOwner also reach into the title binding.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.View;

import com.hihonor.magichome.familyspace.BR;

public class VhCardSpEduDurationBindingImpl extends VhCardSpEduDurationBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 21 slots are the root card at 0, the include's host view at 1, the included binding
        // at 2 and eighteen id-mapped views at 3 to 20. The count must match the size given to
        // mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(21);
        // The view in slot 1 hosts one vh_card_sp_edu_task_title include, and that layout's
        // binding is stored in slot 2.
        sIncludes.setIncludes(1, 
            new String[] {"vh_card_sp_edu_task_title"},
            new int[] {2},
            new int[] {com.hihonor.magichome.familyspace.R.layout.vh_card_sp_edu_task_title});
        // Each id maps to the array slot that the private constructor reads back and casts. Moving
        // a slot here means changing the matching cast below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.hihonor.magichome.familyspace.R.id.ll_duration_data, 3);
        sViewsWithIds.put(com.hihonor.magichome.familyspace.R.id.ht_duration_des, 4);
        sViewsWithIds.put(com.hihonor.magichome.familyspace.R.id.e_t_hour, 5);
        sViewsWithIds.put(com.hihonor.magichome.familyspace.R.id.e_t_minute, 6);
        sViewsWithIds.put(com.hihonor.magichome.familyspace.R.id.c_t_all, 7);
        sViewsWithIds.put(com.hihonor.magichome.familyspace.R.id.l_t, 8);
        sViewsWithIds.put(com.hihonor.magichome.familyspace.R.id.v_t_left, 9);
        sViewsWithIds.put(com.hihonor.magichome.familyspace.R.id.v_t_right, 10);
        sViewsWithIds.put(com.hihonor.magichome.familyspace.R.id.ht_t_name, 11);
        sViewsWithIds.put(com.hihonor.magichome.familyspace.R.id.e_y_hour, 12);
        sViewsWithIds.put(com.hihonor.magichome.familyspace.R.id.e_y_minute, 13);
        sViewsWithIds.put(com.hihonor.magichome.familyspace.R.id.c_y_all, 14);
        sViewsWithIds.put(com.hihonor.magichome.familyspace.R.id.l_y, 15);
        sViewsWithIds.put(com.hihonor.magichome.familyspace.R.id.v_y_left, 16);
        sViewsWithIds.put(com.hihonor.magichome.familyspace.R.id.v_y_right, 17);
        sViewsWithIds.put(com.hihonor.magichome.familyspace.R.id.ht_y_name, 18);
        sViewsWithIds.put(com.hihonor.magichome.familyspace.R.id.ht_duration_no_data, 19);
        sViewsWithIds.put(com.hihonor.magichome.familyspace.R.id.disable_container, 20);
    }
    @androidx.annotation.NonNull
    private final com.hihonor.uikit.hwcardview.widget.HwCardView mboundView0;

    public VhCardSpEduDurationBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings walks the view tree once and fills the array before the private constructor
        // runs, so the views are never looked up again.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private VhCardSpEduDurationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. It matches the single title binding
        // handled in onFieldChange as field 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.view.View) bindings[20]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[5]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[6]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[12]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[13]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[4]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[19]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[11]
            , (com.hihonor.uikit.hwtextview.widget.HwTextView) bindings[18]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[3]
            , (com.hihonor.magichome.familyspace.databinding.VhCardSpEduTaskTitleBinding) bindings[2]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[17]
            );
        // Clears the tags that mapBindings read to place these views in the array. setRootTag then
        // puts this binding on the root.
        this.clAll.setTag(null);
        this.mboundView0 = (com.hihonor.uikit.hwcardview.widget.HwCardView) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.tETitle);
        // Tagging the root with this binding lets a later lookup on the same view return this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1 and replaces any earlier bits. The title is refreshed by its
                // own invalidateAll on the next line, not through flag 0.
                mDirtyFlags = 0x2L;
        }
        tETitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags are read under the same lock that invalidateAll, onChangeTETitle and
            // executeBindings use to write them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding's own flags may be clear while the title still has work, so both have to be
        // checked.
        if (tETitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // This layout declares no variables, so any id is reported as accepted and nothing is
        // stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the title binding. Any other local field id falls through to false.
                return onChangeTETitle((com.hihonor.magichome.familyspace.databinding.VhCardSpEduTaskTitleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTETitle(com.hihonor.magichome.familyspace.databinding.VhCardSpEduTaskTitleBinding TETitle, int fieldId) {
        // Only a change reported as BR.ALL sets flag 0. A change to a single field id of the title
        // returns false and marks nothing.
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
            // The flags are cleared before the title runs. A change raised during that run
            // therefore sets a fresh bit instead of being wiped.
            mDirtyFlags = 0;
        }
        // Nothing in this layout is bound from expressions, so the whole pass is running the title
        // binding's pending work.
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
        // Hands the same owner to the title binding so that both observe with one lifecycle.
        tETitle.setLifecycleOwner(lifecycleOwner);
    }
}
