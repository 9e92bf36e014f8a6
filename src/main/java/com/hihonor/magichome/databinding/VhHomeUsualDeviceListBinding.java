/*
 * Holds typed references to the RecyclerView and the HwTextView title of the
 * vh_home_usual_device_list layout, and offers bind and inflate helpers for it. Every helper ends
 * in ViewDataBinding.bind or ViewDataBinding.inflateInternal with this layout id. Those without a
 * component argument pass DataBindingUtil's default component, and the subclass hands the mapped
 * views to the constructor.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magichome.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class VhHomeUsualDeviceListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView usualDeviceList;

    @NonNull
    public final HwTextView usualDeviceListTitle;

    /**
     * The views are stored as given. The list comes before the title here, the reverse of their
     * slot order in the subclass.
     */
    public VhHomeUsualDeviceListBinding(Object obj, View view, int i, RecyclerView recyclerView, HwTextView hwTextView) {
        super(obj, view, i);
        this.usualDeviceList = recyclerView;
        this.usualDeviceListTitle = hwTextView;
    }

    public static VhHomeUsualDeviceListBinding bind(@NonNull View view) {
        // Expects a view inflated from this layout; the result is cast to this type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VhHomeUsualDeviceListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The boolean controls whether the root is attached to the parent, as in LayoutInflater.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VhHomeUsualDeviceListBinding bind(@NonNull View view, @Nullable Object obj) {
        return (VhHomeUsualDeviceListBinding) ViewDataBinding.bind(obj, view, R.layout.vh_home_usual_device_list);
    }

    @Deprecated
    @NonNull
    public static VhHomeUsualDeviceListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (VhHomeUsualDeviceListBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.vh_home_usual_device_list, viewGroup, z, obj);
    }

    @Deprecated
    @NonNull
    public static VhHomeUsualDeviceListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Passes no parent and no attaching, so the root is returned detached and gets no layout
        // parameters from a parent.
        return (VhHomeUsualDeviceListBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.vh_home_usual_device_list, null, false, obj);
    }

    @NonNull
    public static VhHomeUsualDeviceListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
}
