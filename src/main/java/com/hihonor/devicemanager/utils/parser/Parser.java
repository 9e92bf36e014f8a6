package com.hihonor.devicemanager.utils.parser;

import com.hihonor.devicemanager.ManagedDevice;

import java.util.List;

/**
 * base parser
 *
 */
public abstract class Parser {
    /**
     * parseDevice
     *
     * @param devDataStr devDataStr
     * @return device
     */
    public abstract ManagedDevice parseDevice(String devDataStr);

    /**
     * parseDevices
     *
     * @param devDataListStr devDataListStr
     * @return list
     */
    public abstract List<ManagedDevice> parseDevices(String devDataListStr);

    /**
     * parseDevices
     *
     * @param devDataList devDataList
     * @return list
     */
    public abstract List<ManagedDevice> parseDevices(List<String> devDataList);
}
