/*
 * Concrete binding for the family-selection layout. The public constructor maps the view tree into
 * a six-slot array and passes slots 1 to 5 to the parent's fields. It keeps slot 0, the root, in a
 * private field, since the parent declares no field for it. It then attaches itself to the root
 * and calls invalidateAll, which sets the dirty flag and schedules a rebind. There are no layout
 * variables, so executeBindings has nothing to apply and only clears the flag. hasPendingBindings
 * becomes false after that first pass.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class ActivityWatchShareSelectFamilyBindingImpl extends ActivityWatchShareSelectFamilyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.family_list, 2);
        sViewsWithIds.put(R.id.ll_bottom, 3);
        sViewsWithIds.put(R.id.jump_btn, 4);
        sViewsWithIds.put(R.id.finish_btn, 5);
    }
    @NonNull
    private final com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout mboundView0;

    public ActivityWatchShareSelectFamilyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityWatchShareSelectFamilyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from field order: finish_btn maps to 5 and jump_btn to 4, so
        // finishBtn takes bindings[5] and jumpBtn takes bindings[4].
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.widget.HonorAppBar) bindings[1]
            , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[2]
            , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[5]
            , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[4]
            , (com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[3]
            );
        // This cast requires the layout's root element to be this column relative layout class.
        // Any other root type makes the constructor throw ClassCastException.
        this.mboundView0 = (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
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

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
