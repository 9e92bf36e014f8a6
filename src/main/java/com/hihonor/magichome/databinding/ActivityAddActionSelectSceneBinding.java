/*
 * Declares the typed holder for the activity_add_action_select_scene layout. It has the app bar,
 * the scene steps, the result lists and the mask of the add-action scene screen, but no included
 * scene cards. Public final fields carry the views a subclass passes to the constructor. The
 * static inflate and bind overloads all resolve to this one layout resource and fill in
 * DataBindingUtil's default component when none is given.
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

import com.hihonor.magichome.scene.view.AddActionSceneRecyclerView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityAddActionSelectSceneBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar addSceneAppBar;

  @NonNull
  public final HwColumnLinearLayout controlScenes;

  @NonNull
  public final AddActionSceneRecyclerView enableSceneResultRecyclerView;

  @NonNull
  public final LinearLayout enableSceneStep;

  @NonNull
  public final HwTextView enableSceneStepTitle;

  @NonNull
  public final View maskView;

  @NonNull
  public final AddActionSceneRecyclerView runSceneResultRecyclerView;

  @NonNull
  public final LinearLayout runSceneStep;

  /**
   * Views are assigned by position, so a subclass must pass them in this order.
   */
  public ActivityAddActionSelectSceneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar addSceneAppBar, HwColumnLinearLayout controlScenes,
      AddActionSceneRecyclerView enableSceneResultRecyclerView, LinearLayout enableSceneStep,
      HwTextView enableSceneStepTitle, View maskView,
      AddActionSceneRecyclerView runSceneResultRecyclerView, LinearLayout runSceneStep) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addSceneAppBar = addSceneAppBar;
    this.controlScenes = controlScenes;
    this.enableSceneResultRecyclerView = enableSceneResultRecyclerView;
    this.enableSceneStep = enableSceneStep;
    this.enableSceneStepTitle = enableSceneStepTitle;
    this.maskView = maskView;
    this.runSceneResultRecyclerView = runSceneResultRecyclerView;
    this.runSceneStep = runSceneStep;
  }

  @NonNull
  public static ActivityAddActionSelectSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is not attached; delegates to the component overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddActionSelectSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddActionSelectSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, adding the view to root only
    // when attachToRoot is true.
    return ViewDataBinding.<ActivityAddActionSelectSceneBinding>inflateInternal(inflater, com.hihonor.magichome.R.layout.activity_add_action_select_scene, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAddActionSelectSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAddActionSelectSceneBinding>inflateInternal(inflater, com.hihonor.magichome.R.layout.activity_add_action_select_scene, null, false, component);
  }

  /**
   * The view must be the root of this layout, because the generic bind's result is cast to this
   * type.
   */
  public static ActivityAddActionSelectSceneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddActionSelectSceneBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityAddActionSelectSceneBinding)bind(component, view, com.hihonor.magichome.R.layout.activity_add_action_select_scene);
  }
}
