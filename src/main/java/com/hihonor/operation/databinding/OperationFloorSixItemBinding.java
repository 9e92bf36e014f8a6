/*
 * Gives typed access to the views of the operation_floor_six_item layout: the OperationCardView at
 * its root, one button, two images and three text views. Callers either inflate the layout or wrap
 * a view that is already inflated. Each factory without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its component-taking overload. That overload hands this
 * layout's id to ViewDataBinding, which builds the concrete binding and fills these fields from
 * the view tree.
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
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class OperationFloorSixItemBinding extends ViewDataBinding {
  @NonNull
  public final HwButton btnOperation6;

  /**
   * Root of the layout; the implementation takes it from slot 0 of its view map, the one slot
   * found without an id.
   */
  @NonNull
  public final OperationCardView exclusiveCardView;

  @NonNull
  public final HwImageView ivOperation6Eye;

  @NonNull
  public final HwImageView ivOperation6Ic;

  @NonNull
  public final HwTextView tvOperation6Content;

  @NonNull
  public final HwTextView tvOperation6Title;

  @NonNull
  public final HwTextView tvOperationCount;

  /**
   * Only stores the view references. localFieldCount goes straight to ViewDataBinding, and the
   * implementation passes 0 because it observes no fields.
   */
  public OperationFloorSixItemBinding(Object component, View view, int localFieldCount, HwButton btnOperation6, OperationCardView exclusiveCardView, HwImageView ivOperation6Eye, HwImageView ivOperation6Ic, HwTextView tvOperation6Content, HwTextView tvOperation6Title, HwTextView tvOperationCount) {
    super(component, view, localFieldCount);
    this.btnOperation6 = btnOperation6;
    this.exclusiveCardView = exclusiveCardView;
    this.ivOperation6Eye = ivOperation6Eye;
    this.ivOperation6Ic = ivOperation6Ic;
    this.tvOperation6Content = tvOperation6Content;
    this.tvOperation6Title = tvOperation6Title;
    this.tvOperationCount = tvOperationCount;
  }

  /**
   * Expects view to be the root of an operation_floor_six_item layout.
   */
  public static OperationFloorSixItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static OperationFloorSixItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static OperationFloorSixItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Hands the layout id to ViewDataBinding.bind and casts the result to this type.
    return (OperationFloorSixItemBinding)bind(component, view, R.layout.operation_floor_six_item);
  }

  @Deprecated
  @NonNull
  public static OperationFloorSixItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixed here makes sure the binding built matches this class's fields.
    return (OperationFloorSixItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.operation_floor_six_item, root, attachToRoot, component);
  }

  @NonNull
  public static OperationFloorSixItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static OperationFloorSixItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the root-taking form with a null root and no attaching, so the layout's root element
    // gets no layout parameters from a parent.
    return (OperationFloorSixItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.operation_floor_six_item, null, false, component);
  }
}
