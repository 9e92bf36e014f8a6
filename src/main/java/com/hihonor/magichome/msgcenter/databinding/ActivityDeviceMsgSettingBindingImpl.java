/*
 * Builds the concrete binding for the device message settings page by mapping the tagged views
 * into the base class fields, and keeps one dirty flag. The public constructor runs mapBindings
 * once to fill a four-slot array from the id-to-slot table. The private constructor then casts the
 * slots to their view types. With no observable fields or variables bound, executeBindings only
 * clears the flag that invalidateAll raises.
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
 * 设备消息设置页面实现类.
 */
public class ActivityDeviceMsgSettingBindingImpl extends ActivityDeviceMsgSettingBinding {

    /**
     * There are no included layouts for mapBindings to expand.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root, so ids start at 1; the casts in the private constructor depend on
        // these numbers.
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.feed_view, 2);
        sViewsWithIds.put(R.id.exception_hook_view, 3);
    }
    /**
     * Non-zero at start, so a binding is pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * 设备消息设置页面实现.
     *
     * @param bindingComponent bindingComponent.
     * @param view 实现类绑定布局
     */
    public ActivityDeviceMsgSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Four slots: the root plus three views with ids.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4,
                sIncludes, sViewsWithIds));
    }
    private ActivityDeviceMsgSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields; slot 1 is the app bar, slot 3 the overlay and slot 2 the list,
        // matching the table above.
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Drops the marker tag that mapBindings used to find the root, before setRootTag records
        // this binding on that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Flags everything dirty and schedules a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    /**
     * executeBindings.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            // No expressions exist, so executing only resets the flag.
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
        // requestRebind schedules executeBindings for a later frame.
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
        // No fields are observed, so no change leads to a rebind.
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
        boolean variableSet = true;
        return variableSet;
    }

}
