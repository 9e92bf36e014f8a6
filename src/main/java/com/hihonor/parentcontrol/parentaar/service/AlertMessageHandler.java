/*
 * Acts on LocationAlertService messages on the looper of the thread that creates it. Codes 100 and
 * 106 both start a member location request from the message bundle, and 101 stops the service.
 * Every message, whether acted on or not, is then offered to MessageManager2, and a false return
 * is logged as unhandled.
 */
package com.hihonor.parentcontrol.parentaar.service;

import android.os.Handler;
import android.os.Message;

import com.hihonor.parentcontrol.parentaar.eventmanager.MessageManager2;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

/**
 * Handles messages of LocationAlertService and passes every message on to the message manager.
 */
class AlertMessageHandler extends Handler {

    final LocationAlertService locationAlertService;

    public AlertMessageHandler(LocationAlertService locationAlertService) {
        this.locationAlertService = locationAlertService;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;
        Logger2.debug("LocationAlertService", "handleMessage ->> get msg : ".concat(String.valueOf(what)));

        switch (what) {
            case 100:
                LocationAlertService.handleRequestLocation(locationAlertService, msg);
                break;

            // Service should be stopped as soon as possible
            case 101:
                LocationAlertService.handleStop(locationAlertService);
                break;
            case 106:
                LocationAlertService.handleRequestLocation(locationAlertService, msg);
                break;
            default:
                break;
        }

        // This runs after the switch, so a stop or location message also reaches the manager;
        // codes outside the switch, such as the 103 start message, are only dispatched here.
        if (!MessageManager2.getInstance().dispatchMessage(msg)) {
            Logger2.warn("LocationAlertService", "unhandled msg ->> ".concat(String.valueOf(msg.what)));
        }
    }
}
