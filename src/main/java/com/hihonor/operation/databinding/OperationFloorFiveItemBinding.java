/*
 * Gives typed access to nine views of the operation_floor_five_item layout. These are a card
 * container, four text views, two images, a LinearLayout and a ConstraintLayout. Each static
 * factory either inflates the layout or binds a view already inflated from it, and every path
 * reaches ViewDataBinding.bind or ViewDataBinding.inflateInternal with this layout id. The
 * overloads without a component fill in DataBindingUtil.getDefaultComponent(). The result is a
 * concrete subclass cast back to this type. All nine fields are final and @NonNull, set once by
 * the constructor, so callers can read them without null checks once a binding exists.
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
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class OperationFloorFiveItemBinding extends ViewDataBinding {
    @NonNull
    public final OperationCardView exclusiveCardView;

    @NonNull
    public final HwTextView itemCommend;

    @NonNull
    public final HwImageView itemImage;

    @NonNull
    public final HwImageView ivEye;

    @NonNull
    public final LinearLayout ivNumLay;

    @NonNull
    public final ConstraintLayout llBottom;

    @NonNull
    public final HwTextView tvDescription;

    @NonNull
    public final HwTextView tvNum;

    @NonNull
    public final HwTextView tvTitle;

    /**
     * Parameters follow field-name order, not the order of views in the layout, so a subclass must
     * pass its resolved views in exactly this sequence. _localFieldCount is handed to the base
     * class, which uses it to size its tracking of observable fields.
     */
    public OperationFloorFiveItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         OperationCardView exclusiveCardView, HwTextView itemCommend,
                                         HwImageView itemImage, HwImageView ivEye, LinearLayout ivNumLay,
                                         ConstraintLayout llBottom, HwTextView tvDescription, HwTextView tvNum,
                                         HwTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.exclusiveCardView = exclusiveCardView;
        this.itemCommend = itemCommend;
        this.itemImage = itemImage;
        this.ivEye = ivEye;
        this.ivNumLay = ivNumLay;
        this.llBottom = llBottom;
        this.tvDescription = tvDescription;
        this.tvNum = tvNum;
        this.tvTitle = tvTitle;
    }

    public static OperationFloorFiveItemBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OperationFloorFiveItemBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OperationFloorFiveItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the data binding mapper producing a subclass of this type for this
        // layout id.
        return (OperationFloorFiveItemBinding) ViewDataBinding.bind(component, view,
                R.layout.operation_floor_five_item);
    }

    @Deprecated
    @NonNull
    public static OperationFloorFiveItemBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root, boolean attachToRoot,
                                                        @Nullable Object component) {
        // When attachToRoot is true the inflated view is added to root. When it is false, root
        // only supplies layout parameters.
        return (OperationFloorFiveItemBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.operation_floor_five_item, root, attachToRoot, component);
    }

    @NonNull
    public static OperationFloorFiveItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component, so the view is inflated detached and without a
        // parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OperationFloorFiveItemBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable Object component) {
        // A null root means the inflated root view gets no parent layout parameters, and false
        // keeps it unattached.
        return (OperationFloorFiveItemBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.operation_floor_five_item, null, false, component);
    }
}
