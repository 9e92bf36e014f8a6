/*
 * Holds the views of the item_add_time row, a LinearLayout root with a delete image and a time
 * text, using AndroidX view binding. inflate always inflates unattached, adds the root to the
 * parent itself when asked, and then hands off to bind. bind looks up each required child by id
 * and either builds the binding or throws, naming the first id it could not find.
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
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class ItemAddTimeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HwImageView delete;

  @NonNull
  public final HwTextView tvTime;

  public ItemAddTimeBinding(@NonNull LinearLayout rootView, @NonNull HwImageView delete,
      @NonNull HwTextView tvTime) {
    this.rootView = rootView;
    this.delete = delete;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the row itself; with true it would return the
    // parent, and the LinearLayout cast in bind would be applied to the wrong view.
    View root = inflater.inflate(R.layout.item_add_time, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddTimeBinding bind(@NonNull View rootView) {
    // The id of the child being looked up is kept so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup skip the constructor and reach the error path, with
    // id still naming that view.
    missingId: {
      id = R.id.delete;
      HwImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.tv_time;
      HwTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new ItemAddTimeBinding((LinearLayout) rootView, delete, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
