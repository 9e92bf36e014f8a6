/*
 * Declares the typed handle for the auth code layout: one WebView plus the bindable AuthCodeData
 * held in mData. A subclass fills mData and applies it to the views. Each static inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with R.layout.fragment_auth_code.
 * Overloads that take no component supply DataBindingUtil's default one.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.thirdplatforms.viewmodel.AuthCodeViewModel;

public abstract class FragmentAuthCodeBinding extends ViewDataBinding {
  @NonNull
  public final WebView webView;

  /**
   * Null until setData is called; getData returns it unchanged.
   */
  @Bindable
  protected AuthCodeViewModel.AuthCodeData mData;

  public FragmentAuthCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  /**
   * FragmentAuthCodeBindingImpl stores the value in mData, sets its dirty bit and schedules a
   * rebind.
   */
  public abstract void setData(@Nullable AuthCodeViewModel.AuthCodeData data);

  @Nullable
  public AuthCodeViewModel.AuthCodeData getData() {
    return mData;
  }

  @NonNull
  public static FragmentAuthCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root gives no parent to attach to or to take layout params from.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAuthCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAuthCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so every overload inflates the same fragment_auth_code layout.
    return ViewDataBinding.<FragmentAuthCodeBinding>inflateInternal(inflater, R.layout.fragment_auth_code, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentAuthCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and does not attach the result.
    return ViewDataBinding.<FragmentAuthCodeBinding>inflateInternal(inflater, R.layout.fragment_auth_code, null, false, component);
  }

  public static FragmentAuthCodeBinding bind(@NonNull View view) {
    // Uses the default component; the deprecated overload below lets the caller pass one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAuthCodeBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAuthCodeBinding)bind(component, view, R.layout.fragment_auth_code);
  }
}
