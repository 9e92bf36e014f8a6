/*
 * Connects the scene detail layout's views to the fields of its base binding class. The static
 * table maps each view id to a slot in the array that mapBindings fills from the root view. The
 * private constructor then casts each slot to the matching field. No variable or observable field
 * is bound, so a binding pass only clears the dirty flags. invalidateAll and hasPendingBindings
 * use the single flag 0x1 to schedule that pass and to report it as pending.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class ActivitySceneDetailBindingImpl extends ActivitySceneDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each entry maps a view id to its slot in the bindings array, filling slots 2 to 30.
        // Slots 0 and 1 are absent here; the constructor reads slot 0 as the root FrameLayout and
        // slot 1 as the column relative layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.viewstub_exception, 2);
        sViewsWithIds.put(R.id.pad_view, 3);
        sViewsWithIds.put(R.id.back_pad, 4);
        sViewsWithIds.put(R.id.share_discover_scene_pad, 5);
        sViewsWithIds.put(R.id.more_pad, 6);
        sViewsWithIds.put(R.id.rootContent, 7);
        sViewsWithIds.put(R.id.image_background, 8);
        sViewsWithIds.put(R.id.detail_theme_image_backupground, 9);
        sViewsWithIds.put(R.id.app_bar, 10);
        sViewsWithIds.put(R.id.collapsing_toolbar_layout, 11);
        sViewsWithIds.put(R.id.subtitle_layout, 12);
        sViewsWithIds.put(R.id.subTitle, 13);
        sViewsWithIds.put(R.id.toolbar, 14);
        sViewsWithIds.put(R.id.title_view, 15);
        sViewsWithIds.put(R.id.back_backboard, 16);
        sViewsWithIds.put(R.id.back, 17);
        sViewsWithIds.put(R.id.share_scene, 18);
        sViewsWithIds.put(R.id.cv_more, 19);
        sViewsWithIds.put(R.id.more, 20);
        sViewsWithIds.put(R.id.overScrollLayout, 21);
        sViewsWithIds.put(R.id.scroll_view_top, 22);
        sViewsWithIds.put(R.id.progress_bar, 23);
        sViewsWithIds.put(R.id.rv_scene_detail, 24);
        sViewsWithIds.put(R.id.bottom_btn_container, 25);
        sViewsWithIds.put(R.id.add_scene_area, 26);
        sViewsWithIds.put(R.id.edit_scene_btn, 27);
        sViewsWithIds.put(R.id.save_scene_btn, 28);
        sViewsWithIds.put(R.id.add_scene_area_layout, 29);
        sViewsWithIds.put(R.id.add_scene_btn, 30);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivitySceneDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 31 sizes the array for slots 0 through 30, one more than the highest index in
        // the table. mapBindings fills that array by walking the view tree under root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivitySceneDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding tracks, which is why onFieldChange
        // returns false. Each argument is the slot named in sViewsWithIds, cast to the type of the
        // base field. For example, app_bar at 10 becomes the AppBarLayout and viewstub_exception
        // at 2 becomes the plain View. The order must follow the base constructor's parameters.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout) bindings[1]
            , (com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[26]
            , (com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout) bindings[29]
            , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[30]
            , (com.google.android.material.appbar.AppBarLayout) bindings[10]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[17]
            , (android.widget.RelativeLayout) bindings[16]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[4]
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout) bindings[25]
            , (com.hihonor.magichome.widget.CustomCollapsingToolbarLayout) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[19]
            , (com.hihonor.magichome.widget.RoundedImageView) bindings[9]
            , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[27]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.hihonor.magichome.widget.CustomOverScrollLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar) bindings[23]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[7]
            , (com.hihonor.magichome.scene.base.view.multiSceneLayout.MultiSceneDetailLayout) bindings[24]
            , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[28]
            , (androidx.core.widget.NestedScrollView) bindings[22]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[18]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[15]
            , (androidx.appcompat.widget.Toolbar) bindings[14]
            , (android.view.View) bindings[2]
            );
        // Slot 1 and the root view have their tags reset to null once mapping is done.
        this.HwColumnRelativeLayout.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag links the root view to this binding so the binding can later be found from
        // that view.
        setRootTag(root);
        // Marks work as pending and asks for the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag 0x1 is assigned rather than ORed in, replacing whatever was
                // there, including the all-ones starting value.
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
            // No view depends on a variable, so a pass only resets the flags. After it,
            // hasPendingBindings returns false until invalidateAll sets 0x1 again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
