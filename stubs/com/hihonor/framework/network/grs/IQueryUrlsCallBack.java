/*
 * Stand-in for the route service SDK's callback of an asynchronous query of all URLs of a service.
 */
package com.hihonor.framework.network.grs;

import java.util.Map;

public interface IQueryUrlsCallBack {
    void onCallBackSuccess(Map<String, String> urls);

    void onCallBackFail(int errorCode);
}
