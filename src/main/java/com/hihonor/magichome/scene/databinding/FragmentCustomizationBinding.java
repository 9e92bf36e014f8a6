/*
 * Declares the data-binding holder for the fragment_customization layout, which exposes an
 * HwTextView and three HwAdvancedNumberPicker fields for hour, times and unit. All static inflate
 * and bind overloads call ViewDataBinding helpers with that layout ID. The concrete binding the
 * runtime creates fills the four fields through the constructor.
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
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class FragmentCustomizationBinding extends ViewDataBinding {
  @NonNull
  public final HwTextView effectiveTimesText;

  /**
   * This picker type comes from the uikit hwadvancednumberpicker package, not the phone package
   * the app-use-time binding uses, so the two bindings' pickers are different classes.
   */
  @NonNull
  public final HwAdvancedNumberPicker hourPicker;

  @NonNull
  public final HwAdvancedNumberPicker timesPicker;

  @NonNull
  public final HwAdvancedNumberPicker unitPicker;

  /**
   * Parameters follow field-name order (effectiveTimesText, hourPicker, timesPicker, unitPicker),
   * so subclasses must pass times before unit whatever array slots those views came from.
   */
  public FragmentCustomizationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwTextView effectiveTimesText, HwAdvancedNumberPicker hourPicker,
      HwAdvancedNumberPicker timesPicker, HwAdvancedNumberPicker unitPicker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.effectiveTimesText = effectiveTimesText;
    this.hourPicker = hourPicker;
    this.timesPicker = timesPicker;
    this.unitPicker = unitPicker;
  }

  @NonNull
  public static FragmentCustomizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, matching the deprecated overload called with that
    // default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCustomizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCustomizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCustomizationBinding>inflateInternal(inflater, R.layout.fragment_customization, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentCustomizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the returned root is detached and has no container layout
    // params.
    return ViewDataBinding.<FragmentCustomizationBinding>inflateInternal(inflater, R.layout.fragment_customization, null, false, component);
  }

  public static FragmentCustomizationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCustomizationBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the view to the runtime's bind helper with the fragment_customization layout ID and
    // casts the result to this type.
    return (FragmentCustomizationBinding)bind(component, view, R.layout.fragment_customization);
  }
}
