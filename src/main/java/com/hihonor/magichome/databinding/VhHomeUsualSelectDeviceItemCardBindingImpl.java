/*
 * Implements the card binding by mapping six tagged views and the root into an array slot by slot,
 * then handing them to the parent constructor in field order. It stores no variables and observes
 * no fields. A rebind therefore only clears mDirtyFlags and never changes a view, and
 * hasPendingBindings reports true from construction until the first executeBindings.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.R;

public class VhHomeUsualSelectDeviceItemCardBindingImpl extends VhHomeUsualSelectDeviceItemCardBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Each id maps to a slot in the bindings array, and slot 0 is the root. A slot number must
        // match the index read in the private constructor. For example, content_container is slot
        // 2, and bindings[2] becomes contentContainer.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.device_icon, 1);
        sViewsWithIds.put(R.id.content_container, 2);
        sViewsWithIds.put(R.id.content_title, 3);
        sViewsWithIds.put(R.id.content_sub_title, 4);
        sViewsWithIds.put(R.id.listDivider, 5);
        sViewsWithIds.put(R.id.select_iv, 6);
    }

    /**
     * The field starts at -1, so any check made before the constructor finishes sees pending work.
     * invalidateAll then narrows it to bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public VhHomeUsualSelectDeviceItemCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 7 slots: the root plus six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private VhHomeUsualSelectDeviceItemCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.RelativeLayout) bindings[2], (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[4], (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3], (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[1], (android.view.View) bindings[5], (android.widget.RelativeLayout) bindings[0], (com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton) bindings[6]);
        // The constructor clears the root's tag after mapBindings has used it. setRootTag then
        // records this binding on the root view, so a later bind of the same view can find it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for a later frame instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This returns true from construction or any invalidateAll until executeBindings
            // resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The value is not kept, and every variableId reports true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // This clears the flags under the same lock that invalidateAll uses. No view is
            // touched.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change asks for a rebind.
        return false;
    }

}
