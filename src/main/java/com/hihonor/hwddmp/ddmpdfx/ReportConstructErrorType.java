package com.hihonor.hwddmp.ddmpdfx;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.hihonor.hwddmp.utils.CommonUtils;

/**
 * Thin facade over ReportEvent. Each report method builds a fresh event, sets its type and fields,
 * and sends it at once with report(). Nothing is kept between calls, so the methods can be called
 * in any order.
 */
public class ReportConstructErrorType {

    private static final String TAG = "ReportConstructErrorType";

    /**
     * use this method to create ReportEventBuilder to report event
     *
     * @return ReportEventBuilder
     */
    public static ReportEventBuilder getOpenSessionExReporter() {
        // The builder comes back with only the type preset. Nothing is sent until the caller
        // invokes reportEvent() on it.
        ReportEventBuilder builder = new ReportEventBuilder();
        builder.setReportEventType(ReportEvent.ReportType.OPENSESSION_EVENT);
        return builder;
    }

    /**
     * Report account system exception;
     *
     * @param type exception type
     */
    public void reportAccountSystemException(int type) {
        ReportEvent event = new ReportEvent();
        event.setReportEventType(ReportEvent.ReportType.ACCOUNT_SYSTEM_EXCEPTION);
        event.setErrorType(type);
        event.report();
    }

    /**
     * report account verify failed event.
     *
     * @param type error type
     * @param reason reason description
     */
    public void reportAccountVerifyFailed(int type, String reason) {
        ReportEvent event = new ReportEvent();
        event.setReportEventType(ReportEvent.ReportType.ACCOUNT_VERIFY_FAILED);
        event.setErrorType(type);
        event.setReason(reason);
        event.report();
    }

    /**
     * report exception that using ble broadcast failed.
     *
     * @param advertiseError advertising error code
     * @param startReason start advertising reason
     */
    public void reportBleBroadcastFailed(int advertiseError, String startReason) {
        ReportEvent event = new ReportEvent();
        event.setReportEventType(ReportEvent.ReportType.START_BLE_BROADCAST_FAILED);
        // The start reason travels in the caller-name field, not in the reason field that
        // reportAccountVerifyFailed uses.
        event.setCallerName(startReason);
        event.setErrorType(advertiseError);
        event.report();
    }

    /**
     * Report exception that call api failed;
     *
     * @param reason exception reason
     */
    public void reportCallSystemApiFailed(int reason) {
        ReportEvent event = new ReportEvent();
        event.setReportEventType(ReportEvent.ReportType.CALL_SYSTEM_API_FAILED);
        event.setErrorType(reason);
        event.report();
    }

    /**
     * reportCoapDiscoveryFailed failed.
     * @param error error code
     */
    public void reportCoapDiscoveryFailed(int error) {
        ReportEvent event = new ReportEvent();
        event.setReportEventType(ReportEvent.ReportType.COAP_DISCOVERY_FAILED);
        event.setErrorType(error);
        event.report();
    }

    /**
     * Report exception that caller too conflict;
     *
     * @param errorCode exception reason
     */
    public void reportCofilictInterfaceCallException(int errorCode) {
        ReportEvent event = new ReportEvent();
        // This fills the error-code field, while most exception reporters here fill the error-type
        // field.
        event.setReportEventType(ReportEvent.ReportType.CONFILICT_INTERFACE_CALL);
        event.setErrorCode(errorCode);
        event.report();
    }

    /**
     * Report connect delay
     *
     * @param p2pDelay p2pDelay
     * @param brDelay brDelay
     */
    public void reportConnectDelay(int p2pDelay, int brDelay) {
        ReportEvent event = new ReportEvent();
        event.setReportEventType(ReportEvent.ReportType.CONNECT_DELAY);
        event.setP2pLinkConnectDelay(p2pDelay);
        event.setBrLinkConnectDelay(brDelay);
        event.report();
    }

    /**
     * Report connect exception
     *
     * @param packageName packageName
     * @param connyType connyType
     * @param errorCode errorCode
     */
    public void reportConnectException(String packageName, int connyType, int errorCode) {
        ReportEvent event = new ReportEvent();
        event.setReportEventType(ReportEvent.ReportType.CONNECT_EXCEPTION);
        // The package name is stored in the device-id field and connyType in the link-type field.
        event.setDevID(packageName);
        event.setLinkType(connyType);
        event.setErrorCode(errorCode);
        event.report();
    }

