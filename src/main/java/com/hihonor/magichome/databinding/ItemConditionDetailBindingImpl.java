/*
 * Concrete binding for item_condition_detail that maps views found under the root into its
 * parent's fields and forwards binding work to the included trigger-detail binding. The static
 * tables tell mapBindings to fill three slots: slot 0 is the root FrameLayout, slot 1 the include
 * and slot 2 the text view. The dirty flags track no variables, so executeBindings only clears
 * them and runs the nested binding. Invalidation, the pending check and the lifecycle owner are
 * also passed down to content, so parent and child stay in step.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.BR;
import com.hihonor.magichome.R;

public class ItemConditionDetailBindingImpl extends ItemConditionDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Index 0 means the include sits inside the root view; its binding is stored in slot 1,
        // and the layout id lets mapBindings create the matching binding type.
        sIncludes.setIncludes(0, 
            new String[] {"item_trigger_detail"},
            new int[] {1},
            new int[] {com.hihonor.magichome.R.layout.item_trigger_detail});
        sViewsWithIds = new SparseIntArray();
        // The text view has an id but no expression, so it is found by id and placed in slot 2.
        sViewsWithIds.put(R.id.effect_condition_all_txt, 2);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemConditionDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemConditionDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is tracked; local field 0 is the included content binding, which is why
        // onFieldChange switches on case 0.
        super(bindingComponent, root, 1
            , (com.hihonor.magichome.databinding.ItemTriggerDetailBinding) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Makes this binding the container of content, so rebinds requested by content are routed
        // through this binding.
        setContainedBinding(this.content);

        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the binding tag on the root frame once mapBindings has used it to locate the
        // view.
        this.mboundView0.setTag(null);

        setRootTag(root);
        // Marks everything dirty so the first pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1 (0x2), replacing any previous value; content is invalidated
                // separately on the next line.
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
        // Pending work in the nested binding counts as pending here, since executeBindings is what
        // runs it.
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
        // Gives the included binding the same owner as this one.
        content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContent((com.hihonor.magichome.databinding.ItemTriggerDetailBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(com.hihonor.magichome.databinding.ItemTriggerDetailBinding Content, int fieldId) {
        // Only field id BR._all on content sets flag 0. Any other id returns false and triggers no
        // rebind.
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
            // Flags are cleared before content runs, so a change raised during this pass marks the
            // binding dirty again.
            mDirtyFlags = 0;
        }

        executeBindingsOn(content);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): content
        flag 1 (0x2L): null
    flag mapping end*/
}
