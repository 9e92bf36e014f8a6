/*
 * Declares the typed binding for the manual PIN code entry screen. It holds final references to
 * the app bar, add-device button, PIN edit text, hint icon and text, and two operation guide
 * texts. It also has two bindable variables: the activity as listener and a Boolean enable flag.
 * Getters hand back the protected fields, while the abstract setters leave storing values and
 * scheduling rebinds to the generated subclass. The static factories all target the
 * activity_manual_input_pin_code layout, and the short forms fill in the default binding
 * component.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.adddevice.ManualInputPinCodeActivity;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwedittext.widget.HwEditText;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityManualInputPinCodeBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final HwButton btnAddDevice;

  @NonNull
  public final HwEditText edtDevicePinCode;

  @NonNull
  public final HwImageView ivHintIcon;

  @NonNull
  public final HwTextView tvHintText;

  /**
   * This text view comes from a different uikit package than the imported HwTextView used by
   * tvHintText, so its type is written fully qualified to avoid the name clash.
   */
  @NonNull
  public final com.hihonor.uikit.hwtextview.widget.HwTextView tvOperateGuide;

  @NonNull
  public final com.hihonor.uikit.hwtextview.widget.HwTextView tvOperateGuideDetail;

  @Bindable
  protected ManualInputPinCodeActivity mListener;

  /**
   * A boxed Boolean, so besides true and false it can be null, which any code reading it has to
   * allow for.
   */
  @Bindable
  protected Boolean mEnableClick;

  public ActivityManualInputPinCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar appBar, HwButton btnAddDevice, HwEditText edtDevicePinCode,
      HwImageView ivHintIcon, HwTextView tvHintText,
      com.hihonor.uikit.hwtextview.widget.HwTextView tvOperateGuide,
      com.hihonor.uikit.hwtextview.widget.HwTextView tvOperateGuideDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnAddDevice = btnAddDevice;
    this.edtDevicePinCode = edtDevicePinCode;
    this.ivHintIcon = ivHintIcon;
    this.tvHintText = tvHintText;
    this.tvOperateGuide = tvOperateGuide;
    this.tvOperateGuideDetail = tvOperateGuideDetail;
  }

  public abstract void setListener(@Nullable ManualInputPinCodeActivity listener);

  @Nullable
  public ManualInputPinCodeActivity getListener() {
    return mListener;
  }

  public abstract void setEnableClick(@Nullable Boolean enableClick);

  @Nullable
  public Boolean getEnableClick() {
    return mEnableClick;
  }

  @NonNull
  public static ActivityManualInputPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityManualInputPinCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityManualInputPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; when false, root, if given,
    // only supplies layout parameters.
    return ViewDataBinding.<ActivityManualInputPinCodeBinding>inflateInternal(inflater, R.layout.activity_manual_input_pin_code, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityManualInputPinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityManualInputPinCodeBinding>inflateInternal(inflater, R.layout.activity_manual_input_pin_code, null, false, component);
  }

  public static ActivityManualInputPinCodeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityManualInputPinCodeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Builds the binding over a view already inflated from this layout, so no second inflation
    // occurs; the cast narrows the library's general result.
    return (ActivityManualInputPinCodeBinding)bind(component, view, R.layout.activity_manual_input_pin_code);
  }
}
