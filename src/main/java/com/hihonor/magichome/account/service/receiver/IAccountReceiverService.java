package com.hihonor.magichome.account.service.receiver;

/**
 * 账号广播接收处理类
 */
public interface IAccountReceiverService {
    /**
     * 注册接收
     */
    void registerReceiver2();
}