    /**
     * Report DBServer Init Fail event
     *
     * @param errorCode errorCode
     */
    public void reportDBSInitEvent(int errorCode) {
        ReportEvent event = new ReportEvent();
        // Same event type and same field as reportServiceException, so the two calls produce
        // events that cannot be told apart.
        event.setReportEventType(ReportEvent.ReportType.SERVICE_EXCEPTION_EVENTID);
        event.setErrorCode(errorCode);
        event.report();
    }

    /**
     * Report DBServer Network Listen Fail event
     *
     * @param errCode err code
     */
    public void reportDBSNetworkListenEvent(int errCode) {
        ReportEvent event = new ReportEvent();
        event.setReportEventType(ReportEvent.ReportType.NETWORK_LISTEN_EVENTID);
        event.setErrorCode(errCode);
        event.report();
    }

    /**
     * Report DBServer Transport Fail
     *
     * @param errCode err code
     * @param packageName package name
     */
    public void reportDBSTransportErrro(int errCode, String packageName) {
        ReportEvent event = new ReportEvent();
        // Sent under the security-exception type, not the send-and-receive type that
        // reportDBSTransportEvent uses.
        event.setReportEventType(ReportEvent.ReportType.SECURITY_EXCEPTION_EVENTID);
        event.setErrorCode(errCode);
        event.setPackageName(packageName);
        event.report();
    }

    /**
     * Report DBServer Transport Fail
     *
     * @param errorCode errorCode
     */
    public void reportDBSTransportEvent(int errorCode) {
        ReportEvent event = new ReportEvent();
        event.setReportEventType(ReportEvent.ReportType.SEND_AND_RECV_EVENTID);
        event.setErrorCode(errorCode);
        event.report();
    }

    /**
     * report distribute net service running status
     *
     * @param status running status
     * @param serviceName service name
     */
    public void reportDMServiceRunStatus(int status, String serviceName) {
        ReportEvent event = new ReportEvent();
        event.setReportEventType(ReportEvent.ReportType.DISTRIBUTED_NET_SERVICE_RUNNING_STATUS);
        event.setServiceName(serviceName);
        event.setStatusType(status);
        event.report();
    }

    /**
     * report device count limitation exception
     *
     * @param type exception type
     * @param devCount device count
     */
    public void reportDeviceCountLimitation(int type, int devCount) {
        ReportEvent event = new ReportEvent();
        event.setReportEventType(ReportEvent.ReportType.DEVICE_COUNT_LIMITATION);
        event.setErrorType(type);
        event.setDeviceCount(devCount);
        event.report();
    }

    /**
     * report device info exchange failed.
     * @param errorCode error code
     */
    public void reportDeviceInfoExchangeFailed(int errorCode) {
        ReportEvent event = new ReportEvent();
        event.setReportEventType(ReportEvent.ReportType.DEVICEINFO_EXCHANGE_FAILED);
        // The error code lands in the error-type field.
        event.setErrorType(errorCode);
        event.report();
    }

    /**
     * report discovery failed.
     *
     * @param errorCode error code
     */
    public void reportDiscoveryFailed(int errorCode) {
        ReportEvent event = new ReportEvent();
        event.setReportEventType(ReportEvent.ReportType.DISCOVERY_FAILED);
        event.setErrorType(errorCode);
        event.report();
    }

    /**
     * report distribute net network interface error event.
     *
     * @param type network interface type
     */
    public void reportDistributedNetInterfaceFailed(int type) {
        ReportEvent event = new ReportEvent();
        event.setReportEventType(ReportEvent.ReportType.DISTRIBUTED_NET_INTERFACE_INVALID);
        event.setErrorType(type);
        event.report();
    }

