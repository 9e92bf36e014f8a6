/*
 * Holds the views of a help-feedback category row (a RelativeLayout, an icon and a text view)
 * together with the FeedBackCategoryInfo shown in it. The layout-specific subclass fills the views
 * from its bindings array, writes mCategoryInfo in setCategoryInfo and copies the product category
 * name into feedbackContent when it executes its bindings.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.activity.mine.feedback.FeedBackCategoryInfo;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class HelpFeedbackItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rootLayout;
  @NonNull
  public final HwImageView feedbackIcon;
  @NonNull
  public final HwTextView feedbackContent;
  /**
   * Written by setCategoryInfo in HelpFeedbackItemBindingImpl; when it is null the text is set to
   * null.
   */
  @Bindable
  public FeedBackCategoryInfo mCategoryInfo;

  public HelpFeedbackItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, HwImageView feedbackIcon, HwTextView feedbackContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.feedbackIcon = feedbackIcon;
    this.feedbackContent = feedbackContent;
  }
}
