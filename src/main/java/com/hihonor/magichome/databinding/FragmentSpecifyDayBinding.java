/*
 * Exposes the date picker and date text of the fragment_specify_day layout and creates that layout
 * through inflate. Both inflate overloads end in inflateInternal with the layout id, which
 * inflates the views and builds the layout-specific binding whose constructor fills these fields.
 * No bindable variables are declared.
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
import com.hihonor.uikit.hwdatepicker.widget.HwDatePicker;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class FragmentSpecifyDayBinding extends ViewDataBinding {

  @NonNull
  public final HwDatePicker datePicker;
  @NonNull
  public final HwTextView dateText;

  /**
   * The parameter names differ from the field names, so callers match by order: picker first, then
   * text.
   */
  public FragmentSpecifyDayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwDatePicker specifyDayDatePicker, HwTextView specifyDayDateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.datePicker = specifyDayDatePicker;
    this.dateText = specifyDayDateText;
  }

  @NonNull
  public static FragmentSpecifyDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Without a component argument the library's default DataBindingComponent is used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSpecifyDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot follows LayoutInflater: when true the inflated views are added to root.
    return ViewDataBinding.<FragmentSpecifyDayBinding>inflateInternal(inflater, R.layout.fragment_specify_day, root, attachToRoot, component);
  }
}
