/*
 * Holds typed references to the three id-bearing views of the partner-token check layout
 * (R.layout.activity_check_partner_token) and declares no bindable variable. inflate builds a new
 * view tree, while bind wraps one that is already inflated. The overloads without a component
 * supply DataBindingUtil.getDefaultComponent() and delegate to the versions that take one, which
 * call into ViewDataBinding with the layout id. The fields are set once in the constructor.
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
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;

public abstract class ActivityCheckPartnerTokenBinding extends ViewDataBinding {

  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final ConnectNormalView connectNormalView;

  @NonNull
  public final HwColumnLinearLayout llConnectContent;

  /**
   * Receives views the subclass has already found and stores them as given. _localFieldCount
   * passes straight to ViewDataBinding.
   */
  public ActivityCheckPartnerTokenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar appBar, ConnectNormalView connectNormalView,
      HwColumnLinearLayout llConnectContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.connectNormalView = connectNormalView;
    this.llConnectContent = llConnectContent;
  }

  @NonNull
  public static ActivityCheckPartnerTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCheckPartnerTokenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates the layout under parent, attaching it only when attachToParent is
   * true, and returns the binding made for it.
   */
  @NonNull
  @Deprecated
  public static ActivityCheckPartnerTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityCheckPartnerTokenBinding>inflateInternal(inflater, R.layout.activity_check_partner_token, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static ActivityCheckPartnerTokenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the caller must add getRoot() to a container itself.
    return ViewDataBinding.<ActivityCheckPartnerTokenBinding>inflateInternal(inflater, R.layout.activity_check_partner_token, null, false, component);
  }

  /**
   * For a view already inflated from this layout; nothing is inflated here.
   */
  public static ActivityCheckPartnerTokenBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCheckPartnerTokenBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id resolving to this binding class.
    return (ActivityCheckPartnerTokenBinding)bind(component, view, R.layout.activity_check_partner_token);
  }
}
