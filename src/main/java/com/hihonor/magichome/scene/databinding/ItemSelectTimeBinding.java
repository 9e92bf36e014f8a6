/*
 * View binding for the item_select_time layout: it collects a divider, a radio image, the time
 * text and its container from a relative-layout root. The inflate forms inflate the layout and
 * delegate to bind, which looks up each child by id in a fixed order and throws on the first one
 * missing. The itemLayout field and rootView refer to the same root view object.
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
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class ItemSelectTimeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final HwImageView radioButton;

  /**
   * Same object as rootView; bind casts the root once for each of the two fields.
   */
  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final HwTextView timeText;

  @NonNull
  public final LinearLayout timeLayout;

  public ItemSelectTimeBinding(@NonNull RelativeLayout rootView, @NonNull View line,
      @NonNull HwImageView radioButton, @NonNull RelativeLayout itemLayout,
      @NonNull HwTextView timeText, @NonNull LinearLayout timeLayout) {
    this.rootView = rootView;
    this.line = line;
    this.radioButton = radioButton;
    this.itemLayout = itemLayout;
    this.timeText = timeText;
    this.timeLayout = timeLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflating keeps root as the inflated layout for bind; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_select_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectTimeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order line, radiobutton, time, time_layout. Example: if line and
    // radiobutton are found but time is not, id stays R.id.time and the message names that
    // resource.
    missingId: {
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.radiobutton;
      HwImageView radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // No lookup is made for itemLayout; the root itself is used, and the cast throws if the root
      // is not a RelativeLayout.
      RelativeLayout itemLayout = (RelativeLayout) rootView;

      id = R.id.time;
      HwTextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.time_layout;
      LinearLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      return new ItemSelectTimeBinding((RelativeLayout) rootView, line, radioButton, itemLayout,
          timeText, timeLayout);
    }
    // getResourceName turns the integer id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
