/*
 * Connects the activity_add_action_scene layout to its typed holder. The constructor maps the
 * inflated tree into 16 slots, passes the views and the two included scene cards up, clears
 * binding tags and schedules a first pass. The run and enable cards are the only observed fields.
 * Their changes and full invalidations feed one dirty-bit word, which hasPendingBindings reads
 * together with the cards' own state. executeBindings clears that word and forwards the work to
 * both cards.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.BR;

public class ActivityAddActionSceneBindingImpl extends ActivityAddActionSceneBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root frame, 1 to 5 are views marked in the layout, 6 and 7 are the
        // included cards, and 8 to 15 are views found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        // Both includes sit under the view at slot 1. The constructor reads runScene from slot 6
        // and enableScene from slot 7.
        sIncludes.setIncludes(1, 
            new String[] {"add_scene_item", "add_scene_item"},
            new int[] {6, 7},
            new int[] {com.hihonor.magichome.scene.R.layout.add_scene_item, com.hihonor.magichome.scene.R.layout.add_scene_item});
        // Each id maps to the slot the constructor casts for that view; changing one side without
        // the other casts the wrong view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.hihonor.magichome.R.id.add_scene_app_bar, 8);
        sViewsWithIds.put(com.hihonor.magichome.R.id.control_scenes, 9);
        sViewsWithIds.put(com.hihonor.magichome.R.id.run_scene_step, 10);
        sViewsWithIds.put(com.hihonor.magichome.R.id.run_scene_result_recycler_view, 11);
        sViewsWithIds.put(com.hihonor.magichome.R.id.enable_scene_step, 12);
        sViewsWithIds.put(com.hihonor.magichome.R.id.enable_scene_step_title, 13);
        sViewsWithIds.put(com.hihonor.magichome.R.id.enable_scene_result_recycler_view, 14);
        sViewsWithIds.put(com.hihonor.magichome.R.id.mask_view, 15);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @Nullable
    private final com.hihonor.magichome.scene.databinding.AddSceneItemDevideLineBinding mboundView21;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @Nullable
    private final com.hihonor.magichome.scene.databinding.AddSceneItemDevideLineBinding mboundView31;

    public ActivityAddActionSceneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityAddActionSceneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields, one per card, matching cases 0 and 1 of onFieldChange. Arguments
        // follow the base constructor's order, so the slots jump around.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[1]
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[8]
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[9]
            , (com.hihonor.magichome.scene.databinding.AddSceneItemBinding) bindings[7]
            , (com.hihonor.magichome.scene.view.AddActionSceneRecyclerView) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[13]
            , (android.view.View) bindings[15]
            , (com.hihonor.magichome.scene.databinding.AddSceneItemBinding) bindings[6]
            , (com.hihonor.magichome.scene.view.AddActionSceneRecyclerView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            );
        this.addControlProcessStep1.setTag(null);
        setContainedBinding(this.enableScene);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Each divider binding is made only when its slot, 4 or 5, holds a view; otherwise it
        // stays null.
        this.mboundView21 = bindings[4] != null ? com.hihonor.magichome.scene.databinding.AddSceneItemDevideLineBinding.bind((android.view.View) bindings[4]) : null;
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = bindings[5] != null ? com.hihonor.magichome.scene.databinding.AddSceneItemDevideLineBinding.bind((android.view.View) bindings[5]) : null;
        setContainedBinding(this.runScene);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 0x4, above the card bits 0x1 and 0x2, then invalidates both cards and asks for a
     * rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        runScene.invalidateAll();
        enableScene.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set, or while either card still has its own pending
     * work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (runScene.hasPendingBindings()) {
            return true;
        }
        if (enableScene.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * Passes the owner to both cards so they observe under the same lifecycle as the screen.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.runScene.setLifecycleOwner(lifecycleOwner);
        this.enableScene.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Field 0 goes to the run card with bit 0x1, and field 1 goes to the enable card with bit 0x2.
     * Example: the enable card reports BR._all, the flags go from 0 to 0x2, and returning true
     * requests a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRunScene((com.hihonor.magichome.scene.databinding.AddSceneItemBinding) object, fieldId);
            case 1 :
                return onChangeEnableScene((com.hihonor.magichome.scene.databinding.AddSceneItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRunScene(com.hihonor.magichome.scene.databinding.AddSceneItemBinding RunScene, int fieldId) {
        // Only a BR._all change marks the card dirty. Other fields return false, so no rebind is
        // requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnableScene(com.hihonor.magichome.scene.databinding.AddSceneItemBinding EnableScene, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Clearing first means a change that arrives during the pass sets a bit again and leaves work
     * for the next pass.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(runScene);
        executeBindingsOn(enableScene);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
