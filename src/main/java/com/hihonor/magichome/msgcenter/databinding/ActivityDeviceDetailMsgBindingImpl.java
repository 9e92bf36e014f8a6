/*
 * Builds the concrete binding for the device message page by placing each tagged view of the
 * layout into the base class fields, and tracks one dirty flag. The public constructor calls
 * mapBindings once, which fills a six-slot array using the id-to-slot table. The private
 * constructor then casts each slot to its view type. No observable fields or variables are bound,
 * so executeBindings only clears the flag that invalidateAll sets.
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
 * 设备消息页面实现类.
 */
public class ActivityDeviceDetailMsgBindingImpl extends ActivityDeviceDetailMsgBinding {

    /**
     * There are no included layouts, so mapBindings has nothing to expand.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 belongs to the root, so ids start at 1; these numbers must stay in step with the
        // casts in the private constructor.
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.refresh_layout, 2);
        sViewsWithIds.put(R.id.feed_view, 3);
        sViewsWithIds.put(R.id.nav_tab_bar, 4);
        sViewsWithIds.put(R.id.exception_hook_view, 5);
    }
    /**
     * Starts non-zero so a binding counts as pending before the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * 设备消息页面实现.
     *
     * @param bindingComponent bindingComponent.
     * @param view 实现类绑定布局
     */
    public ActivityDeviceDetailMsgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Six slots: the root plus five views with ids.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6,
                sIncludes, sViewsWithIds));
    }
    private ActivityDeviceDetailMsgBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows the table, not the parameter order: 1 app bar, 5 overlay, 3 list, 4
        // bottom bar, 2 refresh container.
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[1]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.hihonor.uikit.phone.hwbottomnavigationview.widget.HwBottomNavigationView) bindings[4]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the marker tag that mapBindings used to find the root, so setRootTag can then
        // store this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules a rebind, so hasPendingBindings is true until
        // executeBindings runs.
        invalidateAll();
    }

    /**
     * executeBindings.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so executing only resets the flag.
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
        // requestRebind defers executeBindings to a later frame instead of running it immediately.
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
        // No fields are observed, so nothing triggers a rebind from here.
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
