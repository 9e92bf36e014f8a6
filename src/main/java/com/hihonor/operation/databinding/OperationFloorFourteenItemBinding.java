/*
 * Declares typed handles to the six views of the floor-fourteen item layout: the card, two images,
 * a relative layout and two text views. The inflate overloads build
 * R.layout.operation_floor_fourteen_item and wrap it. The bind overloads wrap a view that is
 * already inflated. The concrete subclass resolves each view from the tree and passes it to the
 * constructor, which stores it once in a final field. No layout variables are declared here.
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
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class OperationFloorFourteenItemBinding extends ViewDataBinding {
  @NonNull
  public final OperationCardView exclusiveCardView;

  @NonNull
  public final HwImageView ivOperation15Ic;

  @NonNull
  public final HwImageView ivOperationEye;

  @NonNull
  public final RelativeLayout llOperation15;

  @NonNull
  public final HwTextView tvOperation15Title;

  @NonNull
  public final HwTextView tvOperationCount;

  /**
   * The views must be passed in this parameter order: card, icon, eye image, layout, title, then
   * count. The base class receives only the component, the root and the local field count.
   */
  public OperationFloorFourteenItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, OperationCardView exclusiveCardView, HwImageView ivOperation15Ic,
      HwImageView ivOperationEye, RelativeLayout llOperation15, HwTextView tvOperation15Title,
      HwTextView tvOperationCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exclusiveCardView = exclusiveCardView;
    this.ivOperation15Ic = ivOperation15Ic;
    this.ivOperationEye = ivOperationEye;
    this.llOperation15 = llOperation15;
    this.tvOperation15Title = tvOperation15Title;
    this.tvOperationCount = tvOperationCount;
  }

  @NonNull
  public static OperationFloorFourteenItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OperationFloorFourteenItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaches it only when attachToRoot is true,
    // and returns the binding created for the layout.
    return ViewDataBinding.<OperationFloorFourteenItemBinding>inflateInternal(inflater, R.layout.operation_floor_fourteen_item, root, attachToRoot, component);
  }

  @NonNull
  public static OperationFloorFourteenItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OperationFloorFourteenItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root view has no parent.
    return ViewDataBinding.<OperationFloorFourteenItemBinding>inflateInternal(inflater, R.layout.operation_floor_fourteen_item, null, false, component);
  }

  public static OperationFloorFourteenItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OperationFloorFourteenItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind chooses the binding class from the layout id, and the cast narrows the result
    // to this type.
    return (OperationFloorFourteenItemBinding)bind(component, view, R.layout.operation_floor_fourteen_item);
  }
}
