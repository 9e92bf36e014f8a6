/*
 * Wraps the divider-line row layout in a plain view binding: it inflates the layout, checks that
 * the card line child exists, and keeps typed references to the root and that child. There is no
 * data binding or rebind step, so the fields are fixed once bind returns.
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

public final class AddSceneItemDevideLineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardLine;

  public AddSceneItemDevideLineBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardLine) {
    this.rootView = rootView;
    this.cardLine = cardLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddSceneItemDevideLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddSceneItemDevideLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root gets parent's layout parameters.
    // Attaching, if asked for, is a separate addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.add_scene_item_devide_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddSceneItemDevideLineBinding bind(@NonNull View rootView) {
    int id = R.id.card_line;
    // Searches the children of rootView. A missing view throws with its resource name instead of
    // producing a binding with a null field.
    LinearLayout cardLine = ViewBindings.findChildViewById(rootView, id);
    if (cardLine == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The layout's root must be a LinearLayout; any other root fails this cast.
    return new AddSceneItemDevideLineBinding((LinearLayout) rootView, cardLine);
  }
}
