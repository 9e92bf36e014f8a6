/*
 * Concrete binding for the subject detail layout. A static table maps view ids to array slots, the
 * public constructor has mapBindings walk the root into a 23-entry array, and the private
 * constructor passes those entries to the parent's fields. Nothing is bound to variables or
 * observable fields, so the dirty flag is the only state: invalidateAll sets it,
 * hasPendingBindings tests it and executeBindings clears it, each under the instance monitor.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public class ActivitySubjectDetailBindingImpl extends ActivitySubjectDetailBinding  {

    /**
     * Null because the layout has no included layouts, so mapBindings has no include slots to
     * resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // Maps view ids to their slot in the bindings array
    static {
        sIncludes = null;
        // Slots 0 and 1 are absent from the table because those two views are found through their
        // layout tags; the ids fill slots 2 to 22, 21 entries in all.
        sViewsWithIds = new android.util.SparseIntArray();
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
     * Starts with every bit set (-1), so the binding reads as pending even before the
     * constructor's invalidateAll narrows it to bit 0.
     */
    private long mDirtyFlags = -1L;
    public ActivitySubjectDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the array length: slots 0 and 1 plus the 21 id-mapped slots 2 through 22, so a new
        // table entry at slot 23 needs this count raised to 24.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivitySubjectDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is tracked; each cast must match
        // the view type at that slot, or construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout) bindings[1]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[15]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[20]
            , (android.widget.RelativeLayout) bindings[19]
            , (com.hihonor.uikit.phone.hwimageview.widget.HwImageView) bindings[12]
            , (android.widget.FrameLayout) bindings[0]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[8]
            , (com.hihonor.uikit.phone.hwtextview.widget.HwTextView) bindings[7]
            , (com.hihonor.magichome.widget.RoundedImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (View) bindings[2]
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
        // Clears the tags on the two views located by tag (slots 1 and 0) once they are captured,
        // leaving those tags free for other use.
        this.HwColumnFrameLayout.setTag(null);
        this.blurLayout.setTag(null);
        // Stores this binding on the root view, so a later lookup of the binding from that view
        // finds this instance.
        setRootTag(root);
        // Flags everything dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The rebind is requested only after the flag write, outside the synchronized block.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, the initial -1 included, means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so any id is accepted and reported as set while the
        // value is discarded.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never leads to a rebind.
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
