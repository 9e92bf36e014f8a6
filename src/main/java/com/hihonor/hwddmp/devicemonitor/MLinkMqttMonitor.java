/*
 * Turns cloud push notifications about devices into listener callbacks, using a private handler
 * thread so that JSON parsing and dispatch run off the caller's thread. The constructor binds the
 * cloud link service, builds a CloudMessageNotify whose callback filters incoming messages, and
 * starts the handler thread. startDiscovery must then succeed once, through notifyInit, before
 * notifications are expected. Each accepted notification is posted as a Message whose what is a
 * NotifyId ordinal and whose obj is the raw JSON text, and MqttHandler maps it back to a per-kind
 * method that validates fields and calls OnCloudDeviceChangedListener. A map from cloud device id
 * to product id, guarded by mMLinkHandlerLock, is filled on registration and checked so that phone
 * devices are kept from the listener.
 */
package com.hihonor.hwddmp.devicemonitor;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.hwddmp.cloudlink.CloudLink;
import com.hihonor.hwddmp.cloudlink.CloudLinkCallback;
import com.hihonor.hwddmp.cloudlink.CloudMessageNotify;
import com.hihonor.hwddmp.cloudlink.CloudNotifyCallback;
import com.hihonor.hwddmp.connection.mqtt.MqttManager;
import com.hihonor.hwddmp.deviceinfo.MatterInfo;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * class MLinkMqttMonitor contains all methods to manage and operate devices by MQTT protocol.
 */
public class MLinkMqttMonitor extends DeviceMonitor {
    /**
     *this tag of this class.
     */
    private static final String TAG = "MLinkMqttMonitor";
    /**
     * Product id that marks a phone: registrations with it are recorded in mDeviceHashMap but not
     * reported, and later online, offline and delete notices for such ids are dropped.
     */
    private static final String PHONE_PRODUCT_ID = "0001";
    /**
     * Only notifications whose type equals this value are queued; any other type is ignored in
     * messageArrived.
     */
    private static final String DEVICE_NOTIFY_TYPE = "1";
    /**
     * Result code that every register, delete and authcode notice must carry; any other value
     * makes the handler drop the notice.
     */
    private static final String SUCCESS_CODE = "0";
    /**
     * JSON array keys for third-party lists, picked per NotifyId by getDevListKey; only the
     * register list is read for product, partner, name and online fields.
     */
    private static final String REGISTER_LIST_KEY = "devList";
    private static final String DELETE_LIST_KEY = "delDevList";
    private static final String ONLINE_LIST_KEY = "onlineDevList";
    private static final String OFFLINE_LIST_KEY = "offlineDevList";
    private static final int THIRD_REGISTER_SUCCESS = 1;
    /**
     * Value of onlineStatus that marks a third-party device online; a missing field or any other
     * value means offline.
     */
    private static final int THIRD_DEVICE_ONLINE = 1;
    /**
     * Guards mDeviceHashMap and the handler fields read by sendMessage; held while the handler
     * thread reads or writes the map and while the notify callback posts messages.
     */
    private final Object mMLinkHandlerLock = new Object();
    /**
     * Serializes startDiscovery and stopDiscovery so the one-time notifyInit cannot run twice at
     * once.
     */
    private final Object mMqttMonitorLock = new Object();
    private final Object mMqttDeviceLock = new Object();
    /**
     * May be null when the three-argument constructor is used; the handler methods check it and
     * drop the notice when it is absent.
     */
    private OnCloudDeviceChangedListener mCloudDeviceChangedListener;
    private Context mContext;
    /**
     * Set in the constructor to the package name plus "+" and TAG, and passed to
     * CloudMessageNotify as the module name.
     */
    private String mPkgModuleName = null;
    private CloudMessageNotify mCloudMessageNotify = null;
    private MqttHandler mMqttHandler = null;
    private HandlerThread mMqttThread = null;
    /**
     * Cloud device id to product id, written only by onCloudDeviceRegister after validation and
     * removed by onCloudDeviceDelete; touched only under mMLinkHandlerLock.
     */
    private HashMap<String, String> mDeviceHashMap = new HashMap<>();
    /**
     * Gate for incoming notifications: until a callback is set and reports active, messageArrived
     * drops everything.
     */
    private MLinkActiveCallback mMLinkActiveCallback = null;
    /**
     * Becomes true only after notifyInit succeeds; nothing in this class sets it back to false.
     */
    private AtomicBoolean initState = new AtomicBoolean(false);

