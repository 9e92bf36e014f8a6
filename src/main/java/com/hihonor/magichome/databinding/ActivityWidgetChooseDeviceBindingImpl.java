/*
 * Builds the concrete binding for activity_widget_choose_device by collecting its views in one
 * pass over the tree and handing them to the parent's final fields. The root RelativeLayout sits
 * in slot 0 and is also stored as rootLayout. With no variables and no observed fields, the dirty
 * flag is the only state: invalidateAll sets it and requests a rebind, executeBindings clears it,
 * and hasPendingBindings reads it under the same lock.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class ActivityWidgetChooseDeviceBindingImpl extends ActivityWidgetChooseDeviceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sliding_layout, 1);
        sViewsWithIds.put(R.id.bottom_sheet_container, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.titlebar_back, 4);
        sViewsWithIds.put(R.id.titlebar_title, 5);
        // The six ids take slots 1 to 6 and the root takes slot 0, which is why the array size
        // below is 7.
        sViewsWithIds.put(R.id.device_list, 6);
    }

    public ActivityWidgetChooseDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityWidgetChooseDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // rootLayout receives bindings[0], the root itself. Other views follow the id table; for
        // example, R.id.device_list was mapped to 6, so bindings[6] becomes deviceList.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView) bindings[6]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.hihonor.uikit.phone.hwbottomsheet.widget.HwBottomSheet) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[4]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[5]
            );
        // Runs after super so that rootLayout is already assigned. It clears the root's tag before
        // setRootTag records this binding on it.
        this.rootLayout.setTag(null);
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
            // This only resets the flag, because the layout has no values to bind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
