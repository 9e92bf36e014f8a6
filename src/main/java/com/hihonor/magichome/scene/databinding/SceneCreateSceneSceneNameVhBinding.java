/*
 * Binds the scene-name layout, whose LinearLayout root contains a single HwEditText with id
 * scene_name_edit. inflate creates the tree and passes it to bind, which either returns the
 * binding or throws if that edit text is absent.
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
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;

public final class SceneCreateSceneSceneNameVhBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HwEditText sceneNameEdit;

  public SceneCreateSceneSceneNameVhBinding(@NonNull LinearLayout rootView,
      @NonNull HwEditText sceneNameEdit) {
    this.rootView = rootView;
    this.sceneNameEdit = sceneNameEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SceneCreateSceneSceneNameVhBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SceneCreateSceneSceneNameVhBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching is a separate addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.scene_create_scene_scene_name_vh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SceneCreateSceneSceneNameVhBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // With one required view, the labeled block can only break on this id, so the exception
      // always names scene_name_edit.
      id = R.id.scene_name_edit;
      HwEditText sceneNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (sceneNameEdit == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new SceneCreateSceneSceneNameVhBinding((LinearLayout) rootView, sceneNameEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
