/*
 * Declares the typed handle for the effective-set activity layout, exposing its app bar, content
 * FrameLayout, mask view, next button and a column linear layout. It has no binding variables, so
 * it offers view access only. The static inflate and bind overloads resolve
 * R.layout.activity_effective_set through ViewDataBinding and use DataBindingUtil's default
 * component unless one is given. Every field is final and is set once by the constructor from
 * views the subclass has already mapped.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;

public abstract class ActivityEffectiveSetBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar addEffectiveSettingsBar;

  @NonNull
  public final FrameLayout flEffectiveSetContain;

  @NonNull
  public final View maskView;

  @NonNull
  public final HwButton nextButtonForEffectiveTime;

  @NonNull
  public final HwColumnLinearLayout nextButtonForEffectiveTimeLayout;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the subclass passes 0
   * because this layout binds no data.
   */
  public ActivityEffectiveSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HonorAppBar addEffectiveSettingsBar, FrameLayout flEffectiveSetContain, View maskView,
      HwButton nextButtonForEffectiveTime, HwColumnLinearLayout nextButtonForEffectiveTimeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addEffectiveSettingsBar = addEffectiveSettingsBar;
    this.flEffectiveSetContain = flEffectiveSetContain;
    this.maskView = maskView;
    this.nextButtonForEffectiveTime = nextButtonForEffectiveTime;
    this.nextButtonForEffectiveTimeLayout = nextButtonForEffectiveTimeLayout;
  }

  /**
   * Shortest form: no parent, and the default component.
   */
  @NonNull
  public static ActivityEffectiveSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityEffectiveSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the layout is added to root; with false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityEffectiveSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both deprecated inflate overloads end in inflateInternal with this layout's id; the
    // component is handed on for binding-adapter lookup.
    return ViewDataBinding.<ActivityEffectiveSetBinding>inflateInternal(inflater, R.layout.activity_effective_set, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityEffectiveSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEffectiveSetBinding>inflateInternal(inflater, R.layout.activity_effective_set, null, false, component);
  }

  /**
   * Binds a view that is already inflated; the cast assumes it came from activity_effective_set.
   */
  public static ActivityEffectiveSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEffectiveSetBinding bind(@NonNull View view, @Nullable Object component) {
    // Deprecated form that takes an explicit component instead of the default one.
    return (ActivityEffectiveSetBinding)bind(component, view, R.layout.activity_effective_set);
  }
}
