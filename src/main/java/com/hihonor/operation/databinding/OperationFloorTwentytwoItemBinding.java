/*
 * Gives typed access to the card, background image and title views of the
 * operation_floor_twentytwo_item layout, with static helpers that inflate the layout or bind an
 * existing view of it. The non-deprecated helpers supply DataBindingUtil's default component and
 * forward to the deprecated ones, which make the actual ViewDataBinding calls with this layout id.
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

public abstract class OperationFloorTwentytwoItemBinding extends ViewDataBinding {
    @NonNull
    public final OperationCardView exclusiveCardView;

    @NonNull
    public final HwImageView ivBgMusic;

    @NonNull
    public final HwTextView tvTitle;

    /**
     * Arguments arrive as card, image, title. The int is forwarded to ViewDataBinding as its local
     * field count, which the subclass here passes as 0.
     */
    public OperationFloorTwentytwoItemBinding(Object obj, View view, int i, OperationCardView operationCardView, HwImageView hwImageView, HwTextView hwTextView) {
        super(obj, view, i);
        this.exclusiveCardView = operationCardView;
        this.ivBgMusic = hwImageView;
        this.tvTitle = hwTextView;
    }

    /**
     * Binds a view already inflated from this layout, using the default component, which is null
     * when none has been set.
     */
    public static OperationFloorTwentytwoItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OperationFloorTwentytwoItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // viewGroup may be null; in that case nothing is attached and no parent layout params
        // apply.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OperationFloorTwentytwoItemBinding bind(@NonNull View view, @Nullable Object obj) {
        // obj is passed through as the binding component together with this layout id.
        return (OperationFloorTwentytwoItemBinding) ViewDataBinding.bind(obj, view, R.layout.operation_floor_twentytwo_item);
    }

    @Deprecated
    @NonNull
    public static OperationFloorTwentytwoItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        // Passes z as the attach flag, so with a non-null viewGroup and z true the root is added
        // to viewGroup during inflation.
        return (OperationFloorTwentytwoItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.operation_floor_twentytwo_item, viewGroup, z, obj);
    }

    @NonNull
    public static OperationFloorTwentytwoItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Forwards to the two-argument deprecated overload, which inflates with no container and
        // attaches nothing.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OperationFloorTwentytwoItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // With no parent and no attach, the root has no container layout params until it is added
        // somewhere.
        return (OperationFloorTwentytwoItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.operation_floor_twentytwo_item, null, false, obj);
    }
}
