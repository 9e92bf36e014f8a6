/*
 * Holds typed references to the views of the fragment_add_condition_time layout: an app bar, a
 * time-setting container and a time-setting widget. Inflating passes the new root to bind, which
 * finds the three children by id and throws on the first missing one.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.widget.TimeSettingLayout;
import com.hihonor.magichome.widget.HonorAppBar;

public final class FragmentAddConditionTimeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HonorAppBar addSceneAppBar;

  /**
   * findChildViewById's result is cast to this widget type at assignment, so a different view
   * class under time_set_view throws ClassCastException.
   */
  @NonNull
  public final TimeSettingLayout timeSetView;

  @NonNull
  public final RelativeLayout timeSetting;

  public FragmentAddConditionTimeBinding(@NonNull LinearLayout rootView,
      @NonNull HonorAppBar addSceneAppBar, @NonNull TimeSettingLayout timeSetView,
      @NonNull RelativeLayout timeSetting) {
    this.rootView = rootView;
    this.addSceneAppBar = addSceneAppBar;
    this.timeSetView = timeSetView;
    this.timeSetting = timeSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddConditionTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddConditionTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; it must be non-null if attachToParent is true,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_add_condition_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddConditionTimeBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: any break skips the constructor and falls through to the exception below.
    missingId: {
      id = R.id.add_scene_app_bar;
      HonorAppBar addSceneAppBar = ViewBindings.findChildViewById(rootView, id);
      if (addSceneAppBar == null) {
        break missingId;
      }

      id = R.id.time_set_view;
      TimeSettingLayout timeSetView = ViewBindings.findChildViewById(rootView, id);
      if (timeSetView == null) {
        break missingId;
      }

      id = R.id.time_setting;
      RelativeLayout timeSetting = ViewBindings.findChildViewById(rootView, id);
      if (timeSetting == null) {
        break missingId;
      }

      // Only reached when all three lookups succeed.
      return new FragmentAddConditionTimeBinding((LinearLayout) rootView, addSceneAppBar,
          timeSetView, timeSetting);
    }
    // id holds the id of the failed lookup, e.g. R.id.time_setting if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
