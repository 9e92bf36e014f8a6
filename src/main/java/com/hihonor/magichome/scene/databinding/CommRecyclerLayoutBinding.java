/*
 * Wraps a layout made of a title toolbar include and a recycler view in a view binding. bind finds
 * the include's root view and hands it to the toolbar binding's own bind to get a nested binding.
 * It then finds the recycler view. The first view not found ends the labeled block, and the
 * exception names its resource.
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
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

public final class CommRecyclerLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TitleToolbarLayoutBinding dialogTitle;

  @NonNull
  public final HwRecyclerView recyclerView;

  public CommRecyclerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TitleToolbarLayoutBinding dialogTitle, @NonNull HwRecyclerView recyclerView) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommRecyclerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes parent's layout parameters but is attached only by the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.comm_recycler_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommRecyclerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_title;
      // Finds the root of the included title layout, which is kept as a nested binding rather than
      // a raw view.
      View dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }
      // Any checks inside the nested bind run before the recycler view is looked up, so their
      // failure surfaces first.
      TitleToolbarLayoutBinding binding_dialogTitle = TitleToolbarLayoutBinding.bind(dialogTitle);

      id = R.id.recycler_view;
      HwRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new CommRecyclerLayoutBinding((LinearLayout) rootView, binding_dialogTitle,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
