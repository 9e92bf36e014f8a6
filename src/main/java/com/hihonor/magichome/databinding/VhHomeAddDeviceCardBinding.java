package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

/**
 * Binding for layout vh_home_add_device_card. Its single view, addDeviceFl, is the
 * layout root itself (bindings[0] in the Impl).
 */
public abstract class VhHomeAddDeviceCardBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout addDeviceFl;

  /**
   * The FrameLayout passed here is the same view as _root.
   */
  public VhHomeAddDeviceCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout addDeviceFl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addDeviceFl = addDeviceFl;
  }

  /**
   * Inflates without a parent, using the default binding component.
   */
  @NonNull
  public static VhHomeAddDeviceCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhHomeAddDeviceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (VhHomeAddDeviceCardBinding)inflateInternal(inflater, R.layout.vh_home_add_device_card, null, false, bindingComponent);
  }

  /**
   * root may be null; when attachToRoot is false it only provides layout params.
   */
  @NonNull
  public static VhHomeAddDeviceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhHomeAddDeviceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (VhHomeAddDeviceCardBinding)inflateInternal(inflater, R.layout.vh_home_add_device_card, root, attachToRoot, bindingComponent);
  }

  /**
   * The view must be the root of an inflated vh_home_add_device_card layout.
   */
  public static VhHomeAddDeviceCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VhHomeAddDeviceCardBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (VhHomeAddDeviceCardBinding)bind(bindingComponent, view, R.layout.vh_home_add_device_card);
  }
}
