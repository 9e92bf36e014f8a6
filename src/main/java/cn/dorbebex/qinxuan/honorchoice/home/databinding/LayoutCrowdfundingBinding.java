/*
 * Binds the crowdfunding section layout to typed fields, so callers reach its views without
 * repeated lookups. Callers either inflate, which loads the layout and then hands its root to
 * bind, or call bind directly on a root that is already inflated. bind finds each required child
 * by ID in a fixed order and wraps each included product row in its own item binding. It then
 * passes everything to the constructor, which only stores the references. The result holds one top
 * item, three bottom items, two pad-left items and three right items, plus the containers and
 * header texts around them.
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

import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public final class LayoutCrowdfundingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Each of the three bottom rows is wrapped in a LayoutCrowdfundingBottomProductItemBinding built
   * from the included view found under its ID, so the row's inner views are reached through these
   * objects.
   */
  @NonNull
  public final LayoutCrowdfundingBottomProductItemBinding bottomPrdFirst;

  @NonNull
  public final LayoutCrowdfundingBottomProductItemBinding bottomPrdSecond;

  @NonNull
  public final LayoutCrowdfundingBottomProductItemBinding bottomPrdThird;

  /**
   * The two left rows use the pad-left item binding, whose layout carries a describe text that the
   * bottom item lacks.
   */
  @NonNull
  public final LayoutCrowdfundingPadLeftProductItemBinding leftPrdFirst;

  @NonNull
  public final LayoutCrowdfundingPadLeftProductItemBinding leftPrdSecond;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * Refers to the same LinearLayout as rootView, because bind casts the root itself instead of
   * looking up a child.
   */
  @NonNull
  public final LinearLayout llCrowdfundingRoot;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final LinearLayout llPadLandView;

  @NonNull
  public final LinearLayout llRightItems;

  @NonNull
  public final HwImageView moreArrow;

  /**
   * The right rows reuse the bottom item binding type, so they expect the same set of child IDs as
   * the bottom rows.
   */
  @NonNull
  public final LayoutCrowdfundingBottomProductItemBinding rightPrdFirst;

  @NonNull
  public final LayoutCrowdfundingBottomProductItemBinding rightPrdSecond;

  @NonNull
  public final LayoutCrowdfundingBottomProductItemBinding rightPrdThird;

  @NonNull
  public final RelativeLayout rlCrowdfunding;

  @NonNull
  public final LayoutCrowdfundingTopProductItemBinding topPrd;

  @NonNull
  public final HwTextView tvCrowdfundingMore;

  /**
   * The title and subtitle are typed with a different HwTextView class from the imported one used
   * by tvCrowdfundingMore. The layout has to declare matching classes for these IDs, or the
   * assignments in bind fail with ClassCastException at runtime.
   */
  @NonNull
  public final com.hihonor.uikit.phone.hwtextview.widget.HwTextView tvCrowdfundingSubtitle;

  @NonNull
  public final com.hihonor.uikit.phone.hwtextview.widget.HwTextView tvCrowdfundingTitle;

  /**
   * Stores the references it is given with no lookup or null check, so a caller other than bind
   * has to supply views that already belong to this layout.
   */
  public LayoutCrowdfundingBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutCrowdfundingBottomProductItemBinding bottomPrdFirst,
      @NonNull LayoutCrowdfundingBottomProductItemBinding bottomPrdSecond,
      @NonNull LayoutCrowdfundingBottomProductItemBinding bottomPrdThird,
      @NonNull LayoutCrowdfundingPadLeftProductItemBinding leftPrdFirst,
      @NonNull LayoutCrowdfundingPadLeftProductItemBinding leftPrdSecond,
      @NonNull LinearLayout llBottom, @NonNull LinearLayout llCrowdfundingRoot,
      @NonNull LinearLayout llMore, @NonNull LinearLayout llPadLandView,
      @NonNull LinearLayout llRightItems, @NonNull HwImageView moreArrow,
      @NonNull LayoutCrowdfundingBottomProductItemBinding rightPrdFirst,
      @NonNull LayoutCrowdfundingBottomProductItemBinding rightPrdSecond,
      @NonNull LayoutCrowdfundingBottomProductItemBinding rightPrdThird,
      @NonNull RelativeLayout rlCrowdfunding, @NonNull LayoutCrowdfundingTopProductItemBinding topPrd,
      @NonNull HwTextView tvCrowdfundingMore,
      @NonNull com.hihonor.uikit.phone.hwtextview.widget.HwTextView tvCrowdfundingSubtitle,
      @NonNull com.hihonor.uikit.phone.hwtextview.widget.HwTextView tvCrowdfundingTitle) {
    this.rootView = rootView;
    this.bottomPrdFirst = bottomPrdFirst;
    this.bottomPrdSecond = bottomPrdSecond;
    this.bottomPrdThird = bottomPrdThird;
    this.leftPrdFirst = leftPrdFirst;
    this.leftPrdSecond = leftPrdSecond;
    this.llBottom = llBottom;
    this.llCrowdfundingRoot = llCrowdfundingRoot;
    this.llMore = llMore;
    this.llPadLandView = llPadLandView;
    this.llRightItems = llRightItems;
    this.moreArrow = moreArrow;
    this.rightPrdFirst = rightPrdFirst;
    this.rightPrdSecond = rightPrdSecond;
    this.rightPrdThird = rightPrdThird;
    this.rlCrowdfunding = rlCrowdfunding;
    this.topPrd = topPrd;
    this.tvCrowdfundingMore = tvCrowdfundingMore;
    this.tvCrowdfundingSubtitle = tvCrowdfundingSubtitle;
    this.tvCrowdfundingTitle = tvCrowdfundingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root LinearLayout, the same object held in llCrowdfundingRoot.
    return rootView;
  }

  @NonNull
  public static LayoutCrowdfundingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCrowdfundingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it. Leaving attach false makes the
    // inflater return the new root rather than the parent, and the root is added separately below.
    // When attachToParent is true, parent has to be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_crowdfunding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast with a NullPointerException that names the first required ID it cannot find,
   * checking the IDs in the order written below. A nested item binding may instead throw for an ID
   * inside its own layout.
   */
  @NonNull
  public static LayoutCrowdfundingBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name
    int id;
    // Any missing view breaks out of this labeled block. That skips the construction at its end
    // and falls through to the error path, with id still set to the lookup that failed.
    missingId: {
      id = R.id.bottom_prd_first;
      View bottomPrdFirst = ViewBindings.findChildViewById(rootView, id);
      if (bottomPrdFirst == null) {
        break missingId;
      }
      // The item binding runs its own lookups inside the included view, so a missing inner child
      // throws from there before the remaining outer IDs are checked.
      LayoutCrowdfundingBottomProductItemBinding binding_bottomPrdFirst = LayoutCrowdfundingBottomProductItemBinding.bind(bottomPrdFirst);

      id = R.id.bottom_prd_second;
      View bottomPrdSecond = ViewBindings.findChildViewById(rootView, id);
      if (bottomPrdSecond == null) {
        break missingId;
      }
      LayoutCrowdfundingBottomProductItemBinding binding_bottomPrdSecond = LayoutCrowdfundingBottomProductItemBinding.bind(bottomPrdSecond);

      id = R.id.bottom_prd_third;
      View bottomPrdThird = ViewBindings.findChildViewById(rootView, id);
      if (bottomPrdThird == null) {
        break missingId;
      }
      LayoutCrowdfundingBottomProductItemBinding binding_bottomPrdThird = LayoutCrowdfundingBottomProductItemBinding.bind(bottomPrdThird);

      id = R.id.left_prd_first;
      View leftPrdFirst = ViewBindings.findChildViewById(rootView, id);
      if (leftPrdFirst == null) {
        break missingId;
      }
      LayoutCrowdfundingPadLeftProductItemBinding binding_leftPrdFirst = LayoutCrowdfundingPadLeftProductItemBinding.bind(leftPrdFirst);

      id = R.id.left_prd_second;
      View leftPrdSecond = ViewBindings.findChildViewById(rootView, id);
      if (leftPrdSecond == null) {
        break missingId;
      }
      LayoutCrowdfundingPadLeftProductItemBinding binding_leftPrdSecond = LayoutCrowdfundingPadLeftProductItemBinding.bind(leftPrdSecond);

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      // The root doubles as llCrowdfundingRoot. If the layout's root is not a LinearLayout, this
      // cast throws ClassCastException, and that happens only after the five lookups above
      // succeed.
      LinearLayout llCrowdfundingRoot = (LinearLayout) rootView;

      id = R.id.ll_more;
      LinearLayout llMore = ViewBindings.findChildViewById(rootView, id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.ll_pad_land_view;
      LinearLayout llPadLandView = ViewBindings.findChildViewById(rootView, id);
      if (llPadLandView == null) {
        break missingId;
      }

      id = R.id.ll_right_items;
      LinearLayout llRightItems = ViewBindings.findChildViewById(rootView, id);
      if (llRightItems == null) {
        break missingId;
      }

      id = R.id.more_arrow;
      HwImageView moreArrow = ViewBindings.findChildViewById(rootView, id);
      if (moreArrow == null) {
        break missingId;
      }

      id = R.id.right_prd_first;
      View rightPrdFirst = ViewBindings.findChildViewById(rootView, id);
      if (rightPrdFirst == null) {
        break missingId;
      }
      LayoutCrowdfundingBottomProductItemBinding binding_rightPrdFirst = LayoutCrowdfundingBottomProductItemBinding.bind(rightPrdFirst);

      id = R.id.right_prd_second;
      View rightPrdSecond = ViewBindings.findChildViewById(rootView, id);
      if (rightPrdSecond == null) {
        break missingId;
      }
      LayoutCrowdfundingBottomProductItemBinding binding_rightPrdSecond = LayoutCrowdfundingBottomProductItemBinding.bind(rightPrdSecond);

      id = R.id.right_prd_third;
      View rightPrdThird = ViewBindings.findChildViewById(rootView, id);
      if (rightPrdThird == null) {
        break missingId;
      }
      LayoutCrowdfundingBottomProductItemBinding binding_rightPrdThird = LayoutCrowdfundingBottomProductItemBinding.bind(rightPrdThird);

      id = R.id.rl_crowdfunding;
      RelativeLayout rlCrowdfunding = ViewBindings.findChildViewById(rootView, id);
      if (rlCrowdfunding == null) {
        break missingId;
      }

      id = R.id.top_prd;
      View topPrd = ViewBindings.findChildViewById(rootView, id);
      if (topPrd == null) {
        break missingId;
      }
      LayoutCrowdfundingTopProductItemBinding binding_topPrd = LayoutCrowdfundingTopProductItemBinding.bind(topPrd);

      id = R.id.tv_crowdfunding_more;
      HwTextView tvCrowdfundingMore = ViewBindings.findChildViewById(rootView, id);
      if (tvCrowdfundingMore == null) {
        break missingId;
      }

      id = R.id.tv_crowdfunding_subtitle;
      com.hihonor.uikit.phone.hwtextview.widget.HwTextView tvCrowdfundingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCrowdfundingSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_crowdfunding_title;
      com.hihonor.uikit.phone.hwtextview.widget.HwTextView tvCrowdfundingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCrowdfundingTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is passed twice, once as rootView and
      // once as llCrowdfundingRoot.
      return new LayoutCrowdfundingBinding(llCrowdfundingRoot, binding_bottomPrdFirst,
          binding_bottomPrdSecond, binding_bottomPrdThird, binding_leftPrdFirst,
          binding_leftPrdSecond, llBottom, llCrowdfundingRoot, llMore, llPadLandView, llRightItems,
          moreArrow, binding_rightPrdFirst, binding_rightPrdSecond, binding_rightPrdThird,
          rlCrowdfunding, binding_topPrd, tvCrowdfundingMore, tvCrowdfundingSubtitle,
          tvCrowdfundingTitle);
    }
    // getResourceName turns the last ID tried into its package:type/entry name. For example, if
    // everything up to ll_more was found but ll_more was not, id holds R.id.ll_more and the
    // message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
