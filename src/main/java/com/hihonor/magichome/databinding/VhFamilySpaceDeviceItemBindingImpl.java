/*
 * Binds the device item layout, whose root is the LinearLayout, not the card. mapBindings places
 * the root in slot 0 and the card, image and text, found by id, in slots 1 to 3. The second
 * constructor casts each slot to its widget class, so a widget class that does not match the
 * layout would throw ClassCastException here. The only binding state is dirtyFlags, which
 * invalidateAll sets and executeBindings clears.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class VhFamilySpaceDeviceItemBindingImpl extends VhFamilySpaceDeviceItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.item_cardview, 1);
        viewsWithIds.put(R.id.item_imageview, 2);
        viewsWithIds.put(R.id.item_textview, 3);
    }

    public long dirtyFlags = -1;

    public VhFamilySpaceDeviceItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 4 covers the root slot plus the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    public VhFamilySpaceDeviceItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root in slot 0 is passed third as itemLayout, while the card in slot 1 is passed
        // first.
        super(bindingComponent, root, 0
                , (HwCardView) bindings[1]
                , (HwImageView) bindings[2]
                , (LinearLayout) bindings[0]
                , (HwTextView) bindings[3]
        );
        // itemLayout is the root view, so after its tag is cleared, setRootTag leaves this binding
        // as the root's tag.
        this.itemLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No expressions exist to evaluate, so clearing the flag is the whole pass, and
            // hasPendingBindings turns false.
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
