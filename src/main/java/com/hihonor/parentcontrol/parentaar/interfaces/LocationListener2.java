package com.hihonor.parentcontrol.parentaar.interfaces;

import com.hihonor.parentcontrol.parentaar.data.location.LocationData;

/**
 * 定位数据回调接口
 *
 */
public interface LocationListener2 {
    /**
     * 当前应用定位信息
     *
     * @param locationData 子设备定位信息
     */
    void onLocation(LocationData locationData);
}
