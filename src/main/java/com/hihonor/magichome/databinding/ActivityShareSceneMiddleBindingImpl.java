/*
 * Concrete binding for activity_share_scene_middle, built from a 4-slot array that mapBindings
 * fills. Slot 0 holds the root FrameLayout and slot 1 the column frame layout, while slots 2 and 3
 * come from sViewsWithIds by id. No variables or expressions are bound, so the dirty flag only
 * tracks whether a rebind is pending.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;

public class ActivityShareSceneMiddleBindingImpl extends ActivityShareSceneMiddleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only two views are found by id. Slots 0 and 1 are missing from this table, so
        // mapBindings locates them through their view tags.
        sViewsWithIds.put(R.id.viewstub_exception, 2);
        sViewsWithIds.put(R.id.progress_bar_content, 3);
    }

    @NonNull
    private final FrameLayout mboundView0;
    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityShareSceneMiddleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, the tagged frame layout and the two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityShareSceneMiddleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (HwColumnFrameLayout) bindings[1]
                , (HwProgressBar) bindings[3]
                , (View) bindings[2]
                );
        // Slot 1 was located by its tag, so that tag is cleared after mapping, as the root's tag
        // is below.
        this.HwColumnFrameLayout.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root so it can be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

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
            // The flag stays nonzero from construction until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Every variable id is reported as set, though the value is never stored.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no field change triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the pending flag; there is no expression to evaluate.
            mDirtyFlags = 0;
        }
    }
}
