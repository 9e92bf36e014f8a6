/*
 * Declares typed handles to the four views of the floating-ball item layout, along with the static
 * ways to obtain a binding. The inflate overloads build
 * R.layout.operation_floor_floating_ball_item and wrap it. The bind overloads wrap a view that is
 * already inflated. The concrete subclass resolves each view from the tree and passes it to the
 * constructor, which stores it once in a final field.
 */
package com.hihonor.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.operation.R;
import com.hihonor.operation.view.OperationCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public abstract class OperationFloorFloatingBallItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout btnClose;

  @NonNull
  public final OperationCardView exclusiveCardView;

  @NonNull
  public final HwImageView itemCloseImage;

  @NonNull
  public final HwImageView itemOperationImage;

  /**
   * The views must arrive in this parameter order: close button, card, close image, then operation
   * image. The base class receives only the component, the root and the local field count.
   */
  public OperationFloorFloatingBallItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout btnClose, OperationCardView exclusiveCardView,
      HwImageView itemCloseImage, HwImageView itemOperationImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.exclusiveCardView = exclusiveCardView;
    this.itemCloseImage = itemCloseImage;
    this.itemOperationImage = itemOperationImage;
  }

  @NonNull
  public static OperationFloorFloatingBallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OperationFloorFloatingBallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaches it only when attachToRoot is true,
    // and returns the binding created for the layout.
    return ViewDataBinding.<OperationFloorFloatingBallItemBinding>inflateInternal(inflater, R.layout.operation_floor_floating_ball_item, root, attachToRoot, component);
  }

  @NonNull
  public static OperationFloorFloatingBallItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OperationFloorFloatingBallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view is left detached.
    return ViewDataBinding.<OperationFloorFloatingBallItemBinding>inflateInternal(inflater, R.layout.operation_floor_floating_ball_item, null, false, component);
  }

  public static OperationFloorFloatingBallItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OperationFloorFloatingBallItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind chooses the binding class from the layout id, and the cast narrows its result
    // to this type.
    return (OperationFloorFloatingBallItemBinding)bind(component, view, R.layout.operation_floor_floating_ball_item);
  }
}
