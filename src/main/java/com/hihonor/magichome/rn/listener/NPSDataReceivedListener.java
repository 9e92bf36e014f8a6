package com.hihonor.magichome.rn.listener;

import com.alibaba.fastjson.JSONObject;

/**
 * 获取NPS相关数据的监听接口
 */
public interface NPSDataReceivedListener {

    /**
     * 获取到NPS相关数据
     *
     * @param json NPS相关数据
     */
    void onNpsDataReceived(JSONObject json);
}
