/*
 * Binds the choice_home_sort_type_view resource, a row of sort options: default, new, remark, and
 * price with an icon inside its own container. bind resolves seven required descendants in a fixed
 * order and throws naming the first one not found. The root is cast to LinearLayout once every
 * lookup has passed, and inflate only creates the tree before delegating to bind.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;

public final class ChoiceHomeSortTypeViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The image inside the price sort entry, held apart from tvSortPrice so the two can be updated
   * independently.
   */
  @NonNull
  public final ImageView ivSortPrice;

  @NonNull
  public final LinearLayout llSortPrice;

  /**
   * Found by its topview id below the root, so it is a separate LinearLayout from rootView.
   */
  @NonNull
  public final LinearLayout topview;

  @NonNull
  public final TextView tvSortDefault;

  @NonNull
  public final TextView tvSortNew;

  @NonNull
  public final TextView tvSortPrice;

  @NonNull
  public final TextView tvSortRemark;

  /**
   * Assigns each view as passed without validation; bind performs the existence checks.
   */
  public ChoiceHomeSortTypeViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSortPrice, @NonNull LinearLayout llSortPrice,
      @NonNull LinearLayout topview, @NonNull TextView tvSortDefault, @NonNull TextView tvSortNew,
      @NonNull TextView tvSortPrice, @NonNull TextView tvSortRemark) {
    this.rootView = rootView;
    this.ivSortPrice = ivSortPrice;
    this.llSortPrice = llSortPrice;
    this.topview = topview;
    this.tvSortDefault = tvSortDefault;
    this.tvSortNew = tvSortNew;
    this.tvSortPrice = tvSortPrice;
    this.tvSortRemark = tvSortRemark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceHomeSortTypeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceHomeSortTypeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false here so that the optional attach below is the only place the view joins
    // the parent.
    View root = inflater.inflate(R.layout.choice_home_sort_type_view, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceHomeSortTypeViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which id the error names: if iv_sort_price and tv_sort_new were both
      // missing, only iv_sort_price would be reported.
      id = R.id.iv_sort_price;
      ImageView ivSortPrice = ViewBindings.findChildViewById(rootView, id);
      if (ivSortPrice == null) {
        break missingId;
      }

      id = R.id.ll_sort_price;
      LinearLayout llSortPrice = ViewBindings.findChildViewById(rootView, id);
      if (llSortPrice == null) {
        break missingId;
      }

      id = R.id.topview;
      LinearLayout topview = ViewBindings.findChildViewById(rootView, id);
      if (topview == null) {
        break missingId;
      }

      id = R.id.tv_sort_default;
      TextView tvSortDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvSortDefault == null) {
        break missingId;
      }

      id = R.id.tv_sort_new;
      TextView tvSortNew = ViewBindings.findChildViewById(rootView, id);
      if (tvSortNew == null) {
        break missingId;
      }

      id = R.id.tv_sort_price;
      TextView tvSortPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSortPrice == null) {
        break missingId;
      }

      id = R.id.tv_sort_remark;
      TextView tvSortRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvSortRemark == null) {
        break missingId;
      }

      // Constructed only after all seven views are found; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ChoiceHomeSortTypeViewBinding((LinearLayout) rootView, ivSortPrice, llSortPrice,
          topview, tvSortDefault, tvSortNew, tvSortPrice, tvSortRemark);
    }
    // id holds the failed lookup, which is resolved to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
