/*
 * Declares the data-binding holder for the item_system_capability layout and exposes that layout's
 * root FrameLayout as a typed field. The inflate and bind overloads that take no component fill in
 * DataBindingUtil's default component. They then delegate to the Object-typed overloads, which
 * pass the layout id to ViewDataBinding. ViewDataBinding inflates or binds the view and returns
 * the concrete binding for that layout. Callers reach the container through the field instead of
 * looking it up by id.
 */
package com.hihonor.magichome.scene.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.scene.R;

@SuppressWarnings("unchecked")
public abstract class ItemSystemCapabilityBinding extends ViewDataBinding {
  /**
   * Root container of the layout. It is assigned once in the constructor and never changes
   * afterwards.
   */
  @NonNull
  public final FrameLayout itemSystemCapabilityContainer;

  /**
   * The component, root and local field count go straight to ViewDataBinding. The container
   * argument is whatever view the subclass mapped as the root.
   */
  public ItemSystemCapabilityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout itemSystemCapabilityContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemSystemCapabilityContainer = itemSystemCapabilityContainer;
  }

  @NonNull
  public static ItemSystemCapabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is null, LayoutInflater neither attaches the view nor applies a parent's layout
    // params, whatever attachToRoot says.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemSystemCapabilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses the default component, so any binding adapters registered globally through
   * DataBindingUtil apply to this binding.
   */
  public static ItemSystemCapabilityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemSystemCapabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSystemCapabilityBinding>inflateInternal(inflater, R.layout.item_system_capability, root, attachToRoot, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ItemSystemCapabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSystemCapabilityBinding>inflateInternal(inflater, R.layout.item_system_capability, null, false, component);
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static ItemSystemCapabilityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library looks up the binding for this layout id and returns it as a ViewDataBinding. The
    // cast narrows it to this type.
    return (ItemSystemCapabilityBinding)bind(component, view, R.layout.item_system_capability);
  }
}
