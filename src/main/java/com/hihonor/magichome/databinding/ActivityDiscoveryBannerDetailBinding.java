/*
 * Gives typed access to the views of the activity_discovery_banner_detail layout and supplies
 * static factories that either inflate that layout or attach to a tree already inflated from it.
 * All inflate overloads end in ViewDataBinding.inflateInternal and both bind overloads end in
 * ViewDataBinding.bind, each with the same layout id, so the data binding library picks the
 * concrete subclass that finds the views and passes them to this constructor. Overloads without a
 * component argument supply DataBindingUtil.getDefaultComponent().
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.RoundedImageView;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout;
import com.hihonor.uikit.hwoverscrolllayout.widget.HwOverScrollLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Abstract, so callers see only the view fields; the object that inflate or bind returns is a
 * concrete subclass.
 */
public abstract class ActivityDiscoveryBannerDetailBinding extends ViewDataBinding {
  /**
   * The field name equals its type's simple name: in expressions Java resolves HwColumnFrameLayout
   * to this field, and in type positions to the widget class.
   */
  @NonNull
  public final HwColumnFrameLayout HwColumnFrameLayout;

  @NonNull
  public final HwImageView back;

  @NonNull
  public final HwImageView backInit;

  @NonNull
  public final RelativeLayout backInitBackboard;

  @NonNull
  public final HwImageView backPad;

  @NonNull
  public final HwTextView headerSubtitle;

  @NonNull
  public final HwTextView headerTitle;

  @NonNull
  public final RoundedImageView headerView;

  @NonNull
  public final ConstraintLayout imageContainer;

  @NonNull
  public final View loadFail;

  @NonNull
  public final RelativeLayout padView;

  @NonNull
  public final HwProgressBar progressBar;

  @NonNull
  public final HwOverScrollLayout rootContent;

  @NonNull
  public final RecyclerView rvBannerDetail;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final HwImageView shareDiscoverScene;

  @NonNull
  public final HwImageView shareDiscoverSceneInit;

  @NonNull
  public final RelativeLayout shareDiscoverSceneInitBackboard;

  @NonNull
  public final HwImageView shareDiscoverScenePad;

  @NonNull
  public final RelativeLayout titleView;

  @NonNull
  public final RelativeLayout titleViewInit;

  @NonNull
  public final HwTextView tvTitle;

  public ActivityDiscoveryBannerDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HwColumnFrameLayout columnFrameLayout, HwImageView back,
      HwImageView backInit, RelativeLayout backInitBackboard, HwImageView backPad,
      HwTextView headerSubtitle, HwTextView headerTitle, RoundedImageView headerView,
      ConstraintLayout imageContainer, View loadFail, RelativeLayout padView,
      HwProgressBar progressBar, HwOverScrollLayout rootContent, RecyclerView rvBannerDetail,
      NestedScrollView scrollView, HwImageView shareDiscoverScene, HwImageView shareDiscoverSceneInit,
      RelativeLayout shareDiscoverSceneInitBackboard, HwImageView shareDiscoverScenePad,
      RelativeLayout titleView, RelativeLayout titleViewInit, HwTextView tvTitle) {
    // _localFieldCount sets how many observable slots the base class tracks; the component and
    // root are kept there too.
    super(_bindingComponent, _root, _localFieldCount);
    this.HwColumnFrameLayout = columnFrameLayout;
    this.back = back;
    this.backInit = backInit;
    this.backInitBackboard = backInitBackboard;
    this.backPad = backPad;
    this.headerSubtitle = headerSubtitle;
    this.headerTitle = headerTitle;
    this.headerView = headerView;
    this.imageContainer = imageContainer;
    this.loadFail = loadFail;
    this.padView = padView;
    this.progressBar = progressBar;
    this.rootContent = rootContent;
    this.rvBannerDetail = rvBannerDetail;
    this.scrollView = scrollView;
    this.shareDiscoverScene = shareDiscoverScene;
    this.shareDiscoverSceneInit = shareDiscoverSceneInit;
    this.shareDiscoverSceneInitBackboard = shareDiscoverSceneInitBackboard;
    this.shareDiscoverScenePad = shareDiscoverScenePad;
    this.titleView = titleView;
    this.titleViewInit = titleViewInit;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityDiscoveryBannerDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the (inflater, component) overload, so the layout is inflated with no parent
    // and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDiscoveryBannerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout params for the inflated root and the
    // caller must add the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDiscoveryBannerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_discovery_banner_detail via DataBindingUtil and
    // returns the binding built for that layout id.
    return ViewDataBinding.<ActivityDiscoveryBannerDetailBinding>inflateInternal(inflater, R.layout.activity_discovery_banner_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityDiscoveryBannerDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent and attachToRoot false.
    return ViewDataBinding.<ActivityDiscoveryBannerDetailBinding>inflateInternal(inflater, R.layout.activity_discovery_banner_detail, null, false, component);
  }

  public static ActivityDiscoveryBannerDetailBinding bind(@NonNull View view) {
    // For a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDiscoveryBannerDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view coming from activity_discovery_banner_detail, since the static
    // bind builds the binding for that layout id.
    return (ActivityDiscoveryBannerDetailBinding)bind(component, view, R.layout.activity_discovery_banner_detail);
  }
}
