/*
 * Holds typed references to the hour and minute picker screen: its root linear layout, a nested
 * binding for the title toolbar, and the time picker. The inflate methods build the view tree and
 * then call bind. bind looks up each required child by ID and stops at the first one it cannot
 * find, throwing an error with that view's resource name.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.view.HourMinutePickerLayout;

public final class FragmentHourMinuteLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SceneTitleToolbarLayoutBinding titleToolbar;

  @NonNull
  public final HourMinutePickerLayout timePicker;

  public FragmentHourMinuteLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SceneTitleToolbarLayoutBinding titleToolbar,
      @NonNull HourMinutePickerLayout timePicker) {
    this.rootView = rootView;
    this.titleToolbar = titleToolbar;
    this.timePicker = timePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHourMinuteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHourMinuteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root correct layout parameters, but attaching happens
    // separately below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_hour_minute_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHourMinuteLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup, so after a break it names the view that was missing.
      id = R.id.dialog_title;
      View titleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (titleToolbar == null) {
        break missingId;
      }
      // The toolbar is an included layout, so its own binding class resolves the views inside it.
      SceneTitleToolbarLayoutBinding binding_titleToolbar = SceneTitleToolbarLayoutBinding.bind(titleToolbar);

      id = R.id.time_picker;
      HourMinutePickerLayout timePicker = ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      return new FragmentHourMinuteLayoutBinding((LinearLayout) rootView, binding_titleToolbar,
          timePicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
