package com.hihonor.membercard.internal;

import com.hihonor.membercard.callback.McWebParam;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters handed to the host's McWebCall with a page to open: named string values, in the
 * order they were put.
 */
public class McWebParamImpl implements McWebParam {
    private final Map<String, String> params = new LinkedHashMap<>();

    public McWebParamImpl put(String key, String value) {
        params.put(key, value);
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
