/*
 * Inflates a single permission row and keeps its RelativeLayout root, a HwImageView and a
 * HwTextView in final fields. Both inflate overloads end in bind. bind finds the two children in
 * order and throws NullPointerException naming the first one missing.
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
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class PermissionItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final HwImageView deviceDot;

  @NonNull
  public final HwTextView permissionName;

  public PermissionItemBinding(@NonNull RelativeLayout rootView, @NonNull HwImageView deviceDot,
      @NonNull HwTextView permissionName) {
    this.rootView = rootView;
    this.deviceDot = deviceDot;
    this.permissionName = permissionName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent; the caller is responsible for adding getRoot() to a
   * container.
   */
  @NonNull
  public static PermissionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value rather than parent. When attachToParent is
    // true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.permission_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // If device_dot is missing, id still holds R.id.device_dot at the break, so the message names
    // it. permission_name is checked only after device_dot is found.
    missingId: {
      id = R.id.device_dot;
      HwImageView deviceDot = ViewBindings.findChildViewById(rootView, id);
      if (deviceDot == null) {
        break missingId;
      }

      id = R.id.permission_name;
      HwTextView permissionName = ViewBindings.findChildViewById(rootView, id);
      if (permissionName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new PermissionItemBinding((RelativeLayout) rootView, deviceDot, permissionName);
    }
    // getResourceName turns the int id into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
