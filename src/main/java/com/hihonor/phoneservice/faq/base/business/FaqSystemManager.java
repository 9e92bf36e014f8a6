/*
 * Keeps one process-wide observer registry, built in the static initializer, beside a lazily
 * created singleton. The singleton's notifyIPCC broadcasts status FAK_IPCC (0) to every registered
 * observer. Observers subscribe through getSystemNotifier().
 */
package com.hihonor.phoneservice.faq.base.business;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取系统相关http,sp等的管理类
 */
public final class FaqSystemManager {
    public static FaqSystemManager mInstance;

    public static FaqSystemNotifier systemNotifier;

    /**
     * 获取实例
     *
     * @return 返回实例
     */
    public static synchronized FaqSystemManager getInstance() {
        // Created once under the class lock, but the field is public and can still be reassigned
        // from outside.
        if (mInstance == null) {
            mInstance = new FaqSystemManager();
        }
        return mInstance;
    }

    static {
        systemNotifier = new FaqSystemNotifier() {
            private final List<FaqSystemObserver> observerIdList = new ArrayList<>();

            @Override
            public synchronized void registerObserver(FaqSystemObserver observer) {
                synchronized (observerIdList) {
                    if (observer == null) {
                        return;
                    }
                    if (!observerIdList.contains(observer)) {
                        observerIdList.add(observer);
                    }
                }
            }

            @Override
            public void unRegisterObserver(FaqSystemObserver observer) {
                synchronized (observerIdList) {
                    observerIdList.remove(observer);
                }
            }

            @Override
            public void notifyObservers(int status) {
                synchronized (observerIdList) {
                    // Callbacks run on the notifying thread while the list lock is held. An
                    // observer that registers or unregisters from inside its callback changes the
                    // list mid-iteration and gets ConcurrentModificationException.
                    for (FaqSystemObserver observer : observerIdList) {
                        observer.onSystemStatusChanged(status);
                    }
                }
            }
        };
    }

    /**
     * get notify
     *
     * @return 获取notify
     */
    public static FaqSystemNotifier getSystemNotifier() {
        return systemNotifier;
    }

    /**
     * notify IPCC
     */
    public void notifyIPCC() {
        systemNotifier.notifyObservers(FAQSystemStatus.FAK_IPCC);
    }

    /**
     * 回调类型
     */
    public interface FAQSystemStatus {
        int FAK_IPCC = 0;
    }
}
