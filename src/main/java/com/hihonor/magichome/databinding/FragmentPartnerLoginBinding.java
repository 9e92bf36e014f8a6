/*
 * Declares the binding type for the partner login fragment layout. It exposes ten views as final
 * public fields, among them the auto-auth container, the mutual-authorization button and the
 * user-protocol checkbox and text. Callers create it through the inflate overloads, all ending in
 * inflateInternal with R.layout.fragment_partner_login, or wrap an inflated view through bind.
 * Overloads without a component use DataBindingUtil's default. The constructor only stores
 * references, so a subclass must pass views in its parameter order.
 */
package com.hihonor.magichome.databinding;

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

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class FragmentPartnerLoginBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout autoAuthLayout;

  @NonNull
  public final HwTextView honorAccountTv;

  @NonNull
  public final HwImageView iconIv;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final HwButton mutualAuthorization;

  @NonNull
  public final ConstraintLayout otherPhoneLayout;

  @NonNull
  public final HwTextView titleTv;

  @NonNull
  public final HwCheckBox userProtocolCb;

  @NonNull
  public final LinearLayout userProtocolLayout;

  @NonNull
  public final HwTextView userProtocolTv;

  /**
   * Each view parameter is stored in the field of the same name. The subclass supplies them
   * positionally from its slot array, so honorAccountTv, second here, receives slot 4, and iconIv,
   * third, receives slot 2.
   */
  public FragmentPartnerLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout autoAuthLayout, HwTextView honorAccountTv, HwImageView iconIv,
      LinearLayout llBottom, HwButton mutualAuthorization, ConstraintLayout otherPhoneLayout,
      HwTextView titleTv, HwCheckBox userProtocolCb, LinearLayout userProtocolLayout,
      HwTextView userProtocolTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoAuthLayout = autoAuthLayout;
    this.honorAccountTv = honorAccountTv;
    this.iconIv = iconIv;
    this.llBottom = llBottom;
    this.mutualAuthorization = mutualAuthorization;
    this.otherPhoneLayout = otherPhoneLayout;
    this.titleTv = titleTv;
    this.userProtocolCb = userProtocolCb;
    this.userProtocolLayout = userProtocolLayout;
    this.userProtocolTv = userProtocolTv;
  }

  @NonNull
  public static FragmentPartnerLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPartnerLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // A null parent with attach false returns a detached tree whose root has no parent layout
    // params.
    return ViewDataBinding.<FragmentPartnerLoginBinding>inflateInternal(inflater, R.layout.fragment_partner_login, null, false, _bindingComponent);
  }

  @NonNull
  public static FragmentPartnerLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; root and attachToRoot behave as in LayoutInflater,
    // adding the tree to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPartnerLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    return ViewDataBinding.<FragmentPartnerLoginBinding>inflateInternal(inflater, R.layout.fragment_partner_login, root, attachToRoot, _bindingComponent);
  }

  /**
   * Wraps a view that must already come from fragment_partner_login; the default component is
   * used.
   */
  public static FragmentPartnerLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPartnerLoginBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // The cast assumes the library returned a binding for fragment_partner_login, which it selects
    // from the view's layout.
    return (FragmentPartnerLoginBinding)bind(_bindingComponent, view, R.layout.fragment_partner_login);
  }
}
