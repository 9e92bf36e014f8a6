/*
 * Wraps the views of the title toolbar layout in one immutable holder. inflate builds the view
 * tree from the layout resource and passes its root to bind, and bind finds each required child by
 * ID. If any child is missing, bind stops with a NullPointerException that names the missing
 * resource. getRoot returns the same LinearLayout that is also stored as titleBar.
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

public final class TitleToolbarLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HwImageView cancel;

  @NonNull
  public final HwImageView confirm;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final HwTextView title;

  @NonNull
  public final HwImageView titleImage;

  public TitleToolbarLayoutBinding(@NonNull LinearLayout rootView, @NonNull HwImageView cancel,
      @NonNull HwImageView confirm, @NonNull LinearLayout titleBar, @NonNull HwTextView title,
      @NonNull HwImageView titleImage) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.titleBar = titleBar;
    this.title = title;
    this.titleImage = titleImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout params from the root element in XML are not applied
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it always returns the layout's own root; parent only
    // supplies layout params. Attaching is done by hand below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.title_toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleToolbarLayoutBinding bind(@NonNull View rootView) {
    // The root view doubles as the title bar container.
    int id;
    // Each step stores its resource ID in id before searching, so breaking out of this labeled
    // block leaves id holding the first view that was not found.
    missingId: {
      id = R.id.cancel;
      HwImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      HwImageView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // titleBar is not looked up: the root is cast, so bind needs a LinearLayout root or it
      // throws ClassCastException.
      LinearLayout titleBar = (LinearLayout) rootView;

      id = R.id.title;
      HwTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_image;
      HwImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      return new TitleToolbarLayoutBinding((LinearLayout) rootView, cancel, confirm, titleBar,
          title, titleImage);
    }
    // Example: if the title view is absent, id still holds R.id.title, and getResourceName turns
    // it into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