    /**
     * The cloud's notifyType string must equal a constant name exactly, because messageArrived
     * uses valueOf. The ordinal travels as Message.what and is turned back through values(), so
     * both ends rely on this same order.
     */
    public enum NotifyId {
        DEV_REG,
        DEV_DEL,
        DEV_ONLN,
        DEV_OFFLN,
        DEV_AUTHCODE,
        THIRD_DEV_REG,
        THIRD_DEV_DEL,
        THIRD_DEV_ONLINE,
        THIRD_DEV_OFFLINE,
        CANCEL_GRANT;
    }
    /**
     * cloud device changed info.
     */
    public static class CloudDevChangedInfo {
        /**
         * Value object handed to the listener; each handler fills only the fields its notice
         * carries and leaves the rest null, false or at the -1 defaults below.
         */
        private String productId;
        private String udid;
        private String thirdDevId;
        private String partnerId;
        private String cloudDeviceId;
        private String authcodeId;
        private String authcode;
        private String ssid;
        private int status;
        private String devName;
        /**
         * -1 means not set; getThirdDevList sets 7 for third-party registrations.
         */
        private int devType = -1;
        private int isRandomBleAddr = -1;
        private int pairMode = -1;
        private boolean isOnline;
        private MatterInfo mMatterDeviceInfo;
        /**
         * Atomic so the delete flag can be set and read from different threads without extra
         * locking.
         */
        private AtomicBoolean isBeingDeleted = new AtomicBoolean(false);

        /**
         * get product id of the cloud device.
         */
        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        /**
         * get udid of the cloud device.
         */
        public String getUdid() {
            return udid;
        }

        public void setUdid(String udid) {
            this.udid = udid;
        }

        /**
        * get cloud id of the third device.
        */
        public String getThirdDevId() {
            return thirdDevId;
        }

        public void setThirdDevId(String thirdDevId) {
            this.thirdDevId = thirdDevId;
        }

        /**
        * get partnerId id of the third device.
        */
        public String getPartnerId() {
            return partnerId;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }

        /**
         * get mcloud device id of the cloud device.
         */
        public String getCloudDeviceId() {
            return cloudDeviceId;
        }

        public void setCloudDeviceId(String cloudDeviceId) {
            this.cloudDeviceId = cloudDeviceId;
        }

        /**
        * get the state of device is being deleted whether or not.
        */
        public Boolean getDeleteStatus() {
            return isBeingDeleted.get();
        }

        /**
         * The argument is unboxed for set, so passing null throws NullPointerException.
         */
        public void setDeleteStatus(Boolean isBeingDeleted) {
            this.isBeingDeleted.set(isBeingDeleted);
        }

        /**
         * get authcode id of the cloud device.
         */
        public String getAuthcodeId() {
            return authcodeId;
        }

        public void setAuthcodeId(String authcodeId) {
            this.authcodeId = authcodeId;
        }

        /**
         * get authcode of the cloud device.
         */
        public String getAuthcode() {
            return authcode;
        }

        public void setAuthcode(String authcode) {
            this.authcode = authcode;
        }

        /**
        * get ssid of the third device.
        */
        public String getSsid() {
            return ssid;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        /**
         * get status of device.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
        /**
         * get devName of device.
         */
        public String getDevName() {
            return devName;
        }

        public void setDevName(String devName) {
            this.devName = devName;
        }
        /**
         * get devType of device.
         */
        public int getDevType() {
            return devType;
        }

        public void setDevType(int devType) {
            this.devType = devType;
        }
        /**
         * get isOnline of device.
         */
        public boolean isOnLine() {
            return isOnline;
        }

        public void setOnLine(boolean onLine) {
            isOnline = onLine;
        }
        /**
         * get isRandomBleAddr.
         */
        public int getIsRandomBleAddr() {
            return isRandomBleAddr;
        }
        /**
         * set isRandomBleAddr.
         */
        public void setRandomBleAddr(int isRandomBleAddr) {
            this.isRandomBleAddr = isRandomBleAddr;
        }

        public int getPairMode() {
            return pairMode;
        }

        public void setPairMode(int pairMode) {
            this.pairMode = pairMode;
        }

        /**
         * get matter device info, if device is matter device.
         */
        public MatterInfo getMatterDeviceInfo() {
            return mMatterDeviceInfo;
        }

        public void setMatterDeviceInfo(MatterInfo matterDeviceInfo) {
            mMatterDeviceInfo = matterDeviceInfo;
        }

        @Override
        public String toString() {
            String device = "[product id = " + productId + ", cloud device id = " + cloudDeviceId
                + ", authcode id = " + authcodeId + ", authcode = " + authcode + "]";

            return device;
        }
    }

    /**
     * CloudDevChangedListener.
     */
    public interface OnCloudDeviceChangedListener {
        /**
         * on cloud device changed.
         */
        void onCloudDeviceChanged(CloudDevChangedInfo deviceInfo, NotifyId notifyId);

