/*
 * Declares the layout views and the bound device info for help_feedback_device_item, plus factory
 * methods that produce a binding for it. The plain inflate and bind overloads add the default
 * binding component. They forward to forms that call inflateInternal or bind with the
 * help_feedback_device_item layout id. The subclass implements the setter that stores the device
 * info and schedules the title text update.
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

import com.hihonor.magichome.activity.mine.feedback.FeedBackDeviceInfo;
import com.hihonor.magichome.feedback.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class HelpFeedbackDeviceItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout feedbackContent;

  @NonNull
  public final HwImageView feedbackIcon;

  @NonNull
  public final HwTextView feedbackTitle;

  @Bindable
  protected FeedBackDeviceInfo mFeedBackDeviceInfo;

  /**
   * Takes the container, icon and title views that were located when the tree was mapped. The
   * local field count is the number of observable fields the base class tracks.
   */
  public HelpFeedbackDeviceItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout feedbackContent, HwImageView feedbackIcon,
      HwTextView feedbackTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedbackContent = feedbackContent;
    this.feedbackIcon = feedbackIcon;
    this.feedbackTitle = feedbackTitle;
  }

  /**
   * Implementations store the value in mFeedBackDeviceInfo, which the getter reads back, and
   * request a rebind. A null value is allowed and yields null title text.
   */
  public abstract void setFeedBackDeviceInfo(@Nullable FeedBackDeviceInfo feedBackDeviceInfo);

  @Nullable
  public FeedBackDeviceInfo getFeedBackDeviceInfo() {
    return mFeedBackDeviceInfo;
  }

  @NonNull
  public static HelpFeedbackDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HelpFeedbackDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HelpFeedbackDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Adds the inflated tree to root only when attachToRoot is true. The cast is safe as long as
    // the layout id maps to this binding type.
    return (HelpFeedbackDeviceItemBinding)ViewDataBinding.<HelpFeedbackDeviceItemBinding>inflateInternal(inflater, R.layout.help_feedback_device_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static HelpFeedbackDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so layout params from a parent are not
    // applied.
    return (HelpFeedbackDeviceItemBinding)ViewDataBinding.<HelpFeedbackDeviceItemBinding>inflateInternal(inflater, R.layout.help_feedback_device_item, null, false, component);
  }

  /**
   * Wraps a view that is already the root of a help_feedback_device_item tree, using the default
   * component.
   */
  public static HelpFeedbackDeviceItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HelpFeedbackDeviceItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (HelpFeedbackDeviceItemBinding)bind(component, view, R.layout.help_feedback_device_item);
  }
}
