/*
 * Base for discovery monitors. It holds the name, context, publish info, request flag and
 * device-found listener that subclasses read through the getters. Subclasses supply
 * startDiscovery, stopDiscovery and deviceMonitorEnable, and each takes the matching listener
 * interface below for its results.
 */
package com.hihonor.hwddmp.devicemonitor;

import android.content.Context;

public abstract class DeviceMonitor {
    private String monitorName;

    private Context context;

    private PublishInfo publishInfo;

    /**
     * Starts false. Only setRequestFlag changes it, and this class never reads it itself.
     */
    private boolean isRequstFlag;

    private OnDeviceFoundListener onDeviceFoundListener;

    /**
     * The values are stored as given with no null checks, so the getters can return null.
     */
    public DeviceMonitor(String name, Context ctx, PublishInfo publish,
                         OnDeviceFoundListener listener) {
        context = ctx;
        monitorName = name;
        publishInfo = publish;
        onDeviceFoundListener = listener;
    }

    public PublishInfo getPublishInfo() {
        return publishInfo;
    }

    public boolean getRequestFlag() {
        return isRequstFlag;
    }

    public Context getContext() {
        return context;
    }

    public OnDeviceFoundListener getOnDeviceFoundListener() {
        return onDeviceFoundListener;
    }

    public String getName() {
        return monitorName;
    }

    public void setPublishInfo(PublishInfo publishInfo) {
        this.publishInfo = publishInfo;
    }

    public void setRequestFlag(boolean requestFlag) {
        isRequstFlag = requestFlag;
    }


    public interface OnDeviceFoundListener {

        void onDeviceFound(PublishInfo info);

        void onDeviceLost(PublishInfo info, byte[] payLoad);

        void onDeviceCheck(String macAddr);
    }

    /**
     * Each callback receives the DeviceMonitor, so one listener shared by several monitors can
     * tell which one reported.
     */
    public interface StartDiscoveryListener {
        void onStartDiscovery(DeviceMonitor deviceMonitor);

        void onStartDiscoveryFailed(DeviceMonitor deviceMonitor, int reason);
    }

    public interface StopDiscoveryListener {
        void onStopDiscovery(DeviceMonitor deviceMonitor);

        void onStopDiscoveryFailed(DeviceMonitor deviceMonitor, int reason);
    }

    public interface DeviceMonitorListener {
        void onEnable(DeviceMonitor deviceMonitor);

        void onEnableFailed(DeviceMonitor deviceMonitor, int reason);

        void onDisable(DeviceMonitor deviceMonitor);

        void onDisableFailed(DeviceMonitor deviceMonitor, int reason);
    }

    public abstract void startDiscovery(StartDiscoveryListener listener);

    public abstract void stopDiscovery(StopDiscoveryListener listener);

    /**
     * The boolean chooses between enabling and disabling. DeviceMonitorListener has a success
     * callback and a failure callback for each.
     */
    public abstract void deviceMonitorEnable(DeviceMonitorListener listener, boolean enable);

}
