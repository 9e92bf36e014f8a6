/*
 * Thin entry point for property unsubscription: it builds a PropertyUnsubscribeHandler from the
 * given CommunicationManager and passes start, stop and unsubscribe calls straight through to it.
 */
package com.hihonor.devicemanager.control.unsubscribeproperty;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.manager.CommunicationManager;
import com.hihonor.devicemanager.utils.DMLog;

import java.util.List;
import java.util.Map;

public class DevicePropertyUnsubscribe {
    private static final String TAG = "DevicePropertyUnsubscribe";
    private PropertyUnsubscribeHandler propertyUnsubHandler;

    public DevicePropertyUnsubscribe(CommunicationManager communicationManager) {
        propertyUnsubHandler = new PropertyUnsubscribeHandler(communicationManager);
    }

    public void start() {
        DMLog.i(TAG, "unsubscribe device property start.");
        propertyUnsubHandler.start();
    }

    public void stop() {
        DMLog.i(TAG, "unsubscribe device property stop.");
        propertyUnsubHandler.stop();
    }

    public ErrorCode unsubscribeInnerMsg(
        String nodeId,
        String callingPkgName,
        Map<String, List<String>> svcIdPropertyIds) {
        // isLocal is always true on this path. A null or empty map returns FAIL without sending
        // any request.
        return propertyUnsubHandler.unsubscribePropertyFromDevice(nodeId,
            callingPkgName, svcIdPropertyIds, true);
    }
}
