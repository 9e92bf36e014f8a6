package com.hihonor.magichome.rn.handlers;

import com.alibaba.fastjson.JSONObject;

public interface EventCallBackFunction {

    /**
     * on event
     * @param event event
     * @param data event result data
     */
    void onEvent(String event, JSONObject data);
}
