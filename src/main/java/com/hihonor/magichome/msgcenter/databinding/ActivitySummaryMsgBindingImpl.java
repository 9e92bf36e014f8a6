/*
 * Builds the concrete binding for activity_summary_msg. It maps the inflated tree into a four-slot
 * array using the static id table and passes the typed views to the parent. The layout's root is
 * exposed as the parent's rootLayout field, so this class keeps no separate root reference. The
 * dirty flag is raised at construction and cleared by executeBindings; there are no variables to
 * apply.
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
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;

public class ActivitySummaryMsgBindingImpl extends ActivitySummaryMsgBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Becomes 1 after invalidateAll and 0 after executeBindings. Any nonzero value counts as a
     * pending rebind.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Slots start at 1 because slot 0 holds the root. feed_view takes 2 and
        // exception_hook_view takes 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.feed_view, 2);
        sViewsWithIds.put(R.id.exception_hook_view, 3);
    }

    public ActivitySummaryMsgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 4 is the root slot plus the three ids in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivitySummaryMsgBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // bindings[0], the root, becomes rootLayout. The other views are taken by slot number, in
        // the parent constructor's order: 1, 3, 2.
        super(bindingComponent, root, 0, (HonorAppBar) bindings[1], (FrameLayout) bindings[3], (RecyclerView) bindings[2], (HnBlurBasePattern) bindings[0]);
        this.mDirtyFlags = -1L;
        // The root is reached through the parent's rootLayout field, and its tag from the inflated
        // layout is cleared here.
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view so it can be found again from the view.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind. A pending state is expected right after
        // construction.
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
        // Any variable id is accepted and nothing is kept.
        return true;
    }

    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no fields are observed.
        return false;
    }

    public void executeBindings() {
        // Resets the flag only; no view is changed.
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
