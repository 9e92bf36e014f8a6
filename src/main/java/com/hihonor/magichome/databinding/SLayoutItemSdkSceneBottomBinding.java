/*
 * Holds the two views of the s_layout_item_sdk_scene_bottom layout, a title text view and a
 * LinearLayout, and the static ways to create a binding for them. Each short inflate or bind
 * overload supplies DataBindingUtil's default component and forwards to a deprecated overload.
 * That overload calls inflateInternal or bind with this layout id and casts the result.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SLayoutItemSdkSceneBottomBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.hihonor.uikit.phone.hwtextview.widget.HwTextView bottomTitle;
    @NonNull
    public final android.widget.LinearLayout titleLay;

    /**
     * Both views are stored as given. The caller must pass them already resolved from the inflated
     * tree, in the order bottomTitle then titleLay.
     */
    public SLayoutItemSdkSceneBottomBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.hihonor.uikit.phone.hwtextview.widget.HwTextView bottomTitle
        , android.widget.LinearLayout titleLay
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomTitle = bottomTitle;
        this.titleLay = titleLay;
    }

    @NonNull
    public static SLayoutItemSdkSceneBottomBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // attachToRoot is passed through: when it is true and root is non-null, the inflated view
        // is added to root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SLayoutItemSdkSceneBottomBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (SLayoutItemSdkSceneBottomBinding)inflateInternal(inflater, com.hihonor.magichome.R.layout.s_layout_item_sdk_scene_bottom, root, attachToRoot, component);
    }

    @NonNull
    public static SLayoutItemSdkSceneBottomBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SLayoutItemSdkSceneBottomBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must place the root view
        // itself.
        return (SLayoutItemSdkSceneBottomBinding)inflateInternal(inflater, com.hihonor.magichome.R.layout.s_layout_item_sdk_scene_bottom, null, false, component);
    }

    public static SLayoutItemSdkSceneBottomBinding bind(@NonNull android.view.View view) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SLayoutItemSdkSceneBottomBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (SLayoutItemSdkSceneBottomBinding)bind(component, view, com.hihonor.magichome.R.layout.s_layout_item_sdk_scene_bottom);
    }
}
