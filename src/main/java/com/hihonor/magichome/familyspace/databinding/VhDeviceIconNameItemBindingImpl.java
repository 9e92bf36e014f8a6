/*
 * Binds the device icon-and-name item layout by mapping the inflated tree once into a seven-slot
 * array and passing the typed views to the base class, with the root LinearLayout in slot 0. The
 * layout has no variables, includes or observed fields. The dirty flag therefore only records that
 * a rebind was requested, and executeBindings has nothing to apply beyond clearing it.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.uikit.hweventbadge.widget.HwEventBadge;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * Use to be implementation of {@link VhDeviceIconNameItemBinding}.
 *
 * @see VhDeviceIconNameItemBinding
 */
public class VhDeviceIconNameItemBindingImpl extends VhDeviceIconNameItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These ids fill slots 1 to 6; slot 0 is the root, which mapBindings fills without an
        // entry here.
        sViewsWithIds.put(R.id.left_params_padding, 1);
        sViewsWithIds.put(R.id.item_layout, 2);
        sViewsWithIds.put(R.id.icon_layout, 3);
        sViewsWithIds.put(R.id.c_icon, 4);
        sViewsWithIds.put(R.id.fl_icon_msg, 5);
        sViewsWithIds.put(R.id.d_name, 6);
    }

    public VhDeviceIconNameItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size: the root plus the six id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private VhDeviceIconNameItemBindingImpl(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because nothing is observed. Each cast must match a slot above; for
        // example, bindings[4] is the c_icon view.
        super(bindingComponent, root, 0,
                (HwImageView) bindings[4], (HwTextView) bindings[6], (LinearLayout) bindings[0],
                (HwEventBadge) bindings[5], (FrameLayout) bindings[3], (LinearLayout) bindings[2], (View) bindings[1]);
        this.deviceItemLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only flag in use; requestRebind then schedules executeBindings.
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
        // No fields are observed, so no change event ever marks this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // A pass only clears the flag; hasPendingBindings then returns false until
            // invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

    /**
     * All bits are set until the constructor's invalidateAll lowers the value to 0x1.
     */
    private long mDirtyFlags = -1L;
}