        void onCloudDeviceRemoved(String cloudDeviceId);

        /**
         * Interface definition device changed listener.
         * */
        void onThirdDeviceChanged(List<CloudDevChangedInfo> devList,
            NotifyId notifyId);

        /**
         * Interface definition cancel third bind listener.
         * */
        void onCancelThirdBind(String partnerId);

        /**
         * Interface definition setAllCloudDeviceOffline state status.
         * */
        void setAllCloudDeviceOffline(int status);
    }

    /**
     * Binder callback for the cloud link service. Every method here only logs; the notifications
     * this class acts on come through the CloudNotifyCallback built in createCloudNotifyCallback.
     */
    public class CloudLinkLisener extends CloudLinkCallback.Stub {
        /**
         * Private, so only this monitor creates it, in its constructor.
         */
        private CloudLinkLisener() {
        }

        @Override
        public void onServiceConnected() {
            LogUtil.d(TAG, "bind cloudlink service success");
        }

        @Override
        public void onServiceDisconnected() {
            LogUtil.e(TAG, "bind cloudlink service fail");
        }

        @Override
        public void connectComplete(boolean reconnect) {
            LogUtil.d(TAG, "connect connectComplete");
        }

        @Override
        public void connectionLost(String cause, int reasonCode) {
            LogUtil.e(TAG, "connectionLost:" + cause);
        }

        @Override
        public void messageArrived(String topic, byte[] message) {
            LogUtil.d(TAG, "receive data from mqtt");
        }
    }

    /**
     * Constructor.
     *
     * @param context      global context of app
     * @param publishInfo  publishInfo
     * @param listener     DeviceFoundListener
     * @param deviceChangedListener the instance of the listener for device changed.
     * */
    public MLinkMqttMonitor(Context context, PublishInfo publishInfo, OnDeviceFoundListener listener,
        OnCloudDeviceChangedListener deviceChangedListener) {
        super(TAG, context, publishInfo, listener);
        mCloudDeviceChangedListener = deviceChangedListener;
        mContext = context;
        // Example: for package p this yields "p+MLinkMqttMonitor".
        mPkgModuleName = mContext.getPackageName() + "+" + TAG;
        // The notify callback can fire before initHandler runs below; sendMessage then finds no
        // live handler and drops the message instead of failing.
        mCloudMessageNotify = new CloudMessageNotify(mContext, mPkgModuleName, createCloudNotifyCallback());
        CloudLinkLisener cloudLinkLisener = new CloudLinkLisener();
        // The bound link reports only through CloudLinkLisener, which logs.
        CloudLink cloudLink = new CloudLink(mContext, "mqttmonitor", cloudLinkLisener);
        cloudLink.bindCloudLink();
        // Started last; from here on sendMessage can post to the handler thread.
        initHandler();
    }

    /**
     * Constructor without cloud device changed listener.
     *
     * @param context      global context of app
     * @param publishInfo  publishInfo
     * @param listener     DeviceFoundListener
     * */
    public MLinkMqttMonitor(Context context, PublishInfo publishInfo, OnDeviceFoundListener listener) {
        // Without a change listener no notice reaches a listener, although offline notices still
        // inform MqttManager before the listener check.
        this(context, publishInfo, listener, null);
    }

    /**
     * device monitor enable.
     * @param listener monitor listener
     * @param enable enable
     */
    @SuppressWarnings("checkstyle:MissingJavadocMethod")
    @Override
    public void deviceMonitorEnable(DeviceMonitorListener listener, boolean enable) {
        // Monitoring cannot be toggled here: for a non-null listener, enabling always reports
        // onEnableFailed and disabling always reports onDisableFailed, both with code -1.
        LogUtil.i(TAG, "deviceMonitorEnable invoked");
        if (listener == null) {
            LogUtil.e(TAG, "deviceMonitorEnable: listener is null");
            return;
        }
        LogUtil.e(TAG, "not support");
        if (enable) {
            listener.onEnableFailed(this, -1);
        } else {
            listener.onDisableFailed(this, -1);
        }
    }

    /**
     * set the callback that tells whether magic link is active.
     */
    public void setMLinkActiveCallback(MLinkActiveCallback callback) {
        // A null callback is ignored, so once a callback is set this method cannot clear the gate.
        if (callback == null) {
            LogUtil.e(TAG, "callback is null");
            return;
        }
        mMLinkActiveCallback = callback;
    }

    /**
     * set request flag.
     */
    @Override
    public void setRequestFlag(boolean mMeasureRequestFlag) {
        super.setRequestFlag(mMeasureRequestFlag);
    }

