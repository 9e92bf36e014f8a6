/*
 * Single-method callback through which a handler hands back its JSON result.
 */
package com.hihonor.magichome.webViewLib;

import com.alibaba.fastjson.JSONObject;

public interface CallBackFunction {
    public void onCallback(JSONObject jsonObject);
}
