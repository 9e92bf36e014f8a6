/*
 * Exposes eight named views of the operation_floor_ten_item layout: an icon, title and subtitle
 * texts, a view button and its RelativeLayout, a read-number LinearLayout with its text, and an
 * eye image. The layout's root is not one of these fields, because the implementation keeps it
 * privately. Callers inflate or bind through the static factories. The forms without a component
 * argument pass DataBindingUtil.getDefaultComponent() to the deprecated forms, which give
 * ViewDataBinding the layout id and cast the result.
 */
package com.hihonor.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.operation.R;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class OperationFloorTenItemBinding extends ViewDataBinding {
  @NonNull
  public final HwImageView floorTenIconIv;
  
  @NonNull
  public final LinearLayout floorTenReadNumberLayout;
  
  @NonNull
  public final HwTextView floorTenReadNumberTv;
  
  @NonNull
  public final HwTextView floorTenSubTitleTv;
  
  @NonNull
  public final HwTextView floorTenTitleTv;
  
  /**
   * An HwButton from the hwbutton package, not the phone variant that the other view types here
   * come from.
   */
  @NonNull
  public final HwButton floorTenViewBtn;
  
  @NonNull
  public final RelativeLayout floorTenViewLayout;
  
  @NonNull
  public final HwImageView ivEye;
  
  /**
   * Stores the eight views; localFieldCount goes unchanged to ViewDataBinding.
   */
  public OperationFloorTenItemBinding(Object component, View view, int localFieldCount, HwImageView floorTenIconIv, LinearLayout floorTenReadNumberLayout, HwTextView floorTenReadNumberTv, HwTextView floorTenSubTitleTv, HwTextView floorTenTitleTv, HwButton floorTenViewBtn, RelativeLayout floorTenViewLayout, HwImageView ivEye) {
    super(component, view, localFieldCount);
    this.floorTenIconIv = floorTenIconIv;
    this.floorTenReadNumberLayout = floorTenReadNumberLayout;
    this.floorTenReadNumberTv = floorTenReadNumberTv;
    this.floorTenSubTitleTv = floorTenSubTitleTv;
    this.floorTenTitleTv = floorTenTitleTv;
    this.floorTenViewBtn = floorTenViewBtn;
    this.floorTenViewLayout = floorTenViewLayout;
    this.ivEye = ivEye;
  }
  
  /**
   * Expects the root view of an operation_floor_ten_item layout.
   */
  public static OperationFloorTenItemBinding bind(@NonNull View view) { return bind(view, DataBindingUtil.getDefaultComponent()); }
  
  @NonNull
  public static OperationFloorTenItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) { return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent()); }
  
  @Deprecated
  public static OperationFloorTenItemBinding bind(@NonNull View view, @Nullable Object component) { return (OperationFloorTenItemBinding)bind(component, view, R.layout.operation_floor_ten_item); }
  
  @Deprecated
  @NonNull
  public static OperationFloorTenItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) { return (OperationFloorTenItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.operation_floor_ten_item, root, attachToRoot, component); }
  
  @NonNull
  public static OperationFloorTenItemBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, DataBindingUtil.getDefaultComponent()); }
  
  @Deprecated
  @NonNull
  public static OperationFloorTenItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) { return (OperationFloorTenItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.operation_floor_ten_item, null, false, component); }
}
