/*
 * Wraps another Parser and strips a response envelope before device-list parsing.
 * parseDevices(String) reads the JSON into a DataBean, turns its data field back into a string and
 * hands that to the wrapped parser. The single-device and string-list calls pass straight through,
 * and read failures become an empty list.
 */
package com.hihonor.devicemanager.utils.parser;

import androidx.annotation.NonNull;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.ManagedDevice;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.JsonUtils;
import com.hihonor.devicemanager.utils.bean.DataBean;

import java.util.ArrayList;
import java.util.List;

public class HttpsParser extends Parser {
    private static final String TAG = "HttpsParser";

    private Parser parser;

    public HttpsParser(@NonNull Parser parser) {
        this.parser = parser;
    }

    @Override
    public ManagedDevice parseDevice(String devData) {
        return parser.parseDevice(devData);
    }

    @Override
    public List<ManagedDevice> parseDevices(String json) {
        try {
            DataBean dataBean = parseDataBean(json);
            if (dataBean == null) {
                return new ArrayList<>();
            }
            // Only the data payload, re-serialized with toString, reaches the wrapped parser,
            // which then applies its own list parsing to it.
            return parser.parseDevices(dataBean.getData().toString());
        } catch (DeviceException exp) {
            return new ArrayList<>();
        }
    }

    @Override
    public List<ManagedDevice> parseDevices(List<String> devDataList) {
        return parser.parseDevices(devDataList);
    }

    /**
     * Converts a RuntimeException from the read into DeviceException, which parseDevices catches;
     * a null result is returned as is.
     */
    private DataBean parseDataBean(String json) throws DeviceException {
        DataBean dataBean;
        try {
            dataBean = JsonUtils.readObjectFromJson(json, DataBean.class);
        } catch (RuntimeException e) {
            DMLog.e(TAG, "parse json failed.");
            throw new DeviceException();
        }
        return dataBean;
    }
}
