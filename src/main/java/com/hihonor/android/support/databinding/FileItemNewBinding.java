/*
 * Wraps the file_item_new layout, whose root is a RelativeLayout, and exposes its two ImageViews
 * as typed fields. The inflate overloads inflate the layout and call bind. bind looks up
 * delete_markView first and img second, and throws with the name of the first one it cannot find,
 * so a returned binding always has both fields set.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.support.R;

public final class FileItemNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView deleteMarkView;

  @NonNull
  public final ImageView img;

  @NonNull
  public static FileItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no container layout params, so its layout attributes are
    // ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; the parent only shapes layout params, and attaching happens below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.file_item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileItemNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error below, naming its id.
    int id;
    // Order matters only for the error: when both views are missing, the message names
    // delete_markView because it is checked first.
    missingId: {
      id = R.id.delete_markView;
      ImageView deleteMarkView = ViewBindings.findChildViewById(rootView, id);
      if (deleteMarkView == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // Requires a RelativeLayout root; any other root type throws ClassCastException.
      return new FileItemNewBinding((RelativeLayout) rootView, deleteMarkView, img);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private FileItemNewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView deleteMarkView, @NonNull ImageView img) {
    this.rootView = rootView;
    this.deleteMarkView = deleteMarkView;
    this.img = img;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
