/*
 * Gives typed access to the views of the operation_floor_twenty_item layout: static factories
 * inflate or bind that layout and return a binding whose final fields point at the root card and
 * its child views. The short overloads pass DataBindingUtil.getDefaultComponent() to the
 * deprecated overloads that take an explicit component, so every path ends in
 * ViewDataBinding.inflateInternal or bind with the same layout resource. The fields are filled
 * once, in the constructor, by a subclass that locates the views, and are never reassigned.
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
import com.hihonor.operation.view.RoundedImageView;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

public abstract class OperationFloorTwentyItemBinding extends ViewDataBinding {

    /**
     * Each view field is final and assigned only in the constructor, so it refers to a view of the
     * one layout instance this binding was made for.
     */
    @NonNull
    public final ConstraintLayout deviceCardIn;
    @NonNull
    public final RoundedImageView dvImg;
    @NonNull
    public final HwTextView dvTitle;
    @NonNull
    public final HwTextView dvTitleDes;
    @NonNull
    public final OperationCardView exclusiveCardView;
    @NonNull
    public final HwImageView hwNodeviceIcon;
    @NonNull
    public final LinearLayout llTitle;

    /**
     * Binds a view already inflated from this layout, using the default component; the view must
     * come from operation_floor_twenty_item for the cast in the delegate to hold.
     */
    public static OperationFloorTwentyItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * When attachToRoot is true the inflated layout is added to root; when false, root only
     * supplies layout parameters and may be null.
     */
    @NonNull
    public static OperationFloorTwentyItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(layoutInflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes the library returns this layout's binding class for the view; a view from
     * another layout would not yield this type.
     */
    @Deprecated
    public static OperationFloorTwentyItemBinding bind(@NonNull View view, @Nullable Object dataBindingComponent) {
        return (OperationFloorTwentyItemBinding) bind(dataBindingComponent, view, R.layout.operation_floor_twenty_item);
    }

    /**
     * All inflate overloads end here or in the root-less variant below, passing this layout's
     * resource id to inflateInternal.
     */
    @Deprecated
    @NonNull
    public static OperationFloorTwentyItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object dataBindingComponent) {
        return (OperationFloorTwentyItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.operation_floor_twenty_item, root, attachToRoot, dataBindingComponent);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * to a view group itself.
     */
    @NonNull
    public static OperationFloorTwentyItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OperationFloorTwentyItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object dataBindingComponent) {
        return (OperationFloorTwentyItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.operation_floor_twenty_item, null, false, dataBindingComponent);
    }

    /**
     * localFieldCount tells the base class how many observable slots to track; the view arguments
     * are stored as given, without null checks.
     */
    public OperationFloorTwentyItemBinding(Object bindingComponent, View view, int localFieldCount, ConstraintLayout deviceCardIn, RoundedImageView dvImg, HwTextView dvTitle, HwTextView dvTitleDes, OperationCardView exclusiveCardView, HwImageView hwNodeviceIcon, LinearLayout llTitle) {
        super(bindingComponent, view, localFieldCount);
        this.deviceCardIn = deviceCardIn;
        this.dvImg = dvImg;
        this.dvTitle = dvTitle;
        this.dvTitleDes = dvTitleDes;
        this.exclusiveCardView = exclusiveCardView;
        this.hwNodeviceIcon = hwNodeviceIcon;
        this.llTitle = llTitle;
    }
}
