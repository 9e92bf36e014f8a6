/*
 * Gives typed access to the five views of the operation_floor_eleven_item layout: two images, two
 * text views and a plain View. Each static factory either inflates the layout or binds a view
 * already inflated from it, ending in ViewDataBinding.bind or ViewDataBinding.inflateInternal with
 * this layout id. The overloads without a component supply DataBindingUtil.getDefaultComponent().
 * The root view is not one of the fields here. A concrete subclass is returned, cast back to this
 * type, with every field final and set once by the constructor.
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
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class OperationFloorElevenItemBinding extends ViewDataBinding {
    @NonNull
    public final HwImageView floorElevenArrow;

    @NonNull
    public final HwImageView floorElevenIconIv;

    @NonNull
    public final HwTextView floorElevenSubTitleTv;

    @NonNull
    public final HwTextView floorElevenTitleTv;

    /**
     * Typed only as View, so code using it gets no widget-specific methods without a cast.
     */
    @NonNull
    public final View vDivider;

    /**
     * Parameters come in field-name order, so a subclass must pass its resolved views in exactly
     * this order.
     */
    public OperationFloorElevenItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           HwImageView floorElevenArrow, HwImageView floorElevenIconIv,
                                           HwTextView floorElevenSubTitleTv, HwTextView floorElevenTitleTv,
                                           View vDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.floorElevenArrow = floorElevenArrow;
        this.floorElevenIconIv = floorElevenIconIv;
        this.floorElevenSubTitleTv = floorElevenSubTitleTv;
        this.floorElevenTitleTv = floorElevenTitleTv;
        this.vDivider = vDivider;
    }

    public static OperationFloorElevenItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OperationFloorElevenItemBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OperationFloorElevenItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the data binding mapper producing a subclass of this type for this
        // layout id.
        return (OperationFloorElevenItemBinding) ViewDataBinding.bind(component, view,
                R.layout.operation_floor_eleven_item);
    }

    @Deprecated
    @NonNull
    public static OperationFloorElevenItemBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot,
                                                          @Nullable Object component) {
        // When attachToRoot is true the view is added to root. Otherwise root only provides layout
        // parameters.
        return (OperationFloorElevenItemBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.operation_floor_eleven_item, root, attachToRoot, component);
    }

    @NonNull
    public static OperationFloorElevenItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component, inflating the view detached and with no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OperationFloorElevenItemBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable Object component) {
        // Because root is null, the inflated root gets no parent layout parameters.
        return (OperationFloorElevenItemBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.operation_floor_eleven_item, null, false, component);
    }
}
