/*
 * Implements the feedback-detail binding, which has no variables or expressions. A static map
 * gives slot indices 2 to 15 to view ids, while slots 0 and 1 are the root and the title bar. The
 * private constructor casts all sixteen slots into the parent's fields. A dirty flag is set by
 * invalidateAll, read by hasPendingBindings and cleared by executeBindings, and no call writes
 * values into views.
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
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.magichome.widget.MagicHomeHwScrollView;
import com.hihonor.magichome.widget.webview.HiWebView;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarView;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class ActivityFeedbackDetailBindingImpl extends ActivityFeedbackDetailBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Zero means nothing pending; any other value means a rebind is owed.
     */
    private long mDirtyFlags;

    /**
     * Returns true for any id and stores nothing; the class holds no variables.
     */
    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        return true;
    }

    static {
        // Starts at 2 because slots 0 and 1 have no id entry: the constructor reads them as the
        // root HnBlurBasePattern and the title RelativeLayout. Each index must match the
        // constructor's cast, so faq_detail_content at 14 becomes the HiWebView objArr[14].
        sViewsWithIds.put(R.id.faq_detail_title, 2);
        sViewsWithIds.put(R.id.app_bar, 3);
        sViewsWithIds.put(R.id.lin_feedback_btn_root, 4);
        sViewsWithIds.put(R.id.ll_btn_bar, 5);
        sViewsWithIds.put(R.id.btn_feedback, 6);
        sViewsWithIds.put(R.id.btn_solved, 7);
        sViewsWithIds.put(R.id.faq_category_root, 8);
        sViewsWithIds.put(R.id.load_fail, 9);
        sViewsWithIds.put(R.id.ic_wifi, 10);
        sViewsWithIds.put(R.id.tv_fail_desc, 11);
        sViewsWithIds.put(R.id.rel_content_root, 12);
        sViewsWithIds.put(R.id.content_rebound_scrollView, 13);
        sViewsWithIds.put(R.id.faq_detail_content, 14);
        sViewsWithIds.put(R.id.scrollbar, 15);
    }

    public ActivityFeedbackDetailBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 16 slots means indices 0 to 15: the two slots without an id plus the fourteen ids mapped
        // above.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 16, sIncludes, sViewsWithIds));
    }

    private ActivityFeedbackDetailBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Arguments follow the parent constructor's order, not slot order; for example hnBlurBase
        // is the eighth view passed but comes from slot 0.
        super(dataBindingComponent, view, 0, (HonorAppBar) objArr[3], (HwButton) objArr[6], (HwButton) objArr[7], (MagicHomeHwScrollView) objArr[13], (LinearLayout) objArr[8], (HiWebView) objArr[14], (View) objArr[2], (HnBlurBasePattern) objArr[0], (HwImageView) objArr[10], (RelativeLayout) objArr[4], (HwColumnLinearLayout) objArr[5], (HwColumnRelativeLayout) objArr[9], (HwColumnRelativeLayout) objArr[12], (RelativeLayout) objArr[1], (HwScrollbarView) objArr[15], (HwTextView) objArr[11]);
        // Overwritten at once by invalidateAll at the end of the constructor.
        this.mDirtyFlags = -1;
        // Clears the plain tags of the two views in slots 0 and 1, the ones not listed in
        // sViewsWithIds.
        this.hnBlurBase.setTag(null);
        this.rlWebTitleView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty before requestRebind schedules the work.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag is reported as pending.
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing to evaluate, so running the bindings only resets the flag.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Nothing is observed, so no field change dirties this binding.
        return false;
    }
}
