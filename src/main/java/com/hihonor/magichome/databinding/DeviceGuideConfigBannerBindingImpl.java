/*
 * Fills the banner binding's fields from an inflated view tree. A static table gives each of the
 * five ids a slot from 1 to 5, the public constructor has mapBindings collect a six-slot array
 * from the root, and the private constructor casts those slots into the base class's fields and
 * keeps slot 0 as the root ConstraintLayout. The layout has no variables, so dirty tracking is one
 * bit: invalidateAll sets it, executeBindings clears it, and binding writes nothing to the views.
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
import com.hihonor.magichome.discover.mall.FlowIndicator;
import com.hihonor.magichome.widget.MagicHomeViewPager;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class DeviceGuideConfigBannerBindingImpl extends DeviceGuideConfigBannerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is reserved for the root, so ids start at 1; the casts in the private constructor
        // read exactly these indices.
        sViewsWithIds.put(R.id.viewPager, 1);
        sViewsWithIds.put(R.id.flow_indicator, 2);
        sViewsWithIds.put(R.id.device_guide_title, 3);
        sViewsWithIds.put(R.id.device_guide_content1, 4);
        sViewsWithIds.put(R.id.device_guide_content2, 5);
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    public DeviceGuideConfigBannerBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Six slots are needed: the five ids in the table plus slot 0 for the root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DeviceGuideConfigBannerBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Arguments follow the base constructor's order, so content1 comes from slot 4 and the
        // pager from slot 1, as entered in the table above.
        super(bindingComponent, root, 0, (HwTextView)bindings[4], (HwTextView)bindings[5],
                (HwTextView)bindings[3], (FlowIndicator)bindings[2], (MagicHomeViewPager)bindings[1]
        );
        this.mboundView0 = (ConstraintLayout)bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last so the first rebind is requested only after every field is assigned.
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
    private long mDirtyFlags = 0xffffffffffffffffL;
}
