/*
 * Inflates a radio row that has a main text and a sub text, and keeps its LinearLayout root, radio
 * button, inner RelativeLayout and two HwTextViews in final fields. Both inflate overloads end in
 * bind. bind finds the four children in a fixed order and throws NullPointerException naming the
 * first id that is missing. The references are set once in the constructor and never reassigned.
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
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class RadioTextItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HwRadioButton radioButton;

  /**
   * A RelativeLayout found beneath the root by id, so it is a different view from rootView.
   */
  @NonNull
  public final RelativeLayout radioLayout;

  @NonNull
  public final HwTextView radioSubText;

  @NonNull
  public final HwTextView radioText;

  public RadioTextItemBinding(@NonNull LinearLayout rootView,
      @NonNull HwRadioButton radioButton, @NonNull RelativeLayout radioLayout,
      @NonNull HwTextView radioSubText, @NonNull HwTextView radioText) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.radioLayout = radioLayout;
    this.radioSubText = radioSubText;
    this.radioText = radioText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent; the view has no container until the caller adds getRoot().
   */
  @NonNull
  public static RadioTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the return value. A non-null parent still supplies layout params. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.radio_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioTextItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id always holds the id being looked up. For example, if radio_button, radio_layout and
    // radio_sub_text are found but radio_text is not, the break leaves id at R.id.radio_text.
    missingId: {
      id = R.id.radio_button;
      HwRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.radio_layout;
      RelativeLayout radioLayout = ViewBindings.findChildViewById(rootView, id);
      if (radioLayout == null) {
        break missingId;
      }

      id = R.id.radio_sub_text;
      HwTextView radioSubText = ViewBindings.findChildViewById(rootView, id);
      if (radioSubText == null) {
        break missingId;
      }

      id = R.id.radio_text;
      HwTextView radioText = ViewBindings.findChildViewById(rootView, id);
      if (radioText == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new RadioTextItemBinding((LinearLayout) rootView, radioButton, radioLayout,
          radioSubText, radioText);
    }
    // getResourceName converts the failing int id into its readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
