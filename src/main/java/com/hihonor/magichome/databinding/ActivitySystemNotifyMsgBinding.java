/*
 * Keeps typed references to a refresh layout around an HwRecyclerView and to a load-failure layout
 * with its image, its description text and a progress bar. The subclass finds the views and passes
 * them in. No @Bindable variable is declared, so any change to these views is made by code that
 * holds the binding.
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

@SuppressWarnings("unused")
public abstract class  ActivitySystemNotifyMsgBinding extends ViewDataBinding {
  @NonNull
  public final HwTextView loadFailDesc;

  @NonNull
  public final HwImageView loadFailImage;

  @NonNull
  public final LinearLayout loadFailLayout;

  @NonNull
  public final HwProgressBar loadingProgress;

  @NonNull
  public final HiRefreshLayoutView refreshLayout;

  @NonNull
  public final HwRecyclerView recyclerView;

  /**
   * Parameter order is fixed and must match the casts in the subclass, which picks each view by
   * its slot index.
   */
  public ActivitySystemNotifyMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HonorAppBar appBar, HwColumnFrameLayout container, HwTextView loadFailDesc,
      HwImageView loadFailImage, LinearLayout loadFailLayout, HwProgressBar loadingProgress,
      HiRefreshLayoutView refreshLayout, HwRecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadFailDesc = loadFailDesc;
    this.loadFailImage = loadFailImage;
    this.loadFailLayout = loadFailLayout;
    this.loadingProgress = loadingProgress;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }
}
