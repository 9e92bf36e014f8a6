/*
 * Declares the typed handle for the app-service-capability activity layout: an app bar, a
 * RecyclerView, and two bindable variables, an adapter and a view model. Static inflate and bind
 * overloads all pass this layout's resource id to ViewDataBinding, using DataBindingUtil's default
 * component unless one is given. The concrete subclass below supplies both setters and decides how
 * each variable reaches the views, so callers set variables through this type and read them back
 * with the getters.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.createScene.ui.app.AppServiceCapabilityAdapter;
import com.hihonor.magichome.scene.createScene.ui.app.AppServiceCapabilityViewModel;
import com.hihonor.magichome.widget.HonorAppBar;

public abstract class ActivityAppServiceCapabilityBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar addSceneAppBar;

  @NonNull
  public final RecyclerView appServiceCapabilityRecyclerView;

  /**
   * Written by the subclass's setAdapter, which also marks it dirty so the next rebind hands it to
   * appServiceCapabilityRecyclerView.
   */
  @Bindable
  protected AppServiceCapabilityAdapter mAdapter;

  /**
   * Written by the subclass's setViewModel; getViewModel returns whatever was last set, or null if
   * nothing was.
   */
  @Bindable
  protected AppServiceCapabilityViewModel mViewModel;

  public ActivityAppServiceCapabilityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar addSceneAppBar, RecyclerView appServiceCapabilityRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addSceneAppBar = addSceneAppBar;
    this.appServiceCapabilityRecyclerView = appServiceCapabilityRecyclerView;
  }

  /**
   * The subclass stores the adapter, sets dirty bit 0x1 and requests a rebind, so the RecyclerView
   * is updated on the next pass rather than at once.
   */
  public abstract void setAdapter(@Nullable AppServiceCapabilityAdapter adapter);

  @Nullable
  public AppServiceCapabilityAdapter getAdapter() {
    return mAdapter;
  }

  @Nullable
  public AppServiceCapabilityViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable AppServiceCapabilityViewModel viewModel);

  /**
   * Inflates with no parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityAppServiceCapabilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the layout is added to root; with false, root only supplies layout
   * params for the new views.
   */
  @NonNull
  public static ActivityAppServiceCapabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAppServiceCapabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes this layout's id to inflateInternal, which inflates it and builds the binding that
    // matches it; the component is used to look up binding adapters.
    return ViewDataBinding.<ActivityAppServiceCapabilityBinding>inflateInternal(inflater, R.layout.activity_app_service_capability, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAppServiceCapabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAppServiceCapabilityBinding>inflateInternal(inflater, R.layout.activity_app_service_capability, null, false, component);
  }

  /**
   * Binds a view that is already inflated; the cast assumes that view came from
   * activity_app_service_capability.
   */
  public static ActivityAppServiceCapabilityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAppServiceCapabilityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Deprecated form that takes an explicit component instead of the default one.
    return (ActivityAppServiceCapabilityBinding)bind(component, view, R.layout.activity_app_service_capability);
  }
}
