/*
 * Builds the banner detail binding from an inflated tree. ViewDataBinding.mapBindings walks the
 * views into a 23-slot array, and the slots go up to the parent constructor as typed views. The
 * dirty-flag methods then follow the data binding library's rebind cycle. The layout binds no
 * variables or observed fields, so a rebind only clears mDirtyFlags.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class ActivityDiscoveryBannerDetailBindingImpl extends ActivityDiscoveryBannerDetailBinding {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to slots; slots 0 and 1 are absent, so mapBindings finds those two views by
     * their binding tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.loadFail, 2);
        sViewsWithIds.put(R.id.rootContent, 3);
        sViewsWithIds.put(R.id.scrollView, 4);
        sViewsWithIds.put(R.id.image_container, 5);
        sViewsWithIds.put(R.id.headerView, 6);
        sViewsWithIds.put(R.id.header_title, 7);
        sViewsWithIds.put(R.id.header_subtitle, 8);
        sViewsWithIds.put(R.id.rvBannerDetail, 9);
        sViewsWithIds.put(R.id.progress_bar, 10);
        sViewsWithIds.put(R.id.pad_view, 11);
        sViewsWithIds.put(R.id.back_pad, 12);
        sViewsWithIds.put(R.id.share_discover_scene_pad, 13);
        sViewsWithIds.put(R.id.title_view, 14);
        sViewsWithIds.put(R.id.back, 15);
        sViewsWithIds.put(R.id.share_discover_scene, 16);
        sViewsWithIds.put(R.id.tv_title, 17);
        sViewsWithIds.put(R.id.title_view_init, 18);
        sViewsWithIds.put(R.id.back_init_backboard, 19);
        sViewsWithIds.put(R.id.back_init, 20);
        sViewsWithIds.put(R.id.share_discover_scene_init_backboard, 21);
        sViewsWithIds.put(R.id.share_discover_scene_init, 22);
    }
    /**
     * Starts at -1 (all bits set) so the binding reads as pending until the constructor's
     * invalidateAll sets 0x1; only 0 means up to date.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public ActivityDiscoveryBannerDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is one more than the highest slot, 22, in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityDiscoveryBannerDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach the parent in its parameter order, not slot order: R.id.back maps to 15, so
        // bindings[15] becomes the back field; the 0 means no observable fields.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout) bindings[1]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[15]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[20]
            , (android.widget.RelativeLayout) bindings[19]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[12]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[8]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[7]
            , (com.hihonor.magichome.widget.RoundedImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.view.View) bindings[2]
            , (android.widget.RelativeLayout) bindings[11]
            , (com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar) bindings[10]
            , (com.hihonor.uikit.hwoverscrolllayout.widget.HwOverScrollLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[16]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[22]
            , (android.widget.RelativeLayout) bindings[21]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[13]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[18]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[17]
            );
        // Clears the tags mapBindings read on slots 1 and 0. setRootTag then records this binding
        // on the root so a later bind on it can find it, and invalidateAll schedules the first
        // executeBindings.
        this.HwColumnFrameLayout.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, since requestRebind defers executeBindings instead of
        // running it in this call.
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
        // Every id is reported as set and the value is dropped, since the class holds no variable
        // state.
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
            // There is nothing to bind, so this only clears the flags; hasPendingBindings then
            // returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

}
