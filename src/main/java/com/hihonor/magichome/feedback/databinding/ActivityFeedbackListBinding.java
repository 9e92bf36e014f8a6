/*
 * Declares the typed view holder for the activity_feedback_list layout. It keeps one final field
 * per view of interest, filled once by the constructor, and offers static factories that either
 * inflate that layout or wrap a view already inflated from it. Each inflate overload ends in a
 * form that hands R.layout.activity_feedback_list to ViewDataBinding.inflateInternal, and the bind
 * overloads pass the same layout id to ViewDataBinding.bind. Callers read the fields directly once
 * a factory returns, and the concrete subclass decides which view goes into which field.
 */
package com.hihonor.magichome.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.feedback.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.magichome.widget.MagicHomeHwScrollView;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Abstract, so the subclass supplies the dirty-flag and rebind logic. Because the fields are
 * final, they keep pointing at the same views for the whole life of the binding.
 */
public abstract class ActivityFeedbackListBinding extends ViewDataBinding {

  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final HwButton btnFaqFeedback;

  @NonNull
  public final HwTextView btnFaqFeedbackHint;

  @NonNull
  public final RelativeLayout contentFaqSubclass;

  @NonNull
  public final LinearLayout contentFaqSubclassContnet;

  @NonNull
  public final HwRecyclerView contentFaqSubclassList;

  /**
   * Typed as plain View, so callers can use only View methods on it unless they cast.
   */
  @NonNull
  public final View contentFaqSubclassTitle;

  @NonNull
  public final MagicHomeHwScrollView contentReboundScrollView;

  @NonNull
  public final RelativeLayout faqCategoryRoot;

  /**
   * Receives the root view of the layout, which is slot 0 in the subclass, so it is the same
   * object getRoot() returns.
   */
  @NonNull
  public final HnBlurBasePattern hnBlurBase;

  @NonNull
  public final HwRecyclerView hotList;

  @NonNull
  public final HwImageView icWifi;

  @NonNull
  public final LinearLayout linFeedbackBtnRoot;

  @NonNull
  public final View linHotKnowledgeRoot;

  @NonNull
  public final RelativeLayout loadFail;

  @NonNull
  public final LinearLayout lvHot;

  @NonNull
  public final RelativeLayout relContentRoot;

  @NonNull
  public final HwTextView tvFailDesc;

  /**
   * Parameters are positional, and several share a type: two HwRecyclerView, three RelativeLayout,
   * three LinearLayout and two plain View. A swap in the subclass's super call would still compile
   * but would put the wrong view into a field.
   */
  public ActivityFeedbackListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HonorAppBar appBar, HwButton btnFaqFeedback, HwTextView btnFaqFeedbackHint,
      RelativeLayout contentFaqSubclass, LinearLayout contentFaqSubclassContnet,
      HwRecyclerView contentFaqSubclassList, View contentFaqSubclassTitle,
      MagicHomeHwScrollView contentReboundScrollView, RelativeLayout faqCategoryRoot,
      HnBlurBasePattern hnBlurBase, HwRecyclerView hotList, HwImageView icWifi,
      LinearLayout linFeedbackBtnRoot, View linHotKnowledgeRoot, RelativeLayout loadFail,
      LinearLayout lvHot, RelativeLayout relContentRoot, HwTextView tvFailDesc) {
    // _localFieldCount tells the base how many observable fields to track, and the subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnFaqFeedback = btnFaqFeedback;
    this.btnFaqFeedbackHint = btnFaqFeedbackHint;
    this.contentFaqSubclass = contentFaqSubclass;
    this.contentFaqSubclassContnet = contentFaqSubclassContnet;
    this.contentFaqSubclassList = contentFaqSubclassList;
    this.contentFaqSubclassTitle = contentFaqSubclassTitle;
    this.contentReboundScrollView = contentReboundScrollView;
    this.faqCategoryRoot = faqCategoryRoot;
    this.hnBlurBase = hnBlurBase;
    this.hotList = hotList;
    this.icWifi = icWifi;
    this.linFeedbackBtnRoot = linFeedbackBtnRoot;
    this.linHotKnowledgeRoot = linHotKnowledgeRoot;
    this.loadFail = loadFail;
    this.lvHot = lvHot;
    this.relContentRoot = relContentRoot;
    this.tvFailDesc = tvFailDesc;
  }

  /**
   * Uses the process-wide default DataBindingComponent. root may be null, and the view is added to
   * root only when attachToRoot is true.
   */
  @NonNull
  public static ActivityFeedbackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the result is detached and the caller must place
   * binding.getRoot() itself.
   */
  @NonNull
  public static ActivityFeedbackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFeedbackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id lets the library pick the matching binding class. The component may be null
    // when no custom binding component is needed.
    return ViewDataBinding.<ActivityFeedbackListBinding>inflateInternal(inflater, R.layout.activity_feedback_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityFeedbackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFeedbackListBinding>inflateInternal(inflater, R.layout.activity_feedback_list, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from activity_feedback_list, so no new views are
   * created.
   */
  public static ActivityFeedbackListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFeedbackListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning the binding registered for this layout id.
    return (ActivityFeedbackListBinding)bind(component, view, R.layout.activity_feedback_list);
  }
}
