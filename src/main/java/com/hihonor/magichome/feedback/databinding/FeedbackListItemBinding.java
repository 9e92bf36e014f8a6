/*
 * Declares the view handles and the bound item for the feedback_list_item layout, and gives the
 * ways to get a binding for it. Each inflate overload either fills in the default binding
 * component or passes the caller's, and ends in inflateInternal with that layout id. bind attaches
 * to a tree that is already inflated. The subclass supplies the setter that stores the item and
 * schedules the title update.
 */
package com.hihonor.magichome.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.feedback.R;
import com.hihonor.magichome.help_feedback_api.bean.FeedbackListItem;
import com.hihonor.magichome.view.HiPreferenceSwitchView;

public abstract class FeedbackListItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout faqList;

  @NonNull
  public final View faqListDividerLine;

  @NonNull
  public final HiPreferenceSwitchView faqListItem;

  @Bindable
  protected FeedbackListItem mFeedbackListItem;

  /**
   * Receives the three views already found in the inflated tree. The local field count tells the
   * base class how many observable fields it must watch.
   */
  public FeedbackListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout faqList, View faqListDividerLine, HiPreferenceSwitchView faqListItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.faqList = faqList;
    this.faqListDividerLine = faqListDividerLine;
    this.faqListItem = faqListItem;
  }

  /**
   * Implementations must store the item in mFeedbackListItem, which getFeedbackListItem returns,
   * and then schedule a rebind. Null is accepted and ends up as a null title.
   */
  public abstract void setFeedbackListItem(@Nullable FeedbackListItem feedbackListItem);

  @Nullable
  public FeedbackListItem getFeedbackListItem() {
    return mFeedbackListItem;
  }

  @NonNull
  public static FeedbackListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeedbackListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeedbackListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.feedback_list_item and adds it under root only when attachToRoot is true.
    // component may be null.
    return (FeedbackListItemBinding)ViewDataBinding.<FeedbackListItemBinding>inflateInternal(inflater, R.layout.feedback_list_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FeedbackListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and attachToRoot false, so the caller must add
    // binding.getRoot() to a parent itself.
    return (FeedbackListItemBinding)ViewDataBinding.<FeedbackListItemBinding>inflateInternal(inflater, R.layout.feedback_list_item, null, false, component);
  }

  /**
   * view must be the root of a feedback_list_item tree that is already inflated; it is wrapped,
   * not inflated again.
   */
  public static FeedbackListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeedbackListItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (FeedbackListItemBinding)bind(component, view, R.layout.feedback_list_item);
  }
}
