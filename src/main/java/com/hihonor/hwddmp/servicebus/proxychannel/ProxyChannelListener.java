/*
 * Adapts channel lifecycle callbacks to one of three listener kinds, chosen by the constructor
 * used: a binder IChannelListener (NORMAL), a binder IAuthChannelListener (AUTH) or an in-process
 * IInnerChannelListener (INNER). Only the listener for the chosen kind is set, and type records
 * which kind it is, so every dispatch method switches on type and calls only that listener. Open
 * and close calls also check that the AppInfo's app type equals this type before dispatching. For
 * NORMAL opens, getStubChannel packs the peer and session details of the AppInfo into a
 * StubChannel whose properties are a JSON string.
 */
package com.hihonor.hwddmp.servicebus.proxychannel;

import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.hwddmp.authmanager.message.AppInfo;
import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.report.TransEventWrapper;
import com.hihonor.hwddmp.servicebus.IAuthChannelListener;
import com.hihonor.hwddmp.servicebus.IChannelListener;
import com.hihonor.hwddmp.servicebus.StubChannel;
import com.hihonor.hwddmp.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ProxyChannelListener {
    private static final String TAG = "ProxyChannelListener";

    private IChannelListener normalListener;

    private IAuthChannelListener authListener;

    private IInnerChannelListener proxyListener;

    /**
     * Fixed at construction; it selects which listener each callback is routed to and must equal
     * the AppInfo type passed to open and close.
     */
    private AppInfo.AppType type;

    // 获取用户设备ID时使用的类型
    private int devIdType;

    /**
     * NORMAL mode, where the caller chooses the device ID type later passed to
     * BusManager.getUserDevId.
     */
    public ProxyChannelListener(IChannelListener listener, int idType) {
        normalListener = listener;
        authListener = null;
        proxyListener = null;
        type = AppInfo.AppType.NORMAL;
        devIdType = idType;
    }

    /**
     * AUTH mode, with a fixed device ID type of 3.
     */
    public ProxyChannelListener(IAuthChannelListener listener) {
        normalListener = null;
        authListener = listener;
        proxyListener = null;
        type = AppInfo.AppType.AUTH;
        devIdType = 3;
    }

    /**
     * INNER mode, with a fixed device ID type of 2.
     */
    public ProxyChannelListener(IInnerChannelListener listener) {
        normalListener = null;
        authListener = null;
        proxyListener = listener;
        type = AppInfo.AppType.INNER;
        devIdType = 2;
    }

    /**
     * Builds the StubChannel handed to a NORMAL listener on open. It returns null if info is null,
     * the user device ID cannot be resolved or filling the JSON fails, and onChannelOpened reports
     * each of these as -1.
     */
    private StubChannel getStubChannel(long channelId, AppInfo info, boolean isServer) {
        if (info == null) {
            LogUtil.e(TAG, "getStubChannel: invalid para");
            return null;
        }
        // The peer device ID is translated using this instance's devIdType, and an empty result
        // aborts, so a channel is never described without a peer ID.
        String devId = BusManager.getUserDevId(info.getPeerDeviceId(), devIdType);
        if (TextUtils.isEmpty(devId)) {
            LogUtil.e(TAG, "getStubChannel: get user device ID failed");
            return null;
        }
        JSONObject stubInfo = new JSONObject();
        try {
            stubInfo.put("PEER_DEVICE_ID", devId);
            stubInfo.put("PEER_PKG_NAME", info.getPeerPkgName());
            stubInfo.put("PEER_BUS_NAME", info.getPeerBusName());
            stubInfo.put("PEER_UID", info.getPeerUid());
            stubInfo.put("PEER_PID", info.getPeerPid());
            // putOpt skips the key when the cert is null, so the JSON may lack PEER_CERT.
            stubInfo.putOpt("PEER_CERT", info.getPeerCert());
            // The cert is dropped from the AppInfo once it is copied into the JSON, so later
            // readers of this AppInfo see null.
            info.setPeerCert(null);
            stubInfo.put("MY_BUS_NAME", info.getMyBusName());
            stubInfo.put("GROUP_ID", info.getGroupId());
            stubInfo.put("BUS_VERSION", info.getMyApiVersion());
            stubInfo.put("ROUTE_TYPE", info.getRouteType());
            stubInfo.put("HAS_PRIORITY", info.hasPriority());
            stubInfo.put("MY_IP", info.getMyIp());
            stubInfo.put("PEER_IP", info.getPeerIp());
        } catch (JSONException e) {
            LogUtil.e(TAG, "getStubInfo:" + e.getMessage());
            return null;
        }
        StubChannel channel = new StubChannel();
        channel.setChannelId(channelId);
        channel.setServerSide(isServer);
        channel.setSessionKey(info.getSessionKey());
        // All peer details travel to the listener as one JSON string in the channel properties.
        channel.setChannelProp(stubInfo.toString());
        channel.setIsForST(info.isForST());
        channel.setSessionType(info.getSessionType());
        return channel;
    }

    public void onChannelClosed(long channelId, AppInfo info) {
        if (info == null) {
            LogUtil.e(TAG, "onChannelClosed: invalid para");
            return;
        }
        // A mismatched AppInfo type is refused before dispatch, because the listener field for
        // that type is null in this instance.
        if (type != info.getAppType()) {
            LogUtil.e(TAG, "onChannelClosed failed: type does not match + " + type + " and "
                + info.getAppType());
            return;
        }
        switch (type) {
            case NORMAL:
                try {
                    // The transfer event record for this channel is finished with false on close,
                    // while a successful NORMAL open finishes it with true.
                    TransEventWrapper.getInstance().finishRecord(channelId, false);
                    if (normalListener.onProxyChannelClosed(channelId) != 0) {
                        LogUtil.e(TAG, "onChannelClosed failed: notify binder error");
                    }
                } catch (RemoteException e) {
                    LogUtil.e(TAG, "onChannelClosed failed: " + e.getMessage());
                }
                break;
            case AUTH:
                try {
                    authListener.onChannelClosed(channelId, info.getRequestId());
                } catch (RemoteException e) {
                    LogUtil.e(TAG, "onChannelClosed failed: " + e.getMessage());
                }
                break;
            // INNER listener calls throw no RemoteException, so no try block is needed here.
            case INNER:
                proxyListener.onChannelClosed(channelId, info.getPeerDeviceId());
                break;
            default:
                LogUtil.e(TAG, "onChannelClosed failed: what happened");
                break;
        }
    }

    /**
     * Only NORMAL listeners receive channel events; other types just log. The event is named
     * openChannelFailed and its data is "channelId;error", so channel 5 with error -13 gives
     * "5;400008".
     */
    public void onChannelEvent(long channelId, int error) {
        // 将底层错误码-13映射为400008
        if (error == -13) {
            error = 400008;
        }

        switch (type) {
            case NORMAL:
                try {
                    if (normalListener.onChannelEvent("openChannelFailed",
                        channelId + ";" + error) != 0) {
                        LogUtil.e(TAG, "onChannelEvent failed: notify binder error");
                    }
                } catch (RemoteException e) {
                    LogUtil.e(TAG, "onChannelEvent : " + e.getMessage());
                }
                break;
            default:
                LogUtil.e(TAG, "onChannelEvent failed: what happened");
                break;
        }
    }

    /**
     * Returns 0 on success. It returns -1 for null info, a failed stub build, a binder exception
     * or an unknown type, and -2 for a type mismatch. For NORMAL it also passes on any nonzero
     * code the listener returns.
     */
    public int onChannelOpened(long channelId, AppInfo info, boolean isServer) {
        if (info == null) {
            LogUtil.e(TAG, "onChannelOpened: invalid para");
            return -1;
        }
        if (type != info.getAppType()) {
            LogUtil.e(TAG, "onChannelOpened failed: type does not match + " + type + " and "
                + info.getAppType());
            return -2;
        }
        switch (type) {
            case NORMAL:
                StubChannel channel = getStubChannel(channelId, info, isServer);
                if (channel == null) {
                    return -1;
                }
                int ret = 0;
                try {
                    TransEventWrapper.getInstance().finishRecord(channelId, true);
                    ret = normalListener.onProxyChannelOpened(channelId, channel);
                } catch (RemoteException e) {
                    LogUtil.e(TAG, "onChannelOpened failed: "
                        + e.getMessage());
                    // A binder failure counts as a rejection, so the caller sees -1.
                    ret = -1;
                }
                if (ret != 0) {
                    LogUtil.e(TAG, "onChannelOpened failed: rejected by binder");
                }
                return ret;
            case AUTH:
                try {
                    authListener.onChannelOpened(channelId, info.getRequestId(),
                        info.getPeerDeviceId(), isServer);
                } catch (RemoteException e) {
                    LogUtil.e(TAG, "onChannelOpened failed: "
                        + e.getMessage());
                }
                // AUTH and INNER opens always report success, even when the AUTH binder call
                // throws.
                return 0;
            case INNER:
                proxyListener.onChannelOpened(channelId, info.getPeerDeviceId(), isServer);
                return 0;
            default:
                LogUtil.e(TAG, "onChannelOpened failed: what happened");
                return -1;
        }
    }

    /**
     * Unlike open and close, this performs no AppInfo type check; peerDeviceId is passed on only
     * to INNER listeners.
     */
    public void onMessageReceived(long channelId, String peerDeviceId, byte[] message) {
        switch (type) {
            case NORMAL:
                try {
                    if (normalListener.onMessageReceived(channelId, message) != 0) {
                        LogUtil.e(TAG, "onMessageReceived failed: notify binder error");
                    }
                } catch (RemoteException e) {
                    LogUtil.e(TAG, "onMessageReceived failed: " + e.getMessage());
                }
                break;
            case AUTH:
                try {
                    authListener.onMsgReceived(channelId, message);
                } catch (RemoteException e) {
                    LogUtil.e(TAG, "onMessageReceived failed: " + e.getMessage());
                }
                break;
            case INNER:
                proxyListener.onMessageReceived(channelId, peerDeviceId, message);
                break;
            default:
                LogUtil.e(TAG, "onMessageReceived failed: what happened");
                break;
        }
    }

    /**
     * AbstractMethodError is caught as well, so a listener implementation that lacks this method
     * causes only a log line instead of a crash.
     */
    public void onSendMsgStatusResult(long channelId, long reqId, int statusCode) {
        try {
            normalListener.onSendMsgStatusResultCallback(channelId, reqId, statusCode);
        } catch (RemoteException | AbstractMethodError e) {
            LogUtil.e(TAG, "onSendMsgStatusResultCallback failed: " + e.getMessage());
        }
    }
}
