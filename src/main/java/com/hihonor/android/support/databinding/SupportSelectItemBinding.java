/*
 * Binds the support_select_item layout to typed final fields: a LinearLayout root holding a
 * relative-layout row, an expand image, a title and a RecyclerView. Inflation and binding follow
 * one path: inflate passes the root to bind. bind needs all four children and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package com.hihonor.android.support.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.support.R;

/**
 * A view binding class representing XML layout file support_select_item.xml.
 */
public final class SupportSelectItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout firstItem;

  @NonNull
  public final ImageView itemExpand;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final RecyclerView secondItem;

  /**
   * Reached only from bind, after every view has been checked non-null.
   */
  private SupportSelectItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout firstItem, @NonNull ImageView itemExpand,
      @NonNull TextView itemTitle, @NonNull RecyclerView secondItem) {
    this.rootView = rootView;
    this.firstItem = firstItem;
    this.itemExpand = itemExpand;
    this.itemTitle = itemTitle;
    this.secondItem = secondItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the root, not the parent, is returned. A parent, if given,
    // still supplies layout params, and addView then attaches the root.
    View root = inflater.inflate(R.layout.support_select_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportSelectItemBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips construction, with id set to the lookup that failed. With
    // first_item found but item_Expand missing, the message names item_Expand.
    missingId: {
      id = R.id.first_item;
      RelativeLayout firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }

      id = R.id.item_Expand;
      ImageView itemExpand = ViewBindings.findChildViewById(rootView, id);
      if (itemExpand == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.second_item;
      RecyclerView secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all four lookups. A wrong root type
      // therefore throws ClassCastException rather than the missing-view error.
      return new SupportSelectItemBinding((LinearLayout) rootView, firstItem, itemExpand,
          itemTitle, secondItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
