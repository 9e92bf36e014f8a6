/*
 * Wraps the inflated scene_select_property_fragment tree, whose root is a RelativeLayout, and
 * exposes its views as typed final fields. inflate builds the view tree and hands it to bind,
 * which looks up the one required child and builds the holder. A missing child ends in a
 * NullPointerException naming its resource. The root also fills contentLayout, so rootView and
 * contentLayout are the same object.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.action.devicemulti.propertyClick.propertSelect.PropertyListLayout;

public final class SceneSelectPropertyFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final PropertyListLayout deviceSelectView;

  @NonNull
  public final RelativeLayout contentLayout;

  public SceneSelectPropertyFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull PropertyListLayout deviceSelectView, @NonNull RelativeLayout contentLayout) {
    this.rootView = rootView;
    this.deviceSelectView = deviceSelectView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneSelectPropertyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneSelectPropertyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent only supplies layout parameters. Attaching
    // happens below and needs a non-null parent whenever attachToParent is true; otherwise addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.scene_select_property_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneSelectPropertyFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the shared error below.
    int id;
    missingId: {
      id = R.id.device_select_view;
      PropertyListLayout deviceSelectView = ViewBindings.findChildViewById(rootView, id);
      if (deviceSelectView == null) {
        break missingId;
      }

      // contentLayout is the root itself, cast rather than looked up, so bind throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      return new SceneSelectPropertyFragmentBinding((RelativeLayout) rootView, deviceSelectView,
          contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
