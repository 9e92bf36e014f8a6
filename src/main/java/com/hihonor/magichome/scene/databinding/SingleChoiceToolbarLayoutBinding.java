/*
 * Gives typed access to the single_choice_toolbar_layout tree: a LinearLayout root with cancel and
 * confirm images, a title text and a title image. The inflate overloads create the tree and pass
 * it to bind, which finds each child by id in order. bind throws a NullPointerException naming the
 * first id it cannot find. titleBarLayout is the root itself, the same object rootView holds.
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

public final class SingleChoiceToolbarLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HwImageView cancel;

  @NonNull
  public final HwImageView confirm;

  @NonNull
  public final LinearLayout titleBarLayout;

  @NonNull
  public final HwTextView title;

  @NonNull
  public final HwImageView titleImage;

  public SingleChoiceToolbarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull HwImageView cancel, @NonNull HwImageView confirm, @NonNull LinearLayout titleBarLayout,
      @NonNull HwTextView title, @NonNull HwImageView titleImage) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.titleBarLayout = titleBarLayout;
    this.title = title;
    this.titleImage = titleImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleChoiceToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleChoiceToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached, with parent used only for layout parameters. If
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.single_choice_toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleChoiceToolbarLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error below.
    int id;
    // id always holds the id last searched. For example, if title_image is missing after the three
    // earlier lookups succeeded, the message reports title_image.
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

      // Taken from the root by cast rather than looked up, so there is no missing-view check for
      // it. A root that is not a LinearLayout throws ClassCastException.
      LinearLayout titleBarLayout = (LinearLayout) rootView;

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

      return new SingleChoiceToolbarLayoutBinding((LinearLayout) rootView, cancel, confirm,
          titleBarLayout, title, titleImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
