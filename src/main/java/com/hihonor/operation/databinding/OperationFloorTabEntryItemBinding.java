/*
 * Holds typed references to the four views of the operation_floor_tab_entry_item layout: the
 * OperationCardView at its root, a LinearLayout, an HwImageView and a LottieAnimationView. The
 * static bind and inflate forms without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated forms. Those forms give
 * ViewDataBinding this layout's id and cast the binding it returns to this type.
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

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.operation.R;
import com.hihonor.operation.view.OperationCardView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;

public abstract class OperationFloorTabEntryItemBinding extends ViewDataBinding {
  @NonNull
  public final OperationCardView exclusiveCardView;
  
  @NonNull
  public final HwImageView imageOperation;
  
  @NonNull
  public final LottieAnimationView lottieOperation;
  
  @NonNull
  public final LinearLayout tabContent;
  
  /**
   * Assigns the views supplied by the implementation; localFieldCount reaches ViewDataBinding
   * unchanged.
   */
  public OperationFloorTabEntryItemBinding(Object component, View view, int localFieldCount, OperationCardView exclusiveCardView, HwImageView imageOperation, LottieAnimationView lottieOperation, LinearLayout tabContent) {
    super(component, view, localFieldCount);
    this.exclusiveCardView = exclusiveCardView;
    this.imageOperation = imageOperation;
    this.lottieOperation = lottieOperation;
    this.tabContent = tabContent;
  }
  
  /**
   * view must be the root of an operation_floor_tab_entry_item layout.
   */
  public static OperationFloorTabEntryItemBinding bind(@NonNull View view) { return bind(view, DataBindingUtil.getDefaultComponent()); }
  
  @NonNull
  public static OperationFloorTabEntryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) { return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent()); }
  
  @Deprecated
  public static OperationFloorTabEntryItemBinding bind(@NonNull View view, @Nullable Object component) { return (OperationFloorTabEntryItemBinding)bind(component, view, R.layout.operation_floor_tab_entry_item); }
  
  @Deprecated
  @NonNull
  public static OperationFloorTabEntryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) { return (OperationFloorTabEntryItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.operation_floor_tab_entry_item, root, attachToRoot, component); }
  
  @NonNull
  public static OperationFloorTabEntryItemBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, DataBindingUtil.getDefaultComponent()); }
  
  @Deprecated
  @NonNull
  public static OperationFloorTabEntryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) { return (OperationFloorTabEntryItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.operation_floor_tab_entry_item, null, false, component); }
}
