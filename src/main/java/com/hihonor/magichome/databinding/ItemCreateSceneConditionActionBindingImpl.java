/*
 * Concrete binding for item_create_scene_condition_action that holds no expressions: it only maps
 * views to fields and keeps a dirty flag for the binding cycle. sViewsWithIds assigns each id a
 * slot from 1 to 10 in an 11-slot array that mapBindings fills from the root, and slot 0 is the
 * root itself. invalidateAll sets the single flag and requests a rebind. executeBindings just
 * clears that flag, so a rebind writes no view.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class ItemCreateSceneConditionActionBindingImpl extends ItemCreateSceneConditionActionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No layouts are included, so mapBindings receives no include table.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each entry maps a view id to its array slot. For example, play_icon goes to slot 3,
        // which the constructor casts to HwImageView for the playIcon field.
        sViewsWithIds.put(R.id.add_item_card, 1);
        sViewsWithIds.put(R.id.play_layout, 2);
        sViewsWithIds.put(R.id.play_icon, 3);
        sViewsWithIds.put(R.id.progress, 4);
        sViewsWithIds.put(R.id.icon_layout, 5);
        sViewsWithIds.put(R.id.device_icon, 6);
        sViewsWithIds.put(R.id.icon_bg, 7);
        sViewsWithIds.put(R.id.inner_icon, 8);
        sViewsWithIds.put(R.id.item_content, 9);
        sViewsWithIds.put(R.id.add_item_more, 10);
    }

    public ItemCreateSceneConditionActionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is one root slot plus the ten id slots registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemCreateSceneConditionActionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing in this layout is observed, so onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.phone.hwcardview.widget.HwCardView) bindings[1]
            , (android.widget.FrameLayout) bindings[10]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[5]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[8]
            , (com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[0]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
            , (com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar) bindings[4]
            );
        // parentView is the root in slot 0; its binding tag is cleared once mapping has finished.
        this.parentView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0 exists, so invalidation sets exactly that bit.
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
        // With no observed fields, no change can require a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; no view is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
