/*
 * Gives typed access to the six views of the operation_floor_twentyone_item layout: the root
 * sub-card, a detail container with an image, and a bottom row with an icon and a number text.
 * Static factories bind an existing view or inflate the layout, with the component-less overloads
 * supplying DataBindingUtil.getDefaultComponent() to the deprecated component-taking ones. A
 * subclass finds the views and passes them to the constructor, the only place the final fields are
 * assigned.
 */
package com.hihonor.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.operation.R;
import com.hihonor.operation.view.OperationCardView;
import com.hihonor.operation.view.RoundedImageView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class OperationFloorTwentyoneItemBinding extends ViewDataBinding {

    /**
     * Container for ivEye and tvNum, as laid out in the mapped ids of the subclass.
     */
    @NonNull
    public final LinearLayout bottomReadNumberLayout;
    @NonNull
    public final ConstraintLayout deviceCardDetailLayout;
    @NonNull
    public final RoundedImageView dvImg;
    /**
     * Unlike the other fields this is the layout's root view, not a child.
     */
    @NonNull
    public final OperationCardView exclusiveSubCardView;
    @NonNull
    public final HwImageView ivEye;
    @NonNull
    public final HwTextView tvNum;

    /**
     * Works only on a view inflated from operation_floor_twentyone_item; the delegate casts the
     * looked-up binding to this type.
     */
    public static OperationFloorTwentyoneItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passing attachToRoot true adds the layout to root; with false, root may be null and only
     * shapes layout parameters.
     */
    @NonNull
    public static OperationFloorTwentyoneItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(layoutInflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Uses ViewDataBinding.bind with this layout's resource id, then casts the result.
     */
    @Deprecated
    public static OperationFloorTwentyoneItemBinding bind(@NonNull View view, @Nullable Object dataBindingComponent) {
        return (OperationFloorTwentyoneItemBinding) bind(dataBindingComponent, view, R.layout.operation_floor_twentyone_item);
    }

    /**
     * Shared end point of the parent-taking inflate overloads; the layout resource id is fixed
     * here.
     */
    @Deprecated
    @NonNull
    public static OperationFloorTwentyoneItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object dataBindingComponent) {
        return (OperationFloorTwentyoneItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.operation_floor_twentyone_item, root, attachToRoot, dataBindingComponent);
    }

    /**
     * Inflates detached with no parent, so the caller must add the root view to a hierarchy.
     */
    @NonNull
    public static OperationFloorTwentyoneItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OperationFloorTwentyoneItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object dataBindingComponent) {
        return (OperationFloorTwentyoneItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.operation_floor_twentyone_item, null, false, dataBindingComponent);
    }

    /**
     * Argument order differs from the slot order used by the subclass, so each argument must be
     * matched to its field by name; localFieldCount sizes the base class's observable slots.
     */
    public OperationFloorTwentyoneItemBinding(Object bindingComponent, View view, int localFieldCount, LinearLayout bottomReadNumberLayout, ConstraintLayout deviceCardDetailLayout, RoundedImageView dvImg, OperationCardView exclusiveSubCardView, HwImageView ivEye, HwTextView tvNum) {
        super(bindingComponent, view, localFieldCount);
        this.bottomReadNumberLayout = bottomReadNumberLayout;
        this.deviceCardDetailLayout = deviceCardDetailLayout;
        this.dvImg = dvImg;
        this.exclusiveSubCardView = exclusiveSubCardView;
        this.ivEye = ivEye;
        this.tvNum = tvNum;
    }
}
