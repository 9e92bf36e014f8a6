/*
 * Gives typed references to the views of the custom scene notice layout so callers can reach them
 * without searching the view tree again. inflate builds the tree from
 * R.layout.layout_custom_scene_notice and passes its root to bind. bind finds each required child
 * by ID in a fixed order and either builds the holder or throws a NullPointerException naming the
 * first ID it could not find. When bind builds the holder, rootView and root are the same
 * RelativeLayout.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.magichome.scene.R;

public final class LayoutCustomSceneNoticeBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout flStop;

  @NonNull
  public final ImageView ivIcon;

  /**
   * When built by bind this is the same object as rootView: bind takes it from rootView by cast
   * instead of by ID lookup.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView sceneExecuteIcon;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvIconTitle;

  @NonNull
  public final TextView tvTitle;

  public LayoutCustomSceneNoticeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout flStop, @NonNull ImageView ivIcon, @NonNull RelativeLayout root,
      @NonNull ImageView sceneExecuteIcon, @NonNull TextView tvContent,
      @NonNull TextView tvIconTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.flStop = flStop;
    this.ivIcon = ivIcon;
    this.root = root;
    this.sceneExecuteIcon = sceneExecuteIcon;
    this.tvContent = tvContent;
    this.tvIconTitle = tvIconTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomSceneNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomSceneNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching and attaches by hand below, so bind always
    // receives the layout's own root; parent is still used to build layout params.
    View root = inflater.inflate(R.layout.layout_custom_scene_notice, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomSceneNoticeBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the ID of the view that was not found,
    // which the exception below reports.
    int id;
    // Each failed lookup breaks out of this block. Checks run in a fixed order, so if several
    // views are missing only the first is reported: fl_stop before iv_icon, and so on.
    missingId: {
      id = R.id.fl_stop;
      RelativeLayout flStop = ViewBindings.findChildViewById(rootView, id);
      if (flStop == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, not the missing-view
      // exception.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.scene_execute_icon;
      ImageView sceneExecuteIcon = ViewBindings.findChildViewById(rootView, id);
      if (sceneExecuteIcon == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_icon_title;
      TextView tvIconTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIconTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new LayoutCustomSceneNoticeBinding((RelativeLayout) rootView, flStop, ivIcon, root,
          sceneExecuteIcon, tvContent, tvIconTitle, tvTitle);
    }
    // Example: if tv_content is absent, id still holds R.id.tv_content and the message ends with
    // that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
