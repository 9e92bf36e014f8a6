/*
 * Concrete binding for the folder add-devices layout. The constructor maps six slots with
 * mapBindings, passes slots 1 through 5 to the base fields by id and keeps slot 0 as the root
 * LinearLayout. The layout has no variables, so the dirty flag only records that an initial pass
 * is pending, and executeBindings simply clears it. invalidateAll, hasPendingBindings and
 * executeBindings share that one flag word under the instance lock.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class ActivityFolderAddDevicesBindingImpl extends ActivityFolderAddDevicesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id gets a fixed slot, and the constructor's casts depend on these numbers; for
        // example, R.id.button_cancel in slot 4 becomes buttonCancel.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.folder_title, 1);
        sViewsWithIds.put(R.id.folder_add_recyclerView, 2);
        sViewsWithIds.put(R.id.button_container, 3);
        sViewsWithIds.put(R.id.button_cancel, 4);
        sViewsWithIds.put(R.id.button_ok, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityFolderAddDevicesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six is the root plus the five id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityFolderAddDevicesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[4]
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[3]
            , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[5]
            , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[2]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests the first pass once every field is assigned.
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
            // Reads under the same lock that invalidateAll and executeBindings use, so a
            // concurrent set or clear is seen whole.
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

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to push to views; clearing the flag makes hasPendingBindings return
            // false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
