/*
 * Holds typed references to the views of the choice_home_activity_category_detail layout, so
 * callers avoid repeated ID lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind finds each required child by ID in a fixed order and stops at the first
 * absent one with a NullPointerException that names it. Only a complete tree yields an instance,
 * so every field is non-null once construction through bind returns, and the final fields are
 * never reassigned.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.widget.HomeBannerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ChoiceHomeActivityCategoryDetailBinding implements ViewBinding {
  /**
   * The root given to bind, cast to LinearLayout, so bind throws ClassCastException if the
   * layout's root element is another type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HomeBannerView BannerView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout rlContainer;

  @NonNull
  public final RecyclerView rvVirtualCate;

  @NonNull
  public final Toolbar tbTitle;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final View vTop;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Holds the stub itself; after ViewStub.inflate the stub is removed from its parent, and this
   * field still points at the detached stub.
   */
  @NonNull
  public final ViewStub vsEmpty;

  @NonNull
  public final ViewStub vsLoad;

  @NonNull
  public final ViewStub vsNetworkError;

  /**
   * Stores the views without checking them; bind is the path that ensures each one is present.
   */
  public ChoiceHomeActivityCategoryDetailBinding(@NonNull LinearLayout rootView,
      @NonNull HomeBannerView BannerView, @NonNull AppBarLayout appBar,
      @NonNull CoordinatorLayout rlContainer, @NonNull RecyclerView rvVirtualCate,
      @NonNull Toolbar tbTitle, @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull View vTop,
      @NonNull ViewPager viewPager, @NonNull ViewStub vsEmpty, @NonNull ViewStub vsLoad,
      @NonNull ViewStub vsNetworkError) {
    this.rootView = rootView;
    this.BannerView = BannerView;
    this.appBar = appBar;
    this.rlContainer = rlContainer;
    this.rvVirtualCate = rvVirtualCate;
    this.tbTitle = tbTitle;
    this.toolbarLayout = toolbarLayout;
    this.vTop = vTop;
    this.viewPager = viewPager;
    this.vsEmpty = vsEmpty;
    this.vsLoad = vsLoad;
    this.vsNetworkError = vsNetworkError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params generated from one, and nothing is attached.
   */
  @NonNull
  public static ChoiceHomeActivityCategoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceHomeActivityCategoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root, while false keeps it
    // detached. The addView below attaches it only on request, and then it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.choice_home_activity_category_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceHomeActivityCategoryDetailBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each lookup stores its ID in id before searching, and the first null result breaks out of
    // this block, skipping the return, so the code below reports exactly that ID. Example: if
    // BannerView and app_bar exist but rl_container does not, id is R.id.rl_container when the
    // block exits, and the remaining eight lookups never run.
    missingId: {
      id = R.id.BannerView;
      HomeBannerView BannerView = ViewBindings.findChildViewById(rootView, id);
      if (BannerView == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.rl_container;
      CoordinatorLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.rv_virtualCate;
      RecyclerView rvVirtualCate = ViewBindings.findChildViewById(rootView, id);
      if (rvVirtualCate == null) {
        break missingId;
      }

      id = R.id.tb_title;
      Toolbar tbTitle = ViewBindings.findChildViewById(rootView, id);
      if (tbTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.v_top;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.vs_empty;
      ViewStub vsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vsEmpty == null) {
        break missingId;
      }

      id = R.id.vs_load;
      ViewStub vsLoad = ViewBindings.findChildViewById(rootView, id);
      if (vsLoad == null) {
        break missingId;
      }

      id = R.id.vs_network_error;
      ViewStub vsNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (vsNetworkError == null) {
        break missingId;
      }

      return new ChoiceHomeActivityCategoryDetailBinding((LinearLayout) rootView, BannerView,
          appBar, rlContainer, rvVirtualCate, tbTitle, toolbarLayout, vTop, viewPager, vsEmpty,
          vsLoad, vsNetworkError);
    }
    // getResourceName turns the numeric ID into its full resource name, in package:id/name form,
    // which becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
