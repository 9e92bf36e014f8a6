/*
 * Holds typed references to the views of the limited-goods item layout: a product image and three
 * text views under a RelativeLayout root. A caller either inflates the layout through inflate,
 * which ends in bind, or calls bind on a root that is already inflated. bind looks up each child
 * by its id and builds the binding only when all four are found; otherwise it throws, naming the
 * first id that is missing. The fields are final and set once by the constructor, so a binding
 * always refers to the same view objects.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * Instances come from bind, which checks that every child exists before calling the constructor;
 * the constructor itself checks nothing.
 */
public final class ChoiceHomeItemLimitedGoodsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final HwImageView productImage;

  @NonNull
  public final HwTextView limitedPrdTitle;

  @NonNull
  public final HwTextView mktPrice;

  @NonNull
  public final HwTextView price;

  public ChoiceHomeItemLimitedGoodsBinding(@NonNull RelativeLayout rootView,
      @NonNull HwImageView productImage, @NonNull HwTextView limitedPrdTitle,
      @NonNull HwTextView mktPrice, @NonNull HwTextView price) {
    this.rootView = rootView;
    this.productImage = productImage;
    this.limitedPrdTitle = limitedPrdTitle;
    this.mktPrice = mktPrice;
    this.price = price;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceHomeItemLimitedGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a container and is
    // attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceHomeItemLimitedGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, and attaching is done by hand below. A non-null
    // parent is still useful because LayoutInflater uses it to build the root's layout params.
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.choice_home_item_limited_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceHomeItemLimitedGoodsBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so when a lookup returns null and breaks out of the
    // block, id still holds the missing view's id for the message below. For example, if
    // tv_mkt_price is absent, the exception names tv_mkt_price and the tv_price lookup never runs.
    missingId: {
      id = R.id.iv_product_img;
      HwImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.tv_limited_prd_title;
      HwTextView limitedPrdTitle = ViewBindings.findChildViewById(rootView, id);
      if (limitedPrdTitle == null) {
        break missingId;
      }

      id = R.id.tv_mkt_price;
      HwTextView mktPrice = ViewBindings.findChildViewById(rootView, id);
      if (mktPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      HwTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout; any other root type throws a
      // ClassCastException here rather than the missing-view exception.
      return new ChoiceHomeItemLimitedGoodsBinding((RelativeLayout) rootView, productImage,
          limitedPrdTitle, mktPrice, price);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
