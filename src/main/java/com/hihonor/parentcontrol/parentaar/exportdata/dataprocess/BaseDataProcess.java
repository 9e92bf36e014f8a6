package com.hihonor.parentcontrol.parentaar.exportdata.dataprocess;

import android.os.Message;

/**
 * BaseDataProcess
 *
 */
public class BaseDataProcess {

    /**
     * 处理消息
     *
     * @param message message
     */
    public void processMessage(Message message) {}

    /**
     * 能否处理
     *
     * @param message message
     * @return boolean
     */
    public boolean canHandle(Message message) {
        // The default refuses every message, so a subclass must override this to receive any.
        return false;
    }
}
