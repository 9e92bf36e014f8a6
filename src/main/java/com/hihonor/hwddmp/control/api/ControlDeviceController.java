package com.hihonor.hwddmp.control.api;

import com.hihonor.hwddmp.control.execaction.ExecActionReq;
import com.hihonor.hwddmp.control.getproperty.GetPropertyReq;
import com.hihonor.hwddmp.control.setproperty.SetPropertyReq;

/**
 * 设备控制基类
 */
public abstract class ControlDeviceController {
    /**
     * start discover device
     *
     * @param profileId profile id
     * @param deviceStatusChangedListener callback
     */
    public abstract int startDiscovery(String profileId, ConfigCallback deviceStatusChangedListener);

    /**
     * stop discover device
     *
     * @param profileId profile id
     */
    public abstract int stopDiscovery(String profileId);

    /**
     * configure device
     *
     * @param deviceInfo device info
     * @param configInfo config info
     * @param configStatusListener callback
     */
    public void configDevice(DeviceInfo deviceInfo, String configInfo,
        ConfigCallback configStatusListener) {
        // Default behaviour reports success at once, on the caller's thread, without looking at
        // the arguments. The listener must be non-null. Subclasses that really configure a device
        // override this.
        configStatusListener.onConfigSuccess();
    }

    /***
     * verify device
     *
     * @param deviceInfo device info
     * @param verifyInfo verify info
     * @param verifyStatusListener callback
     */
    public void verifyDevice(DiscoverInfo deviceInfo, String verifyInfo,
        ConfigCallback verifyStatusListener) {
        // Default behaviour calls onVerifySuccess at once and ignores deviceInfo and verifyInfo. A
        // null listener throws NullPointerException.
        verifyStatusListener.onVerifySuccess();
    }

    /***
     * delete device
     *
     * @param deviceInfo device info
     * @param deviceDeleteStatusListener callback
     */
    public void deleteDevice(DeviceInfo deviceInfo, ConfigCallback deviceDeleteStatusListener) {
        // Default behaviour calls onDeleteSuccess at once and ignores deviceInfo. A null listener
        // throws NullPointerException.
        deviceDeleteStatusListener.onDeleteSuccess();
    }

    /**
     * connect device
     *
     * @param deviceInfo device info
     * @param connectStatusListener connect status listener
     */
    public abstract int connect(DeviceInfo deviceInfo, IListener connectStatusListener);

    /**
     * disconnect device
     *
     * @param deviceInfo device info
     * @param connectStatusListener connect status listener
     */
    public abstract int disconnect(DeviceInfo deviceInfo, IListener connectStatusListener);

    /**
     * get service property
     *
     * @param deviceInfo device info
     * @param getPropertyReq get property request
     */
    public abstract int getServiceProperty(DeviceInfo deviceInfo, GetPropertyReq getPropertyReq);

    /**
     * set service property
     *
     * @param deviceInfo device info
     * @param setPropertyReq set property request
     */
    public abstract int setServiceProperty(DeviceInfo deviceInfo, SetPropertyReq setPropertyReq);

    /**
     * exec action
     *
     * @param deviceInfo device info
     * @param execActionReq exec action request
     */
    public abstract int execAction(DeviceInfo deviceInfo, ExecActionReq execActionReq);
}
