/*
 * Concrete binding for item_event_detail_v2 with no variables or binding expressions, so it only
 * wires views and tracks a dirty flag. Construction runs mapBindings over the view tree into a
 * seven-slot array, with the root in slot 0 and each id in sViewsWithIds at its mapped slot, then
 * casts the slots into the superclass fields. invalidateAll, executeBindings and
 * hasPendingBindings all share mDirtyFlags under a lock on this binding.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.scene.R;

public class ItemEventDetailV2BindingImpl extends ItemEventDetailV2Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These slot numbers set the indices read in the private constructor. For example,
        // device_icon maps to 3, so bindings[3] becomes deviceIcon; slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.add_item_card, 1);
        sViewsWithIds.put(R.id.icon_layout, 2);
        sViewsWithIds.put(R.id.device_icon, 3);
        sViewsWithIds.put(R.id.icon_bg, 4);
        sViewsWithIds.put(R.id.inner_icon, 5);
        sViewsWithIds.put(R.id.trigger_item_content, 6);
    }

    public ItemEventDetailV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemEventDetailV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no observable is watched, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwcardview.widget.HwCardView) bindings[1]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[2]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2) bindings[6]
            );
        this.parentView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a pending rebind; the initial all-ones value does the
                // same before this method first runs.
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
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
