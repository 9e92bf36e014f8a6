package com.hihonor.magichome.extras.lifecycle;

/**
 * 前台、后台状态转换监听
 */
public interface OnAppFrontBackChanged {
    /**
     * 前台、后台状态转换回调方法
     * @param isFront true 前台
     */
    void onChange(boolean isFront);
}
