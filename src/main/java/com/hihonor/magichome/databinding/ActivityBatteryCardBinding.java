/*
 * Gives typed access to the activity_battery_card layout's app bar, the two layout containers and
 * the list view, through a data binding object. The static bind and inflate overloads supply the
 * default component from DataBindingUtil when none is given, then pass the layout id to the
 * library. The library creates the binding for this layout, which sets the four final fields
 * through the constructor.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

/**
 * Fields are final and set once in the constructor, so they keep the same view references for the
 * binding's lifetime.
 */
public abstract class ActivityBatteryCardBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final LinearLayout hwColumnFrameLayout;

  @NonNull
  public final FrameLayout operationContainer;

  @NonNull
  public final HwRecyclerView rlvBatteryCard;

  /**
   * The view is expected to be the root of an inflated activity_battery_card layout.
   */
  public static ActivityBatteryCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, the caller must add the returned root view to the parent itself.
   */
  @NonNull
  public static ActivityBatteryCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The root view is returned detached, without layout parameters from a parent.
   */
  @NonNull
  public static ActivityBatteryCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The library builds the binding for this layout id, and the result is cast to this type.
   */
  @Deprecated
  public static ActivityBatteryCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityBatteryCardBinding)bind(component, view, R.layout.activity_battery_card);
  }

  @NonNull
  @Deprecated
  public static ActivityBatteryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityBatteryCardBinding)inflateInternal(inflater, R.layout.activity_battery_card, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityBatteryCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityBatteryCardBinding)inflateInternal(inflater, R.layout.activity_battery_card, null, false, component);
  }

  /**
   * _localFieldCount is passed to the base class, which sizes its table of observed fields from
   * it.
   */
  public ActivityBatteryCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HonorAppBar appBar, LinearLayout hwColumnFrameLayout, FrameLayout operationContainer,
      HwRecyclerView rlvBatteryCard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.hwColumnFrameLayout = hwColumnFrameLayout;
    this.operationContainer = operationContainer;
    this.rlvBatteryCard = rlvBatteryCard;
  }
}
