package com.hihonor.devicemanager.device.filter;

import com.hihonor.devicemanager.Device;

import java.util.List;

/**
 * A device filter condition: picks the matching devices from a list, and is stored or sent as bytes
 *
 * @param <T> the condition type
 */
public interface Selectable<T> {
    /**
     * @param dataList devices to filter
     * @return the devices that meet this condition
     */
    List<Device> select(List<Device> dataList);

    /**
     * @return this condition as bytes
     */
    byte[] serialize();

    /**
     * @param bytes bytes written by serialize()
     * @return the condition they hold
     */
    Selectable deserialize(byte[] bytes);
}
