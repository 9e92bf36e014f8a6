/*
 * Wraps a checkbox row in a view binding. It inflates the layout, then finds the checkbox, title
 * text and divider under its root, failing fast with the missing view's resource name. The
 * container field is not looked up; it is the root view itself, so rootView and container refer to
 * the same object.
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
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class CheckboxItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HwCheckBox checkBox;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final HwTextView title;

  @NonNull
  public final View divider;

  public CheckboxItemBinding(@NonNull LinearLayout rootView, @NonNull HwCheckBox checkBox,
      @NonNull LinearLayout container, @NonNull HwTextView title, @NonNull View divider) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.container = container;
    this.title = title;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckboxItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckboxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent only for layout parameters. When attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.checkbox_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckboxItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so the exception after the block names the first
    // view not found.
    missingId: {
      id = R.id.checkbox_btn;
      HwCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup, so it cannot reach the missing-view path. A root
      // that is not a LinearLayout throws ClassCastException here, after the checkbox was already
      // found.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.checkbox_title;
      HwTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as container.
      return new CheckboxItemBinding((LinearLayout) rootView, checkBox, container, title, divider);
    }
    // Example: with the title missing, id holds the title id and the divider lookup is skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
