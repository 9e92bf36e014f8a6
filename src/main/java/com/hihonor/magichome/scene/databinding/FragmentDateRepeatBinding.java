/*
 * Declares the data-binding holder for the fragment_date_repeat layout. It exposes fourteen views
 * as final fields: three HwRadioButtons, three RelativeLayouts, four LinearLayouts and four
 * TextViews. The static inflate and bind overloads pass that layout ID to ViewDataBinding helpers.
 * The runtime then creates the concrete binding, which fills every field through the single
 * constructor.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;

public abstract class FragmentDateRepeatBinding extends ViewDataBinding {
  @NonNull
  public final HwRadioButton everyDayRadioBtn;

  @NonNull
  public final HwRadioButton holidaysRadioBtn;

  @NonNull
  public final LinearLayout llEveryMonth;

  @NonNull
  public final LinearLayout llEveryWeek;

  @NonNull
  public final LinearLayout llEveryYear;

  @NonNull
  public final LinearLayout llSpecifyDay;

  @NonNull
  public final RelativeLayout rlEveryDayView;

  @NonNull
  public final RelativeLayout rlHolidaysView;

  @NonNull
  public final RelativeLayout rlWorkDayView;

  @NonNull
  public final TextView tvEveryMonth;

  @NonNull
  public final TextView tvEveryWeek;

  @NonNull
  public final TextView tvEveryYear;

  @NonNull
  public final TextView tvSpecifyDay;

  @NonNull
  public final HwRadioButton workDayRadioBtn;

  /**
   * Parameters run in field-name order, not by view type or by position in the layout; for
   * example, everyDayRadioBtn comes first and workDayRadioBtn last. A subclass must pick each
   * array slot to match this order, not the order of the ID table.
   */
  public FragmentDateRepeatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwRadioButton everyDayRadioBtn, HwRadioButton holidaysRadioBtn, LinearLayout llEveryMonth,
      LinearLayout llEveryWeek, LinearLayout llEveryYear, LinearLayout llSpecifyDay,
      RelativeLayout rlEveryDayView, RelativeLayout rlHolidaysView, RelativeLayout rlWorkDayView,
      TextView tvEveryMonth, TextView tvEveryWeek, TextView tvEveryYear, TextView tvSpecifyDay,
      HwRadioButton workDayRadioBtn) {
    // Passes the component, root and observed-field count to ViewDataBinding before the view
    // fields are assigned; none of those fields is reassigned later.
    super(_bindingComponent, _root, _localFieldCount);
    this.everyDayRadioBtn = everyDayRadioBtn;
    this.holidaysRadioBtn = holidaysRadioBtn;
    this.llEveryMonth = llEveryMonth;
    this.llEveryWeek = llEveryWeek;
    this.llEveryYear = llEveryYear;
    this.llSpecifyDay = llSpecifyDay;
    this.rlEveryDayView = rlEveryDayView;
    this.rlHolidaysView = rlHolidaysView;
    this.rlWorkDayView = rlWorkDayView;
    this.tvEveryMonth = tvEveryMonth;
    this.tvEveryWeek = tvEveryWeek;
    this.tvEveryYear = tvEveryYear;
    this.tvSpecifyDay = tvSpecifyDay;
    this.workDayRadioBtn = workDayRadioBtn;
  }

  @NonNull
  public static FragmentDateRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, so this behaves like the deprecated overload
    // that takes an explicit component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentDateRepeatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, through the two-argument overload with the default
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDateRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation, view mapping and creation of the concrete binding all happen inside
    // inflateInternal, keyed by fragment_date_repeat.
    return ViewDataBinding.<FragmentDateRepeatBinding>inflateInternal(inflater, R.layout.fragment_date_repeat, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentDateRepeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDateRepeatBinding>inflateInternal(inflater, R.layout.fragment_date_repeat, null, false, component);
  }

  public static FragmentDateRepeatBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentDateRepeatBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime's result is cast to this abstract type; the concrete subclass it returns fills
    // the fields.
    return (FragmentDateRepeatBinding)bind(component, view, R.layout.fragment_date_repeat);
  }
}
