/*
 * Holds typed references to the forty-two id-bearing views of the device_item_detail layout, among
 * them text views, image views, nested layouts, a RippleView and two MagicHomeLottieAnimation
 * views. Static methods inflate that layout or bind a view already inflated from it. The
 * component-free overloads forward DataBindingUtil.getDefaultComponent() to their deprecated
 * siblings, which call the data binding library with R.layout.device_item_detail. Subclasses find
 * the views and pass them to the constructor, which stores each in a final field; nothing here
 * changes the views afterwards.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.animator.MagicHomeLottieAnimation;
import com.hihonor.magichome.home.helper.RippleView;
import com.hihonor.magichome.widget.HonorImageView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class DeviceItemDetailBinding extends ViewDataBinding {
  /**
   * Fields are declared in alphabetical order of name, not in the order of their slots in the
   * implementation's id table.
   */
  @NonNull
  public final HonorImageView batteryIconBox;

  @NonNull
  public final HonorImageView batteryIconLeft;

  @NonNull
  public final HonorImageView batteryIconRight;

  @NonNull
  public final LinearLayout batteryLayout1;

  @NonNull
  public final LinearLayout batteryLayoutFamily;

  @NonNull
  public final HwTextView batteryTextBox;

  @NonNull
  public final HwTextView batteryTextLeft;

  @NonNull
  public final HwTextView batteryTextRight;

  @NonNull
  public final HwTextView cardSubtitle;

  @NonNull
  public final HwTextView cardTitle;

  @NonNull
  public final ConstraintLayout deviceIconLayout;

  @NonNull
  public final HonorImageView devicon;

  @NonNull
  public final FrameLayout flTemperatureBtnHot;

  @NonNull
  public final RelativeLayout itemDetailRouter;

  @NonNull
  public final HwTextView itemDetailRouterCount;

  @NonNull
  public final HonorImageView ivMeasureData;

  @NonNull
  public final LinearLayout llFailTips;

  @NonNull
  public final HwTextView pluginStatusTitle;

  @NonNull
  public final FrameLayout quickmenuLayout;

  /**
   * Unlike the image fields typed HonorImageView, this one is the uikit HwImageView, so the layout
   * must declare that widget for this id or the cast in the implementation fails.
   */
  @NonNull
  public final HwImageView redPoint;

  /**
   * RippleView comes from the app's home helper package, not from the platform or uikit widgets
   * used by the other fields.
   */
  @NonNull
  public final RippleView rippleView;

  @NonNull
  public final HwTextView sharedText;

  @NonNull
  public final HonorImageView singleBatteryIcon;

  @NonNull
  public final HonorImageView singleBatteryIconFamily;

  @NonNull
  public final LinearLayout singleBatteryLayout;

  @NonNull
  public final HwTextView singleBatteryText;

  @NonNull
  public final HwTextView singleBatteryTextFamily;

  @NonNull
  public final HwTextView singleIntervalFamily;

  @NonNull
  public final HwTextView singleOnlineFamily;

  @NonNull
  public final HwTextView singleRoleFamily;

  /**
   * Like tempMeasureButtonLayout, this field is a MagicHomeLottieAnimation, so code driving it
   * gets that class's API rather than a plain layout's.
   */
  @NonNull
  public final MagicHomeLottieAnimation switchinfo;

  @NonNull
  public final LinearLayout tempDataLayout;

  @NonNull
  public final RelativeLayout tempDataMeasureLayout;

  @NonNull
  public final HwTextView tempDataText;

  /**
   * This is the only field typed with the HwTextView from com.hihonor.uikit.hwtextview rather than
   * com.hihonor.uikit.phone.hwtextview. The fully qualified name is needed because the imported
   * HwTextView is the other class.
   */
  @NonNull
  public final com.hihonor.uikit.hwtextview.widget.HwTextView tempDegreeMeasureText;

  @NonNull
  public final MagicHomeLottieAnimation tempMeasureButtonLayout;

  @NonNull
  public final HonorImageView tempStatusIcon;

  @NonNull
  public final HonorImageView tempStatusMeasureIcon;

  @NonNull
  public final LinearLayout tempStatusMeasureLayout;

  @NonNull
  public final HwTextView tempStatusMeasureText;

  @NonNull
  public final HwTextView tempTimeText;

  @NonNull
  public final HwTextView tvFailTips;

  /**
   * Parameters follow the fields' alphabetical order, and the implementation supplies each one
   * from a slot of its bindings array. Adding or removing a view therefore means changing this
   * list, the field and the matching cast together.
   */
  public DeviceItemDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HonorImageView batteryIconBox, HonorImageView batteryIconLeft, HonorImageView batteryIconRight,
      LinearLayout batteryLayout1, LinearLayout batteryLayoutFamily, HwTextView batteryTextBox,
      HwTextView batteryTextLeft, HwTextView batteryTextRight, HwTextView cardSubtitle,
      HwTextView cardTitle, ConstraintLayout deviceIconLayout, HonorImageView devicon,
      FrameLayout flTemperatureBtnHot, RelativeLayout itemDetailRouter,
      HwTextView itemDetailRouterCount, HonorImageView ivMeasureData, LinearLayout llFailTips,
      HwTextView pluginStatusTitle, FrameLayout quickmenuLayout, HwImageView redPoint,
      RippleView rippleView, HwTextView sharedText, HonorImageView singleBatteryIcon,
      HonorImageView singleBatteryIconFamily, LinearLayout singleBatteryLayout,
      HwTextView singleBatteryText, HwTextView singleBatteryTextFamily,
      HwTextView singleIntervalFamily, HwTextView singleOnlineFamily, HwTextView singleRoleFamily,
      MagicHomeLottieAnimation switchinfo, LinearLayout tempDataLayout,
      RelativeLayout tempDataMeasureLayout, HwTextView tempDataText,
      com.hihonor.uikit.hwtextview.widget.HwTextView tempDegreeMeasureText,
      MagicHomeLottieAnimation tempMeasureButtonLayout, HonorImageView tempStatusIcon,
      HonorImageView tempStatusMeasureIcon, LinearLayout tempStatusMeasureLayout,
      HwTextView tempStatusMeasureText, HwTextView tempTimeText, HwTextView tvFailTips) {
    // The base class is initialised first with the root and the count of observable fields it
    // should track.
    super(_bindingComponent, _root, _localFieldCount);
    this.batteryIconBox = batteryIconBox;
    this.batteryIconLeft = batteryIconLeft;
    this.batteryIconRight = batteryIconRight;
    this.batteryLayout1 = batteryLayout1;
    this.batteryLayoutFamily = batteryLayoutFamily;
    this.batteryTextBox = batteryTextBox;
    this.batteryTextLeft = batteryTextLeft;
    this.batteryTextRight = batteryTextRight;
    this.cardSubtitle = cardSubtitle;
    this.cardTitle = cardTitle;
    this.deviceIconLayout = deviceIconLayout;
    this.devicon = devicon;
    this.flTemperatureBtnHot = flTemperatureBtnHot;
    this.itemDetailRouter = itemDetailRouter;
    this.itemDetailRouterCount = itemDetailRouterCount;
    this.ivMeasureData = ivMeasureData;
    this.llFailTips = llFailTips;
    this.pluginStatusTitle = pluginStatusTitle;
    this.quickmenuLayout = quickmenuLayout;
    this.redPoint = redPoint;
    this.rippleView = rippleView;
    this.sharedText = sharedText;
    this.singleBatteryIcon = singleBatteryIcon;
    this.singleBatteryIconFamily = singleBatteryIconFamily;
    this.singleBatteryLayout = singleBatteryLayout;
    this.singleBatteryText = singleBatteryText;
    this.singleBatteryTextFamily = singleBatteryTextFamily;
    this.singleIntervalFamily = singleIntervalFamily;
    this.singleOnlineFamily = singleOnlineFamily;
    this.singleRoleFamily = singleRoleFamily;
    this.switchinfo = switchinfo;
    this.tempDataLayout = tempDataLayout;
    this.tempDataMeasureLayout = tempDataMeasureLayout;
    this.tempDataText = tempDataText;
    this.tempDegreeMeasureText = tempDegreeMeasureText;
    this.tempMeasureButtonLayout = tempMeasureButtonLayout;
    this.tempStatusIcon = tempStatusIcon;
    this.tempStatusMeasureIcon = tempStatusMeasureIcon;
    this.tempStatusMeasureLayout = tempStatusMeasureLayout;
    this.tempStatusMeasureText = tempStatusMeasureText;
    this.tempTimeText = tempTimeText;
    this.tvFailTips = tvFailTips;
  }

  @NonNull
  public static DeviceItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component, so a DataBindingComponent set through
    // DataBindingUtil.setDefaultComponent applies here.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is detached and the caller must add
    // it to a container.
    return ViewDataBinding.<DeviceItemDetailBinding>inflateInternal(inflater, R.layout.device_item_detail, null, false, component);
  }

  @NonNull
  public static DeviceItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a parent and attachToRoot true, the root is added to that parent during inflation; with
    // false, the parent only supplies layout parameters.
    return ViewDataBinding.<DeviceItemDetailBinding>inflateInternal(inflater, R.layout.device_item_detail, root, attachToRoot, component);
  }

  public static DeviceItemDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceItemDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view was inflated from device_item_detail, since the library
    // chooses the binding class from that layout id.
    return (DeviceItemDetailBinding)bind(component, view, R.layout.device_item_detail);
  }
}
