/*
 * Exposes the views of select_property_layout: a RelativeLayout root carrying an included title
 * toolbar, a recycler list and no_device image, text and container views. inflate builds the tree
 * and calls bind, which binds the included toolbar through SceneTitleToolbarLayoutBinding and then
 * looks up the other children one by one. Whichever child is missing first stops the search and is
 * named in a NullPointerException. The field selectButton holds the root view itself, the same
 * object as rootView.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class SelectPropertyLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Wraps the included toolbar in its own binding, so its views are reached through this object's
   * fields.
   */
  @NonNull
  public final SceneTitleToolbarLayoutBinding dialogTitle;

  @NonNull
  public final HwImageView noDeviceImg;

  @NonNull
  public final HwTextView noDeviceText;

  @NonNull
  public final RelativeLayout noDeviceView;

  @NonNull
  public final HwRecyclerView recyclerView;

  @NonNull
  public final RelativeLayout selectButton;

  public SelectPropertyLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull SceneTitleToolbarLayoutBinding dialogTitle, @NonNull HwImageView noDeviceImg,
      @NonNull HwTextView noDeviceText, @NonNull RelativeLayout noDeviceView,
      @NonNull HwRecyclerView recyclerView, @NonNull RelativeLayout selectButton) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.noDeviceImg = noDeviceImg;
    this.noDeviceText = noDeviceText;
    this.noDeviceView = noDeviceView;
    this.recyclerView = recyclerView;
    this.selectButton = selectButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPropertyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPropertyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout parameters here. The view is attached afterwards only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.select_property_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPropertyLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.dialog_title;
      View dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }
      // This runs before the other lookups, so a broken toolbar throws from the nested bind with a
      // toolbar child's id before any later child here is checked.
      SceneTitleToolbarLayoutBinding binding_dialogTitle = SceneTitleToolbarLayoutBinding.bind(dialogTitle);

      id = R.id.no_device_img;
      HwImageView noDeviceImg = ViewBindings.findChildViewById(rootView, id);
      if (noDeviceImg == null) {
        break missingId;
      }

      id = R.id.no_device_text;
      HwTextView noDeviceText = ViewBindings.findChildViewById(rootView, id);
      if (noDeviceText == null) {
        break missingId;
      }

      id = R.id.no_device_view;
      RelativeLayout noDeviceView = ViewBindings.findChildViewById(rootView, id);
      if (noDeviceView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      HwRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is reused rather than found by id. Like the cast in the return, it needs a
      // RelativeLayout root, or ClassCastException follows.
      RelativeLayout selectButton = (RelativeLayout) rootView;

      return new SelectPropertyLayoutBinding((RelativeLayout) rootView, binding_dialogTitle,
          noDeviceImg, noDeviceText, noDeviceView, recyclerView, selectButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
