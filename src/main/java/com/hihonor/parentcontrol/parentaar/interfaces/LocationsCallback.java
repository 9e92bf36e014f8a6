package com.hihonor.parentcontrol.parentaar.interfaces;

import android.os.Bundle;

import com.hihonor.parentcontrol.parentaar.datastructure.LocationsInfo;

import java.util.List;

/**
 * 位置信息回调接口
 */
public interface LocationsCallback {
    /**
     * 位置事件回调
     *
     * @param what 消息id
     * @param data 消息数据
     * @return 是否已处理
     */
    boolean onLocationEvent(int what, Bundle data);

    /**
     * 获取的所有位置回调
     *
     * @param locations 位置信息
     */
    void onLocations(List<LocationsInfo> locations);
}
