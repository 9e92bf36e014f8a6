/*
 * Base binding for the select audio layout, holding seven views as final fields for callers to use
 * directly. It declares no bindable variable and no abstract setter. Its static inflate and bind
 * methods pass DataBindingUtil's default component into the deprecated overloads. Those overloads
 * call ViewDataBinding.inflateInternal or bind with the activity_select_audio layout id and cast
 * the result to this type.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.magichome.R;
import com.hihonor.magichome.scenes.view.HonorAppBar;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;

public abstract class ActivitySelectAudioBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final HonorAppBar appTitleBar;

  @NonNull
  public final CoordinatorLayout clSelectAudioContainer;

  @NonNull
  public final FrameLayout fSelectAudioOperation;

  /**
   * Typed as a plain View, so callers have to cast it or look inside it for anything more
   * specific.
   */
  @NonNull
  public final View includeSceneLoading;

  @NonNull
  public final HwSubTabWidget sbwTabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores the seven views in parameter order; a subclass must pass them in the same order as the
   * fields they fill. _localFieldCount goes straight to ViewDataBinding.
   */
  public ActivitySelectAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, HonorAppBar appTitleBar, CoordinatorLayout clSelectAudioContainer,
      FrameLayout fSelectAudioOperation, View includeSceneLoading, HwSubTabWidget sbwTabLayout,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.appTitleBar = appTitleBar;
    this.clSelectAudioContainer = clSelectAudioContainer;
    this.fSelectAudioOperation = fSelectAudioOperation;
    this.includeSceneLoading = includeSceneLoading;
    this.sbwTabLayout = sbwTabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivitySelectAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the new layout is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySelectAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned view is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectAudioBinding>inflateInternal(inflater, R.layout.activity_select_audio, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivitySelectAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false make the inflated layout come back unattached.
    return ViewDataBinding.<ActivitySelectAudioBinding>inflateInternal(inflater, R.layout.activity_select_audio, null, false, component);
  }

  public static ActivitySelectAudioBinding bind(@NonNull View view) {
    // Binds an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectAudioBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up a binding for the view using the activity_select_audio layout id and casts it to
    // this type.
    return (ActivitySelectAudioBinding)bind(component, view, R.layout.activity_select_audio);
  }
}
