/*
 * Concrete binding for a log list layout. mapBindings collects the root and four id-matched views
 * into a five-slot array, and the array constructor casts them for the base class and keeps the
 * root as rootLayout. invalidateAll then requests the first rebind. No variables are declared, so
 * the class carries no state beyond dirtyFlags.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.magichome.widget.refresh.HiRefreshLayoutView;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

public class ActivityExecutionLogBindingImpl extends ActivityExecutionLogBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id gets a fixed slot. For example, activity_scene_log_recyclerView at slot 4 is
        // cast to HwRecyclerView and passed first to the base constructor.
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.hwColumnFrameLayout, 2);
        sViewsWithIds.put(R.id.hiRefreshLayoutView, 3);
        sViewsWithIds.put(R.id.activity_scene_log_recyclerView, 4);
    }
    @NonNull
    public final LinearLayout rootLayout;
    /**
     * A rebind is pending while this is nonzero. It is -1 before the constructor body runs, 1
     * after invalidateAll and 0 after executeBindings.
     */
    public long dirtyFlags = -1L;
    public ActivityExecutionLogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 5 is root slot 0 plus slots 1 to 4 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ActivityExecutionLogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is cast to the HwColumnFrameLayout type imported here, so the inflated view must
        // be that class or a ClassCastException is thrown.
        super(bindingComponent, root, 0
            , (HwRecyclerView) bindings[4]
            , (HonorAppBar) bindings[1]
            , (HiRefreshLayoutView) bindings[3]
            , (HwColumnFrameLayout) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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

    /**
     * There is nothing to apply to views, so finishing a bind only clears the pending flag.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
