/*
 * Concrete binding for the no-device item layout. It declares no variables and observes nothing,
 * so a single dirty flag is its whole state. Construction maps the views into an array, passes
 * them to the parent, tags the root and marks the binding dirty. Running executeBindings clears
 * the flag, and hasPendingBindings is true until that happens after each invalidateAll.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HiPreferenceSwitchView;

public class WidgetNoDeviceMultipleChooseItemBindingImpl extends WidgetNoDeviceMultipleChooseItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Assigns slots 1 to 3 to the child views; slot 0 holds the root, giving the four slots
        // requested in the constructor.
        sViewsWithIds.put(R.id.nodev_icon, 1);
        sViewsWithIds.put(R.id.nodev_item, 2);
        sViewsWithIds.put(R.id.divider, 3);
    }

    /**
     * All ones at start, so the binding is pending before invalidateAll; 1 after invalidateAll, 0
     * after executeBindings.
     */
    private long mDirtyFlags = -1L;


    public WidgetNoDeviceMultipleChooseItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private WidgetNoDeviceMultipleChooseItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3, the divider, goes first and slot 0, the root, last, to match the parent
        // constructor's parameter order.
        super(bindingComponent, root, 0
            , (View) bindings[3]
            , (RelativeLayout) bindings[1]
            , (HiPreferenceSwitchView) bindings[2]
            , (LinearLayout) bindings[0]
            );
        // Clears the root's tag, then stores this binding on the root so bind on the same view can
        // find it again.
        this.shareByHonorIdNo.setTag(null);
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
            if (mDirtyFlags != 0) {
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
     * There is nothing to push into the views, so running the bindings only clears the dirty flag.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
