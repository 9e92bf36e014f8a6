/*
 * Holds the views of the item_app_select row, a LinearLayout root with a checkbox and a choice
 * area, using AndroidX view binding. inflate inflates unattached, adds the root to the parent only
 * when asked, and then calls bind. bind finds both children by id and either returns the binding
 * or throws, naming the first missing id.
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

public final class ItemAppSelectBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HwCheckBox cbItemAppChoice;

  @NonNull
  public final View itemAppChoiceLayout;

  public ItemAppSelectBinding(@NonNull LinearLayout rootView,
      @NonNull HwCheckBox cbItemAppChoice, @NonNull View itemAppChoiceLayout) {
    this.rootView = rootView;
    this.cbItemAppChoice = cbItemAppChoice;
    this.itemAppChoiceLayout = itemAppChoiceLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the row itself rather than the parent, which the
    // LinearLayout cast in bind depends on.
    View root = inflater.inflate(R.layout.item_app_select, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppSelectBinding bind(@NonNull View rootView) {
    // The id of the child being looked up is kept so a missing view can be reported by name.
    int id;
    // Any failed lookup leaves this block early, and id then holds the view that was not found for
    // the message below.
    missingId: {
      id = R.id.cb_item_app_choice;
      HwCheckBox cbItemAppChoice = ViewBindings.findChildViewById(rootView, id);
      if (cbItemAppChoice == null) {
        break missingId;
      }

      id = R.id.item_app_choice_layout;
      // Typed only as View, so a view of any class with this id satisfies the lookup.
      View itemAppChoiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemAppChoiceLayout == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the layout root must be a LinearLayout for the
      // cast.
      return new ItemAppSelectBinding((LinearLayout) rootView, cbItemAppChoice,
          itemAppChoiceLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
