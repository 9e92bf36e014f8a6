/*
 * Binds the select_action_info_layout tree: a RelativeLayout root holding an included title
 * toolbar, a recycler list and no_device image, text and container views. bind resolves the
 * included toolbar first and delegates it to SceneTitleToolbarLayoutBinding.bind. It then finds
 * the remaining children in a fixed order, and the first absent one ends the search with a
 * NullPointerException naming its id. selectButton is the root itself, so it and rootView are the
 * same object.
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

public final class SelectActionInfoLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * This field is a nested binding, not a view; its getRoot() returns the LinearLayout found under
   * dialog_title.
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

  public SelectActionInfoLayoutBinding(@NonNull RelativeLayout rootView,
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
  public static SelectActionInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectActionInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout parameters. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.select_action_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectActionInfoLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.dialog_title;
      View dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }
      // Failures inside the nested bind surface as that class's own NullPointerException, naming a
      // toolbar child id rather than dialog_title. The nested bind also throws ClassCastException
      // if the included root is not a LinearLayout.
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

      // This is a cast of the root, not a lookup. The casts here and in the constructor call need
      // the root to be a RelativeLayout.
      RelativeLayout selectButton = (RelativeLayout) rootView;

      return new SelectActionInfoLayoutBinding((RelativeLayout) rootView, binding_dialogTitle,
          noDeviceImg, noDeviceText, noDeviceView, recyclerView, selectButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
