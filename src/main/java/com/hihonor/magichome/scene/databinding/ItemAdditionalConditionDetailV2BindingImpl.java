/*
 * Concrete binding for item_additional_condition_detail_v2 that locates its views once and has no
 * bound variables or observable fields. sViewsWithIds assigns each child id a slot in the array
 * that mapBindings fills from the root. The private constructor casts the slots into the
 * superclass fields, with slot 0, the root, becoming parentView. mDirtyFlags marks a pending
 * rebind: invalidateAll sets it, executeBindings clears it, and hasPendingBindings reads it.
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
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public class ItemAdditionalConditionDetailV2BindingImpl extends ItemAdditionalConditionDetailV2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Child slots are 1 to 6; slot 0 is the root, so mapBindings is asked for an array of 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.add_item_card, 1);
        sViewsWithIds.put(R.id.icon_layout, 2);
        sViewsWithIds.put(R.id.device_icon, 3);
        sViewsWithIds.put(R.id.icon_bg, 4);
        sViewsWithIds.put(R.id.inner_icon, 5);
        sViewsWithIds.put(R.id.trigger_item_content, 6);
    }

    /**
     * All bits set at first, so the binding counts as pending until executeBindings clears the
     * flag.
     */
    private long mDirtyFlags = -1L;

    public ItemAdditionalConditionDetailV2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemAdditionalConditionDetailV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields matches onFieldChange always returning false; a cast that does not
        // match the view type in the layout throws ClassCastException here.
        super(bindingComponent, root, 0
            , (HwCardView) bindings[1]
            , (HwImageView) bindings[3]
            , (FrameLayout) bindings[4]
            , (FrameLayout) bindings[2]
            , (HwImageView) bindings[5]
            , (RelativeLayout) bindings[0]
            , (CapsuleTextViewV2) bindings[6]
            );
        this.parentView.setTag(null);
        // Records this binding on the root so a later bind() on the same view can reuse it.
        setRootTag(root);
        // Marks the binding dirty and schedules its first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The monitor on this guards mDirtyFlags, which the other two methods also access under
        // it.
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
        // No variables exist in this layout, yet true is returned for every variableId and the
        // value is discarded.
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
            // With no expressions to evaluate, resetting the flag is the whole binding pass, and
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
}
