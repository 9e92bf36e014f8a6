/*
 * Abstract holder for a refreshable list layout that keeps the refresh layout and recycler view as
 * public final fields once a subclass supplies them.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.magichome.widget.refresh.HiRefreshLayoutView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

public abstract class ActivityDeviceMsgRecordBinding extends ViewDataBinding {
  @NonNull
  public final HiRefreshLayoutView refreshLayout;

  @NonNull
  public final HwRecyclerView recyclerView;

  public ActivityDeviceMsgRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar appBar, HiRefreshLayoutView refreshLayout,
      HwRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }
}
