/*
 * Exposes the device-list card layout as a binding object holding two view references, plus static
 * factories that create it. The inflate overloads funnel into ViewDataBinding.inflateInternal with
 * R.layout.vh_card_sp_device_list, and the bind overloads wrap a view that has already been
 * inflated. The overloads without a component argument pass DataBindingUtil's default component.
 * The concrete subclass in the same package supplies both views through the constructor.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;
import com.hihonor.operation.view.HorizontalRecycleView;

public abstract class VhCardSpDeviceListBinding extends ViewDataBinding {

  @NonNull
  public final HorizontalRecycleView deviceButtonGroupRv;

  @NonNull
  public final View disableContainer;

  /**
   * _localFieldCount is the number of observable fields tracked and goes straight to
   * ViewDataBinding; the subclass passes 0.
   */
  public VhCardSpDeviceListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HorizontalRecycleView deviceButtonGroupRv, View disableContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceButtonGroupRv = deviceButtonGroupRv;
    this.disableContainer = disableContainer;
  }

  @NonNull
  public static VhCardSpDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhCardSpDeviceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			  boolean attachToRoot, @Nullable Object component) {
	// The cast holds only because this layout's id maps to this binding type.
	return (VhCardSpDeviceListBinding) ViewDataBinding.inflateInternal(
          inflater, R.layout.vh_card_sp_device_list, parent,attachToRoot,component);
  }
  
  @NonNull
  public static VhCardSpDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the view is inflated detached, so the caller must add it to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VhCardSpDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (VhCardSpDeviceListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.vh_card_sp_device_list, null, false, component);
  }

  /**
   * Wraps an existing view of this layout instead of inflating a new one.
   */
  public static VhCardSpDeviceListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  public static VhCardSpDeviceListBinding bind(@NonNull View view,@Nullable Object obj) {
    return (VhCardSpDeviceListBinding) ViewDataBinding.bind(obj, view, R.layout.vh_card_sp_device_list);
  }

}
