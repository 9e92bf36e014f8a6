package com.hihonor.adsdk.base.load.callback;

import com.hihonor.adsdk.base.bean.BaseAdInfo;

import java.util.List;

/**
 * 获取adInfoList的回调
 *
 */
public interface AdListCallback {
    /**
     * onResult listener
     *
     * @param adInfoList list
     */
    void onResult(List<BaseAdInfo> adInfoList);
}
