/*
 * Binds the choice_home_recommend_recycler_no_margin layout, a LinearLayout root with one
 * RecyclerView, so callers can reach the list without looking up ids themselves. Both inflate
 * overloads build the tree and delegate to bind, which fails if the list is absent.
 */
package cn.dorbebex.qinxuan.honorchoice.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.dorbebex.qinxuan.honorchoice.home.R;

public final class ChoiceHomeRecommendRecyclerNoMarginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvRecommendList;

  public ChoiceHomeRecommendRecyclerNoMarginBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvRecommendList) {
    this.rootView = rootView;
    this.rvRecommendList = rvRecommendList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceHomeRecommendRecyclerNoMarginBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: no container LayoutParams, and the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceHomeRecommendRecyclerNoMarginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent shape the LayoutParams without adding the
    // view; addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.choice_home_recommend_recycler_no_margin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceHomeRecommendRecyclerNoMarginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_recommend_list;
      RecyclerView rvRecommendList = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommendList == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a LinearLayout.
      return new ChoiceHomeRecommendRecyclerNoMarginBinding((LinearLayout) rootView,
          rvRecommendList);
    }
    // Only rv_recommend_list can be missing at this point, so this message always names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
