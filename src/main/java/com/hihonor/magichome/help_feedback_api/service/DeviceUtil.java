/*
 * Lazy singleton whose only job is to hand out the DeviceUtilService implementation registered in
 * the routing service registry under DeviceUtilService.TAG.
 */
package com.hihonor.magichome.help_feedback_api.service;

import com.melmerix.aroute_extension.service.ServiceImplManager;

public class DeviceUtil{
    /**
     * Volatile, so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    public static volatile DeviceUtil instance;
    public static DeviceUtil getInstance() {
        if (instance == null) {
            synchronized (DeviceUtil.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from creating two instances.
                if (instance == null) {
                    instance = new DeviceUtil();
                }
            }
        }
        return instance;
    }

    /**
     *
     * @return DeviceUtilService
     */
    public DeviceUtilService getDeviceUtilService(){
        // The lookup runs on every call, and the cast throws at runtime if a non-null object of
        // another type is registered under this tag.
        return (DeviceUtilService) ServiceImplManager.inst().getService(DeviceUtilService.TAG);
    }
}
