/*
 * Holds references to the views of the item_battery_info layout, and builds them by inflating that
 * layout or by binding a view already inflated from it. Every factory ends in ViewDataBinding's
 * lookup by layout id, which returns the implementation below with these fields filled from its
 * view array. The deprecated overloads differ only in letting the caller choose the component.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ItemBatteryInfoBinding extends ViewDataBinding {
  /**
   * A constraint barrier, held as a field like the other views that the layout gives an id.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final HwImageView hwlistpatternIcon;

  @NonNull
  public final HwTextView hwlistpatternTitle;

  @NonNull
  public final HwImageView ivIcon;

  /**
   * Typed only as View, so callers must cast it before using any subclass method.
   */
  @NonNull
  public final View layoutRight;

  @NonNull
  public final View vBgTop;

  @NonNull
  public final View vDivider;

  /**
   * Stores the views the subclass has resolved, unchanged; zero local fields means nothing is
   * observed.
   */
  public ItemBatteryInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, HwImageView hwlistpatternIcon, HwTextView hwlistpatternTitle,
      HwImageView ivIcon, View layoutRight, View vBgTop, View vDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.hwlistpatternIcon = hwlistpatternIcon;
    this.hwlistpatternTitle = hwlistpatternTitle;
    this.ivIcon = ivIcon;
    this.layoutRight = layoutRight;
    this.vBgTop = vBgTop;
    this.vDivider = vDivider;
  }

  /**
   * Uses the default component.
   */
  public static ItemBatteryInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBatteryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the views to root only when attachToRoot is true; otherwise root only shapes the layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBatteryInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id picks this class's implementation.
    return (ItemBatteryInfoBinding)bind(component, view, R.layout.item_battery_info);
  }

  @Deprecated
  @NonNull
  public static ItemBatteryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemBatteryInfoBinding)ViewDataBinding.<ItemBatteryInfoBinding>inflateInternal(inflater, R.layout.item_battery_info, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBatteryInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBatteryInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attaching, so the caller must add the returned root view.
    return (ItemBatteryInfoBinding)ViewDataBinding.<ItemBatteryInfoBinding>inflateInternal(inflater, R.layout.item_battery_info, null, false, component);
  }
}
