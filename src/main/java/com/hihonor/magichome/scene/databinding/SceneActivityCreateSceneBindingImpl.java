/*
 * Builds the create-scene binding by finding the root and its twelve id-bearing views in one pass
 * over the view tree, then handing them to the parent constructor. The layout declares no
 * variables or expressions, so the dirty-flag cycle only records whether a rebind was requested.
 * invalidateAll sets the flag and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether that has happened yet.
 */
package com.hihonor.magichome.scene.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.view.multiSceneLayout.MultiSceneDetailLayout;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.magichome.widget.fitinset.FitInsetRelativeLayout;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;

public class SceneActivityCreateSceneBindingImpl extends SceneActivityCreateSceneBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final com.hihonor.magichome.widget.fitinset.FitInsetRelativeLayout mboundView0;
    // 私有字段
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;

        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so the ids take slots 1 to 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.create_scene_app_bar, 1);
        sViewsWithIds.put(R.id.rv_scene_detail, 2);
        sViewsWithIds.put(R.id.fl_loading, 3);
        sViewsWithIds.put(R.id.ll_loading, 4);
        sViewsWithIds.put(R.id.hw_progressbar, 5);
        sViewsWithIds.put(R.id.button_container, 6);
        sViewsWithIds.put(R.id.have_task_layout, 7);
        sViewsWithIds.put(R.id.add_task_group_btn, 8);
        sViewsWithIds.put(R.id.add_scene_btn, 9);
        sViewsWithIds.put(R.id.add_button_layout, 10);
        sViewsWithIds.put(R.id.only_add_scene_btn, 11);
        sViewsWithIds.put(R.id.mask_view, 12);

    }

    public SceneActivityCreateSceneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array size: the root plus the twelve ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private SceneActivityCreateSceneBindingImpl(DataBindingComponent bindingComponent, View root,
                                                Object[] bindings) {
        // Slots are read by index, not in sequence. For example, addButtonLayout comes from slot
        // 10 and rvSceneDetail from slot 2, matching the table above.
        super(bindingComponent, root, 0,
                (HwColumnLinearLayout) bindings[10], (HwButton) bindings[9], (HwButton) bindings[8], (FrameLayout) bindings[6],
                (HonorAppBar) bindings[1], (FrameLayout) bindings[3], (HwColumnLinearLayout) bindings[7],
                (HwProgressBar) bindings[5], (LinearLayout) bindings[4], (View) bindings[12],
                (HwButton) bindings[11], (MultiSceneDetailLayout) bindings[2]);
        this.mboundView0 = (FitInsetRelativeLayout) bindings[0];
        // mapBindings has already used the view's tag to locate it, so the tag is cleared here
        // before setRootTag attaches this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules its first executeBindings.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;

        }
        // Called outside the lock; it schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so executing only clears the flag. After this,
            // hasPendingBindings returns false until the next invalidateAll.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean onFieldChange(int index, Object localFieldObject, int fieldId) {
        // With a local field count of 0, no observable is registered, so there is never a field
        // change to react to.
        return false;
    }
}
