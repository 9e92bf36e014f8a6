/*
 * Gives typed access to vh_discover_detail_card_list, exposing its HwRecyclerView as rlCardList.
 * The inflate overloads inflate the layout through inflateInternal, with or without a parent, and
 * the bind overloads wrap an existing view. Each overload without a component argument forwards
 * DataBindingUtil.getDefaultComponent() to its deprecated counterpart.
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

public abstract class VhDiscoverDetailCardListBinding extends ViewDataBinding {
  @NonNull
  public final HwRecyclerView rlCardList;

  /**
   * Receives the recycler view found by a subclass and keeps it in a final field for the life of
   * the binding.
   */
  public VhDiscoverDetailCardListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HwRecyclerView rlCardList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlCardList = rlCardList;
  }

  @NonNull
  public static VhDiscoverDetailCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhDiscoverDetailCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Null parent and attachToRoot false, so the list view is returned unattached.
    return (VhDiscoverDetailCardListBinding)inflateInternal(inflater, R.layout.vh_discover_detail_card_list, null, false, bindingComponent);
  }

  @NonNull
  public static VhDiscoverDetailCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhDiscoverDetailCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // root provides the layout params, and the tree is added to root only when attachToRoot is
    // true.
    return (VhDiscoverDetailCardListBinding)inflateInternal(inflater, R.layout.vh_discover_detail_card_list, root, attachToRoot, bindingComponent);
  }

  public static VhDiscoverDetailCardListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VhDiscoverDetailCardListBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Wraps an existing view from vh_discover_detail_card_list. The layout id picks the binding
    // type that the cast expects.
    return (VhDiscoverDetailCardListBinding)bind(bindingComponent, view, R.layout.vh_discover_detail_card_list);
  }
}
