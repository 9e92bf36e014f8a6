/*
 * Holds the seven views of operation_floor_seven_item: the card, a RelativeLayout row, two image
 * views and three text views. It also supplies the static bind and inflate entry points for that
 * layout. Each entry point funnels into ViewDataBinding.bind or inflateInternal with
 * R.layout.operation_floor_seven_item and casts the result to this type. Overloads that take no
 * component use DataBindingUtil.getDefaultComponent(). The fields are final and are set once, by a
 * subclass that has already found the views, so a binding always refers to the same view objects.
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
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class OperationFloorSevenItemBinding extends ViewDataBinding {
    @NonNull
    public final OperationCardView exclusiveCardView;
    @NonNull
    public final HwTextView itemCommend;
    @NonNull
    public final HwImageView ivOperation7Eye;
    @NonNull
    public final HwImageView ivOperation7Ic;
    @NonNull
    public final RelativeLayout llOperation7;
    @NonNull
    public final HwTextView tvOperation7Count;
    @NonNull
    public final HwTextView tvOperation7Title;
    /**
     * Parameter order matches field order; the subclass maps its array slots onto it, since the
     * two orders differ.
     */
    public OperationFloorSevenItemBinding(Object _bindingComponent, View _root, int _localFieldCount, OperationCardView exclusiveCardView, HwTextView itemCommend, HwImageView ivOperation7Eye, HwImageView ivOperation7Ic, RelativeLayout llOperation7, HwTextView tvOperation7Count, HwTextView tvOperation7Title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.exclusiveCardView = exclusiveCardView;
        this.itemCommend = itemCommend;
        this.ivOperation7Eye = ivOperation7Eye;
        this.ivOperation7Ic = ivOperation7Ic;
        this.llOperation7 = llOperation7;
        this.tvOperation7Count = tvOperation7Count;
        this.tvOperation7Title = tvOperation7Title;
    }
    @Deprecated
    public static OperationFloorSevenItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Finds or creates the binding for a view inflated earlier; the cast only fits when the
        // view's layout is operation_floor_seven_item.
        return (OperationFloorSevenItemBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.operation_floor_seven_item);
    }
    public static OperationFloorSevenItemBinding bind(@NonNull View view) {
        // Delegates with the default component, so this overload and the deprecated one return the
        // same kind of binding.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static OperationFloorSevenItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root can supply layout parameters, and attachToRoot controls whether the new view
        // becomes a child of root before it is returned.
        return (OperationFloorSevenItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.operation_floor_seven_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static OperationFloorSevenItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and otherwise behaves like the four-argument inflate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static OperationFloorSevenItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null root and false give a detached view with no parent layout parameters, for a
        // caller that attaches it later.
        return (OperationFloorSevenItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.operation_floor_seven_item, null, false, bindingComponent);
    }
    @NonNull
    public static OperationFloorSevenItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Simplest entry point: default component, no parent, not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
}
