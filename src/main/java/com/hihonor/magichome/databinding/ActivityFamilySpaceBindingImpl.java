/*
 * Implements the family-space binding, which has no variables or expressions. A static id-to-slot
 * map tells mapBindings where to put each view, and the private constructor casts those slots into
 * the parent's fields. A dirty flag is set by invalidateAll, read by hasPendingBindings and
 * cleared by executeBindings. No call writes any value into a view.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivityFamilySpaceBindingImpl extends ActivityFamilySpaceBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Zero means no pending bindings; any other value means a rebind is owed.
     */
    private long mDirtyFlags;

    /**
     * Returns true for any id and keeps nothing; the class holds no variables.
     */
    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }

    static {
        // Each index here must match the cast the constructor applies: refresh_layout goes to slot
        // 2, which is read as the SmartRefreshLayout objArr[2].
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.refresh_layout, 2);
        sViewsWithIds.put(R.id.hw_recycler_view, 3);
        sViewsWithIds.put(R.id.exception_hook_view, 4);
        // Slots 5 to 10: the load-fail page, its network button, the no-network bar, the
        // operation floors and the loading tip.
        sViewsWithIds.put(R.id.rl_load_fail, 5);
        sViewsWithIds.put(R.id.btn_set_network, 6);
        sViewsWithIds.put(R.id.layout_no_network, 7);
        sViewsWithIds.put(R.id.operation_layout, 8);
        sViewsWithIds.put(R.id.operation_container, 9);
        sViewsWithIds.put(R.id.load_tip_layout, 10);
    }

    public ActivityFamilySpaceBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 11 slots means the root plus the ten ids above.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 11, sIncludes, sViewsWithIds));
    }

    private ActivityFamilySpaceBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Arguments follow the parent constructor's order, not slot order; for example
        // exceptionHookView is slot 4 but the second view passed, and linearRoot is the root at
        // slot 0.
        super(dataBindingComponent, view, 0, (HonorAppBar) objArr[1], (FrameLayout) objArr[4], (RecyclerView) objArr[3], (ConstraintLayout) objArr[0], (SmartRefreshLayout) objArr[2],
            (View) objArr[5], (HwButton) objArr[6], (View) objArr[7], (LinearLayout) objArr[8],
            (LinearLayout) objArr[9], (View) objArr[10]);
        // Overwritten at once by invalidateAll, the last step.
        this.mDirtyFlags = -1;
        ((ConstraintLayout) objArr[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty before requestRebind schedules the work.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag is reported as pending.
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing to evaluate, so this only resets the flag to zero.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Nothing is observed, so a field change never dirties this binding.
        return false;
    }
}
