/*
 * Declares the views and the bindable homeInfo variable of the home_detail_header_v2 layout, with
 * static factories that inflate or bind that layout and return its binding. The non-deprecated
 * overloads forward to the deprecated ones and pass the default DataBindingComponent. A subclass
 * implements setHomeInfo and supplies the views through the constructor.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.HomeDataBinding;
import com.hihonor.magichome.widget.HiPreferenceSwitchView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Every view field is final and set once in the constructor; only mHomeInfo changes after
 * creation.
 */
public abstract class HomeDetailHeaderV2Binding extends ViewDataBinding {
  @NonNull
  public final View dividerLine;

  @NonNull
  public final HiPreferenceSwitchView familyDevicesSum;

  @NonNull
  public final HiPreferenceSwitchView familyName;

  @NonNull
  public final LinearLayout homeCategory;

  @NonNull
  public final LinearLayout homeLlLayout;

  @NonNull
  public final HwTextView memberHeader;

  /**
   * Holds the last model passed to setHomeInfo; the implementing class reads it during its binding
   * pass.
   */
  @Bindable
  protected HomeDataBinding mHomeInfo;

  /**
   * _localFieldCount tells the base class how many observable variables to track. The views arrive
   * in this order from the subclass's mapped bindings array.
   */
  public HomeDetailHeaderV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      View dividerLine, HiPreferenceSwitchView familyDevicesSum,
      HiPreferenceSwitchView familyName, LinearLayout homeCategory, LinearLayout homeLlLayout,
      HwTextView memberHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerLine = dividerLine;
    this.familyDevicesSum = familyDevicesSum;
    this.familyName = familyName;
    this.homeCategory = homeCategory;
    this.homeLlLayout = homeLlLayout;
    this.memberHeader = memberHeader;
  }

  @Deprecated
  public static HomeDetailHeaderV2Binding bind(@NonNull View view, @Nullable Object obj) {
    // The cast assumes view was inflated from home_detail_header_v2, so the binding returned for
    // it has this type.
    return (HomeDetailHeaderV2Binding)bind(obj, view, R.layout.home_detail_header_v2);
  }

  @NonNull
  @Deprecated
  public static HomeDetailHeaderV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object obj) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the view
    // itself.
    return (HomeDetailHeaderV2Binding)ViewDataBinding.inflateInternal(inflater, R.layout.home_detail_header_v2, root, attachToRoot, obj);
  }

  @NonNull
  @Deprecated
  public static HomeDetailHeaderV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object obj) {
    return (HomeDetailHeaderV2Binding)ViewDataBinding.inflateInternal(inflater, R.layout.home_detail_header_v2, null, false, obj);
  }

  public static HomeDetailHeaderV2Binding bind(@NonNull View view) {
    // The deprecated overload does the work; this one only supplies the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeDetailHeaderV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HomeDetailHeaderV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The implementation registers the model for change notifications and schedules a rebind of the
   * header views.
   */
  public abstract void setHomeInfo(@Nullable HomeDataBinding homeInfo);

  @Nullable
  public HomeDataBinding getHomeInfo() {
    // Returns null until a model has been set.
    return mHomeInfo;
  }
}
