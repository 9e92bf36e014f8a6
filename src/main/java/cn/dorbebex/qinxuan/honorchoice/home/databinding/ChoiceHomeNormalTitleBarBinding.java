/*
 * Binds the choice_home_normal_title_bar layout. Its LinearLayout root contains back and search
 * image views, a submit text view, a right-hand LinearLayout, a RelativeLayout bar, an HwTextView
 * title and a plain top View. The two inflate overloads build the tree and pass its root to bind.
 * bind checks the seven children one at a time in constructor order and stops at the first absent
 * one, reporting its resource name in a NullPointerException.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;

import com.hihonor.uikit.hwtextview.widget.HwTextView;

public final class ChoiceHomeNormalTitleBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivNormalBack;

  @NonNull
  public final ImageView ivNormalSearch;

  /**
   * Filled from the id iv_qx_normal_submit, although the view is typed as a TextView.
   */
  @NonNull
  public final TextView tvNormalSubmit;

  @NonNull
  public final LinearLayout llRight;

  /**
   * Filled from the id rl_titileBar, spelled as it stands in the resources.
   */
  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final HwTextView tvNormalTitle;

  /**
   * Typed as a plain View, so any view class carrying the v_top id satisfies the lookup.
   */
  @NonNull
  public final View vTop;

  public ChoiceHomeNormalTitleBarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivNormalBack, @NonNull ImageView ivNormalSearch,
      @NonNull TextView tvNormalSubmit, @NonNull LinearLayout llRight,
      @NonNull RelativeLayout rlTitleBar, @NonNull HwTextView tvNormalTitle, @NonNull View vTop) {
    this.rootView = rootView;
    this.ivNormalBack = ivNormalBack;
    this.ivNormalSearch = ivNormalSearch;
    this.tvNormalSubmit = tvNormalSubmit;
    this.llRight = llRight;
    this.rlTitleBar = rlTitleBar;
    this.tvNormalTitle = tvNormalTitle;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceHomeNormalTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent; the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceHomeNormalTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams only; attaching happens below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.choice_home_normal_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceHomeNormalTitleBarBinding bind(@NonNull View rootView) {
    // Records which id is being searched, so the last value assigned before a break is the one the
    // error reports.
    int id;
    missingId: {
      id = R.id.iv_qx_normal_back;
      ImageView ivNormalBack = ViewBindings.findChildViewById(rootView, id);
      if (ivNormalBack == null) {
        break missingId;
      }

      id = R.id.iv_qx_normal_search;
      ImageView ivNormalSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivNormalSearch == null) {
        break missingId;
      }

      // For example, if both image views exist but iv_qx_normal_submit does not, the lookups for
      // ll_right onward are skipped and the exception names iv_qx_normal_submit.
      id = R.id.iv_qx_normal_submit;
      TextView tvNormalSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalSubmit == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.rl_titileBar;
      RelativeLayout rlTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_qx_normal_title;
      HwTextView tvNormalTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalTitle == null) {
        break missingId;
      }

      id = R.id.v_top;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      // Fails with ClassCastException when the root is not a LinearLayout.
      return new ChoiceHomeNormalTitleBarBinding((LinearLayout) rootView, ivNormalBack,
          ivNormalSearch, tvNormalSubmit, llRight, rlTitleBar, tvNormalTitle, vTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
