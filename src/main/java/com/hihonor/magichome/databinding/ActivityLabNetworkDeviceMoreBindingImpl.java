/*
 * Concrete binding for the lab network "device more" layout. The public constructor has the base
 * library walk the inflated tree into a six-slot array, then passes each slot to the abstract
 * parent as a typed view. No variables are bound, so the dirty flag only records that a rebind was
 * requested, and executeBindings clears it.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.AutoHeightViewPager;
import com.hihonor.operation.view.MyDotsPageIndicator;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class ActivityLabNetworkDeviceMoreBindingImpl extends ActivityLabNetworkDeviceMoreBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.station_view1, 1);
        sViewsWithIds.put(R.id.device_more_title, 2);
        sViewsWithIds.put(R.id.viewPager, 3);
        sViewsWithIds.put(R.id.page_indicator, 4);
        sViewsWithIds.put(R.id.station_view2, 5);
    }

    public ActivityLabNetworkDeviceMoreBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityLabNetworkDeviceMoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot numbers, not the parameter order: the title is slot 2 but the
        // second view argument, and slot 1 goes to stationView1.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (HwTextView) bindings[2]
            , (MyDotsPageIndicator) bindings[4]
            , (View) bindings[1]
            , (View) bindings[5]
            , (AutoHeightViewPager) bindings[3]
            );
        // Clearing the tag removes the marker mapBindings used to find the root, and setRootTag
        // then ties this binding to the root view.
        this.deviceMoreParent.setTag(null);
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // no variables are bound in this layout; only clear the dirty state
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
