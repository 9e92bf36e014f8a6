package com.hihonor.magichome.devicemanager.manager;

import com.hihonor.magichome.login.HonorAccountInfo;

/**
 * Has a single abstract method, so a lambda can implement it.
 */
public interface AccountInfoAvailableListener {

    /**
     * 账号就绪后触发的回调
     *
     * @param accountInfo 登录获取到的用户信息
     * @param needUpdate  AT是否更新
     */
    void onAccountInfoAvailable(HonorAccountInfo accountInfo, boolean needUpdate);
}
