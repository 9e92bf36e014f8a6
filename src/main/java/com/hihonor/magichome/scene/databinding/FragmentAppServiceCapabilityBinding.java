/*
 * Holds typed references to the views of the fragment_app_service_capability layout: an app bar
 * and a RecyclerView. Inflating hands the new root to bind, which finds both children by id and
 * throws naming the first one missing; the root must be a LinearLayout.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.widget.HonorAppBar;

public final class FragmentAppServiceCapabilityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HonorAppBar addSceneAppBar;

  /**
   * This binding only exposes the list; it sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView appServiceCapabilityRecyclerView;

  public FragmentAppServiceCapabilityBinding(@NonNull LinearLayout rootView,
      @NonNull HonorAppBar addSceneAppBar,
      @NonNull RecyclerView appServiceCapabilityRecyclerView) {
    this.rootView = rootView;
    this.addSceneAppBar = addSceneAppBar;
    this.appServiceCapabilityRecyclerView = appServiceCapabilityRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppServiceCapabilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppServiceCapabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is this layout's root because attachToRoot is false; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_app_service_capability, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppServiceCapabilityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_scene_app_bar;
      HonorAppBar addSceneAppBar = ViewBindings.findChildViewById(rootView, id);
      if (addSceneAppBar == null) {
        break missingId;
      }

      id = R.id.app_service_capability_recycler_view;
      // If the app bar was missing this lookup never runs, so the message names add_scene_app_bar.
      RecyclerView appServiceCapabilityRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (appServiceCapabilityRecyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentAppServiceCapabilityBinding((LinearLayout) rootView, addSceneAppBar,
          appServiceCapabilityRecyclerView);
    }
    // id still holds the failed lookup's id at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
