/*
 * Exposes the time picker of the fragment_time_selection layout and creates that layout through
 * inflate. Both inflate overloads end in inflateInternal with the layout id, which inflates the
 * views and builds the layout-specific binding whose constructor passes the picker here. No
 * bindable variables are declared.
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
import com.hihonor.uikit.phone.hwtimepicker.widget.HwTimePicker;

public abstract class FragmentTimeSelectionBinding extends ViewDataBinding {

  @NonNull
  public final HwTimePicker timePicker;

  /**
   * The single view argument, named timeSetPicker, is stored as timePicker.
   */
  public FragmentTimeSelectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HwTimePicker timeSetPicker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.timePicker = timeSetPicker;
  }

  @NonNull
  public static FragmentTimeSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the library's default DataBindingComponent when the caller gives none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentTimeSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTimeSelectionBinding>inflateInternal(inflater, R.layout.fragment_time_selection, root, attachToRoot, component);
  }
}
