/*
 * Abstract data-binding holder for the fragment_specify_day layout, keeping final references to a
 * date picker and its date text. Its static inflate overloads all reach
 * ViewDataBinding.inflateInternal with that layout id, and its static bind overloads reach the
 * base bind lookup. Any missing component is filled from DataBindingUtil.getDefaultComponent(),
 * and the object returned is the concrete subclass chosen for the layout.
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
import com.hihonor.uikit.hwdatepicker.widget.HwDatePicker;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class FragmentSpecifyDayBinding extends ViewDataBinding {
  @NonNull
  public final HwDatePicker specifyDayDatePicker;

  @NonNull
  public final HwTextView specifyDayDateText;

  /**
   * The two views come from the subclass after it maps the inflated tree; each is set once here.
   */
  public FragmentSpecifyDayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwDatePicker specifyDayDatePicker, HwTextView specifyDayDateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.specifyDayDatePicker = specifyDayDatePicker;
    this.specifyDayDateText = specifyDayDateText;
  }

  @NonNull
  public static FragmentSpecifyDayBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the component overload, which inflates with a null parent and does not attach.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSpecifyDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSpecifyDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root supplies layout parameters; attachToRoot decides whether the new view is
    // also added to it.
    return ViewDataBinding.<FragmentSpecifyDayBinding>inflateInternal(inflater, R.layout.fragment_specify_day, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSpecifyDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentSpecifyDayBinding>inflateInternal(inflater, R.layout.fragment_specify_day, null, false, component);
  }

  public static FragmentSpecifyDayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSpecifyDayBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the base lookup resolving this layout id to a subclass of this type.
    return (FragmentSpecifyDayBinding)bind(component, view, R.layout.fragment_specify_day);
  }
}
