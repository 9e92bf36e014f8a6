package com.hihonor.parentcontrol.parentaar.view;

/**
 * Screen contract for showing text received through EventBus.
 */
public interface TestEventBusView extends AccountAutoCheckView {
    /**
     * EventBus接收
     * @param text 文本
     */
    void showText(String text);
}
