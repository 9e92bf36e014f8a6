/*
 * Declares the typed view holder for the subject detail screen: each final field is one view from
 * the activity_subject_detail layout. The concrete subclass hands every field in once through the
 * constructor, and none is reassigned afterwards. The static inflate overloads build a new view
 * tree from that layout, while the bind overloads wrap a tree that already exists. Each overload
 * without a component argument forwards to its sibling that takes one, passing DataBindingUtil's
 * default component.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public abstract class ActivitySubjectDetailBinding extends ViewDataBinding {
  /**
   * The field shares its type's simple name, so the constructor parameter of the same name shadows
   * it and the assignment below needs the this qualifier.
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

  /**
   * The subclass fills this from slot 0 of its bindings array, the layout's root view, so it is
   * the same view the binding reports as its root.
   */
  @NonNull
  public final FrameLayout blurLayout;

  @NonNull
  public final HwTextView headerSubtitle;

  @NonNull
  public final HwTextView headerTitle;

  @NonNull
  public final RoundedImageView headerView;

  @NonNull
  public final ConstraintLayout imageContainer;

  /**
   * Typed only as View, so callers must cast it themselves before using any widget-specific
   * method.
   */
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

  /**
   * One argument per view follows the three base arguments, in the same alphabetical order as the
   * fields; where two neighbouring parameters share a type, passing them swapped would compile and
   * quietly wire the wrong view.
   */
  public ActivitySubjectDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwColumnFrameLayout HwColumnFrameLayout, HwImageView back, HwImageView backInit,
      RelativeLayout backInitBackboard, HwImageView backPad, FrameLayout blurLayout,
      HwTextView headerSubtitle, HwTextView headerTitle, RoundedImageView headerView,
      ConstraintLayout imageContainer, View loadFail, RelativeLayout padView,
      HwProgressBar progressBar, HwOverScrollLayout rootContent, RecyclerView rvBannerDetail,
      NestedScrollView scrollView, HwImageView shareDiscoverScene,
      HwImageView shareDiscoverSceneInit, RelativeLayout shareDiscoverSceneInitBackboard,
      HwImageView shareDiscoverScenePad, RelativeLayout titleView, RelativeLayout titleViewInit,
      HwTextView tvTitle) {
    // The superclass must record the component, root and local field count before any view field
    // is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.HwColumnFrameLayout = HwColumnFrameLayout;
    this.back = back;
    this.backInit = backInit;
    this.backInitBackboard = backInitBackboard;
    this.backPad = backPad;
    this.blurLayout = blurLayout;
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
  public static ActivitySubjectDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySubjectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the tree unattached, and the root view's
    // layout_ attributes have no parent to be resolved against.
    return ViewDataBinding.<ActivitySubjectDetailBinding>inflateInternal(inflater, R.layout.activity_subject_detail, null, false, component);
  }

  /**
   * Use this form when the parent container is known, so the root's layout parameters are built
   * for that parent.
   */
  @NonNull
  public static ActivitySubjectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySubjectDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the tree is added to root, but the returned binding still points
    // at this layout's own views.
    return ViewDataBinding.<ActivitySubjectDetailBinding>inflateInternal(inflater, R.layout.activity_subject_detail, root, attachToRoot, component);
  }

  /**
   * The view must be the root of a tree inflated from activity_subject_detail, because the lookup
   * below is keyed by that layout's resource id.
   */
  public static ActivitySubjectDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySubjectDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id passed selects this binding type; a view from another
    // layout does not yield one.
    return (ActivitySubjectDetailBinding)bind(component, view, R.layout.activity_subject_detail);
  }
}
