/*
 * Connects the virtual-category screen layout to typed fields. inflate builds the view tree from
 * R.layout.choice_home_fegment_virtual_category, and bind looks up each required child by ID and
 * passes them all to the constructor. Both inflate overloads end in bind, so a layout that lacks
 * any listed ID fails the same way whether the tree was inflated here or handed in. The resulting
 * object only holds view references and keeps no other state.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ChoiceHomeFegmentVirtualCategoryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout container;

  @NonNull
  public final ImageView ivBackTop;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RecyclerView rvProduct;

  /**
   * Holds the nested binding built by ChoiceHomeSortTypeViewBinding.bind for the view found under
   * R.id.sort_type_view, not the raw view itself.
   */
  @NonNull
  public final ChoiceHomeSortTypeViewBinding sortTypeView;

  /**
   * The three ViewStub fields keep pointing at the stub objects; once a stub is inflated it leaves
   * the hierarchy, so the inflated content has to be taken from the result of its inflate() call.
   */
  @NonNull
  public final ViewStub vsEmpty;

  @NonNull
  public final ViewStub vsLoad;

  @NonNull
  public final ViewStub vsNetworkError;

  /**
   * Only stores references and checks nothing, so building an instance directly skips the ID
   * checks that bind performs.
   */
  public ChoiceHomeFegmentVirtualCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout container, @NonNull ImageView ivBackTop,
      @NonNull RelativeLayout rlContainer, @NonNull RecyclerView rvProduct,
      @NonNull ChoiceHomeSortTypeViewBinding sortTypeView, @NonNull ViewStub vsEmpty,
      @NonNull ViewStub vsLoad, @NonNull ViewStub vsNetworkError) {
    this.rootView = rootView;
    this.container = container;
    this.ivBackTop = ivBackTop;
    this.rlContainer = rlContainer;
    this.rvProduct = rvProduct;
    this.sortTypeView = sortTypeView;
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
  public static ChoiceHomeFegmentVirtualCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the tree comes back detached, and the layout params declared on its root are
    // not applied until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceHomeFegmentVirtualCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, while
    // parent is still used to build the root's layout params; attaching is then done by hand
    // below, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.choice_home_fegment_virtual_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceHomeFegmentVirtualCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    // Each lookup first stores its ID in id, so a break leaves id naming the first missing view
    // and later IDs are never checked; the order here only decides which missing view gets
    // reported.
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

      id = R.id.sort_type_view;
      View sortTypeView = ViewBindings.findChildViewById(rootView, id);
      if (sortTypeView == null) {
        break missingId;
      }
      // Built only after the sort view is known to exist, and before any of the stubs are looked
      // up.
      ChoiceHomeSortTypeViewBinding binding_sortTypeView = ChoiceHomeSortTypeViewBinding.bind(sortTypeView);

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

      // The cast to LinearLayout runs only after every lookup has succeeded, and throws
      // ClassCastException if the root passed in is another type.
      return new ChoiceHomeFegmentVirtualCategoryBinding((LinearLayout) rootView, container,
          ivBackTop, rlContainer, rvProduct, binding_sortTypeView, vsEmpty, vsLoad, vsNetworkError);
    }
    // Example: if no view carries R.id.vs_load, the message reads "Missing required view with ID:
    // " followed by a name of the form <package>:id/vs_load.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
