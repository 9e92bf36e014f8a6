/*
 * Gives typed access to the views of the multi_device_scan_item layout: the ConstraintLayout card,
 * a logo image, two text views and a status button. The static inflate overloads end in
 * inflateInternal with that layout id, substituting DataBindingUtil's default component when none
 * is passed. The bind overloads resolve an existing view against the same id. The constructor
 * stores the five views a concrete subclass supplies, and they stay fixed for the instance.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class MultiDeviceScanItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final HwImageView ivDeviceMarkLogo;

  @NonNull
  public final HwTextView tvDeviceConnNameType;

  /**
   * This field is an HwButton, unlike the two HwTextView fields.
   */
  @NonNull
  public final HwButton tvDeviceConnStatus;

  @NonNull
  public final HwTextView tvDeviceSubTitle;

  /**
   * The five views come in the parameter order card, logo, name text, status button, subtitle, and
   * the subclass must cast to match.
   */
  public MultiDeviceScanItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cardLayout, HwImageView ivDeviceMarkLogo, HwTextView tvDeviceConnNameType,
      HwButton tvDeviceConnStatus, HwTextView tvDeviceSubTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardLayout = cardLayout;
    this.ivDeviceMarkLogo = ivDeviceMarkLogo;
    this.tvDeviceConnNameType = tvDeviceConnNameType;
    this.tvDeviceConnStatus = tvDeviceConnStatus;
    this.tvDeviceSubTitle = tvDeviceSubTitle;
  }

  @NonNull
  public static MultiDeviceScanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice, adding the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MultiDeviceScanItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: the component overload uses a null parent and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultiDeviceScanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MultiDeviceScanItemBinding>inflateInternal(inflater, R.layout.multi_device_scan_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MultiDeviceScanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MultiDeviceScanItemBinding>inflateInternal(inflater, R.layout.multi_device_scan_item, null, false, component);
  }

  public static MultiDeviceScanItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MultiDeviceScanItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for an already inflated view through the base bind with this layout id,
    // then casts it.
    return (MultiDeviceScanItemBinding)bind(component, view, R.layout.multi_device_scan_item);
  }
}