    /**
     * Start mqtt device discovery.
     *
     * @param listener StartDiscoveryListener
     * */
    @SuppressWarnings("checkstyle:MissingJavadocMethod")
    @Override
    public void startDiscovery(StartDiscoveryListener listener) {
        LogUtil.i(TAG, "startDiscovery invoked");
        if (listener == null) {
            LogUtil.e(TAG, "listener is null");
            return;
        }
        // Under the lock, notifyInit can succeed at most once. A failure leaves initState false so
        // the next call retries, while any call after success only logs and invokes no listener
        // method.
        synchronized (mMqttMonitorLock) {
            if (!initState.get()) {
                boolean result = mCloudMessageNotify.notifyInit();
                if (result) {
                    LogUtil.i(TAG, "startDiscovery success");
                    listener.onStartDiscovery(this);
                    // Set after the success callback but still inside the lock, so a concurrent
                    // caller waits and then sees true.
                    initState.set(true);
                } else {
                    LogUtil.e(TAG, "startDiscovery failed");
                    listener.onStartDiscoveryFailed(this, -1);
                }
            } else {
                LogUtil.e(TAG, "has init");
            }
        }
    }

    /**
     * Stop mqtt device discovery.
     *
     * @param listener StopDiscoveryListener
     * */
    @SuppressWarnings("checkstyle:MissingJavadocMethod")
    @Override
    public void stopDiscovery(StopDiscoveryListener listener) {
        LogUtil.i(TAG, "stopDiscovery invoked");
        if (listener == null) {
            LogUtil.e(TAG, "listener is null");
            return;
        }
        // Reports success without touching initState or the cloud notifier, so a later
        // startDiscovery will not call notifyInit again.
        synchronized (mMqttMonitorLock) {
            listener.onStopDiscovery(this);
        }
    }

    /**
     * Builds the filter between the cloud notifier and the handler thread; it does no JSON parsing
     * itself, only checks and queues.
     */
    private CloudNotifyCallback createCloudNotifyCallback() {
        CloudNotifyCallback cloudNotifyCallback = new CloudNotifyCallback() {
            @Override
            public void connectionComplete() {
            }

            @Override
            public void messageArrived(String topic, String type, String notifyType, String transparentMsg,
                JSONObject message) {
                LogUtil.i(TAG, "CloudLink notify message");
                // Messages that arrive before setMLinkActiveCallback, or while the callback
                // returns false, are logged and discarded, not queued.
                if (mMLinkActiveCallback != null && mMLinkActiveCallback.isMLinkActive()) {
                    if (type != null && type.equals(DEVICE_NOTIFY_TYPE)) {
                        // Both the notify kind and the body must be non-empty; the body is queued
                        // as the raw string and parsed later on the handler thread.
                        if (notifyType != null && !notifyType.isEmpty() && transparentMsg != null
                            && !transparentMsg.isEmpty()) {
                            try {
                                // Example: notifyType "DEV_ONLN" maps to ordinal 2 and is posted
                                // as what 2. A name outside NotifyId makes valueOf throw, and the
                                // catch drops the message.
                                NotifyId identifyId = NotifyId.valueOf(notifyType);
                                sendMessage(identifyId.ordinal(), transparentMsg);
                            } catch (Exception e) {
                                // unknown notify type is ignored
                            }
                        }
                    }
                } else {
                    LogUtil.e(TAG, "magic link is not activity");
                }
            }
        };
        return cloudNotifyCallback;
    }

    /**
     * MLinkActiveCallback.
     */
    public interface MLinkActiveCallback {
        /**
         * Checked on every incoming notification; the result is not cached.
         */
        boolean isMLinkActive();
    }

    /**
     * Runs on mMqttThread, so all parsing and listener calls happen there one message at a time,
     * in the order they were posted.
     */
    public class MqttHandler extends Handler {
        public MqttHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            NotifyId notifyId;
            try {
                // Reverses the ordinal from sendMessage; a what outside 0 to 9 throws
                // ArrayIndexOutOfBoundsException and the message is dropped.
                notifyId = NotifyId.values()[msg.what];
            } catch (Exception e) {
                LogUtil.e(TAG, "handleMessage: msg.what not exist");
                return;
            }
            switch (notifyId) {
                case DEV_REG:
                    LogUtil.i(TAG, "device register");
                    onCloudDeviceRegister(msg);
                    break;
                case DEV_DEL:
                    LogUtil.i(TAG, "device delete");
                    onCloudDeviceDelete(msg);
                    break;
                case DEV_ONLN:
                    LogUtil.i(TAG, "device online");
                    onCloudDeviceOnline(msg);
                    break;
                case DEV_OFFLN:
                    LogUtil.i(TAG, "device offline");
                    onCloudDeviceOffline(msg);
                    break;
                case DEV_AUTHCODE:
                    LogUtil.i(TAG, "device authcode refresh");
                    onCloudDeviceAuthcodeRefresh(msg);
                    break;
                // All four third-party kinds share one path; getDevListKey picks the JSON array
                // from the NotifyId.
                case THIRD_DEV_REG:
                case THIRD_DEV_ONLINE:
                case THIRD_DEV_OFFLINE:
                case THIRD_DEV_DEL:
                    onThirdDeviceStatusChanged(msg, notifyId);
                    break;
                case CANCEL_GRANT:
                    onCancelThirdBind(msg);
                    break;
                default:
                    LogUtil.e(TAG, "unknown notify id");
                    break;
            }
        }
    }

