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
import com.hihonor.magichome.adddevice.view.NearConfirmRightsView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout;

/**
 * Holds the views of activity_config_cloud_device_connecting that have ids: the cloud connecting
 * views plus ncrvAwaitConfirmRights, the view shown while the device awaits confirmation of rights.
 */
public abstract class ActivityConfigCloudDeviceConnectingBinding extends ViewDataBinding {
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

  @NonNull
  public final NearConfirmRightsView ncrvAwaitConfirmRights;

  /**
   * The argument order pairs with slot indexes 1 to 6 in the subclass. The root itself is not
   * among the fields.
   */
  public ActivityConfigCloudDeviceConnectingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar appBar, HwButton btnScanRetry,
      HwColumnRelativeLayout connectBottomGroup, ConnectBindNormalView connectNormalView,
      HwColumnLinearLayout llConnectContent, NearConfirmRightsView ncrvAwaitConfirmRights) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnScanRetry = btnScanRetry;
    this.connectBottomGroup = connectBottomGroup;
    this.connectNormalView = connectNormalView;
    this.llConnectContent = llConnectContent;
    this.ncrvAwaitConfirmRights = ncrvAwaitConfirmRights;
  }

  @NonNull
  public static ActivityConfigCloudDeviceConnectingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityConfigCloudDeviceConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout is inflated without a parent, so the root's layout_ attributes take effect only
    // once the caller attaches the view.
    return ViewDataBinding.<ActivityConfigCloudDeviceConnectingBinding>inflateInternal(inflater, R.layout.activity_config_cloud_device_connecting, null, false, component);
  }

  @NonNull
  public static ActivityConfigCloudDeviceConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityConfigCloudDeviceConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given, it supplies the layout params. With attachToRoot true, the layout is
    // also added to it.
    return ViewDataBinding.<ActivityConfigCloudDeviceConnectingBinding>inflateInternal(inflater, R.layout.activity_config_cloud_device_connecting, root, attachToRoot, component);
  }

  public static ActivityConfigCloudDeviceConnectingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityConfigCloudDeviceConnectingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects the root view of activity_config_cloud_device_connecting, since that layout id drives the
    // lookup.
    return (ActivityConfigCloudDeviceConnectingBinding)bind(component, view, R.layout.activity_config_cloud_device_connecting);
  }
}
