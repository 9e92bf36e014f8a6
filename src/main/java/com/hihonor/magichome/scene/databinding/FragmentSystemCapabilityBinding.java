/*
 * View binding for the fragment_system_capability layout: a LinearLayout root with an app bar and
 * a recycler view, where the container field is the root itself. inflate builds the tree and hands
 * it to bind. bind looks up the two child views by id and throws, naming the first one missing, or
 * otherwise returns a binding whose rootView and container point to the same object.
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
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

public final class FragmentSystemCapabilityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HonorAppBar addSceneAppBar;

  /**
   * Same object as rootView, because the layout's container is the root.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final HwRecyclerView systemCapabilityRecyclerView;

  public FragmentSystemCapabilityBinding(@NonNull LinearLayout rootView,
      @NonNull HonorAppBar addSceneAppBar, @NonNull LinearLayout container,
      @NonNull HwRecyclerView systemCapabilityRecyclerView) {
    this.rootView = rootView;
    this.addSceneAppBar = addSceneAppBar;
    this.container = container;
    this.systemCapabilityRecyclerView = systemCapabilityRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSystemCapabilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSystemCapabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout parameters but never attaches there. A true
    // attachToParent then adds the view, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_system_capability, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSystemCapabilityBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves the missing id in it for the message
    // built after the block.
    missingId: {
      id = R.id.add_scene_app_bar;
      HonorAppBar addSceneAppBar = ViewBindings.findChildViewById(rootView, id);
      if (addSceneAppBar == null) {
        break missingId;
      }

      // Taken by casting the root rather than by a child lookup, because the container is the root
      // view; a root that is not a LinearLayout raises ClassCastException here.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.system_capability_recycler_view;
      HwRecyclerView systemCapabilityRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (systemCapabilityRecyclerView == null) {
        break missingId;
      }

      return new FragmentSystemCapabilityBinding((LinearLayout) rootView, addSceneAppBar, container,
          systemCapabilityRecyclerView);
    }
    // For example, if the recycler view is absent, the app bar lookup has already succeeded and id
    // holds system_capability_recycler_view, whose package-qualified name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
