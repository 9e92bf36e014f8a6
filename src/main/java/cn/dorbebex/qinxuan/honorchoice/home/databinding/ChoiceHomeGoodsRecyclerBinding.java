/*
 * Binds a layout made of a LinearLayout root holding one HwRecyclerView: inflate builds the tree
 * and bind finds the recycler under R.id.rv_home_goods. With only one child to find, bind uses a
 * single null check instead of a labeled block.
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

import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

public final class ChoiceHomeGoodsRecyclerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final HwRecyclerView rvHomeGoods;

  public ChoiceHomeGoodsRecyclerBinding(@NonNull LinearLayout rootView,
      @NonNull HwRecyclerView rvHomeGoods) {
    this.rootView = rootView;
    this.rvHomeGoods = rvHomeGoods;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceHomeGoodsRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceHomeGoodsRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used here only for the root's layout params; the view is added by hand when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.choice_home_goods_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceHomeGoodsRecyclerBinding bind(@NonNull View rootView) {
    int id = R.id.rv_home_goods;
    HwRecyclerView rvHomeGoods = ViewBindings.findChildViewById(rootView, id);
    // A null lookup means the layout lacks rv_home_goods; the exception names it in the form
    // <package>:id/rv_home_goods, so the broken layout can be traced.
    if (rvHomeGoods == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ChoiceHomeGoodsRecyclerBinding((LinearLayout) rootView, rvHomeGoods);
  }
}
