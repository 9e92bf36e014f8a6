/*
 * Inflates the permission-deny dialog layout and keeps its root plus twelve child views in final
 * fields, so callers can reach each view without their own findViewById calls. Both inflate
 * overloads end in bind. bind looks each child up by id in a fixed order, then either builds the
 * binding or throws with the name of the first id it could not find. The binding holds nothing but
 * these references, which the constructor sets once and which never change.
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
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class PermissionDenyDialogBinding implements ViewBinding {
  /**
   * The LinearLayout that bind received and getRoot returns; every other field is a view found
   * beneath it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HwTextView bluetoothItemName;

  @NonNull
  public final HwTextView bluetoothItemSummery;

  @NonNull
  public final HwTextView locationItemName;

  @NonNull
  public final HwTextView locationItemSummery;

  @NonNull
  public final LinearLayout permissionBluetoothLl;

  @NonNull
  public final LinearLayout permissionHintLl;

  @NonNull
  public final HwTextView permissionHintPrimary;

  @NonNull
  public final HwTextView permissionHintSecondary;

  @NonNull
  public final LinearLayout permissionLocationLl;

  @NonNull
  public final LinearLayout permissionPhoneLl;

  @NonNull
  public final HwTextView phoneItemLabel;

  @NonNull
  public final HwTextView phoneItemSummery;

  /**
   * Stores the references as given without checking them; bind is the path that ensures none of
   * them is null.
   */
  public PermissionDenyDialogBinding(@NonNull LinearLayout rootView,
      @NonNull HwTextView bluetoothItemName, @NonNull HwTextView bluetoothItemSummery,
      @NonNull HwTextView locationItemName, @NonNull HwTextView locationItemSummery,
      @NonNull LinearLayout permissionBluetoothLl, @NonNull LinearLayout permissionHintLl,
      @NonNull HwTextView permissionHintPrimary, @NonNull HwTextView permissionHintSecondary,
      @NonNull LinearLayout permissionLocationLl, @NonNull LinearLayout permissionPhoneLl,
      @NonNull HwTextView phoneItemLabel, @NonNull HwTextView phoneItemSummery) {
    this.rootView = rootView;
    this.bluetoothItemName = bluetoothItemName;
    this.bluetoothItemSummery = bluetoothItemSummery;
    this.locationItemName = locationItemName;
    this.locationItemSummery = locationItemSummery;
    this.permissionBluetoothLl = permissionBluetoothLl;
    this.permissionHintLl = permissionHintLl;
    this.permissionHintPrimary = permissionHintPrimary;
    this.permissionHintSecondary = permissionHintSecondary;
    this.permissionLocationLl = permissionLocationLl;
    this.permissionPhoneLl = permissionPhoneLl;
    this.phoneItemLabel = phoneItemLabel;
    this.phoneItemSummery = phoneItemSummery;
  }

  /**
   * Implements ViewBinding with the return type narrowed to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static PermissionDenyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static PermissionDenyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the inflated root instead of parent. A non-null
    // parent still supplies the layout params for root.
    View root = inflater.inflate(R.layout.permission_deny_dialog, parent, false);
    // Adding the view by hand after inflation has the same effect as attachToRoot true, but keeps
    // root in hand for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException when a required child is absent, and ClassCastException if
   * rootView is not a LinearLayout. ViewBindings.findChildViewById searches the children of
   * rootView and their descendants, not rootView itself.
   */
  @NonNull
  public static PermissionDenyDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id always holds the last id tried, so breaking out of this block leaves it naming the view
    // that was not found. For example, if both bluetooth lookups succeed and location_item_name is
    // missing, id is R.id.location_item_name at the break, and the later lookups never run.
    missingId: {
      id = R.id.bluetooth_item_name;
      HwTextView bluetoothItemName = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothItemName == null) {
        break missingId;
      }

      id = R.id.bluetooth_item_summery;
      HwTextView bluetoothItemSummery = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothItemSummery == null) {
        break missingId;
      }

      id = R.id.location_item_name;
      HwTextView locationItemName = ViewBindings.findChildViewById(rootView, id);
      if (locationItemName == null) {
        break missingId;
      }

      id = R.id.location_item_summery;
      HwTextView locationItemSummery = ViewBindings.findChildViewById(rootView, id);
      if (locationItemSummery == null) {
        break missingId;
      }

      id = R.id.permission_bluetooth_ll;
      LinearLayout permissionBluetoothLl = ViewBindings.findChildViewById(rootView, id);
      if (permissionBluetoothLl == null) {
        break missingId;
      }

      id = R.id.permission_hint_ll;
      LinearLayout permissionHintLl = ViewBindings.findChildViewById(rootView, id);
      if (permissionHintLl == null) {
        break missingId;
      }

      id = R.id.permission_hint_primary;
      HwTextView permissionHintPrimary = ViewBindings.findChildViewById(rootView, id);
      if (permissionHintPrimary == null) {
        break missingId;
      }

      id = R.id.permission_hint_secondary;
      HwTextView permissionHintSecondary = ViewBindings.findChildViewById(rootView, id);
      if (permissionHintSecondary == null) {
        break missingId;
      }

      id = R.id.permission_location_ll;
      LinearLayout permissionLocationLl = ViewBindings.findChildViewById(rootView, id);
      if (permissionLocationLl == null) {
        break missingId;
      }

      id = R.id.permission_phone_ll;
      LinearLayout permissionPhoneLl = ViewBindings.findChildViewById(rootView, id);
      if (permissionPhoneLl == null) {
        break missingId;
      }

      id = R.id.phone_item_label;
      HwTextView phoneItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneItemLabel == null) {
        break missingId;
      }

      id = R.id.phone_item_summery;
      HwTextView phoneItemSummery = ViewBindings.findChildViewById(rootView, id);
      if (phoneItemSummery == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null views. The cast fails if the layout
      // root is not a LinearLayout.
      return new PermissionDenyDialogBinding((LinearLayout) rootView, bluetoothItemName,
          bluetoothItemSummery, locationItemName, locationItemSummery, permissionBluetoothLl,
          permissionHintLl, permissionHintPrimary, permissionHintSecondary, permissionLocationLl,
          permissionPhoneLl, phoneItemLabel, phoneItemSummery);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
