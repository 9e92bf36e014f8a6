/*
 * Binds the views of the choice_home_search_layout resource to typed final fields, so callers can
 * reach the search bar, history area, hot-recommend list and association-word list without
 * repeated lookups. Either inflate overload builds the view tree and passes it to bind, which
 * looks up sixteen required descendants in a fixed order. A successful bind constructs the holder;
 * the first id that is not found aborts the lookup and raises an exception naming that id. The
 * root must be a LinearLayout, because bind casts it before constructing the holder.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.search.FluidLayoutSearch;
import cn.dorbebex.qinxuan.search.MaxLineFluidLayout;
import cn.dorbebex.qinxuan.widget.HChoiceSearchView;

import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * Immutable holder: every field is assigned once in the constructor and never changes, so a
 * binding always reflects the tree it was created from.
 */
public final class ChoiceHomeSearchLayoutBinding implements ViewBinding {
  /**
   * The layout's top-level view, cast from the view passed to bind; getRoot hands this same object
   * back to callers.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from the id bt_search1 rather than a name matching the field, so a change to that id in
   * the layout must be mirrored in bind.
   */
  @NonNull
  public final HwTextView btSearch;

  @NonNull
  public final FrameLayout flContainer;

  /**
   * The two fluid layouts are different widget types, MaxLineFluidLayout and FluidLayoutSearch,
   * and bind declares each with its own type, so swapping them in the layout fails when the found
   * view is assigned.
   */
  @NonNull
  public final MaxLineFluidLayout fluidLayout;

  @NonNull
  public final FluidLayoutSearch fluidLayoutTwo;

  @NonNull
  public final ImageView ivHistoryDelete;

  @NonNull
  public final RelativeLayout llHistory;

  @NonNull
  public final LinearLayout llHistoryDelete;

  @NonNull
  public final RecyclerView rvAssociationWord;

  @NonNull
  public final RecyclerView rvHotRecommend;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final HChoiceSearchView searchView;

  @NonNull
  public final NestedScrollView searchWordContainer;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvHot;

  @NonNull
  public final TextView tvHotRecommend;

  @NonNull
  public final View vTop;

  /**
   * Stores the views as given without checking them; bind is the path that proves each one exists
   * before calling this.
   */
  public ChoiceHomeSearchLayoutBinding(@NonNull LinearLayout rootView, @NonNull HwTextView btSearch,
      @NonNull FrameLayout flContainer, @NonNull MaxLineFluidLayout fluidLayout,
      @NonNull FluidLayoutSearch fluidLayoutTwo, @NonNull ImageView ivHistoryDelete,
      @NonNull RelativeLayout llHistory, @NonNull LinearLayout llHistoryDelete,
      @NonNull RecyclerView rvAssociationWord, @NonNull RecyclerView rvHotRecommend,
      @NonNull LinearLayout searchBar, @NonNull HChoiceSearchView searchView,
      @NonNull NestedScrollView searchWordContainer, @NonNull TextView tvHistory,
      @NonNull TextView tvHot, @NonNull TextView tvHotRecommend, @NonNull View vTop) {
    this.rootView = rootView;
    this.btSearch = btSearch;
    this.flContainer = flContainer;
    this.fluidLayout = fluidLayout;
    this.fluidLayoutTwo = fluidLayoutTwo;
    this.ivHistoryDelete = ivHistoryDelete;
    this.llHistory = llHistory;
    this.llHistoryDelete = llHistoryDelete;
    this.rvAssociationWord = rvAssociationWord;
    this.rvHotRecommend = rvHotRecommend;
    this.searchBar = searchBar;
    this.searchView = searchView;
    this.searchWordContainer = searchWordContainer;
    this.tvHistory = tvHistory;
    this.tvHot = tvHot;
    this.tvHotRecommend = tvHotRecommend;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceHomeSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the inflater has no container from which to derive
    // layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceHomeSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given; the parent still supplies
    // layout params, and attaching is done below as a separate step.
    View root = inflater.inflate(R.layout.choice_home_search_layout, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceHomeSearchLayoutBinding bind(@NonNull View rootView) {
    // Records the id of the lookup in progress, so after a break it still identifies which view
    // was missing.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss; if both fl_container and v_top were
      // absent, the exception would name fl_container only.
      id = R.id.bt_search1;
      HwTextView btSearch = ViewBindings.findChildViewById(rootView, id);
      if (btSearch == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.fluid_layout;
      MaxLineFluidLayout fluidLayout = ViewBindings.findChildViewById(rootView, id);
      if (fluidLayout == null) {
        break missingId;
      }

      id = R.id.fluid_layout_two;
      FluidLayoutSearch fluidLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (fluidLayoutTwo == null) {
        break missingId;
      }

      id = R.id.iv_history_delete;
      ImageView ivHistoryDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivHistoryDelete == null) {
        break missingId;
      }

      id = R.id.ll_history;
      RelativeLayout llHistory = ViewBindings.findChildViewById(rootView, id);
      if (llHistory == null) {
        break missingId;
      }

      id = R.id.ll_history_delete;
      LinearLayout llHistoryDelete = ViewBindings.findChildViewById(rootView, id);
      if (llHistoryDelete == null) {
        break missingId;
      }

      id = R.id.rv_association_word;
      RecyclerView rvAssociationWord = ViewBindings.findChildViewById(rootView, id);
      if (rvAssociationWord == null) {
        break missingId;
      }

      id = R.id.rv_hot_recommend;
      RecyclerView rvHotRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvHotRecommend == null) {
        break missingId;
      }

      id = R.id.search_bar;
      LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_view;
      HChoiceSearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.search_word_container;
      NestedScrollView searchWordContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchWordContainer == null) {
        break missingId;
      }

      id = R.id.tv_history;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tv_hot;
      TextView tvHot = ViewBindings.findChildViewById(rootView, id);
      if (tvHot == null) {
        break missingId;
      }

      id = R.id.tv_hot_recommend;
      TextView tvHotRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvHotRecommend == null) {
        break missingId;
      }

      id = R.id.v_top;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ChoiceHomeSearchLayoutBinding((LinearLayout) rootView, btSearch, flContainer,
          fluidLayout, fluidLayoutTwo, ivHistoryDelete, llHistory, llHistoryDelete,
          rvAssociationWord, rvHotRecommend, searchBar, searchView, searchWordContainer, tvHistory,
          tvHot, tvHotRecommend, vTop);
    }
    // Turns the numeric id into its full resource name, in the package:type/entry form, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
