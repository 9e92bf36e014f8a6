/*
 * Binds one product row layout to typed fields; the crowdfunding section uses this type for both
 * its bottom and its right rows. inflate loads the layout and passes its root to bind. bind looks
 * up eight required children by ID, treats the root itself as prdLayout and hands all the views to
 * the constructor. A missing child ends in a NullPointerException that names its ID.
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

public final class LayoutCrowdfundingBottomProductItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final HwImageView ivCrowdfunding2;

  @NonNull
  public final HwProgressBar pbCrowdfunding2;

  /**
   * Holds the same RelativeLayout as rootView, because bind casts the root instead of looking up a
   * child.
   */
  @NonNull
  public final RelativeLayout prdLayout;

  @NonNull
  public final HwTextView tvCrowdfundingCurrent2;

  @NonNull
  public final HwTextView tvCrowdfundingPrice2;

  @NonNull
  public final HwTextView tvCrowdfundingProgress2;

  @NonNull
  public final HwTextView tvCrowdfundingTitle2;

  @NonNull
  public final HwTextView tvCrowdfundingTotal2;

  /**
   * Typed with a different HwTextView class from the other text fields, so the layout has to
   * declare that class for this ID or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final com.hihonor.uikit.hwtextview.widget.HwTextView tvOriginalPrice2;

  /**
   * Stores the given views without checking them; the checks happen in bind.
   */
  public LayoutCrowdfundingBottomProductItemBinding(@NonNull RelativeLayout rootView,
      @NonNull HwImageView ivCrowdfunding2, @NonNull HwProgressBar pbCrowdfunding2,
      @NonNull RelativeLayout prdLayout, @NonNull HwTextView tvCrowdfundingCurrent2,
      @NonNull HwTextView tvCrowdfundingPrice2, @NonNull HwTextView tvCrowdfundingProgress2,
      @NonNull HwTextView tvCrowdfundingTitle2, @NonNull HwTextView tvCrowdfundingTotal2,
      @NonNull com.hihonor.uikit.hwtextview.widget.HwTextView tvOriginalPrice2) {
    this.rootView = rootView;
    this.ivCrowdfunding2 = ivCrowdfunding2;
    this.pbCrowdfunding2 = pbCrowdfunding2;
    this.prdLayout = prdLayout;
    this.tvCrowdfundingCurrent2 = tvCrowdfundingCurrent2;
    this.tvCrowdfundingPrice2 = tvCrowdfundingPrice2;
    this.tvCrowdfundingProgress2 = tvCrowdfundingProgress2;
    this.tvCrowdfundingTitle2 = tvCrowdfundingTitle2;
    this.tvCrowdfundingTotal2 = tvCrowdfundingTotal2;
    this.tvOriginalPrice2 = tvOriginalPrice2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCrowdfundingBottomProductItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCrowdfundingBottomProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the item root itself, with layout params
    // built for parent. Attaching then happens through addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_crowdfunding_bottom_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When the section binding calls this, rootView is an included row it found by ID. This method
   * checks the row's own children in the order below and reports the first one that is absent.
   */
  @NonNull
  public static LayoutCrowdfundingBottomProductItemBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name
    int id;
    // Breaking out skips construction and leaves id at the failing lookup for the error message.
    missingId: {
      id = R.id.iv_crowdfunding_2;
      HwImageView ivCrowdfunding2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCrowdfunding2 == null) {
        break missingId;
      }

      id = R.id.pb_crowdfunding_2;
      HwProgressBar pbCrowdfunding2 = ViewBindings.findChildViewById(rootView, id);
      if (pbCrowdfunding2 == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the row's root is not a RelativeLayout. The
      // cast is reached only after the image and the progress bar are found.
      RelativeLayout prdLayout = (RelativeLayout) rootView;

      id = R.id.tv_crowdfunding_current2;
      HwTextView tvCrowdfundingCurrent2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCrowdfundingCurrent2 == null) {
        break missingId;
      }

      id = R.id.tv_crowdfunding_price2;
      HwTextView tvCrowdfundingPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCrowdfundingPrice2 == null) {
        break missingId;
      }

      id = R.id.tv_crowdfunding_progress2;
      HwTextView tvCrowdfundingProgress2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCrowdfundingProgress2 == null) {
        break missingId;
      }

      id = R.id.tv_crowdfunding_title2;
      HwTextView tvCrowdfundingTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCrowdfundingTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_crowdfunding_total2;
      HwTextView tvCrowdfundingTotal2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCrowdfundingTotal2 == null) {
        break missingId;
      }

      id = R.id.tv_original_price2;
      com.hihonor.uikit.hwtextview.widget.HwTextView tvOriginalPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice2 == null) {
        break missingId;
      }

      // prdLayout fills both the rootView and the prdLayout parameters.
      return new LayoutCrowdfundingBottomProductItemBinding(prdLayout, ivCrowdfunding2,
          pbCrowdfunding2, prdLayout, tvCrowdfundingCurrent2, tvCrowdfundingPrice2, tvCrowdfundingProgress2, tvCrowdfundingTitle2, tvCrowdfundingTotal2, tvOriginalPrice2);
    }
    // For example, if the first seven lookups succeed and tv_original_price2 is absent, id is
    // R.id.tv_original_price2 and the exception message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
