/*
 * Routes property-set requests to a local or a remote handler, depending on whether the target id
 * is this device. Both handlers share one SetPropertyAuthorityChecker built from the
 * ServiceProviderHelper, together with the NearNotifyPropertySetHandler passed in; the remote
 * handler also gets the communication manager and the neighbour sensor. start and stop manage the
 * remote handler and the near-notify handler, while the local handler has neither.
 */
package com.hihonor.devicemanager.control.setproperty;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.communication.nearby.NearbyNeighbourSensor;
import com.hihonor.devicemanager.device.serviceprovider.ServiceProviderHelper;
import com.hihonor.devicemanager.manager.CommunicationManager;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.DeviceUtils;
import com.hihonor.devicemanager.utils.LogEvent;

import java.util.List;
import java.util.Map;

public class DeviceProfileSetter {
    private static final String TAG = "DeviceProfileSetter";
    private final LocalSetPropertyHandler localSetPropertyHandler;
    private final RemoteSetPropertyHandler remoteSetPropertyHandler;
    private final NearNotifyPropertySetHandler nearNotifyPropertySetHandler;

    public DeviceProfileSetter(ServiceProviderHelper serviceProviderHelper,
                               final CommunicationManager communicationManager,
                               NearNotifyPropertySetHandler nearNotifyPropertySetHandler,
                               NearbyNeighbourSensor neighbourSensor) {
        // One checker instance is shared, so local and remote requests go through the same
        // authority check.
        SetPropertyAuthorityChecker authChecker = new SetPropertyAuthorityChecker(serviceProviderHelper);
        this.nearNotifyPropertySetHandler = nearNotifyPropertySetHandler;
        localSetPropertyHandler = new LocalSetPropertyHandler(authChecker, nearNotifyPropertySetHandler);
        remoteSetPropertyHandler = new RemoteSetPropertyHandler(
                authChecker, nearNotifyPropertySetHandler, communicationManager, neighbourSensor);
    }

    public ErrorCode setProperty(final String remoteId, final Map<String, List<Property>> properties,
                                 String callerInfo,
                                 LogEvent event) {
        // Only the remote path receives the LogEvent; the local handler is called without it.
        if (DeviceUtils.isLocalDevice(remoteId)) {
            return localSetPropertyHandler.setProperty(remoteId, properties, callerInfo);
        } else {
            return remoteSetPropertyHandler.setProperty(remoteId, properties, callerInfo, event);
        }
    }

    public void start() {
        DMLog.i(TAG, "start.");
        // The near-notify handler is passed in by the caller, yet it is started and stopped here
        // along with the remote handler.
        remoteSetPropertyHandler.start();
        nearNotifyPropertySetHandler.start();
    }

    public void stop() {
        DMLog.i(TAG, "device profile setter stop.");
        remoteSetPropertyHandler.stop();
        nearNotifyPropertySetHandler.stop();
    }

}
