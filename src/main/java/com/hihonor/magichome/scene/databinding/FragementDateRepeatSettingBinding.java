/*
 * Holds typed references to the views of the fragement_date_repeat_setting layout, so callers
 * reach the date, month, week, year and repeat-time widgets without looking them up again. Both
 * inflate methods build the view tree and pass its root to bind. bind finds each required child by
 * id in a fixed order and throws on the first one absent. The constructor only stores what bind
 * found.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.widget.DateLinearLayout;
import com.hihonor.magichome.scene.widget.MonthLinerLayout;
import com.hihonor.magichome.scene.widget.RepeatTimeLayout;
import com.hihonor.magichome.scene.widget.WeekLinearLayout;
import com.hihonor.magichome.scene.widget.YearLinearLayout;

public final class FragementDateRepeatSettingBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final DateLinearLayout datePickerLayout;

  @NonNull
  public final MonthLinerLayout monthView;

  @NonNull
  public final RepeatTimeLayout repeatTimeView;

  /**
   * Not looked up by id: bind fills it with the root view itself, so rootLayout and rootView are
   * the same object.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final WeekLinearLayout weekView;

  @NonNull
  public final YearLinearLayout yearPicker;

  public FragementDateRepeatSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull DateLinearLayout datePickerLayout, @NonNull MonthLinerLayout monthView,
      @NonNull RepeatTimeLayout repeatTimeView, @NonNull RelativeLayout rootLayout,
      @NonNull WeekLinearLayout weekView, @NonNull YearLinearLayout yearPicker) {
    this.rootView = rootView;
    this.datePickerLayout = datePickerLayout;
    this.monthView = monthView;
    this.repeatTimeView = repeatTimeView;
    this.rootLayout = rootLayout;
    this.weekView = weekView;
    this.yearPicker = yearPicker;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragementDateRepeatSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragementDateRepeatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the new root rather than parent, which bind needs;
    // parent still supplies layout params. Attaching is then done by hand, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragement_date_repeat_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragementDateRepeatSettingBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still names the view that was missing.
    int id;
    missingId: {
      id = R.id.date_picker_layout;
      // findChildViewById searches the root's descendants. Its result is cast to the declared type
      // at this assignment, so a view of another class under this id throws ClassCastException
      // instead of breaking out.
      DateLinearLayout datePickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (datePickerLayout == null) {
        break missingId;
      }

      id = R.id.month_view;
      MonthLinerLayout monthView = ViewBindings.findChildViewById(rootView, id);
      if (monthView == null) {
        break missingId;
      }

      id = R.id.repeat_time_view;
      RepeatTimeLayout repeatTimeView = ViewBindings.findChildViewById(rootView, id);
      if (repeatTimeView == null) {
        break missingId;
      }

      // Casts the root itself; a layout whose root is not a RelativeLayout throws
      // ClassCastException here.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.week_view;
      WeekLinearLayout weekView = ViewBindings.findChildViewById(rootView, id);
      if (weekView == null) {
        break missingId;
      }

      id = R.id.year_picker;
      YearLinearLayout yearPicker = ViewBindings.findChildViewById(rootView, id);
      if (yearPicker == null) {
        break missingId;
      }

      return new FragementDateRepeatSettingBinding((RelativeLayout) rootView, datePickerLayout,
          monthView, repeatTimeView, rootLayout, weekView, yearPicker);
    }
    // Example: if month_view is absent, id still holds R.id.month_view, and the message ends with
    // id/month_view in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
