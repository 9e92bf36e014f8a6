/*
 * Abstract data-binding type for the SMS target card layout. It exposes eight views, including the
 * root card as cvSetTarget. The plain bind and inflate overloads add DataBindingUtil's default
 * component and pass it on to the deprecated overloads. Those overloads call ViewDataBinding with
 * the vh_send_sms_target_card layout ID and cast the result. VhSendSmsTargetCardBindingImpl
 * provides the views and the rebind state.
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
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class VhSendSmsTargetCardBinding extends ViewDataBinding {
  @NonNull
  public final HwCardView cvSetTarget;

  @NonNull
  public final HwImageView ivDeviceArrow;

  @NonNull
  public final LinearLayout layoutAddDevice;

  @NonNull
  public final LinearLayout llSelectTarget;

  @NonNull
  public final LinearLayout selectTargetFl;

  @NonNull
  public final HwTextView tvAllOrInself;

  @NonNull
  public final HwTextView tvNoticeTarget;

  @NonNull
  public final HwTextView tvTarget;

  /**
   * The base constructor receives the component, the root and the count of observable fields. The
   * eight views are then kept in public final fields.
   */
  public VhSendSmsTargetCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwCardView cvSetTarget, HwImageView ivDeviceArrow, LinearLayout layoutAddDevice,
      LinearLayout llSelectTarget, LinearLayout selectTargetFl, HwTextView tvAllOrInself,
      HwTextView tvNoticeTarget, HwTextView tvTarget) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvSetTarget = cvSetTarget;
    this.ivDeviceArrow = ivDeviceArrow;
    this.layoutAddDevice = layoutAddDevice;
    this.llSelectTarget = llSelectTarget;
    this.selectTargetFl = selectTargetFl;
    this.tvAllOrInself = tvAllOrInself;
    this.tvNoticeTarget = tvNoticeTarget;
    this.tvTarget = tvTarget;
  }

  public static VhSendSmsTargetCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VhSendSmsTargetCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from vh_send_sms_target_card, because the
    // base bind picks the binding class from that layout ID.
    return (VhSendSmsTargetCardBinding)bind(component, view, R.layout.vh_send_sms_target_card);
  }

  @NonNull
  public static VhSendSmsTargetCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument deprecated overload, so no parent is used and nothing is
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VhSendSmsTargetCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VhSendSmsTargetCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the root layout params from XML are not applied to the card.
    return (VhSendSmsTargetCardBinding)inflateInternal(inflater, R.layout.vh_send_sms_target_card, null, false, component);
  }

  @NonNull
  @Deprecated
  public static VhSendSmsTargetCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here or in the overload above, and each passes the same layout ID to
    // inflateInternal.
    return (VhSendSmsTargetCardBinding)inflateInternal(inflater, R.layout.vh_send_sms_target_card, root, attachToRoot, component);
  }
}
