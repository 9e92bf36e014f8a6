/*
 * Binds the choice_home_recommend_title_text layout, pairing its LinearLayout root with one
 * HwTextView for the recommendation title. inflate builds the tree and bind checks that the title
 * view exists before constructing the binding.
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

import com.hihonor.uikit.hwtextview.widget.HwTextView;

public final class ChoiceHomeRecommendTitleTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HwTextView tvRecommendTitle;

  public ChoiceHomeRecommendTitleTextBinding(@NonNull LinearLayout rootView,
      @NonNull HwTextView tvRecommendTitle) {
    this.rootView = rootView;
    this.tvRecommendTitle = tvRecommendTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceHomeRecommendTitleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceHomeRecommendTitleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides LayoutParams only; the root is added to parent below when requested, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.choice_home_recommend_title_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceHomeRecommendTitleTextBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves the block with id still set to tv_recommend_title, whose resource name then
    // goes into the NullPointerException.
    missingId: {
      id = R.id.tv_recommend_title;
      HwTextView tvRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ChoiceHomeRecommendTitleTextBinding((LinearLayout) rootView, tvRecommendTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
