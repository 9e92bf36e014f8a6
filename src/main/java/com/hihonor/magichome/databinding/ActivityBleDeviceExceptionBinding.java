/*
 * Base binding for the BLE device exception layout, holding final references to the app bar, the
 * delete button, the message layout and the button container, each set once by the constructor.
 * Every static bind and inflate overload ends in either the library bind call or inflateInternal
 * with R.layout.activity_ble_device_exception. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

public abstract class ActivityBleDeviceExceptionBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final HwButton deleteImage;

  @NonNull
  public final HwColumnRelativeLayout llMsg;

  @NonNull
  public final HwColumnLinearLayout nextButtonParent;

  public ActivityBleDeviceExceptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar appBar, HwButton deleteImage,
      HwColumnRelativeLayout llMsg, HwColumnLinearLayout nextButtonParent) {
    // _localFieldCount is forwarded unchanged; ActivityBleDeviceExceptionBindingImpl passes 0
    // because it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.deleteImage = deleteImage;
    this.llMsg = llMsg;
    this.nextButtonParent = nextButtonParent;
  }

  public static ActivityBleDeviceExceptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBleDeviceExceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBleDeviceExceptionBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library bind call returns a general ViewDataBinding for this layout id, so the result is
    // cast to this type.
    return (ActivityBleDeviceExceptionBinding)bind(component, view, R.layout.activity_ble_device_exception);
  }

  @Deprecated
  @NonNull
  public static ActivityBleDeviceExceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.activity_ble_device_exception, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBleDeviceExceptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the overload that inflates with a null parent and
    // attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBleDeviceExceptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view comes back detached, and layout
    // parameters from a parent are not applied, so the caller must add it to a hierarchy itself.
    return inflateInternal(inflater, R.layout.activity_ble_device_exception, null, false, component);
  }
}
