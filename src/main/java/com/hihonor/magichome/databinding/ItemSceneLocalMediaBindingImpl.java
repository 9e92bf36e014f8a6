/*
 * Binds the local-media item: mapBindings fills a ten-slot array, nine slots go to the parent's
 * fields, and slot 0, the LinearLayout root, is kept privately in mboundView0. There are no
 * variables or observed fields. mDirtyFlags goes to 1 in invalidateAll, which the constructor
 * calls last, and back to 0 in executeBindings, which changes no view.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.RoundedImageView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class ItemSceneLocalMediaBindingImpl extends ItemSceneLocalMediaBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    /**
     * The root has no field in the parent class, so this subclass holds it here.
     */
    @NonNull
    private final LinearLayout mboundView0;

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    static {
        // Slot numbers run 1 to 9. For example, tv_local_title_tips maps to 1, so bindings[1]
        // becomes tvLocalTitleTips.
        sViewsWithIds.put(R.id.tv_local_title_tips, 1);
        sViewsWithIds.put(R.id.rl_scene_media_root, 2);
        sViewsWithIds.put(R.id.rl_scene_media_icon, 3);
        sViewsWithIds.put(R.id.riv_scene_media_icon, 4);
        sViewsWithIds.put(R.id.iv_scene_media_play, 5);
        sViewsWithIds.put(R.id.tv_scene_media_title, 6);
        sViewsWithIds.put(R.id.tv_scene_media_desc, 7);
        sViewsWithIds.put(R.id.iv_scene_media_radiobutton, 8);
        sViewsWithIds.put(R.id.v_scene_media_line, 9);
    }

    public ItemSceneLocalMediaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root plus nine ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ItemSceneLocalMediaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order; rlSceneMediaRoot comes from slot 2, not
        // slot 0.
        super(bindingComponent, root, 0, (HwImageView) bindings[5], (HwImageView) bindings[8], (RoundedImageView) bindings[4], (RelativeLayout) bindings[3], (RelativeLayout) bindings[2], (HwTextView) bindings[1], (HwTextView) bindings[7], (HwTextView) bindings[6], (View) bindings[9]);
        this.mDirtyFlags = -1;
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping, before setRootTag stores this binding on the
        // root.
        this.mboundView0.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Same lock as hasPendingBindings and executeBindings.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
