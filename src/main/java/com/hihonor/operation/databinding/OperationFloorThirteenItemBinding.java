/*
 * Holds typed references to the seven views of the operation_floor_thirteen_item layout: the
 * OperationCardView at its root, a background image, an eye image, a bottom LinearLayout and three
 * text views. The bind and inflate overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads. Those pass this
 * layout's id to ViewDataBinding and cast the binding it returns to this type.
 */
package com.hihonor.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.operation.R;
import com.hihonor.operation.view.OperationCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class OperationFloorThirteenItemBinding extends ViewDataBinding {
  /**
   * Root view, taken from slot 0 of the implementation's view map.
   */
  @NonNull
  public final OperationCardView exclusiveCardView;
  
  @NonNull
  public final HwTextView itemCommend;
  
  @NonNull
  public final HwImageView ivBgOwnScene;
  
  @NonNull
  public final HwImageView ivEye;
  
  @NonNull
  public final LinearLayout llBottom;
  
  @NonNull
  public final HwTextView tvNum;
  
  @NonNull
  public final HwTextView tvTitle;
  
  /**
   * Only assigns the views; localFieldCount is passed through to ViewDataBinding, and the
   * implementation gives 0.
   */
  public OperationFloorThirteenItemBinding(Object component, View view, int localFieldCount, OperationCardView exclusiveCardView, HwTextView itemCommend, HwImageView ivBgOwnScene, HwImageView ivEye, LinearLayout llBottom, HwTextView tvNum, HwTextView tvTitle) {
    super(component, view, localFieldCount);
    this.exclusiveCardView = exclusiveCardView;
    this.itemCommend = itemCommend;
    this.ivBgOwnScene = ivBgOwnScene;
    this.ivEye = ivEye;
    this.llBottom = llBottom;
    this.tvNum = tvNum;
    this.tvTitle = tvTitle;
  }
  
  /**
   * view must be the root of an operation_floor_thirteen_item layout.
   */
  public static OperationFloorThirteenItemBinding bind(@NonNull View view) { return bind(view, DataBindingUtil.getDefaultComponent()); }
  
  @NonNull
  public static OperationFloorThirteenItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) { return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent()); }
  
  @Deprecated
  public static OperationFloorThirteenItemBinding bind(@NonNull View view, @Nullable Object component) { return (OperationFloorThirteenItemBinding)bind(component, view, R.layout.operation_floor_thirteen_item); }
  
  @Deprecated
  @NonNull
  public static OperationFloorThirteenItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) { return (OperationFloorThirteenItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.operation_floor_thirteen_item, root, attachToRoot, component); }
  
  @NonNull
  public static OperationFloorThirteenItemBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, DataBindingUtil.getDefaultComponent()); }
  
  @Deprecated
  @NonNull
  public static OperationFloorThirteenItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) { return (OperationFloorThirteenItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.operation_floor_thirteen_item, null, false, component); }
}
