/*
 * Concrete binding for the add-action-system screen. The constructor has mapBindings walk the
 * inflated tree into a ten-slot array and casts the slots into the parent's fields. It then
 * registers the two included bindings as children and schedules a first rebind. A single long,
 * mDirtyFlags, guarded by synchronized(this), records pending work: each included binding's change
 * sets its own bit, invalidateAll sets a separate bit, and executeBindings clears them all before
 * asking each child to execute. No variables of its own are bound, so executing only forwards to
 * the children.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.scene.R;

public class ActivityAddActionSystemBindingImpl extends ActivityAddActionSystemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the systemFunctions column layout, contains two includes whose bindings go into
        // slots 3 and 4; the name, slot and layout arrays are parallel, entry by entry.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"add_scene_item", "add_text_arrow"},
            new int[] {3, 4},
            new int[] {R.layout.add_scene_item,
                com.hihonor.magichome.R.layout.add_text_arrow});
        // Views found by id land in slots 5 through 9, while slots 0 to 2 are filled from views
        // carrying binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.hihonor.magichome.R.id.add_scene_app_bar, 5);
        sViewsWithIds.put(com.hihonor.magichome.R.id.add_scene_edit_msg_title, 6);
        sViewsWithIds.put(com.hihonor.magichome.R.id.scene_name_edit, 7);
        sViewsWithIds.put(com.hihonor.magichome.R.id.confirm_check, 8);
        sViewsWithIds.put(com.hihonor.magichome.R.id.nextButton, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAddActionSystemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 10 must cover the highest slot read below, 9; a shorter array would make the casts
        // fail with an index error.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityAddActionSystemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: for example,
        // confirmCheck comes from slot 8 while sceneNameEdit comes from slot 7. The 2 matches the
        // two local field ids handled in onFieldChange.
        super(bindingComponent, root, 2
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[5]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[9]
            , (com.hihonor.uikit.phone.hwedittext.widget.HwEditText) bindings[7]
            , (com.hihonor.magichome.scene.databinding.AddSceneItemBinding) bindings[3]
            , (com.hihonor.magichome.databinding.AddTextArrowBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the marker that mapBindings used to locate this view.
        this.mboundView0.setTag(null);
        // Records this binding as the container of each include, which ties their invalidation and
        // execution to this one.
        setContainedBinding(this.systemFunctionProcessStep1);
        setContainedBinding(this.systemFunctionProcessStep2);
        this.systemFunctionProcessStep3.setTag(null);
        this.systemFunctions.setTag(null);
        // Stores this binding on the root view so that a later lookup on that view can find it.
        setRootTag(root);
        // Runs last so that every field is assigned before the first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment overwrites the field rather than ORing into it. Any child bits
                // already set are dropped, and only 0x4 remains, which keeps hasPendingBindings
                // true. The field starts as all ones, and this call from the constructor narrows
                // it to 0x4.
                mDirtyFlags = 0x4L;
        }
        systemFunctionProcessStep1.invalidateAll();
        systemFunctionProcessStep2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checked under the lock because the change handlers OR bits into the same field; the
            // children are queried only after the lock is released.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (systemFunctionProcessStep1.hasPendingBindings()) {
            return true;
        }
        if (systemFunctionProcessStep2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        systemFunctionProcessStep1.setLifecycleOwner(lifecycleOwner);
        systemFunctionProcessStep2.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local id 0 is step 1 and id 1 is step 2, matching bits 0x1 and 0x2 in the flag mapping; any
     * other id returns false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSystemFunctionProcessStep1((com.hihonor.magichome.scene.databinding.AddSceneItemBinding) object, fieldId);
            case 1 :
                return onChangeSystemFunctionProcessStep2((com.hihonor.magichome.databinding.AddTextArrowBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSystemFunctionProcessStep1(com.hihonor.magichome.scene.databinding.AddSceneItemBinding SystemFunctionProcessStep1, int fieldId) {
        // Only a change reported under BR._all sets the flag. Other field ids return false and
        // schedule nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSystemFunctionProcessStep2(com.hihonor.magichome.databinding.AddTextArrowBinding SystemFunctionProcessStep2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the children run, so a change reported while they execute
            // sets a fresh bit instead of being wiped out.
            mDirtyFlags = 0;
        }
        executeBindingsOn(systemFunctionProcessStep1);
        executeBindingsOn(systemFunctionProcessStep2);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): systemFunctionProcessStep1
        flag 1 (0x2L): systemFunctionProcessStep2
        flag 2 (0x4L): null
    flag mapping end*/
}
