/*
 * Base binding for the boutique scene detail layout, exposing twenty-two final view references
 * that the constructor assigns once. They include the collapsing toolbar parts, the title and
 * subtitle texts, the card list, the share and more controls, the save button and the exception
 * view. A subclass such as ActivityBoutiqueSceneDetailBindingImpl finds these views and passes
 * them in parameter order. Every static bind and inflate overload funnels into the library bind
 * call or into inflateInternal with R.layout.activity_boutique_scene_detail, and the overloads
 * without a component supply DataBindingUtil.getDefaultComponent().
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.base.view.scenelayout.SceneDetailLayoutV2;
import com.hihonor.magichome.widget.CustomCollapsingToolbarLayout;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout;
import com.hihonor.uikit.hwoverscrolllayout.widget.HwOverScrollLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityBoutiqueSceneDetailBinding extends ViewDataBinding {
  @NonNull
  public final HwColumnFrameLayout addButtonFrame;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final HwImageView back;

  @NonNull
  public final RelativeLayout backBackboard;

  /**
   * Typed as a plain View, so callers get no subclass-specific methods without a cast.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final CustomCollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final CardView cvMore;

  @NonNull
  public final HwImageView detailThemeImageBackupground;

  @NonNull
  public final RelativeLayout imageBackground;

  @NonNull
  public final RelativeLayout more;

  @NonNull
  public final HwOverScrollLayout overScrollLayout;

  @NonNull
  public final SceneDetailLayoutV2 rlCardList;

  @NonNull
  public final CoordinatorLayout rootContent;

  @NonNull
  public final HwButton saveSceneBtn;

  @NonNull
  public final HwTextView sceneSubtitle;

  @NonNull
  public final HwTextView sceneTitle;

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
   * Held as a plain View; the Impl fills it from slot 1, the first id in its table.
   */
  @NonNull
  public final View viewstubException;

  /**
   * The parameters must keep this order because the Impl passes its cast slots by position.
   * Swapping two of the same type, such as the RelativeLayout ones, would still compile but would
   * wire the wrong views to the fields.
   */
  public ActivityBoutiqueSceneDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HwColumnFrameLayout addButtonFrame, AppBarLayout appBar,
      HwImageView back, RelativeLayout backBackboard, View bgView,
      CustomCollapsingToolbarLayout collapsingToolbarLayout, CardView cvMore,
      HwImageView detailThemeImageBackupground, RelativeLayout imageBackground, RelativeLayout more,
      HwOverScrollLayout overScrollLayout, SceneDetailLayoutV2 rlCardList,
      CoordinatorLayout rootContent, HwButton saveSceneBtn, HwTextView sceneSubtitle,
      HwTextView sceneTitle, RelativeLayout shareScene, HwTextView subTitle,
      RelativeLayout subtitleLayout, RelativeLayout titleView, Toolbar toolbar,
      View viewstubException) {
    // _localFieldCount is forwarded unchanged; the Impl passes 0 because it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.addButtonFrame = addButtonFrame;
    this.appBar = appBar;
    this.back = back;
    this.backBackboard = backBackboard;
    this.bgView = bgView;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.cvMore = cvMore;
    this.detailThemeImageBackupground = detailThemeImageBackupground;
    this.imageBackground = imageBackground;
    this.more = more;
    this.overScrollLayout = overScrollLayout;
    this.rlCardList = rlCardList;
    this.rootContent = rootContent;
    this.saveSceneBtn = saveSceneBtn;
    this.sceneSubtitle = sceneSubtitle;
    this.sceneTitle = sceneTitle;
    this.shareScene = shareScene;
    this.subTitle = subTitle;
    this.subtitleLayout = subtitleLayout;
    this.titleView = titleView;
    this.toolbar = toolbar;
    this.viewstubException = viewstubException;
  }

  /**
   * Uses the default component, and bind(View, Object) does the work.
   */
  public static ActivityBoutiqueSceneDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBoutiqueSceneDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBoutiqueSceneDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library bind call returns a general ViewDataBinding for this layout id, hence the cast.
    return (ActivityBoutiqueSceneDetailBinding)bind(component, view, R.layout.activity_boutique_scene_detail);
  }

  @Deprecated
  @NonNull
  public static ActivityBoutiqueSceneDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters.
    return inflateInternal(inflater, R.layout.activity_boutique_scene_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBoutiqueSceneDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the overload that inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBoutiqueSceneDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view is returned detached, and parent
    // layout parameters are not applied.
    return inflateInternal(inflater, R.layout.activity_boutique_scene_detail, null, false, component);
  }
}
