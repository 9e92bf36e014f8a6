/*
 * Binds the left-side product row layout to typed fields. It has the same shape as the bottom item
 * plus a describe text, nine looked-up children in all besides the root. inflate loads the layout
 * and passes its root to bind. bind finds each required child by ID, treats the root as prdLayout
 * and builds the binding, or throws a NullPointerException naming the first ID it could not find.
 * The section binding builds two of these, for its left rows.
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

public final class LayoutCrowdfundingPadLeftProductItemBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final HwImageView ivCrowdfunding1;

  @NonNull
  public final HwProgressBar pbCrowdfunding1;

  /**
   * Holds the same RelativeLayout as rootView, because bind casts the root instead of looking up a
   * child.
   */
  @NonNull
  public final RelativeLayout prdLayout;

  @NonNull
  public final HwTextView tvCrowdfundingCurrent1;

  /**
   * Only this item type carries a describe text. bind checks its ID between the current text and
   * the price text, so its absence is reported before those later IDs are looked up.
   */
  @NonNull
  public final HwTextView tvCrowdfundingDescribe1;

  @NonNull
  public final HwTextView tvCrowdfundingPrice1;

  @NonNull
  public final HwTextView tvCrowdfundingProgress1;

  @NonNull
  public final HwTextView tvCrowdfundingTitle1;

  @NonNull
  public final HwTextView tvCrowdfundingTotal1;

  /**
   * Typed with a different HwTextView class from the other text fields, so the layout has to
   * declare that class for this ID or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final com.hihonor.uikit.hwtextview.widget.HwTextView tvOriginalPrice1;

  /**
   * Stores the given views without checking them, so every non-null guarantee comes from bind or
   * from whoever calls this directly.
   */
  public LayoutCrowdfundingPadLeftProductItemBinding(@NonNull RelativeLayout rootView,
      @NonNull HwImageView ivCrowdfunding1, @NonNull HwProgressBar pbCrowdfunding1,
      @NonNull RelativeLayout prdLayout, @NonNull HwTextView tvCrowdfundingCurrent1,
      @NonNull HwTextView tvCrowdfundingDescribe1, @NonNull HwTextView tvCrowdfundingPrice1,
      @NonNull HwTextView tvCrowdfundingProgress1, @NonNull HwTextView tvCrowdfundingTitle1,
      @NonNull HwTextView tvCrowdfundingTotal1,
      @NonNull com.hihonor.uikit.hwtextview.widget.HwTextView tvOriginalPrice1) {
    this.rootView = rootView;
    this.ivCrowdfunding1 = ivCrowdfunding1;
    this.pbCrowdfunding1 = pbCrowdfunding1;
    this.prdLayout = prdLayout;
    this.tvCrowdfundingCurrent1 = tvCrowdfundingCurrent1;
    this.tvCrowdfundingDescribe1 = tvCrowdfundingDescribe1;
    this.tvCrowdfundingPrice1 = tvCrowdfundingPrice1;
    this.tvCrowdfundingProgress1 = tvCrowdfundingProgress1;
    this.tvCrowdfundingTitle1 = tvCrowdfundingTitle1;
    this.tvCrowdfundingTotal1 = tvCrowdfundingTotal1;
    this.tvOriginalPrice1 = tvOriginalPrice1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCrowdfundingPadLeftProductItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCrowdfundingPadLeftProductItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the item root itself, with layout params
    // built for parent. Attaching is done by addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_crowdfunding_pad_left_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When the section binding calls this, rootView is one of the left rows found by ID there. A
   * failure here surfaces from that outer bind as this method's exception, naming the inner ID.
   */
  @NonNull
  public static LayoutCrowdfundingPadLeftProductItemBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name
    int id;
    // Breaking out skips construction and leaves id at the failing lookup for the error message.
    missingId: {
      id = R.id.iv_crowdfunding_1;
      HwImageView ivCrowdfunding1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCrowdfunding1 == null) {
        break missingId;
      }

      id = R.id.pb_crowdfunding_1;
      HwProgressBar pbCrowdfunding1 = ViewBindings.findChildViewById(rootView, id);
      if (pbCrowdfunding1 == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the row's root is not a RelativeLayout. The
      // cast is reached only after the image and the progress bar are found.
      RelativeLayout prdLayout = (RelativeLayout) rootView;

      id = R.id.tv_crowdfunding_current1;
      HwTextView tvCrowdfundingCurrent1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCrowdfundingCurrent1 == null) {
        break missingId;
      }

      id = R.id.tv_crowdfunding_describe1;
      HwTextView tvCrowdfundingDescribe1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCrowdfundingDescribe1 == null) {
        break missingId;
      }

      id = R.id.tv_crowdfunding_price1;
      HwTextView tvCrowdfundingPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCrowdfundingPrice1 == null) {
        break missingId;
      }

      id = R.id.tv_crowdfunding_progress1;
      HwTextView tvCrowdfundingProgress1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCrowdfundingProgress1 == null) {
        break missingId;
      }

      id = R.id.tv_crowdfunding_title1;
      HwTextView tvCrowdfundingTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCrowdfundingTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_crowdfunding_total1;
      HwTextView tvCrowdfundingTotal1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCrowdfundingTotal1 == null) {
        break missingId;
      }

      id = R.id.tv_original_price1;
      com.hihonor.uikit.hwtextview.widget.HwTextView tvOriginalPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice1 == null) {
        break missingId;
      }

      // prdLayout fills both the rootView and the prdLayout parameters.
      return new LayoutCrowdfundingPadLeftProductItemBinding(prdLayout,
          ivCrowdfunding1, pbCrowdfunding1, prdLayout, tvCrowdfundingCurrent1,
          tvCrowdfundingDescribe1, tvCrowdfundingPrice1, tvCrowdfundingProgress1,
          tvCrowdfundingTitle1, tvCrowdfundingTotal1, tvOriginalPrice1);
    }
    // For example, if the image, the progress bar and the current text are found but
    // tv_crowdfunding_describe1 is not, id is R.id.tv_crowdfunding_describe1 and the message ends
    // with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
