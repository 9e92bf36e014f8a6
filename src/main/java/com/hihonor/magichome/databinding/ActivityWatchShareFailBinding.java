/*
 * Holds typed references to the views of R.layout.activity_watch_share_fail and offers static
 * entry points that either inflate that layout or attach to a view already inflated from it. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with that layout id, and every bind
 * overload ends in the base class's bind lookup for the same id. The data binding library picks
 * the concrete subclass that is returned. The constructor sets the fields once and never reassigns
 * them, so callers read the views directly after creation.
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
import com.hihonor.magichome.adddevice.view.ConnectNormalView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout;

public abstract class ActivityWatchShareFailBinding extends ViewDataBinding {

  @NonNull
  public final HonorAppBar appBar;
  @NonNull
  public final View btnDivider;
  @NonNull
  public final HwButton btnLinkCancel;
  @NonNull
  public final HwButton btnLinkRetry;
  @NonNull
  public final ConnectNormalView connectNormalView;
  @NonNull
  public final HwColumnRelativeLayout normalLayout;

  /**
   * Receives views the subclass has already resolved from the inflated tree. _localFieldCount is
   * the number of observable fields the subclass tracks, and it is passed straight to the base
   * class.
   */
  public ActivityWatchShareFailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HonorAppBar appBar, View btnDivider, HwButton btnLinkCancel, HwButton btnLinkRetry,
      ConnectNormalView connectNormalView, HwColumnRelativeLayout normalLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnDivider = btnDivider;
    this.btnLinkCancel = btnLinkCancel;
    this.btnLinkRetry = btnLinkRetry;
    this.connectNormalView = connectNormalView;
    this.normalLayout = normalLayout;
  }

  public static ActivityWatchShareFailBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes through the two-argument overload, which inflates with a null parent and attachToRoot
    // false. The caller must add binding.getRoot() to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityWatchShareFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWatchShareFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWatchShareFailBinding>inflateInternal(inflater, R.layout.activity_watch_share_fail, root, attachToRoot, component);
  }

  @Deprecated
  public static ActivityWatchShareFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWatchShareFailBinding>inflateInternal(inflater, R.layout.activity_watch_share_fail, null, false, component);
  }

  public static ActivityWatchShareFailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWatchShareFailBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityWatchShareFailBinding)bind(component, view, R.layout.activity_watch_share_fail);
  }
}
