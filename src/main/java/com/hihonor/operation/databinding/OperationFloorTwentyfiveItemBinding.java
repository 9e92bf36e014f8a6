/*
 * Exposes the two views of the operation_floor_twentyfive_item layout, a root card and one image,
 * through final fields of a typed binding. Static bind and inflate factories resolve the layout;
 * the overloads without a component parameter supply DataBindingUtil.getDefaultComponent() and
 * forward to the deprecated ones that accept it. A subclass locates the views and hands them to
 * the constructor, which is the only place the fields are set.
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

public abstract class OperationFloorTwentyfiveItemBinding extends ViewDataBinding {

    /**
     * Root of the inflated layout, stored as the card type; set once in the constructor.
     */
    @NonNull
    public final OperationCardView exclusiveCardView;
    @NonNull
    public final HwImageView itemImage;

    /**
     * The view must have been inflated from operation_floor_twentyfive_item, or the cast in the
     * delegate fails.
     */
    public static OperationFloorTwentyfiveItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the caller adds the
     * returned view itself.
     */
    @NonNull
    public static OperationFloorTwentyfiveItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(layoutInflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Resolves the binding through ViewDataBinding.bind with this layout's resource id and casts
     * the result to this type.
     */
    @Deprecated
    public static OperationFloorTwentyfiveItemBinding bind(@NonNull View view, @Nullable Object dataBindingComponent) {
        return (OperationFloorTwentyfiveItemBinding) bind(dataBindingComponent, view, R.layout.operation_floor_twentyfive_item);
    }

    @Deprecated
    @NonNull
    public static OperationFloorTwentyfiveItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object dataBindingComponent) {
        return (OperationFloorTwentyfiveItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.operation_floor_twentyfive_item, root, attachToRoot, dataBindingComponent);
    }

    /**
     * No parent is used, so layout parameters come only from the layout's own root and nothing is
     * attached.
     */
    @NonNull
    public static OperationFloorTwentyfiveItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OperationFloorTwentyfiveItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object dataBindingComponent) {
        return (OperationFloorTwentyfiveItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.operation_floor_twentyfive_item, null, false, dataBindingComponent);
    }

    /**
     * The subclass passes the root card and the image view; localFieldCount sizes the base class's
     * observable slot table.
     */
    public OperationFloorTwentyfiveItemBinding(Object bindingComponent, View view, int localFieldCount, OperationCardView exclusiveCardView, HwImageView itemImage) {
        super(bindingComponent, view, localFieldCount);
        this.exclusiveCardView = exclusiveCardView;
        this.itemImage = itemImage;
    }
}
