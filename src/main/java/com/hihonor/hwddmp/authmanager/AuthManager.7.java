package com.hihonor.hwddmp.authmanager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.hwddmp.authmanager.authconnection.CommonAuthConnection;
import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.ddmpdfx.BigDataReporter;
import com.hihonor.hwddmp.ddmpdfx.EventType;
import com.hihonor.hwddmp.ddmpdfx.FaultReporter;
import com.hihonor.hwddmp.ddmpdfx.FaultType;
import com.hihonor.hwddmp.ddmpdfx.ReportConstructErrorType;
import com.hihonor.hwddmp.ddmpdfx.ReportEvent;
import com.hihonor.hwddmp.ddmpdfx.WiFiReportKey;
import com.hihonor.hwddmp.ddmpdfx.WifiDateReport;
import com.hihonor.hwddmp.deviceinfo.BasicInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.deviceinfo.RequestPinCallback;
import com.hihonor.hwddmp.deviceinfo.VerifyCallback;
import com.hihonor.hwddmp.devicemonitor.MLinkMqttMonitor;
import com.hihonor.hwddmp.devicemonitor.PublishInfo;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.locks.Lock;

public class AuthManager implements Handler.Callback {
    private Handler handerSelfFindingTimer;

    private IDeviceVerifyListener mDeviceVerifyListener;

    private RequestPinCallback mRequestPinCallback;

    private Handler mVerifyHandler;

    // auth connections by key and type
    private DoubleHashMap mCommonAuthConnMap = new DoubleHashMap();

    // wait verify queue
    private HashMap<String, Queue<VerifyTask>> mVerifyWaitQueue = new HashMap<>();

    // verify task is in progress
    private HashMap<String, String> mVerifyQueueInProgress = new HashMap<>();

    // coap publish infos waiting for verification
    private ArrayList<PublishInfo> mCoapWaitQueue = new ArrayList<>();

    // tokens of pending verify timeout messages by key
    private HashMap<String, Object> objectHashMap = new HashMap<>();

    /**
     * Guarded by cloudDeviceLock. It is read on verify failure to find a udid for type 8 when no
     * other source gave one.
     */
    private HashMap<String,  MLinkMqttMonitor.CloudDevChangedInfo> cloudDeviceExtInfoMap = new HashMap<>();

    private final Object cloudDeviceLock = new Object();

    // locks for the connection map and verify queues
    private final Lock readLock = keyLock.readLock();

    private final Lock writeLock = keyLock.writeLock();

    private Context mContext = null;

    private final Object pausedCoapLock = new Object();

    private AuthTypeMap mAuthTypeMap = new AuthTypeMap();

    private ReportConstructErrorType mReportConstructErrorType = DeviceInfoUtils.getReportElements();

    public interface VerifyCallbackInner extends VerifyCallback {
        @Override
        void onDeviceVerifyFail(String reason) throws RemoteException;

        @Override
        void onDeviceVerifyPass(BasicInfo info) throws RemoteException;

        void onDeviceVerifyPassInner(int linkType, DeviceInfo info);
    }

    /**
     * Static: it only forwards to BusManager with the link marked down (false), and needs no
     * instance state.
     */
    public static void notifyLinkDown(DeviceInfo deviceInfo, int linkType) {
        if (deviceInfo == null) {
            LogUtil.e("AuthManager", "notifyLinkDown:info is null");
            return;
        }
        LogUtil.i("AuthManager", " notifyLinkDown, deviceId is: "
                + CommonUtils.toSecureStringDeviceID(deviceInfo.getDeviceId())
                + ", type: " + linkType);
        BusManager.onLinkChanged(deviceInfo.getNetworkId(),
                deviceInfo.getDeviceId(), deviceInfo.getDeviceUdid(), linkType,false);
    }


   private void notifyRequestResult(int result) {
        try {
            if (mRequestPinCallback != null) {
                mRequestPinCallback.onRequestPinResult(result);
            } else {
                LogUtil.e("AuthManager", "mRequestPinCallback callback null:" + result);
            }
        } catch (RemoteException e) {
            LogUtil.e("AuthManager", "mRequestPinCallback:exception " + e.getLocalizedMessage());
        }
    }

    private void notifyVerifyFail(VerifyCallback callback, String reason) {
        try {
            if (callback != null) {
                LogUtil.i("AuthManager", "notifyVerifyFail:" + reason);
                callback.onDeviceVerifyFail(reason);
            } else {
                LogUtil.e("AuthManager", "notifyVerifyFail callback null:" + reason);
            }
        } catch (RemoteException e) {
            LogUtil.e("AuthManager", "notifyAuthFail:exception " + e.getLocalizedMessage());
        }
    }

