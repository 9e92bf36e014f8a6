/*
 * Declares one init hook that takes a Context and reports the InitResp outcome through an
 * ApiCallback.
 */
package com.hihonor.adsdk.base.request;

import android.content.Context;

import com.hihonor.adsdk.base.callback.ApiCallback;
import com.hihonor.adsdk.base.net.resp.InitResp;

/**
 * SDK initialization.
 */
public interface InitCallback2 {
    void init(Context context, ApiCallback<InitResp> callback);
}
