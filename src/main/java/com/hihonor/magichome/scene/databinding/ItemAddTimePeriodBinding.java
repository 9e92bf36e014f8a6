/*
 * Holds the views of the item_add_time_period row using AndroidX view binding. The row has a
 * delete area, start and end time layouts, their two texts, and a separator text. inflate always
 * inflates unattached, adds the root to the parent itself when requested, and then calls bind.
 * bind resolves the six children in a fixed order and throws on the first one it cannot find, so a
 * caller receives either a binding with every field set or an exception.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;

public final class ItemAddTimePeriodBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout delete;

  @NonNull
  public final RelativeLayout endTimeLayout;

  @NonNull
  public final RelativeLayout startTimeLayout;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final TextView tvStartTime;

  public ItemAddTimePeriodBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout delete, @NonNull RelativeLayout endTimeLayout,
      @NonNull RelativeLayout startTimeLayout, @NonNull TextView tvEndTime,
      @NonNull TextView tvLine, @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.delete = delete;
    this.endTimeLayout = endTimeLayout;
    this.startTimeLayout = startTimeLayout;
    this.tvEndTime = tvEndTime;
    this.tvLine = tvLine;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddTimePeriodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddTimePeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the row's own root, which bind casts to LinearLayout;
    // attaching is done separately just below.
    View root = inflater.inflate(R.layout.item_add_time_period, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddTimePeriodBinding bind(@NonNull View rootView) {
    // The id of the child being looked up is kept so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order (delete, end time layout, start time layout, end time text,
    // separator, start time text), so when several views are missing only the earliest in that
    // order is reported.
    missingId: {
      id = R.id.delete;
      // findChildViewById searches below rootView, so a view with this id anywhere in the row is
      // accepted, not only a direct child.
      RelativeLayout delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.end_time_layout;
      RelativeLayout endTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (endTimeLayout == null) {
        break missingId;
      }

      id = R.id.start_time_layout;
      RelativeLayout startTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (startTimeLayout == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_line;
      TextView tvLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires the layout root to be a
      // LinearLayout.
      return new ItemAddTimePeriodBinding((LinearLayout) rootView, delete, endTimeLayout,
          startTimeLayout, tvEndTime, tvLine, tvStartTime);
    }
    // getResourceName turns the failing id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
