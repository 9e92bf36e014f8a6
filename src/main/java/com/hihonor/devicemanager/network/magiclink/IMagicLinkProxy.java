package com.hihonor.devicemanager.network.magiclink;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.callback.IDeleteCallback;

import java.util.List;
import java.util.Map;

/**
 * MagicLink related request and response interface
 */
public interface IMagicLinkProxy {
    /**
     * Start MagicLink related services
     */
    void start();

    /**
     * Stop MagicLink related services
     */
    void stop();

    /**
     * Get the cloud devices
     *
     * @return A map containing cloud device information represented by a cloud ID as key
     * and a ManagedDevice object as value
     * @throws DeviceException An error that is thrown when there is an exception when
     * requesting cloud server device info
     */
    Map<String, ManagedDevice> getCloudDevices() throws DeviceException;

    /**
     * Gets the local side of the cloud devices
     *
     * @return the local side cloud device list
     * @throws DeviceException when get device list error
     */
    List<ManagedDevice> getDevices() throws DeviceException;

    /**
     * Refresh cloud device online status
     *
     * @return cloud device list
     * @throws DeviceException An error that is thrown when there is an exception when
     * requesting cloud server device info
     */
    List<ManagedDevice> refreshCloudDeviceStatus() throws DeviceException;

    /**
     * Unbind the device by Disconnecting the cloud server
     *
     * @param onlineIds onlineId list
     * @param connectActionLinkType connect actionLink type
     * @param deleteCallback Delete Callback
     */
    void unregisterDevices(List<String> onlineIds, String connectActionLinkType,
        IDeleteCallback deleteCallback);


    /**
     * Set the callback run when the proxy is ready
     * @param serverIsReady server isReady callback info
     */
    void setMagicLinkProxyReadyCallback(Runnable serverIsReady);
}
