/*
 * Declares a service contract for device data and navigation: it answers lookups by device,
 * product or serial number, opens device pages and triggers refreshes. Product and interception
 * lookups return RxJava Single values, so callers must subscribe to get the result or an error.
 * The other queries return plain values at once.
 */
package com.hihonor.magichome.app_api.device;

import android.content.Context;

import androidx.core.util.Consumer;

import com.melmerix.aroute_extension.service.IService;

import io.reactivex.rxjava3.core.Single;

import java.util.List;
import java.util.Map;

public interface IDeviceService extends IService {

    /**
     * Registers a callback that accepts a Boolean for device profile readiness.
     */
    void setDeviceProfileReadyCallBack(Consumer<Boolean> cb);

    void onConnectedCloudDeviceService();

    String getDefaultLanguage(Context context);

    String getLanguageForDevPlat(Context context);

    Single<Map<String, LiteProdInfo>> getProdInfoList(List<String> productIdList);

    void deleteLocalDevByDevId(String deviceId);

    void openDeviceDetailPage(Context context, String cloudKeyID, String productId, String homeId);

    /**
     * Overload that also passes a serial number along with the other ids.
     */
    void openDeviceDetailPage(Context context, String cloudKeyID, String productId, String homeId, String sn);

    void openRouteDeviceDetailPage(Context context, String cloudKeyID, int netType,
                                          String productName, String productId);

    boolean isXiaotunDevice(String deviceId);

    boolean isMatterDevice(String deviceId);

    boolean isRouteDevice(String homeId);

    void refreshDevice(String roomId);

    void refreshHomePersonalData();

    Single<String> getDevTypeByProdId(String productId);

    Single<Boolean> isInterceptChildWatchMsg(String sn);

    void openChildWatchMemberManger(Context context, String sn);

    String getDeviceMacByDeviceId(String deviceId);

    Single<LiteProdInfo> getProdInfo(String prodId);

    /**
     * Variant of jumpMsgSubpageExtraData that also takes a power argument and returns the extra
     * data as a string.
     */
    String jumpMsgSubpageExtraDataForRn(String deviceId, String msgType, String power);
    /**
     * 跳转到子页面需要的额外信息。
     * @param deviceId 设备ID
     * @param msgType 消息类型
     * @return 消息跳转到具体的页面所需的额外信息
     */
    String jumpMsgSubpageExtraData(String deviceId, String msgType);
}
