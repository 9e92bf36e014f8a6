/*
 * Declares the typed view handles for the discover search layout and the static factories that
 * produce them. A concrete subclass locates fourteen views and hands them to the constructor,
 * which stores each in a public final field. The overloads without a component supply
 * DataBindingUtil's default and delegate to the deprecated ones. Those call
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_discover_search.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import cn.dorbebex.qinxuan.search.MaxLineFluidLayout;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwsearchview.widget.HwSearchView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class ActivityDiscoverSearchBinding extends ViewDataBinding {
  @NonNull
  public final HwTextView btSearch1;

  @NonNull
  public final LinearLayout historyLayout;

  /**
   * historyTextList and hotTextList have the same MaxLineFluidLayout type, so only their parameter
   * position tells them apart.
   */
  @NonNull
  public final MaxLineFluidLayout historyTextList;

  @NonNull
  public final LinearLayout hotLayout;

  @NonNull
  public final MaxLineFluidLayout hotTextList;

  @NonNull
  public final ImageView ivHistoryDelete;

  @NonNull
  public final LinearLayout llHistoryDelete;

  @NonNull
  public final LinearLayout noSearchResult;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final HwRecyclerView searchList;

  @NonNull
  public final SmartRefreshLayout searchResultLayout;

  @NonNull
  public final HwSearchView searchView;

  @NonNull
  public final TextView tvHistroy;

  @NonNull
  public final TextView tvHot;

  /**
   * Parameters come in the same order as the fields. A subclass that swaps two arguments of the
   * same type, such as the MaxLineFluidLayout or LinearLayout ones, still compiles but binds the
   * wrong views.
   */
  public ActivityDiscoverSearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HwTextView btSearch1, LinearLayout historyLayout,
      MaxLineFluidLayout historyTextList, LinearLayout hotLayout, MaxLineFluidLayout hotTextList,
      ImageView ivHistoryDelete, LinearLayout llHistoryDelete, LinearLayout noSearchResult,
      LinearLayout searchBar, HwRecyclerView searchList, SmartRefreshLayout searchResultLayout,
      HwSearchView searchView, TextView tvHistroy, TextView tvHot) {
    // _localFieldCount is passed to ViewDataBinding as the number of observable local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btSearch1 = btSearch1;
    this.historyLayout = historyLayout;
    this.historyTextList = historyTextList;
    this.hotLayout = hotLayout;
    this.hotTextList = hotTextList;
    this.ivHistoryDelete = ivHistoryDelete;
    this.llHistoryDelete = llHistoryDelete;
    this.noSearchResult = noSearchResult;
    this.searchBar = searchBar;
    this.searchList = searchList;
    this.searchResultLayout = searchResultLayout;
    this.searchView = searchView;
    this.tvHistroy = tvHistroy;
    this.tvHot = tvHot;
  }

  @NonNull
  public static ActivityDiscoverSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, then delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDiscoverSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, so the root is inflated with no parent and returned
    // detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDiscoverSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false for attachToRoot gives a root without layout parameters from a
    // container.
    return ViewDataBinding.<ActivityDiscoverSearchBinding>inflateInternal(inflater, R.layout.activity_discover_search, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ActivityDiscoverSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDiscoverSearchBinding>inflateInternal(inflater, R.layout.activity_discover_search, root, attachToRoot, component);
  }

  public static ActivityDiscoverSearchBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, returns its binding using the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDiscoverSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only when the view was inflated from R.layout.activity_discover_search,
    // the layout id passed here.
    return (ActivityDiscoverSearchBinding)bind(component, view, R.layout.activity_discover_search);
  }
}
