/*
 * Binds the item_system_capability_title_sub layout, a RelativeLayout root holding two text views,
 * sub and title, both found by id. inflate inflates the layout without attaching it, adds it to
 * parent only when asked and then calls bind. bind checks the two children in turn. If both are
 * present it builds the binding; otherwise it throws with the resource name of the first missing
 * one.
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
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

@SuppressWarnings("unchecked")
public final class ItemSystemCapabilityTitleSubBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final HwTextView sub;

  @NonNull
  public final HwTextView title;

  public ItemSystemCapabilityTitleSubBinding(@NonNull RelativeLayout rootView,
      @NonNull HwTextView sub, @NonNull HwTextView title) {
    this.rootView = rootView;
    this.sub = sub;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSystemCapabilityTitleSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSystemCapabilityTitleSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still applies parent's layout params, and the explicit
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.item_system_capability_title_sub, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true. A null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSystemCapabilityTitleSubBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // sub is resolved before title, so when both are missing the exception names the sub view's
      // id.
      id = R.id.item_system_capability_sub;
      HwTextView sub = ViewBindings.findChildViewById(rootView, id);
      if (sub == null) {
        break missingId;
      }

      id = R.id.item_system_capability_title;
      HwTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the layout's root is
      // another type.
      return new ItemSystemCapabilityTitleSubBinding((RelativeLayout) rootView, sub, title);
    }
    // The message is "Missing required view with ID: " followed by this full resource name, for
    // example the one for item_system_capability_title when only title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