    private void freeHandler() {
        // free messageQueue
        if (mMqttThread != null) {
            mMqttThread.quit();
            mMqttThread = null;
        }

        // free handler
        if (mMqttHandler != null) {
            mMqttHandler = null;
        }
    }

    /**
     * Maps a third-party NotifyId to the key of the JSON array in its body; any other id returns
     * null, which getThirdDevList treats as no devices.
     */
    private String getDevListKey(NotifyId notifyId) {
        switch (notifyId) {
            case THIRD_DEV_REG:
                return REGISTER_LIST_KEY;
            case THIRD_DEV_ONLINE:
                return ONLINE_LIST_KEY;
            case THIRD_DEV_OFFLINE:
                return OFFLINE_LIST_KEY;
            case THIRD_DEV_DEL:
                return DELETE_LIST_KEY;
            default:
                LogUtil.e(TAG, "getThirdDevList null");
                return null;
        }
    }

    /**
     * Parses a third-party notice into one CloudDevChangedInfo per array element. It returns null,
     * not an empty list, when the key is unknown, the array is missing or empty, or the JSON is
     * malformed.
     */
    private List<CloudDevChangedInfo> getThirdDevList(String content,
        NotifyId notifyId) {
        try {
            JSONObject devListObj = new JSONObject(content);
            String listKey = getDevListKey(notifyId);
            if (TextUtils.isEmpty(listKey)) {
                return null;
            }
            JSONArray deviceArray = devListObj.optJSONArray(listKey);
            if (deviceArray == null || deviceArray.length() == 0) {
                LogUtil.e(TAG, "deviceArray empty");
                return null;
            }
            List<CloudDevChangedInfo> infoList = new ArrayList<>();
            for (int i = 0; i <= deviceArray.length() - 1; i++) {
                JSONObject device = (JSONObject) deviceArray.get(i);
                if (device == null) {
                    LogUtil.e(TAG, "invalid device object");
                    continue;
                }
                CloudDevChangedInfo deviceIdInfo = new CloudDevChangedInfo();
                // devId fills both the cloud device id and the udid; a missing devId gives empty
                // strings rather than skipping the entry.
                deviceIdInfo.setCloudDeviceId(device.optString("devId", ""));
                LogUtil.i(TAG, "getThirdDevList devId:"
                    + CommonUtils.toSecureStringDeviceID(device.optString("devId", "")));
                deviceIdInfo.setUdid(device.optString("devId", ""));
                // Only register lists are read for the extra fields. Example:
                // {"devList":[{"devId":"a","prdId":"b","onlineStatus":1}]} under THIRD_DEV_REG
                // yields one entry with id a, product b, type 7 and online true, while an element
                // under offlineDevList with THIRD_DEV_OFFLINE yields only id a.
                if (REGISTER_LIST_KEY.equals(listKey)) {
                    deviceIdInfo.setProductId(device.optString("prdId", ""));
                    deviceIdInfo.setPartnerId(device.optString("partnerId", ""));
                    deviceIdInfo.setThirdDevId(device.optString("thirdDevId", ""));
                    deviceIdInfo.setDevName(device.optString("devName", ""));
                    deviceIdInfo.setDevType(7);
                    // A missing onlineStatus defaults to -1 and so counts as offline.
                    if (device.optInt("onlineStatus", -1) == THIRD_DEVICE_ONLINE) {
                        deviceIdInfo.setOnLine(true);
                    } else {
                        deviceIdInfo.setOnLine(false);
                    }
                }
                infoList.add(deviceIdInfo);
            }
            return infoList;
        } catch (JSONException e) {
            LogUtil.e(TAG, "getThirdDevList ERROR:" + e.getLocalizedMessage());
            return null;
        }
    }

    /**
     * Creates the handler thread only when none is alive; a live thread is kept, so repeated calls
     * never start a second one.
     */
    private void initHandler() {
        // if the thread exists, return directly.
        if (mMqttThread != null && mMqttThread.isAlive()) {
            return;
        }
        // Named by the base class's getName().
        mMqttThread = new HandlerThread(this.getName());
        mMqttThread.start();
        // mMqttHandler should be released
        mMqttHandler = new MqttHandler(mMqttThread.getLooper());
    }

