package com.hihonor.framework.network.grs.requestremote;

/**
 * Defines callback interfaces after the request and response are complete.
 */

public interface CallBack {
    /**
     * Called after receiving a GRS response from the server.
     *
     * @param response GrsResponse
     */
    public void onResponse(GrsResponse response);
}
