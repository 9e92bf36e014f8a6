/*
 * Holds the views of a help-feedback device row (a RelativeLayout, an icon and a text view)
 * together with the FeedBackDeviceInfo shown in it. The layout-specific subclass fills the views
 * from its bindings array, writes mDeviceInfo in setDeviceInfo and copies the device name into
 * feedbackContent when it executes its bindings. No inflate or bind helper is declared here.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.activity.mine.feedback.FeedBackDeviceInfo;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class HelpFeedbackDeviceItemBinding extends ViewDataBinding {

  @NonNull
  public final RelativeLayout rootLayout;
  @NonNull
  public final HwImageView feedbackIcon;
  @NonNull
  public final HwTextView feedbackContent;
  /**
   * Written by setDeviceInfo in HelpFeedbackDeviceItemBindingImpl; when it is null the text is set
   * to null.
   */
  @Bindable
  public FeedBackDeviceInfo mDeviceInfo;

  public HelpFeedbackDeviceItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout rootLayout, HwImageView feedbackIcon,
      HwTextView feedbackContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.feedbackIcon = feedbackIcon;
    this.feedbackContent = feedbackContent;
  }
}
