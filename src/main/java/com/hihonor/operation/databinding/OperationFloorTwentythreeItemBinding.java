/*
 * Exposes the views of the operation_floor_twentythree_item layout as typed fields, with static
 * helpers that either inflate that layout or bind a view already inflated from it. The helpers
 * without a component argument look up DataBindingUtil's default component and forward to the
 * deprecated overloads. Those overloads are the only ones that call into ViewDataBinding with this
 * layout id, and they cast the result to this abstract type.
 */
package com.hihonor.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.operation.R;
import com.hihonor.operation.view.OperationCardView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class OperationFloorTwentythreeItemBinding extends ViewDataBinding {
    @NonNull
    public final OperationCardView exclusiveCardView;

    @NonNull
    public final HwImageView floorIcon;

    @NonNull
    public final HwImageView itemCloseImage;

    @NonNull
    public final RelativeLayout llSubMessage;

    @NonNull
    public final HwImageView moreArrow;

    @NonNull
    public final HwTextView subMessage;

    /**
     * Views arrive in a fixed order: card, floor icon, close image, sub-message container, arrow,
     * sub-message text. Three of them share the HwImageView type, so passing them in another order
     * would still compile but would bind the wrong views.
     */
    public OperationFloorTwentythreeItemBinding(Object obj, View view, int i, OperationCardView operationCardView, HwImageView hwImageView, HwImageView hwImageView2, RelativeLayout relativeLayout, HwImageView hwImageView3, HwTextView hwTextView) {
        super(obj, view, i);
        this.exclusiveCardView = operationCardView;
        this.floorIcon = hwImageView;
        this.itemCloseImage = hwImageView2;
        this.llSubMessage = relativeLayout;
        this.moreArrow = hwImageView3;
        this.subMessage = hwTextView;
    }

    /**
     * Uses DataBindingUtil's default component, which is null when none has been set, and forwards
     * it to the deprecated overload below.
     */
    public static OperationFloorTwentythreeItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OperationFloorTwentythreeItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OperationFloorTwentythreeItemBinding bind(@NonNull View view, @Nullable Object obj) {
        // Hands this layout id to the library together with the view; obj is passed through as the
        // binding component.
        return (OperationFloorTwentythreeItemBinding) ViewDataBinding.bind(obj, view, R.layout.operation_floor_twentythree_item);
    }

    @Deprecated
    @NonNull
    public static OperationFloorTwentythreeItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // z is forwarded as the attach flag, so attaching happens inside inflation rather than
        // being left to the caller.
        return (OperationFloorTwentythreeItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.operation_floor_twentythree_item, viewGroup, z, obj);
    }

    @NonNull
    public static OperationFloorTwentythreeItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no container, so the root gets no layout params from a parent and is not
        // attached anywhere.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OperationFloorTwentythreeItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Passes a null parent and false to the library, the same effect as calling the
        // three-argument overload with no container.
        return (OperationFloorTwentythreeItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.operation_floor_twentythree_item, null, false, obj);
    }
}
