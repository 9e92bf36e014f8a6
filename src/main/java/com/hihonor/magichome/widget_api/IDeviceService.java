/*
 * Defines the device operations a widget can call through the AIDL layer.
 * IDeviceService_server_proxy dispatches each call by method name: requestData, controlSwitch and
 * unregisterDateChange go through execute, and the FCallBack methods go through enqueue. @Keep
 * stops the shrinker from removing these members.
 */
package com.hihonor.magichome.widget_api;

import androidx.annotation.Keep;

import com.hihonor.magichome.universal_aidl_annotation.AidlServiceInterface;
import com.hihonor.magichome.universal_aidl_core.FCallBack;
import com.hihonor.magichome.widget_api.bean.CCAccountInfo;
import com.hihonor.magichome.widget_api.bean.LiteDeviceComponent;
import com.hihonor.magichome.widget_api.bean.TempComponent;

@AidlServiceInterface
@Keep
public interface IDeviceService {
    LiteDeviceComponent requestData();

    /**
     * Pairs with unregisterDateChange through the same tag string.
     */
    void registerDateChange(String tag, FCallBack<LiteDeviceComponent> callback);

    void unregisterDateChange(String tag);

    void controlSwitch(String deviceDid, boolean on);

    void controlTestTemp(String deviceId, String macId, FCallBack<TempComponent.MeasureData> callback);

    void setAccountOnChangeListener(FCallBack<CCAccountInfo> callback);
}
