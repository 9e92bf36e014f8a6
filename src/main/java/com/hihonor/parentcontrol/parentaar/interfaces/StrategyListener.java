package com.hihonor.parentcontrol.parentaar.interfaces;

import com.hihonor.parentcontrol.parentaar.datastructure.StrategyInfo;

import java.util.List;

/**
 * 定义操作策略数据的能力。
 * 宿主要自行实现接口,可直接通知蒙层Ui重新查询数据库
 */
public interface StrategyListener {
    /**
     * 有策略数据改变,开发者可通知蒙层重新查询数据库。
     *
     * @param result 改变的操作策略数据
     * @param userId userId
     * @param imId   imId
     */
    void onResponse(List<StrategyInfo> result, String userId, String imId);

    /**
     * 获取策略错误
     *
     * @param code   错误码
     * @param userId userId
     * @param imId   imId
     */
    void onError(int code, String userId, String imId);
}
