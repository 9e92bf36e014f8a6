/*
 * Typed handle for the scanned Wi-Fi list item. Four public final views are set once by the
 * constructor, and static factories either inflate scan_wifi_item or wrap an inflated view through
 * the library, then cast the result. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), so every path ends at inflateInternal or bind with the
 * same layout id.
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
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ScanWifiItemBinding extends ViewDataBinding {
  /**
   * Holds the layout's root view, which fills slot 0 of the subclass's binding array.
   */
  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final HwImageView ivSignalStrength;

  @NonNull
  public final HwTextView tvWifiName;

  @NonNull
  public final HwTextView tvWifiState;

  /**
   * Arguments follow the field order here. The two HwTextView parameters share a type, so swapping
   * tvWifiName and tvWifiState still compiles.
   */
  public ScanWifiItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cardLayout, HwImageView ivSignalStrength, HwTextView tvWifiName,
      HwTextView tvWifiState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardLayout = cardLayout;
    this.ivSignalStrength = ivSignalStrength;
    this.tvWifiName = tvWifiName;
    this.tvWifiState = tvWifiState;
  }

  @NonNull
  public static ScanWifiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanWifiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ScanWifiItemBinding>inflateInternal(inflater, R.layout.scan_wifi_item, null, false, component);
  }

  @NonNull
  public static ScanWifiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScanWifiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScanWifiItemBinding>inflateInternal(inflater, R.layout.scan_wifi_item, root, attachToRoot, component);
  }

  public static ScanWifiItemBinding bind(@NonNull View view) {
    // Uses the default component; the view must come from scan_wifi_item for the library to return
    // this binding type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScanWifiItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ScanWifiItemBinding)bind(component, view, R.layout.scan_wifi_item);
  }
}
