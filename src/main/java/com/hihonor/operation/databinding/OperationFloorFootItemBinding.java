/*
 * Exposes the foot item layout through the binding API and declares no view fields. The inflate
 * overloads create R.layout.operation_floor_foot_item and wrap it. The bind overloads wrap a view
 * that is already inflated.
 */
package com.hihonor.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.operation.R;

public abstract class OperationFloorFootItemBinding extends ViewDataBinding {
  /**
   * Only forwards to the base class, passing the component, the root and the local field count.
   */
  public OperationFloorFootItemBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static OperationFloorFootItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and delegates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OperationFloorFootItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root and attaches the result only when attachToRoot is true.
    return ViewDataBinding.<OperationFloorFootItemBinding>inflateInternal(inflater, R.layout.operation_floor_foot_item, root, attachToRoot, component);
  }

  @NonNull
  public static OperationFloorFootItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OperationFloorFootItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the returned view is left detached.
    return ViewDataBinding.<OperationFloorFootItemBinding>inflateInternal(inflater, R.layout.operation_floor_foot_item, null, false, component);
  }

  public static OperationFloorFootItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OperationFloorFootItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind picks the binding class by layout id, and the cast narrows the result to this
    // type.
    return (OperationFloorFootItemBinding)bind(component, view, R.layout.operation_floor_foot_item);
  }
}
