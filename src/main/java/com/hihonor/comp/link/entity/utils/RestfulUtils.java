/*
 * Static wrappers around RestfulService's IP address: set it from a string, set it from the
 * device's current network IP, or read it back.
 */
package com.hihonor.comp.link.entity.utils;

import android.content.Context;

import com.hihonor.comp.common.lib.utils.NetworkUtils;
import com.hihonor.comp.link.entity.restful.RestfulService;

public class RestfulUtils {
    private RestfulUtils() {
    }

    public static void setIp(Context context) {
        setIp(NetworkUtils.getIp(context));
    }

    public static void setIp(String ipAddress) {
        RestfulService.setIp(ipAddress);
    }

    public static String getIp() {
        return RestfulService.getIp();
    }
}