    private void notifyVerifyPass(int type, VerifyCallback callback, DeviceInfo info) {
        if ((callback == null) || (info == null)) {
            LogUtil.i("AuthManager", "notifyAuthPass:callback is null or device info is null");
            return;
        }
        // Inner callbacks get the full DeviceInfo and do not update mAuthTypeMap. Other callbacks
        // get a BasicInfo with only id, name and type id, and the auth type is recorded for the
        // device.
        if (callback instanceof VerifyCallbackInner) {
            ((VerifyCallbackInner) callback).onDeviceVerifyPassInner(type, info);
            return;
        }
        try {
            mAuthTypeMap.update(info.getDeviceId(),type);
            BasicInfo deviceInfo = new BasicInfo();
            deviceInfo.setNodeId(info.getDeviceId());
            deviceInfo.setDeviceName(info.getDeviceName());
            deviceInfo.setDeviceTypeId(info.getDeviceTypeId());
            callback.onDeviceVerifyPass(deviceInfo);
        } catch (RemoteException e) {
            LogUtil.i("AuthManager", "onDeviceVerifyPass:exception " + e.getLocalizedMessage());
        }
    }

    /**
     * offerCoapWaitQueue
     *
     * @param publishInfo publishInfo
     */
    private void offerCoapWaitQueue(PublishInfo publishInfo) {
        if ((publishInfo == null) || TextUtils.isEmpty(publishInfo.getIp())) {
            LogUtil.e("AuthManager", "offerCoapWaitQueue info invalid");
            return;
        }

        // mCoapWaitQueue is only touched under pausedCoapLock.
        synchronized (pausedCoapLock) {
            // skip adding if the same ip is already waiting
            boolean isExist = false;
            // Publish infos are deduplicated by IP; null entries are skipped. The first info
            // offered for an IP is kept, and later ones are dropped.
            for (PublishInfo info : mCoapWaitQueue) {
                if (info == null) {
                    LogUtil.e("AuthManager", "waitInfo null");
                    continue;
                }
                if (publishInfo.getIp().equals(info.getIp())) {
                    LogUtil.e("AuthManager", "exist same coap wait verify");
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                mCoapWaitQueue.add(publishInfo);
            }
            LogUtil.i("AuthManager", "offerCoapWaitQueue:" + DeviceInfoUtils.toBehindHalfStrForPrint(publishInfo.getIp())
                    + " size:" + mCoapWaitQueue.size());
        }
    }

    private void offerVerifyWaitQueue(String key, long seq, PublishInfo publishInfo,
                                           VerifyCallback callback, byte type, String udid) {
        Queue<VerifyTask> queue;
        // A null callback is still passed to notifyVerifyFail, which only logs it. A seq of -1
        // counts as invalid.
        if (TextUtils.isEmpty(key) || (seq == -1) || (callback == null)) {
            LogUtil.e("AuthManager", "key is null or seq or callback is invalid");
            notifyVerifyFail(callback, "key or seq or callback is invalid");
            return;
        }
        LogUtil.i("AuthManager", "offer queue:seq is " + seq);
        writeLock.lock();
        try {
            queue = mVerifyWaitQueue.get(key);
            if (queue == null) {
                LogUtil.i("AuthManager", "new linked list");
                queue = new LinkedList<>();
            }
            queue.offer(new VerifyTask(key, seq, publishInfo, callback, type, udid));
            LogUtil.i("AuthManager", "offerVerifyWaitQueue:queue size is " + queue.size());
            mVerifyWaitQueue.put(key, queue);
            // only the first task in the queue starts the verification
            if (queue.size() != 1) {
                return;
            }
            LogUtil.i("AuthManager", "offerQueue: size is 1,start verify,key "
                    + DeviceInfoUtils.toBehindHalfStrForPrint(key));
            if (createConnection(publishInfo)) {
                // Any earlier timeout for this key is dropped, so that only the one armed below
                // can fire for the new verification.
                if (mVerifyHandler.hasMessages(1001, key)) {
                    LogUtil.i("AuthManager",
                            "remove message:" + DeviceInfoUtils.toBehindHalfStrForPrint(key));
                    mVerifyHandler.removeMessages(1001, key);
                }
                // The key itself is stored as the message token, because Handler matches a message
                // object by reference. pollVerifyTaskList passes this stored instance back to
                // removeMessages, so the timeout is cancelled even if the caller holds an equal
                // but different String.
                objectHashMap.put(key, key);
                Message message = Message.obtain(mVerifyHandler, 1001, key);
                int discoveryType = publishInfo.getType();
                if ((discoveryType == 6) ||
                        (discoveryType == 8) ||
                        (discoveryType == 7)) {
                    mVerifyHandler.sendMessageDelayed(message, 15000L);
                    LogUtil.i("AuthManager", "auth starts timing");
                } else {
                    mVerifyHandler.sendMessageDelayed(message, 15000L);
                }
            } else { // if create fail just remove from wait queue
                LogUtil.e("AuthManager", "create connection fail");
                if (mReportConstructErrorType != null) {
                    mReportConstructErrorType.reportOnlineException(ReportEvent.
                            OnlineException.CREATE_SOCKET_FAILED.getErrorCode());
                }
                // The queue held only this task, because the size check above passed, so dropping
                // the map entry loses no other caller.
                mVerifyWaitQueue.remove(key);
                notifyVerifyFail(callback, "create connection for verification fail");
            }
        } finally {
            writeLock.unlock();
        }
    }

    private void onDeviceVerifyFail(String key, String reason) {
        Queue<VerifyTask> queue;
        String firstTaskUdid = "";
        if (TextUtils.isEmpty(key)) {
            LogUtil.e("AuthManager", "onDeviceVerifyFail: key null");
            return;
        }
        if (handerSelfFindingTimer != null) {
            LogUtil.d("AuthManager",  "handerSelfFindingTimer: verify fail");
            Message msg = Message.obtain();
            msg.what = 3;
            msg.obj = key;
            Bundle bundle = new Bundle();
            bundle.putString("reason", reason);
            msg.setData(bundle);
            handerSelfFindingTimer.sendMessage(msg);
        } else {
            LogUtil.e("AuthManager",  "handerSelfFindingTimer is null");
        }
        if (mContext != null){
            FaultReporter.reportFault(mContext, EventType.MAGICLINK_SVC, FaultType.VERIFY_FAIL,
                DeviceInfoUtils.toBehindHalfStrForPrint(key) + ", reason:" + reason, "AuthManager",
                    "onDeviceVerifyFail");
        }

        // This also cancels the pending timeout before waiting callers are told. The queue stays
        // in the map and is emptied below, so the next offer sees size 1 and starts a fresh
        // verification.
        queue = pollVerifyTaskList(key);
        if (mReportConstructErrorType != null) {
            mReportConstructErrorType.reportDBSTransportErrro(ReportEvent.
                    SecurityExceptionErrorCode.DEVICE_VERIFY_FAILED.getErrorCode(), "AuthManager");
        }
        CommonAuthConnection connection;
        // Only the lookup is locked. The connection is closed after the read lock is released.
        readLock.lock();
        try {
            connection = mCommonAuthConnMap.get(key, false);
        } finally {
            readLock.unlock();
        }

        if (connection != null) {
            LogUtil.i("AuthManager", "onDeviceVerifyFail close connection");
            connection.closeConnection();
            firstTaskUdid = connection.getDeviceUdid();
        } else {
            LogUtil.e("AuthManager", "onDeviceVerifyFail: no connection");
        }

        int type = -1;
        String progressUdid;

        writeLock.lock();
        try {
            if (mVerifyQueueInProgress.containsKey(key)) {
                progressUdid = mVerifyQueueInProgress.get(key);
                mVerifyQueueInProgress.remove(key);
            } else {
                progressUdid = null;
            }
            if (queue == null) {
                LogUtil.e("AuthManager", "onDeviceVerifyFail:get queue fail");
                return;
            }
            LogUtil.i("AuthManager", "onDeviceVerifyFail:queue size is " + queue.size());
            while (!queue.isEmpty()) {
                VerifyTask task = queue.poll();
                if (task != null) {
                    notifyVerifyFail(task.getCallback(), reason);
                    LogUtil.i("AuthManager", "onDeviceVerifyFail: " + task.getSeq());
                    PublishInfo info = task.getPublishInfo();
                    if (checkWifiPublishInfo(info)) {
                        WiFiReportKey wifiReportKey = new WiFiReportKey(String.valueOf(task.getSeq()),
                                "verify");
                        WifiDateReport.getInstance().reportSuccess(wifiReportKey, mContext);
                    }
                    // The discovery type is taken from the last task drained, so with mixed tasks
                    // the last one decides which type may be cleared below.
                    if (queue.isEmpty() && (info != null)) {
                        type = info.getType();
                        LogUtil.i("AuthManager", "onDeviceVerifyFail publish type:" + type);
                    }
                }
            }
            // a paused verification does not go on with waiting tasks
            if ("verify pause".equals(reason)) {
                LogUtil.e("AuthManager", "verify pause, no need verify continue");
                return;
            }

            if (progressUdid != null) {
                LogUtil.i("AuthManager", "first verify task fail:" + CommonUtils.toSecureStringDeviceID(progressUdid) +
                    ", size:" + mVerifyQueueInProgress.size());
            }
        } finally {
            writeLock.unlock();
        }
        // Sources for the udid are tried in order: the connection's udid, then the in-progress
        // entry, which overrides it. The cloud map is used only for type 8 when neither gave a
        // value.
        if (progressUdid != null) {
            firstTaskUdid = progressUdid;
        } else {
            LogUtil.e("AuthManager",
                "VerifyFail: mVerifyQueueInProgress not contains:" + DeviceInfoUtils.toBehindHalfStrForPrint(key));
            if (type == 8 && TextUtils.isEmpty(firstTaskUdid)) {
                synchronized (cloudDeviceLock) {
                    MLinkMqttMonitor.CloudDevChangedInfo deviceInfo = cloudDeviceExtInfoMap.get(key);
                    if (deviceInfo != null) {
                        LogUtil.i("AuthManager", "VerifyFail getUdid");
                        firstTaskUdid = deviceInfo.getUdid();
                    }
                }
            }
        }
        if (TextUtils.isEmpty(firstTaskUdid)) {
            LogUtil.e("AuthManager", "onDeviceVerifyFail: udid null");
            return;
        }

        boolean isOnline = isDeviceCloudOnline(type, key);

        DeviceInfo deviceInfo = (DeviceInfo) mDeviceVerifyListener.getDeviceInfo(firstTaskUdid).orElse(null);

        // The discovery type is cleared only when the device is not still online through the cloud
        // for that type. It is also skipped when no task carried a publish info (type stays -1).
        if (deviceInfo != null && type != -1 && !isOnline) {
            LogUtil.e("AuthManager", "onDeviceVerifyFail: set type " + type + " false");
            deviceInfo.setDiscoveryType(type, false);
        }

        // The true flag marks this as resuming after a failure; the pass path passes false.
        startPausedDeviceVerify(firstTaskUdid, true);
    }

    private void onDeviceVerifyPass(int verifyType, String key, DeviceInfo deviceInfo) {
        Queue<VerifyTask> queue;
        String firstTaskUdid = "";
        LogUtil.i("AuthManager", "onDeviceVerifyPass:type is " + verifyType);
        if (TextUtils.isEmpty(key) || (deviceInfo == null)) {
            LogUtil.e("AuthManager", "key or device is null");
            return;
        }
        queue = pollVerifyTaskList(key);
        writeLock.lock();
        try {
            if (queue == null) {
                LogUtil.e("AuthManager", "onDeviceVerifyPass:get queue fail");
                return;
            }
            LogUtil.i("AuthManager", "onDeviceVerifyPass:queue size is " + queue.size());
            // The keepalive is created before any callback runs, so a listener reacting to the
            // pass already has it in place.
            createMLinkCoapKeepalive(verifyType, deviceInfo.getDeviceIp(), deviceInfo.getDevicePort());
            boolean isFirstNotify = true;
            while (queue.peek() != null) {
                VerifyTask task = queue.poll();
                if (task != null) {
                    if ((verifyType == 6) ||
                            (verifyType == 7) ||
                            (verifyType == 8)) {
                        LogUtil.i("AuthManager", "onDeviceVerifyPass: " + task.getSeq());
                        final LinkedHashMap<String, String> mapFiledValue = new BigDataReporter.ReportMapBuilder().
                            setDeviceName(deviceInfo.getDeviceName()).
                            setAndHideUdid(deviceInfo.getDeviceUdid()).
                            build();
                        WiFiReportKey wifiReportKey = new WiFiReportKey(
                                String.valueOf(task.getSeq()), "verify");
                        WifiDateReport.getInstance().addReportData(wifiReportKey, mapFiledValue);
                        WifiDateReport.getInstance().reportSuccess(wifiReportKey, mContext);
                    }
                    VerifyCallback callback = task.getCallback();
                    // Inner callbacks in one queue get only a single notification, from the first
                    // one found. None is sent for verify type 1. Every other callback is notified
                    // once per task.
                    if (callback instanceof VerifyCallbackInner) {
                        if (verifyType == 1) {
                            LogUtil.i("AuthManager", "wifi online already notify");
                        } else {
                            if (isFirstNotify) {
                                ((VerifyCallbackInner) callback).onDeviceVerifyPassInner(verifyType, deviceInfo);
                                isFirstNotify = false;
                            }
                        }
                    } else {
                        notifyVerifyPass(verifyType, task.getCallback(), deviceInfo);
                    }
                }
            }
            if (mVerifyQueueInProgress.containsKey(key)) {
                firstTaskUdid = mVerifyQueueInProgress.get(key);
                mVerifyQueueInProgress.remove(key);
                LogUtil.i("AuthManager", "first verify task pass:" + CommonUtils.toSecureStringDeviceID(firstTaskUdid) +
                    ", size:" + mVerifyQueueInProgress.size());
            } else {
                LogUtil.e("AuthManager",
                    "VerifyPass: mVerifyQueueInProgress not contains:" + DeviceInfoUtils.toBehindHalfStrForPrint(key));
            }
        } finally {
            writeLock.unlock();
        }

        if (TextUtils.isEmpty(firstTaskUdid)) {
            LogUtil.e("AuthManager", "onDeviceVerifyPass: udid null");
            return;
        }

        startPausedDeviceVerify(firstTaskUdid, false);
    }

    private int openWifiAuthPort(DeviceInfo mcastDeviceInfo) {
        // Any negative port from the bus is normalised to -1, so callers need to test just one
        // failure value.
        int socketPort = BusManager.startBus(mContext, mcastDeviceInfo, mWifiVerifyListener);
        if (socketPort < 0) {
            LogUtil.e("AuthManager", "startMonitor fail, busPort error");
            socketPort = -1;
        }
        return socketPort;
    }


    /**
     * Returns the live queue and leaves it in the map. Callers drain it under writeLock, which
     * keeps the first-task rule of offerVerifyWaitQueue working. Null means no verification was
     * queued for the key.
     */
    private Queue<VerifyTask> pollVerifyTaskList(String key) {
        if (key == null) {
            LogUtil.e("AuthManager", "getOpenConnectionSeqNum:can't find map key by connection");
            return null;
        }
        Queue<VerifyTask> waitVerifyTaskList;
        writeLock.lock();
        try {
            // remove pending timeout message
            Object object = objectHashMap.get(key);
            if (object != null) {
                LogUtil.i("AuthManager", "remove timeout message " + DeviceInfoUtils.toBehindHalfStrForPrint(key));
                mVerifyHandler.removeMessages(1001, object);
                objectHashMap.remove(key);
            }
            waitVerifyTaskList = mVerifyWaitQueue.get(key);
            if (waitVerifyTaskList == null) {
                return null;
            }

        } finally {
            writeLock.unlock();
        }
        return waitVerifyTaskList;
    }

    private ConnectAddr preCheckAndNotify(com.hihonor.hwddmp.discover.DeviceInfo deviceInfo, VerifyCallback callback) {
        // A null callback cannot be told anything, so it returns null silently. For the other
        // failures the callback is told, and null is returned.
        if (callback == null) {
            LogUtil.e("AuthManager", "invalid callback");
            return null;
        }
        if (deviceInfo == null) {
            LogUtil.e("AuthManager", "verifyDevice: deviceInfo = null!");
            notifyVerifyFail(callback, "invalid deviceInfo");
            return null;
        } else {
            LogUtil.i("AuthManager", "verify device:device");
        }
        ConnectAddr preferAddr = chooseConnectionStrategy(deviceInfo);
        if (preferAddr == null) {
            LogUtil.e("AuthManager", "verifyDevice: connectAddr = null!");
            notifyVerifyFail(callback, "error connectAddr");
            return null;
        }
        return preferAddr;
    }

    private void removeAuthConnection(String key, int type) {
        LogUtil.i("AuthManager", "remove auth connection, type is " + type);
        // A null key is ignored. The type is logged before the check, so it shows up even for a
        // rejected call.
        if (key == null) {
            LogUtil.e("AuthManager", "input network id is null");
            return;
        }
        writeLock.lock();
        try {
            mCommonAuthConnMap.delete(key, type);
        } finally {
            writeLock.unlock();
        }
    }
}
