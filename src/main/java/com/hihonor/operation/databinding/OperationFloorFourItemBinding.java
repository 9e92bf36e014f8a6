/*
 * Declares typed handles to the three views of the floor-four item layout, along with static entry
 * points. The inflate overloads create R.layout.operation_floor_four_item and wrap it. The bind
 * overloads wrap a view that is already inflated. The concrete subclass resolves each view from
 * the tree and passes it to the constructor, which stores it once in a final field.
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
import com.hihonor.operation.view.OperationCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class OperationFloorFourItemBinding extends ViewDataBinding {
  @NonNull
  public final OperationCardView exclusiveCardView;

  @NonNull
  public final HwTextView itemCommend;

  @NonNull
  public final HwImageView itemImage;

  /**
   * The views must be passed in this order: card, commend text, then image. The base class
   * receives only the component, the root and the local field count.
   */
  public OperationFloorFourItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      OperationCardView exclusiveCardView, HwTextView itemCommend, HwImageView itemImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exclusiveCardView = exclusiveCardView;
    this.itemCommend = itemCommend;
    this.itemImage = itemImage;
  }

  @NonNull
  public static OperationFloorFourItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds DataBindingUtil's default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OperationFloorFourItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates into root, attaching the result only when attachToRoot is true, and returns the
    // binding for the layout.
    return ViewDataBinding.<OperationFloorFourItemBinding>inflateInternal(inflater, R.layout.operation_floor_four_item, root, attachToRoot, component);
  }

  @NonNull
  public static OperationFloorFourItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OperationFloorFourItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false leaves the returned root view detached.
    return ViewDataBinding.<OperationFloorFourItemBinding>inflateInternal(inflater, R.layout.operation_floor_four_item, null, false, component);
  }

  public static OperationFloorFourItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OperationFloorFourItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class in the base bind, and the cast narrows the result.
    return (OperationFloorFourItemBinding)bind(component, view, R.layout.operation_floor_four_item);
  }
}
