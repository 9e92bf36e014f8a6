/*
 * Concrete binding for the linked-scene action card. A static table gives the sixteen named views
 * slots 1 to 16, the root takes slot 0, and mapBindings fills a seventeen-slot array that the
 * private constructor casts and passes to the parent. The card has no variables and no observed
 * fields, so its only state is mDirtyFlags. invalidateAll sets it to 1 and schedules a rebind,
 * executeBindings resets it to 0, and hasPendingBindings reports whether it is nonzero.
 */
package com.hihonor.magichome.scene.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;

public class SceneMultiSceneActionItemBindingImpl extends SceneMultiSceneActionItemBinding  {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so every slot holds a plain view.
        sIncludes = null;
        // Each view id maps to a fixed slot. The casts in the private constructor must use the
        // same numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.hihonor.magichome.scene.R.id.parent_view, 1);
        sViewsWithIds.put(com.hihonor.magichome.scene.R.id.item_action_background, 2);
        sViewsWithIds.put(com.hihonor.magichome.scene.R.id.check_box, 3);
        sViewsWithIds.put(com.hihonor.magichome.scene.R.id.add_item_more, 4);
        sViewsWithIds.put(com.hihonor.magichome.scene.R.id.action_item_content, 5);
        sViewsWithIds.put(com.hihonor.magichome.scene.R.id.framlayout, 6);
        sViewsWithIds.put(com.hihonor.magichome.scene.R.id.play_layout, 7);
        sViewsWithIds.put(com.hihonor.magichome.scene.R.id.play_icon, 8);
        sViewsWithIds.put(com.hihonor.magichome.scene.R.id.progress, 9);
        sViewsWithIds.put(com.hihonor.magichome.scene.R.id.icon_layout, 10);
        sViewsWithIds.put(com.hihonor.magichome.scene.R.id.device_icon, 11);
        sViewsWithIds.put(com.hihonor.magichome.scene.R.id.icon_bg, 12);
        sViewsWithIds.put(com.hihonor.magichome.scene.R.id.inner_icon, 13);
        sViewsWithIds.put(com.hihonor.magichome.scene.R.id.app_action_tips, 14);
        sViewsWithIds.put(com.hihonor.magichome.scene.R.id.action_tips_layout, 15);
        sViewsWithIds.put(com.hihonor.magichome.scene.R.id.action_tips_textview, 16);
    }
    @NonNull
    private final HwColumnLinearLayout rootLayout;
    /**
     * Starts with every bit set until the constructor's invalidateAll sets it to 1.
     */
    private long mDirtyFlags = -1L;
    public SceneMultiSceneActionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the highest slot, 16, plus one, with slot 0 reserved for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private SceneMultiSceneActionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (com.hihonor.magichome.scene.base.view.capsuleTextView.CapsuleTextViewV2) bindings[5]
            , (com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[15]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[16]
            , (android.widget.FrameLayout) bindings[4]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[14]
            , (com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox) bindings[3]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[11]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[10]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[13]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.hihonor.uikit.phone.hwcardview.widget.HwCardView) bindings[1]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[8]
            , (android.widget.FrameLayout) bindings[7]
            , (com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar) bindings[9]
            );
        this.rootLayout = (HwColumnLinearLayout) bindings[0];
        // Clears the tag the layout put on the root. setRootTag then stores this binding on the
        // root view so later bind calls can find it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts dirty so the first scheduled rebind runs executeBindings once.
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound from code. Running it only clears the flag, so hasPendingBindings
            // turns false.
            mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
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
        return true;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change ever marks this card dirty.
        return false;
    }
}