    /**
     * Confirms that sendMessage has both a handler and a running thread; sendMessage calls it with
     * mMLinkHandlerLock held.
     */
    private boolean isAlive() {
        if (mMqttHandler == null) {
            LogUtil.e(TAG, "mMqttHandler is null");
            return false;
        }
        if (mMqttThread == null) {
            LogUtil.e(TAG, "mMqttThread is null");
            return false;
        }
        if (!mMqttThread.isAlive()) {
            LogUtil.e(TAG, "mMqttThread is expired");
            return false;
        }
        return true;
    }

    /**
     * Forwards the partnerId of a CANCEL_GRANT body; a body without partnerId makes getString
     * throw JSONException, and the notice is dropped.
     */
    private void onCancelThirdBind(Message msg) {
        if (mCloudDeviceChangedListener == null) {
            LogUtil.e(TAG, "CANCEL_GRANT mCloudDeviceChangedListener is null");
            return;
        }
        String content = (String) msg.obj;
        if (TextUtils.isEmpty(content)) {
            LogUtil.e(TAG, "CANCEL_GRANT content is null");
            return;
        }
        LogUtil.i(TAG, "onCancelThirdBind content:" + content);
        try {
            JSONObject first = new JSONObject(content);
            String partnerId = first.getString("partnerId");
            LogUtil.i(TAG, "cancel third bind, partnerId:" + partnerId);
            mCloudDeviceChangedListener.onCancelThirdBind(partnerId);
        } catch (JSONException e) {
            LogUtil.e(TAG, "onCancelThirdBind content error.");
        }
    }

    /**
     * Handles DEV_AUTHCODE. All six fields must be present, which getString enforces by throwing,
     * and non-empty, and resultCode must be "0". Only the id, authcode id and authcode reach the
     * listener.
     */
    private void onCloudDeviceAuthcodeRefresh(Message msg) {
        if (mCloudDeviceChangedListener == null) {
            LogUtil.e(TAG, "mCloudDeviceChangedListener is null");
            return;
        }

        String content = (String) msg.obj;
        String cloudDeviceId;
        String authcodeId;
        String authcode;
        String resultCode;
        String resultDesc;
        String time;

        try {
            JSONObject deviceObject = new JSONObject(content);
            // mcloud deviceId
            cloudDeviceId = deviceObject.getString("devId");
            authcodeId = deviceObject.getString("authcodeId");
            authcode = deviceObject.getString("authcode");
            resultCode = deviceObject.getString("resultCode");
            resultDesc = deviceObject.getString("resultDesc");
            time = deviceObject.getString("time");
        } catch (Exception e) {
            LogUtil.e(TAG, "cloud device authcode refresh notify: content error.");
            return;
        }

        // resultDesc and time are checked for presence and content but are not passed on.
        if (cloudDeviceId == null
            || cloudDeviceId.isEmpty()
            || authcodeId == null
            || authcodeId.isEmpty()
            || authcode == null
            || authcode.isEmpty()
            || resultCode == null
            || resultCode.isEmpty()
            || !resultCode.equals(SUCCESS_CODE)
            || resultDesc == null
            || resultDesc.isEmpty()
            || time == null
            || time.isEmpty()) {
            LogUtil.e(TAG, "device authcode refresh content error");
            return;
        }

        CloudDevChangedInfo devChangeInfo = new CloudDevChangedInfo();
        devChangeInfo.setCloudDeviceId(cloudDeviceId);
        devChangeInfo.setAuthcodeId(authcodeId);
        devChangeInfo.setAuthcode(authcode);
        mCloudDeviceChangedListener.onCloudDeviceChanged(devChangeInfo, NotifyId.DEV_AUTHCODE);
    }

