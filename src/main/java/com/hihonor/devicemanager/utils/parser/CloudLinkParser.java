/*
 * Wraps another Parser and forwards all three device-parsing calls to it unchanged. Its only
 * addition is parsePartnerId, which reads a single device JSON string into a DeviceBean itself and
 * returns the bean's partner id, or an empty string when that read yields null.
 */
package com.hihonor.devicemanager.utils.parser;

import androidx.annotation.NonNull;

import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.utils.JsonUtils;
import com.hihonor.devicemanager.utils.bean.DeviceBean;

import java.util.List;

public class CloudLinkParser extends Parser {
    private static final String TAG = "CloudLinkParser";

    private Parser parser;

    public CloudLinkParser(@NonNull Parser parser) {
        this.parser = parser;
    }

    @Override
    public ManagedDevice parseDevice(String devData) {
        return parser.parseDevice(devData);
    }

    @Override
    public List<ManagedDevice> parseDevices(String json) {
        return parser.parseDevices(json);
    }

    @Override
    public List<ManagedDevice> parseDevices(List<String> devDataList) {
        return parser.parseDevices(devDataList);
    }

    /**
     * Works independently of the wrapped parser, reading devData straight into a DeviceBean; a
     * null bean gives "" rather than null.
     */
    public String parsePartnerId(String devData) {
        DeviceBean deviceBean = JsonUtils.readObjectFromJson(devData, DeviceBean.class);
        return deviceBean == null ? "" : deviceBean.getPartnerId();
    }
}
