/*
 * Gives field access to the views of fragment_new_home_oversea, a layout counterpart to the one
 * behind FragmentNewHomeBinding. It lacks floatOperation and tabOperation, and its swipeLayout is
 * an HwSwipeRefreshLayout instead of a SmartRefreshLayout. Static bind and inflate methods pass
 * R.layout.fragment_new_home_oversea to the data binding library, which builds the concrete
 * binding and calls this constructor with each located view. Overloads that omit a component use
 * DataBindingUtil.getDefaultComponent() before delegating, so every path ends in
 * ViewDataBinding.bind or inflateInternal.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.RedDotView;
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget;
import com.hihonor.uikit.hwswiperefreshlayout.widget.HwSwipeRefreshLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class FragmentNewHomeOverseaBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout addBackboard;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout appbarOperation;

  @NonNull
  public final FrameLayout appbarOperationContainer;

  @NonNull
  public final HwTextView appbarOperationReserve;

  @NonNull
  public final FrameLayout familySpaceTipsContainer;

  @NonNull
  public final CoordinatorLayout homeContainer;

  @NonNull
  public final RelativeLayout homeEndBetaRl;

  @NonNull
  public final RelativeLayout homeExitPublicBetaBackboard;

  @NonNull
  public final HwImageView homeExitPublicBetaIv;

  @NonNull
  public final HwTextView homeName;

  @NonNull
  public final RelativeLayout ivAdd;

  @NonNull
  public final HwImageView ivAddImg;

  @NonNull
  public final HwImageView ivArrow;

  @NonNull
  public final RelativeLayout ivMsg;

  @NonNull
  public final HwImageView ivSet;

  @NonNull
  public final LinearLayout linearNps;

  @NonNull
  public final RelativeLayout messageCenterBackboard;

  @NonNull
  public final HwImageView messageCenterIcon;

  @NonNull
  public final RedDotView messageCenterRedDot;

  @NonNull
  public final FrameLayout networkStatusContainer;

  @NonNull
  public final FrameLayout noticeCardContainer;

  @NonNull
  public final RelativeLayout rlSet;

  @NonNull
  public final RelativeLayout setBackboard;

  /**
   * Same field name as in FragmentNewHomeBinding but a different type, so refresh listeners or
   * calls written for SmartRefreshLayout do not apply here.
   */
  @NonNull
  public final HwSwipeRefreshLayout swipeLayout;

  @NonNull
  public final HwSubTabWidget tabLayout;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Fills the final fields once, so the binding stays attached to the views of one inflation.
   * There are no floatOperation or tabOperation parameters, so callers built for the other binding
   * cannot pass those views in.
   */
  public FragmentNewHomeOverseaBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout addBackboard, AppBarLayout appBar,
      FrameLayout appbarOperation, FrameLayout appbarOperationContainer,
      HwTextView appbarOperationReserve, FrameLayout familySpaceTipsContainer,
      CoordinatorLayout homeContainer, RelativeLayout homeEndBetaRl,
      RelativeLayout homeExitPublicBetaBackboard, HwImageView homeExitPublicBetaIv,
      HwTextView homeName, RelativeLayout ivAdd, HwImageView ivAddImg, HwImageView ivArrow,
      RelativeLayout ivMsg, HwImageView ivSet, LinearLayout linearNps,
      RelativeLayout messageCenterBackboard, HwImageView messageCenterIcon,
      RedDotView messageCenterRedDot, FrameLayout networkStatusContainer,
      FrameLayout noticeCardContainer, RelativeLayout rlSet, RelativeLayout setBackboard,
      HwSwipeRefreshLayout swipeLayout, HwSubTabWidget tabLayout, ConstraintLayout titleBar,
      ViewPager2 viewPager) {
    // _localFieldCount tells the base class how many observable fields to track for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.addBackboard = addBackboard;
    this.appBar = appBar;
    this.appbarOperation = appbarOperation;
    this.appbarOperationContainer = appbarOperationContainer;
    this.appbarOperationReserve = appbarOperationReserve;
    this.familySpaceTipsContainer = familySpaceTipsContainer;
    this.homeContainer = homeContainer;
    this.homeEndBetaRl = homeEndBetaRl;
    this.homeExitPublicBetaBackboard = homeExitPublicBetaBackboard;
    this.homeExitPublicBetaIv = homeExitPublicBetaIv;
    this.homeName = homeName;
    this.ivAdd = ivAdd;
    this.ivAddImg = ivAddImg;
    this.ivArrow = ivArrow;
    this.ivMsg = ivMsg;
    this.ivSet = ivSet;
    this.linearNps = linearNps;
    this.messageCenterBackboard = messageCenterBackboard;
    this.messageCenterIcon = messageCenterIcon;
    this.messageCenterRedDot = messageCenterRedDot;
    this.networkStatusContainer = networkStatusContainer;
    this.noticeCardContainer = noticeCardContainer;
    this.rlSet = rlSet;
    this.setBackboard = setBackboard;
    this.swipeLayout = swipeLayout;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  /**
   * Binds a view already inflated from fragment_new_home_oversea, with the default component
   * supplied by DataBindingUtil.
   */
  public static FragmentNewHomeOverseaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewHomeOverseaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view came from fragment_new_home_oversea, since the layout id
    // decides which binding class the library produces.
    return (FragmentNewHomeOverseaBinding)bind(component, view, R.layout.fragment_new_home_oversea);
  }

  @NonNull
  public static FragmentNewHomeOverseaBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to inflation with a null parent and attachToRoot false, so the caller must add the
    // returned root view to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNewHomeOverseaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing attachToRoot true adds the new tree to root right away; passing false uses root only
    // to build the top view's LayoutParams.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNewHomeOverseaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the oversea layout and builds its binding in one step; the returned object is the
    // subclass the library maps to this layout id.
    return (FragmentNewHomeOverseaBinding)inflateInternal(inflater, R.layout.fragment_new_home_oversea, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentNewHomeOverseaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent leaves the top view without LayoutParams from its layout_ attributes until it
    // is attached somewhere.
    return (FragmentNewHomeOverseaBinding)inflateInternal(inflater, R.layout.fragment_new_home_oversea, null, false, component);
  }
}
