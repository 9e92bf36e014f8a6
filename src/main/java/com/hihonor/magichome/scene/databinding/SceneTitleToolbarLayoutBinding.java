/*
 * Holds typed references to the views of the scene_title_toolbar_layout tree: a LinearLayout root
 * with cancel and confirm images, a text view and a scene image. Either inflate overload builds
 * the tree and passes it to bind, which looks each child up by id in order. bind stops at the
 * first missing child and throws a NullPointerException with that id's resource name. The title
 * field is the root cast to LinearLayout. The text found under R.id.title is stored as titleName,
 * and the image under R.id.title_image as titleSceneImage.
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

public final class SceneTitleToolbarLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HwImageView cancel;

  @NonNull
  public final HwImageView confirm;

  @NonNull
  public final LinearLayout title;

  @NonNull
  public final HwTextView titleName;

  @NonNull
  public final HwImageView titleSceneImage;

  public SceneTitleToolbarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull HwImageView cancel, @NonNull HwImageView confirm, @NonNull LinearLayout title,
      @NonNull HwTextView titleName, @NonNull HwImageView titleSceneImage) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.title = title;
    this.titleName = titleName;
    this.titleSceneImage = titleSceneImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneTitleToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneTitleToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout parameters here. If attachToParent is true with a
    // null parent, the call fails at addView.
    View root = inflater.inflate(R.layout.scene_title_toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneTitleToolbarLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error below.
    int id;
    // id is set before each lookup, so after a break it names the view that was not found. For
    // example, if cancel exists but confirm does not, the message carries the confirm resource
    // name.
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

      // The root is reused through a cast with no lookup, so this step never breaks out. The cast,
      // like the one in the constructor call, needs a LinearLayout root.
      LinearLayout title = (LinearLayout) rootView;

      id = R.id.title;
      HwTextView titleName = ViewBindings.findChildViewById(rootView, id);
      if (titleName == null) {
        break missingId;
      }

      id = R.id.title_image;
      HwImageView titleSceneImage = ViewBindings.findChildViewById(rootView, id);
      if (titleSceneImage == null) {
        break missingId;
      }

      return new SceneTitleToolbarLayoutBinding((LinearLayout) rootView, cancel, confirm, title,
          titleName, titleSceneImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
