/*
 * Gives typed access to the views of the vh_card_de_device layout: an outer and an inner
 * ConstraintLayout, a device image, a title, a status text, a property container, and a battery
 * icon with its text. Instances come from the inflate overloads or from bind on an already
 * inflated view. Each path goes through ViewDataBinding and ends in the subclass constructor,
 * which supplies these fields. Two different HwTextView classes are used, one from the phone uikit
 * package and one from the general package, which is why the title field spells out its type in
 * full.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class VhCardDeDeviceBinding extends ViewDataBinding {
  /**
   * The root of the layout, which the subclass takes from slot 0 of the mapped views.
   */
  @NonNull
  public final ConstraintLayout deviceCardContainer;

  @NonNull
  public final ConstraintLayout deviceCardIn;

  @NonNull
  public final HwImageView dvBattery;

  @NonNull
  public final HwTextView dvBatteryTxt;

  @NonNull
  public final HwImageView dvImg;

  @NonNull
  public final LinearLayout dvPropertyContainer;

  @NonNull
  public final HwTextView dvStatus;

  /**
   * Uses the general HwTextView instead of the imported phone variant used by dvBatteryTxt and
   * dvStatus. Changing the class the layout declares for this view must be matched here.
   */
  @NonNull
  public final com.hihonor.uikit.hwtextview.widget.HwTextView dvTitle;

  /**
   * The parameter order and the class of each text view must match what the subclass passes.
   */
  public VhCardDeDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout deviceCardContainer, ConstraintLayout deviceCardIn, HwImageView dvBattery,
      HwTextView dvBatteryTxt, HwImageView dvImg, LinearLayout dvPropertyContainer,
      HwTextView dvStatus, com.hihonor.uikit.hwtextview.widget.HwTextView dvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceCardContainer = deviceCardContainer;
    this.deviceCardIn = deviceCardIn;
    this.dvBattery = dvBattery;
    this.dvBatteryTxt = dvBatteryTxt;
    this.dvImg = dvImg;
    this.dvPropertyContainer = dvPropertyContainer;
    this.dvStatus = dvStatus;
    this.dvTitle = dvTitle;
  }

  @NonNull
  public static VhCardDeDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VhCardDeDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static VhCardDeDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates vh_card_de_device and lets the base create the concrete binding for it.
    return ViewDataBinding.<VhCardDeDeviceBinding>inflateInternal(inflater, R.layout.vh_card_de_device, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static VhCardDeDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<VhCardDeDeviceBinding>inflateInternal(inflater, R.layout.vh_card_de_device, null, false, component);
  }

  public static VhCardDeDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VhCardDeDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of a vh_card_de_device layout, because the result is cast to
    // this type.
    return (VhCardDeDeviceBinding)bind(component, view, R.layout.vh_card_de_device);
  }
}
