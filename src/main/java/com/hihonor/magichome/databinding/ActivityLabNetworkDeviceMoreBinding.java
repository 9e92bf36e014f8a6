/*
 * Declares the typed binding for the lab network "device more" layout. It holds final references
 * to the parent constraint layout, the title, the page indicator, the view pager and two plain
 * views. Static factories either inflate that layout or attach to a view already inflated from it.
 * The short forms pass the default binding component on to their deprecated counterparts.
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
import com.hihonor.magichome.widget.AutoHeightViewPager;
import com.hihonor.operation.view.MyDotsPageIndicator;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityLabNetworkDeviceMoreBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout deviceMoreParent;

  @NonNull
  public final HwTextView deviceMoreTitle;

  @NonNull
  public final MyDotsPageIndicator pageIndicator;

  @NonNull
  public final View stationView1;

  @NonNull
  public final View stationView2;

  @NonNull
  public final AutoHeightViewPager viewPager;

  /**
   * Each view argument is stored as-is in a final field; _localFieldCount tells the base class how
   * many observable fields to track, and the Impl passes 0 because this layout binds no variables.
   */
  public ActivityLabNetworkDeviceMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout deviceMoreParent, HwTextView deviceMoreTitle, MyDotsPageIndicator pageIndicator,
      View stationView1, View stationView2, AutoHeightViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceMoreParent = deviceMoreParent;
    this.deviceMoreTitle = deviceMoreTitle;
    this.pageIndicator = pageIndicator;
    this.stationView1 = stationView1;
    this.stationView2 = stationView2;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityLabNetworkDeviceMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityLabNetworkDeviceMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLabNetworkDeviceMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The data binding library inflates the layout resource and builds the matching binding; when
    // attachToRoot is true the tree is added to root, otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<ActivityLabNetworkDeviceMoreBinding>inflateInternal(inflater, R.layout.activity_lab_network_device_more, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityLabNetworkDeviceMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLabNetworkDeviceMoreBinding>inflateInternal(inflater, R.layout.activity_lab_network_device_more, null, false, component);
  }

  public static ActivityLabNetworkDeviceMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLabNetworkDeviceMoreBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Creates a binding over a view already inflated from this layout instead of inflating again;
    // the cast narrows the library's general return type.
    return (ActivityLabNetworkDeviceMoreBinding)bind(component, view, R.layout.activity_lab_network_device_more);
  }
}
