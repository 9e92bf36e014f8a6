/*
 * Binds the item_system_capability_more layout: a FrameLayout root holding an arrow image, a
 * linear layout and two text views, each found by id. The inflate overloads inflate the layout,
 * attach it only on request and then call bind. bind resolves each child in turn. It either builds
 * the binding or throws an exception naming the first id it could not find.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

@SuppressWarnings("unchecked")
public final class ItemSystemCapabilityMoreBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final HwImageView arrow;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView textRight;

  @NonNull
  public final TextView title;

  public ItemSystemCapabilityMoreBinding(@NonNull FrameLayout rootView,
      @NonNull HwImageView arrow, @NonNull LinearLayout linearLayout,
      @NonNull TextView textRight, @NonNull TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.linearLayout = linearLayout;
    this.textRight = textRight;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSystemCapabilityMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSystemCapabilityMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view while parent's layout params still
    // apply. addView below does the attaching, and it throws if parent is null.
    View root = inflater.inflate(R.layout.item_system_capability_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSystemCapabilityMoreBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.hwlistpattern_arrow;
      // The lookups run in a fixed order: arrow, linear layout, right text, then title. If the
      // arrow is missing, id still holds the arrow's id when the block breaks, so the message
      // names the arrow and the later views are never checked.
      HwImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.hwlistpattern_layout_linear;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.hwlistpattern_text_right;
      TextView textRight = ViewBindings.findChildViewById(rootView, id);
      if (textRight == null) {
        break missingId;
      }

      id = R.id.hwlistpattern_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, which throws ClassCastException if the layout's root is
      // of another type.
      return new ItemSystemCapabilityMoreBinding((FrameLayout) rootView, arrow, linearLayout,
          textRight, title);
    }
    // getResourceName turns the int id into its full resource name, so the message shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
