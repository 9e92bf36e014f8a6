package com.hihonor.magichome.homemanager;

import com.hihonor.magichome.devicemanager.bean.DeviceListBean;

import java.util.List;

/**
 * fetchDevicesInfo calls onFail only on a thrown error, always with code "-1".
 */
public interface NeedCheckManagerCallback {
    /**
     * 成功回调
     *
     * @param data list
     */
    void onSuccess(List<DeviceListBean> data);

    /**
     * 失败
     *
     * @param errCode 错误码
     * @param errMsg  错误信息
     */
    void onFail(String errCode, String errMsg);
}
