/*
 * Declares typed handles to the sixteen views of the activity_feedback_detail layout, plus static
 * entry points that create a binding for it. Among the handles are a HiWebView for the detail
 * content, a load-fail panel with its icon and text, and a button bar. Overloads without a
 * component fetch DataBindingUtil's default component and forward to deprecated twins. The twins
 * give R.layout.activity_feedback_detail to ViewDataBinding and cast the result. A subclass sets
 * every final field once in the constructor.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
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

public abstract class ActivityFeedbackDetailBinding extends ViewDataBinding {
    @NonNull
    public final HonorAppBar appBar;

    @NonNull
    public final HwButton btnFeedback;

    @NonNull
    public final HwButton btnSolved;

    @NonNull
    public final MagicHomeHwScrollView contentReboundScrollView;

    @NonNull
    public final LinearLayout faqCategoryRoot;

    @NonNull
    public final HiWebView faqDetailContent;

    /**
     * Typed as plain View, so only View methods are available on this handle.
     */
    @NonNull
    public final View faqDetailTitle;

    /**
     * The concrete binding fills this from slot 0, which makes it the layout's root view.
     */
    @NonNull
    public final HnBlurBasePattern hnBlurBase;

    @NonNull
    public final HwImageView icWifi;

    @NonNull
    public final RelativeLayout linFeedbackBtnRoot;

    @NonNull
    public final HwColumnLinearLayout llBtnBar;

    @NonNull
    public final HwColumnRelativeLayout loadFail;

    @NonNull
    public final HwColumnRelativeLayout relContentRoot;

    /**
     * The concrete binding fills this from slot 1, one of the two slots it does not look up by id.
     */
    @NonNull
    public final RelativeLayout rlWebTitleView;

    @NonNull
    public final HwScrollbarView scrollbar;

    @NonNull
    public final HwTextView tvFailDesc;

    /**
     * Stores the sixteen views it is given, in this parameter order, and passes the int to
     * ViewDataBinding as its observed-field count. A subclass that swaps two arguments of the same
     * type would still compile but would bind the wrong views.
     */
    public ActivityFeedbackDetailBinding(Object obj, View view, int i, HonorAppBar appBar, HwButton btnFeedback, HwButton btnSolved, MagicHomeHwScrollView contentReboundScrollView, LinearLayout faqCategoryRoot, HiWebView faqDetailContent, View faqDetailTitle, HnBlurBasePattern hnBlurBase, HwImageView icWifi, RelativeLayout linFeedbackBtnRoot, HwColumnLinearLayout llBtnBar, HwColumnRelativeLayout loadFail, HwColumnRelativeLayout relContentRoot, RelativeLayout rlWebTitleView, HwScrollbarView scrollbar, HwTextView tvFailDesc) {
        super(obj, view, i);
        this.appBar = appBar;
        this.btnFeedback = btnFeedback;
        this.btnSolved = btnSolved;
        this.contentReboundScrollView = contentReboundScrollView;
        this.faqCategoryRoot = faqCategoryRoot;
        this.faqDetailContent = faqDetailContent;
        this.faqDetailTitle = faqDetailTitle;
        this.hnBlurBase = hnBlurBase;
        this.icWifi = icWifi;
        this.linFeedbackBtnRoot = linFeedbackBtnRoot;
        this.llBtnBar = llBtnBar;
        this.loadFail = loadFail;
        this.relContentRoot = relContentRoot;
        this.rlWebTitleView = rlWebTitleView;
        this.scrollbar = scrollbar;
        this.tvFailDesc = tvFailDesc;
    }

    /**
     * Wraps an existing view inflated from this layout, using the default component.
     */
    public static ActivityFeedbackDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When z is true the root is attached to viewGroup; when it is false viewGroup only supplies
     * layout parameters.
     */
    @NonNull
    public static ActivityFeedbackDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityFeedbackDetailBinding bind(@NonNull View view, @Nullable Object obj) {
        // ViewDataBinding builds the binding for this layout id, and the result is cast to this
        // type; obj is the component.
        return (ActivityFeedbackDetailBinding) ViewDataBinding.bind(obj, view, R.layout.activity_feedback_detail);
    }

    @Deprecated
    @NonNull
    public static ActivityFeedbackDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // Inflates R.layout.activity_feedback_detail; obj is the component and may be null.
        return (ActivityFeedbackDetailBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_feedback_detail, viewGroup, z, obj);
    }

    @NonNull
    public static ActivityFeedbackDetailBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and no attachment, so the caller must add the root to a view
        // tree.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityFeedbackDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Uses a null parent and false, like the single-argument inflate, but with a caller-chosen
        // component.
        return (ActivityFeedbackDetailBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_feedback_detail, null, false, obj);
    }
}
