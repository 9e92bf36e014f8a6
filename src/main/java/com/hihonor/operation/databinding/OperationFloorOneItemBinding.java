/*
 * Exposes the seven views of operation_floor_one_item as final fields: the card, an image
 * background, an eye icon, a bottom row and three text views. It also offers static factories that
 * inflate that layout or attach to a view already built from it. Each factory without a component
 * argument fills in DataBindingUtil.getDefaultComponent() and delegates to a deprecated overload.
 * That overload calls ViewDataBinding with this layout's id and casts the result, so the concrete
 * type returned is whatever binding the library maps to R.layout.operation_floor_one_item.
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

public abstract class OperationFloorOneItemBinding extends ViewDataBinding {
    @NonNull
    public final OperationCardView exclusiveCardView;
    @NonNull
    public final HwTextView itemCommend;
    @NonNull
    public final HwImageView ivBgOwnScene;
    @NonNull
    public final HwImageView ivEye;
    @NonNull
    public final LinearLayout llBottom;
    @NonNull
    public final HwTextView tvNum;
    @NonNull
    public final HwTextView tvTitle;
    /**
     * Parameters follow field order, not the slot order of the subclass's id map; the subclass
     * reorders its array entries to match.
     */
    public OperationFloorOneItemBinding(Object _bindingComponent, View _root, int _localFieldCount, OperationCardView exclusiveCardView, HwTextView itemCommend, HwImageView ivBgOwnScene, HwImageView ivEye, LinearLayout llBottom, HwTextView tvNum, HwTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.exclusiveCardView = exclusiveCardView;
        this.itemCommend = itemCommend;
        this.ivBgOwnScene = ivBgOwnScene;
        this.ivEye = ivEye;
        this.llBottom = llBottom;
        this.tvNum = tvNum;
        this.tvTitle = tvTitle;
    }
    @Deprecated
    public static OperationFloorOneItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Returns the binding attached to, or created for, an inflated view; the cast assumes that
        // view came from operation_floor_one_item.
        return (OperationFloorOneItemBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.operation_floor_one_item);
    }
    public static OperationFloorOneItemBinding bind(@NonNull View view) {
        // Uses the default component, so callers need no component of their own.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static OperationFloorOneItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root can supply layout parameters to the new view, and attachToRoot decides whether the
        // view is added to root.
        return (OperationFloorOneItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.operation_floor_one_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static OperationFloorOneItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, with the default component filled in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static OperationFloorOneItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates detached: a null root and false mean no parent layout parameters and no
        // attachment.
        return (OperationFloorOneItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.operation_floor_one_item, null, false, bindingComponent);
    }
    @NonNull
    public static OperationFloorOneItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
}
