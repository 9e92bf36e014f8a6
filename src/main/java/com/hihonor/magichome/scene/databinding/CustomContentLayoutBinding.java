/*
 * Wraps a customization content layout in a view binding: a title text, an add button text, a
 * title toolbar include, a recycler view for the items, and the content container. bind looks each
 * one up in order, turning the included toolbar's root into a nested toolbar binding, and throws
 * naming the first missing view's resource. The content container is the root view cast to its
 * type, so rootView and contentContainer are the same object.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class CustomContentLayoutBinding implements ViewBinding {
  @NonNull
  public final HwColumnLinearLayout rootView;

  @NonNull
  public final HwTextView editMsgTitle;

  @NonNull
  public final HwTextView btnAddCustomization;

  @NonNull
  public final TitleToolbarLayoutBinding dialogTitle;

  @NonNull
  public final HwRecyclerView rvCustomization;

  @NonNull
  public final HwColumnLinearLayout contentContainer;

  public CustomContentLayoutBinding(@NonNull HwColumnLinearLayout rootView,
      @NonNull HwTextView editMsgTitle, @NonNull HwTextView btnAddCustomization,
      @NonNull TitleToolbarLayoutBinding dialogTitle, @NonNull HwRecyclerView rvCustomization,
      @NonNull HwColumnLinearLayout contentContainer) {
    this.rootView = rootView;
    this.editMsgTitle = editMsgTitle;
    this.btnAddCustomization = btnAddCustomization;
    this.dialogTitle = dialogTitle;
    this.rvCustomization = rvCustomization;
    this.contentContainer = contentContainer;
  }

  @Override
  @NonNull
  public HwColumnLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes parent's layout parameters. It is attached only by the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomContentLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Id of the view being searched, kept so the throw after the block names the one not found.
      id = R.id.add_scene_edit_msg_title;
      HwTextView editMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (editMsgTitle == null) {
        break missingId;
      }

      id = R.id.btnAddCustomization;
      HwTextView btnAddCustomization = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCustomization == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      // The include's root view, which is wrapped by the toolbar binding's own bind before the
      // recycler view is searched.
      View dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }
      // Nested binding over the include; its own view checks run here.
      TitleToolbarLayoutBinding binding_dialogTitle = TitleToolbarLayoutBinding.bind(dialogTitle);

      id = R.id.rvCustomization;
      HwRecyclerView rvCustomization = ViewBindings.findChildViewById(rootView, id);
      if (rvCustomization == null) {
        break missingId;
      }

      // Taken from the root rather than searched, so it adds no failure path beyond the cast.
      HwColumnLinearLayout contentContainer = (HwColumnLinearLayout) rootView;

      // Example: when every lookup succeeds, the root object is passed both as rootView and as
      // contentContainer.
      return new CustomContentLayoutBinding((HwColumnLinearLayout) rootView, editMsgTitle,
          btnAddCustomization, binding_dialogTitle, rvCustomization, contentContainer);
    }
    // Reached only through a break. For example, a missing recycler view leaves id as the
    // rvCustomization id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
