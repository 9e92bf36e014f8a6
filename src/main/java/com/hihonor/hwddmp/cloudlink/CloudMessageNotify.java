/*
 * Subscribes one module to a per-device cloud notification topic and hands each parsed
 * notification to a CloudNotifyCallback. notifyInit creates a CloudLink with a
 * NotifyCloudLinkCallback, binds it and moves initStatus from NOTINIT to INITING.
 * onServiceConnected then moves it to INITED, or unbinds again if notifyDeinit cleared needInit in
 * the meantime. connectComplete runs initOperations, which subscribes to "/magiclink/dev/notify/"
 * plus the local device id. mCloudLink, needInit, isFirstOperate and initStatus are shared between
 * these paths and are only changed while holding lock.
 */
package com.hihonor.hwddmp.cloudlink;

import android.app.Application;
import android.content.Context;

import com.hihonor.hwddmp.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudMessageNotify {

    private static final String JSON_EXCEPTION = "JSONException: ";

    private static final String TAG = "CloudMessageNotify";

    private Context mContext = null;

    private String mModuleName = null;

    private CloudLink mCloudLink = null;

    private CloudNotifyCallback mCloudNotifyCallback = null;

    /**
     * Set by notifyInit and cleared by notifyDeinit; onServiceConnected reads it to decide whether
     * to keep the new binding or drop it.
     */
    private boolean needInit = false;

    /**
     * Lets a reconnect still subscribe when no subscribe call has been made since the last
     * notifyInit; initOperations clears it right after calling subscribe.
     */
    private boolean isFirstOperate = true;

    private final Object lock = new Object();

    public enum InitStatus {
        NOTINIT,
        INITING,
        INITED
    }

    private InitStatus initStatus = InitStatus.NOTINIT;

    public CloudMessageNotify(Context context, String name, CloudNotifyCallback callback) {
        LogUtil.i(TAG, "Call constructor for module: " + mModuleName);
        mContext = context;
        mModuleName = name;
        mCloudNotifyCallback = callback;
        // The context must be an Application instance, otherwise this cast throws
        // ClassCastException before any state is used.
        LogUtil.setApplication((Application) context);
        LogUtil.setIsDebug(true);
    }

    public class NotifyCloudLinkCallback extends CloudLinkCallback.Stub {
        @Override
        public void connectionLost(String reason, int errCode) {
            LogUtil.i(TAG, "Connection lost: " + reason + "(" + errCode + ")");
        }

        @Override
        public void connectComplete(boolean reconnect) {
            LogUtil.i(TAG, (reconnect ? "Reconnect" : "Connect") + " to server");
            synchronized (lock) {
                // A fresh connection always subscribes, while a reconnect subscribes only when
                // isFirstOperate is still true. initOperations takes lock again, which works
                // because Java monitors are reentrant.
                if (!reconnect || isFirstOperate) {
                    initOperations();
                }
            }
            if (mCloudNotifyCallback != null) {
                mCloudNotifyCallback.connectionComplete();
            }
        }

        @Override
        public void onServiceConnected() {
            synchronized (lock) {
                // The binding is kept while init is still wanted; if notifyDeinit ran while
                // INITING, needInit is false and the binding is released here instead.
                if (needInit || mCloudLink == null) {
                    LogUtil.i(TAG, "Service connected");
                    // If the link is already connected when the binding arrives, this runs the
                    // connect path at once so the subscription and the caller's connectionComplete
                    // are not skipped.
                    if (mCloudLink != null && mCloudLink.isConnected()) {
                        connectComplete(false);
                    }
                    initStatus = InitStatus.INITED;
                } else {
                    mCloudLink.unbindCloudLink();
                    initStatus = InitStatus.NOTINIT;
                }
            }
        }

        @Override
        public void onServiceDisconnected() {
            synchronized (lock) {
                LogUtil.i(TAG, "Service disconnected, status: " + initStatus);
                // With mCloudLink null, the next notifyInit builds and binds a fresh CloudLink
                // instead of reusing this one.
                mCloudLink = null;
                initStatus = InitStatus.NOTINIT;
            }
        }

        @Override
        public void messageArrived(String topic, byte[] bytes) {
            LogUtil.i(TAG, "Notify message arrived");
            // Decodes with the platform default charset.
            String text = new String(bytes);
            String msgId = "";
            String notifyType = "";
            String notifyID = "";
            String content = "";
            JSONObject metaData = null;
            try {
                JSONObject jsonObject = new JSONObject(text);
                msgId = jsonObject.optString("msgId");
                LogUtil.i(TAG, "Notify message arrived, Id=" + msgId);
                notifyType = jsonObject.optString("notifyType");
                notifyID = jsonObject.optString("notifyID");
                content = jsonObject.optString("content");
                metaData = jsonObject.optJSONObject("meta");
            } catch (JSONException e) {
                LogUtil.e(TAG, JSON_EXCEPTION + e.getMessage());
            }

            if (mCloudNotifyCallback != null) {
                mCloudNotifyCallback.messageArrived(msgId, notifyType, notifyID, content, metaData);
            }
        }
    }

    private void initOperations() {
        synchronized (lock) {
            if (mCloudLink != null) {
                String localDevId = mCloudLink.getLocalDevId();
                String subTopic = "/magiclink/dev/notify/" + localDevId;
                LogUtil.i(TAG, "before subscribe");
                ActionCallback.Stub actionCallback = new ActionCallback.Stub() {
                    @Override
                    public void onActionFailure(String reason, int errCode) {
                        LogUtil.e(TAG, "Subscribe failure: " + reason + "(" + errCode + ")");
                    }

                    @Override
                    public void onActionSuccess() {
                        LogUtil.i(TAG, "Subscribe to topic success");
                    }
                };
                // Subscribes at QoS 1; success or failure is only logged by actionCallback.
                mCloudLink.subscribe(subTopic, 1, actionCallback);
                isFirstOperate = false;
            } else {
                LogUtil.e(TAG, "haven't had cloudlink when operate");
            }
        }
    }

    public boolean notifyInit() {
        LogUtil.i(TAG, "Call init for module: " + mModuleName);
        synchronized (lock) {
            if (InitStatus.INITED == initStatus && mCloudLink != null) {
                LogUtil.i(TAG, "status init: " + initStatus);
                return true;
            }
            needInit = true;
            isFirstOperate = true;
            // A repeat call while INITING only resets the flags, so at most one bind is pending at
            // a time.
            if (InitStatus.INITING != initStatus) {
                mCloudLink = new CloudLink(mContext, mModuleName, new NotifyCloudLinkCallback());
                initStatus = InitStatus.INITING;
                mCloudLink.bindCloudLink();
            }
            LogUtil.i(TAG, "status init: " + initStatus);
            return true;
        }
    }

    public void notifyDeinit() {
        LogUtil.i(TAG, "Call deinit for module: " + mModuleName);
        synchronized (lock) {
            needInit = false;
            // Only an INITED link is unbound here; while INITING, the cleared needInit makes
            // onServiceConnected unbind it.
            if (InitStatus.INITED == initStatus && mCloudLink != null) {
                mCloudLink.unbindCloudLink();
                mCloudLink = null;
            }
        }
    }

}
