package com.hihonor.magichome.capability;

import com.hihonor.magichome.universal_aidl_core.FCallBack;

/**
 * 对外能力接口：隐私同意状态，家庭设备变化的监听（结果为 HDeviceComponent 的 JSON）
 */
public interface HCapabilityApi {
    /**
     * 用户是否已同意隐私协议
     *
     * @return 是否同意
     */
    boolean isAgreePrivacy();

    /**
     * 注册家庭设备变化监听，同一 tag 再次注册时替换旧的监听
     *
     * @param tagId 调用方标识
     * @param callback 设备数据回调，参数为 HDeviceComponent 的 JSON
     */
    void registerFamilyDeviceChangeListener(String tagId, FCallBack<String> callback);

    /**
     * 取消家庭设备变化监听
     *
     * @param tag 调用方标识
     */
    void unregisterFamilyDeviceChangeListener(String tag);
}
