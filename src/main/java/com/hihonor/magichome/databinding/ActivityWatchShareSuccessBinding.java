/*
 * Gives typed access to the two views of R.layout.activity_watch_share_success, an app bar and a
 * ConnectNormalView. Static factories either inflate that layout or bind a view already inflated
 * from it. Both paths go through ViewDataBinding helpers keyed by the layout id, and the overloads
 * without a component parameter supply DataBindingUtil.getDefaultComponent().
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

public abstract class ActivityWatchShareSuccessBinding extends ViewDataBinding {

  @NonNull
  public final HonorAppBar appBar;
  @NonNull
  public final ConnectNormalView connectNormalView;

  /**
   * Receives views the subclass has already resolved. The two references stay fixed for the life
   * of the binding.
   */
  public ActivityWatchShareSuccessBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar appBar, ConnectNormalView connectNormalView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.connectNormalView = connectNormalView;
  }

  public static ActivityWatchShareSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityWatchShareSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWatchShareSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Marked deprecated. Callers with no custom component reach this method through the
    // three-argument overload, which passes the default component.
    return ViewDataBinding.<ActivityWatchShareSuccessBinding>inflateInternal(inflater, R.layout.activity_watch_share_success, root, attachToRoot, component);
  }

  @Deprecated
  public static ActivityWatchShareSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWatchShareSuccessBinding>inflateInternal(inflater, R.layout.activity_watch_share_success, null, false, component);
  }

  public static ActivityWatchShareSuccessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWatchShareSuccessBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityWatchShareSuccessBinding)bind(component, view, R.layout.activity_watch_share_success);
  }
}
