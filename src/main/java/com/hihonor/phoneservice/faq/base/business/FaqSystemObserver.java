package com.hihonor.phoneservice.faq.base.business;

/**
 * system status changed
 */
public interface FaqSystemObserver {
    /**
     * system status changed
     *
     * @param status status
     */
    void onSystemStatusChanged(int status);
}
