/*
 * Gives final fields for five views of the activity_cloud_device_connecting layout, among them a
 * HwButton and a ConnectBindNormalView, plus static factories that inflate the layout or bind an
 * inflated tree. Inflation funnels into ViewDataBinding.inflateInternal with that layout id.
 * ActivityCloudDeviceConnectingBindingImpl resolves the views and passes them to the constructor
 * in field order.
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
import com.hihonor.magichome.adddevice.view.ConnectBindNormalView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout;

public abstract class ActivityCloudDeviceConnectingBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final HwButton btnScanRetry;

  @NonNull
  public final HwColumnRelativeLayout connectBottomGroup;

  @NonNull
  public final ConnectBindNormalView connectNormalView;

  @NonNull
  public final HwColumnLinearLayout llConnectContent;

  /**
   * Stores each view once. _localFieldCount is forwarded to ViewDataBinding, which uses it to size
   * its observed-field table.
   */
  public ActivityCloudDeviceConnectingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar appBar, HwButton btnScanRetry,
      HwColumnRelativeLayout connectBottomGroup, ConnectBindNormalView connectNormalView,
      HwColumnLinearLayout llConnectContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnScanRetry = btnScanRetry;
    this.connectBottomGroup = connectBottomGroup;
    this.connectNormalView = connectNormalView;
    this.llConnectContent = llConnectContent;
  }

  @NonNull
  public static ActivityCloudDeviceConnectingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the DataBindingUtil default component, which is null unless one was installed.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCloudDeviceConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must place getRoot() in a view group itself.
    return ViewDataBinding.<ActivityCloudDeviceConnectingBinding>inflateInternal(inflater, R.layout.activity_cloud_device_connecting, null, false, component);
  }

  @NonNull
  public static ActivityCloudDeviceConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a parent, its layout params apply to the root, and attachToRoot true also adds the root
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCloudDeviceConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCloudDeviceConnectingBinding>inflateInternal(inflater, R.layout.activity_cloud_device_connecting, root, attachToRoot, component);
  }

  public static ActivityCloudDeviceConnectingBinding bind(@NonNull View view) {
    // For a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCloudDeviceConnectingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id makes the lookup build the binding for activity_cloud_device_connecting, and
    // the cast assumes it is this class.
    return (ActivityCloudDeviceConnectingBinding)bind(component, view, R.layout.activity_cloud_device_connecting);
  }
}
