/*
 * Gives typed access to the two views of the operation_floor_eighteen_item layout: a card
 * container and an image. The static factories either inflate the layout or bind a view already
 * inflated from it. Every path reaches ViewDataBinding.bind or ViewDataBinding.inflateInternal
 * with this layout id. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(). The result is a concrete subclass cast back to this type,
 * whose two final fields are set once in the constructor.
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

public abstract class OperationFloorEighteenItemBinding extends ViewDataBinding {
    @NonNull
    public final OperationCardView exclusiveCardView;

    @NonNull
    public final HwImageView itemImage;

    /**
     * _localFieldCount is passed straight to the base class. The two views are already resolved
     * and are only stored.
     */
    public OperationFloorEighteenItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                             OperationCardView exclusiveCardView, HwImageView itemImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.exclusiveCardView = exclusiveCardView;
        this.itemImage = itemImage;
    }

    public static OperationFloorEighteenItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OperationFloorEighteenItemBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OperationFloorEighteenItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the data binding mapper returning a subclass of this type for this
        // layout id.
        return (OperationFloorEighteenItemBinding) ViewDataBinding.bind(component, view,
                R.layout.operation_floor_eighteen_item);
    }

    @Deprecated
    @NonNull
    public static OperationFloorEighteenItemBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup root, boolean attachToRoot,
                                                            @Nullable Object component) {
        // When attachToRoot is true the inflated view is added to root. Otherwise root only
        // supplies layout parameters.
        return (OperationFloorEighteenItemBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.operation_floor_eighteen_item, root, attachToRoot, component);
    }

    @NonNull
    public static OperationFloorEighteenItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OperationFloorEighteenItemBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable Object component) {
        // A null root with false attachToRoot inflates the view detached and without parent layout
        // parameters.
        return (OperationFloorEighteenItemBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.operation_floor_eighteen_item, null, false, component);
    }
}
