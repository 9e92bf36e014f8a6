/*
 * Receives a remote-control request's result code and error message.
 */
package com.hihonor.comp.common.lib.linkservice;

public interface IHostServiceCallback {
    void onResult(int result, String errMsg);
}