    /**
     * Handles DEV_DEL. The four fields must parse, and the product id mapping is then read and
     * removed before the value checks below run.
     */
    private void onCloudDeviceDelete(Message msg) {
        if (mCloudDeviceChangedListener == null) {
            LogUtil.e(TAG, "mCloudDeviceChangedListener is null");
            return;
        }

        String content = (String) msg.obj;
        String cloudDeviceId;
        String resultCode;
        String resultDesc;
        String delTime;
        String productId;

        try {
            JSONObject deviceObject = new JSONObject(content);
            // mcloud deviceId
            cloudDeviceId = deviceObject.getString("devId");
            resultCode = deviceObject.getString("resultCode");
            resultDesc = deviceObject.getString("resultDesc");
            delTime = deviceObject.getString("delTime");
        } catch (Exception e) {
            LogUtil.e(TAG, "cloud device delete notify: content error.");
            return;
        }

        // Same lock as sendMessage, so map access on the handler thread never overlaps a post from
        // the notify callback.
        synchronized (mMLinkHandlerLock) {
            productId = mDeviceHashMap.get(cloudDeviceId);
            mDeviceHashMap.remove(cloudDeviceId);
        }

        // Phone devices stop here, after their mapping has been dropped, and reach neither
        // MqttManager nor the listener.
        if (productId != null && productId.equals(PHONE_PRODUCT_ID)) {
            LogUtil.e(TAG, "phone device");
            return;
        }

        if (cloudDeviceId == null
            || cloudDeviceId.isEmpty()
            || resultCode == null
            || resultCode.isEmpty()
            || !resultCode.equals(SUCCESS_CODE)
            || resultDesc == null
            || resultDesc.isEmpty()
            || delTime == null
            || delTime.isEmpty()) {
            LogUtil.e(TAG, "device delete content error");
            return;
        }
        // MqttManager is told that this device's connection is gone before the listener hears of
        // the deletion.
        MqttManager.getInstance().connectionDisconected(cloudDeviceId);
        CloudDevChangedInfo devChangeInfo = new CloudDevChangedInfo();
        devChangeInfo.setCloudDeviceId(cloudDeviceId);
        mCloudDeviceChangedListener.onCloudDeviceChanged(devChangeInfo, NotifyId.DEV_DEL);
    }

    private void onCloudDeviceOffline(Message msg) {
        if (getOnDeviceFoundListener() == null) {
            LogUtil.e(TAG, "onDeviceFoundListener is null");
        }
        String content = (String) msg.obj;

        String cloudDeviceId;
        String time;

        try {
            JSONObject deviceObject = new JSONObject(content);
            // mcloud deviceId
            cloudDeviceId = deviceObject.getString("devId");
            time = deviceObject.getString("time");
        } catch (Exception e) {
            LogUtil.e(TAG, "cloud device offline notify: content error.");
            return;
        }

        // Phone ids known from an earlier registration are dropped here; an id never registered
        // through this monitor yields null and passes through.
        synchronized (mMLinkHandlerLock) {
            String productId = mDeviceHashMap.get(cloudDeviceId);
            if (productId != null && productId.equals(PHONE_PRODUCT_ID)) {
                LogUtil.e(TAG, "phone device");
                return;
            }
        }

        if (cloudDeviceId == null
            || cloudDeviceId.isEmpty()
            || time == null
            || time.isEmpty()) {
            LogUtil.e(TAG, "device offline content error");
            return;
        }
        // MqttManager is informed even when no change listener is set, because that check comes
        // after this call.
        MqttManager.getInstance().connectionDisconected(cloudDeviceId);
        if (mCloudDeviceChangedListener == null) {
            LogUtil.e(TAG, "mCloudDeviceChangedListener is null");
            return;
        }
        CloudDevChangedInfo devChangeInfo = new CloudDevChangedInfo();
        devChangeInfo.setCloudDeviceId(cloudDeviceId);
        mCloudDeviceChangedListener.onCloudDeviceChanged(devChangeInfo, NotifyId.DEV_OFFLN);
    }

    /**
     * Handles DEV_ONLN like the offline path, but it returns at once when no device-found listener
     * is set, and it does not call MqttManager.
     */
    private void onCloudDeviceOnline(Message msg) {
        if (getOnDeviceFoundListener() == null) {
            LogUtil.e(TAG, "onDeviceFoundListener is null");
            return;
        }
        String content = (String) msg.obj;

        String cloudDeviceId;
        String time;

        try {
            JSONObject deviceObject = new JSONObject(content);
            // mcloud deviceId
            cloudDeviceId = deviceObject.getString("devId");
            time = deviceObject.getString("time");
        } catch (Exception e) {
            LogUtil.e(TAG, "cloud device online notify: content error.");
            return;
        }

        synchronized (mMLinkHandlerLock) {
            String productId = mDeviceHashMap.get(cloudDeviceId);
            if (productId != null && productId.equals(PHONE_PRODUCT_ID)) {
                LogUtil.e(TAG, "phone device");
                return;
            }
        }

        if (cloudDeviceId == null
            || cloudDeviceId.isEmpty()
            || time == null
            || time.isEmpty()) {
            LogUtil.e(TAG, "device online content error");
            return;
        }
        if (mCloudDeviceChangedListener == null) {
            LogUtil.e(TAG, "mCloudDeviceChangedListener is null");
            return;
        }

        CloudDevChangedInfo devChangeInfo = new CloudDevChangedInfo();
        devChangeInfo.setCloudDeviceId(cloudDeviceId);
        mCloudDeviceChangedListener.onCloudDeviceChanged(devChangeInfo, NotifyId.DEV_ONLN);
    }

