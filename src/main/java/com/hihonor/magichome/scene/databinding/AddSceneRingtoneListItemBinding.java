/*
 * Wraps one ringtone list row in a view binding. After the row layout is inflated, bind looks up
 * its radio button, divider, icon and name text, and keeps typed references to them alongside the
 * root. The lookups run in a fixed order inside a labeled block. The first one that finds nothing
 * breaks out, and the id left in the shared variable names that view in the thrown exception.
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
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public final class AddSceneRingtoneListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HwRadioButton checkBox;

  @NonNull
  public final View divider;

  @NonNull
  public final HwImageView icon;

  @NonNull
  public final HwTextView nameText;

  public AddSceneRingtoneListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull HwRadioButton checkBox, @NonNull View divider, @NonNull HwImageView icon,
      @NonNull HwTextView nameText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.divider = divider;
    this.icon = icon;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddSceneRingtoneListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddSceneRingtoneListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes parent's layout parameters without being attached. Attachment is a separate
    // addView that needs parent to be non-null.
    View root = inflater.inflate(R.layout.add_scene_ringtone_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddSceneRingtoneListItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step, so after a break it still names the view that
    // failed.
    int id;
    // Break target: leaving this block early skips the constructor and reaches the throw.
    missingId: {
      id = R.id.ringtone_check_box;
      HwRadioButton checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.ringtone_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ringtone_iv;
      HwImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ringtone_name_tv;
      HwTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view. The root must be a ConstraintLayout or
      // the cast throws.
      return new AddSceneRingtoneListItemBinding((ConstraintLayout) rootView, checkBox, divider,
          icon, nameText);
    }
    // Example: if the icon is missing, id still holds the icon id, so the message names that
    // resource and the name text is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
