/*
 * Concrete binding for item_action_detail_v2 that finds its views once and declares no bound
 * variables or observable fields. The static sViewsWithIds table maps each child id to a slot in
 * the array that mapBindings fills by walking the root. The private constructor then casts those
 * slots into the superclass fields. mDirtyFlags tracks whether a rebind is pending: invalidateAll
 * sets it and requests a rebind, executeBindings clears it, and hasPendingBindings reports it.
 * Because no expressions exist, clearing the flag is all that binding does.
 */
package com.hihonor.magichome.scene.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;

public class ItemActionDetailV2BindingImpl extends ItemActionDetailV2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots run 1 to 11, and slot 0 holds the root view, which becomes parentView; that gives
        // the array size of 12 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_action_background, 1);
        sViewsWithIds.put(R.id.check_box, 2);
        sViewsWithIds.put(R.id.action_item_content, 3);
        sViewsWithIds.put(R.id.framlayout, 4);
        sViewsWithIds.put(R.id.play_layout, 5);
        sViewsWithIds.put(R.id.play_icon, 6);
        sViewsWithIds.put(R.id.progress, 7);
        sViewsWithIds.put(R.id.icon_layout, 8);
        sViewsWithIds.put(R.id.device_icon, 9);
        sViewsWithIds.put(R.id.icon_bg, 10);
        sViewsWithIds.put(R.id.inner_icon, 11);
    }

    /**
     * Starts with all bits set, so a new binding counts as pending before the constructor's
     * invalidateAll lowers it to the single bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public ItemActionDetailV2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemActionDetailV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is registered, which matches onFieldChange
        // always returning false. Each cast must match the view type in the layout, or a
        // ClassCastException is thrown here.
        super(bindingComponent, root, 0
            , (CapsuleTextViewV2) bindings[3]
            , (HwCheckBox) bindings[2]
            , (HwImageView) bindings[9]
            , (FrameLayout) bindings[4]
            , (FrameLayout) bindings[10]
            , (FrameLayout) bindings[8]
            , (HwImageView) bindings[11]
            , (RelativeLayout) bindings[1]
            , (HwCardView) bindings[0]
            , (HwImageView) bindings[6]
            , (FrameLayout) bindings[5]
            , (HwProgressBar) bindings[7]
            );
        // setRootTag records this binding on the root so that a later bind() on the same view can
        // find it.
        this.parentView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which hasPendingBindings and executeBindings also read or
        // write under the same monitor.
        synchronized(this) {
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
        // The layout declares no variables, yet true is returned for any variableId and the value
        // is ignored.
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
            // Clearing the flag is the entire binding step; after it, hasPendingBindings returns
            // false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
}
