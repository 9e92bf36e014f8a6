/*
 * Handle given to callers of the alive channel: it looks up the MbbProtocolMultiChannelApi
 * instance for its mac and forwards status requests to the supplier given by AliveComponent.
 */
package com.hihonor.magichome.bluetooth.spp;

import com.hihonor.mbbconnect.MbbProtocolMultiChannelApi;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.function.Supplier;

/**
 * @description 用于外部获取
 */
public class AliveSource {
    private final String mMac;
    private final Supplier<BehaviorSubject<SppController.Status>> mSupplierFlowableStatus;

    public AliveSource(String mac, Supplier<BehaviorSubject<SppController.Status>> supplierFlowableStatus) {
        this.mMac = mac;
        this.mSupplierFlowableStatus = supplierFlowableStatus;
    }

    public MbbProtocolMultiChannelApi getChannel() {
        return MbbProtocolMultiChannelApi.getInstance(mMac);
    }

    /**
     * Calls the supplier on each use, so the subject returned is whatever the controller reports
     * at that moment.
     */
    public BehaviorSubject<SppController.Status> getStatus() {
        return mSupplierFlowableStatus.get();
    }
}
