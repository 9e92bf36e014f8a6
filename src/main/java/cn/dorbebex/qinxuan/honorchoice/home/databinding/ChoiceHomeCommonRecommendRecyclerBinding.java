/*
 * Binds the choice_home_common_recommend_recycler layout, a LinearLayout root around one
 * RecyclerView with ID rv_recommend_list. Both inflate overloads build the tree and call bind.
 * bind returns a binding only when the list is found and otherwise throws a NullPointerException
 * naming that ID.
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

public final class ChoiceHomeCommonRecommendRecyclerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same field name as in the search no-result binding, but bound from rv_recommend_list rather
   * than rv_recommend.
   */
  @NonNull
  public final RecyclerView recommendList;

  public ChoiceHomeCommonRecommendRecyclerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recommendList) {
    this.rootView = rootView;
    this.recommendList = recommendList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceHomeCommonRecommendRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceHomeCommonRecommendRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because only the addView below attaches the
    // root.
    View root = inflater.inflate(R.layout.choice_home_common_recommend_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceHomeCommonRecommendRecyclerBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_recommend_list;
      RecyclerView recommendList = ViewBindings.findChildViewById(rootView, id);
      if (recommendList == null) {
        break missingId;
      }

      return new ChoiceHomeCommonRecommendRecyclerBinding((LinearLayout) rootView, recommendList);
    }
    // Reached only when rv_recommend_list is missing, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
