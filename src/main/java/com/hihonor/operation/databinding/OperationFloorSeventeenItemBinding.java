/*
 * Binds the two views of operation_floor_seventeen_item, a card and an image, and provides the
 * static bind and inflate entry points for that layout. Each entry point calls ViewDataBinding
 * with R.layout.operation_floor_seventeen_item and casts the result to this type. Overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent() to the deprecated
 * overloads that accept one. Both fields are final and are set once, through the constructor, by a
 * subclass that has located the views.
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

public abstract class OperationFloorSeventeenItemBinding extends ViewDataBinding {
    @NonNull
    public final OperationCardView exclusiveCardView;
    @NonNull
    public final HwImageView itemImage;
    /**
     * Keeps the two views passed in; _localFieldCount goes to ViewDataBinding for its field
     * tracking.
     */
    public OperationFloorSeventeenItemBinding(Object _bindingComponent, View _root, int _localFieldCount, OperationCardView exclusiveCardView, HwImageView itemImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.exclusiveCardView = exclusiveCardView;
        this.itemImage = itemImage;
    }
    @Deprecated
    public static OperationFloorSeventeenItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Returns the binding for an already inflated view; the cast assumes the view came from
        // operation_floor_seventeen_item.
        return (OperationFloorSeventeenItemBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.operation_floor_seventeen_item);
    }
    public static OperationFloorSeventeenItemBinding bind(@NonNull View view) {
        // Same lookup, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static OperationFloorSeventeenItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root can supply layout parameters, and attachToRoot decides whether the inflated view is
        // added to root.
        return (OperationFloorSeventeenItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.operation_floor_seventeen_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static OperationFloorSeventeenItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static OperationFloorSeventeenItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null root and false inflate the layout detached, without parent layout parameters.
        return (OperationFloorSeventeenItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.operation_floor_seventeen_item, null, false, bindingComponent);
    }
    @NonNull
    public static OperationFloorSeventeenItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortest form: default component, no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
}
