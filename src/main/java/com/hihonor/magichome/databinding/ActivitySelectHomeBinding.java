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
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

/**
 * View fields for the select-home layout, each set once from the mapped view array.
 */
public abstract class ActivitySelectHomeBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final HwRecyclerView selectHomeList;

  /**
   * _localFieldCount is 0 from ActivitySelectHomeBindingImpl, which observes no fields.
   */
  public ActivitySelectHomeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar appBar, HwRecyclerView selectHomeList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.selectHomeList = selectHomeList;
  }

  @NonNull
  public static ActivitySelectHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. With attachToRoot true, the inflated root is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySelectHomeBinding>inflateInternal(inflater, R.layout.activity_select_home, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySelectHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySelectHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the root is inflated detached, without parent layout params.
    return ViewDataBinding.<ActivitySelectHomeBinding>inflateInternal(inflater, R.layout.activity_select_home, null, false, component);
  }

  public static ActivitySelectHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySelectHomeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from activity_select_home; the result is cast to this type.
    return (ActivitySelectHomeBinding)bind(component, view, R.layout.activity_select_home);
  }
}
