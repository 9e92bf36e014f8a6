/*
 * Runs CoAP device discovery through HwConnection. It publishes a local service and sends
 * broadcast, unicast, wake-up and offline packets whose extension info carries the local port, a
 * six-character account hash and a coapType tag. A found peer with the same account hash is
 * reported to the OnDeviceFoundListener straight away when its service data holds a port.
 * Otherwise a connection is opened and accepted, the connecting side sends "COAP:ip,port" bytes,
 * the receiver reports them and answers with a close request, and the first side then disconnects.
 * Work started by the broadcast receiver and by HwConnection callbacks is posted as Messages to
 * one HandlerThread, while public entry points call handleHwconnectionCmd directly. State shared
 * across calls includes a one-shot static destination IP, a dedup set that is cleared three
 * seconds after its first insert, and pending wake-up requests with two-second timeouts.
 */
package com.hihonor.hwddmp.devicemonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.hihonor.android.softnet.HwConnection;
import com.hihonor.android.softnet.connect.ConnectOption;
import com.hihonor.android.softnet.connect.ConnectionCallback;
import com.hihonor.android.softnet.connect.DataCallback;
import com.hihonor.android.softnet.connect.DataPayload;
import com.hihonor.android.softnet.connect.DeviceDesc;
import com.hihonor.android.softnet.connect.DiscoveryCallback;
import com.hihonor.android.softnet.connect.DiscoveryOption;
import com.hihonor.android.softnet.connect.PublishOption;
import com.hihonor.android.softnet.connect.ServiceFilter;
import com.hihonor.android.softnet.connect.Strategy;
import com.hihonor.hwddmp.ddmpdfx.ReportConstructErrorType;
import com.hihonor.hwddmp.ddmpdfx.ReportEvent;
import com.hihonor.hwddmp.service.NodeInfo;
import com.hihonor.hwddmp.utils.AndroidUtils;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.wakeup.WakeUpResultCallback;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Queue;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends DeviceMonitor, which supplies getPublishInfo, getOnDeviceFoundListener and getName. The
 * constructor must run CoapApiInit before anything else, because handleHwconnectionCmd returns -1
 * until mPkgModuleName and sHwConnection are set.
 */
public class CoapMonitor extends DeviceMonitor {
    /**
     * identify of CoapMonitor
     */
    private static final String TAG = "CoapMonitor";

    /**
     * Starts the "COAP:<ip>,<port>" payload that makeSendDataPara builds and onDataReceived
     * parses. Its length of 5 is the offset that PORT_BEGIN_PADDING encodes.
     */
    private static final String COAP_PREFIX = "COAP:";

    /**
     * Starts the close request. The receiver only tests this prefix, so the ip and port that
     * makeSendDataPara appends after it are never read.
     */
    private static final String CLOSE_CONNECTION_PREFIX = "CLOSE:";

    /**
     * The coapType values placed in extension info. Received service data is compared with them by
     * string equality in checkPortContainedAndNotify, handleOfflineBroadcast, handleUnicast and
     * handleUnicastWakeUp.
     */
    private static final String BROADCAST = "1";

    private static final String SUPER_BROADCAST = "2";

    private static final String UNICAST = "3";

    private static final String WAKE_UP_UNICAST = "4";

    private static final String OFFLINE_BROADCAST = "5";

    /**
     * coapType sent by publishService and by non-confirmable unicasts. It is also stored on a
     * reported PublishInfo when the found device's service data has no coapType item.
     */
    private static final String DEFAULT = "0";

    /**
     * Some callers compare command results with this constant and others with a literal 0; the two
     * are the same value.
     */
    private static final int SUCCESS_CODE = 0;

    private static final long DEFAULT_USER_ID = 0L;

    /**
     * Compared with the "state" field that getConnectState reads from the connection info; any
     * other value stops onConnectionInit before it accepts.
     */
    private static final int CONNECT_STATE_CONNECTED = 0;

    /**
     * Returned by getConnectState when the connection info is not valid JSON or lacks "state", so
     * such a connection is never accepted.
     */
    private static final int CONNECT_STATE_FAILED = -1;

    // length of COAP_PREFIX, where the ip begins in received data
    private static final int PORT_BEGIN_PADDING = 5;

    private static final int MAX_IP_LENGTH = 16;

    /**
     * JSON key that idToLog reads from a device id string before masking it for the log.
     */
    private static final String UDID = "UDID";

    /**
     * Passed to PublishInfo to mark that node ext info is attached to the report.
     */
    private static final boolean NODE_INFO_CONTAINED = true;

    // global context
    private Context mContext;

    /**
     * Supplies the node JSON embedded in every option's extInfo. While it is null, options go out
     * with an empty extInfo and startDiscovery keeps the previous mLocalUserId.
     */
    private NodeInfo mNodeInfo = null;

    /**
     * Either empty or a hash prefix of at most six hex characters. It is sent as "account" and
     * compared with the remote "account" in compareAccountHash.
     */
    private String mLocalAccountHash = "";

    /**
     * Zero means no signed-in account. Discovery and unicast entry points return early when it is
     * zero, and compareAccountHash rejects every peer.
     */
    private long mLocalUserId = DEFAULT_USER_ID;

    // lock guarding messages sent to the coap handler
    private final Object mCoaphandlerLock = new Object();

    /**
     * Handler bound to mCoapThread's looper. It is created in initHandler and set to null in
     * freeHandler, after which isAlive makes sendMessage and sendMessageDelayed drop their
     * messages.
     */
    private CoapHandler mCoapHandler = null;

    /**
     * Only initHandler starts this thread and only freeHandler quits it, so after a disable the
     * handler path stays down for this instance.
     */
    private HandlerThread mCoapThread = null;

    /**
     * "<package name>+CoapMonitor". It is used as both module and session name in every
     * HwConnection call, and stays null when the context was null, which makes each command return
     * -1.
     */
    private String mPkgModuleName = null;

    /**
     * Gates discovery and unicast entry points and compareAccountHash. While off, publish and
     * broadcast discovery options carry an empty "account".
     */
    private volatile boolean mSuperTerminalSwitchState = false;

    /**
     * Static, so it is shared by all instances. Only createSuperBroadcastOption reads it, and
     * resetServiceData sets it back to null.
     */
    private static String sSuperBroadcastData = null;

    /**
     * One-shot destination for the next unicast option. Each sender sets it just before the
     * command, and createUnicastOption reads it into "dstIp" and clears it.
     */
    private static volatile String sDstIp = null;

    /**
     * Copied into the extension info of START_DISCOVERY_ST by createDiscoverySTOption; set only by
     * startDiscoveryST.
     */
    private static volatile int sDiscoverCount = 0;
    private static volatile int sTimeInterval = 0;

    /**
     * Commands dispatched by handleHwconnectionCmd. START_DISCOVERY_DELAY and
     * CHECK_CONNSERVICE_AND_INIT only post a handler message and report 0; the rest call
     * HwConnection synchronously and return its result.
     */
    public enum HwConnectionCmd {
        START_DISCOVERY_DELAY,
        START_DISCOVERY,
        STOP_DISCOVERY,
        CHECK_CONNSERVICE_AND_INIT,
        PUBULISH_SERVICE,
        UNPUBLISH_SERVICE,
        CONNECT_DEVICE,
        ACCEPT_CONNECT,
        DISCONNECT_DEVICE,
        SEND_BYTE,

        SEND_SUPER_BROADCAST,
        SEND_UNICAST_CON,
        SEND_UNICAST_NON,
        SEND_UNICAST_WAKE_UP,
        START_DISCOVERY_ST,
        SEND_OFFLINE_BROADCAST
    }

    /**
     * True while no CLEAR_DEVICE_ID_SET message is pending. updateDeviceIdSet sets it to false
     * when it schedules one, and the clear sets it back to true, so only one clear is pending at a
     * time.
     */
    private volatile boolean mNeedtoClear = true;

    /**
     * Keys (deviceId plus node ext info) already handled within the current three-second window,
     * used to skip duplicate onDeviceFound events. Access is synchronized on the set itself.
     */
    private final Set<String> onehopDeviceIdSet = new HashSet<>();

    /**
     * Devices this side asked to connect to. DEVICE_SENDDATA sends ip and port only for ids in
     * this list and removes the id, so each connect sends at most once and the accepting side
     * sends nothing.
     */
    private final List<String> deviceList = new ArrayList<>();

    /**
     * Destination IP mapped to a queue of pending wake-up keys of the form "pkgName;requestId;ip".
     * handleUnicastWakeUp drains the queue when that IP answers.
     */
    private final Map<String, Queue<String>> mUnicastKeyMap = new ConcurrentHashMap<>();
    /**
     * Wake-up callback for each pending key. It is removed either when the response arrives or
     * when the timeout fires, so each request gets exactly one of success or failure from these
     * paths.
     */
    private final Map<String, WakeUpResultCallback> mUnicastCallbackMap = new ConcurrentHashMap<>();
    /**
     * Timeout task for each pending key, kept so that a response arriving in time can cancel it.
     */
    private final Map<String, TimerTask> mTimerTaskMap = new ConcurrentHashMap<>();
    /**
     * Created on the first wake-up request and reused for all later timeouts.
     */
    private volatile Timer mTimer = null;

    // code reported with onDeviceLost when an offline broadcast is received
    private static final byte[] OFFLINE_CODE = new byte[] {1, 1, 1, 1};

