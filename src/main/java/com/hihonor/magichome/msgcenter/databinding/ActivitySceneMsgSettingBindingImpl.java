/*
 * Builds the concrete binding for activity_scene_msg_setting. It walks the inflated tree once,
 * collects the views whose ids are listed in a static table, and passes them to the abstract
 * parent. No variables or observed fields are bound, so the dirty-flag cycle does only two things:
 * it marks the binding stale when it is created, and it clears the flag when executeBindings runs.
 */
package com.hihonor.magichome.msgcenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivitySceneMsgSettingBindingImpl extends ActivitySceneMsgSettingBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * The root ConstraintLayout. It is kept here because the parent has no field for it.
     */
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Nonzero means a rebind is pending. invalidateAll sets it to 1 and executeBindings sets it
     * back to 0.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is taken by
        // the root, so ids start at 1; for example, exception_hook_view gets slot 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.refresh_layout, 2);
        sViewsWithIds.put(R.id.feed_view, 3);
        sViewsWithIds.put(R.id.exception_hook_view, 4);
    }

    public ActivitySceneMsgSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 5 is one root slot plus the four listed ids. A smaller size would leave
        // no room for slot 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivitySceneMsgSettingBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Each cast picks a view by its slot; feedView, for example, comes from bindings[3]
        // because feed_view was mapped to 3. The arguments follow the parent constructor's order,
        // not the slot order.
        super(bindingComponent, root, 0, (HonorAppBar) bindings[1], (FrameLayout) bindings[4], (RecyclerView) bindings[3], (SmartRefreshLayout) bindings[2]);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (ConstraintLayout)bindings[0];
        // Clears the tag the root view carried in the inflated layout.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up later from that view.
        setRootTag(root);
        // Sets the flag to 1 and schedules a rebind, so hasPendingBindings returns true until
        // executeBindings runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return (this.mDirtyFlags != 0L);
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id without storing anything.
        return true;
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A local field count of 0 was passed up, so no observed field can trigger a rebind and
        // this always returns false.
        return false;
    }

    public void executeBindings() {
        // There is nothing to write into the views, so running the bindings only clears the flag,
        // and hasPendingBindings then returns false.
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
