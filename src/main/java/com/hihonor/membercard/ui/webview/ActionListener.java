package com.hihonor.membercard.ui.webview;

/**
 * Callback for interaction events from the web page, identified by a command code.
 */
public interface ActionListener {
    /**
     * 交互事件
     *
     * @param actionCommandId 命令码
     * @param obj 交互携带的数据
     */
    void onEvent(int actionCommandId, Object obj);
}
