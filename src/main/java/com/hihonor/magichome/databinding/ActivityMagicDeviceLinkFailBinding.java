/*
 * Declares the typed binding for the device link failure screen. It holds final references to the
 * app bar, button group, divider, cancel and retry buttons, connection view and root layout. It
 * also carries three bindable variables: a tips string, a title string and the activity used as
 * click listener. Getters return the protected fields directly. The setters are abstract, so the
 * generated subclass decides whether a change marks the binding dirty and schedules a rebind.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.adddevice.MagicDeviceLinkFailActivity;
import com.hihonor.magichome.adddevice.view.ConnectNormalView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnRelativeLayout;
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;

public abstract class ActivityMagicDeviceLinkFailBinding extends ViewDataBinding {
  @NonNull
  public final HonorAppBar appBar;

  @NonNull
  public final HwColumnLinearLayout bottomButtonGroup;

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

  @Bindable
  protected String mTips;

  @Bindable
  protected String mTitle;

  @Bindable
  protected MagicDeviceLinkFailActivity mListener;

  public ActivityMagicDeviceLinkFailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, HonorAppBar appBar, HwColumnLinearLayout bottomButtonGroup,
      View btnDivider, HwButton btnLinkCancel, HwButton btnLinkRetry,
      ConnectNormalView connectNormalView, HwColumnRelativeLayout normalLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.bottomButtonGroup = bottomButtonGroup;
    this.btnDivider = btnDivider;
    this.btnLinkCancel = btnLinkCancel;
    this.btnLinkRetry = btnLinkRetry;
    this.connectNormalView = connectNormalView;
    this.normalLayout = normalLayout;
  }

  public abstract void setTips(@Nullable String tips);

  @Nullable
  public String getTips() {
    return mTips;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  /**
   * The listener type is the concrete activity, so only that activity can be bound here; passing
   * null makes the Impl clear the click listeners of both buttons on its next pass.
   */
  public abstract void setListener(@Nullable MagicDeviceLinkFailActivity listener);

  @Nullable
  public MagicDeviceLinkFailActivity getListener() {
    return mListener;
  }

  @NonNull
  public static ActivityMagicDeviceLinkFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component registered with DataBindingUtil so callers need not pass one; the
    // deprecated overloads do the actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMagicDeviceLinkFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMagicDeviceLinkFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMagicDeviceLinkFailBinding>inflateInternal(inflater, R.layout.activity_magic_device_link_fail, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityMagicDeviceLinkFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMagicDeviceLinkFailBinding>inflateInternal(inflater, R.layout.activity_magic_device_link_fail, null, false, component);
  }

  public static ActivityMagicDeviceLinkFailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMagicDeviceLinkFailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from activity_magic_device_link_fail for the cast to this
    // typed binding to hold.
    return (ActivityMagicDeviceLinkFailBinding)bind(component, view, R.layout.activity_magic_device_link_fail);
  }
}
