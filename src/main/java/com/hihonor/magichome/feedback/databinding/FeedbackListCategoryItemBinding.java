/*
 * Declares the typed view holder for one row of the feedback category list: a container, a
 * divider, a HiPreferenceSwitchView, and the FeedBackCategoryInfo the row displays. The item lives
 * in a @Bindable field. The subclass's setter writes it and getFeedbackCategoryListItem reads it
 * back, so a read returns the last value set even before the views refresh. The inflate and bind
 * overloads fill in the default component and hand the feedback_list_category_item layout id to
 * the library.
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
import com.hihonor.magichome.help_feedback_api.bean.FeedBackCategoryInfo;
import com.hihonor.magichome.view.HiPreferenceSwitchView;

public abstract class FeedbackListCategoryItemBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout faqList;

  @NonNull
  public final View faqListDividerLine;

  @NonNull
  public final HiPreferenceSwitchView faqListItem;

  /**
   * Protected so the subclass setter can write it. It may be null, and in that case the subclass
   * sets the title to null.
   */
  @Bindable
  protected FeedBackCategoryInfo mFeedbackCategoryListItem;

  /**
   * The three views are positional and must match the order of the subclass's super call.
   */
  public FeedbackListCategoryItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout faqList, View faqListDividerLine,
      HiPreferenceSwitchView faqListItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.faqList = faqList;
    this.faqListDividerLine = faqListDividerLine;
    this.faqListItem = faqListItem;
  }

  /**
   * Implemented by the subclass to store the item, mark it dirty and schedule a rebind.
   */
  public abstract void setFeedbackCategoryListItem(
      @Nullable FeedBackCategoryInfo feedbackCategoryListItem);

  @Nullable
  public FeedBackCategoryInfo getFeedbackCategoryListItem() {
    // Returns the stored reference as is. It is null until a set call.
    return mFeedbackCategoryListItem;
  }

  /**
   * With attachToRoot true, the row is added to root right away. Otherwise root only supplies the
   * layout params.
   */
  @NonNull
  public static FeedbackListCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FeedbackListCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeedbackListCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FeedbackListCategoryItemBinding>inflateInternal(inflater, R.layout.feedback_list_category_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FeedbackListCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FeedbackListCategoryItemBinding>inflateInternal(inflater, R.layout.feedback_list_category_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from feedback_list_category_item without inflating a new one.
   */
  public static FeedbackListCategoryItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeedbackListCategoryItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FeedbackListCategoryItemBinding)bind(component, view, R.layout.feedback_list_category_item);
  }
}
