/*
 * Exposes the views of the message_notice_card layout as final fields and provides static ways to
 * build an instance from that layout. The inflate overloads funnel into inflateInternal with
 * R.layout.message_notice_card, supplying DataBindingUtil's default component when the caller
 * gives none. The bind overloads do the same through the base bind. Field values come only from
 * the constructor, which a concrete subclass calls with views already pulled from the inflated
 * tree.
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

public abstract class MessageNoticeCardBinding extends ViewDataBinding {
  @NonNull
  public final HwImageView avatarImage;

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
  public final RelativeLayout noticeCard;

  @NonNull
  public final HwTextView noticeText;

  @NonNull
  public final HwTextView noticeTitle;

  /**
   * Parameters follow the field names in alphabetical order. Six of them are HwTextView, so the
   * caller's casts decide which button or text lands in which field.
   */
  public MessageNoticeCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwImageView avatarImage, HwTextView btnAccept, LinearLayout btnBar, HwTextView btnCheck,
      HwTextView btnKnown, HwTextView btnRefuse, RelativeLayout noticeCard,
      HwTextView noticeText, HwTextView noticeTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.btnAccept = btnAccept;
    this.btnBar = btnBar;
    this.btnCheck = btnCheck;
    this.btnKnown = btnKnown;
    this.btnRefuse = btnRefuse;
    this.noticeCard = noticeCard;
    this.noticeText = noticeText;
    this.noticeTitle = noticeTitle;
  }

  @NonNull
  public static MessageNoticeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through and adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MessageNoticeCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent: the component overload inflates with a null root and attachToRoot set to
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageNoticeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MessageNoticeCardBinding>inflateInternal(inflater, R.layout.message_notice_card, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MessageNoticeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MessageNoticeCardBinding>inflateInternal(inflater, R.layout.message_notice_card, null, false, component);
  }

  public static MessageNoticeCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MessageNoticeCardBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for an existing view against this layout id and casts the result to
    // this type.
    return (MessageNoticeCardBinding)bind(component, view, R.layout.message_notice_card);
  }
}
