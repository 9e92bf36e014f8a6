/*
 * Builds the concrete binding for activity_system_detail_msg. It maps the inflated tree into a
 * seven-slot array using the static id table, casts each slot to its view type, and passes the
 * views to the parent. The root container is kept privately because the parent has no field for
 * it. No variables are bound, so a rebind does nothing except reset the dirty flag that
 * construction set.
 */
package com.hihonor.magichome.msgcenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.magichome.widget.fitinset.FitInsetConstraintLayout;
import com.hihonor.uikit.phone.hwbottomnavigationview.widget.HwBottomNavigationView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivitySystemDetailMsgBindingImpl extends ActivitySystemDetailMsgBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * The layout's root container. It is held here because the parent class exposes no field for
     * it.
     */
    @NonNull
    private final FitInsetConstraintLayout mboundView0;

    /**
     * Nonzero means a rebind is pending. Only 1 and 0 are written after construction.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so the six ids take 1 through 6. For example, refresh_layout is 1
        // and nav_tab_bar is 5.
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.feed_view, 2);
        sViewsWithIds.put(R.id.fl_bar, 3);
        sViewsWithIds.put(R.id.app_bar, 4);
        sViewsWithIds.put(R.id.nav_tab_bar, 5);
        sViewsWithIds.put(R.id.exception_hook_view, 6);
    }

    public ActivitySystemDetailMsgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 7 is the root slot plus the six listed ids. The highest index read, 6, must fit
        // inside it.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivitySystemDetailMsgBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The arguments follow the parent constructor's order, so the slots are read in the order
        // 4, 6, 2, 3, 5, 1. For example, appBar comes from bindings[4] because app_bar was mapped
        // to 4.
        super(bindingComponent, root, 0, (HonorAppBar) bindings[4], (FrameLayout) bindings[6], (RecyclerView) bindings[2], (FrameLayout) bindings[3], (HwBottomNavigationView) bindings[5], (SmartRefreshLayout) bindings[1]);
        this.mDirtyFlags = -1L;
        this.mboundView0 = (FitInsetConstraintLayout)bindings[0];
        // Clears the tag the root view carried from the inflated layout.
        this.mboundView0.setTag(null);
        // Registers this binding on the root view so the view can lead back to it.
        setRootTag(root);
        // Raises the flag to 1 and requests a rebind, leaving hasPendingBindings true until the
        // rebind runs.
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
        // Returns true whatever the id, and stores nothing.
        return true;
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed (the local field count is 0), so this always reports that nothing
        // changed.
        return false;
    }

    public void executeBindings() {
        // Applying the bindings consists only of clearing the flag.
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
