/*
 * Holds final references to the six id-bearing views of activity_partner_nfc_device_list, plus the
 * factories that create such a holder. Overloads without a component fetch DataBindingUtil's
 * default component and forward to the deprecated ones, which pass the layout id to
 * ViewDataBinding. The library builds the concrete subclass, and its constructor feeds the
 * looked-up views into this class's constructor. The fields are set once there and never
 * reassigned.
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
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public abstract class ActivityPartnerNfcDeviceListBinding extends ViewDataBinding {

    @NonNull
    public final HonorAppBar appBar;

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
     * Arguments fill fields by position, and some parameter names differ from their fields:
     * linearLayout fills llListTitle, noDataView fills viewNoData and hwImageView fills
     * webViewPic. The two LinearLayout parameters sit second and fourth after honorAppBar, so
     * swapping them compiles but cross-wires llListTitle and viewNoData.
     */
    public ActivityPartnerNfcDeviceListBinding(Object object, View view, int integerA, HonorAppBar honorAppBar, LinearLayout linearLayout,
                                                  HwRecyclerView hwRecyclerView, LinearLayout noDataView, HwImageView hwImageView, HwTextView hwTextView) {
        super(object, view, integerA);
        this.appBar = honorAppBar;
        this.llListTitle = linearLayout;
        this.viewDeviceList = hwRecyclerView;
        this.viewNoData = noDataView;
        this.webViewPic = hwImageView;
        this.webViewTextMessage = hwTextView;
    }

    public static ActivityPartnerNfcDeviceListBinding bind(@NonNull View v) {
        // Uses the default component, which is null unless DataBindingUtil.setDefaultComponent was
        // called earlier.
        return bind(v, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPartnerNfcDeviceListBinding inflate(@NonNull LayoutInflater inflaterA) {
        return inflate(inflaterA, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPartnerNfcDeviceListBinding inflate(@NonNull LayoutInflater inflaterA, @Nullable ViewGroup parentA, boolean attachA) {
        // With attachA true the root is added to parentA. With false, parentA only supplies layout
        // params, and a null parentA supplies none.
        return inflate(inflaterA, parentA, attachA, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPartnerNfcDeviceListBinding bind(@NonNull View view, @Nullable Object deviceA) {
        return (ActivityPartnerNfcDeviceListBinding) ViewDataBinding.bind(deviceA, view, R.layout.activity_partner_nfc_device_list);
    }

    @Deprecated
    @NonNull
    public static ActivityPartnerNfcDeviceListBinding inflate(@NonNull LayoutInflater inflaterA, @Nullable ViewGroup viewGroupA, boolean boolA, @Nullable Object deviceA) {
        // Every inflate path ends in inflateInternal for
        // R.layout.activity_partner_nfc_device_list, and the returned binding is cast to this
        // type.
        return (ActivityPartnerNfcDeviceListBinding) ViewDataBinding.inflateInternal(inflaterA, R.layout.activity_partner_nfc_device_list, viewGroupA, boolA, deviceA);
    }

    @Deprecated
    @NonNull
    public static ActivityPartnerNfcDeviceListBinding inflate(@NonNull LayoutInflater inflaterA, @Nullable Object obj) {
        // Behaves like the four-argument form with no parent and no attach.
        return (ActivityPartnerNfcDeviceListBinding) ViewDataBinding.inflateInternal(inflaterA, R.layout.activity_partner_nfc_device_list, null, false, obj);
    }
}
