/*
 * Declares the abstract binding for the activity_add_action layout. It holds four nested
 * AddSceneItemBinding cards, an app bar and a column layout, all assigned once in the constructor.
 * The static inflate and bind methods fill in the layout resource and, when none is given, the
 * default component from DataBindingUtil, then hand off to ViewDataBinding, which returns the
 * matching binding instance.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.databinding.AddSceneItemBinding;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;

public abstract class ActivityAddActionBinding extends ViewDataBinding {
    @NonNull
    public final AddSceneItemBinding addActionCard;

    @NonNull
    public final AddSceneItemBinding addControlCard;

    @NonNull
    public final AddSceneItemBinding addDeviceCard;

    @NonNull
    public final HonorAppBar addSceneAppBar;

    @NonNull
    public final AddSceneItemBinding addSystemCapability;

    @NonNull
    public final HwColumnLinearLayout defaultAction;

    /**
     * _localFieldCount is passed up as the number of observable slots the concrete binding tracks;
     * the card bindings and views are stored exactly as given.
     */
    public ActivityAddActionBinding(Object _bindingComponent, View _root, int _localFieldCount, AddSceneItemBinding addActionCard, AddSceneItemBinding addControlCard, AddSceneItemBinding addDeviceCard, HonorAppBar addSceneAppBar, AddSceneItemBinding addSystemCapability, HwColumnLinearLayout defaultAction) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addActionCard = addActionCard;
        this.addControlCard = addControlCard;
        this.addDeviceCard = addDeviceCard;
        this.addSceneAppBar = addSceneAppBar;
        this.addSystemCapability = addSystemCapability;
        this.defaultAction = defaultAction;
    }

    /**
     * Uses whatever default component DataBindingUtil currently holds, which may be null.
     */
    @NonNull
    public static ActivityAddActionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root view is not attached anywhere.
     */
    @NonNull
    public static ActivityAddActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true the inflated root is added to root. The component parameter lets a
     * caller supply its own component instead of the default.
     */
    @NonNull
    @Deprecated
    public static ActivityAddActionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityAddActionBinding>inflateInternal(inflater, R.layout.activity_add_action, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ActivityAddActionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ActivityAddActionBinding>inflateInternal(inflater, R.layout.activity_add_action, null, false, component);
    }

    /**
     * Looks up the binding for a view already inflated from activity_add_action, using the default
     * component.
     */
    public static ActivityAddActionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityAddActionBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The cast assumes the binding found for this layout id is an ActivityAddActionBinding.
        return (ActivityAddActionBinding) bind(component, view, R.layout.activity_add_action);
    }
}
