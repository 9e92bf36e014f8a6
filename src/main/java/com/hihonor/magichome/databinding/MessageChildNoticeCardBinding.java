/*
 * Holds typed references to the views of the message_child_notice_card layout and offers the ways
 * to create or attach one. Every inflate overload ends in inflateInternal with that layout id,
 * adding DataBindingUtil's default component when none is given. Both bind overloads likewise end
 * in the base bind with the same layout id. The constructor only stores the views a concrete
 * subclass passes in, so the fields are final and set once per instance.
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

public abstract class MessageChildNoticeCardBinding extends ViewDataBinding {
  @NonNull
  public final HwTextView btnAccept;

  @NonNull
  public final LinearLayout btnBar;

  @NonNull
  public final HwTextView btnCheck;

  @NonNull
  public final HwTextView btnKnown;

  @NonNull
  public final HwTextView btnRefuse;

  @NonNull
  public final HwImageView childImage;

  @NonNull
  public final RelativeLayout noticeCard;

  @NonNull
  public final HwTextView noticeText;

  /**
   * The subclass passes each view cast from its bindings array. Four HwTextView buttons share one
   * type, so their positions here must match the casts there.
   */
  public MessageChildNoticeCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwTextView btnAccept, LinearLayout btnBar, HwTextView btnCheck, HwTextView btnKnown,
      HwTextView btnRefuse, HwImageView childImage, RelativeLayout noticeCard,
      HwTextView noticeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAccept = btnAccept;
    this.btnBar = btnBar;
    this.btnCheck = btnCheck;
    this.btnKnown = btnKnown;
    this.btnRefuse = btnRefuse;
    this.childImage = childImage;
    this.noticeCard = noticeCard;
    this.noticeText = noticeText;
  }

  @NonNull
  public static MessageChildNoticeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // In this three-argument form, root and attachToRoot pass through unchanged and the default
    // component is added.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MessageChildNoticeCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, through the two-argument overload that passes null and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageChildNoticeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MessageChildNoticeCardBinding>inflateInternal(inflater, R.layout.message_child_notice_card, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MessageChildNoticeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MessageChildNoticeCardBinding>inflateInternal(inflater, R.layout.message_child_notice_card, null, false, component);
  }

  public static MessageChildNoticeCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MessageChildNoticeCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the view against the given layout id, and the cast takes the view to
    // come from this layout.
    return (MessageChildNoticeCardBinding)bind(component, view, R.layout.message_child_notice_card);
  }
}
