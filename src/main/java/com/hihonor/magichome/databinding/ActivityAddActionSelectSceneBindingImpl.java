/*
 * Connects the activity_add_action_select_scene layout to its holder, with no includes and no
 * observed fields. The constructor maps nine slots, passes eight views found by id to the base
 * class and schedules one pass. A single dirty bit is the only state: invalidateAll sets it,
 * hasPendingBindings reads it, and executeBindings clears it without touching any view.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;

public class ActivityAddActionSelectSceneBindingImpl extends ActivityAddActionSelectSceneBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no includes, mapBindings gets null here. Slot 0 is the root frame, and slots 1 to 8
        // come from the id table.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.add_scene_app_bar, 1);
        sViewsWithIds.put(R.id.control_scenes, 2);
        sViewsWithIds.put(R.id.run_scene_step, 3);
        sViewsWithIds.put(R.id.run_scene_result_recycler_view, 4);
        sViewsWithIds.put(R.id.enable_scene_step, 5);
        sViewsWithIds.put(R.id.enable_scene_step_title, 6);
        sViewsWithIds.put(R.id.enable_scene_result_recycler_view, 7);
        sViewsWithIds.put(R.id.mask_view, 8);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityAddActionSelectSceneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityAddActionSelectSceneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 0 observed fields, so onFieldChange has no case to route and returns false.
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[1]
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[2]
            , (com.hihonor.magichome.scene.view.AddActionSceneRecyclerView) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[6]
            , (android.view.View) bindings[8]
            , (com.hihonor.magichome.scene.view.AddActionSceneRecyclerView) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The field starts with every bit set, and this call, made from the constructor, narrows it to
     * 0x1. That is the only bit used here.
     */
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
