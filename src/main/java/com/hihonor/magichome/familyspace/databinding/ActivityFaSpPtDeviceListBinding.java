/*
 * Declares the typed view references for the activity_fa_sp_pt_device_list layout: a root
 * container, an app bar row, an included bottom-button binding, an exception hook frame, a feed
 * list, a back icon, an avatar and a member name text. Every bind and inflate overload ends in the
 * library's bind or inflateInternal with this layout id and casts the result to this type. The
 * overloads without a component use DataBindingUtil's default component. The constructor only
 * stores views that a subclass has already resolved.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public abstract class ActivityFaSpPtDeviceListBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout allContainer;

  /**
   * Unlike the member summary layout, the app bar here is a plain LinearLayout.
   */
  @NonNull
  public final LinearLayout appBar;

  @NonNull
  public final VhButtonCommonBottomBinding bottomButton;

  @NonNull
  public final FrameLayout exceptionHookView;

  @NonNull
  public final RecyclerView feedView;

  @NonNull
  public final HwImageView iconBack;

  /**
   * This field uses the hwimageview widget class, while iconBack uses the phone variant.
   */
  @NonNull
  public final com.hihonor.uikit.hwimageview.widget.HwImageView memberAvatar;

  /**
   * Here the name is an HwTextView, not a spinner.
   */
  @NonNull
  public final HwTextView memberName;

  public static ActivityFaSpPtDeviceListBinding bind(@NonNull View rootView) {
    return bind(rootView, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFaSpPtDeviceListBinding bind(@NonNull View rootView,
      @Nullable Object component) {
    // rootView must be the root of activity_fa_sp_pt_device_list for the cast to hold.
    return (ActivityFaSpPtDeviceListBinding)bind(component, rootView, R.layout.activity_fa_sp_pt_device_list);
  }

  @NonNull
  public static ActivityFaSpPtDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFaSpPtDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is inflated without a parent and not attached; the caller adds it.
    return inflate(inflater, null, false, component);
  }

  @NonNull
  public static ActivityFaSpPtDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityFaSpPtDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Inflates the layout id and casts the binding returned for it.
    return (ActivityFaSpPtDeviceListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_fa_sp_pt_device_list, parent, attachToParent, component);
  }

  /**
   * The subclass passes views in this order, and arguments of the same type are not checked
   * against their intended fields.
   */
  public ActivityFaSpPtDeviceListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout allContainer, LinearLayout appBar,
      VhButtonCommonBottomBinding bottomButton, FrameLayout exceptionHookView,
      RecyclerView feedView, HwImageView iconBack,
      com.hihonor.uikit.hwimageview.widget.HwImageView memberAvatar, HwTextView memberName) {
    // The subclass passes 1 here, so the base class tracks one observed local field.
    super(_bindingComponent, _root, _localFieldCount);
    this.allContainer = allContainer;
    this.appBar = appBar;
    this.bottomButton = bottomButton;
    this.exceptionHookView = exceptionHookView;
    this.feedView = feedView;
    this.iconBack = iconBack;
    this.memberAvatar = memberAvatar;
    this.memberName = memberName;
  }
}
