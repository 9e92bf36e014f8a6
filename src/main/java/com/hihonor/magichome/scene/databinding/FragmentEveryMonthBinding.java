/*
 * Abstract data binding for fragment_every_month whose only exposed view is an
 * HwAdvancedNumberPicker. Each overload without a component forwards with DataBindingUtil's
 * default component. The overloads that take a component inflate or bind against
 * fragment_every_month and return the concrete subclass. The constructor stores the picker after
 * the superclass records the component, root and local field count.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker;

public abstract class FragmentEveryMonthBinding extends ViewDataBinding {
  @NonNull
  public final HwAdvancedNumberPicker everyMonthPicker;

  public FragmentEveryMonthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwAdvancedNumberPicker everyMonthPicker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.everyMonthPicker = everyMonthPicker;
  }

  @NonNull
  public static FragmentEveryMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root and attachToRoot through unchanged, so a null root leaves the view detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEveryMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The generic return of inflateInternal takes this method's type, so no cast is needed.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_every_month, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEveryMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEveryMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false keep the inflated view detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_every_month, null, false, component);
  }

  public static FragmentEveryMonthBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEveryMonthBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an already-inflated view from fragment_every_month, and the cast relies on the view
    // coming from that layout.
    return (FragmentEveryMonthBinding)bind(component, view, R.layout.fragment_every_month);
  }

}
