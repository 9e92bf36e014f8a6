/*
 * Holds non-null, typed references to the views of the fragment_new_home layout, so callers reach
 * them as fields instead of looking them up by id. An instance comes only from the static bind or
 * inflate methods. These hand R.layout.fragment_new_home to the data binding library, which picks
 * the concrete subclass, and that subclass's constructor feeds each view into this class's
 * constructor. Each overload without a component argument fills one in from
 * DataBindingUtil.getDefaultComponent() and delegates onward. Every path therefore ends in either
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
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FragmentNewHomeBinding extends ViewDataBinding {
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

  /**
   * Present in this binding but absent from FragmentNewHomeOverseaBinding, which also has no
   * tabOperation.
   */
  @NonNull
  public final FrameLayout floatOperation;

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
   * Declared as SmartRefreshLayout here, while the oversea binding uses the same field name with
   * HwSwipeRefreshLayout, so code typed against one binding cannot read this field from the other.
   */
  @NonNull
  public final SmartRefreshLayout swipeLayout;

  @NonNull
  public final HwSubTabWidget tabLayout;

  @NonNull
  public final FrameLayout tabOperation;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Each view is assigned exactly once into a final field, so a binding object stays tied to the
   * views of the one inflation it was built from.
   */
  public FragmentNewHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout addBackboard, AppBarLayout appBar, FrameLayout appbarOperation,
      FrameLayout appbarOperationContainer, HwTextView appbarOperationReserve,
      FrameLayout familySpaceTipsContainer, FrameLayout floatOperation,
      CoordinatorLayout homeContainer, RelativeLayout homeEndBetaRl,
      RelativeLayout homeExitPublicBetaBackboard, HwImageView homeExitPublicBetaIv,
      HwTextView homeName, RelativeLayout ivAdd, HwImageView ivAddImg, HwImageView ivArrow,
      RelativeLayout ivMsg, HwImageView ivSet, LinearLayout linearNps,
      RelativeLayout messageCenterBackboard, HwImageView messageCenterIcon,
      RedDotView messageCenterRedDot, FrameLayout networkStatusContainer,
      FrameLayout noticeCardContainer, RelativeLayout rlSet, RelativeLayout setBackboard,
      SmartRefreshLayout swipeLayout, HwSubTabWidget tabLayout, FrameLayout tabOperation,
      ConstraintLayout titleBar, ViewPager2 viewPager) {
    // The base class keeps _root as the binding's root view and sizes its observer tracking from
    // _localFieldCount; the subclass shown passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.addBackboard = addBackboard;
    this.appBar = appBar;
    this.appbarOperation = appbarOperation;
    this.appbarOperationContainer = appbarOperationContainer;
    this.appbarOperationReserve = appbarOperationReserve;
    this.familySpaceTipsContainer = familySpaceTipsContainer;
    this.floatOperation = floatOperation;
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
    this.tabOperation = tabOperation;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  /**
   * Wraps a view already inflated from fragment_new_home, using the default component; nothing new
   * is inflated.
   */
  public static FragmentNewHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNewHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the library returns a binding for fragment_new_home, so the view passed in
    // must come from that layout.
    return (FragmentNewHomeBinding)bind(component, view, R.layout.fragment_new_home);
  }

  @NonNull
  public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which inflates with a null parent and attachToRoot
    // false, so the returned root is not added to any ViewGroup.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // the layout parameters for the top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_new_home and builds the binding from the result;
    // the cast relies on that layout id mapping to this binding type.
    return (FragmentNewHomeBinding)inflateInternal(inflater, R.layout.fragment_new_home, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the top view's layout_ attributes are not turned into LayoutParams until
    // the caller adds the view to a parent.
    return (FragmentNewHomeBinding)inflateInternal(inflater, R.layout.fragment_new_home, null, false, component);
  }
}
