/*
 * Thin facade over PropertySubscribeHandler. The constructor registers the subscribe protocols
 * with the given communication manager, start and stop bring the handler's communicator and server
 * up and down, and subscribeInnerMsg forwards a subscription request to it.
 */
package com.hihonor.devicemanager.control.subscribeproperty;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.manager.CommunicationManager;
import com.hihonor.devicemanager.utils.DMLog;

import java.util.List;
import java.util.Map;

public class DevicePropertySubscribe {
    private static final String TAG = "DevicePropertySubscribe";

    private PropertySubscribeHandler propertySubHandler;

    public DevicePropertySubscribe(CommunicationManager comm) {
        propertySubHandler = new PropertySubscribeHandler(comm);
    }

    public void start() {
        DMLog.i(TAG, "subscribe device property start.");
        propertySubHandler.start();
    }

    public void stop() {
        DMLog.i(TAG, "subscribe device property stop.");
        propertySubHandler.stop();
    }

    /**
     * 订阅设备属性
     * @param nodeId 远端设备的唯一标识
     * @param callingPkgName 调用方包名
     * @param serviceProperties service - properties的map
     * @return 结果
     */
    public ErrorCode subscribeInnerMsg(String nodeId, String callingPkgName,
            Map<String, List<String>> serviceProperties) {
        // Always requests reliable delivery. The handler collapses every local or remote failure
        // into ErrorCode.FAIL, so that is all the caller sees on error.
        return propertySubHandler.subscribePropertyFromDevice(nodeId, callingPkgName, serviceProperties, true);
    }
}
