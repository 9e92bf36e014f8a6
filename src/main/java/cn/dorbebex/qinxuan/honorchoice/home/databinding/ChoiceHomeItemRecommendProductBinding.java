/*
 * Binds the recommended-product item layout, whose root is an HwCardView, to typed fields. The
 * fields cover the product image and its frame, an add-to-cart icon, a wrapping layout, price and
 * flag texts, the name and detail texts, a colour-choice text and an out-of-stock block. inflate
 * creates the layout detached, attaches it on request and then delegates to bind. bind resolves
 * fifteen ids in a fixed order and builds the binding only when every one resolves. The root is
 * stored twice, as rootView and as contentCard, so the two fields always hold the same object.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.widget.AutoWrapLinearLayout;

import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public final class ChoiceHomeItemRecommendProductBinding implements ViewBinding {
  /**
   * The card at the top of the item; getRoot returns it, and it is the view a list adapter or
   * parent would hold.
   */
  @NonNull
  public final HwCardView rootView;

  @NonNull
  public final HwImageView addToCart;

  /**
   * AutoWrapLinearLayout is a widget from this project's own widget package; beyond its type, this
   * binding only stores the reference.
   */
  @NonNull
  public final AutoWrapLinearLayout autoWrapLayout;

  @NonNull
  public final HwImageView productImage;

  @NonNull
  public final RelativeLayout productImageFrame;

  @NonNull
  public final RelativeLayout content;

  /**
   * Not a separate child: bind casts the root into this field, so it is the same object as
   * rootView, and a change made through either field affects the whole card.
   */
  @NonNull
  public final HwCardView contentCard;

  @NonNull
  public final LinearLayout outOfStockLayout;

  @NonNull
  public final TextView manyColorSelect;

  @NonNull
  public final RelativeLayout priceLayout;

  @NonNull
  public final HwTextView flagHandlePrice;

  @NonNull
  public final TextView flagRise;

  @NonNull
  public final HwTextView outOfStock;

  @NonNull
  public final HwTextView productDetail;

  @NonNull
  public final HwTextView productMktPrice;

  @NonNull
  public final HwTextView productName;

  @NonNull
  public final HwTextView productPrice;

  /**
   * Stores the given views as they are; bind is the only path here that verifies each view exists
   * before calling this constructor.
   */
  public ChoiceHomeItemRecommendProductBinding(@NonNull HwCardView rootView,
      @NonNull HwImageView addToCart, @NonNull AutoWrapLinearLayout autoWrapLayout,
      @NonNull HwImageView productImage, @NonNull RelativeLayout productImageFrame,
      @NonNull RelativeLayout content, @NonNull HwCardView contentCard,
      @NonNull LinearLayout outOfStockLayout, @NonNull TextView manyColorSelect,
      @NonNull RelativeLayout priceLayout, @NonNull HwTextView flagHandlePrice,
      @NonNull TextView flagRise, @NonNull HwTextView outOfStock, @NonNull HwTextView productDetail,
      @NonNull HwTextView productMktPrice, @NonNull HwTextView productName,
      @NonNull HwTextView productPrice) {
    this.rootView = rootView;
    this.addToCart = addToCart;
    this.autoWrapLayout = autoWrapLayout;
    this.productImage = productImage;
    this.productImageFrame = productImageFrame;
    this.content = content;
    this.contentCard = contentCard;
    this.outOfStockLayout = outOfStockLayout;
    this.manyColorSelect = manyColorSelect;
    this.priceLayout = priceLayout;
    this.flagHandlePrice = flagHandlePrice;
    this.flagRise = flagRise;
    this.outOfStock = outOfStock;
    this.productDetail = productDetail;
    this.productMktPrice = productMktPrice;
    this.productName = productName;
    this.productPrice = productPrice;
  }

  @Override
  @NonNull
  public HwCardView getRoot() {
    // Returns the same object that contentCard holds.
    return rootView;
  }

  @NonNull
  public static ChoiceHomeItemRecommendProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root is created without container layout params and
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceHomeItemRecommendProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without letting the inflater attach the root, then adds it explicitly. This way
    // bind always receives the item's own root rather than the parent. Passing attachToParent as
    // true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.choice_home_item_recommend_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceHomeItemRecommendProductBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a null result followed by break leaves the failing id behind
    // for the message. For example, if add_to_cart is found but auto_wrap_linear_layout is not, id
    // is R.id.auto_wrap_linear_layout at the break, and the thirteen later lookups are skipped.
    missingId: {
      id = R.id.add_to_cart;
      HwImageView addToCart = ViewBindings.findChildViewById(rootView, id);
      if (addToCart == null) {
        break missingId;
      }

      id = R.id.auto_wrap_linear_layout;
      // The generic result is cast by the assignment. A view that has this id but belongs to
      // another class therefore throws a ClassCastException instead of taking the missing-id path.
      AutoWrapLinearLayout autoWrapLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoWrapLayout == null) {
        break missingId;
      }

      id = R.id.iv_product_img;
      HwImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.iv_product_img_fl;
      RelativeLayout productImageFrame = ViewBindings.findChildViewById(rootView, id);
      if (productImageFrame == null) {
        break missingId;
      }

      id = R.id.ll_content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // There is no lookup here: the card is the root itself, cast directly. This step cannot take
      // the missing-id path, and id keeps the value from the previous lookup.
      HwCardView contentCard = (HwCardView) rootView;

      id = R.id.ll_out_of_stock;
      LinearLayout outOfStockLayout = ViewBindings.findChildViewById(rootView, id);
      if (outOfStockLayout == null) {
        break missingId;
      }

      id = R.id.many_color_select;
      TextView manyColorSelect = ViewBindings.findChildViewById(rootView, id);
      if (manyColorSelect == null) {
        break missingId;
      }

      id = R.id.price_layout;
      RelativeLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.tv_flag_handle_price;
      HwTextView flagHandlePrice = ViewBindings.findChildViewById(rootView, id);
      if (flagHandlePrice == null) {
        break missingId;
      }

      id = R.id.tv_flag_rise;
      TextView flagRise = ViewBindings.findChildViewById(rootView, id);
      if (flagRise == null) {
        break missingId;
      }

      id = R.id.tv_out_of_stock;
      HwTextView outOfStock = ViewBindings.findChildViewById(rootView, id);
      if (outOfStock == null) {
        break missingId;
      }

      id = R.id.tv_product_detail;
      HwTextView productDetail = ViewBindings.findChildViewById(rootView, id);
      if (productDetail == null) {
        break missingId;
      }

      id = R.id.tv_product_mkt_price;
      HwTextView productMktPrice = ViewBindings.findChildViewById(rootView, id);
      if (productMktPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_name;
      HwTextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.tv_product_price;
      HwTextView productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      // This second cast of the same root succeeds whenever the earlier contentCard cast did.
      return new ChoiceHomeItemRecommendProductBinding((HwCardView) rootView, addToCart,
          autoWrapLayout, productImage, productImageFrame, content, contentCard, outOfStockLayout,
          manyColorSelect, priceLayout, flagHandlePrice, flagRise, outOfStock, productDetail,
          productMktPrice, productName, productPrice);
    }
    // getResourceName turns the int id into its full package:type/entry name so the message is
    // readable. It throws Resources.NotFoundException if the id is unknown to the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