    /**
     * Handles DEV_REG. Seven fields must exist and be non-empty, with resultCode "0"; resultDesc
     * and registerTime are only validated and not forwarded.
     */
    private void onCloudDeviceRegister(Message msg) {
        if (mCloudDeviceChangedListener == null) {
            LogUtil.e(TAG, "mCloudDeviceChangedListener is null");
            return;
        }

        String content = (String) msg.obj;
        String productId;
        String cloudDeviceId;
        String authcodeId;
        String authcode;
        String resultCode;
        String resultDesc;
        String registerTime;

        try {
            JSONObject deviceObject = new JSONObject(content);
            // product id
            productId = deviceObject.getString("prdId");
            // mcloud deviceId
            cloudDeviceId = deviceObject.getString("devId");
            authcodeId = deviceObject.getString("authcodeId");
            authcode = deviceObject.getString("authcode");
            resultCode = deviceObject.getString("resultCode");
            resultDesc = deviceObject.getString("resultDesc");
            registerTime = deviceObject.getString("registerTime");
        } catch (Exception e) {
            LogUtil.e(TAG, "cloud device register notify: content error.");
            return;
        }

        if (productId == null
            || productId.isEmpty()
            || cloudDeviceId == null
            || cloudDeviceId.isEmpty()
            || authcodeId == null
            || authcodeId.isEmpty()
            || authcode == null
            || authcode.isEmpty()
            || resultCode == null
            || resultCode.isEmpty()
            || !resultCode.equals(SUCCESS_CODE)
            || resultDesc == null
            || resultDesc.isEmpty()
            || registerTime == null
            || registerTime.isEmpty()) {
            LogUtil.e(TAG, "device register content error");
            return;
        }

        // Recorded before the phone check so that later online, offline and delete notices for a
        // phone id are recognised and suppressed; a repeated registration for the same id
        // overwrites the stored product id.
        synchronized (mMLinkHandlerLock) {
            mDeviceHashMap.put(cloudDeviceId, productId);
        }

        if (productId.equals(PHONE_PRODUCT_ID)) {
            LogUtil.e(TAG, "phone device");
            return;
        }

        CloudDevChangedInfo devChangeInfo = new CloudDevChangedInfo();
        devChangeInfo.setProductId(productId);
        devChangeInfo.setCloudDeviceId(cloudDeviceId);
        devChangeInfo.setAuthcodeId(authcodeId);
        devChangeInfo.setAuthcode(authcode);
        mCloudDeviceChangedListener.onCloudDeviceChanged(devChangeInfo, NotifyId.DEV_REG);
    }

    /**
     * Passes the parsed list to the listener with the original NotifyId, which tells the listener
     * which of the four list kinds it holds; lists that are empty or cannot be parsed are not
     * reported.
     */
    private void onThirdDeviceStatusChanged(Message msg, NotifyId notifyId) {
        if (mCloudDeviceChangedListener == null) {
            LogUtil.e(TAG, "type " + notifyId + ", mCloudDeviceChangedListener is null");
            return;
        }
        String content = (String) msg.obj;
        if (TextUtils.isEmpty(content)) {
            LogUtil.e(TAG, "type " + notifyId + ", content is null");
            return;
        }
        List<CloudDevChangedInfo> thirdDevList = getThirdDevList(content, notifyId);
        if (thirdDevList == null || thirdDevList.size() == 0) {
            LogUtil.e(TAG, "no third device " + notifyId);
            return;
        }
        LogUtil.i(TAG, "third device " + notifyId + ", size:" + thirdDevList.size());
        mCloudDeviceChangedListener.onThirdDeviceChanged(thirdDevList, notifyId);
    }

    /**
     * Posts a notice to the handler thread under mMLinkHandlerLock. If the handler or its thread
     * is missing or dead, the notice is logged and lost, with no retry.
     */
    private void sendMessage(int what, Object obj) {
        synchronized (mMLinkHandlerLock) {
            if (isAlive()) {
                // Message.obtain reuses a pooled Message, and the Handler recycles it after
                // handleMessage.
                Message message = Message.obtain();
                message.what = what;
                message.obj = obj;
                mMqttHandler.sendMessage(message);
            } else {
                LogUtil.e(TAG, "sendMessage fail");
            }
        }
    }

    private void sendMessageDelayed(int what, Object obj, long delayTime) {
        synchronized (mMLinkHandlerLock) {
            if (isAlive()) {
                Message message = Message.obtain();
                message.what = what;
                message.obj = obj;
                mMqttHandler.sendMessageDelayed(message, delayTime);
            } else {
                LogUtil.e(TAG, "sendMessageDelayed fail");
            }
        }
    }
}
