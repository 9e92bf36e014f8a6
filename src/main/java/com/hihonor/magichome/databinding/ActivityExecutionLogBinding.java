/*
 * Abstract holder for a refreshable list layout with an app bar, keeping the recycler view, app
 * bar and refresh layout as public final fields set once through the constructor.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.magichome.widget.refresh.HiRefreshLayoutView;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnFrameLayout;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

public abstract class ActivityExecutionLogBinding extends ViewDataBinding {
  @NonNull
  public final HwRecyclerView recyclerView;

  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final HiRefreshLayoutView refreshLayout;

  public ActivityExecutionLogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HwRecyclerView recyclerView, HonorAppBar appBar,
      HiRefreshLayoutView refreshLayout, HwColumnFrameLayout hwColumnFrameLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.appBar = appBar;
    this.refreshLayout = refreshLayout;
  }
}
