/*
 * Abstract data-binding type for the SMS order card layout, with the card's seven child views as
 * final fields. Each non-deprecated bind or inflate overload adds DataBindingUtil's default
 * component and calls a deprecated overload. That overload passes this layout's resource ID to
 * ViewDataBinding's bind or inflateInternal and casts the result. VhSendSmsOrderCardBindingImpl
 * supplies the views to the constructor and handles the dirty flags.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class VhSendSmsOrderCardBinding extends ViewDataBinding {
  @NonNull
  public final HwImageView ivOrderArrow;

  @NonNull
  public final LinearLayout layoutAddDevice;

  @NonNull
  public final LinearLayout llSelectOrder;

  @NonNull
  public final LinearLayout selectOrderFl;

  @NonNull
  public final HwTextView tvNoticeOrder;

  @NonNull
  public final HwTextView tvOrder;

  @NonNull
  public final HwTextView tvSequenceOrRandomly;

  /**
   * _localFieldCount is the number of observable fields the base class tracks. Each view reference
   * is stored exactly as passed in.
   */
  public VhSendSmsOrderCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwImageView ivOrderArrow, LinearLayout layoutAddDevice, LinearLayout llSelectOrder,
      LinearLayout selectOrderFl, HwTextView tvNoticeOrder, HwTextView tvOrder,
      HwTextView tvSequenceOrRandomly) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivOrderArrow = ivOrderArrow;
    this.layoutAddDevice = layoutAddDevice;
    this.llSelectOrder = llSelectOrder;
    this.selectOrderFl = selectOrderFl;
    this.tvNoticeOrder = tvNoticeOrder;
    this.tvOrder = tvOrder;
    this.tvSequenceOrRandomly = tvSequenceOrRandomly;
  }

  public static VhSendSmsOrderCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VhSendSmsOrderCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must come from the vh_send_sms_order_card
    // layout for the cast to hold.
    return (VhSendSmsOrderCardBinding)bind(component, view, R.layout.vh_send_sms_order_card);
  }

  @NonNull
  public static VhSendSmsOrderCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VhSendSmsOrderCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VhSendSmsOrderCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and nothing is attached, so the layout params declared on the card's root
    // in XML are dropped.
    return (VhSendSmsOrderCardBinding)inflateInternal(inflater, R.layout.vh_send_sms_order_card, null, false, component);
  }

  @NonNull
  @Deprecated
  public static VhSendSmsOrderCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates and binds in one step; root and attachToRoot act as they do in
    // LayoutInflater.inflate.
    return (VhSendSmsOrderCardBinding)inflateInternal(inflater, R.layout.vh_send_sms_order_card, root, attachToRoot, component);
  }
}
