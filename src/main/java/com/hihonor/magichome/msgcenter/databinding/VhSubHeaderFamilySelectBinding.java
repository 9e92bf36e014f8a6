/*
 * Exposes the single spinner view of the family-select subheader layout as a typed field. It also
 * provides static inflate and bind entry points. The overloads without a component pass the
 * library's default binding component to their deprecated counterparts. Those counterparts hand
 * R.layout.vh_sub_header_family_select to the library, which returns the concrete subclass.
 */
package com.hihonor.magichome.msgcenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.msgcenter.R;
import com.hihonor.magichome.widget.HwSpinner2;

@SuppressWarnings("unchecked")
public abstract class VhSubHeaderFamilySelectBinding extends ViewDataBinding {
  /**
   * This is the only view this binding exposes; the layout's root is kept by the subclass, not
   * here.
   */
  @NonNull
  public final HwSpinner2 hwsubheaderSpinnerLeft;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and the spinner is
   * stored as given.
   */
  public VhSubHeaderFamilySelectBinding(@Nullable Object _bindingComponent, @Nullable View _root,
      int _localFieldCount, HwSpinner2 hwsubheaderSpinnerLeft) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hwsubheaderSpinnerLeft = hwsubheaderSpinnerLeft;
  }

  @NonNull
  public static VhSubHeaderFamilySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true and root is non-null, the view is attached to root. Otherwise root
    // only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Please use {@link #inflate(LayoutInflater, ViewGroup, boolean)} when possible.
   */
  @NonNull
  @Deprecated
  public static VhSubHeaderFamilySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding class the library builds.
    return ViewDataBinding.<VhSubHeaderFamilySelectBinding>inflateInternal(inflater, R.layout.vh_sub_header_family_select, root, attachToRoot, component);
  }

  @NonNull
  public static VhSubHeaderFamilySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Please use {@link #inflate(LayoutInflater)} when possible.
   */
  @NonNull
  @Deprecated
  public static VhSubHeaderFamilySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false yields a detached view that has no parent layout parameters.
    return ViewDataBinding.<VhSubHeaderFamilySelectBinding>inflateInternal(inflater, R.layout.vh_sub_header_family_select, null, false, component);
  }

  public static VhSubHeaderFamilySelectBinding bind(@NonNull View view) {
    // The view must be the root of vh_sub_header_family_select for the cast below to yield this
    // type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Please use {@link #bind(View)} when possible.
   */
  @Deprecated
  public static VhSubHeaderFamilySelectBinding bind(@NonNull View view, @Nullable Object component) {
    return (VhSubHeaderFamilySelectBinding)ViewDataBinding.bind(component, view, R.layout.vh_sub_header_family_select);
  }
}
