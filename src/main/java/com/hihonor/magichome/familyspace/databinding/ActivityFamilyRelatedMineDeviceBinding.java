/*
 * Holds the four views of the own-device page as final fields set once by the constructor: the app
 * bar, a content LinearLayout, the device RecyclerView and the rlNoData RelativeLayout. Callers
 * get an instance from one of the inflate overloads, which all funnel into inflateInternal with
 * the default component, or from bind on a root this layout already produced.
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
 * Binding for the page that relates the user's own devices: app bar, device list and the no-data view.
 */
public abstract class ActivityFamilyRelatedMineDeviceBinding extends ViewDataBinding {
    @NonNull
    public final com.hihonor.magichome.widget.HonorAppBar appBar;

    @NonNull
    public final android.widget.LinearLayout linearContent;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerview;

    @NonNull
    public final android.widget.RelativeLayout rlNoData;

    /**
     * localFieldCount is the number of observable fields ViewDataBinding tracks;
     * ActivityFamilyRelatedMineDeviceBindingImpl passes 0 since nothing is observed.
     */
    protected ActivityFamilyRelatedMineDeviceBinding(Object bindingComponent, View root, int localFieldCount
        , com.hihonor.magichome.widget.HonorAppBar appBar
        , android.widget.LinearLayout linearContent
        , androidx.recyclerview.widget.RecyclerView recyclerview
        , android.widget.RelativeLayout rlNoData
    ) {
        super(bindingComponent, root, localFieldCount);
        this.appBar = appBar;
        this.linearContent = linearContent;
        this.recyclerview = recyclerview;
        this.rlNoData = rlNoData;
    }

    @NonNull
    public static ActivityFamilyRelatedMineDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the deprecated four-argument overload with DataBindingUtil's default component
        // filled in.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityFamilyRelatedMineDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityFamilyRelatedMineDeviceBinding>inflateInternal(inflater, R.layout.activity_family_related_mine_device, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityFamilyRelatedMineDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the returned root has no container layout
        // params until the caller adds it somewhere.
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityFamilyRelatedMineDeviceBinding bind(@NonNull View view) {
        // Only a root view inflated from activity_family_related_mine_device fits; the layout id
        // here tells data binding which class to create.
        return (ActivityFamilyRelatedMineDeviceBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_family_related_mine_device);
    }
}
