/*
 * Builds the concrete binding for the scene message page by placing each tagged view of the layout
 * into the base class fields, and tracks one dirty flag. The public constructor calls mapBindings
 * once to fill a seven-slot array from the id-to-slot table. The private constructor then casts
 * each slot to its field type. No observable fields or variables are bound, so executeBindings
 * only clears the flag that invalidateAll sets.
 */
package com.hihonor.magichome.msgcenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.msgcenter.R;

/**
 * 场景详情消息页
 */
public class ActivitySceneDetailMsgBindingImpl extends ActivitySceneDetailMsgBinding {

    /**
     * There are no included layouts, so mapBindings expands nothing.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root, so ids run from 1 to 6; these numbers must match the casts in the
        // private constructor.
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.refresh_layout, 2);
        sViewsWithIds.put(R.id.feed_view, 3);
        sViewsWithIds.put(R.id.nav_tab_bar, 4);
        sViewsWithIds.put(R.id.exception_hook_view, 5);
        sViewsWithIds.put(R.id.mask_view, 6);
    }
    /**
     * Starts non-zero so a binding is pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * 场景详情消息页
     *
     * @param bindingComponent DataBindingComponent
     * @param view 实现类绑定布局
     */
    public ActivitySceneDetailMsgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Seven slots: the root plus six views with ids.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7,
                sIncludes, sViewsWithIds));
    }
    private ActivitySceneDetailMsgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows the table: 1 app bar, 5 overlay, 3 list, 6 mask, 4 bottom bar, 2
        // refresh container.
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[1]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.view.View) bindings[6]
            , (com.hihonor.uikit.phone.hwbottomnavigationview.widget.HwBottomNavigationView) bindings[4]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the marker tag that mapBindings used to find the root, so setRootTag can then
        // store this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules a rebind, so hasPendingBindings returns true until
        // executeBindings runs.
        invalidateAll();
    }

    /**
     * executeBindings.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to evaluate, so executing only resets the flag.
            mDirtyFlags = 0;
        }
    }


    /**
     * hasPendingBindings.
     *
     * @return Boolean mDirtyFlags状态
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * invalidateAll.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1;
        }
        // requestRebind defers executeBindings to a later frame instead of running it now.
        requestRebind();
    }

    /**
     * onFieldChange.
     *
     * @param localFieldId int.
     * @param object Object.
     * @param fieldId int.
     * @return Boolean
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever requests a rebind.
        return false;
    }

    /**
     * setVariable.
     *
     * @param variableId int.
     * @param variable Object.
     * @return Boolean
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for any variable id.
        boolean variableSet = true;
        return variableSet;
    }

}