    // status of active service monitor during checking connService
    private static final int CHECK_CONN_SERVICE_MAX_RETRY_TIMES = 30;
    /**
     * With 30 retries one second apart, checkConnServiceAndPublish waits up to about thirty
     * seconds for the service before giving up.
     */
    private static final int CHECK_CONNSERVICE_DELAY_TIME_MS = 1000;

    /**
     * Retry counter for checkConnServiceAndPublish. Enable resets it to 0, and disable sets it to
     * Integer.MAX_VALUE so a check still queued stops at the first guard.
     */
    private static int sCheckConnServiceTimes = 0;

    // restart count
    private static int sSystemServerStartedTimes = 0;
    /**
     * Cap on sSystemServerStartedTimes. The counter stops at this value, which keeps the reporting
     * window in mReceiver bounded.
     */
    private static int sMaxRestartCout = 30;

    private static final int PUBULISH_SERVICE_DELAY_MS = 1000;

    private static final int AUTO_DISCOVERY_DELAY = 1000;

    /**
     * Three seconds: how long a found device key stays in onehopDeviceIdSet before the whole set
     * is cleared.
     */
    private static final int AUTO_CLEAR_DEVICE_ID_SET_DELAY = 3 * 1000;

    // intent action for system server started
    private static final String HW_SYSTEM_SERVER_START = "com.hihonor.systemserver.START";

    // intent register permission
    private static final String REINIT_PERMISSION
            = "com.hihonor.hwddmp.permission.RECEIVE_SYSTEM_SERVER_START";

    /**
     * Values written into the ConnectOption JSON and into the non-encrypted extInfo; they are
     * passed through as given.
     */
    private static final int CONNECT_OPTION_DEFAULT_TYPE = 1;

    private static final int CONNECT_OPTION_DEFAULT_AUTHFORM = 1;

    private static final int CONNECT_OPTION_DEFAULT_ENCRYPT = 0;

    /**
     * Created in CoapApiInit only when the context is non-null; every report site checks it for
     * null.
     */
    private ReportConstructErrorType mReportConstructErrorType = null;
    /**
     * Static, so the most recently constructed monitor's HwConnection instance is the one every
     * instance uses.
     */
    private static HwConnection sHwConnection = null;
    /**
     * Device id mapped to that device's serviceData when the data carries node info. It is filled
     * in onDeviceFound and read in onDataReceived so that the later ip and port report can attach
     * node info. Entries are overwritten, never removed.
     */
    private static Map<String, String> sNodeExtInfoMap = new HashMap<>();
    /**
     * The "what" codes handled by CoapHandler.handleMessage.
     */
    private static final int DISCOVERY_DELAY = 12;
    private static final int DEVICE_CONNECTED = 1;
    private static final int DEVICE_SENDDATA = 2;
    private static final int DEVICE_COLSE_CONNECTION = 3;
    private static final int DEVICE_COLSE_CONNECTION_CHANNEL = 4;
    private static final int SYSTEM_SERVER_STARTED = 5;
    private static final int CHECK_CONNSERVICE = 13;
    private static final int CLEAR_DEVICE_ID_SET = 14;
    private static final String EMPTY_STRING = "";

    /**
     * Refreshes the account used in outgoing packets. A user id of 0 clears the hash, unlike the
     * constructor, which hashes any id. When the switch is on, a new broadcast discovery is sent
     * at once so peers see the new hash.
     */
    public void accountBroadcast(long userId) {
        Log.i(TAG, "accountBroadcast, update account info, userId");
        mLocalUserId = userId;

        if (userId == 0) {
            mLocalAccountHash = "";
        } else {
            mLocalAccountHash = convertUserIdtoHashVal(mLocalUserId);
        }

        if (!mSuperTerminalSwitchState) {
            Log.e(TAG, "SuperTerminalSwitch not open");
            return;
        }

        int result = handleHwconnectionCmd(HwConnectionCmd.START_DISCOVERY);

        if (result != 0) {
            Log.e(TAG, "accountBroadcast, update account info fail!");
        }
    }

    /**
     * Republishes the service after the system server restarts, because the earlier registration
     * may no longer be in place. The receiver is registered only between deviceMonitorEnable(true)
     * and deviceMonitorEnable(false).
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                Log.e(TAG, "onReceive intent is null");
                return;
            }
            if (HW_SYSTEM_SERVER_START.equals(intent.getAction())) {
                Log.i(TAG, "system server restarted");
                // The counter stops at 30. Only starts numbered 2 through 28 are reported as init
                // failures: the first start gives 1 and is not reported, the second gives 2 and is
                // reported, and at 29 or 30 reporting stops.
                if (sSystemServerStartedTimes < sMaxRestartCout) {
                    sSystemServerStartedTimes++;
                }
                if (sSystemServerStartedTimes > 1
                        && sSystemServerStartedTimes < sMaxRestartCout - 1) {
                    if (mReportConstructErrorType != null) {
                        mReportConstructErrorType.reportCoapDiscoveryFailed(
                                ReportEvent.CoapDiscoveryFailedErrorCode.COAP_INIT_FAIL.
                                        getErrorCode());
                    }
                }

                // The republish runs one second later on the handler thread, not on the receiver's
                // thread.
                sendMessageDelayed(SYSTEM_SERVER_STARTED, AUTO_DISCOVERY_DELAY);
            }
        }
    };

    /**
     * Create coapMonitor
     *
     * @param context       context
     * @param publishInfo   PublishInfo
     * @param onDeviceFoundListener OnDeviceFoundListener
     */
    public CoapMonitor(Context context, PublishInfo publishInfo,
            OnDeviceFoundListener onDeviceFoundListener) {
        // The superclass must be built first, since initHandler names the thread with getName().
        super(TAG, context, publishInfo, onDeviceFoundListener);
        mContext = context;
        // Must precede any command, because handleHwconnectionCmd rejects every command until
        // mPkgModuleName and sHwConnection are set.
        CoapApiInit();
        initHandler();

        mLocalUserId = publishInfo.getUserId();
        // Hashes the id even when it is 0. The empty-hash rule for a zero id exists only in
        // accountBroadcast.
        mLocalAccountHash = convertUserIdtoHashVal(mLocalUserId);
    }

    /**
     * Shorthand for commands that need no device id. The empty id is skipped by the logging check
     * below.
     */
    private int handleHwconnectionCmd(HwConnectionCmd cmd) {
        return handleHwconnectionCmd(cmd, EMPTY_STRING);
    }

    /**
     * Shorthand for commands that take a device id but no payload; an empty array keeps
     * data.length valid in SEND_BYTE.
     */
    private int handleHwconnectionCmd(HwConnectionCmd cmd, String deviceId) {
        return handleHwconnectionCmd(cmd, deviceId, new byte[0]);
    }

