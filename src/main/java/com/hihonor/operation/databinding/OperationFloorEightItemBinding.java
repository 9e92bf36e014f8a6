/*
 * Gives typed access to the four views of the operation_floor_eight_item layout: a card container,
 * an image and two text views. Each static factory either inflates that layout or binds a view
 * already inflated from it, and every path ends in ViewDataBinding.bind or
 * ViewDataBinding.inflateInternal with this layout id. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent(). The object returned is a concrete subclass cast back to
 * this type. Its view fields are final and are set once, by the constructor.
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

public abstract class OperationFloorEightItemBinding extends ViewDataBinding {
    @NonNull
    public final OperationCardView exclusiveCardView;

    @NonNull
    public final HwImageView itemImage;

    @NonNull
    public final HwTextView tvDescription;

    @NonNull
    public final HwTextView tvTitle;

    /**
     * _localFieldCount is how many observable fields the base class tracks. The views arrive
     * already resolved from the layout and are only stored here.
     */
    public OperationFloorEightItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          OperationCardView exclusiveCardView, HwImageView itemImage,
                                          HwTextView tvDescription, HwTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.exclusiveCardView = exclusiveCardView;
        this.itemImage = itemImage;
        this.tvDescription = tvDescription;
        this.tvTitle = tvTitle;
    }

    public static OperationFloorEightItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OperationFloorEightItemBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OperationFloorEightItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the data binding mapper producing a subclass of this type for this
        // layout id.
        return (OperationFloorEightItemBinding) ViewDataBinding.bind(component, view,
                R.layout.operation_floor_eight_item);
    }

    @Deprecated
    @NonNull
    public static OperationFloorEightItemBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup root, boolean attachToRoot,
                                                         @Nullable Object component) {
        // When attachToRoot is true the inflated view is added to root. When it is false, root
        // only supplies layout parameters.
        return (OperationFloorEightItemBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.operation_floor_eight_item, root, attachToRoot, component);
    }

    @NonNull
    public static OperationFloorEightItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OperationFloorEightItemBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable Object component) {
        // A null root and false attachToRoot mean the view is inflated without parent layout
        // parameters and left unattached.
        return (OperationFloorEightItemBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.operation_floor_eight_item, null, false, component);
    }
}
