/*
 * Declares the binding type for the translucent NPS fragment layout, whose only exposed view is
 * the root RelativeLayout, npsRoot. All inflate overloads end in inflateInternal with
 * R.layout.fragment_nps_translucent. The bind overloads wrap a view already inflated from that
 * layout. Overloads without a component argument supply DataBindingUtil's default component. The
 * concrete subclass creates the instance and provides npsRoot.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;

public abstract class FragmentNpsTranslucentBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout npsRoot;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; npsRoot is set once
   * here and is final.
   */
  public FragmentNpsTranslucentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout npsRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.npsRoot = npsRoot;
  }

  @NonNull
  public static FragmentNpsTranslucentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNpsTranslucentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Passing a null parent with attach false inflates the tree detached, so the root gets no
    // layout params from a parent.
    return ViewDataBinding.<FragmentNpsTranslucentBinding>inflateInternal(inflater, R.layout.fragment_nps_translucent, null, false, _bindingComponent);
  }

  @NonNull
  public static FragmentNpsTranslucentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNpsTranslucentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // With attachToRoot true, the inflated tree is added to root; with false, root only supplies
    // layout params.
    return ViewDataBinding.<FragmentNpsTranslucentBinding>inflateInternal(inflater, R.layout.fragment_nps_translucent, root, attachToRoot, _bindingComponent);
  }

  public static FragmentNpsTranslucentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNpsTranslucentBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // The cast relies on the view having been inflated from fragment_nps_translucent, since the
    // library picks the binding class by layout.
    return (FragmentNpsTranslucentBinding)bind(_bindingComponent, view, R.layout.fragment_nps_translucent);
  }
}