    /**
     * Single dispatcher from HwConnectionCmd to HwConnection calls. It returns the library result,
     * -1 when the monitor is not initialised, the connect option cannot be built, or the command
     * is unknown, and 0 for the two commands that only post handler messages.
     */
    private int handleHwconnectionCmd(HwConnectionCmd cmd, String deviceId, byte[] data) {
        if (mPkgModuleName == null || sHwConnection == null) {
            Log.e(TAG, "handleHwconnectionCmd: hwconnection not init, cmd=" + cmd);
            return -1;
        }
        if (!TextUtils.isEmpty(deviceId)) { // deviceId may be "", ignore it
            Log.i(TAG, "handleHwconnectionCmd: " + cmd + ", deviceId=" + idToLog(deviceId));
        }

        switch (cmd) {
            // Returns 0 after posting; the real START_DISCOVERY runs one second later from the
            // DISCOVERY_DELAY message.
            case START_DISCOVERY_DELAY:
                Log.i(TAG, "delay 1s for hicom receive wifi connected first");
                sendMessageDelayed(DISCOVERY_DELAY, AUTO_DISCOVERY_DELAY);
                break;
            case START_DISCOVERY:
                DiscoveryOption discoveryOption = createDiscoveryOption();
                DiscoveryCallback discoveryCallback = createDiscoveryCallback();
                return sHwConnection.startDiscovery(mPkgModuleName, discoveryOption,
                        discoveryCallback);

            case STOP_DISCOVERY:
                return sHwConnection.stopDiscovery(mPkgModuleName, 1);

            // Returns 0 at once. Readiness polling and publishing continue in
            // checkConnServiceAndPublish on the handler thread, so a later publish failure does
            // not reach this return value.
            case CHECK_CONNSERVICE_AND_INIT:
                Log.i(TAG, "publishService after check ConnService started");
                sendMessage(CHECK_CONNSERVICE, null);
                break;

            case PUBULISH_SERVICE:
                PublishOption publishOption = createPublishOption();
                ConnectionCallback connectionCallback = createConnectionCallback();
                return sHwConnection.publishService(mPkgModuleName, publishOption,
                        connectionCallback);

            case UNPUBLISH_SERVICE:
                return sHwConnection.unPublishService(mPkgModuleName, 1);

            // Needs a ConnectOption built from JSON. If that fails, nothing is sent to
            // HwConnection and -1 is returned.
            case CONNECT_DEVICE:
                final ConnectOption connectOption =
                        createConnectOption().orElse(null);
                if (connectOption == null) {
                    Log.e(TAG, "handleHwconnectionCmd: create connect option fail");
                    return -1;
                }
                // The result of the connection arrives in onConnectionInit of this new callback.
                ConnectionCallback connectionCallbackConnect = createConnectionCallback();
                return sHwConnection.connectDevice(mPkgModuleName, deviceId, mPkgModuleName,
                        connectOption, connectionCallbackConnect);

            // Called from onConnectionInit once the state is connected. The DataCallback
            // registered here is what later receives the ip and port bytes.
            case ACCEPT_CONNECT:
                DataCallback dataCallbackAccept = createDataCallback();
                return sHwConnection.acceptConnect(mPkgModuleName, deviceId, mPkgModuleName,
                        dataCallbackAccept);

            case DISCONNECT_DEVICE:
                return sHwConnection.disconnectDevice(mPkgModuleName, deviceId, mPkgModuleName);

            case SEND_BYTE:
                Log.i(TAG, "handleHwconnectionCmd: send dataLen=" + data.length);
                // A failure to build extInfo is only logged, and the bytes are still handed to
                // sendByte.
                String extInfo = createNonEncryptExtInfo().orElse(null);
                if (extInfo == null) {
                    Log.e(TAG, "handleHwconnectionCmd: create non enctry extinfo failed");
                }
                return sHwConnection.sendByte(mPkgModuleName, deviceId, mPkgModuleName, data,
                    data.length, extInfo);

            case SEND_SUPER_BROADCAST:
                DiscoveryOption superBroadcastDiscoveryOption = createSuperBroadcastOption();
                DiscoveryCallback superBroadcastDiscoveryCallback = createDiscoveryCallback();
                return sHwConnection.startDiscovery(mPkgModuleName, superBroadcastDiscoveryOption,
                        superBroadcastDiscoveryCallback);

            // The three unicast commands differ only in the coapType passed to
            // createUnicastOption. Each one uses, and clears, the sDstIp that its caller set just
            // before.
            case SEND_UNICAST_CON:
                DiscoveryOption unicastConDiscoveryOption = createUnicastOption(UNICAST);
                DiscoveryCallback unicastConDiscoveryCallback = createDiscoveryCallback();
                return sHwConnection.startDiscovery(mPkgModuleName, unicastConDiscoveryOption,
                        unicastConDiscoveryCallback);

            case SEND_UNICAST_NON:
                DiscoveryOption unicastNonDiscoveryOption = createUnicastOption(DEFAULT);
                DiscoveryCallback unicastNonDiscoveryCallback = createDiscoveryCallback();
                return sHwConnection.startDiscovery(mPkgModuleName, unicastNonDiscoveryOption,
                        unicastNonDiscoveryCallback);

            case SEND_UNICAST_WAKE_UP:
                DiscoveryOption unicastWakeUpDiscoveryOption = createUnicastOption(WAKE_UP_UNICAST);
                DiscoveryCallback unicastWakeUpDiscoveryCallback = createDiscoveryCallback();
                return sHwConnection.startDiscovery(mPkgModuleName, unicastWakeUpDiscoveryOption,
                        unicastWakeUpDiscoveryCallback);

            case START_DISCOVERY_ST:
                DiscoveryOption discoverySTOption = createDiscoverySTOption();
                DiscoveryCallback discoverySTCallback = createDiscoveryCallback();
                return sHwConnection.startDiscovery(mPkgModuleName, discoverySTOption,
                        discoverySTCallback);

            // The offline option carries an empty account, so receivers handle it before their
            // account check.
            case SEND_OFFLINE_BROADCAST:
                DiscoveryOption offlineDiscoveryOption = createOfflineOption();
                DiscoveryCallback offlineDiscoveryCallback = createDiscoveryCallback();
                return sHwConnection.startDiscovery(mPkgModuleName, offlineDiscoveryOption,
                        offlineDiscoveryCallback);

            default:
                Log.e(TAG, "invalid hwconnection cmd=" + cmd);
                return -1;
        }
        // Reached only by the two commands that post a handler message and break out of the
        // switch.
        return 0;
    }

    @Override
    public void startDiscovery(StartDiscoveryListener listener) {
        Log.i(TAG, "startDiscovery invoked");

        if (mNodeInfo != null) {
            mLocalUserId = mNodeInfo.getUserId();
        }

        if (mLocalUserId == 0 || !mSuperTerminalSwitchState) {
            Log.e(TAG, "startDiscovery error, honor account not logged in or super terminal "
                    + "switch is off!");
            return;
        }

        mLocalAccountHash = convertUserIdtoHashVal(mLocalUserId);

        int result = handleHwconnectionCmd(HwConnectionCmd.START_DISCOVERY);
        if (result != 0) {
            Log.e(TAG, "startDiscovery failed");
            if (listener != null) {
                listener.onStartDiscoveryFailed(this, result);
            }
            if (mReportConstructErrorType != null) {
                mReportConstructErrorType.reportCoapDiscoveryFailed(
                        ReportEvent.CoapDiscoveryFailedErrorCode.COAP_SEND_BROADCAST_FAILED.
                                getErrorCode());
            }
            return;
        }

        if (listener != null) {
            listener.onStartDiscovery(this);
        }
    }

    @Override
    public void stopDiscovery(StopDiscoveryListener listener) {
        Log.i(TAG, "stopDiscovery invoked");
    }

    /**
     * start console discovery
     *
     * @param listener console discovery enable listener
     */
    @Override
    public void deviceMonitorEnable(DeviceMonitorListener listener, boolean enable) {
        Log.i(TAG, "deviceMonitorEnable invoked");
        synchronized (onehopDeviceIdSet) {
            onehopDeviceIdSet.clear();
            mNeedtoClear = true;
        }
        int result;

        if (enable) {
            registerReceiver();
            Log.i(TAG, "DeviceMonitorEnable true");
            // Resets the retry count so the new poll gets the full thirty attempts.
            sCheckConnServiceTimes = 0;
            result = handleHwconnectionCmd(HwConnectionCmd.CHECK_CONNSERVICE_AND_INIT);
            if (result != 0) {
                Log.e(TAG, "Enable device monitor failed");
                listener.onEnableFailed(this, result);
                return;
            }
            listener.onEnable(this);
        } else {
            unregisterReceiver();
            Log.i(TAG, "DeviceMonitorEnable false");
            // Makes the first guard in checkConnServiceAndPublish stop any check message that is
            // still queued.
            sCheckConnServiceTimes = Integer.MAX_VALUE;
            result = handleHwconnectionCmd(HwConnectionCmd.UNPUBLISH_SERVICE);
            if (result != 0) {
                Log.e(TAG, "Unable device monitor failed");
                listener.onDisableFailed(this, result);
                return;
            }

            // release resource

            listener.onDisable(this);
            // A failure here is only logged; disabling continues.
            result = handleHwconnectionCmd(HwConnectionCmd.STOP_DISCOVERY);
            if (result != 0) {
                Log.e(TAG, "startDiscovery failed while disconnected"); // continue
            }
            // Done last, because once the thread is quit every later sendMessage call fails its
            // isAlive check.
            freeHandler();
        }
    }

    /**
     * start device discovery
     * @param listener start discovery listener
     * @param nodeInfo node info
     */
    public void startDiscovery(StartDiscoveryListener listener, NodeInfo nodeInfo) {
        Log.i(TAG, "startDiscovery nodeInfo invoked");
        if (nodeInfo == null) {
            Log.e(TAG, "node info is null");
            return;
        }
        mNodeInfo = nodeInfo;

        startDiscovery(listener);
    }

    /**
     * set node info
     * @param nodeInfo node info
     */
    public void setNodeInfo(NodeInfo nodeInfo) {
        Log.i(TAG, "set node info");
        mNodeInfo = nodeInfo;
    }

    /**
     * send offline broadcast pkg
     */
    public void sendOfflineBroadcast() {
        Log.i(TAG, "send offlineBroadcast");

        int result = handleHwconnectionCmd(HwConnectionCmd.SEND_OFFLINE_BROADCAST);

        if (result != 0) {
            Log.e(TAG, "send offlineBroadcast fail!");
        }
    }

    /**
     * Sets mPkgModuleName and the static sHwConnection that every command depends on. With a null
     * context both stay unset and all commands return -1.
     */
    private void CoapApiInit() {
        Log.i(TAG, "CoapMonitor starting...");

        if (mContext != null) {
            mPkgModuleName = mContext.getPackageName() + "+" + TAG;
                sHwConnection = HwConnection.getInstance(mContext, mPkgModuleName);
                mReportConstructErrorType = new ReportConstructErrorType();
        } else {
            Log.e(TAG, TAG + " init hwconnection failed for null context");
        }
    }

    /**
     * free handler
     */
    private void freeHandler() {
        if (mCoapThread != null) {
            mCoapThread.quit();
            mCoapThread = null;
        }

        if (mCoapHandler != null) {
            mCoapHandler = null;
        }
    }

    /**
     * Handler on the coap thread that processes the queued monitor messages.
     */
    public class CoapHandler extends Handler {
        public CoapHandler(Looper looper) {
            super(looper);
        }

        /**
         * Treats the connection service as ready when AndroidUtils.getServiceFromManager returns a
         * non-null object for "CommunicationManager".
         */
        private boolean isConnServiceReady() {
            Object tmpObject = AndroidUtils
                    .getServiceFromManager("CommunicationManager");
            if (tmpObject == null) {
                Log.e(TAG, "isConnServiceReady, not bind to ConnService");
                return false;
            }
            Log.i(TAG, "isConnServiceReady, Bind ConnService Success");
            return true;
        }