    /**
     * Report multiple devices connect exception
     *
     * @param nodeID nodeID
     * @param fromPackageName sourcePackageName
     * @param fromLinkType  sourceConnyType
     * @param fromSessionErrCode  sourceErrCode
     * @param toSessionErrCode  targetErrCode
     */
    public void reportMultipleConnectException(String nodeID, String fromPackageName,
        int fromLinkType, int fromSessionErrCode,
        String toSessionErrCode) {
        ReportEvent event = new ReportEvent();
        event.setReportEventType(ReportEvent.ReportType.MULTIPLE_CONNECT_EXCEPTION);
        // nodeID is stored as given. Only ReportEventBuilder.setNodeID passes it through
        // toSecureStringDeviceID first.
        event.setNodeID(nodeID);
        event.setPackageName(fromPackageName);
        event.setLinkType(fromLinkType);
        event.setErrorCode(fromSessionErrCode);
        // The target-side error code is a String and travels in the generic param field.
        event.setParam(toSessionErrCode);
        event.report();
    }

    /**
     * Report offline exception
     * @param offlineError  offline errorcode
     */
    public void reportOfflineException(int offlineError) {
        ReportEvent event = new ReportEvent();
        event.setReportEventType(ReportEvent.ReportType.OFFLINE_EXCEPTION);
        event.setErrorType(offlineError);
        event.report();
    }

    /**
     * report online exception.
     * @param type exception type
     */
    public void reportOnlineException(int type) {
        ReportEvent event = new ReportEvent();
        event.setReportEventType(ReportEvent.ReportType.ONLINE_EXCEPTION);
        event.setErrorType(type);
        event.report();
    }

    /**
     * Report OpenSession Fail event
     * @param code error code
     * @param type error type
     * @param event ReportEvent
     */
    public void reportOpenSessionException(int code, int type, ReportEvent event) {
        // Works on the caller's event instead of a new one. Fields the caller set earlier are kept
        // and sent, and any earlier report type is overwritten. A null event throws
        // NullPointerException.
        event.setReportEventType(ReportEvent.ReportType.OPENSESSION_EVENT);
        event.setErrorType(type);
        event.setErrorCode(code);
        event.report();
    }

    /**
     * Report self finding alarm exception
     * @param type exception type
     */
    public void reportSelfFindingAlarmException(int type) {
        ReportEvent event = new ReportEvent();
        event.setReportEventType(ReportEvent.ReportType.SELF_FINDING_ALARM_EXCEPTION);
        event.setErrorType(type);
        event.report();
    }

    /**
     * Report self finding group event
     * @param type error type
     * @param info group info
     */
    public void reportSelfFindingGroupException(int type, String info) {
        ReportEvent event = new ReportEvent();
        event.setReportEventType(ReportEvent.ReportType.SELF_FINDING_GROUP_EVENT);
        event.setErrorType(type);
        event.setNodeInfo(info);
        event.report();
    }

    /**
     * Report self finding info get exception.
     * @param type exception type
     * @param nodeID node ID
     */
    public void reportSelfFindingNodeInfoException(int type, String nodeID) {
        ReportEvent event = new ReportEvent();
        event.setReportEventType(ReportEvent.ReportType.SELF_FINDING_NODE_INFO_EXCEPTION);
        event.setErrorType(type);
        event.setNodeID(nodeID);
        event.report();
    }

    /**
     * Report self finding path exception
     * @param type exception type
     */
    public void reportSelfFindingPathException(int type) {
        ReportEvent event = new ReportEvent();
        event.setReportEventType(ReportEvent.ReportType.SELF_FINDING_PATH_EXCEPTION);
        event.setErrorType(type);
        event.report();
    }

    /**
     * Report init Fail event
     *
     * @param errorCode err
     */
    public void reportServiceException(int errorCode) {
        ReportEvent event = new ReportEvent();
        event.setReportEventType(ReportEvent.ReportType.SERVICE_EXCEPTION_EVENTID);
        event.setErrorCode(errorCode);
        event.report();
    }

    /**
     * report socket connect failed event
     *
     * @param socketError socketError
     */
    public void reportSocketConnectedException(int socketError) {
        ReportEvent event = new ReportEvent();
        event.setReportEventType(ReportEvent.ReportType.SOCKET_CONNECTED_EXCEPTION);
        event.setErrorCode(socketError);
        event.report();
    }

