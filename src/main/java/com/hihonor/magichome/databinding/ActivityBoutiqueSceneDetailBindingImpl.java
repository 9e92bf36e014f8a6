/*
 * Connects the boutique scene detail layout to ActivityBoutiqueSceneDetailBinding. mapBindings
 * walks the root view into a 23-slot array: slot 0 is the root FrameLayout kept here, and slots 1
 * to 22 come from the static id table. Those slots are cast and passed to the base constructor in
 * its parameter order. One dirty-flag word is set by invalidateAll, tested by hasPendingBindings
 * and cleared by executeBindings, which writes nothing to the views.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class ActivityBoutiqueSceneDetailBindingImpl extends ActivityBoutiqueSceneDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id gets a distinct slot from 1 to 22, and the size passed to mapBindings must stay
        // one above the highest slot, so a new id needs the next free slot and a matching size.
        sViewsWithIds.put(R.id.viewstub_exception, 1);
        sViewsWithIds.put(R.id.rootContent, 2);
        sViewsWithIds.put(R.id.image_background, 3);
        sViewsWithIds.put(R.id.bg_view, 4);
        sViewsWithIds.put(R.id.detail_theme_image_backupground, 5);
        sViewsWithIds.put(R.id.app_bar, 6);
        sViewsWithIds.put(R.id.collapsing_toolbar_layout, 7);
        sViewsWithIds.put(R.id.subtitle_layout, 8);
        sViewsWithIds.put(R.id.subTitle, 9);
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.title_view, 11);
        sViewsWithIds.put(R.id.back_backboard, 12);
        sViewsWithIds.put(R.id.back, 13);
        sViewsWithIds.put(R.id.share_scene, 14);
        sViewsWithIds.put(R.id.cv_more, 15);
        sViewsWithIds.put(R.id.more, 16);
        sViewsWithIds.put(R.id.overScrollLayout, 17);
        sViewsWithIds.put(R.id.scene_title, 18);
        sViewsWithIds.put(R.id.scene_subtitle, 19);
        sViewsWithIds.put(R.id.rlCardList, 20);
        sViewsWithIds.put(R.id.add_button_frame, 21);
        sViewsWithIds.put(R.id.save_scene_btn, 22);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityBoutiqueSceneDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the root slot plus the 22 ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityBoutiqueSceneDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of order to follow the base parameter order. For example, slot 21,
        // add_button_frame, comes first because addButtonFrame is the first parameter, and slot 1,
        // viewstub_exception, comes last.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout) bindings[21]
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.view.View) bindings[4]
            , (com.hihonor.magichome.widget.CustomCollapsingToolbarLayout) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[16]
            , (com.hihonor.uikit.hwoverscrolllayout.widget.HwOverScrollLayout) bindings[17]
            , (com.hihonor.magichome.scene.base.view.scenelayout.SceneDetailLayoutV2) bindings[20]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[2]
            , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[22]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[19]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[18]
            , (android.widget.RelativeLayout) bindings[14]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[11]
            , (androidx.appcompat.widget.Toolbar) bindings[10]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root element's plain tag; setRootTag then records this binding on root so it
        // can be found from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is set, taking the all-ones start value down to 1; either way
                // hasPendingBindings reports true until executeBindings runs.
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
        // No case exists because the local field count is 0, so a field change never requests a
        // rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing under the lock pairs with the locked write in invalidateAll, so
            // hasPendingBindings reads a consistent value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
