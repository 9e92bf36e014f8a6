/*
 * Exposes the views of the scene capability list layout, including a child binding for an included
 * layout, along with the adapter and view model bound to them. Instances come from the inflate and
 * bind factories, which are all tied to activity_scene_capability_list. The subclass decides how
 * mAdapter and mViewModel reach the views and keeps the child binding in step with this one.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.createScene.ui.adapter.SceneCapabilityAdapter;
import com.hihonor.magichome.scene.createScene.viewmodel.SceneCapabilityViewModel;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivitySceneCapabilityListBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar addSceneAppBar;

  @NonNull
  public final HnBlurBasePattern hnBlurBase;

  /**
   * This field is a child binding rather than a view because the layout includes item_scenes_fast.
   * The subclass runs its bindings after its own on every pass.
   */
  @NonNull
  public final ItemScenesFastBinding layoutFastScene;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final HwRecyclerView sceneCapabilityList;

  @NonNull
  public final HwTextView tvBottomFeedback;

  @Bindable
  protected SceneCapabilityAdapter mAdapter;

  @Bindable
  protected SceneCapabilityViewModel mViewModel;

  /**
   * Views arrive already resolved. The subclass passes two as the field count, for the observed
   * title and the included binding.
   */
  public ActivitySceneCapabilityListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar addSceneAppBar, HnBlurBasePattern hnBlurBase,
      ItemScenesFastBinding layoutFastScene, NestedScrollView nestedScrollView,
      HwRecyclerView sceneCapabilityList, HwTextView tvBottomFeedback) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addSceneAppBar = addSceneAppBar;
    this.hnBlurBase = hnBlurBase;
    this.layoutFastScene = layoutFastScene;
    this.nestedScrollView = nestedScrollView;
    this.sceneCapabilityList = sceneCapabilityList;
    this.tvBottomFeedback = tvBottomFeedback;
  }

  /**
   * Implementations store the adapter and schedule a rebind so the list receives it on the next
   * pass.
   */
  public abstract void setAdapter(@Nullable SceneCapabilityAdapter adapter);

  @Nullable
  public SceneCapabilityAdapter getAdapter() {
    return mAdapter;
  }

  /**
   * Implementations store the view model and schedule a rebind so its title is read again.
   */
  public abstract void setViewModel(@Nullable SceneCapabilityViewModel viewModel);

  @Nullable
  public SceneCapabilityViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySceneCapabilityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component registered with DataBindingUtil. Root and attachToRoot behave
    // as they do for LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySceneCapabilityListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no root layout params apply and the view is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySceneCapabilityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySceneCapabilityListBinding>inflateInternal(inflater, R.layout.activity_scene_capability_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySceneCapabilityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySceneCapabilityListBinding>inflateInternal(inflater, R.layout.activity_scene_capability_list, null, false, component);
  }

  /**
   * Wraps a view that is already inflated. It must come from activity_scene_capability_list,
   * because the result is cast to this type.
   */
  public static ActivitySceneCapabilityListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySceneCapabilityListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivitySceneCapabilityListBinding)bind(component, view, R.layout.activity_scene_capability_list);
  }
}
