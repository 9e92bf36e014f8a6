/*
 * Concrete binding for item_create_scene_global_condition that fills its parent's fields from a
 * three-slot array and forwards binding work to the included condition/action binding. Slot 0 is
 * the root FrameLayout, slot 1 the include and slot 2 the globalEffectTxt text view. The layout
 * binds no variables, so executeBindings clears its flags and runs only the nested binding.
 * invalidateAll, hasPendingBindings and setLifecycleOwner each act on this binding and then on
 * content, keeping the two in step.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;

public class ItemCreateSceneGlobalConditionBindingImpl extends ItemCreateSceneGlobalConditionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The include belongs to the view in slot 0 and its binding is stored in slot 1; the
        // layout id tells mapBindings which binding type to create.
        sIncludes.setIncludes(0, 
            new String[] {"item_create_scene_condition_action"},
            new int[] {1},
            new int[] {com.hihonor.magichome.R.layout.item_create_scene_condition_action});
        sViewsWithIds = new SparseIntArray();
        // globalEffectTxt has an id but no expression, so it is looked up into slot 2.
        sViewsWithIds.put(R.id.global_effect_txt, 2);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemCreateSceneGlobalConditionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemCreateSceneGlobalConditionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is tracked; local field 0 is the included content binding, watched
        // through onFieldChange.
        super(bindingComponent, root, 1
            , (com.hihonor.magichome.databinding.ItemCreateSceneConditionActionBinding) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Makes this binding the container of content, so rebinds requested by content go through
        // this binding.
        setContainedBinding(this.content);

        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the binding tag on the root frame after mapBindings has used it.
        this.mboundView0.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, the flag with no variable; the included binding gets its own
                // invalidateAll right after.
                mDirtyFlags = 0x2L;
        }
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested binding counts here too, because executeBindings runs it.
        if (content.hasPendingBindings()) {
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
        content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; any other id falls through to false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeContent((com.hihonor.magichome.databinding.ItemCreateSceneConditionActionBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(com.hihonor.magichome.databinding.ItemCreateSceneConditionActionBinding Content, int fieldId) {
        // Only field id BR._all on content sets flag 0. Other ids return false and cause no rebind.
        if (fieldId == BR._all) {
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
            // Flags are cleared before content runs, so a change raised during the pass marks this
            // binding dirty again.
            mDirtyFlags = 0;
        }

        // Runs content's pending bindings within this pass, so parent and child update together.
        executeBindingsOn(content);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): content
        flag 1 (0x2L): null
    flag mapping end*/
}
