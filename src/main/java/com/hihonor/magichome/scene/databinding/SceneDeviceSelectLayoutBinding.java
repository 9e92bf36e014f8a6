/*
 * Binds the device-selection layout: a RelativeLayout root with a title toolbar, a device list,
 * and a no-device view with an image and a text. inflate builds the tree and hands it to bind.
 * bind looks up five ids in order, wrapping dialog_title in a nested
 * SceneTitleToolbarLayoutBinding, and throws naming the first id it cannot find. rootView and
 * rootView1 end up referring to the same root object.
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

public final class SceneDeviceSelectLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SceneTitleToolbarLayoutBinding toolbar;

  @NonNull
  public final HwImageView noDeviceImg;

  @NonNull
  public final HwTextView noDeviceText;

  @NonNull
  public final RelativeLayout noDeviceView;

  @NonNull
  public final HwRecyclerView recyclerView;

  /**
   * Same object as rootView. bind fills it by casting the root a second time, so it adds no
   * separate view.
   */
  @NonNull
  public final RelativeLayout rootView1;

  public SceneDeviceSelectLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull SceneTitleToolbarLayoutBinding toolbar, @NonNull HwImageView noDeviceImg,
      @NonNull HwTextView noDeviceText, @NonNull RelativeLayout noDeviceView,
      @NonNull HwRecyclerView recyclerView, @NonNull RelativeLayout rootView1) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.noDeviceImg = noDeviceImg;
    this.noDeviceText = noDeviceText;
    this.noDeviceView = noDeviceView;
    this.recyclerView = recyclerView;
    this.rootView1 = rootView1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneDeviceSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneDeviceSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. When attachToParent is true it must be non-null, since
    // the root is added to it here.
    View root = inflater.inflate(R.layout.scene_device_select_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneDeviceSelectLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // dialog_title is resolved first, so a missing toolbar is reported before any other missing
      // id.
      id = R.id.dialog_title;
      View dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }
      // This uses SceneTitleToolbarLayoutBinding, so the subtree under dialog_title must contain
      // that binding's required views, or its bind throws.
      SceneTitleToolbarLayoutBinding toolbar = SceneTitleToolbarLayoutBinding.bind(dialogTitle);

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

      // No lookup is needed because the root itself fills this field. The cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      return new SceneDeviceSelectLayoutBinding((RelativeLayout) rootView, toolbar, noDeviceImg,
          noDeviceText, noDeviceView, recyclerView, rootView1);
    }
    // Reached only through a break, with id set to the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
