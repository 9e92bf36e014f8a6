/*
 * Fills the scene detail binding from an inflated view tree and has no data variables to evaluate.
 * A static table assigns twenty-four view ids to slots 2–25, mapBindings fills a 26-slot array,
 * and the private constructor casts each slot into the matching base constructor parameter. Slots
 * 0 and 1 have no ids: slot 0 is the root FrameLayout exposed as blurLayout, and slot 1 is the
 * HwColumnFrameLayout, both found through tags. After construction the binding is tagged on the
 * root and marked dirty, and executeBindings only clears that mark.
 */
package com.hihonor.magichome.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class ActivityDiscoverSceneDetailBindingImpl extends ActivityDiscoverSceneDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids start at slot 2 because slots 0 and 1 belong to the two tagged views. For example,
        // R.id.rv_scene is slot 22, passed as the MultiSceneDetailLayout argument.
        sViewsWithIds.put(R.id.viewstub_exception, 2);
        sViewsWithIds.put(R.id.pad_view, 3);
        sViewsWithIds.put(R.id.back_pad, 4);
        sViewsWithIds.put(R.id.share_discover_scene_pad, 5);
        sViewsWithIds.put(R.id.rootContent, 6);
        sViewsWithIds.put(R.id.image_container, 7);
        sViewsWithIds.put(R.id.head_image_view, 8);
        sViewsWithIds.put(R.id.app_bar, 9);
        sViewsWithIds.put(R.id.collapsing_toolbar_layout, 10);
        sViewsWithIds.put(R.id.subtitle_layout, 11);
        sViewsWithIds.put(R.id.subTitle, 12);
        sViewsWithIds.put(R.id.toolbar, 13);
        sViewsWithIds.put(R.id.title_view, 14);
        sViewsWithIds.put(R.id.back_backboard, 15);
        sViewsWithIds.put(R.id.back, 16);
        sViewsWithIds.put(R.id.share_discover_scene_backboard, 17);
        sViewsWithIds.put(R.id.share_discover_scene, 18);
        sViewsWithIds.put(R.id.overScrollLayout, 19);
        sViewsWithIds.put(R.id.nestedScrollView, 20);
        sViewsWithIds.put(R.id.progress_bar, 21);
        sViewsWithIds.put(R.id.rv_scene, 22);
        sViewsWithIds.put(R.id.add_scene_area, 23);
        sViewsWithIds.put(R.id.add_scene_btn, 24);
        sViewsWithIds.put(R.id.progress_bar_content, 25);
    }

    public ActivityDiscoverSceneDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the two tagged slots plus twenty-four views with ids. Adding a view means raising
        // this count as well as extending the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityDiscoverSceneDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order, so bindings[1]
        // comes first and the root bindings[0] appears eighth as blurLayout. A mismatched index
        // fails the cast or binds the wrong view.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[23]
            , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[24]
            , (com.google.android.material.appbar.AppBarLayout) bindings[9]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[16]
            , (android.widget.RelativeLayout) bindings[15]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[0]
            , (com.hihonor.magichome.widget.CustomCollapsingToolbarLayout) bindings[10]
            , (com.hihonor.magichome.widget.RoundedImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.core.widget.NestedScrollView) bindings[20]
            , (com.hihonor.magichome.widget.CustomOverScrollLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar) bindings[21]
            , (com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar) bindings[25]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[6]
            , (com.hihonor.magichome.scene.base.view.multiSceneLayout.MultiSceneDetailLayout) bindings[22]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[18]
            , (android.widget.RelativeLayout) bindings[17]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[5]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[12]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[14]
            , (androidx.appcompat.widget.Toolbar) bindings[13]
            , (android.view.View) bindings[2]
            );
        // Both tagged views have their tags cleared once mapped. This layout keeps no private root
        // field; the root is reached through the public blurLayout field.
        this.HwColumnFrameLayout.setTag(null);
        this.blurLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag used. It replaces the all-ones initial value before
                // requestRebind schedules executeBindings.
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
            // Stores nothing and reports any variable id as accepted.
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind, after which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
