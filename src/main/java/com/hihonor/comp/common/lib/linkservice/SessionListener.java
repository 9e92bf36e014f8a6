/*
 * Handles session events for the link session. Each reply is decoded from UTF-8 JSON into a
 * DeviceResponse and routed by message id to the callback waiting for it. A session close clears
 * the app's init flag and notifies the router callback. The callback map belongs to
 * MagicLinkSessionManager and is shared by reference, so entries added there are visible here.
 */
package com.hihonor.comp.common.lib.linkservice;

import android.os.Bundle;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.json.FastJsonUtils;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.StringUtils;
import com.hihonor.hwddmp.sessionservice.ISessionListener;
import com.hihonor.hwddmp.sessionservice.Session;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class SessionListener implements ISessionListener {
    private static final String TAG = "SessionListener";

    private final Map<String, IHostServiceCallback> mCallbackMap;

    private IRouterServiceCallback mRouterServiceCallback;


    public SessionListener (Map<String, IHostServiceCallback> callbackMap) {
        this.mCallbackMap = callbackMap;
    }


    /**
     * Raw byte and data-available events are ignored; only onMessageReceived carries replies.
     */
    @Override
    public void onBytesReceived(Session session, byte[] bytes) {

    }

    @Override
    public boolean onDataAvailable(Session session, int i) {
        return false;
    }

    @Override
    public void onMessageReceived(Session session, byte[] bytes) {
        LogUtil.info(TAG, "onMessageReceived.");
        if (session == null || bytes == null) {
            LogUtil.error(TAG, "error message parameter");
            return;
        }

        try {
            String message = new String(bytes, StandardCharsets.UTF_8);
            DeviceResponse deviceResponse = FastJsonUtils.parseObject(message, DeviceResponse.class);
            if (deviceResponse == null) {
                LogUtil.error(TAG, "error device response");
                return;
            }

            // A reply with a missing or empty id cannot be matched to any request and is dropped.
            String msgId = deviceResponse.getMsgId();
            if (StringUtils.isEmpty(msgId)) {
                return;
            }
            // A reply whose id has no entry is dropped; because the entry is removed before its
            // callback runs, a second reply with the same id finds nothing.
            if (mCallbackMap.containsKey(msgId)) {
                IHostServiceCallback cb= mCallbackMap.get(msgId);
                mCallbackMap.remove(msgId);
                cb.onResult(deviceResponse.getErrCode(), deviceResponse.getRespData());
            }
        } catch (UnsupportedOperationException e) {
            LogUtil.error(TAG, "error device response bytes");
        }
    }


    /**
     * Any session close marks the app uninitialized; the event reaches the router callback only if
     * setRouterServiceCallback was given one.
     */
    @Override
    public void onSessionClosed(Session session) {
        LogUtil.info(TAG, "onSessionClosed.");
        App.getInstance().setInit(false);
        if (mRouterServiceCallback != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("errorCode", 1016);
            mRouterServiceCallback.onEvent(10, bundle);
        }
    }

    @Override
    public int onSessionOpened(Session session) {
        LogUtil.info(TAG, "onSessionOpened.");
        return 0;
    }

    /**
     * Called by MagicLinkSessionManager.doCreateSession just before the session server is created.
     */
    public void setRouterServiceCallback(IRouterServiceCallback routerServiceCallback) {
        this.mRouterServiceCallback = routerServiceCallback;
    }
}
