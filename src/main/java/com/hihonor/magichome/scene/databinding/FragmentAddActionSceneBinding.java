/*
 * Holds typed references to the views of the fragment_add_action_scene layout: an app bar, a step
 * container, a column layout, and two scene rows built from the same item layout. bind finds each
 * view by id in declaration order and throws naming the first one missing. The two rows are found
 * as plain views and then wrapped in their own bindings.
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
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;

public final class FragmentAddActionSceneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout addControlProcessStep1;

  @NonNull
  public final HonorAppBar addSceneAppBar;

  @NonNull
  public final HwColumnLinearLayout controlScenes;

  /**
   * enableScene and runScene are two separate instances of one item binding, told apart only by
   * the id on each included root, so each must be bound from its own view.
   */
  @NonNull
  public final AddSceneItemBinding enableScene;

  @NonNull
  public final AddSceneItemBinding runScene;

  public FragmentAddActionSceneBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addControlProcessStep1, @NonNull HonorAppBar addSceneAppBar,
      @NonNull HwColumnLinearLayout controlScenes, @NonNull AddSceneItemBinding enableScene,
      @NonNull AddSceneItemBinding runScene) {
    this.rootView = rootView;
    this.addControlProcessStep1 = addControlProcessStep1;
    this.addSceneAppBar = addSceneAppBar;
    this.controlScenes = controlScenes;
    this.enableScene = enableScene;
    this.runScene = runScene;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddActionSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddActionSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is this layout's root, which bind
    // later casts to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_add_action_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddActionSceneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_control_process_step1;
      LinearLayout addControlProcessStep1 = ViewBindings.findChildViewById(rootView, id);
      if (addControlProcessStep1 == null) {
        break missingId;
      }

      id = R.id.add_scene_app_bar;
      HonorAppBar addSceneAppBar = ViewBindings.findChildViewById(rootView, id);
      if (addSceneAppBar == null) {
        break missingId;
      }

      id = R.id.control_scenes;
      HwColumnLinearLayout controlScenes = ViewBindings.findChildViewById(rootView, id);
      if (controlScenes == null) {
        break missingId;
      }

      id = R.id.enable_scene;
      // Looked up as a plain View; the included root is handed to the nested binding rather than
      // typed here.
      View enableScene = ViewBindings.findChildViewById(rootView, id);
      if (enableScene == null) {
        break missingId;
      }
      AddSceneItemBinding binding_enableScene = AddSceneItemBinding.bind(enableScene);

      id = R.id.run_scene;
      View runScene = ViewBindings.findChildViewById(rootView, id);
      if (runScene == null) {
        break missingId;
      }
      // runScene gets its own bind call, so its fields point into the run_scene row and not into
      // the enable_scene row.
      AddSceneItemBinding binding_runScene = AddSceneItemBinding.bind(runScene);

      return new FragmentAddActionSceneBinding((LinearLayout) rootView, addControlProcessStep1,
          addSceneAppBar, controlScenes, binding_enableScene, binding_runScene);
    }
    // Reports the id left in id by the last lookup before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
