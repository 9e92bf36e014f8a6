/*
 * Holds typed references to the app bar and the device-info text view of the device-info layout.
 * The inflate and bind overloads resolve to ViewDataBinding.inflateInternal or bind with this
 * layout's id. The overloads without a component use the default one from DataBindingUtil.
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
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityMatterAuthDeviceInfoBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final HwTextView tvDeviceInfo;

  /**
   * Both view references are final and supplied by the subclass after it locates them in the
   * inflated tree.
   */
  public ActivityMatterAuthDeviceInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar appBar, HwTextView tvDeviceInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.tvDeviceInfo = tvDeviceInfo;
  }

  @NonNull
  public static ActivityMatterAuthDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMatterAuthDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the returned tree is not
    // added to it.
    return ViewDataBinding.<ActivityMatterAuthDeviceInfoBinding>inflateInternal(inflater, R.layout.activity_matter_auth_device_info, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMatterAuthDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMatterAuthDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This inflates with no parent, so the caller must attach the returned root view itself.
    return ViewDataBinding.<ActivityMatterAuthDeviceInfoBinding>inflateInternal(inflater, R.layout.activity_matter_auth_device_info, null, false, component);
  }

  public static ActivityMatterAuthDeviceInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMatterAuthDeviceInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must already be this layout's root. The cast relies on the binding returned for
    // that layout id being this type.
    return (ActivityMatterAuthDeviceInfoBinding)bind(component, view, R.layout.activity_matter_auth_device_info);
  }
}
