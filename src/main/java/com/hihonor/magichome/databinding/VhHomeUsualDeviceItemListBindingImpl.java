/*
 * Turns an inflated device-item view tree into the binding. mapBindings returns a five-slot array
 * whose slot 0 is the root LinearLayout and whose slots 1 to 4 come from the ids in the static
 * block; the private constructor casts them into the parent's fields. No variables are bound, so
 * the rest is bookkeeping: a dirty flag that invalidateAll sets, executeBindings clears and
 * hasPendingBindings reads.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public class VhHomeUsualDeviceItemListBindingImpl extends VhHomeUsualDeviceItemListBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // These slot numbers must match the casts in the private constructor: 1 card, 2 icon, 3
        // name, 4 user.
        sparseIntArray.put(R.id.item_cardview, 1);
        sparseIntArray.put(R.id.dev_icon, 2);
        sparseIntArray.put(R.id.dev_name, 3);
        sparseIntArray.put(R.id.dev_user, 4);
    }

    public VhHomeUsualDeviceItemListBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Five slots: the root at 0 plus the four ids.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so binding only clears the flag.
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until the first executeBindings, because the flag
            // starts at -1 and invalidateAll sets it to 1.
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int i, Object obj, int i2) {
        // No observed fields exist, so nothing here ever asks for a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }

    private VhHomeUsualDeviceItemListBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (HwImageView) objArr[2], (TextView) objArr[3], (TextView) objArr[4], (HwCardView) objArr[1], (LinearLayout) objArr[0]);
        // The root is the usualDeviceItem LinearLayout. Its tag is cleared before setRootTag
        // records this binding on the view.
        this.usualDeviceItem.setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
