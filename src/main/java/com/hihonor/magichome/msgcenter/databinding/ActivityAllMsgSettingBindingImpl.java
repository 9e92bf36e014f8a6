/*
 * Builds the concrete binding for the all-message-setting layout by mapping tagged views into the
 * base class fields, and tracks a single dirty flag. The public constructor walks the view tree
 * once through mapBindings, which uses sViewsWithIds to put each view at a fixed slot. The private
 * constructor then casts those slots into the typed fields. With no observable fields or variables
 * bound, executeBindings only clears the flag that invalidateAll sets.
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
 * 全局消息设置Activity实现类.
 */
public class ActivityAllMsgSettingBindingImpl extends ActivityAllMsgSettingBinding {

    /**
     * There are no included layouts, so mapBindings has nothing to expand.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is reserved for the root, so ids start at 1; these indexes must match the casts
        // in the private constructor.
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.feed_view, 2);
        sViewsWithIds.put(R.id.exception_hook_view, 3);
    }
    /**
     * Starts non-zero, so a binding is reported as pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * 全局消息设置Activity实现类.
     *
     * @param bindingComponent DataBindingComponent.
     * @param view 实现类绑定布局
     */
    public ActivityAllMsgSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // The 4 is the slot count: the root plus the three views with ids.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4,
                sIncludes, sViewsWithIds));
    }
    private ActivityAllMsgSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields; slot 1 is the app bar, slot 3 the overlay and slot 2 the list,
        // matching the id table above.
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's marker tag, which mapBindings used to find it, before setRootTag
        // stores this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings returns true until
        // executeBindings runs.
        invalidateAll();
    }

    /**
     * executeBindings.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so running the bindings only resets the flag.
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
        // requestRebind schedules executeBindings for a later frame instead of running it here.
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
        // No fields are observed, so no change ever asks for a rebind.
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
