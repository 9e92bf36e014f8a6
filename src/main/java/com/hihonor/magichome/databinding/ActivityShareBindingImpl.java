/*
 * Fills in the share screen binding: id'd views get slots 1 to 7, and mapBindings gathers them
 * into an eight-entry array with the root at 0. The private constructor casts each slot into the
 * parent's fields. Unlike the settings bindings, the root is itself a public field,
 * hnBlurBasePattern, so no separate root reference is kept. There are no variables, so the dirty
 * flag is the only state, and executeBindings only clears it.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class ActivityShareBindingImpl extends ActivityShareBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each slot number here is where the view sits in bindings; for example, R.id.pager at 7
        // is read back as bindings[7] and cast to ViewPager.
        sViewsWithIds.put(R.id.hn_blur_top_container, 1);
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.my_share_radio_group, 3);
        sViewsWithIds.put(R.id.home_type_share, 4);
        sViewsWithIds.put(R.id.homepage_share_device, 5);
        sViewsWithIds.put(R.id.HwColumnLinearLayout, 6);
        sViewsWithIds.put(R.id.pager, 7);
    }

    public ActivityShareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0 plus the seven ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6, the column layout, is passed first because the parent constructor lists views in
        // its own order; the 0 means no observed fields.
        super(bindingComponent, root, 0, (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[6], (com.hihonor.magichome.widget.HonorAppBar) bindings[2], (com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern) bindings[0], (com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurTopContainer) bindings[1], (com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton) bindings[4], (com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton) bindings[5], (com.hihonor.uikit.phone.hwradiobutton.widget.HnRadioGroup) bindings[3], (androidx.viewpager.widget.ViewPager) bindings[7]);
        // Clears the root's tag through its public field once lookup is done.
        this.hnBlurBasePattern.setTag(null);
        setRootTag(root);
        // Flags start at -1, so bindings count as pending from construction; invalidateAll sets
        // the single bit and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is accepted and the value is ignored.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the entire pass; hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
}
