/*
 * Declares the typed view holder for the template scene detail screen: each final field is one
 * view from the activity_template_scene_detail layout, set once by the concrete subclass through
 * the constructor. The static inflate overloads create a fresh tree from that layout, and the bind
 * overloads wrap a tree that already exists. Each overload without a component argument forwards
 * to its sibling with the default component from DataBindingUtil. Unlike the subject detail
 * holder, this one exposes no field for the root FrameLayout.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.ui.template.TemplateSceneDetailLayout;
import com.hihonor.magichome.widget.RoundedImageView;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout;
import com.hihonor.uikit.hwoverscrolllayout.widget.HwOverScrollLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityTemplateSceneDetailBinding extends ViewDataBinding {
  /**
   * The field shares its type's simple name, so the same-named constructor parameter shadows it
   * and the assignment below needs the this qualifier.
   */
  @NonNull
  public final HwColumnFrameLayout HwColumnFrameLayout;

  @NonNull
  public final HwButton addSceneBtn;

  @NonNull
  public final HwImageView back;

  @NonNull
  public final HwImageView backInit;

  @NonNull
  public final LinearLayout headTitleLayout;

  @NonNull
  public final HwTextView headerSubtitle;

  @NonNull
  public final HwTextView headerTitle;

  @NonNull
  public final RoundedImageView headerView;

  @NonNull
  public final ConstraintLayout imageContainer;

  /**
   * Typed only as View, like unSupported and viewstubException below, so callers cast before using
   * anything widget-specific.
   */
  @NonNull
  public final View loadFail;

  @NonNull
  public final RelativeLayout more;

  @NonNull
  public final RelativeLayout moreInit;

  @NonNull
  public final HwProgressBar progressBar;

  @NonNull
  public final HwProgressBar progressBarContent;

  @NonNull
  public final HwOverScrollLayout rootContent;

  /**
   * Named like a list, but typed as the custom TemplateSceneDetailLayout, and callers get that
   * type directly.
   */
  @NonNull
  public final TemplateSceneDetailLayout rvBannerDetail;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final HwImageView shareDiscoverScene;

  @NonNull
  public final HwImageView shareDiscoverSceneInit;

  @NonNull
  public final RelativeLayout titleView;

  @NonNull
  public final RelativeLayout titleViewInit;

  @NonNull
  public final HwTextView tvTitle;

  @NonNull
  public final View unSupported;

  @NonNull
  public final View viewstubException;

  /**
   * View arguments follow the three base arguments in the same alphabetical order as the fields;
   * neighbours of equal type, such as progressBar and progressBarContent or the two trailing
   * Views, would compile if swapped and silently bind the wrong view.
   */
  public ActivityTemplateSceneDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HwColumnFrameLayout HwColumnFrameLayout, HwButton addSceneBtn,
      HwImageView back, HwImageView backInit, LinearLayout headTitleLayout,
      HwTextView headerSubtitle, HwTextView headerTitle, RoundedImageView headerView,
      ConstraintLayout imageContainer, View loadFail, RelativeLayout more,
      RelativeLayout moreInit, HwProgressBar progressBar, HwProgressBar progressBarContent,
      HwOverScrollLayout rootContent, TemplateSceneDetailLayout rvBannerDetail,
      NestedScrollView scrollView, HwImageView shareDiscoverScene,
      HwImageView shareDiscoverSceneInit, RelativeLayout titleView, RelativeLayout titleViewInit,
      HwTextView tvTitle, View unSupported, View viewstubException) {
    // The superclass must record the component, root and local field count before the view fields
    // are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.HwColumnFrameLayout = HwColumnFrameLayout;
    this.addSceneBtn = addSceneBtn;
    this.back = back;
    this.backInit = backInit;
    this.headTitleLayout = headTitleLayout;
    this.headerSubtitle = headerSubtitle;
    this.headerTitle = headerTitle;
    this.headerView = headerView;
    this.imageContainer = imageContainer;
    this.loadFail = loadFail;
    this.more = more;
    this.moreInit = moreInit;
    this.progressBar = progressBar;
    this.progressBarContent = progressBarContent;
    this.rootContent = rootContent;
    this.rvBannerDetail = rvBannerDetail;
    this.scrollView = scrollView;
    this.shareDiscoverScene = shareDiscoverScene;
    this.shareDiscoverSceneInit = shareDiscoverSceneInit;
    this.titleView = titleView;
    this.titleViewInit = titleViewInit;
    this.tvTitle = tvTitle;
    this.unSupported = unSupported;
    this.viewstubException = viewstubException;
  }

  @NonNull
  public static ActivityTemplateSceneDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTemplateSceneDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the tree unattached, so the root view's
    // layout_ attributes are not resolved against any container.
    return ViewDataBinding.<ActivityTemplateSceneDetailBinding>inflateInternal(inflater, R.layout.activity_template_scene_detail, null, false, component);
  }

  @NonNull
  public static ActivityTemplateSceneDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Prefer this form when the parent is known, so the root gets layout parameters suited to that
    // parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTemplateSceneDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root, yet the returned binding still refers to
    // this layout's own views.
    return ViewDataBinding.<ActivityTemplateSceneDetailBinding>inflateInternal(inflater, R.layout.activity_template_scene_detail, root, attachToRoot, component);
  }

  /**
   * The view must be the root of a tree inflated from activity_template_scene_detail, since the
   * lookup is keyed by that layout id.
   */
  public static ActivityTemplateSceneDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTemplateSceneDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only because that layout id selects this binding type.
    return (ActivityTemplateSceneDetailBinding)bind(component, view, R.layout.activity_template_scene_detail);
  }
}
