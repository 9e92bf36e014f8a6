/*
 * Concrete binding for the template scene detail layout. A static table sends view ids to array
 * slots, the public constructor has mapBindings fill a 25-entry array from the root, and the
 * private constructor hands the entries to the parent's fields. It keeps the root FrameLayout in a
 * private field instead of a public one. With no variables or observable fields, the dirty flag is
 * the only state: invalidateAll sets it, hasPendingBindings reads it and executeBindings clears
 * it, all under the instance monitor.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class ActivityTemplateSceneDetailBindingImpl extends ActivityTemplateSceneDetailBinding  {

    /**
     * Null because the layout includes no other layouts, so mapBindings has no include slots to
     * fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // Maps view ids to their slot in the bindings array
    static {
        sIncludes = null;
        // The table leaves out slots 0 and 1, which are found through layout tags; the 23 ids
        // cover slots 2 to 24.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.loadFail, 2);
        sViewsWithIds.put(R.id.viewstub_exception, 3);
        sViewsWithIds.put(R.id.un_supported, 4);
        sViewsWithIds.put(R.id.rootContent, 5);
        sViewsWithIds.put(R.id.scrollView, 6);
        sViewsWithIds.put(R.id.image_container, 7);
        sViewsWithIds.put(R.id.headerView, 8);
        sViewsWithIds.put(R.id.head_title_layout, 9);
        sViewsWithIds.put(R.id.header_title, 10);
        sViewsWithIds.put(R.id.header_subtitle, 11);
        sViewsWithIds.put(R.id.rvBannerDetail, 12);
        sViewsWithIds.put(R.id.add_scene_btn, 13);
        sViewsWithIds.put(R.id.progress_bar, 14);
        sViewsWithIds.put(R.id.title_view, 15);
        sViewsWithIds.put(R.id.back, 16);
        sViewsWithIds.put(R.id.share_discover_scene, 17);
        sViewsWithIds.put(R.id.tv_title, 18);
        sViewsWithIds.put(R.id.more, 19);
        sViewsWithIds.put(R.id.title_view_init, 20);
        sViewsWithIds.put(R.id.back_init, 21);
        sViewsWithIds.put(R.id.share_discover_scene_init, 22);
        sViewsWithIds.put(R.id.more_init, 23);
        sViewsWithIds.put(R.id.progress_bar_content, 24);
    }
    /**
     * Root FrameLayout from slot 0, kept private because the parent holder declares no field for
     * it.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Starts with all bits set (-1), so the binding is pending from the start, before
     * invalidateAll narrows the value to bit 0.
     */
    private long mDirtyFlags = -1L;
    public ActivityTemplateSceneDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the array length: slots 0 and 1 plus 23 id-mapped slots, 2 through 24; adding a
        // table entry at slot 25 means raising this to 26.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityTemplateSceneDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 since no observables are tracked; each cast must match the
        // view type at its slot, or a ClassCastException ends construction.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout) bindings[1]
            , (com.hihonor.uikit.phone.hwbutton.widget.HwButton) bindings[13]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[16]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[21]
            , (android.widget.LinearLayout) bindings[9]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[11]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[10]
            , (com.hihonor.magichome.widget.RoundedImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (View) bindings[2]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[23]
            , (com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar) bindings[14]
            , (com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar) bindings[24]
            , (com.hihonor.uikit.hwoverscrolllayout.widget.HwOverScrollLayout) bindings[5]
            , (com.hihonor.magichome.scene.ui.template.TemplateSceneDetailLayout) bindings[12]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[17]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[22]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[20]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[18]
            , (View) bindings[4]
            , (View) bindings[3]
            );
        // The two tag-located views (slots 1 and 0) have their tags cleared once captured, so the
        // tags are free again.
        this.HwColumnFrameLayout.setTag(null);
        // Assigned after super returns, because only the subclass owns this field.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so looking up the binding from that view later
        // returns this instance.
        setRootTag(root);
        // Flags everything dirty and requests the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, the initial -1 included, means a pass is still outstanding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no declared variables, any id is accepted and reported as set, and the value is
        // dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never schedules a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // No bound expressions; only the dirty flag is cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
