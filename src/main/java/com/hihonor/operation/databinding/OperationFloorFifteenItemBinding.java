/*
 * Gives typed access to the three views of the operation_floor_fifteen_item layout: a card
 * container and two images. The static factories either inflate the layout or bind a view already
 * inflated from it, and each path ends in ViewDataBinding.bind or ViewDataBinding.inflateInternal
 * with this layout id. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The object returned is a concrete subclass cast back to
 * this type, and its final fields are set once in the constructor.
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

public abstract class OperationFloorFifteenItemBinding extends ViewDataBinding {
    @NonNull
    public final OperationCardView exclusiveCardView;

    @NonNull
    public final HwImageView itemClose;

    @NonNull
    public final HwImageView itemImage;

    /**
     * _localFieldCount goes to the base class. The views arrive resolved in field-name order:
     * card, itemClose, itemImage.
     */
    public OperationFloorFifteenItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                            OperationCardView exclusiveCardView, HwImageView itemClose,
                                            HwImageView itemImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.exclusiveCardView = exclusiveCardView;
        this.itemClose = itemClose;
        this.itemImage = itemImage;
    }

    public static OperationFloorFifteenItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OperationFloorFifteenItemBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OperationFloorFifteenItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the data binding mapper producing a subclass of this type for this
        // layout id.
        return (OperationFloorFifteenItemBinding) ViewDataBinding.bind(component, view,
                R.layout.operation_floor_fifteen_item);
    }

    @Deprecated
    @NonNull
    public static OperationFloorFifteenItemBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup root, boolean attachToRoot,
                                                           @Nullable Object component) {
        // When attachToRoot is true the view is added to root. Otherwise root only supplies layout
        // parameters.
        return (OperationFloorFifteenItemBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.operation_floor_fifteen_item, root, attachToRoot, component);
    }

    @NonNull
    public static OperationFloorFifteenItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and inflates without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OperationFloorFifteenItemBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable Object component) {
        // With a null root and false attachToRoot, the view is returned detached and with no
        // parent layout parameters.
        return (OperationFloorFifteenItemBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.operation_floor_fifteen_item, null, false, component);
    }
}
