/*
 * Maps the choice_home_activity_virtual_category layout onto ten final fields: the LinearLayout
 * root plus nine required children, among them a SmartRefreshLayout, a product RecyclerView, a
 * toolbar and three ViewStubs. bind checks the children in declaration order and throws a
 * NullPointerException naming the first one not found, so an instance exists only when the whole
 * set is present. The inflate overloads add nothing beyond creating the tree, optionally attaching
 * it, and calling bind.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ChoiceHomeActivityVirtualCategoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout container;

  @NonNull
  public final ImageView ivBackTop;

  /**
   * A RelativeLayout here, whereas the category-detail binding types its rl_container as
   * CoordinatorLayout; each binding follows its own layout file.
   */
  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RecyclerView rvProduct;

  @NonNull
  public final Toolbar tbTitle;

  @NonNull
  public final View vTop;

  /**
   * Holds the stub itself; after ViewStub.inflate the stub leaves its parent, and this reference
   * then points at a detached view.
   */
  @NonNull
  public final ViewStub vsEmpty;

  @NonNull
  public final ViewStub vsLoad;

  @NonNull
  public final ViewStub vsNetworkError;

  /**
   * Stores views unchecked, so callers other than bind must supply the matching non-null views
   * themselves.
   */
  public ChoiceHomeActivityVirtualCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout container, @NonNull ImageView ivBackTop,
      @NonNull RelativeLayout rlContainer, @NonNull RecyclerView rvProduct,
      @NonNull Toolbar tbTitle, @NonNull View vTop, @NonNull ViewStub vsEmpty,
      @NonNull ViewStub vsLoad, @NonNull ViewStub vsNetworkError) {
    this.rootView = rootView;
    this.container = container;
    this.ivBackTop = ivBackTop;
    this.rlContainer = rlContainer;
    this.rvProduct = rvProduct;
    this.tbTitle = tbTitle;
    this.vTop = vTop;
    this.vsEmpty = vsEmpty;
    this.vsLoad = vsLoad;
    this.vsNetworkError = vsNetworkError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceHomeActivityVirtualCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceHomeActivityVirtualCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the addView call below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.choice_home_activity_virtual_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceHomeActivityVirtualCategoryBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // The first failed lookup exits here with id still set to that view's ID. For example, a
    // layout lacking only iv_back_top exits after the second lookup with id equal to
    // R.id.iv_back_top, and the remaining seven lookups are skipped.
    missingId: {
      id = R.id.container;
      SmartRefreshLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_back_top;
      ImageView ivBackTop = ViewBindings.findChildViewById(rootView, id);
      if (ivBackTop == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.rv_product;
      RecyclerView rvProduct = ViewBindings.findChildViewById(rootView, id);
      if (rvProduct == null) {
        break missingId;
      }

      id = R.id.tb_title;
      Toolbar tbTitle = ViewBindings.findChildViewById(rootView, id);
      if (tbTitle == null) {
        break missingId;
      }

      id = R.id.v_top;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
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

      return new ChoiceHomeActivityVirtualCategoryBinding((LinearLayout) rootView, container,
          ivBackTop, rlContainer, rvProduct, tbTitle, vTop, vsEmpty, vsLoad, vsNetworkError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
