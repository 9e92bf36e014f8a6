/*
 * Binds the grid product card that has a detail line: inflate builds the tree from
 * R.layout.choice_home_item_grid_product_has_detail, and bind resolves the AutoWrapLinearLayout,
 * the image, the content and price containers, and four HwTextViews beneath the HwCardView root.
 * The root is exposed twice, as rootView and as rootLayout, and both hold the same card object.
 * bind checks the children in a fixed order and throws on the first missing one, so a returned
 * binding always has every field non-null.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.widget.AutoWrapLinearLayout;

import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public final class ChoiceHomeItemGridProductHasDetailBinding implements ViewBinding {
  @NonNull
  public final HwCardView rootView;

  @NonNull
  public final AutoWrapLinearLayout autoWrapLinearLayout;

  @NonNull
  public final HwImageView ivProductImg;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Same object as rootView; bind casts the root instead of looking this view up by ID.
   */
  @NonNull
  public final HwCardView rootLayout;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final HwTextView tvProductDetail;

  @NonNull
  public final HwTextView tvProductMktPrice;

  @NonNull
  public final HwTextView tvProductName;

  @NonNull
  public final HwTextView tvProductPrice;

  /**
   * Stores the references without checks; only bind guarantees that they all came from one
   * inflated card.
   */
  public ChoiceHomeItemGridProductHasDetailBinding(@NonNull HwCardView rootView,
      @NonNull AutoWrapLinearLayout autoWrapLinearLayout, @NonNull HwImageView ivProductImg,
      @NonNull LinearLayout llContent, @NonNull HwCardView rootLayout,
      @NonNull LinearLayout priceLayout, @NonNull HwTextView tvProductDetail,
      @NonNull HwTextView tvProductMktPrice, @NonNull HwTextView tvProductName,
      @NonNull HwTextView tvProductPrice) {
    this.rootView = rootView;
    this.autoWrapLinearLayout = autoWrapLinearLayout;
    this.ivProductImg = ivProductImg;
    this.llContent = llContent;
    this.rootLayout = rootLayout;
    this.priceLayout = priceLayout;
    this.tvProductDetail = tvProductDetail;
    this.tvProductMktPrice = tvProductMktPrice;
    this.tvProductName = tvProductName;
    this.tvProductPrice = tvProductPrice;
  }

  @Override
  @NonNull
  public HwCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceHomeItemGridProductHasDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the card comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceHomeItemGridProductHasDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the card root rather than parent, while parent still supplies the
    // root's layout params; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.choice_home_item_grid_product_has_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceHomeItemGridProductHasDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    // There are eight ID lookups, and id always holds the one currently being checked, so a break
    // reports only the first missing view in this order.
    missingId: {
      id = R.id.auto_wrap_linear_layout;
      AutoWrapLinearLayout autoWrapLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoWrapLinearLayout == null) {
        break missingId;
      }

      id = R.id.iv_product_img;
      HwImageView ivProductImg = ViewBindings.findChildViewById(rootView, id);
      if (ivProductImg == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // Sits between the ll_content and price_layout lookups and has no ID, so it cannot break out
      // of the block; it throws ClassCastException if the root is not an HwCardView, before the
      // remaining IDs are checked.
      HwCardView rootLayout = (HwCardView) rootView;

      id = R.id.price_layout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.tv_product_detail;
      HwTextView tvProductDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvProductDetail == null) {
        break missingId;
      }

      id = R.id.tv_product_mkt_price;
      HwTextView tvProductMktPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductMktPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      HwTextView tvProductName = ViewBindings.findChildViewById(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_product_price;
      HwTextView tvProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvProductPrice == null) {
        break missingId;
      }

      // rootView and rootLayout receive the same card, so a change made through one field is seen
      // through the other.
      return new ChoiceHomeItemGridProductHasDetailBinding((HwCardView) rootView,
          autoWrapLinearLayout, ivProductImg, llContent, rootLayout, priceLayout, tvProductDetail,
          tvProductMktPrice, tvProductName, tvProductPrice);
    }
    // Example: if tv_product_detail is absent while all earlier views exist, the message ends in
    // <package>:id/tv_product_detail, even when later views are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
