/*
 * Callback for a websocket upgrade that only logs. A response with code 101 counts as success,
 * while a null response, any other code or a failure is logged as a warning.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import com.hihonor.framework.common.Logger;

import java.io.IOException;

class WebSocketCallback implements Callback {
    @Override
    public void onFailure(Submit call, Throwable t) {
        Logger.w("HttpClient", "websocket request fail");
    }

    @Override
    public void onResponse(Submit call, Response response) throws IOException {
        // 101: switching protocols
        if (response != null && response.getCode() == 101) {
            Logger.i("HttpClient", "websocket response ok");
        } else {
            Logger.w("HttpClient", "websocket response exception");
        }
    }
}