    /**
     * Report exception that scanning failure ;
     *
     * @param callerScanError exception type
     * @param startReason start reason
     */
    public void reportStartScanFailed(int callerScanError, String startReason) {
        ReportEvent event = new ReportEvent();
        event.setReportEventType(ReportEvent.ReportType.START_SCAN_FAILED);
        event.setCallerName(startReason);
        event.setErrorType(callerScanError);
        event.report();
    }

    /**
     * report super broadcast event
     *
     * @param isStart event
     * @param callerName device id
     * @param devID sequence number
     */
    public void reportSuperBroadcastEvent(int isStart, String callerName, int devID) {
        ReportEvent event = new ReportEvent();
        event.setReportEventType(ReportEvent.ReportType.SUPER_BROADCAST_EVENT);
        // Field mapping as written: isStart goes to the event field, callerName to the device-id
        // field and devID to the sequence field.
        event.setEvent(isStart);
        event.setDevID(callerName);
        event.setSeq(devID);
        event.report();
    }

    /**
     * report super broadcast error
     *
     * @param startError exception type
     */
    public void reportSuperBroadcastException(int startError) {
        ReportEvent event = new ReportEvent();
        event.setReportEventType(ReportEvent.ReportType.SUPER_BROADCAST_ERROR);
        event.setErrorType(startError);
        event.report();
    }

    /**
     * Report verify elapsed time
     * @param secsFromOnline event
     * @param timeoutReason duration
     */
    public void reportVerifyElapsedTime(int secsFromOnline, float timeoutReason) {
        ReportEvent event = new ReportEvent();
        event.setReportEventType(ReportEvent.ReportType.VERIFY_ELAPSED_TIME);
        // secsFromOnline goes to the event field and the float timeoutReason to the duration
        // field.
        event.setEvent(secsFromOnline);
        event.setDuration(timeoutReason);
        event.report();
    }

    /**
     * set ddmp package nearby Version
     *
     * @param context package context
     */
    public void setReportConstructNearbyVersion(Context context) {
        // Without a context there is no package to look up, so the stored version is left
        // unchanged.
        if (context == null) {
            return;
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            Log.e(TAG, "PackageManager is null");
            return;
        }
        String version = null;
        try {
            // Flag 0 asks for no extra package data; only versionName is read.
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // version stays null here and is still passed on below, so any previously stored
            // version is replaced with null.
            Log.e(TAG, "Get NearbyVersion Failed");
        }

        // This is a static setter on ReportEvent, so the value is not tied to any single event
        // instance.
        ReportEvent.setNearbyVersion(version);
    }

    /**
     * ReportEventBuilder
     */
    public static class ReportEventBuilder {
        /**
         * One event per builder. Each reportEvent() call sends this same event again, with
         * whatever fields are set at that moment.
         */
        private ReportEvent mReportEvent;

        public ReportEventBuilder() {
            this.mReportEvent = new ReportEvent();
        }

        public void reportEvent() {
            mReportEvent.report();
        }

        public ReportEventBuilder setErrorCode(int errorCode) {
            // Setters return this so calls can be chained before reportEvent().
            mReportEvent.setErrorCode(errorCode);
            return this;
        }

        public ReportEventBuilder setMySessionName(String sessionName) {
            mReportEvent.setMySessionName(sessionName);
            return this;
        }

        public ReportEventBuilder setNodeID(String deviceId) {
            // The only setter that transforms its input: the device id passes through
            // toSecureStringDeviceID before it is stored.
            mReportEvent.setNodeID(CommonUtils.toSecureStringDeviceID(deviceId));
            return this;
        }

        public ReportEventBuilder setPackageName(String packageName) {
            mReportEvent.setPackageName(packageName);
            return this;
        }

        public ReportEventBuilder setParam(String param) {
            mReportEvent.setParam(param);
            return this;
        }

        public ReportEventBuilder setPeerSessionName(String peerSessionName) {
            mReportEvent.setPeerSessionName(peerSessionName);
            return this;
        }

        public ReportEventBuilder setReportEventType(ReportEvent.ReportType type) {
            mReportEvent.setReportEventType(type);
            return this;
        }

        public ReportEventBuilder setSessionType(int sessionType) {
            mReportEvent.setSessionType(sessionType);
            return this;
        }
    }


}
