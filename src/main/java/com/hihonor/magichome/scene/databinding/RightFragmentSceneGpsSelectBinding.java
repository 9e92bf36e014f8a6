/*
 * Inflates the GPS condition selection screen and keeps its RelativeLayout root, an app bar, a
 * column frame layout and two GpsItemView entries in final fields. Both inflate overloads end in
 * bind. bind looks up four children in a fixed order and throws NullPointerException naming the
 * first missing id. container is not looked up; it is the root itself, so container and rootView
 * are the same object.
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
import com.hihonor.magichome.scene.createScene.ui.location.view.GpsItemView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout;

public final class RightFragmentSceneGpsSelectBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final HwColumnFrameLayout gpsFragment;

  /**
   * GpsItemView comes from the scene location UI package; bind only requires that a view with this
   * id exists and is of this type.
   */
  @NonNull
  public final GpsItemView sceneGpsIn;

  @NonNull
  public final GpsItemView sceneGpsOut;

  /**
   * The same RelativeLayout instance as rootView, because bind takes it from the root instead of
   * searching the children.
   */
  @NonNull
  public final RelativeLayout container;

  public RightFragmentSceneGpsSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull HonorAppBar appBar, @NonNull HwColumnFrameLayout gpsFragment,
      @NonNull GpsItemView sceneGpsIn, @NonNull GpsItemView sceneGpsOut,
      @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.gpsFragment = gpsFragment;
    this.sceneGpsIn = sceneGpsIn;
    this.sceneGpsOut = sceneGpsOut;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent; the caller adds getRoot() to a container itself.
   */
  @NonNull
  public static RightFragmentSceneGpsSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RightFragmentSceneGpsSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the return value. A non-null parent still supplies layout params. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.right_fragment_scene_gps_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RightFragmentSceneGpsSelectBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id holds the lookup in progress. For example, if app_bar and gps_fragment are found but
    // scene_gps_in is not, the break leaves id at R.id.scene_gps_in, and scene_gps_out is never
    // checked.
    missingId: {
      id = R.id.app_bar;
      HonorAppBar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.gps_fragment;
      HwColumnFrameLayout gpsFragment = ViewBindings.findChildViewById(rootView, id);
      if (gpsFragment == null) {
        break missingId;
      }

      id = R.id.scene_gps_in;
      GpsItemView sceneGpsIn = ViewBindings.findChildViewById(rootView, id);
      if (sceneGpsIn == null) {
        break missingId;
      }

      id = R.id.scene_gps_out;
      GpsItemView sceneGpsOut = ViewBindings.findChildViewById(rootView, id);
      if (sceneGpsOut == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById never tests rootView itself, so the root is used directly.
      // This step can fail only through ClassCastException, not through a break.
      RelativeLayout container = (RelativeLayout) rootView;

      // rootView is passed twice, as root and as container, and both refer to the same
      // RelativeLayout.
      return new RightFragmentSceneGpsSelectBinding((RelativeLayout) rootView, appBar, gpsFragment,
          sceneGpsIn, sceneGpsOut, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
