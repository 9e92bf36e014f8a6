/*
 * Exposes typed, non-null references to the views of the activity_scene_detail layout, and the
 * static factories that produce a binding for it. The layout includes a collapsing app bar with
 * its toolbar, scroll and over-scroll containers around a multi-scene detail view, and add, edit
 * and save buttons. A concrete subclass finds each view and hands it to the constructor, which
 * stores it once in a public final field. inflate creates the tree from the layout, while bind
 * wraps one already inflated; the overloads without a component use DataBindingUtil's default.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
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
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivitySceneDetailBinding extends ViewDataBinding {

  /**
   * Named the same as its type. Where a simple name could mean either, Java reads it as this
   * field, so code in this class that needs the type's static members must use the fully qualified
   * name. The constructor parameter is called columnRelativeLayout to keep the two apart.
   */
  @NonNull
  public final HwColumnRelativeLayout HwColumnRelativeLayout;

  @NonNull
  public final HwColumnLinearLayout addSceneArea;

  @NonNull
  public final HwColumnLinearLayout addSceneAreaLayout;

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
  public final HwColumnFrameLayout bottomBtnContainer;

  @NonNull
  public final CustomCollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final CardView cvMore;

  @NonNull
  public final RoundedImageView detailThemeImageBackupground;

  @NonNull
  public final HwButton editSceneBtn;

  @NonNull
  public final RelativeLayout imageBackground;

  @NonNull
  public final RelativeLayout more;

  @NonNull
  public final RelativeLayout morePad;

  @NonNull
  public final CustomOverScrollLayout overScrollLayout;

  @NonNull
  public final RelativeLayout padView;

  @NonNull
  public final HwProgressBar progressBar;

  @NonNull
  public final CoordinatorLayout rootContent;

  @NonNull
  public final MultiSceneDetailLayout rvSceneDetail;

  @NonNull
  public final HwButton saveSceneBtn;

  @NonNull
  public final NestedScrollView scrollViewTop;

  @NonNull
  public final HwImageView shareDiscoverScenePad;

  @NonNull
  public final RelativeLayout shareScene;

  @NonNull
  public final HwTextView subTitle;

  @NonNull
  public final RelativeLayout subtitleLayout;

  @NonNull
  public final RelativeLayout titleView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Declared as plain View, so only View methods are reachable on it without a cast.
   */
  @NonNull
  public final View viewstubException;

  /**
   * Parameters must arrive in exactly this order, since the subclass passes located views
   * positionally. Each is stored without any check, and the two-row HwColumnRelativeLayout naming
   * clash is why the first parameter has a different name from its field.
   */
  public ActivitySceneDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwColumnRelativeLayout columnRelativeLayout, HwColumnLinearLayout addSceneArea,
      HwColumnLinearLayout addSceneAreaLayout, HwButton addSceneBtn, AppBarLayout appBar,
      HwImageView back, RelativeLayout backBackboard, HwImageView backPad,
      HwColumnFrameLayout bottomBtnContainer, CustomCollapsingToolbarLayout collapsingToolbarLayout,
      CardView cvMore, RoundedImageView detailThemeImageBackupground, HwButton editSceneBtn,
      RelativeLayout imageBackground, RelativeLayout more, RelativeLayout morePad,
      CustomOverScrollLayout overScrollLayout, RelativeLayout padView, HwProgressBar progressBar,
      CoordinatorLayout rootContent, MultiSceneDetailLayout rvSceneDetail, HwButton saveSceneBtn,
      NestedScrollView scrollViewTop, HwImageView shareDiscoverScenePad, RelativeLayout shareScene,
      HwTextView subTitle, RelativeLayout subtitleLayout, RelativeLayout titleView, Toolbar toolbar,
      View viewstubException) {
    super(_bindingComponent, _root, _localFieldCount);
    this.HwColumnRelativeLayout = columnRelativeLayout;
    this.addSceneArea = addSceneArea;
    this.addSceneAreaLayout = addSceneAreaLayout;
    this.addSceneBtn = addSceneBtn;
    this.appBar = appBar;
    this.back = back;
    this.backBackboard = backBackboard;
    this.backPad = backPad;
    this.bottomBtnContainer = bottomBtnContainer;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.cvMore = cvMore;
    this.detailThemeImageBackupground = detailThemeImageBackupground;
    this.editSceneBtn = editSceneBtn;
    this.imageBackground = imageBackground;
    this.more = more;
    this.morePad = morePad;
    this.overScrollLayout = overScrollLayout;
    this.padView = padView;
    this.progressBar = progressBar;
    this.rootContent = rootContent;
    this.rvSceneDetail = rvSceneDetail;
    this.saveSceneBtn = saveSceneBtn;
    this.scrollViewTop = scrollViewTop;
    this.shareDiscoverScenePad = shareDiscoverScenePad;
    this.shareScene = shareScene;
    this.subTitle = subTitle;
    this.subtitleLayout = subtitleLayout;
    this.titleView = titleView;
    this.toolbar = toolbar;
    this.viewstubException = viewstubException;
  }

  /**
   * Entry point for inflating with a parent: it fills in DataBindingUtil's default component and
   * delegates to the four-argument overload.
   */
  @NonNull
  public static ActivitySceneDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySceneDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_scene_detail under the given parent, and attachToRoot decides
    // whether the new tree is added to root right away.
    return ViewDataBinding.<ActivitySceneDetailBinding>inflateInternal(inflater, R.layout.activity_scene_detail, root, attachToRoot, component);
  }

  /**
   * Same as the parent-taking overload with no parent, using the default component.
   */
  @NonNull
  public static ActivitySceneDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySceneDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the returned tree is detached, and its layout parameters are
    // not resolved against a parent until the caller adds it.
    return ViewDataBinding.<ActivitySceneDetailBinding>inflateInternal(inflater, R.layout.activity_scene_detail, null, false, component);
  }

  /**
   * Wraps a view tree that is already inflated, using the default component.
   */
  public static ActivitySceneDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySceneDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view coming from activity_scene_detail, whose layout id selects this
    // binding type.
    return (ActivitySceneDetailBinding)bind(component, view, R.layout.activity_scene_detail);
  }
}
