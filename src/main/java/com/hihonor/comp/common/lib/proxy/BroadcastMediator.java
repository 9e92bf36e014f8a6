/*
 * Fans an int message out to listeners registered with one eagerly created shared instance.
 * broadcastMessage calls each listener synchronously on the caller's thread, in the order they
 * registered.
 */
package com.hihonor.comp.common.lib.proxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 代替Broadcast的广播类
 *
 */
public class BroadcastMediator {

    private static BroadcastMediator sInstance = new BroadcastMediator();

    /**
     * 广播接收回调监听
     */
    private List<SenderInterface> mSenders;

    private BroadcastMediator() {
        mSenders = new ArrayList<SenderInterface>();
    }

    /**
     * 获取广播对象
     *
     * @return 返回广播对象
     */
    public static BroadcastMediator getInstance() {
        return sInstance;
    }

    /**
     * 广播消息
     *
     * @param arg 广播参数
     */
    public void broadcastMessage(int arg) {
        for (SenderInterface sender : mSenders) {
            if (sender == null) {
                continue;
            }
            sender.broadcastMessage(arg);
        }
    }

    /**
     * 注册接口，调用方实现接口。
     *
     * @param sender 接收者
     */
    public void register(SenderInterface sender) {
        // There is no duplicate check, so registering the same listener twice makes it receive
        // each message twice; a null listener is stored but skipped when broadcasting.
        mSenders.add(sender);
    }

    /**
     * 消息广播接口
     *
     */
    public interface SenderInterface {

        /**
         * 广播消息
         *
         * @param arg 消息参数
         */
        void broadcastMessage(int arg);
    }
}
