/*
 * Holds direct references to the title bar and the hour and minute number pickers of the
 * fragment_app_use_time layout, so callers skip repeated view lookups. Both inflate overloads end
 * in bind, which finds each child by resource ID and builds the immutable holder. If any child is
 * absent, bind throws instead of leaving a null field.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.widget.AppTitleBar;
import com.hihonor.uikit.phone.hwadvancednumberpicker.widget.HwAdvancedNumberPicker;

public final class FragmentAppUseTimeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HwAdvancedNumberPicker minutePicker;

  @NonNull
  public final AppTitleBar titleBar;

  @NonNull
  public final HwAdvancedNumberPicker hourPicker;

  public FragmentAppUseTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull HwAdvancedNumberPicker minutePicker, @NonNull AppTitleBar titleBar,
      @NonNull HwAdvancedNumberPicker hourPicker) {
    this.rootView = rootView;
    this.minutePicker = minutePicker;
    this.titleBar = titleBar;
    this.hourPicker = hourPicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppUseTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppUseTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is requested, so the parent only supplies
    // layout params and the addView below does the attaching. A true attachToParent therefore
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_app_use_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppUseTimeBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the null check, so whichever break fires, id names the
    // absent view; for example, a missing title bar reports app_use_time_title_bar.
    missingId: {
      id = R.id.app_use_time_minute_picker;
      HwAdvancedNumberPicker minutePicker = ViewBindings.findChildViewById(rootView, id);
      if (minutePicker == null) {
        break missingId;
      }

      id = R.id.app_use_time_title_bar;
      AppTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.app_user_time_hour_picker;
      HwAdvancedNumberPicker hourPicker = ViewBindings.findChildViewById(rootView, id);
      if (hourPicker == null) {
        break missingId;
      }

      // The cast expects the layout's top element to be a ConstraintLayout; any other root type
      // fails here with ClassCastException.
      return new FragmentAppUseTimeBinding((ConstraintLayout) rootView, minutePicker, titleBar,
          hourPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
