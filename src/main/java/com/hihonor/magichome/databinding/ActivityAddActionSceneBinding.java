/*
 * Declares the typed holder for the activity_add_action_scene layout. Public final fields expose
 * its views and its two included add_scene_item bindings, and the static factories inflate or bind
 * that layout. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or bind
 * with the same layout resource; the shorter overloads fill in DataBindingUtil's default
 * component. A subclass supplies the views through the constructor, which passes the field count
 * up and then stores them.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.databinding.AddSceneItemBinding;
import com.hihonor.magichome.scene.view.AddActionSceneRecyclerView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityAddActionSceneBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addControlProcessStep1;

  @NonNull
  public final HonorAppBar addSceneAppBar;

  @NonNull
  public final HwColumnLinearLayout controlScenes;

  /**
   * This is a binding for an included layout, not a view; the card's own views are reached through
   * it.
   */
  @NonNull
  public final AddSceneItemBinding enableScene;

  @NonNull
  public final AddActionSceneRecyclerView enableSceneResultRecyclerView;

  @NonNull
  public final LinearLayout enableSceneStep;

  @NonNull
  public final HwTextView enableSceneStepTitle;

  @NonNull
  public final View maskView;

  @NonNull
  public final AddSceneItemBinding runScene;

  @NonNull
  public final AddActionSceneRecyclerView runSceneResultRecyclerView;

  @NonNull
  public final LinearLayout runSceneStep;

  /**
   * Arguments are assigned by position, so a subclass must pass them in exactly this order.
   * _localFieldCount sizes the base class's table of observed fields.
   */
  public ActivityAddActionSceneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addControlProcessStep1, HonorAppBar addSceneAppBar,
      HwColumnLinearLayout controlScenes, AddSceneItemBinding enableScene,
      AddActionSceneRecyclerView enableSceneResultRecyclerView, LinearLayout enableSceneStep,
      HwTextView enableSceneStepTitle, View maskView, AddSceneItemBinding runScene,
      AddActionSceneRecyclerView runSceneResultRecyclerView, LinearLayout runSceneStep) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addControlProcessStep1 = addControlProcessStep1;
    this.addSceneAppBar = addSceneAppBar;
    this.controlScenes = controlScenes;
    this.enableScene = enableScene;
    this.enableSceneResultRecyclerView = enableSceneResultRecyclerView;
    this.enableSceneStep = enableSceneStep;
    this.enableSceneStepTitle = enableSceneStepTitle;
    this.maskView = maskView;
    this.runScene = runScene;
    this.runSceneResultRecyclerView = runSceneResultRecyclerView;
    this.runSceneStep = runSceneStep;
  }

  @NonNull
  public static ActivityAddActionSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is not attached to any ViewGroup.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddActionSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, the parent only supplies layout parameters and the view is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddActionSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAddActionSceneBinding>inflateInternal(inflater, com.hihonor.magichome.R.layout.activity_add_action_scene, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAddActionSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddActionSceneBinding>inflateInternal(inflater, com.hihonor.magichome.R.layout.activity_add_action_scene, null, false, component);
  }

  /**
   * The generic bind resolves the layout by resource, and its result is cast to this type, so the
   * view must come from this layout.
   */
  public static ActivityAddActionSceneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddActionSceneBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAddActionSceneBinding)bind(component, view, com.hihonor.magichome.R.layout.activity_add_action_scene);
  }
}
