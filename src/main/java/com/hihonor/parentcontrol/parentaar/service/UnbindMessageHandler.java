/*
 * Delivers LocationOperateService's retry messages on the looper of the thread that built it. What
 * 104 goes to forwardRetry with the start id taken from arg1. Any other code is passed to the base
 * Handler and logged as unknown.
 */
package com.hihonor.parentcontrol.parentaar.service;

import android.os.Handler;
import android.os.Message;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;

/**
 * Handles retry messages of LocationOperateService.
 */
class UnbindMessageHandler extends Handler {

    final LocationOperateService locationOperateService;

    public UnbindMessageHandler(LocationOperateService locationOperateService) {
        this.locationOperateService = locationOperateService;
    }

    @Override
    public void handleMessage(Message msg) {
        int msgWhat = msg.what;
        Logger2.debug("LocationOperateService", "handleMessage ->> get msg : ".concat(String.valueOf(msgWhat)));
        if (msgWhat != 104) {
            super.handleMessage(msg);
            Logger2.warn("LocationOperateService", "handleMessage ->> get unknow msg : ".concat(String.valueOf(msgWhat)));
        } else {
            LocationOperateService.forwardRetry(locationOperateService, msg, msgWhat, msg.arg1);
        }
    }
}
