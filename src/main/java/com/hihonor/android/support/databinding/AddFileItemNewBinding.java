/*
 * Wraps the add_file_item_new layout, whose root is a RelativeLayout, and exposes its one
 * ImageView as a typed field. Both inflate overloads end in bind, which looks the child up once by
 * id and throws with the resource name if it is absent, so a binding only exists when every field
 * is non-null.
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

public final class AddFileItemNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPicAdd;

  @NonNull
  public static AddFileItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout attributes are dropped; use the three-argument form when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddFileItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached, so the parent only supplies layout params; attaching
    // is done by hand below, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.add_file_item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddFileItemNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error below, naming its id.
    int id;
    missingId: {
      id = R.id.iv_pic_add;
      ImageView ivPicAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivPicAdd == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new AddFileItemNewBinding((RelativeLayout) rootView, ivPicAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private AddFileItemNewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivPicAdd) {
    this.rootView = rootView;
    this.ivPicAdd = ivPicAdd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
