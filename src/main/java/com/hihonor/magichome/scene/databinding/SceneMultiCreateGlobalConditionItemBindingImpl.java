/*
 * Concrete binding for the global condition card. A static table places the root at slot 0, an
 * included condition card at slot 1 and the two effect texts at slots 2 and 3, and mapBindings
 * fills a four-slot array from the inflated views. The constructor hands those slots to the
 * abstract parent, registers the nested card and then marks everything dirty. Dirty state lives in
 * mDirtyFlags: invalidateAll sets bit 0x2, a BR._all change from the nested card sets bit 0x1, and
 * executeBindings clears both before rebinding the nested card.
 */
package com.hihonor.magichome.scene.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.BR;

public class SceneMultiCreateGlobalConditionItemBindingImpl extends SceneMultiCreateGlobalConditionItemBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots: root 0, included card 1, texts 2 and 3. The include's slot 1 must match the
        // cast of bindings[1] in the private constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"scene_multi_scene_condition_item"},
            new int[] {1},
            new int[] {com.hihonor.magichome.scene.R.layout.scene_multi_scene_condition_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.hihonor.magichome.scene.R.id.left_effect_txt, 2);
        sViewsWithIds.put(com.hihonor.magichome.scene.R.id.right_effect_txt, 3);
    }
    @NonNull
    private final FrameLayout rootLayout;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 2.
     */
    private long mDirtyFlags = -1L;
    public SceneMultiCreateGlobalConditionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SceneMultiCreateGlobalConditionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, id 0, which is the nested card that onFieldChange routes to
        // onChangeContent.
        super(bindingComponent, root, 1
            , (com.hihonor.magichome.scene.databinding.SceneMultiSceneConditionItemBinding) bindings[1]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers the nested card with this binding as its container.
        setContainedBinding(this.content);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the nested card is bound, so a change reported during
            // executeBindingsOn sets 0x1 again and shows up as pending.
            mDirtyFlags = 0;
        }
        executeBindingsOn(content);
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 2;
        }
        // Invalidation cascades to the nested card before a rebind is scheduled for this card.
        content.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this card's own flags are nonzero or the nested card still has work. For
            // example, after executeBindings the flags are 0, a BR._all change from the card makes
            // them 0x1, and this returns true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContent((com.hihonor.magichome.scene.databinding.SceneMultiSceneConditionItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(com.hihonor.magichome.scene.databinding.SceneMultiSceneConditionItemBinding content, int fieldId) {
        // Only field id BR._all marks this card dirty. Any other id leaves the flags alone and
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.content.setLifecycleOwner(lifecycleOwner);
    }
}
