/*
 * Declares the views of one device row in a usage card: a name text, a point card view and a time
 * text. It also provides static entry points that inflate vh_card_sp_pt_usage_device_info or bind
 * to a view built from it. Overloads without a component supply the default one and pass through
 * to those that take it, which call ViewDataBinding with the layout id.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.uikit.hwcardview.widget.HwCardView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class VhCardSpPtUsageDeviceInfoBinding extends ViewDataBinding {
  @NonNull
  public final HwTextView ptDfName;

  @NonNull
  public final HwCardView ptDfPoint;

  @NonNull
  public final HwTextView ptDfTime;

  /**
   * Parameter order is name, point, then time. Since name and time share a type, a caller that
   * swaps them still compiles but binds each field to the wrong view.
   */
  public VhCardSpPtUsageDeviceInfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HwTextView ptDfName, HwCardView ptDfPoint, HwTextView ptDfTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ptDfName = ptDfName;
    this.ptDfPoint = ptDfPoint;
    this.ptDfTime = ptDfTime;
  }

  @NonNull
  public static VhCardSpPtUsageDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; root supplies layout params, and attachToRoot decides
    // whether the row view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VhCardSpPtUsageDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhCardSpPtUsageDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so nothing is attached and the caller places the row view itself.
    return ViewDataBinding.<VhCardSpPtUsageDeviceInfoBinding>inflateInternal(inflater, R.layout.vh_card_sp_pt_usage_device_info, null, false, component);
  }

  @Deprecated
  @NonNull
  public static VhCardSpPtUsageDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VhCardSpPtUsageDeviceInfoBinding>inflateInternal(inflater, R.layout.vh_card_sp_pt_usage_device_info, root, attachToRoot, component);
  }

  @Deprecated
  public static VhCardSpPtUsageDeviceInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view inflated from this layout, with the binding chosen by the layout id.
    return (VhCardSpPtUsageDeviceInfoBinding) ViewDataBinding.<VhCardSpPtUsageDeviceInfoBinding>bind(component, view, R.layout.vh_card_sp_pt_usage_device_info);
  }

  public static VhCardSpPtUsageDeviceInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
