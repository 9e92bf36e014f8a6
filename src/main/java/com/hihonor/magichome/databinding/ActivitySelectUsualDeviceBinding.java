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
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

/**
 * View fields for the select-usual-device layout, each set once from the mapped view array.
 */
public abstract class ActivitySelectUsualDeviceBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final HwRecyclerView myDeviceRy;

  /**
   * _localFieldCount is 0 from ActivitySelectUsualDeviceBindingImpl, which observes no fields.
   */
  public ActivitySelectUsualDeviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar appBar, HwRecyclerView myDeviceRy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.myDeviceRy = myDeviceRy;
  }

  @NonNull
  public static ActivitySelectUsualDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. With attachToRoot true, the inflated root is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectUsualDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectUsualDeviceBinding>inflateInternal(inflater, R.layout.activity_select_usual_device, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectUsualDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectUsualDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the root is inflated detached, without parent layout params.
    return ViewDataBinding.<ActivitySelectUsualDeviceBinding>inflateInternal(inflater, R.layout.activity_select_usual_device, null, false, component);
  }

  public static ActivitySelectUsualDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectUsualDeviceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from activity_select_usual_device; the result is cast to this type.
    return (ActivitySelectUsualDeviceBinding)bind(component, view, R.layout.activity_select_usual_device);
  }
}
