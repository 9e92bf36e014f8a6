/*
 * Abstract typed holder for a list screen with pull-to-refresh, a loading spinner and a
 * load-failure panel. A subclass locates the views and passes them to the constructor. The
 * constructor forwards the binding component, root and local field count to ViewDataBinding and
 * keeps six of the views as public final fields, which callers reach directly.
 */
package com.hihonor.magichome.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.magichome.widget.refresh.HiRefreshLayoutView;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnFrameLayout;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityDeviceMessageBinding extends ViewDataBinding {
  @NonNull
  public final HwRecyclerView recyclerView;

  @NonNull
  public final HiRefreshLayoutView refreshLayout;

  @NonNull
  public final HwTextView loadFailDesc;

  @NonNull
  public final HwImageView loadFailIcon;

  @NonNull
  public final LinearLayout loadFailLayout;

  @NonNull
  public final HwProgressBar loadingProgress;

  public ActivityDeviceMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HwRecyclerView recyclerView, HiRefreshLayoutView refreshLayout, HonorAppBar appBar,
      HwColumnFrameLayout deviceMessageLayout, HwTextView loadFailDesc, HwImageView loadFailIcon,
      LinearLayout loadFailLayout, HwProgressBar loadingProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.loadFailDesc = loadFailDesc;
    this.loadFailIcon = loadFailIcon;
    this.loadFailLayout = loadFailLayout;
    this.loadingProgress = loadingProgress;
  }
}
