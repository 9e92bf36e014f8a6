/*
 * Gives typed access to vh_discover_detail_card_list_rn, exposing a single HwRecyclerView as
 * rlCardList. It has the same shape as the binding for vh_discover_detail_card_list but is tied to
 * a different layout id. The inflate overloads inflate this layout through inflateInternal, and
 * the bind overloads wrap an existing view. Overloads without a component argument delegate with
 * DataBindingUtil.getDefaultComponent().
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

public abstract class VhDiscoverDetailCardListRnBinding extends ViewDataBinding {
  @NonNull
  public final HwRecyclerView rlCardList;

  /**
   * Stores the recycler view that a subclass found, fixed for the life of the binding.
   */
  public VhDiscoverDetailCardListRnBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HwRecyclerView rlCardList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlCardList = rlCardList;
  }

  @NonNull
  public static VhDiscoverDetailCardListRnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhDiscoverDetailCardListRnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and does not attach the result.
    return (VhDiscoverDetailCardListRnBinding)inflateInternal(inflater, R.layout.vh_discover_detail_card_list_rn, null, false, bindingComponent);
  }

  @NonNull
  public static VhDiscoverDetailCardListRnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhDiscoverDetailCardListRnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // root supplies the layout params, and attachToRoot decides whether the inflated list is added
    // to root.
    return (VhDiscoverDetailCardListRnBinding)inflateInternal(inflater, R.layout.vh_discover_detail_card_list_rn, root, attachToRoot, bindingComponent);
  }

  public static VhDiscoverDetailCardListRnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VhDiscoverDetailCardListRnBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Binds a view already inflated from vh_discover_detail_card_list_rn. A view from the non-rn
    // layout maps to a different binding.
    return (VhDiscoverDetailCardListRnBinding)bind(bindingComponent, view, R.layout.vh_discover_detail_card_list_rn);
  }
}
