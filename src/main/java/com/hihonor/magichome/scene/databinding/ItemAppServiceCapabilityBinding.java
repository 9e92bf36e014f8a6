/*
 * Holds the views of the item_app_service_capability row, a ConstraintLayout root with an icon and
 * a text, using AndroidX view binding. inflate inflates without attaching, adds the root to the
 * parent itself when requested, and passes it to bind. bind resolves the icon first and then the
 * text, and throws naming the first missing id, so a returned binding always has both fields set.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class ItemAppServiceCapabilityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final HwImageView itemCapabilityIc;

  @NonNull
  public final HwTextView tvItemCapability;

  public ItemAppServiceCapabilityBinding(@NonNull ConstraintLayout rootView,
      @NonNull HwImageView itemCapabilityIc, @NonNull HwTextView tvItemCapability) {
    this.rootView = rootView;
    this.itemCapabilityIc = itemCapabilityIc;
    this.tvItemCapability = tvItemCapability;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppServiceCapabilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppServiceCapabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the row's own root, which bind casts to ConstraintLayout;
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.item_app_service_capability, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppServiceCapabilityBinding bind(@NonNull View rootView) {
    // The id of the child being looked up is kept so a missing view can be reported by name.
    int id;
    // The labeled block sends every failed lookup to the error path, with id left naming the view
    // that was not found.
    missingId: {
      id = R.id.item_capability_ic;
      HwImageView itemCapabilityIc = ViewBindings.findChildViewById(rootView, id);
      if (itemCapabilityIc == null) {
        break missingId;
      }

      id = R.id.tv_item_capability;
      HwTextView tvItemCapability = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCapability == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; the layout's root element must be a
      // ConstraintLayout for this cast.
      return new ItemAppServiceCapabilityBinding((ConstraintLayout) rootView, itemCapabilityIc,
          tvItemCapability);
    }
    // getResourceName converts the numeric id into its resource name so the exception message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
