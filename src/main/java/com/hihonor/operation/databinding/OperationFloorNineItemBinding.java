/*
 * Gives typed access to the three views of the operation_floor_nine_item layout and to the static
 * entry points that create or attach a binding for it. Every bind and inflate overload ends in a
 * ViewDataBinding call with R.layout.operation_floor_nine_item and casts the result to this type.
 * The overloads without a component argument pass DataBindingUtil.getDefaultComponent() on to the
 * deprecated overloads that take one. The view fields are set once, by a subclass constructor that
 * has already located the views, and stay fixed for the life of the binding.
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

public abstract class OperationFloorNineItemBinding extends ViewDataBinding {
    @NonNull
    public final OperationCardView exclusiveCardView;
    @NonNull
    public final HwImageView itemImage;
    @NonNull
    public final HwTextView tvTitle;
    /**
     * Stores the views a subclass hands in; _localFieldCount goes to ViewDataBinding, which sizes
     * its tracking of observable fields from it.
     */
    public OperationFloorNineItemBinding(Object _bindingComponent, View _root, int _localFieldCount, OperationCardView exclusiveCardView, HwImageView itemImage, HwTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.exclusiveCardView = exclusiveCardView;
        this.itemImage = itemImage;
        this.tvTitle = tvTitle;
    }
    @Deprecated
    public static OperationFloorNineItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Returns the binding for a view that was already inflated; the cast assumes the view came
        // from operation_floor_nine_item.
        return (OperationFloorNineItemBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.operation_floor_nine_item);
    }
    public static OperationFloorNineItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static OperationFloorNineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates the layout; as with LayoutInflater, root can supply layout parameters and
        // attachToRoot decides whether the new view is added to it.
        return (OperationFloorNineItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.operation_floor_nine_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static OperationFloorNineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static OperationFloorNineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null root and false, the view is created detached and gets no layout parameters
        // from a parent.
        return (OperationFloorNineItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.operation_floor_nine_item, null, false, bindingComponent);
    }
    @NonNull
    public static OperationFloorNineItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
}
