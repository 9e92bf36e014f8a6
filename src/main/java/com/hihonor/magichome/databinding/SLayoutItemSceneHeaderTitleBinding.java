/*
 * Holds the title text view of the s_layout_item_scene_header_title layout and provides the static
 * ways to get a binding for it. The short inflate and bind overloads supply DataBindingUtil's
 * default component and delegate to the deprecated overloads. Those call inflateInternal or bind
 * with this layout id and cast the result. No variable accessors are declared, so the binding
 * exposes only tvTitle.
 */
package com.hihonor.magichome.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SLayoutItemSceneHeaderTitleBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.hihonor.uikit.phone.hwtextview.widget.HwTextView tvTitle;

    /**
     * tvTitle must be the text view already located in the inflated tree; it is stored without
     * checks.
     */
    public SLayoutItemSceneHeaderTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.hihonor.uikit.phone.hwtextview.widget.HwTextView tvTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static SLayoutItemSceneHeaderTitleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true and root is non-null, the new view is added to root. The
        // returned binding is the same either way.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SLayoutItemSceneHeaderTitleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (SLayoutItemSceneHeaderTitleBinding)inflateInternal(inflater, com.hihonor.magichome.R.layout.s_layout_item_scene_header_title, root, attachToRoot, component);
    }

    @NonNull
    public static SLayoutItemSceneHeaderTitleBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SLayoutItemSceneHeaderTitleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // root is null and attachToRoot is false, so the view comes back detached from any
        // hierarchy.
        return (SLayoutItemSceneHeaderTitleBinding)inflateInternal(inflater, com.hihonor.magichome.R.layout.s_layout_item_scene_header_title, null, false, component);
    }

    public static SLayoutItemSceneHeaderTitleBinding bind(@NonNull android.view.View view) {
        // Wraps an existing view of this layout rather than inflating a new one.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SLayoutItemSceneHeaderTitleBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (SLayoutItemSceneHeaderTitleBinding)bind(component, view, com.hihonor.magichome.R.layout.s_layout_item_scene_header_title);
    }
}
