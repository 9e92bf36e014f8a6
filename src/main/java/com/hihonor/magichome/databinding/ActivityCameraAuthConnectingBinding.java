/*
 * Abstract binding holder for a layout with a pin-code entry and one action button, exposing five
 * views as public final fields. It also declares two bindable variables: a Boolean that controls
 * whether the button is enabled, and the activity whose onClick handles the button. Subclasses
 * must implement both setters; ActivityCameraAuthConnectingBindingImpl stores each value, marks a
 * dirty flag and requests a rebind.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.adddevice.CameraAuthConnectingActivity;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwedittext.widget.HwEditText;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class ActivityCameraAuthConnectingBinding extends ViewDataBinding {
  @NonNull
  public final HwButton actionButton;

  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final HwEditText edtDevicePinCode;

  @NonNull
  public final HwImageView ivDevicePinCode;

  @NonNull
  public final HwTextView tvOperateGuideDetail;

  /**
   * The value is boxed and may be null; the Impl unboxes null as false when it sets the button's
   * enabled state.
   */
  @Bindable
  public Boolean mEnabled;

  /**
   * The Impl wraps this object's onClick in a listener and attaches it to actionButton.
   */
  @Bindable
  public CameraAuthConnectingActivity mActivity;

  public ActivityCameraAuthConnectingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar appBar, HwButton actionButton, HwEditText edtDevicePinCode,
      HwImageView ivDevicePinCode, HwTextView tvOperateGuide, HwTextView tvOperateGuideDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.appBar = appBar;
    this.edtDevicePinCode = edtDevicePinCode;
    this.ivDevicePinCode = ivDevicePinCode;
    this.tvOperateGuideDetail = tvOperateGuideDetail;
  }

  public abstract void setEnabled(@Nullable Boolean enabled);

  public abstract void setActivity(@Nullable CameraAuthConnectingActivity activity);
}
