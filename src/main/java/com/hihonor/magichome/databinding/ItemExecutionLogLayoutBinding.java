/*
 * Declares the view fields and the SceneLog variable for the item_execution_log_layout layout. It
 * also offers static factories that inflate that layout or bind an existing view to it. Every
 * inflate overload ends in inflateInternal with the same layout id, and both bind overloads end in
 * the framework's bind. The concrete subclass supplies setSceneLog and performs the view updates.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.data.SceneLog;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

public abstract class ItemExecutionLogLayoutBinding extends ViewDataBinding {
    /**
     * The four view references are fixed at construction from the array the subclass builds and
     * are never reassigned.
     */
    @NonNull
    public final HwRecyclerView itemExecutionRecyclerView;
    @NonNull
    public final LinearLayout itemLinearLayout;
    @NonNull
    public final LinearLayout linearlayout;
    @NonNull
    public final HwImageView sceneLogArrow;

    /**
     * setSceneLog in the subclass writes this field, and getSceneLog returns it without taking any
     * lock.
     */
    @Bindable
    protected SceneLog mSceneLog;

    /**
     * _localFieldCount tells the base class how many observable objects this binding may watch.
     */
    public ItemExecutionLogLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        HwRecyclerView itemExecutionRecyclerView, LinearLayout itemLinearLayout, LinearLayout linearlayout,
        HwImageView sceneLogArrow) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemExecutionRecyclerView = itemExecutionRecyclerView;
        this.itemLinearLayout = itemLinearLayout;
        this.linearlayout = linearlayout;
        this.sceneLogArrow = sceneLogArrow;
    }

    public abstract void setSceneLog(@Nullable SceneLog sceneLog);

    @Nullable
    public SceneLog getSceneLog() {
        return mSceneLog;
    }

    @NonNull
    public static ItemExecutionLogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Overloads that take no component use DataBindingUtil's default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemExecutionLogLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemExecutionLogLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // parent supplies layout params for the root. With attachToParent false, the caller must
        // add the root itself.
        return ViewDataBinding.<ItemExecutionLogLayoutBinding>inflateInternal(inflater, R.layout.item_execution_log_layout, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static ItemExecutionLogLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // to a container.
        return ViewDataBinding.<ItemExecutionLogLayoutBinding>inflateInternal(inflater, R.layout.item_execution_log_layout, null, false, component);
    }

    public static ItemExecutionLogLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemExecutionLogLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from item_execution_log_layout.
        return (ItemExecutionLogLayoutBinding)bind(component, view, R.layout.item_execution_log_layout);
    }
}
