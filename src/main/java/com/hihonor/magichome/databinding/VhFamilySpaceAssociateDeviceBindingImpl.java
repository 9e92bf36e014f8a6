/*
 * Holds the view references of a family-space associate-device card, with no bound data. The
 * constructor fills five slots, un-tags the root card and runs one refresh. executeBindings only
 * clears the single dirty bit.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class VhFamilySpaceAssociateDeviceBindingImpl extends VhFamilySpaceAssociateDeviceBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // All four child views are found by id in slots 1 to 4, and slot 0 is the root card.
        sViewsWithIds.put(R.id.iv_device_image_1, 1);
        sViewsWithIds.put(R.id.tv_desc_1, 2);
        sViewsWithIds.put(R.id.tv_desc_tip_1, 3);
        sViewsWithIds.put(R.id.bt_associate, 4);
    }

    public VhFamilySpaceAssociateDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                                   @NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public VhFamilySpaceAssociateDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 means no objects are observed, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0, (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[4],
                (com.hihonor.uikit.phone.hwcardview.widget.HwCardView) bindings[0],
                (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[1],
                (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[2],
                (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[3]);
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit serves as the full-refresh marker.
            mDirtyFlags = 1;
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
        // Accepts any id and stores nothing, because no variable field exists.
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // There is nothing to write, so the pass only clears the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
