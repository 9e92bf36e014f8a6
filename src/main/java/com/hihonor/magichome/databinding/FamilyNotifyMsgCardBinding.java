/*
 * Declares the binding for the family notice card layout: public final references to its button
 * bar, two text buttons, card container, image and text, with no bindable variables. Static
 * inflate methods build the views from R.layout.family_notify_msg_card, and bind attaches to a
 * view that already exists. In both cases callers reach the views through these fields.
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
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class FamilyNotifyMsgCardBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout btnBar;

  @NonNull
  public final HwTextView btnCheck;

  @NonNull
  public final HwTextView btnKnown;

  @NonNull
  public final RelativeLayout noticeCard;

  @NonNull
  public final HwImageView noticeImage;

  @NonNull
  public final HwTextView noticeText;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks; each view argument is
   * stored in the field of the same name.
   */
  public FamilyNotifyMsgCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout btnBar, HwTextView btnCheck, HwTextView btnKnown, RelativeLayout noticeCard,
      HwImageView noticeImage, HwTextView noticeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBar = btnBar;
    this.btnCheck = btnCheck;
    this.btnKnown = btnKnown;
    this.noticeCard = noticeCard;
    this.noticeImage = noticeImage;
    this.noticeText = noticeText;
  }

  @NonNull
  public static FamilyNotifyMsgCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent; attachToRoot decides whether the new view is added to
    // root or root only lends layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyNotifyMsgCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FamilyNotifyMsgCardBinding>inflateInternal(inflater, R.layout.family_notify_msg_card, root, attachToRoot, component);
  }

  @NonNull
  public static FamilyNotifyMsgCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FamilyNotifyMsgCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false returns the card unattached, for the caller to add.
    return ViewDataBinding.<FamilyNotifyMsgCardBinding>inflateInternal(inflater, R.layout.family_notify_msg_card, null, false, component);
  }

  public static FamilyNotifyMsgCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FamilyNotifyMsgCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so the binding made for the view matches family_notify_msg_card.
    return (FamilyNotifyMsgCardBinding)bind(component, view, R.layout.family_notify_msg_card);
  }
}
