/*
 * Inflates a radio option row and keeps its divider, radio button, title and LinearLayout root in
 * final fields. Both inflate overloads pass the inflated view to bind. bind looks up three
 * children in a fixed order and throws naming the first missing id. radioLayout and rootView end
 * up as the same object.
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
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class RadioItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final HwRadioButton radioButton;

  /**
   * The same LinearLayout instance as rootView, because bind takes it from the root instead of
   * searching the children.
   */
  @NonNull
  public final LinearLayout radioLayout;

  @NonNull
  public final HwTextView radioTitle;

  public RadioItemBinding(@NonNull LinearLayout rootView, @NonNull View dividerLine,
      @NonNull HwRadioButton radioButton, @NonNull LinearLayout radioLayout,
      @NonNull HwTextView radioTitle) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.radioButton = radioButton;
    this.radioLayout = radioLayout;
    this.radioTitle = radioTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent; the caller adds getRoot() to a container itself.
   */
  @NonNull
  public static RadioItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the return value. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.radio_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id tracks the lookup in progress, so a break reports exactly the child that was missing,
    // e.g. R.id.radio_button if the divider was found but the button was not.
    missingId: {
      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.radio_button;
      HwRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById never tests rootView itself, so the root is used directly
      // here. This step can fail only through the cast, not through a break.
      LinearLayout radioLayout = (LinearLayout) rootView;

      id = R.id.radio_title;
      HwTextView radioTitle = ViewBindings.findChildViewById(rootView, id);
      if (radioTitle == null) {
        break missingId;
      }

      // rootView is passed twice, as root and as radioLayout, and both refer to the same object.
      return new RadioItemBinding((LinearLayout) rootView, dividerLine, radioButton, radioLayout,
          radioTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
