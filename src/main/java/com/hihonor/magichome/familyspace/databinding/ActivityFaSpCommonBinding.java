/*
 * Holds typed references to three views of the activity_fa_sp_common layout (an app bar, an
 * exception hook container and a feed list) and exposes static overloads that bind an existing
 * root view or inflate the layout. Each overload without a component passes DataBindingUtil's
 * default component to a variant that takes one, and those variants call the library's bind or
 * inflateInternal with this layout id. The views reach the fields only through the constructor,
 * which a concrete subclass calls after locating them.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.magichome.widget.HonorAppBar;

public abstract class ActivityFaSpCommonBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final FrameLayout exceptionHookView;

  @NonNull
  public final RecyclerView feedView;

  /**
   * Stores the three views as given; the local field count is handed to the base class unchanged.
   */
  public ActivityFaSpCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HonorAppBar appBar, FrameLayout exceptionHookView, RecyclerView feedView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.exceptionHookView = exceptionHookView;
    this.feedView = feedView;
  }

  public static ActivityFaSpCommonBinding bind(@NonNull View view) {
    // Supplies the default component, which is null unless one was registered.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static ActivityFaSpCommonBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind call resolves the binding by this layout id, so the view must be the root of
    // activity_fa_sp_common or the cast fails.
    return (ActivityFaSpCommonBinding)bind(component, view, R.layout.activity_fa_sp_common);
  }

  @NonNull
  public static ActivityFaSpCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Hands off to the deprecated four-argument variant with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityFaSpCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent; the caller adds the root to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityFaSpCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns the binding for the inflated root and attaches it to root only if
    // attachToRoot is true.
    return (ActivityFaSpCommonBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_fa_sp_common, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityFaSpCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Matches the four-argument overload called with root null and attachToRoot false.
    return (ActivityFaSpCommonBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_fa_sp_common, null, false, component);
  }
}
