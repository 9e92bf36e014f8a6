/*
 * Holds typed references to the five id-bearing views of the device_guide_config_banner layout and
 * offers static ways to get one: inflating the layout, or binding a view already inflated from it.
 * Each overload without a component argument forwards DataBindingUtil.getDefaultComponent() to its
 * component-taking sibling. That sibling is marked deprecated and calls into the data binding
 * library with R.layout.device_guide_config_banner. The fields are set once by the constructor,
 * which subclasses call with views they have already found.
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
import com.hihonor.magichome.discover.mall.FlowIndicator;
import com.hihonor.magichome.widget.MagicHomeViewPager;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class DeviceGuideConfigBannerBinding extends ViewDataBinding {
  @NonNull
  public final HwTextView deviceGuideContent1;

  @NonNull
  public final HwTextView deviceGuideContent2;

  @NonNull
  public final HwTextView deviceGuideTitle;

  @NonNull
  public final FlowIndicator flowIndicator;

  @NonNull
  public final MagicHomeViewPager viewPager;

  public DeviceGuideConfigBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwTextView deviceGuideContent1, HwTextView deviceGuideContent2, HwTextView deviceGuideTitle,
      FlowIndicator flowIndicator, MagicHomeViewPager viewPager) {
    // The base class is initialised before the fields so it owns the root and can size its
    // tracking for _localFieldCount observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceGuideContent1 = deviceGuideContent1;
    this.deviceGuideContent2 = deviceGuideContent2;
    this.deviceGuideTitle = deviceGuideTitle;
    this.flowIndicator = flowIndicator;
    this.viewPager = viewPager;
  }

  @NonNull
  public static DeviceGuideConfigBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceGuideConfigBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a root that belongs to no container, so the
    // caller must add getRoot() to a view hierarchy itself.
    return ViewDataBinding.<DeviceGuideConfigBannerBinding>inflateInternal(inflater, R.layout.device_guide_config_banner, null, false, component);
  }

  @NonNull
  public static DeviceGuideConfigBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceGuideConfigBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceGuideConfigBannerBinding>inflateInternal(inflater, R.layout.device_guide_config_banner, root, attachToRoot, component);
  }

  public static DeviceGuideConfigBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceGuideConfigBannerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library picks the binding class from the layout id, so this cast holds only when view
    // was inflated from device_guide_config_banner.
    return (DeviceGuideConfigBannerBinding)bind(component, view, R.layout.device_guide_config_banner);
  }
}
