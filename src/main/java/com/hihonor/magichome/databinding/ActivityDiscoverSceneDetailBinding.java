/*
 * Declares the typed view handles for the scene detail layout and the static factories that
 * inflate or attach that layout. Each public final field holds one view and is assigned once in
 * the constructor, which a concrete subclass calls after locating the views. The inflate overloads
 * without a component argument fill in DataBindingUtil's default component and delegate down to
 * ViewDataBinding.inflateInternal with R.layout.activity_discover_scene_detail. bind does the same
 * for a view tree that already exists.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.base.view.multiSceneLayout.MultiSceneDetailLayout;
import com.hihonor.magichome.widget.CustomCollapsingToolbarLayout;
import com.hihonor.magichome.widget.CustomOverScrollLayout;
import com.hihonor.magichome.widget.RoundedImageView;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityDiscoverSceneDetailBinding extends ViewDataBinding {
  @NonNull
  public final HwColumnFrameLayout HwColumnFrameLayout;

  @NonNull
  public final LinearLayout addSceneArea;

  @NonNull
  public final HwButton addSceneBtn;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final HwImageView back;

  @NonNull
  public final RelativeLayout backBackboard;

  @NonNull
  public final HwImageView backPad;

  @NonNull
  public final FrameLayout blurLayout;

  @NonNull
  public final CustomCollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final RoundedImageView headImageView;

  @NonNull
  public final RelativeLayout imageContainer;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final CustomOverScrollLayout overScrollLayout;

  @NonNull
  public final RelativeLayout padView;

  @NonNull
  public final HwProgressBar progressBar;

  @NonNull
  public final HwProgressBar progressBarContent;

  @NonNull
  public final CoordinatorLayout rootContent;

  @NonNull
  public final MultiSceneDetailLayout rvScene;

  @NonNull
  public final HwImageView shareDiscoverScene;

  @NonNull
  public final RelativeLayout shareDiscoverSceneBackboard;

  @NonNull
  public final HwImageView shareDiscoverScenePad;

  @NonNull
  public final HwTextView subTitle;

  @NonNull
  public final RelativeLayout subtitleLayout;

  @NonNull
  public final RelativeLayout titleView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Held as a plain View, so callers must cast it to use anything beyond View methods.
   */
  @NonNull
  public final View viewstubException;

  /**
   * Parameter order fixes how subclasses pass views. _localFieldCount is passed to ViewDataBinding
   * as the number of observable local fields.
   */
  public ActivityDiscoverSceneDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwColumnFrameLayout hwColumnFrameLayout, LinearLayout addSceneArea, HwButton addSceneBtn,
      AppBarLayout appBar, HwImageView back, RelativeLayout backBackboard, HwImageView backPad,
      FrameLayout blurLayout, CustomCollapsingToolbarLayout collapsingToolbarLayout,
      RoundedImageView headImageView, RelativeLayout imageContainer, NestedScrollView nestedScrollView,
      CustomOverScrollLayout overScrollLayout, RelativeLayout padView, HwProgressBar progressBar,
      HwProgressBar progressBarContent, CoordinatorLayout rootContent, MultiSceneDetailLayout rvScene,
      HwImageView shareDiscoverScene, RelativeLayout shareDiscoverSceneBackboard,
      HwImageView shareDiscoverScenePad, HwTextView subTitle, RelativeLayout subtitleLayout,
      RelativeLayout titleView, Toolbar toolbar, View viewstubException) {
    // The superclass must be initialised before the fields are set. Each assignment copies a
    // reference, so each field points at the view inside the inflated tree.
    super(_bindingComponent, _root, _localFieldCount);
    this.HwColumnFrameLayout = hwColumnFrameLayout;
    this.addSceneArea = addSceneArea;
    this.addSceneBtn = addSceneBtn;
    this.appBar = appBar;
    this.back = back;
    this.backBackboard = backBackboard;
    this.backPad = backPad;
    this.blurLayout = blurLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.headImageView = headImageView;
    this.imageContainer = imageContainer;
    this.nestedScrollView = nestedScrollView;
    this.overScrollLayout = overScrollLayout;
    this.padView = padView;
    this.progressBar = progressBar;
    this.progressBarContent = progressBarContent;
    this.rootContent = rootContent;
    this.rvScene = rvScene;
    this.shareDiscoverScene = shareDiscoverScene;
    this.shareDiscoverSceneBackboard = shareDiscoverSceneBackboard;
    this.shareDiscoverScenePad = shareDiscoverScenePad;
    this.subTitle = subTitle;
    this.subtitleLayout = subtitleLayout;
    this.titleView = titleView;
    this.toolbar = toolbar;
    this.viewstubException = viewstubException;
  }

  @NonNull
  public static ActivityDiscoverSceneDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component, then uses the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDiscoverSceneDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the two-argument overload, which inflates without a parent, so the root comes back
    // detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDiscoverSceneDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null as parent and false for attachToRoot returns a detached root view.
    return ViewDataBinding.<ActivityDiscoverSceneDetailBinding>inflateInternal(inflater, R.layout.activity_discover_scene_detail, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityDiscoverSceneDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated root is added to root. The binding is returned either
    // way.
    return ViewDataBinding.<ActivityDiscoverSceneDetailBinding>inflateInternal(inflater, R.layout.activity_discover_scene_detail, root, attachToRoot, component);
  }

  public static ActivityDiscoverSceneDetailBinding bind(@NonNull View view) {
    // Takes a view already inflated from this layout and gets its binding using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDiscoverSceneDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id is passed with the view, and the cast holds only for a view inflated from
    // R.layout.activity_discover_scene_detail.
    return (ActivityDiscoverSceneDetailBinding)bind(component, view, R.layout.activity_discover_scene_detail);
  }
}
