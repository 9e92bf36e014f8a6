/*
 * Holds references to a title text view and a recycler view for the item_battery_card layout,
 * created by inflating that layout or by binding an existing view. The static factories differ
 * only in how they treat a parent and in whether the caller supplies the component. All of them
 * end in ViewDataBinding's lookup by layout id, which returns the implementation below.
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
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ItemBatteryCardBinding extends ViewDataBinding {
  @NonNull
  public final HwRecyclerView rlvBatteryDevice;

  @NonNull
  public final HwTextView title;

  /**
   * Stores the two views the subclass has resolved; the local field count it passes on is zero, so
   * nothing is observed.
   */
  public ItemBatteryCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwRecyclerView rlvBatteryDevice, HwTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlvBatteryDevice = rlvBatteryDevice;
    this.title = title;
  }

  /**
   * Short form that uses the default component.
   */
  public static ItemBatteryCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemBatteryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the views are added to root; otherwise root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemBatteryCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id selects the implementation for item_battery_card.
    return (ItemBatteryCardBinding)bind(component, view, R.layout.item_battery_card);
  }

  @Deprecated
  @NonNull
  public static ItemBatteryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemBatteryCardBinding)ViewDataBinding.<ItemBatteryCardBinding>inflateInternal(inflater, R.layout.item_battery_card, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBatteryCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemBatteryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller must add the returned root view itself.
    return (ItemBatteryCardBinding)ViewDataBinding.<ItemBatteryCardBinding>inflateInternal(inflater, R.layout.item_battery_card, null, false, component);
  }
}
