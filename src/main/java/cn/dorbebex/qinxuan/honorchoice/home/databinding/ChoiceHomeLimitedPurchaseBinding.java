/*
 * Wraps the choice_home_limited_purchase layout as typed final fields: a LinearLayout root holding
 * a dots page indicator, a RelativeLayout content area, a PurchaseCountdownView, two HwTextViews
 * and a NoScrollViewPager. Callers either inflate the layout through one of the two inflate
 * overloads or hand an existing root to bind, and both paths end in bind. bind looks up each child
 * by id in a fixed order and builds the instance only when all six are found. The fields are
 * final, so a binding stays tied to the view tree it was created from.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;
import cn.dorbebex.qinxuan.honorchoice.home.recommend.ui.PurchaseCountdownView;
import cn.dorbebex.qinxuan.widget.NoScrollViewPager;

import com.hihonor.uikit.phone.hwdotspageindicator.widget.HwDotsPageIndicator;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class ChoiceHomeLimitedPurchaseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from the id dots_limited_products, whose words run in the reverse order of the field
   * name.
   */
  @NonNull
  public final HwDotsPageIndicator limitedProductsDots;

  @NonNull
  public final RelativeLayout limitedContent;

  @NonNull
  public final PurchaseCountdownView limitedPurchaseTime;

  @NonNull
  public final HwTextView tvEnd;

  @NonNull
  public final HwTextView tvLimitedTitle;

  @NonNull
  public final NoScrollViewPager vpLimitedProducts;

  public ChoiceHomeLimitedPurchaseBinding(@NonNull LinearLayout rootView,
      @NonNull HwDotsPageIndicator limitedProductsDots, @NonNull RelativeLayout limitedContent,
      @NonNull PurchaseCountdownView limitedPurchaseTime, @NonNull HwTextView tvEnd,
      @NonNull HwTextView tvLimitedTitle, @NonNull NoScrollViewPager vpLimitedProducts) {
    this.rootView = rootView;
    this.limitedProductsDots = limitedProductsDots;
    this.limitedContent = limitedContent;
    this.limitedPurchaseTime = limitedPurchaseTime;
    this.tvEnd = tvEnd;
    this.tvLimitedTitle = tvLimitedTitle;
    this.vpLimitedProducts = vpLimitedProducts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceHomeLimitedPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams from, and the root is
    // left unattached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceHomeLimitedPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root LayoutParams suited to parent while
    // keeping it detached, so bind always receives the layout's own root. Attaching is done
    // separately below, and when attachToParent is true parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.choice_home_limited_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceHomeLimitedPurchaseBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a failed lookup leaves the block it still holds the
    // id of the view that was not found.
    int id;
    // Any break out of this labeled block skips the constructor and falls through to the exception
    // below; the method returns from inside the block only when every lookup succeeds.
    missingId: {
      id = R.id.dots_limited_products;
      HwDotsPageIndicator limitedProductsDots = ViewBindings.findChildViewById(rootView, id);
      if (limitedProductsDots == null) {
        break missingId;
      }

      id = R.id.limited_content;
      RelativeLayout limitedContent = ViewBindings.findChildViewById(rootView, id);
      if (limitedContent == null) {
        break missingId;
      }

      id = R.id.limited_purchase_time;
      PurchaseCountdownView limitedPurchaseTime = ViewBindings.findChildViewById(rootView, id);
      if (limitedPurchaseTime == null) {
        break missingId;
      }

      // For example, if the first three views are found but tv_end is not, id holds R.id.tv_end
      // when the block exits, the later lookups never run, and the message names that entry.
      id = R.id.tv_end;
      HwTextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tv_limited_title;
      HwTextView tvLimitedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitedTitle == null) {
        break missingId;
      }

      id = R.id.vp_limited_products;
      NoScrollViewPager vpLimitedProducts = ViewBindings.findChildViewById(rootView, id);
      if (vpLimitedProducts == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; any other root type raises
      // ClassCastException here, even though every child was found.
      return new ChoiceHomeLimitedPurchaseBinding((LinearLayout) rootView, limitedProductsDots,
          limitedContent, limitedPurchaseTime, tvEnd, tvLimitedTitle, vpLimitedProducts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
