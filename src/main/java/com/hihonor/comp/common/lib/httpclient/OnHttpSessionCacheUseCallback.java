package com.hihonor.comp.common.lib.httpclient;

/**
 * Lets an upper layer supply the session and receive updated values.
 */
public interface OnHttpSessionCacheUseCallback {
    /**
     * @return 返回session
     */
    String onGetSession();

    /**
     * session返回给上层
     *
     * @param session session
     */
    void onSessionUpdate(String session);
}
