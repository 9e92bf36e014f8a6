/*
 * Fetches the push services by PATH once, at class initialisation.
 */
package com.hihonor.magichome.push_api;

import com.melmerix.aroute_extension.service.ServiceImplManager;

import java.util.Set;

public class PushServer {
    public static IPushService pushService;
    public static Set<IPushHandleService> pushHandleServices;
    static {
        // Keeps the first IPushService found. With none registered, next() throws
        // NoSuchElementException and class initialisation fails.
        pushService = (IPushService) ServiceImplManager.inst().getServices(IPushService.PATH).stream().iterator().next();
        pushHandleServices = ServiceImplManager.inst().getServices(IPushHandleService.PATH);
    }
}
