/*
 * Exposes the four views of the operation_floor_twentysix_item layout, a root frame holding a left
 * image, a title and a right image, through final fields of a typed binding. The static factories
 * bind an existing view or inflate the layout; overloads without a component parameter pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones that take it. A subclass locates
 * the views and supplies them to the constructor, the only place the fields are set.
 */
package com.hihonor.operation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.operation.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public abstract class OperationFloorTwentysixItemBinding extends ViewDataBinding {

    @NonNull
    public final HwImageView ivLeft;
    @NonNull
    public final HwImageView ivRight;
    /**
     * The layout's root view, as a FrameLayout, rather than a child.
     */
    @NonNull
    public final FrameLayout templateParent;
    @NonNull
    public final HwTextView tvTitle;

    /**
     * The view must come from operation_floor_twentysix_item for the cast in the delegate to
     * succeed.
     */
    public static OperationFloorTwentysixItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * attachToRoot true adds the inflated layout to root; false leaves it detached with root used
     * only for layout parameters.
     */
    @NonNull
    public static OperationFloorTwentysixItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(layoutInflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Looks up the binding through ViewDataBinding.bind with this layout's id and casts it.
     */
    @Deprecated
    public static OperationFloorTwentysixItemBinding bind(@NonNull View view, @Nullable Object dataBindingComponent) {
        return (OperationFloorTwentysixItemBinding) bind(dataBindingComponent, view, R.layout.operation_floor_twentysix_item);
    }

    @Deprecated
    @NonNull
    public static OperationFloorTwentysixItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object dataBindingComponent) {
        return (OperationFloorTwentysixItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.operation_floor_twentysix_item, root, attachToRoot, dataBindingComponent);
    }

    /**
     * No parent and no attachment, so the caller places the returned root in a hierarchy.
     */
    @NonNull
    public static OperationFloorTwentysixItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static OperationFloorTwentysixItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object dataBindingComponent) {
        return (OperationFloorTwentysixItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.operation_floor_twentysix_item, null, false, dataBindingComponent);
    }

    /**
     * localFieldCount sizes the base class's observable slots; the four views are stored
     * unchanged.
     */
    public OperationFloorTwentysixItemBinding(Object bindingComponent, View view, int localFieldCount, HwImageView ivLeft, HwImageView ivRight, FrameLayout templateParent, HwTextView tvTitle) {
        super(bindingComponent, view, localFieldCount);
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.templateParent = templateParent;
        this.tvTitle = tvTitle;
    }
}
