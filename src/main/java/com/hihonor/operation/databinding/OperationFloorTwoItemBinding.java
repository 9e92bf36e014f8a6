/*
 * Exposes the card, image, comment text and close controls of the operation_floor_two_item layout
 * as typed fields, with static helpers to inflate the layout or bind an existing view of it. Each
 * convenience helper fills in DataBindingUtil's default component and forwards to a deprecated
 * overload. Those overloads call ViewDataBinding with this layout id and cast the result to this
 * type.
 */
package com.hihonor.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.operation.R;
import com.hihonor.operation.view.OperationCardView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class OperationFloorTwoItemBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout commendClose;

    @NonNull
    public final OperationCardView exclusiveCardView;

    @NonNull
    public final HwImageView itemClose;

    @NonNull
    public final HwImageView itemCloseImage;

    @NonNull
    public final HwTextView itemCommend;

    @NonNull
    public final HwImageView itemImage;

    /**
     * Views arrive as container, card, close icon, close image, comment text, item image. With
     * three HwImageView parameters, a reordering would compile yet bind the wrong views.
     */
    public OperationFloorTwoItemBinding(Object obj, View view, int i, LinearLayout linearLayout, OperationCardView operationCardView, HwImageView hwImageView, HwImageView hwImageView2, HwTextView hwTextView, HwImageView hwImageView3) {
        super(obj, view, i);
        this.commendClose = linearLayout;
        this.exclusiveCardView = operationCardView;
        this.itemClose = hwImageView;
        this.itemCloseImage = hwImageView2;
        this.itemCommend = hwTextView;
        this.itemImage = hwImageView3;
    }

    /**
     * Uses the default component, which is null when none has been set, and forwards to the
     * deprecated bind.
     */
    public static OperationFloorTwoItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OperationFloorTwoItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OperationFloorTwoItemBinding bind(@NonNull View view, @Nullable Object obj) {
        // obj goes to the library as the binding component, with this layout id.
        return (OperationFloorTwoItemBinding) ViewDataBinding.bind(obj, view, R.layout.operation_floor_two_item);
    }

    @Deprecated
    @NonNull
    public static OperationFloorTwoItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // z is forwarded as the attach flag unchanged.
        return (OperationFloorTwoItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.operation_floor_two_item, viewGroup, z, obj);
    }

    @NonNull
    public static OperationFloorTwoItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Forwards to the two-argument overload below with the default component.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OperationFloorTwoItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // No parent and no attach, so the caller must add the root view to a container itself.
        return (OperationFloorTwoItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.operation_floor_two_item, null, false, obj);
    }
}
