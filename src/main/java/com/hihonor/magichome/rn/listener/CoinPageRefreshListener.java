package com.hihonor.magichome.rn.listener;

/**
 * 积分页面刷新监听接口
 */
public interface CoinPageRefreshListener {

    /**
     * 刷新积分页面
     */
    void onCoinPageRefresh();
}
