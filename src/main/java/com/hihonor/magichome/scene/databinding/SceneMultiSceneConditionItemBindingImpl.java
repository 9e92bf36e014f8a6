/*
 * Concrete binding for the linked-scene condition card. A static table assigns the thirteen named
 * views slots 1 to 13 and the root slot 0, and mapBindings fills a fourteen-slot array that the
 * private constructor casts into the parent's fields. No variables or fields are observed, so
 * mDirtyFlags is the only state. invalidateAll sets it to 1 and requests a rebind, executeBindings
 * resets it to 0, and hasPendingBindings reports it. When nested in the global condition card,
 * that card's invalidateAll and executeBindings drive these methods.
 */
package com.hihonor.magichome.scene.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SceneMultiSceneConditionItemBindingImpl extends SceneMultiSceneConditionItemBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so every slot is a plain view.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.hihonor.magichome.scene.R.id.parent_view, 1);
        sViewsWithIds.put(com.hihonor.magichome.scene.R.id.item_condition_background, 2);
        sViewsWithIds.put(com.hihonor.magichome.scene.R.id.add_item_more, 3);
        sViewsWithIds.put(com.hihonor.magichome.scene.R.id.condition_item_content, 4);
        sViewsWithIds.put(com.hihonor.magichome.scene.R.id.framlayout, 5);
        sViewsWithIds.put(com.hihonor.magichome.scene.R.id.icon_layout, 6);
        sViewsWithIds.put(com.hihonor.magichome.scene.R.id.device_icon, 7);
        sViewsWithIds.put(com.hihonor.magichome.scene.R.id.icon_bg, 8);
        sViewsWithIds.put(com.hihonor.magichome.scene.R.id.inner_icon, 9);
        sViewsWithIds.put(com.hihonor.magichome.scene.R.id.app_condition_tips, 10);
        sViewsWithIds.put(com.hihonor.magichome.scene.R.id.tip_layout, 11);
        sViewsWithIds.put(com.hihonor.magichome.scene.R.id.error_tip, 12);
        sViewsWithIds.put(com.hihonor.magichome.scene.R.id.condition_tips, 13);
    }
    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;
    public SceneMultiSceneConditionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root at 0 plus the views at 1 through 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private SceneMultiSceneConditionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0. Each cast index must match the slot table above.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[3]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[10]
            , (com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2) bindings[4]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[13]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[7]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[12]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[6]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.hihonor.uikit.phone.hwcardview.widget.HwCardView) bindings[1]
            , (com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[11]
            );
        // The root is a LinearLayout here, unlike the action card's column layout root.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the card dirty so its first rebind clears the flag.
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound from code. Clearing the flag is the whole effect.
            mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Also reached through the global card's content.invalidateAll(), which sets this
                // to 1 before the global card schedules its own rebind.
                mDirtyFlags = 1;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The global card's hasPendingBindings checks this too, so a nonzero value here keeps
            // that card pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, this never reports a change.
        return false;
    }
}
