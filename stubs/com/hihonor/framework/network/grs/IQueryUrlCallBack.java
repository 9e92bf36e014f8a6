/*
 * Stand-in for the route service SDK's callback of an asynchronous URL query.
 */
package com.hihonor.framework.network.grs;

public interface IQueryUrlCallBack {
    void onCallBackSuccess(String url);

    void onCallBackFail(int errorCode);
}
