/*
 * Binds the activity_nfc_device_added_list layout to typed, final references to its eight views,
 * so callers use fields instead of looking views up by id. Callers get an instance through inflate
 * or bind. Each overload without a component argument passes DataBindingUtil's default component,
 * and every overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same
 * layout resource. The library then builds the concrete ActivityNfcDeviceAddedListBindingImpl,
 * which finds the views and hands them to the constructor here.
 */
package com.hihonor.magichome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hihonor.magichome.R;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityNfcDeviceAddedListBinding extends ViewDataBinding {

    @NonNull
    public final HonorAppBar appBar;

    @NonNull
    public final HwButton btnConnectBind;

    @NonNull
    public final HwColumnLinearLayout btnConnectBindLayout;

    @NonNull
    public final LinearLayout llListTitle;

    @NonNull
    public final HwRecyclerView viewDeviceList;

    @NonNull
    public final LinearLayout viewNoData;

    @NonNull
    public final HwImageView webViewPic;

    @NonNull
    public final HwTextView webViewTextMessage;

    /**
     * Stores each view once. The fields are final, so a binding always points at the views of the
     * layout instance it was built from. _localFieldCount is the number of observable fields the
     * binding tracks, and it is passed straight to ViewDataBinding.
     */
    public ActivityNfcDeviceAddedListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        HonorAppBar appBar, HwButton btnConnectBind, HwColumnLinearLayout btnConnectBindLayout, LinearLayout llListTitle,
        HwRecyclerView viewDeviceList, LinearLayout viewNoData, HwImageView webViewPic,
        HwTextView webViewTextMessage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.btnConnectBind = btnConnectBind;
        this.btnConnectBindLayout = btnConnectBindLayout;
        this.llListTitle = llListTitle;
        this.viewDeviceList = viewDeviceList;
        this.viewNoData = viewNoData;
        this.webViewPic = webViewPic;
        this.webViewTextMessage = webViewTextMessage;
    }

    @NonNull
    public static ActivityNfcDeviceAddedListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityNfcDeviceAddedListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated layout is added to root. When it is false, root,
        // if given, only supplies layout parameters, as with LayoutInflater.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_nfc_device_added_list, root, attachToRoot,
            component);
    }

    @NonNull
    public static ActivityNfcDeviceAddedListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityNfcDeviceAddedListBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes no parent and false, so the layout is inflated detached and without parent layout
        // parameters. The caller must add the root view itself, for example with
        // setContentView(getRoot()).
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_nfc_device_added_list, null, false,
            component);
    }

    public static ActivityNfcDeviceAddedListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityNfcDeviceAddedListBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityNfcDeviceAddedListBinding) bind(component, view, R.layout.activity_nfc_device_added_list);
    }
}
