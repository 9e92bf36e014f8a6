/*
 * Wraps another Parser and forwards each of the three parse calls to it unchanged, adding no
 * parsing of its own; the wrapped instance is fixed at construction and marked non-null.
 */
package com.hihonor.devicemanager.utils.parser;

import androidx.annotation.NonNull;

import com.hihonor.devicemanager.ManagedDevice;

import java.util.List;

public class MagicLinkParser extends Parser {
    private static final String TAG = "MagicLinkParser";

    private Parser parser;

    public MagicLinkParser(@NonNull Parser parser) {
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
}
