/*
 * Wraps the views of one crowdfunding product item layout so callers can reach its image, progress
 * bar and text fields without repeated lookups. Callers either inflate the layout through one of
 * the two inflate overloads, which both end in bind, or call bind on a view that is already
 * inflated. bind looks up each required child by id in a fixed order and throws on the first id it
 * cannot find; otherwise it hands every view to the constructor, which only stores them. The root
 * and container fields end up holding the same RelativeLayout instance.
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

import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class LayoutCrowdfundingTopProductItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final HwImageView productImage;

  @NonNull
  public final HwProgressBar progressBar;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final HwTextView currentText;

  @NonNull
  public final HwTextView describeText;

  @NonNull
  public final HwTextView priceText;

  @NonNull
  public final HwTextView progressText;

  @NonNull
  public final HwTextView titleText;

  @NonNull
  public final HwTextView totalText;

  /**
   * Uses the HwTextView class from the hwtextview package, not the phone variant imported for the
   * other text fields, so the view with the tv_original_price1 id must be of that class or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final com.hihonor.uikit.hwtextview.widget.HwTextView originalPriceText;

  public LayoutCrowdfundingTopProductItemBinding(@NonNull RelativeLayout rootArg,
      @NonNull HwImageView productImageArg,
      @NonNull HwProgressBar progressBarArg,
      @NonNull RelativeLayout containerArg,
      @NonNull HwTextView currentTextArg,
      @NonNull HwTextView describeTextArg,
      @NonNull HwTextView priceTextArg,
      @NonNull HwTextView progressTextArg,
      @NonNull HwTextView titleTextArg,
      @NonNull HwTextView totalTextArg,
      @NonNull com.hihonor.uikit.hwtextview.widget.HwTextView originalPriceTextArg) {
    root = rootArg;
    productImage = productImageArg;
    progressBar = progressBarArg;
    container = containerArg;
    currentText = currentTextArg;
    describeText = describeTextArg;
    priceText = priceTextArg;
    progressText = progressTextArg;
    titleText = titleTextArg;
    totalText = totalTextArg;
    originalPriceText = originalPriceTextArg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutCrowdfundingTopProductItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the layout params declared on the XML root are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCrowdfundingTopProductItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the
    // parent's type while still returning the inflated root rather than the parent, which is what
    // bind needs.
    View root = inflater.inflate(
        R.layout.layout_crowdfunding_top_product_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCrowdfundingTopProductItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_crowdfunding_1;
      HwImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.pb_crowdfunding_1;
      HwProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast directly; a layout whose root is not a RelativeLayout fails here with
      // ClassCastException before the remaining lookups run.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tv_crowdfunding_current1;
      HwTextView currentText = ViewBindings.findChildViewById(rootView, id);
      if (currentText == null) {
        break missingId;
      }

      id = R.id.tv_crowdfunding_describe1;
      HwTextView describeText = ViewBindings.findChildViewById(rootView, id);
      if (describeText == null) {
        break missingId;
      }

      id = R.id.tv_crowdfunding_price1;
      HwTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.tv_crowdfunding_progress1;
      HwTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.tv_crowdfunding_title1;
      HwTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_crowdfunding_total1;
      HwTextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.tv_original_price1;
      com.hihonor.uikit.hwtextview.widget.HwTextView originalPriceText =
          ViewBindings.findChildViewById(rootView, id);
      if (originalPriceText == null) {
        break missingId;
      }

      // Reached only when all nine child lookups succeeded; rootView is passed both as root and as
      // container.
      return new LayoutCrowdfundingTopProductItemBinding((RelativeLayout) rootView, productImage,
          progressBar, container, currentText, describeText, priceText, progressText, titleText,
          totalText, originalPriceText);
    }
    // getResourceName yields the full package:type/entry form, so a missing total view gives a
    // message ending in ":id/tv_crowdfunding_total1"; lookups after the first missing view never
    // run, so only one absent id is reported per call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
