/*
 * Abstract view binding for the vh_card_no_device layout that exposes one FrameLayout. It offers
 * two ways to get an instance: inflate the layout fresh, or bind a view that is already inflated.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with that layout id, and both
 * bind overloads end in ViewDataBinding.bind. The short forms supply
 * DataBindingUtil.getDefaultComponent() as the component.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;

public abstract class VhCardNoDeviceBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout operationContainerReal;

  /**
   * Subclasses pass the root and the FrameLayout already located in the inflated tree, and
   * _localFieldCount tells the base class how many observed fields to track.
   */
  public VhCardNoDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout operationContainerReal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.operationContainerReal = operationContainerReal;
  }

  @NonNull
  public static VhCardNoDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VhCardNoDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached and no
    // parent layout params are applied to it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VhCardNoDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VhCardNoDeviceBinding>inflateInternal(inflater, R.layout.vh_card_no_device, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VhCardNoDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VhCardNoDeviceBinding>inflateInternal(inflater, R.layout.vh_card_no_device, null, false, component);
  }

  public static VhCardNoDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VhCardNoDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by the vh_card_no_device layout id, so view should be the root of an
    // inflated layout of that kind.
    return (VhCardNoDeviceBinding)bind(component, view, R.layout.vh_card_no_device);
  }
}
