/*
 * Declares the views and the bound category info for the help_feedback_item layout, and offers
 * static helpers to inflate or attach a binding. The short inflate and bind forms supply the
 * default binding component and delegate to forms that call inflateInternal or bind with
 * R.layout.help_feedback_item. The subclass stores the category info through the abstract setter
 * and schedules the title update.
 */
package com.hihonor.magichome.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.feedback.R;
import com.hihonor.magichome.help_feedback_api.bean.FeedBackCategoryInfo;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class HelpFeedbackItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout feedbackContent;

  @NonNull
  public final HwImageView feedbackIcon;

  @NonNull
  public final HwTextView feedbackTitle;

  @Bindable
  protected FeedBackCategoryInfo mFeedBackCategoryInfo;

  /**
   * Stores the container, icon and title views passed in from the mapped tree. The observable
   * field count goes to the base class.
   */
  public HelpFeedbackItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout feedbackContent, HwImageView feedbackIcon, HwTextView feedbackTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedbackContent = feedbackContent;
    this.feedbackIcon = feedbackIcon;
    this.feedbackTitle = feedbackTitle;
  }

  /**
   * Implementations keep the value in mFeedBackCategoryInfo for getFeedBackCategoryInfo and
   * request a rebind. Null clears the bound value, and the next pass sets a null title.
   */
  public abstract void setFeedBackCategoryInfo(@Nullable FeedBackCategoryInfo feedBackCategoryInfo);

  @Nullable
  public FeedBackCategoryInfo getFeedBackCategoryInfo() {
    return mFeedBackCategoryInfo;
  }

  @NonNull
  public static HelpFeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HelpFeedbackItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HelpFeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root is the parent used for layout params, and attaching to it happens only when
    // attachToRoot is true.
    return (HelpFeedbackItemBinding)ViewDataBinding.<HelpFeedbackItemBinding>inflateInternal(inflater, R.layout.help_feedback_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HelpFeedbackItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and does not attach, so the caller places the returned root view itself.
    return (HelpFeedbackItemBinding)ViewDataBinding.<HelpFeedbackItemBinding>inflateInternal(inflater, R.layout.help_feedback_item, null, false, component);
  }

  /**
   * view must already be the root of an inflated help_feedback_item tree. The default binding
   * component is used.
   */
  public static HelpFeedbackItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HelpFeedbackItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (HelpFeedbackItemBinding)bind(component, view, R.layout.help_feedback_item);
  }
}
