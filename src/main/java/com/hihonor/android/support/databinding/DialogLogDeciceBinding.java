/*
 * Wraps the dialog_log_decice layout, whose root is a RelativeLayout, and exposes seven of its
 * child views (a ConstraintLayout, two HwTextViews, an HwImageView, an HwButton, an HwRecyclerView
 * and a RelativeLayout) as typed fields. Both inflate overloads inflate the layout detached and
 * hand the root to bind. bind resolves the children one at a time and stops at the first id it
 * cannot find, reporting that id in a NullPointerException. Callers therefore get either a binding
 * in which every field is non-null or an exception, never a partial binding.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.support.R;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class DialogLogDeciceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clDialog;

  @NonNull
  public final HwTextView dialogDevicesNum;

  @NonNull
  public final HwImageView dialogIvClose;

  @NonNull
  public final HwButton dialogOk;

  @NonNull
  public final HwRecyclerView dialogRvDevices;

  @NonNull
  public final RelativeLayout dialogTitle;

  @NonNull
  public final HwTextView dialogTvName;

  @NonNull
  public static DialogLogDeciceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params from a container, so its layout width
    // and height attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLogDeciceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout params; attachToParent then
    // adds the view by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_log_decice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLogDeciceBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error below, naming its id.
    int id;
    // The ids are checked in declaration order and id always holds the one being checked, so the
    // error names the first missing view; for example, if both dialog_ok and dialog_tv_name are
    // absent, the message names dialog_ok.
    missingId: {
      id = R.id.cl_dialog;
      ConstraintLayout clDialog = ViewBindings.findChildViewById(rootView, id);
      if (clDialog == null) {
        break missingId;
      }

      id = R.id.dialog_devices_num;
      HwTextView dialogDevicesNum = ViewBindings.findChildViewById(rootView, id);
      if (dialogDevicesNum == null) {
        break missingId;
      }

      id = R.id.dialog_iv_close;
      HwImageView dialogIvClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogIvClose == null) {
        break missingId;
      }

      id = R.id.dialog_ok;
      HwButton dialogOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogOk == null) {
        break missingId;
      }

      id = R.id.dialog_rv_devices;
      HwRecyclerView dialogRvDevices = ViewBindings.findChildViewById(rootView, id);
      if (dialogRvDevices == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      RelativeLayout dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.dialog_tv_name;
      HwTextView dialogTvName = ViewBindings.findChildViewById(rootView, id);
      if (dialogTvName == null) {
        break missingId;
      }

      // The views reach the constructor in this order, so it and the field list must change
      // together; the cast requires the layout's root to be a RelativeLayout.
      return new DialogLogDeciceBinding((RelativeLayout) rootView, clDialog, dialogDevicesNum,
          dialogIvClose, dialogOk, dialogRvDevices, dialogTitle, dialogTvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Private, so instances only come from bind, which has already checked every argument for null.
   */
  private DialogLogDeciceBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clDialog, @NonNull HwTextView dialogDevicesNum,
      @NonNull HwImageView dialogIvClose, @NonNull HwButton dialogOk,
      @NonNull HwRecyclerView dialogRvDevices, @NonNull RelativeLayout dialogTitle,
      @NonNull HwTextView dialogTvName) {
    this.rootView = rootView;
    this.clDialog = clDialog;
    this.dialogDevicesNum = dialogDevicesNum;
    this.dialogIvClose = dialogIvClose;
    this.dialogOk = dialogOk;
    this.dialogRvDevices = dialogRvDevices;
    this.dialogTitle = dialogTitle;
    this.dialogTvName = dialogTvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
