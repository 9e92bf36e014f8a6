/*
 * Callback that receives one delivered message as a fastjson JSONObject.
 */
package com.hihonor.magichome.rn.service;

import com.alibaba.fastjson.JSONObject;

public interface RNMsgListener {
    void onMessage(JSONObject msg);
}
