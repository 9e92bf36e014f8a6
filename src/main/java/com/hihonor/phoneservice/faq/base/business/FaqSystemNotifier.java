package com.hihonor.phoneservice.faq.base.business;

/**
 * 系统状态通知
 */
public interface FaqSystemNotifier {
    /**
     * register observer
     *
     * @param observer observer
     */
    void registerObserver(FaqSystemObserver observer);

    /**
     * unRegister observer
     *
     * @param observer observer
     */
    void unRegisterObserver(FaqSystemObserver observer);

    /**
     * notify observers
     *
     * @param status status
     */
    void notifyObservers(int status);
}
