/*
 * Exposes three views of the related-device layout as final fields that the constructor fills
 * once: an app bar, a device RecyclerView and an exception hook FrameLayout. Callers get an
 * instance from the inflate overloads, which all reach inflateInternal with the default component,
 * or from bind on a root already inflated from this layout; a subclass looks the views up.
 */
package com.hihonor.magichome.familyspace.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.familyspace.R;

/**
 * Binding for the related-device page: app bar, device feed and the hook view of the exception page.
 */
public abstract class ActivityFamilyRelatedDeviceBinding extends ViewDataBinding {
    @NonNull
    public final com.hihonor.magichome.widget.HonorAppBar appBar;

    @NonNull
    public final android.widget.FrameLayout exceptionHookView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView feedView;

    /**
     * The views arrive already resolved; localFieldCount goes to ViewDataBinding as the number of
     * observable fields it watches, and ActivityFamilyRelatedDeviceBindingImpl passes 0.
     */
    protected ActivityFamilyRelatedDeviceBinding(Object bindingComponent, View root, int localFieldCount
        , com.hihonor.magichome.widget.HonorAppBar appBar
        , android.widget.FrameLayout exceptionHookView
        , androidx.recyclerview.widget.RecyclerView feedView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.exceptionHookView = exceptionHookView;
        this.feedView = feedView;
    }

    @NonNull
    public static ActivityFamilyRelatedDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFamilyRelatedDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityFamilyRelatedDeviceBinding>inflateInternal(inflater, R.layout.activity_family_related_device, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityFamilyRelatedDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false yields a detached root view that the caller places
        // itself.
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityFamilyRelatedDeviceBinding bind(@NonNull View view) {
        // The view must be the root of activity_family_related_device, because the layout id given
        // here decides which binding class is built and the cast assumes this type.
        return (ActivityFamilyRelatedDeviceBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_family_related_device);
    }
}
