/*
 * Supplies the init code and tag by reading them from the AdsInitManager singleton on each call,
 * so callers get its current values.
 */
package com.hihonor.adsdk.base.init.provider;

import com.hihonor.adsdk.base.init.AdsInitManager;

/**
 * Description: 默认初始化信息
 */
public class DefaultInitInfoSource implements InitInfoSource {
    @Override
    public int getCode() {
        return AdsInitManager.getInstance().getCode();
    }

    @Override
    public String getTag() {
        return AdsInitManager.getInstance().getTag();
    }
}
