/*
 * Service for the OPPO push SDK's compatible data-message callback that hands each message
 * straight to the base class, without parsing or dispatching it itself.
 */
package com.hihonor.magichome.messaging.push.service;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

/**
 * OppoCompatiblePushMsgCallbackService
 */
public class OppoCompatiblePushMsgCallbackService extends CompatibleDataMessageCallbackService {

    /**
     * processMessage
     *
     * @param context Context
     * @param msg DataMessage
     */
    @Override
    public void processMessage(Context context, DataMessage msg) {
        super.processMessage(context, msg);
    }
}
