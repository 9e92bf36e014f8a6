/*
 * Gives typed access to the views of one more-item row. inflate builds R.layout.more_item, and
 * bind resolves each child by ID before building the holder. A missing view stops bind with a
 * NullPointerException naming that view's ID, so a returned holder has every field set. When
 * created through bind, rootView and root refer to the same LinearLayout.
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
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class MoreItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as a plain View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final HwImageView more;

  @NonNull
  public final HwTextView moreIndicator;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final HwTextView moreTitle;

  public MoreItemBinding(@NonNull LinearLayout rootView, @NonNull View dividerLine,
      @NonNull HwImageView more, @NonNull HwTextView moreIndicator, @NonNull LinearLayout root,
      @NonNull HwTextView moreTitle) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.more = more;
    this.moreIndicator = moreIndicator;
    this.root = root;
    this.moreTitle = moreTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the returned view is always the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.more_item, parent, false);
    // parent must be non-null when this is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreItemBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the error message after the block names whichever lookup
    // failed.
    int id;
    missingId: {
      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.more;
      HwImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.more_indicator;
      HwTextView moreIndicator = ViewBindings.findChildViewById(rootView, id);
      if (moreIndicator == null) {
        break missingId;
      }

      // Taken by cast between lookups; its place in the sequence does not change which ID a
      // failure reports, since a failed cast throws ClassCastException instead.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.more_title;
      HwTextView moreTitle = ViewBindings.findChildViewById(rootView, id);
      if (moreTitle == null) {
        break missingId;
      }

      return new MoreItemBinding((LinearLayout) rootView, dividerLine, more, moreIndicator, root,
          moreTitle);
    }
    // For example, with more_title absent the message ends with the resource name of
    // R.id.more_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
