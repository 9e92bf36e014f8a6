/*
 * Holds typed references to every view in a row that combines a radio button, a device image and
 * title texts. inflate builds R.layout.multi_device_item_layout and hands the root to bind. bind
 * looks up nine children by ID in a fixed order and builds the holder only if all of them are
 * found. The first missing ID ends the lookup with a NullPointerException naming it. The root
 * itself is reached by cast, so root and rootView hold the same LinearLayout when built through
 * bind.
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
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class MultiDeviceItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardLine;

  @NonNull
  public final HwImageView deviceImg;

  @NonNull
  public final RelativeLayout imgButton;

  /**
   * Same object as rootView when built by bind.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final HwRadioButton radioButton;

  @NonNull
  public final LinearLayout radioButtonLayout;

  @NonNull
  public final RelativeLayout start;

  @NonNull
  public final HwTextView subTitleText;

  /**
   * This is the LinearLayout found under ID text, not a text widget; the title and subtitle texts
   * are the HwTextView fields.
   */
  @NonNull
  public final LinearLayout text;

  @NonNull
  public final HwTextView titleText;

  /**
   * All arguments are positional and several share a type (four LinearLayouts, two
   * RelativeLayouts, two HwTextViews), so swapping two of the same type would still compile; keep
   * the order that bind's final call uses.
   */
  public MultiDeviceItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardLine, @NonNull HwImageView deviceImg,
      @NonNull RelativeLayout imgButton, @NonNull LinearLayout root,
      @NonNull HwRadioButton radioButton, @NonNull LinearLayout radioButtonLayout,
      @NonNull RelativeLayout start, @NonNull HwTextView subTitleText,
      @NonNull LinearLayout text, @NonNull HwTextView titleText) {
    this.rootView = rootView;
    this.cardLine = cardLine;
    this.deviceImg = deviceImg;
    this.imgButton = imgButton;
    this.root = root;
    this.radioButton = radioButton;
    this.radioButtonLayout = radioButtonLayout;
    this.start = start;
    this.subTitleText = subTitleText;
    this.text = text;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiDeviceItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiDeviceItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind always gets the layout root; attaching afterwards requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.multi_device_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiDeviceItemLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup, so a break leaves it naming the view that was not found.
    int id;
    missingId: {
      id = R.id.card_line;
      LinearLayout cardLine = ViewBindings.findChildViewById(rootView, id);
      if (cardLine == null) {
        break missingId;
      }

      id = R.id.device_img;
      HwImageView deviceImg = ViewBindings.findChildViewById(rootView, id);
      if (deviceImg == null) {
        break missingId;
      }

      id = R.id.img_button;
      RelativeLayout imgButton = ViewBindings.findChildViewById(rootView, id);
      if (imgButton == null) {
        break missingId;
      }

      // Cast instead of looked up; a root of another type throws ClassCastException rather than
      // the missing-view exception.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.radio_button;
      HwRadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.radio_button_layout;
      LinearLayout radioButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonLayout == null) {
        break missingId;
      }

      id = R.id.start;
      RelativeLayout start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      // The ID mixes case (subTitle_text), and the R.id reference must match the layout's resource
      // name exactly.
      id = R.id.subTitle_text;
      HwTextView subTitleText = ViewBindings.findChildViewById(rootView, id);
      if (subTitleText == null) {
        break missingId;
      }

      id = R.id.text;
      LinearLayout text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title_text;
      HwTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is passed twice: once as rootView and once as root.
      return new MultiDeviceItemLayoutBinding((LinearLayout) rootView, cardLine, deviceImg,
          imgButton, root, radioButton, radioButtonLayout, start, subTitleText, text, titleText);
    }
    // If start and title_text were both absent, the message names R.id.start, because lookups stop
    // at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
