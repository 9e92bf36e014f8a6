/*
 * Copies the operating and device base URLs from CloudConfigParam once, when this class
 * initializes; later changes there are not seen here.
 */
package com.hihonor.magichome.cloudcontrolconfig.net.restful;

import com.hihonor.magichome.cloudcontrolconfig.manager.CloudConfigParam;

public class RestAPIConfiguration {
    public static String operatingBaseUrl = CloudConfigParam.getInstance().getOperatingBaseUrl();
    public static String deviceBaseUrl = CloudConfigParam.getInstance().getDeviceBaseUrl();
}
