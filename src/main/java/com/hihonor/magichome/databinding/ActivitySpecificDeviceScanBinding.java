/*
 * Exposes the fifteen views of activity_specific_device_scan as final fields. Static factories
 * create the binding by inflating that layout or by binding an existing view. Overloads without a
 * component obtain DataBindingUtil.getDefaultComponent() and forward to deprecated overloads.
 * Those pass R.layout.activity_specific_device_scan to ViewDataBinding.inflateInternal or bind,
 * and the concrete subclass supplies the view instances through the constructor.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.adddevice.view.ConnectNormalView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.magichome.widget.MagicHomeHwScrollView;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwbottomsheet.widget.HwBottomSheet;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwscrollbarview.widget.HwScrollbarView;

public abstract class ActivitySpecificDeviceScanBinding extends ViewDataBinding {
  /**
   * Uses the imported HwColumnLinearLayout from the hwcolumnlayout package. That is a different
   * class from the phone-package variant used by the two bottom groups below.
   */
  @NonNull
  public final HwColumnLinearLayout activityAddDeviceMain;

  @NonNull
  public final HonorAppBar appBar;

  /**
   * Declared as plain View, so subtype-specific API needs a cast.
   */
  @NonNull
  public final View btnDivider;

  @NonNull
  public final HwButton btnQrScan;

  @NonNull
  public final HwButton btnScanCancel;

  @NonNull
  public final HwButton btnScanRetry;

  @NonNull
  public final ConnectNormalView connectNormalView;

  @NonNull
  public final LinearLayout dragView;

  @NonNull
  public final HwBottomSheet hwBottomSheet;

  @NonNull
  public final HwRecyclerView listScanDevice;

  @NonNull
  public final MagicHomeHwScrollView nsvScanParent;

  /**
   * Fully qualified because the import already binds the simple name HwColumnLinearLayout to the
   * other package. Changing that import would change the class of activityAddDeviceMain, not of
   * these fields.
   */
  @NonNull
  public final com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout qrScanBottomGroup;

  @NonNull
  public final com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout scanFailBottomGroup;

  @NonNull
  public final HwRecyclerView scanResult;

  @NonNull
  public final HwScrollbarView scrollBarView;

  /**
   * Parameters follow field order. A new view needs a new parameter here and a matching cast at
   * the same position in the subclass's call.
   */
  public ActivitySpecificDeviceScanBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HwColumnLinearLayout activityAddDeviceMain, HonorAppBar appBar,
      View btnDivider, HwButton btnQrScan, HwButton btnScanCancel, HwButton btnScanRetry,
      ConnectNormalView connectNormalView, LinearLayout dragView, HwBottomSheet hwBottomSheet,
      HwRecyclerView listScanDevice, MagicHomeHwScrollView nsvScanParent,
      com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout qrScanBottomGroup,
      com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout scanFailBottomGroup,
      HwRecyclerView scanResult, HwScrollbarView scrollBarView) {
    // _localFieldCount is the number of observable fields the base tracks; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityAddDeviceMain = activityAddDeviceMain;
    this.appBar = appBar;
    this.btnDivider = btnDivider;
    this.btnQrScan = btnQrScan;
    this.btnScanCancel = btnScanCancel;
    this.btnScanRetry = btnScanRetry;
    this.connectNormalView = connectNormalView;
    this.dragView = dragView;
    this.hwBottomSheet = hwBottomSheet;
    this.listScanDevice = listScanDevice;
    this.nsvScanParent = nsvScanParent;
    this.qrScanBottomGroup = qrScanBottomGroup;
    this.scanFailBottomGroup = scanFailBottomGroup;
    this.scanResult = scanResult;
    this.scrollBarView = scrollBarView;
  }

  @NonNull
  public static ActivitySpecificDeviceScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params; with true, the inflated view is
    // also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySpecificDeviceScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySpecificDeviceScanBinding>inflateInternal(inflater, R.layout.activity_specific_device_scan, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySpecificDeviceScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySpecificDeviceScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false attachToRoot mean the root's LayoutParams are not resolved against
    // any container.
    return ViewDataBinding.<ActivitySpecificDeviceScanBinding>inflateInternal(inflater, R.layout.activity_specific_device_scan, null, false, component);
  }

  public static ActivitySpecificDeviceScanBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySpecificDeviceScanBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a generic ViewDataBinding, which is cast to this layout's type.
    return (ActivitySpecificDeviceScanBinding)bind(component, view, R.layout.activity_specific_device_scan);
  }
}
