/*
 * Abstract base for the connected-devices list binding: it holds final references to nine views
 * with ids plus the binding of the included network-exception layout, all handed in once by a
 * subclass constructor. The static inflate and bind methods create or attach that subclass through
 * ViewDataBinding, using the default binding component and
 * R.layout.activity_connected_devices_list. A lifecycle owner is stored through the abstract
 * setLifecycleOwner and read back by getLifecycleOwner from a protected field of this class.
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

/**
 * Binding for activity_connected_devices_list: one field a view with an id, set once by the constructor.
 */
public abstract class ActivityConnectedDevicesListBinding extends ViewDataBinding {

    @NonNull
    public final com.hihonor.magichome.widget.HonorAppBar appBar;

    @NonNull
    public final com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView devList;

    @NonNull
    public final com.hihonor.uikit.phone.hwtextview.widget.HwTextView devListComplete;

    @NonNull
    public final com.hihonor.magichome.widget.refresh.HiRefreshLayoutView devRefList;

    @NonNull
    public final com.hihonor.uikit.phone.hwtextview.widget.HwTextView devScope;

    @NonNull
    public final com.hihonor.uikit.phone.hwtextview.widget.HwTextView discoverNonetwork;

    @NonNull
    public final android.widget.FrameLayout flLoading;

    /**
     * Not a view but the binding object of the included layout, so its own views are reached
     * through it.
     */
    @NonNull
    public final com.hihonor.magichome.databinding.LayoutEmptyZhouxinBinding includeNetworkException;

    @NonNull
    public final android.widget.LinearLayout llNoDev;

    @NonNull
    public final android.widget.RelativeLayout rlSetNetworkTop;

    /**
     * getLifecycleOwner here returns this field, not the base class's own record of an owner.
     */
    @Nullable
    protected androidx.lifecycle.LifecycleOwner mLifecycleOwner;

    /**
     * Arguments follow the field order rather than slot order; _localFieldCount tells the base how
     * many observable fields it may track.
     */
    protected ActivityConnectedDevicesListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.hihonor.magichome.widget.HonorAppBar appBar,
        com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView devList,
        com.hihonor.uikit.phone.hwtextview.widget.HwTextView devListComplete,
        com.hihonor.magichome.widget.refresh.HiRefreshLayoutView devRefList,
        com.hihonor.uikit.phone.hwtextview.widget.HwTextView devScope,
        com.hihonor.uikit.phone.hwtextview.widget.HwTextView discoverNonetwork,
        android.widget.FrameLayout flLoading,
        com.hihonor.magichome.databinding.LayoutEmptyZhouxinBinding includeNetworkException,
        android.widget.LinearLayout llNoDev,
        android.widget.RelativeLayout rlSetNetworkTop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.devList = devList;
        this.devListComplete = devListComplete;
        this.devRefList = devRefList;
        this.devScope = devScope;
        this.discoverNonetwork = discoverNonetwork;
        this.flLoading = flLoading;
        this.includeNetworkException = includeNetworkException;
        this.llNoDev = llNoDev;
        this.rlSetNetworkTop = rlSetNetworkTop;
    }

    /**
     * Redeclared abstract, so every concrete binding must supply its own way of storing the owner.
     */
    public abstract void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner);

    /**
     * Returns mLifecycleOwner, which stays null until an implementation of setLifecycleOwner
     * stores one.
     */
    @Nullable
    public androidx.lifecycle.LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /**
     * With attachToRoot true the inflated layout is added to root; with false, root only supplies
     * layout params and may be null.
     */
    @NonNull
    public static ActivityConnectedDevicesListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<ActivityConnectedDevicesListBinding>inflateInternal(inflater, R.layout.activity_connected_devices_list, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityConnectedDevicesListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root is detached and has no layout params from a
        // container yet.
        return ViewDataBinding.<ActivityConnectedDevicesListBinding>inflateInternal(inflater, R.layout.activity_connected_devices_list, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityConnectedDevicesListBinding bind(@NonNull View view) {
        // view should be the root inflated from activity_connected_devices_list, because that
        // layout id selects the binding class that the cast expects.
        return (ActivityConnectedDevicesListBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_connected_devices_list);
    }
}
