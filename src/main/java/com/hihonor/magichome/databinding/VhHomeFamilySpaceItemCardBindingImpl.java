/*
 * Binds a single family item card. mapBindings puts the root card in slot 0 and the view with
 * family_icon in slot 1, and the second constructor casts them to HwCardView and HwImageView. The
 * only state is dirtyFlags: invalidateAll sets it and schedules a rebind, and executeBindings
 * resets it without changing the views.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public class VhHomeFamilySpaceItemCardBindingImpl extends VhHomeFamilySpaceItemCardBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        // Slot 1 goes to the icon, because the root card occupies slot 0.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.family_icon, 1);
    }

    public long dirtyFlags = -1L;

    public VhHomeFamilySpaceItemCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 2 is one root slot plus one mapped id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));
    }

    public VhHomeFamilySpaceItemCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The icon at slot 1 comes first because the superclass takes familyIcon before itemCard.
        super(bindingComponent, root, 0
                , (HwImageView) bindings[1]
                , (HwCardView) bindings[0]
        );
        // itemCard is the root; its tag is cleared before setRootTag records this binding on it.
        this.itemCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
