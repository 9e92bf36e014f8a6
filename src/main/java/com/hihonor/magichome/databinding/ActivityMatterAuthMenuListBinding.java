/*
 * Gives typed access to an app bar and two preference switch views from one activity layout, plus
 * the static entry points that build or attach that access. The inflate and bind overloads without
 * a component first fetch the default component from DataBindingUtil. They then delegate to the
 * deprecated overloads, which pass this layout resource to the superclass helpers inflateInternal
 * and bind.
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
import com.hihonor.magichome.widget.HiPreferenceSwitchView;
import com.hihonor.magichome.widget.HonorAppBar;

public abstract class ActivityMatterAuthMenuListBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final HiPreferenceSwitchView preferenceClusterInteractionTool;

  @NonNull
  public final HiPreferenceSwitchView preferenceScanQrCode;

  /**
   * The three views come in by position after the local field count. The two switch views share a
   * type, so swapping them would still compile but point each field at the other view.
   */
  public ActivityMatterAuthMenuListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar appBar, HiPreferenceSwitchView preferenceClusterInteractionTool,
      HiPreferenceSwitchView preferenceScanQrCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.preferenceClusterInteractionTool = preferenceClusterInteractionTool;
    this.preferenceScanQrCode = preferenceScanQrCode;
  }

  @NonNull
  public static ActivityMatterAuthMenuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which stays null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMatterAuthMenuListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the returned root is not in any view
    // hierarchy until the caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMatterAuthMenuListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMatterAuthMenuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the layout is added to root, and the binding is made for the added
    // view rather than for root.
    return ViewDataBinding.<ActivityMatterAuthMenuListBinding>inflateInternal(inflater, R.layout.activity_matter_auth_menu_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMatterAuthMenuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMatterAuthMenuListBinding>inflateInternal(inflater, R.layout.activity_matter_auth_menu_list, null, false, component);
  }

  @Deprecated
  public static ActivityMatterAuthMenuListBinding bind(@NonNull View view, @Nullable Object component) {
    // The superclass helper returns ViewDataBinding, so the result is cast to this type.
    return (ActivityMatterAuthMenuListBinding)bind(component, view, R.layout.activity_matter_auth_menu_list);
  }
}
