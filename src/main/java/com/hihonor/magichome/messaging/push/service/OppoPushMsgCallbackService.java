/*
 * Service for the OPPO push SDK's data-message callback that only forwards each message to the
 * base class, without parsing or dispatching it itself.
 */
package com.hihonor.magichome.messaging.push.service;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

/**
 * OppoPushMsgCallbackService
 */
public class OppoPushMsgCallbackService extends DataMessageCallbackService {

    /**
     * processMessage
     * @param context Context
     * @param msg DataMessage
     */
    @Override
    public void processMessage(Context context, DataMessage msg) {
        super.processMessage(context, msg);
    }
}
