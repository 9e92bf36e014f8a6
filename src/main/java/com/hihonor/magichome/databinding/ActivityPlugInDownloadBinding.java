/*
 * Exposes the app bar, frame container and root linear layout of the activity_plug_in_download
 * layout, plus static factories that inflate it or bind an existing view. The short overloads
 * supply DataBindingUtil's default component and delegate to the deprecated overloads. Those pass
 * this layout's id to ViewDataBinding. The constructor just stores the three views it receives.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;

public abstract class ActivityPlugInDownloadBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * Holds the layout's root view rather than a child, because the implementation passes slot 0
   * here.
   */
  @NonNull
  public final LinearLayout linearlayout;

  /**
   * Called by the concrete subclass with views already resolved; the local field count is
   * forwarded to ViewDataBinding.
   */
  public ActivityPlugInDownloadBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar appBar, FrameLayout frameLayout,
      LinearLayout linearlayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.frameLayout = frameLayout;
    this.linearlayout = linearlayout;
  }

  @NonNull
  public static ActivityPlugInDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlugInDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPlugInDownloadBinding>inflateInternal(inflater, R.layout.activity_plug_in_download, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPlugInDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from one and is not attached
   * anywhere.
   */
  @NonNull
  @Deprecated
  public static ActivityPlugInDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPlugInDownloadBinding>inflateInternal(inflater, R.layout.activity_plug_in_download, null, false, component);
  }

  public static ActivityPlugInDownloadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must come from activity_plug_in_download; that layout id decides which binding the
   * library returns for the cast.
   */
  @Deprecated
  public static ActivityPlugInDownloadBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPlugInDownloadBinding)bind(component, view, R.layout.activity_plug_in_download);
  }
}
