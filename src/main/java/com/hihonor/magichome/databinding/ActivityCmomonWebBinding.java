/*
 * Binds the activity_cmomon_web layout to two final fields, the HonorAppBar and the HiWebView,
 * with static factories to inflate the layout or bind an existing tree. All inflate overloads
 * reach ViewDataBinding.inflateInternal with that layout id.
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
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.magichome.widget.webview.HiWebView;

public abstract class ActivityCmomonWebBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final HiWebView webview;

  /**
   * Stores both views once. _localFieldCount goes to ViewDataBinding to size its observed-field
   * table.
   */
  public ActivityCmomonWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HonorAppBar appBar, HiWebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.webview = webview;
  }

  @NonNull
  public static ActivityCmomonWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component from DataBindingUtil, which is null unless the app set one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCmomonWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent or attaching, so getRoot() still has to be added to a view group.
    return ViewDataBinding.<ActivityCmomonWebBinding>inflateInternal(inflater, R.layout.activity_cmomon_web, null, false, component);
  }

  @NonNull
  public static ActivityCmomonWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A parent supplies layout params for the root, and attachToRoot true also adds the root to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCmomonWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCmomonWebBinding>inflateInternal(inflater, R.layout.activity_cmomon_web, root, attachToRoot, component);
  }

  public static ActivityCmomonWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCmomonWebBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding class, and the cast assumes it is this one.
    return (ActivityCmomonWebBinding)bind(component, view, R.layout.activity_cmomon_web);
  }
}