        private byte[] makeSendDataPara(String coapPrefix) {
            String encodeStr = coapPrefix + getPublishInfo().getIp() + ","
                    + getPublishInfo().getPort();
            return encodeStr.getBytes(Charset.defaultCharset());
        }

        /**
         * Polls once a second until the service is ready, then publishes and schedules discovery
         * one second later. For example, if the service is ready on the third check, two retries
         * are queued, the counter reaches 2, and it is reset to 0 before publishing. After thirty
         * failed checks it stops without publishing.
         */
        private void checkConnServiceAndPublish() {
            Message msg;
            if (sCheckConnServiceTimes >= CHECK_CONN_SERVICE_MAX_RETRY_TIMES) {
                Log.e(TAG, "checkConnServiceAndPublish, sCheckConnServiceTimes exceeds the"
                        + " maximum times.");
                return;
            }
            if (!isConnServiceReady()) {
                Log.e(TAG, "checkConnServiceAndPublish, retry "
                        + sCheckConnServiceTimes + " times");
                msg = Message.obtain();
                msg.what = CHECK_CONNSERVICE;
                this.sendMessageDelayed(msg, CHECK_CONNSERVICE_DELAY_TIME_MS);
                sCheckConnServiceTimes++;
                return;
            }
            // connservice is ready and try publishService
            sCheckConnServiceTimes = 0;
            int result = handleHwconnectionCmd(HwConnectionCmd.PUBULISH_SERVICE);
            if (result != 0) {
                Log.i(TAG, "checkConnServiceAndPublish, PUBULISH_SERVICE result=" + result);
                return;
            }
            // Discovery is started only after a successful publish; a failed publish ends the
            // chain here.
            handleHwconnectionCmd(HwConnectionCmd.START_DISCOVERY_DELAY);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case CLEAR_DEVICE_ID_SET: {
                    synchronized (onehopDeviceIdSet) {
                        onehopDeviceIdSet.clear();
                        mNeedtoClear = true;
                        Log.i(TAG, "clear onehopDeviceIdSet");
                    }
                    break;
                }
                // Republishes after the receiver reports a system server restart; a failure is
                // only logged.
                case SYSTEM_SERVER_STARTED:
                    int result = handleHwconnectionCmd(HwConnectionCmd.PUBULISH_SERVICE);
                    if (result != 0) {
                        Log.e(TAG, "register module failed");
                    }
                    break;

                case DISCOVERY_DELAY:
                    result = handleHwconnectionCmd(HwConnectionCmd.START_DISCOVERY);
                    Log.i(TAG, "startDiscovery result=" + result);
                    break;

                // Started from onDeviceFound for a peer whose service data lacked a usable port.
                // The device id is recorded in deviceList before connecting, so this side sends
                // its ip and port once the connection comes up.
                case DEVICE_CONNECTED:
                    Log.i(TAG, "DEVICE_CONNECT.");
                    if (!(msg.obj instanceof DeviceDesc)) {
                        Log.e(TAG, "invalid msg.obj");
                        break;
                    }

                    JSONObject jsonData = new JSONObject();
                    try {
                        jsonData.put("encrypt", CONNECT_OPTION_DEFAULT_ENCRYPT);
                    } catch (JSONException e) {
                        Log.e(TAG, "convertJsonObject, construct jsonData failed");
                        break;
                    }

                    DeviceDesc deviceDesc = (DeviceDesc) msg.obj;
                    String deviceId = deviceDesc.getDeviceId();
                    synchronized (deviceList) {
                        if (!deviceList.contains(deviceId)) {
                            deviceList.add(deviceId);
                        }
                    }
                    result = handleHwconnectionCmd(HwConnectionCmd.CONNECT_DEVICE, deviceId);
                    Log.i(TAG, "connect device result=" + result);
                    break;

                // msg.obj is the connection info JSON passed on from onConnectionInit, and its
                // "deviceId" picks the peer. Only ids in deviceList get this device's ip and port.
                // The id is removed first, so a repeated init does not send the bytes twice.
                case DEVICE_SENDDATA:
                    Log.i(TAG, "DEVICE_SENDDATA_IP_AND_PORT.");
                    if (!(msg.obj instanceof String)) {
                        Log.e(TAG, "invalid msg.obj");
                        break;
                    }

                    String sendData = (String) msg.obj;
                    JSONObject sendDataJson = null;
                    try {
                        sendDataJson = new JSONObject(sendData);
                        String deviceKey = sendDataJson.getString("deviceId");
                        synchronized (deviceList) {
                            if (!deviceList.contains(deviceKey)) {
                                Log.i(TAG, "no need to send data in server");
                                break;
                            }
                            deviceList.remove(deviceKey);
                        }
                        int sendRes = handleHwconnectionCmd(HwConnectionCmd.SEND_BYTE, deviceKey,
                                makeSendDataPara(COAP_PREFIX));
                        Log.i(TAG, "send byte coap ip port to remote result=" + sendRes);
                    } catch (JSONException e) {
                        Log.e(TAG, "JSONException");
                        break;
                    }
                    break;

                // Posted after this side has reported the peer's ip and port. It sends the CLOSE
                // prefix so the peer tears down the channel it opened.
                case DEVICE_COLSE_CONNECTION:
                    Log.i(TAG, "DEVICE_SENDDATA_COLSE_CONNECTION.");
                    if (!(msg.obj instanceof String)) {
                        Log.e(TAG, "invalid msg.obj");
                        break;
                    }

                    String deviceId2disconnect = (String) msg.obj;
                    int sendRes = handleHwconnectionCmd(HwConnectionCmd.SEND_BYTE, deviceId2disconnect,
                            makeSendDataPara(CLOSE_CONNECTION_PREFIX));
                    Log.i(TAG, "send byte coap close connection to remote result=" + sendRes);
                    break;

                // Posted when the peer's CLOSE request arrives; it disconnects the channel to that
                // device id.
                case DEVICE_COLSE_CONNECTION_CHANNEL:
                    Log.i(TAG, "DEVICE_DISCONNECT");
                    if (!(msg.obj instanceof String)) {
                        Log.e(TAG, "invalid msg.obj");
                        break;
                    }
                    JSONObject jsonData2 = new JSONObject();
                    try {
                        jsonData2.put("encrypt", CONNECT_OPTION_DEFAULT_ENCRYPT);
                    } catch (JSONException e) {
                        Log.e(TAG, "convertJsonObject, construct jsonData failed");
                        break;
                    }
                    String deviceId2disconnect2 = (String) msg.obj;
                    int result2 =
                            handleHwconnectionCmd(HwConnectionCmd.DISCONNECT_DEVICE,
                                    deviceId2disconnect2);
                    Log.i(TAG, "disconnect device result=" + result2);
                    break;

                case CHECK_CONNSERVICE:
                    checkConnServiceAndPublish();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Creates the thread and handler only when there is no live thread, so a second call leaves a
     * running thread in place.
     */
    private void initHandler() {
        if (mCoapThread == null || !mCoapThread.isAlive()) {
            mCoapThread = new HandlerThread(this.getName());
            mCoapThread.start();
            mCoapHandler = new CoapHandler(mCoapThread.getLooper());
        }
    }

    /**
     * Checks liveness and posts under mCoaphandlerLock. When the handler thread is gone the
     * message is dropped with a log, not queued.
     */
    private void sendMessage(int cmd, Object obj) {
        synchronized (mCoaphandlerLock) {
            if (!isAlive()) {
                Log.e(TAG, "sendMessage fail");
                return;
            }
            Message msg = Message.obtain();
            msg.what = cmd;
            msg.obj = obj;
            mCoapHandler.sendMessage(msg);
        }
    }

    /**
     * Like sendMessage but with no obj; used for the timed DISCOVERY_DELAY, SYSTEM_SERVER_STARTED
     * and CLEAR_DEVICE_ID_SET messages.
     */
    private void sendMessageDelayed(int cmd, long delayMillis) {
        synchronized (mCoaphandlerLock) {
            if (!isAlive()) {
                Log.e(TAG, "sendMessageDelayed fail");
                return;
            }
            Message msg = Message.obtain();
            msg.what = cmd;
            mCoapHandler.sendMessageDelayed(msg, delayMillis);
        }
    }

    /**
     * True only when the handler exists and its thread is non-null and running.
     */
    private boolean isAlive() {
        if (mCoapHandler == null) {
            Log.e(TAG, "mCoapHandler is null");
            return false;
        }
        if (mCoapThread == null) {
            Log.e(TAG, "mCoapThread is null");
            return false;
        }
        if (!mCoapThread.isAlive()) {
            Log.e(TAG, "mCoapThread is expired");
            return false;
        }
        return true;
    }

    /**
     * Only senders holding REINIT_PERMISSION can deliver the restart intent to mReceiver.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(HW_SYSTEM_SERVER_START);
        mContext.registerReceiver(mReceiver, intentFilter, REINIT_PERMISSION, null);
    }

    /**
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered, so disabling expects a prior enable.
     */
    private void unregisterReceiver() {
        mContext.unregisterReceiver(mReceiver);
    }

    /**
     * Published extension info carries the port, the account hash (empty while the switch is off)
     * and coapType DEFAULT, wrapped by NodeInfo.getInfoJsonString. Without node info, extInfo
     * stays empty.
     */
    private PublishOption createPublishOption() {
        int port = getPublishInfo().getPort();

        Map<String, String> extensionInfo = new HashMap<>();
        extensionInfo.put("port", Integer.toString(port));

        if (mSuperTerminalSwitchState) {
            extensionInfo.put("account", mLocalAccountHash);
        } else {
            extensionInfo.put("account", "");
        }

        extensionInfo.put("coapType", DEFAULT);

        String extInfo = EMPTY_STRING;
        if (mNodeInfo != null) {
            extInfo = mNodeInfo.getInfoJsonString(extensionInfo);
        }

        return new PublishOption.Builder()
                .strategy(Strategy.COAP)
                .publishMode(1)
                .serviceFilters(makeServiceFilterList())
                .extInfo(extInfo)
                .build();
    }

    /**
     * Same fields as the publish option, but with coapType BROADCAST.
     */
    private DiscoveryOption createDiscoveryOption() {
        int port = getPublishInfo().getPort();

        Map<String, String> extensionInfo = new HashMap<>();
        extensionInfo.put("port", Integer.toString(port));

        if (mSuperTerminalSwitchState) {
            extensionInfo.put("account", mLocalAccountHash);
        } else {
            extensionInfo.put("account", "");
        }

        extensionInfo.put("coapType", BROADCAST);

        String extInfo = EMPTY_STRING;
        if (mNodeInfo != null) {
            extInfo = mNodeInfo.getInfoJsonString(extensionInfo);
        }

        return new DiscoveryOption.Builder()
                .strategy(Strategy.COAP)
                .discoveryMode(1)
                .serviceFilters(makeServiceFilterList())
                .extInfo(extInfo)
                .build();
    }

    /**
     * Always sends the account hash. The super broadcast data is embedded only when both node info
     * and non-empty data are present; otherwise extInfo is empty.
     */
    private DiscoveryOption createSuperBroadcastOption() {
        int port = getPublishInfo().getPort();

        Map<String, String> extensionInfo = new HashMap<>();
        extensionInfo.put("port", Integer.toString(port));

        extensionInfo.put("account", mLocalAccountHash);

        extensionInfo.put("coapType", SUPER_BROADCAST);

        String extInfo = EMPTY_STRING;
        if (mNodeInfo != null && sSuperBroadcastData != null && !sSuperBroadcastData.isEmpty()) {
            extInfo = mNodeInfo.getInfoJsonString(extensionInfo, sSuperBroadcastData);
        }

        return new DiscoveryOption.Builder()
                .strategy(Strategy.COAP)
                .discoveryMode(1)
                .serviceFilters(makeServiceFilterList())
                .extInfo(extInfo)
                .build();
    }

    /**
     * Adds "dstIp" from sDstIp and then clears it, so each unicast command must be preceded by its
     * own assignment. A call without a fresh assignment puts null under "dstIp".
     */
    private DiscoveryOption createUnicastOption(String type) {
        int port = getPublishInfo().getPort();

        Map<String, String> extensionInfo = new HashMap<>();
        extensionInfo.put("port", Integer.toString(port));

        extensionInfo.put("account", mLocalAccountHash);

        extensionInfo.put("dstIp", sDstIp);

        extensionInfo.put("coapType", type);

        sDstIp = null;

        String extInfo = EMPTY_STRING;
        if (mNodeInfo != null) {
            extInfo = mNodeInfo.getInfoJsonString(extensionInfo);
        }

        return new DiscoveryOption.Builder()
                .strategy(Strategy.COAP)
                .discoveryMode(1)
                .serviceFilters(makeServiceFilterList())
                .extInfo(extInfo)
                .build();
    }

    /**
     * A BROADCAST packet that also carries the discoverCount and timeInterval given to
     * startDiscoveryST, for example "3" and "500".
     */
    private DiscoveryOption createDiscoverySTOption() {
        int port = getPublishInfo().getPort();

        Map<String, String> extensionInfo = new HashMap<>();
        extensionInfo.put("port", Integer.toString(port));
        extensionInfo.put("account", mLocalAccountHash);
        extensionInfo.put("coapType", BROADCAST);
        extensionInfo.put("discoverCount", Integer.toString(sDiscoverCount));
        extensionInfo.put("timeInterval", Integer.toString(sTimeInterval));

        String extInfo = EMPTY_STRING;
        if (mNodeInfo != null) {
            extInfo = mNodeInfo.getInfoJsonString(extensionInfo);
        }

        return new DiscoveryOption.Builder()
                .strategy(Strategy.COAP)
                .discoveryMode(1)
                .serviceFilters(makeServiceFilterList())
                .extInfo(extInfo)
                .build();
    }

    /**
     * The empty account lets a receiver's handleOfflineBroadcast act before any account
     * comparison.
     */
    private DiscoveryOption createOfflineOption() {
        int port = getPublishInfo().getPort();

        Map<String, String> extensionInfo = new HashMap<>();
        extensionInfo.put("port", Integer.toString(port));

        extensionInfo.put("account", EMPTY_STRING);

        extensionInfo.put("coapType", OFFLINE_BROADCAST);

        String extInfo = EMPTY_STRING;
        if (mNodeInfo != null) {
            extInfo = mNodeInfo.getInfoJsonString(extensionInfo);
        }

        return new DiscoveryOption.Builder()
                .strategy(Strategy.COAP)
                .discoveryMode(1)
                .serviceFilters(makeServiceFilterList())
                .extInfo(extInfo)
                .build();
    }

    /**
     * Every publish and discovery option uses the same single-entry filter list.
     */
    private List<ServiceFilter> makeServiceFilterList() {
        ServiceFilter discoveryServiceFilter = new ServiceFilter.Builder()
                .serviceId("ddmpCapability")
                .build();
        List<ServiceFilter> serviceFilterList = new ArrayList<>();
        serviceFilterList.add(discoveryServiceFilter);
        return serviceFilterList;
    }

    /**
     * Used both for publish (incoming connections) and for connectDevice (outgoing ones). Once a
     * connection reports state 0 it is accepted, and the connection info is posted as
     * DEVICE_SENDDATA, where only the side that initiated the connect sends data.
     */
    private ConnectionCallback createConnectionCallback() {
        return new ConnectionCallback() {
            @Override
            public void onConnectionInit(String deviceId, String extInfo, String connectionInfo) {
                Log.i(TAG, "onConnectionInit: module= " + extInfo
                        + ", deviceId=" + idToLog(deviceId));

                if (getPublishInfo() != null && getOnDeviceFoundListener() != null) {
                    // The state comes from the connectionInfo argument, not from extInfo;
                    // unparseable info yields -1 and the connection is not accepted.
                    final int connectState = getConnectState(connectionInfo);
                    if (connectState != CONNECT_STATE_CONNECTED) {
                        Log.e(TAG, "onConnectionInit: not connected, state=" + connectState);
                        return;
                    }
                    Log.i(TAG, "onConnectionInit: connected");

                    int ret = handleHwconnectionCmd(HwConnectionCmd.ACCEPT_CONNECT, deviceId);
                    if (ret != SUCCESS_CODE) {
                        Log.e(TAG, "onConnectionInit: accept connect fail");
                        return;
                    }

                    sendMessage(DEVICE_SENDDATA, connectionInfo);
                } else {
                    Log.i(TAG, "onConnectionInit PublishInfo is null return");
                }
            }

            @Override
            public void onConnectionStateUpdate(String deviceId, String extInfo, int stateType,
                    String reservedInfo) {
            }
        };
    }

    /**
     * Handles each discovery result in a fixed order. Wake-up replies are matched first, before
     * any listener or account check. Then an offline packet is handled, and then the account
     * hashes must match. After that a unicast is answered, node info is cached, and finally the
     * device is either reported directly or connected to, once per dedup window.
     */
    private DiscoveryCallback createDiscoveryCallback() {
        return new DiscoveryCallback() {
            @Override
            public void onDeviceFound(DeviceDesc device) {
                if (device == null) {
                    Log.e(TAG, "onDeviceFound: null device");
                    return;
                }
                Log.i(TAG, "onDeviceFound, deviceId=" + idToLog(device.getDeviceId()));
                handleUnicastWakeUp(device);
                if (getPublishInfo() == null || getOnDeviceFoundListener() == null) {
                    Log.e(TAG, "onDeviceFound PublishInfo is null return");
                    return;
                }

                // An offline packet ends processing here, so it never reaches the account check,
                // which its empty account would fail.
                boolean ret = handleOfflineBroadcast(device);
                if (ret) {
                    Log.i(TAG, "onDeviceFound, receive offline broadcast");
                    return;
                }

                String remoteAccount = getServiceDataInfo(device, "account");
                String deviceId = device.getDeviceId();
                Log.i(TAG, "onDeviceFound, remoteAccountHash=" + remoteAccount);

                if (!compareAccountHash(remoteAccount)) {
                    Log.e(TAG, "onDeviceFound error, remote device has different account!");
                    return;
                }

                // Runs after the account check, so only a same-account sender of a confirmable
                // unicast gets a reply.
                handleUnicast(device);

                String nodeExtInfo = getNodeExtInfo(device);
                if (!TextUtils.isEmpty(nodeExtInfo)) {
                    sNodeExtInfoMap.put(deviceId, nodeExtInfo);
                }

                String hashSetKey = getHashSetKey(device);
                synchronized(onehopDeviceIdSet) {
                    if (!onehopDeviceIdSet.contains(hashSetKey)) {
                        // A device whose service data has a port is reported directly, and its key
                        // is added inside that method. Otherwise the key is added here and a
                        // connection is started to fetch the ip and port over the data channel.
                        if (!checkPortContainedAndNotify(device)) {
                            updateDeviceIdSet(hashSetKey);
                            sendMessage(DEVICE_CONNECTED, device);
                        }
                    } else {
                        Log.e(TAG, "already found, skip this device");
                    }
                }
            }

            @Override
            public void onDeviceLost(DeviceDesc deviceDesc) {
                Log.i(TAG, "onDeviceLost.");
            }
        };
    }

    /**
     * Only byte payloads are handled; every other data kind is accepted and ignored with a 0
     * result.
     */
    private DataCallback createDataCallback() {
        return new DataCallback() {
            @Override
            public int onBlockReceive(String deviceId, String extInfo, byte[] dataArray,
                    int sessionId, String reservedInfo) {
                return 0;
            }

            @Override
            public int onByteReceive(String deviceId, String extInfo, byte[] dataArray,
                    int dataLen, String reservedInfo) {
                Log.i(TAG, "onByteReceive: module= " + extInfo
                    + ", deviceId=" + idToLog(deviceId) + ", dataLen=" + dataLen);
                return onDataReceived(deviceId, dataArray);
            }

            @Override
            public int onFileReceive(String deviceId, String extInfo, String fileName,
                    String reservedInfo) {
                return 0;
            }

            @Override
            public int onStreamReceive(String deviceId, String extInfo, DataPayload data,
                    String reservedInfo) {
                return 0;
            }

            @Override
            public int onSendFileStateUpdate(String deviceId, String extInfo, int stateType,
                    String reservedInfo) {
                return 0;
            }

            @Override
            public String onCommonUpdate(String deviceId) {
                return EMPTY_STRING;
            }
        };
    }

    private int onDataReceived(String deviceId, byte[] dataArray) {
        if (getPublishInfo() != null && getOnDeviceFoundListener() != null) {
            String dataStr = new String(dataArray, Charset.defaultCharset());
            if (dataStr.startsWith(COAP_PREFIX)) {
                String ip = dataStr.substring(
                        PORT_BEGIN_PADDING, dataStr.indexOf(","));
                int port = Integer.parseInt(
                        dataStr.substring(dataStr.indexOf(",") + 1));

                // Uses node info cached by onDeviceFound, so the report carries node details only
                // if that device's discovery packet held them.
                String extInfo = sNodeExtInfoMap.getOrDefault(deviceId, EMPTY_STRING);
                PublishInfo publishInfo;
                if (!TextUtils.isEmpty(extInfo)) {
                    Log.i(TAG, "onByteReceive report PublishInfo");
                    publishInfo = new PublishInfo(ip, port, extInfo, deviceId, true);
                } else {
                    publishInfo = new PublishInfo(ip, port);
                }
                publishInfo.setType(1);
                getOnDeviceFoundListener().onDeviceFound(publishInfo);

                // ip and port reported, ask remote to close the connection
                sendMessage(DEVICE_COLSE_CONNECTION, deviceId);
            } else if (dataStr.startsWith(CLOSE_CONNECTION_PREFIX)) {
                sendMessage(DEVICE_COLSE_CONNECTION_CHANNEL, deviceId);
            } else {
                Log.e(TAG, "onByteReceive: received the invalid info with the ip address"
                        + " and port");
            }
        } else {
            Log.i(TAG, "onByteReceive PublishInfo is null return");
        }
        return 0;
    }

    /**
     * True only for a non-empty string whose every character satisfies Character.isDigit.
     */
    private boolean isNumeric(String old) {
        if (TextUtils.isEmpty(old)) {
            return false;
        }
        for (int i = 0; i < old.length(); i++) {
            if (!Character.isDigit(old.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * get connect state from reserved info
     * @param reservedInfo reserved info
     * @return 0 success
     */
    private int getConnectState(String reservedInfo) {
        try {
            JSONObject connectJson = new JSONObject(reservedInfo);
            return connectJson.getInt("state");
        } catch (JSONException e) {
            Log.e(TAG, "getConnectState: JSONException: " + e.getLocalizedMessage());
            return CONNECT_STATE_FAILED;
        }
    }

    /**
     * Returns null instead of throwing when the text is not a JSON object.
     */
    private JSONObject parse(String data) {
        JSONObject result = null;
        try {
            result = new JSONObject(data);
        } catch (JSONException e) {
            Log.e(TAG, "parsing json occurs JSONException: " + e.getMessage());
        }

        return result;
    }

    /**
     * Device ids are JSON text. Their UDID value is masked by CommonUtils before logging, and an
     * empty id logs a fixed placeholder.
     */
    private String idToLog(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return "deviceId-unknow";
        }
        return CommonUtils.toSecureStringDeviceID(get(parse(deviceId), UDID));
    }

    /**
     * Returns null for a null object, a missing key (JSONObject.get throws) or an explicit JSON
     * null; any other value is returned as its string form.
     */
    private String get(JSONObject data, String key) {
        if (data != null) {
            try {
                Object obj = data.get(key);
                if (obj != JSONObject.NULL) {
                    return obj.toString();
                }
            } catch (JSONException e) {
                Log.e(TAG, "json field not found," + key);
            }
        }
        return null;
    }

    /**
     * set super terminal switch state
     * @param state true/false for coapmonitor super terminal switch state
     */
    public void setSuperTerminalSwitchState(boolean state) {
        Log.i(TAG, "set coapmonitor super terminal switch state to : " + state);
        this.mSuperTerminalSwitchState = state;
    }

    /**
     * start super broadcast for send additional service data with coap discovery
     *
     * @param listener start discovery listener
     * @param nodeInfo node info
     * @param superBroadcastData additional service data
     */
    public void startDiscovery(StartDiscoveryListener listener, NodeInfo nodeInfo,
            String superBroadcastData) {
        Log.i(TAG, "startDiscovery superBroadcastData invoked");

        if (nodeInfo == null) {
            Log.e(TAG, "startDiscovery superBroadcastData error, nodeInfo is invalid");
            return;
        }

        mNodeInfo = nodeInfo;
        mLocalUserId = nodeInfo.getUserId();

        if (mLocalUserId == 0 || !mSuperTerminalSwitchState) {
            Log.e(TAG, "send superBroadcastData error,"
                    + " honor account not logged in or super terminal switch is off!");
            return;
        }
        mLocalAccountHash = convertUserIdtoHashVal(mLocalUserId);

        sSuperBroadcastData = superBroadcastData;

        int result = handleHwconnectionCmd(HwConnectionCmd.SEND_SUPER_BROADCAST);
        if (result != SUCCESS_CODE) {
            Log.e(TAG, "startDiscovery superBroadcastData fail!");
        }
    }

    /**
     * get discover service data
     */
    private String getServiceDataInfo(DeviceDesc device, String name) {
        String result = "";
        Log.i(TAG, "getServiceDataInfo");
        try {
            String jsonShow = device.getReservedInfo();
            JSONObject jsonObject = new JSONObject(jsonShow);
            String serviceData = jsonObject.optString("serviceData", EMPTY_STRING);
            if (TextUtils.isEmpty(serviceData)) {
                return result;
            }
            String[] serviceDataSplit = serviceData.split(",");
            for (String serviceDataItem : serviceDataSplit) {
                if (serviceDataItem.startsWith(name)) {
                    String[] split = serviceDataItem.split(":");
                    if (split.length > 1) {
                        result = split[1];
                    }
                    break;
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "getServiceDataInfo: json exception occured");
        }
        return result;
    }

    /**
     * Passes only when the switch is on, the local hash is non-empty, the user id is non-zero, and
     * the remote hash is non-empty and equal to it.
     */
    private boolean compareAccountHash(String remoteAccount) {
        if (!mSuperTerminalSwitchState) {
            Log.e(TAG, "compareAccountHash error, SuperTerminalSwitch not open");
            return false;
        }

        if (TextUtils.isEmpty(mLocalAccountHash) || mLocalUserId == 0) {
            Log.e(TAG, "compareAccountHash error, local account is null!");
            return false;
        }

        if (TextUtils.isEmpty(remoteAccount)) {
            Log.e(TAG, "compareAccountHash error, remote account is null!");
            return false;
        }

        if (mLocalAccountHash.equals(remoteAccount)) {
            Log.i(TAG, "compareAccountHash pass, it is the same account!");
            return true;
        }

        return false;
    }

    /**
     * Returns true only when the device was reported directly with its wifi ip and service-data
     * port, and its key was added to the dedup set. A missing ip, service data, port or listener
     * returns false, and the caller then connects to get the address instead. The reported
     * coapType falls back to DEFAULT when absent.
     */
    private boolean checkPortContainedAndNotify(DeviceDesc device) {
        PublishInfo publishInfo;
        String ip = getRemoteIp(device);
        int port = -1;

        try {
            String jsonShow = device.getReservedInfo();
            JSONObject jsonObject = new JSONObject(jsonShow);
            String serviceData = jsonObject.optString("serviceData", null);
            if (serviceData == null) {
                Log.e(TAG, "checkPortContainedAndNotify: there is no service data");
                return false;
            }

            String portString = getServiceDataInfo(device, "port");
            if (!TextUtils.isEmpty(portString)) {
                port = Integer.parseInt(portString);
            }
        } catch (JSONException e) {
            Log.e(TAG, "checkPortContainedAndNotify: json exception occured");
            return false;
        }

        OnDeviceFoundListener onDeviceFoundListener = getOnDeviceFoundListener();

        if (onDeviceFoundListener == null || TextUtils.isEmpty(ip) || port == -1) {
            Log.e(TAG, "checkPortContainedAndNotify: invalid factors existed, do not notify device "
                    + "found");
            return false;
        }
        Log.i(TAG, "checkPortContainedAndNotify: notify device found to do verify");
        String extInfo = getNodeExtInfo(device);
        if (!TextUtils.isEmpty(extInfo)) {
            Log.i(TAG, "checkPortContainedAndNotify, report publishInfo");
            publishInfo = new PublishInfo(ip, port, extInfo, device.getDeviceId(),
                    NODE_INFO_CONTAINED);
        } else {
            publishInfo = new PublishInfo(ip, port);
        }
        publishInfo.setType(1);
        String coapType = getServiceDataInfo(device, "coapType");
        publishInfo.setCoapType(coapType);
        if (TextUtils.isEmpty(coapType)) {
            publishInfo.setCoapType(DEFAULT);
        }

        Log.i(TAG, "checkPortContainedAndNotify, coapType : " + coapType);

        onDeviceFoundListener.onDeviceFound(publishInfo);

        updateDeviceIdSet(getHashSetKey(device));
        return true;
    }

    /**
     * Hex-encodes the user id hash from CommonUtils and keeps the first six characters; a hex
     * string shorter than six is returned whole. For example, "a1b2c3d4e5" becomes "a1b2c3".
     */
    private String convertUserIdtoHashVal(long userId) {
        Log.i(TAG, "convertUserIdtoHashVal");

        String accountHash = CommonUtils.bytesToHexString(
                CommonUtils.getCurUserIDHashBytes(userId));
        if (!TextUtils.isEmpty(accountHash) && accountHash.length() >= 6) {
            accountHash = accountHash.substring(0, 6);
        }

        Log.i(TAG, "convertUserIdtoHashVal, accountHash : " + accountHash);
        return accountHash;
    }

    /**
     * send confirmable unicast to the given ip
     *
     * @param sendToDstIp dst ip
     */
    public void sendUnicastCon(String sendToDstIp, NodeInfo nodeInfo) {
        Log.i(TAG, "sendUnicastCon invoked");

        if (TextUtils.isEmpty(sendToDstIp) || sendToDstIp.length() >= MAX_IP_LENGTH) {
            Log.e(TAG, "sendUnicastCon error, ip is invalid");
            return;
        }

        if (nodeInfo == null) {
            Log.e(TAG, "sendUnicastCon error, nodeInfo is invalid");
            return;
        }

        mLocalUserId = nodeInfo.getUserId();

        if (mLocalUserId == 0 || !mSuperTerminalSwitchState) {
            Log.e(TAG, "sendUnicastCon error, honor account not logged in or super terminal switch"
                    + " is off!");
            return;
        }
        mLocalAccountHash = convertUserIdtoHashVal(mLocalUserId);

        sDstIp = sendToDstIp;
        mNodeInfo = nodeInfo;
        Log.i(TAG, "sendUnicastCon, ip is : " + securityPrintIp(sDstIp));
        int result = handleHwconnectionCmd(HwConnectionCmd.SEND_UNICAST_CON);
        if (result != SUCCESS_CODE) {
            Log.e(TAG, "sendUnicastCon fail!");
            if (mReportConstructErrorType != null) {
                mReportConstructErrorType.reportCoapDiscoveryFailed(
                        ReportEvent.CoapDiscoveryFailedErrorCode.COAP_SEND_UNICAST_FAILED.
                                getErrorCode());
            }
        }

        handleHwconnectionCmd(HwConnectionCmd.PUBULISH_SERVICE);
    }

    /**
     * send wake up unicast and wait for the response of the remote device
     *
     * @param sendToDstIp dst ip
     */
    public void sendUnicastConRes(String pkgName, int requestId,
            WakeUpResultCallback callback, String sendToDstIp, NodeInfo nodeInfo) {
        Log.i(TAG, "sendUnicastConRes invoked, pkgName: " + pkgName + " ip: "
                + securityPrintIp(sendToDstIp));

        if (TextUtils.isEmpty(sendToDstIp) || sendToDstIp.length() >= MAX_IP_LENGTH) {
            Log.e(TAG, "sendUnicastConRes error, ip is invalid");
            return;
        }

        if (nodeInfo == null) {
            Log.e(TAG, "sendUnicastConRes error, nodeInfo is invalid");
            return;
        }

        mLocalUserId = nodeInfo.getUserId();

        if (mLocalUserId == 0 || !mSuperTerminalSwitchState) {
            Log.e(TAG, "sendUnicastConRes error, honor account not logged in or super terminal "
                    + "switch is off!");
            return;
        }
        mLocalAccountHash = convertUserIdtoHashVal(mLocalUserId);

        sDstIp = sendToDstIp;
        mNodeInfo = nodeInfo;
        int result = handleHwconnectionCmd(HwConnectionCmd.SEND_UNICAST_WAKE_UP);
        if (result != SUCCESS_CODE) {
            Log.e(TAG, "sendUnicastConRes fail!");
            // inform caller that WifiWakeUp failed
            callback.onWifiWakeUpFailed(pkgName, requestId, sendToDstIp);
            return;
        }

        // Republished only after a successful send.
        handleHwconnectionCmd(HwConnectionCmd.PUBULISH_SERVICE);

        String mapKey = pkgName + ";" + requestId + ";" + sendToDstIp;

        if (!mUnicastKeyMap.containsKey(sendToDstIp)) {
            mUnicastKeyMap.put(sendToDstIp, new ConcurrentLinkedQueue<String>());
        }
        Queue<String> list = mUnicastKeyMap.get(sendToDstIp);
        list.offer(mapKey);
        mUnicastCallbackMap.put(mapKey, callback);

        // Fires if no packet from the IP arrives in time. It reports failure and removes this key
        // from all three maps, so a late response no longer finds it.
        final TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                callback.onWifiWakeUpFailed(pkgName, requestId, sendToDstIp);

                mUnicastCallbackMap.remove(mapKey);
                mTimerTaskMap.remove(mapKey);
                if (mUnicastKeyMap.get(sendToDstIp) != null) {
                    mUnicastKeyMap.get(sendToDstIp).remove(mapKey);
                }
            }
        };
        mTimerTaskMap.put(mapKey, timerTask);
        if (mTimer == null) {
            mTimer = new Timer(TAG);
        }
        // set 2 seconds for schedule
        mTimer.schedule(timerTask, 2000);
    }

    /**
     * send non-confirmable unicast to the given ip
     *
     * @param sendToDstIp dst ip
     */
    public void sendUnicastNon(String sendToDstIp, NodeInfo nodeInfo) {
        Log.i(TAG, "sendUnicastNon invoked");

        if (TextUtils.isEmpty(sendToDstIp) || sendToDstIp.length() >= MAX_IP_LENGTH) {
            Log.e(TAG, "sendUnicastNon" + "error, ip is invalid");
            return;
        }

        if (nodeInfo == null) {
            Log.e(TAG, "sendUnicastNon error, nodeInfo is invalid");
            return;
        }

        mLocalUserId = nodeInfo.getUserId();

        if (mLocalUserId == 0 || !mSuperTerminalSwitchState) {
            Log.e(TAG, "sendUnicastNon error, honor account not logged in or super terminal switch"
                    + " is off!");
            return;
        }
        mLocalAccountHash = convertUserIdtoHashVal(mLocalUserId);

        sDstIp = sendToDstIp;
        mNodeInfo = nodeInfo;
        Log.i(TAG, "sendUnicastNon, ip is : " + securityPrintIp(sDstIp));
        int result = handleHwconnectionCmd(HwConnectionCmd.SEND_UNICAST_NON);
        if (result != SUCCESS_CODE) {
            Log.e(TAG, "sendUnicastNon fail!");
            if (mReportConstructErrorType != null) {
                mReportConstructErrorType.reportCoapDiscoveryFailed(
                        ReportEvent.CoapDiscoveryFailedErrorCode.COAP_SEND_UNICAST_FAILED.
                                getErrorCode());
            }
        }

        handleHwconnectionCmd(HwConnectionCmd.PUBULISH_SERVICE);
    }

    /**
     * Returns the whole serviceData string when any comma-separated item starts with "nId",
     * otherwise "". That whole string is what gets cached, keyed and attached to reports.
     */
    private String getNodeExtInfo(DeviceDesc device) {
        String result = EMPTY_STRING;
        Log.i(TAG, "getNodeExtInfo");
        try {
            String jsonShow = device.getReservedInfo();
            JSONObject jsonObject = new JSONObject(jsonShow);
            String serviceData = jsonObject.optString("serviceData", EMPTY_STRING);
            if (TextUtils.isEmpty(serviceData)) {
                return result;
            }
            String[] serviceDataSplit = serviceData.split(",");
            for (String nodeDataItem : serviceDataSplit) {
                if (nodeDataItem.startsWith("nId")) {
                    return serviceData;
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "getNodeExtInfo: json exception occured");
        }
        return result;
    }

    /**
     * Reads "wifiIpAddr" from the reserved info and returns "" when it cannot be read.
     */
    private String getRemoteIp(DeviceDesc device) {
        String remoteIp = EMPTY_STRING;

        try {
            String jsonShow = device.getReservedInfo();
            JSONObject jsonObject = new JSONObject(jsonShow);
            remoteIp = jsonObject.getString("wifiIpAddr");
        } catch (JSONException e) {
            Log.e(TAG, "getRemoteIp: json exception occured");
        }

        return remoteIp;
    }

    /**
     * Both callers hold the onehopDeviceIdSet lock. Only the first insert after a clear schedules
     * the next clear: a key added at 0 s and another at 2 s are both removed at 3 s.
     */
    private void updateDeviceIdSet(String hashSetKey) {
        onehopDeviceIdSet.add(hashSetKey);
        if (mNeedtoClear) {
            mNeedtoClear = false;
            sendMessageDelayed(CLEAR_DEVICE_ID_SET, AUTO_CLEAR_DEVICE_ID_SET_DELAY);
            Log.i(TAG, "send msg delay " + AUTO_CLEAR_DEVICE_ID_SET_DELAY / 1000
                    + "s to auto clear onehopDeviceIdSet");
        }
    }

    /**
     * Includes the node ext info, so the same device id with changed node data counts as a new
     * device within the window.
     */
    private String getHashSetKey(DeviceDesc device) {
        return device.getDeviceId() + getNodeExtInfo(device);
    }

    /**
     * Returns true only for an OFFLINE_BROADCAST packet, which is then turned into a device-lost
     * report.
     */
    private boolean handleOfflineBroadcast(DeviceDesc device) {
        String coapType = getServiceDataInfo(device, "coapType");
        if (!OFFLINE_BROADCAST.equals(coapType)) {
            return false;
        }
        setDeviceOffline(device);
        return true;
    }

    /**
     * Reports the device as lost with OFFLINE_CODE. The port is -1 when absent, and without node
     * info nothing is reported.
     */
    private void setDeviceOffline(DeviceDesc device) {
        Log.i(TAG, "setDeviceOffline");
        String remoteIp = getRemoteIp(device);
        String portString = getServiceDataInfo(device, "port");
        int port = !TextUtils.isEmpty(portString) ? Integer.parseInt(portString) : -1;
        String nodeExtInfo = getNodeExtInfo(device);
        if (TextUtils.isEmpty(nodeExtInfo)) {
            Log.e(TAG, "setDeviceOffline fail, node info not contained");
            return;
        }
        PublishInfo publishInfo = new PublishInfo(remoteIp, port, nodeExtInfo, device.getDeviceId(),
                NODE_INFO_CONTAINED);
        publishInfo.setType(1);
        OnDeviceFoundListener onDeviceFoundListener = getOnDeviceFoundListener();
        if (onDeviceFoundListener != null) {
            onDeviceFoundListener.onDeviceLost(publishInfo, OFFLINE_CODE);
            Log.i(TAG, "setDeviceOffline success");
        }
    }

    /**
     * Answers only coapType UNICAST by sending a non-confirmable unicast back to the sender's wifi
     * IP. sendUnicastNon re-checks the node info, user id and switch.
     */
    private void handleUnicast(DeviceDesc device) {
        String coapType = getServiceDataInfo(device, "coapType");
        if (!UNICAST.equals(coapType)) {
            return;
        }
        String remoteIp = getRemoteIp(device);
        Log.i(TAG, "receive unicast, send a response, ip: " + securityPrintIp(remoteIp));

        sendUnicastNon(remoteIp, mNodeInfo);
    }

    /**
     * Does two jobs. If the sender's IP has pending wake-up keys, each one gets
     * onWifiWakeUpSuccess and its timer is cancelled, and the IP entry is removed. If the packet
     * is itself a wake-up, a non-confirmable unicast is sent back. Neither job depends on the
     * account hash.
     */
    private void handleUnicastWakeUp(DeviceDesc device) {
        String remoteIp = getRemoteIp(device);
        if (mUnicastKeyMap.containsKey(remoteIp)) {
            Log.i(TAG, "receive wake up response, cancel time task, ip: "
                    + securityPrintIp(remoteIp));
            Queue<String> keyList = mUnicastKeyMap.get(remoteIp);
            for (String key : keyList) {
                String[] splitRes = key.split(";");
                String pkgName = splitRes[0];
                int requestId = Integer.parseInt(splitRes[1]);
                if (mUnicastCallbackMap.containsKey(key)) {
                    mUnicastCallbackMap.get(key).onWifiWakeUpSuccess(pkgName, requestId,
                            remoteIp);
                    mUnicastCallbackMap.remove(key);
                }
                if (mTimerTaskMap.containsKey(key)) {
                    mTimerTaskMap.get(key).cancel();
                    mTimerTaskMap.remove(key);
                }
            }
            keyList.clear();
            mUnicastKeyMap.remove(remoteIp);
        }

        String coapType = getServiceDataInfo(device, "coapType");
        if (!WAKE_UP_UNICAST.equals(coapType)) {
            return;
        }
        Log.i(TAG, "receive wake up unicast, send response, ip: " + securityPrintIp(remoteIp));
        // Sets the one-shot destination that createUnicastOption consumes for this reply.
        sDstIp = remoteIp;
        int result = handleHwconnectionCmd(HwConnectionCmd.SEND_UNICAST_NON);
        if (result != SUCCESS_CODE) {
            Log.e(TAG, "response unicast wake up fail");
        }
    }

    private String securityPrintIp(String ip) {
        if (TextUtils.isEmpty(ip) || ip.length() >= MAX_IP_LENGTH) {
            return EMPTY_STRING;
        }
        return ip.substring(0, ip.length() - 2) + "**";
    }

    /**
     * reset service data to default
     */
    public void resetServiceData() {
        sSuperBroadcastData = null;
        handleHwconnectionCmd(HwConnectionCmd.PUBULISH_SERVICE);
    }

    /**
     * Builds ConnectOption extInfo as JSON whose values are themselves JSON strings:
     * {"authParams":"{\"authFrom\":1}","extInfo":"{\"encrypt\":0}","type":1}. It is empty on any
     * JSON failure.
     */
    private Optional<ConnectOption> createConnectOption() {
        try {
            JSONObject authParamObj = new JSONObject();
            authParamObj.put("authFrom", CONNECT_OPTION_DEFAULT_AUTHFORM);

            String extInfo = createNonEncryptExtInfo().orElse(null);
            if (extInfo == null) {
                Log.e(TAG, "createConnectOption: create non encrypte extInfo fail");
                return Optional.empty();
            }

            JSONObject connectOptJson = new JSONObject();
            connectOptJson.put("authParams", authParamObj.toString());
            connectOptJson.put("extInfo", extInfo.toString());
            connectOptJson.put("type", CONNECT_OPTION_DEFAULT_TYPE);

            ConnectOption connectOption = new ConnectOption.Builder()
                    .strategy(Strategy.COAP)
                    .extInfo(connectOptJson.toString())
                    .build();
            return Optional.of(connectOption);
        } catch (JSONException e) {
            Log.e(TAG, "createConnectOption: JSONException: " + e.getLocalizedMessage());
            return Optional.empty();
        }
    }

    /**
     * create non encrypted extinfo
     *
     * @return extinfo
     */
    public Optional<String> createNonEncryptExtInfo() {
        try {
            JSONObject extInfo = new JSONObject();
            extInfo.put("encrypt", CONNECT_OPTION_DEFAULT_ENCRYPT);
            return Optional.of(extInfo.toString());
        } catch (JSONException e) {
            Log.e(TAG, "createNonEncryptExtInfo: JSONException: " + e.getLocalizedMessage());
            return Optional.empty();
        }
    }

    /**
     * start active service discovery
     * @param listener start discovery listener
     * @param nodeInfo node info
     * @param discoverCount discover count
     * @param timeInterval discovery interval
     */
    public void startDiscoveryST(StartDiscoveryListener listener, NodeInfo nodeInfo,
        int discoverCount, int timeInterval) {
        Log.i(TAG, "startDiscoveryST nodeInfo invoked");
        if (nodeInfo == null) {
            Log.e(TAG, "node info is null");
            return;
        }
        mNodeInfo = nodeInfo;

        mLocalUserId = nodeInfo.getUserId();

        if (mLocalUserId == 0 || !mSuperTerminalSwitchState) {
            Log.e(TAG, "startDiscoveryST error, honor account not logged in or super terminal "
                    + "switch is off!");
            return;
        }
        sDiscoverCount = discoverCount;
        sTimeInterval = timeInterval;

        mLocalAccountHash = convertUserIdtoHashVal(mLocalUserId);

        int result = handleHwconnectionCmd(HwConnectionCmd.START_DISCOVERY_ST);
        if (result != 0) {
            Log.e(TAG, "startDiscoveryST failed");
            if (listener != null) {
                listener.onStartDiscoveryFailed(this, result);
            }
            if (mReportConstructErrorType != null) {
                mReportConstructErrorType.reportCoapDiscoveryFailed(
                        ReportEvent.CoapDiscoveryFailedErrorCode.COAP_SEND_BROADCAST_FAILED.
                                getErrorCode());
            }
            return;
        }

        if (listener != null) {
            listener.onStartDiscovery(this);
        }
    }

    /**
     * set flag
     * @param isNeedFlag request flag
     */
    @Override
    public void setRequestFlag(boolean isNeedFlag) {
        super.setRequestFlag(isNeedFlag);
    }
}
