/*
 * Binds a device selection screen that holds both a recycler view and a group of empty-state views
 * (an image, a text and their container). inflate builds R.layout.multi_device_select_layout and
 * hands the root to bind. bind first wraps the toolbar in its own SceneTitleToolbarLayoutBinding,
 * then resolves the remaining children by ID, throwing a NullPointerException for the first one
 * missing. This class only holds the references; which views are visible is not decided here.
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

public final class MultiDeviceSelectLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Comes from the dialog_title view, the same ID the month picker layout uses for its toolbar,
   * but bound with a different toolbar binding class.
   */
  @NonNull
  public final SceneTitleToolbarLayoutBinding titleToolbar;

  @NonNull
  public final HwImageView noDeviceImg;

  @NonNull
  public final HwTextView noDeviceText;

  @NonNull
  public final RelativeLayout noDeviceView;

  @NonNull
  public final HwRecyclerView recyclerView;

  @NonNull
  public final RelativeLayout root;

  public MultiDeviceSelectLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull SceneTitleToolbarLayoutBinding titleToolbar, @NonNull HwImageView noDeviceImg,
      @NonNull HwTextView noDeviceText, @NonNull RelativeLayout noDeviceView,
      @NonNull HwRecyclerView recyclerView, @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.titleToolbar = titleToolbar;
    this.noDeviceImg = noDeviceImg;
    this.noDeviceText = noDeviceText;
    this.noDeviceView = noDeviceView;
    this.recyclerView = recyclerView;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiDeviceSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiDeviceSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the layout root; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.multi_device_select_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiDeviceSelectLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The toolbar lookup comes first, so a layout missing both the toolbar and the list reports
      // dialog_title.
      id = R.id.dialog_title;
      View titleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (titleToolbar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups; any exception it raises propagates out
      // of this method, since nothing here catches it.
      SceneTitleToolbarLayoutBinding binding_titleToolbar = SceneTitleToolbarLayoutBinding.bind(
          titleToolbar);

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

      // The cast comes after all lookups here, so a root of the wrong type is detected only once
      // every child has been found.
      RelativeLayout root = (RelativeLayout) rootView;

      return new MultiDeviceSelectLayoutBinding((RelativeLayout) rootView, binding_titleToolbar,
          noDeviceImg, noDeviceText, noDeviceView, recyclerView, root);
    }
    // For example, if recycler_view is absent, id holds R.id.recycler_view and its resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
