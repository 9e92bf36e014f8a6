/*
 * Read access to the device map that LiteDeviceComponent and its Builder share, so callers can
 * query either one without building.
 */
package com.hihonor.magichome.widget_api.bean;

import com.google.protobuf.MessageOrBuilder;

import java.util.Map;

public interface LiteDeviceComponentOrBuilder extends MessageOrBuilder {

    int getDeviceCount();
    boolean containsDevice(String key);

    /**
     * Use {@link #getDeviceMap()} instead.
     */
    @Deprecated
    Map<String, LiteDevice> getDevice();

    Map<String, LiteDevice> getDeviceMap();

    LiteDevice getDeviceOrDefault(String key, LiteDevice defaultValue);

    /**
     * Both implementations throw IllegalArgumentException for a missing key and
     * NullPointerException for a null key.
     */
    LiteDevice getDeviceOrThrow(String key);

}
