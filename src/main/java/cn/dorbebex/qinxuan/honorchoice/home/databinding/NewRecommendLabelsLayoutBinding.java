/*
 * Binds the recommend labels layout, exposing its single TextView with the text_promo_labels id
 * alongside the LinearLayout root. The inflate overloads inflate new_recommend_labels_layout and
 * delegate to bind, which throws naming that id if the TextView is absent and otherwise stores
 * both views.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;

public final class NewRecommendLabelsLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  /**
   * Typed as the plain android TextView, so any TextView subclass declared in the layout also
   * satisfies the assignment in bind.
   */
  @NonNull
  public final TextView promoLabelsText;

  public NewRecommendLabelsLayoutBinding(@NonNull LinearLayout rootArg,
      @NonNull TextView promoLabelsTextArg) {
    root = rootArg;
    promoLabelsText = promoLabelsTextArg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static NewRecommendLabelsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewRecommendLabelsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done below so bind always receives
    // the inflated root.
    View root = inflater.inflate(R.layout.new_recommend_labels_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewRecommendLabelsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.text_promo_labels;
      TextView promoLabelsText = ViewBindings.findChildViewById(rootView, id);
      if (promoLabelsText == null) {
        break missingId;
      }

      // The root is cast only after the label lookup succeeds, so a missing label is reported
      // before a wrong root type.
      return new NewRecommendLabelsLayoutBinding((LinearLayout) rootView, promoLabelsText);
    }
    // Only one lookup exists, so id here is always text_promo_labels.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
