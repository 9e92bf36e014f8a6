/*
 * Exposes operationContainer, the FrameLayout of the s_layout_item_scene_operation layout, and the
 * static factories that produce a binding for it. Overloads without a component use
 * DataBindingUtil's default component and forward to the deprecated ones. Those call
 * inflateInternal or bind with this layout id and cast the result to this type.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SLayoutItemSceneOperationBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout operationContainer;

    /**
     * operationContainer is the only view reference, and it is stored as given.
     */
    public SLayoutItemSceneOperationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout operationContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.operationContainer = operationContainer;
    }

    @NonNull
    public static SLayoutItemSceneOperationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true and root is non-null, the new view is added to root. The
        // returned binding is the same either way.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SLayoutItemSceneOperationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (SLayoutItemSceneOperationBinding)inflateInternal(inflater, com.hihonor.magichome.R.layout.s_layout_item_scene_operation, root, attachToRoot, component);
    }

    @NonNull
    public static SLayoutItemSceneOperationBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SLayoutItemSceneOperationBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, LayoutInflater cannot resolve the root element's layout params
        // against a parent, and the view is not attached.
        return (SLayoutItemSceneOperationBinding)inflateInternal(inflater, com.hihonor.magichome.R.layout.s_layout_item_scene_operation, null, false, component);
    }

    public static SLayoutItemSceneOperationBinding bind(@NonNull android.view.View view) {
        // Use this for a view already inflated from this layout.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SLayoutItemSceneOperationBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (SLayoutItemSceneOperationBinding)bind(component, view, com.hihonor.magichome.R.layout.s_layout_item_scene_operation);
    }
}
