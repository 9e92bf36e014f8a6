/*
 * Gives typed access to the views of the NFC touch dialog layout. inflate builds
 * R.layout.nfc_touch_dialog and passes the root to bind. bind looks up four children by ID and
 * throws a NullPointerException naming the first one absent. Unlike the other holders here, it
 * keeps no separate root field: getRoot returns the RelativeLayout stored as rootView.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.animator.MagicHomeLottieAnimation;
import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class NfcTouchDialogBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Typed as MagicHomeLottieAnimation; a view of another type under anim_view fails with
   * ClassCastException at assignment in bind, not with the missing-view exception.
   */
  @NonNull
  public final MagicHomeLottieAnimation animView;

  @NonNull
  public final HwTextView message;

  /**
   * The field name differs from its ID, permission_hint_ll, so search the layout by that ID.
   */
  @NonNull
  public final LinearLayout permissionHintLayout;

  @NonNull
  public final HwTextView tips;

  public NfcTouchDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull MagicHomeLottieAnimation animView, @NonNull HwTextView message,
      @NonNull LinearLayout permissionHintLayout, @NonNull HwTextView tips) {
    this.rootView = rootView;
    this.animView = animView;
    this.message = message;
    this.permissionHintLayout = permissionHintLayout;
    this.tips = tips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NfcTouchDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NfcTouchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root; attaching when asked needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.nfc_touch_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NfcTouchDialogBinding bind(@NonNull View rootView) {
    // Set before each lookup so the exception after the block can name the ID that failed.
    int id;
    missingId: {
      id = R.id.anim_view;
      MagicHomeLottieAnimation animView = ViewBindings.findChildViewById(rootView, id);
      if (animView == null) {
        break missingId;
      }

      id = R.id.message;
      HwTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.permission_hint_ll;
      LinearLayout permissionHintLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionHintLayout == null) {
        break missingId;
      }

      id = R.id.tips;
      HwTextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups succeed.
      return new NfcTouchDialogBinding((RelativeLayout) rootView, animView, message,
          permissionHintLayout, tips);
    }
    // With tips absent, the message ends with the resource name of R.id.tips; getResourceName
    // turns the numeric ID into its package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
