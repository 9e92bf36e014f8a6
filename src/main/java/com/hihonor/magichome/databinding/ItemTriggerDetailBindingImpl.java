/*
 * Concrete binding for the trigger detail item: it finds the RelativeLayout root and six id-tagged
 * children and passes them to ItemTriggerDetailBinding. No variables or observable fields exist,
 * so binding work reduces to setting a dirty flag and clearing it.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class ItemTriggerDetailBindingImpl extends ItemTriggerDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.add_item_card, 1);
        sViewsWithIds.put(R.id.icon_layout, 2);
        sViewsWithIds.put(R.id.device_icon, 3);
        sViewsWithIds.put(R.id.icon_bg, 4);
        sViewsWithIds.put(R.id.inner_icon, 5);
        // Six ids take slots 1 to 6 and the root takes slot 0, giving the 7 passed to mapBindings.
        sViewsWithIds.put(R.id.trigger_item_content, 6);
    }

    public ItemTriggerDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemTriggerDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are in the base constructor's order, so slots are read out of sequence; for
        // example, iconLayout gets slot 2 and deviceIcon slot 3.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwcardview.widget.HwCardView) bindings[1]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView) bindings[6]
            );
        // The root is exposed as parentView; its lookup tag is cleared and the binding is then
        // stored on it.
        this.parentView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit used, meaning everything needs rebinding.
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
        // With 0 local fields nothing is observed, so no change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
