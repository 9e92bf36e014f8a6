/*
 * Declares typed references to the twelve views of the create-scene layout, plus the static entry
 * points that produce them. Each inflate overload ends in ViewDataBinding.inflateInternal with the
 * scene_activity_create_scene layout, and each bind overload ends in ViewDataBinding.bind with
 * that same layout id. Both routes return a concrete subclass, whose constructor finds the views
 * and passes them up to the constructor here. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent(), so they behave like the deprecated forms given the global
 * default.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.view.multiSceneLayout.MultiSceneDetailLayout;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;

public abstract class SceneActivityCreateSceneBinding extends ViewDataBinding {
  @NonNull
  public final HwColumnLinearLayout addButtonLayout;

  @NonNull
  public final HwButton addSceneBtn;

  @NonNull
  public final HwButton addTaskGroupBtn;

  @NonNull
  public final FrameLayout buttonContainer;

  @NonNull
  public final HonorAppBar createSceneAppBar;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final HwColumnLinearLayout haveTaskLayout;

  @NonNull
  public final HwProgressBar hwProgressbar;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final View maskView;

  @NonNull
  public final HwButton onlyAddSceneBtn;

  @NonNull
  public final MultiSceneDetailLayout rvSceneDetail;

  /**
   * Parameters come in alphabetical field order, not in the order the views appear in the layout,
   * so a subclass must pass each view in the matching position. _localFieldCount is the number of
   * observable fields the binding watches.
   */
  public SceneActivityCreateSceneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwColumnLinearLayout addButtonLayout, HwButton addSceneBtn, HwButton addTaskGroupBtn,
      FrameLayout buttonContainer, HonorAppBar createSceneAppBar, FrameLayout flLoading,
      HwColumnLinearLayout haveTaskLayout, HwProgressBar hwProgressbar, LinearLayout llLoading,
      View maskView, HwButton onlyAddSceneBtn, MultiSceneDetailLayout rvSceneDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButtonLayout = addButtonLayout;
    this.addSceneBtn = addSceneBtn;
    this.addTaskGroupBtn = addTaskGroupBtn;
    this.buttonContainer = buttonContainer;
    this.createSceneAppBar = createSceneAppBar;
    this.flLoading = flLoading;
    this.haveTaskLayout = haveTaskLayout;
    this.hwProgressbar = hwProgressbar;
    this.llLoading = llLoading;
    this.maskView = maskView;
    this.onlyAddSceneBtn = onlyAddSceneBtn;
    this.rvSceneDetail = rvSceneDetail;
  }

  @NonNull
  public static SceneActivityCreateSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container until it is
    // added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SceneActivityCreateSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only adds the default component; the layout id and inflation are handled by the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SceneActivityCreateSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, root must be non-null and receives the inflated tree. With false,
    // root only supplies layout params and may be null.
    return ViewDataBinding.<SceneActivityCreateSceneBinding>inflateInternal(inflater, R.layout.scene_activity_create_scene, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SceneActivityCreateSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above with no parent and no attaching, so the caller must add the
    // returned root to a container itself.
    return ViewDataBinding.<SceneActivityCreateSceneBinding>inflateInternal(inflater, R.layout.scene_activity_create_scene, null, false, component);
  }

  public static SceneActivityCreateSceneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SceneActivityCreateSceneBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Narrows the result of the lookup for this layout id to this type; the view must come from
    // scene_activity_create_scene.
    return (SceneActivityCreateSceneBinding)bind(component, view, R.layout.scene_activity_create_scene);
  }
}
