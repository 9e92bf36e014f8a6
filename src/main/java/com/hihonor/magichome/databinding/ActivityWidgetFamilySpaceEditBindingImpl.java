/*
 * Builds the concrete binding for activity_widget_family_space_edit. It walks the tree once,
 * places the root FrameLayout in slot 0 and the seven id-mapped views after it, and passes them
 * all to the parent. There are no variables or observed fields. mDirtyFlags is the only state:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reads it under the same lock.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class ActivityWidgetFamilySpaceEditBindingImpl extends ActivityWidgetFamilySpaceEditBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.ll_msg, 2);
        sViewsWithIds.put(R.id.widget_edit_icon, 3);
        sViewsWithIds.put(R.id.widget_no_family, 4);
        sViewsWithIds.put(R.id.widget_no_family_text, 5);
        sViewsWithIds.put(R.id.widget_device_single, 6);
        // The seven ids take slots 1 to 7, and slot 0 is the root; together they give the array
        // size of 8 below.
        sViewsWithIds.put(R.id.widget_family_list, 7);
    }

    public ActivityWidgetFamilySpaceEditBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityWidgetFamilySpaceEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The second argument, flContainer, is bindings[0], the root. The others come from the id
        // table; for example, R.id.widget_family_list was mapped to 7, so bindings[7] becomes
        // widgetFamilyList.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.LinearLayout) bindings[4]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[5]
            );
        // flContainer is the root, so its tag is cleared and setRootTag then records this binding
        // on it for later bind lookups.
        this.flContainer.setTag(null);
        setRootTag(root);
        // Leaves one rebind pending so that executeBindings runs once.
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
            // This only clears the pending state, because the layout has nothing to bind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
