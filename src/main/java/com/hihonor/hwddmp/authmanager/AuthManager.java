package com.hihonor.hwddmp.authmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.ArraySet;
import android.util.Base64;
import com.hihonor.hwddmp.authmanager.authconnection.CommonAuthConnection;
import com.hihonor.hwddmp.authmanager.bluetooth.SessionKey;
import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.configmanage.Communication;
import com.hihonor.hwddmp.configmanage.ConfigJsonManager;
import com.hihonor.hwddmp.configmanage.ConfigKeyType;
import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.ConnectionManager;
import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.connection.IConnectionClientListener;
import com.hihonor.hwddmp.connection.IConnectionListener;
import com.hihonor.hwddmp.connection.matter.MatterConnectionManager;
import com.hihonor.hwddmp.connection.wifi.magiclinkap.MagiclinkManager;
import com.hihonor.hwddmp.ddmpdfx.BigDataErrorCodeMapper;
import com.hihonor.hwddmp.ddmpdfx.BigDataReporter;
import com.hihonor.hwddmp.ddmpdfx.EventType;
import com.hihonor.hwddmp.ddmpdfx.FaultReporter;
import com.hihonor.hwddmp.ddmpdfx.FaultType;
import com.hihonor.hwddmp.ddmpdfx.ReportConstructErrorType;
import com.hihonor.hwddmp.ddmpdfx.ReportEvent;
import com.hihonor.hwddmp.ddmpdfx.WiFiReportKey;
import com.hihonor.hwddmp.ddmpdfx.WifiDateReport;
import com.hihonor.hwddmp.deviceinfo.Address;
import com.hihonor.hwddmp.deviceinfo.BasicInfo;
import com.hihonor.hwddmp.deviceinfo.CommonCallback;
import com.hihonor.hwddmp.deviceinfo.DeviceIdInterface;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.deviceinfo.MatterInfo;
import com.hihonor.hwddmp.deviceinfo.P2pInfo;
import com.hihonor.hwddmp.deviceinfo.RequestPinCallback;
import com.hihonor.hwddmp.deviceinfo.VerifyCallback;
import com.hihonor.hwddmp.devicemonitor.MLinkMqttMonitor.CloudDevChangedInfo;
import com.hihonor.hwddmp.devicemonitor.MLinkMqttMonitor;
import com.hihonor.hwddmp.devicemonitor.PublishInfo;
import com.hihonor.hwddmp.discover.Capability;
import com.hihonor.hwddmp.discover.ConnectAddr;
import com.hihonor.hwddmp.discover.ConnectType;
import com.hihonor.hwddmp.discover.DeviceFoundCache;
import com.hihonor.hwddmp.discover.DeviceType;
import com.hihonor.hwddmp.discover.ExchangeMedium;
import com.hihonor.hwddmp.discover.IgnoredSsidManager;
import com.hihonor.hwddmp.discover.InnerDiscoveryCallback;
import com.hihonor.hwddmp.discover.MLinkCoapDeviceKeepalive;
import com.hihonor.hwddmp.discover.MopriaDiscovery;
import com.hihonor.hwddmp.discover.ProtocolShelfDiscovery;
import com.hihonor.hwddmp.discover.SubscribeInfo;
import com.hihonor.hwddmp.errorcode.MLinkWifiErrorCode;
import com.hihonor.hwddmp.matter.MatterDeviceManager;
import com.hihonor.hwddmp.matter.callback.MatterDeviceOnlineListener;
import com.hihonor.hwddmp.protocolshelf.ProtocolShelfManager;
import com.hihonor.hwddmp.protocolshelf.ShelfVerifyCallback;
import com.hihonor.hwddmp.report.TransEventWrapper;
import com.hihonor.hwddmp.servicebus.BigDataErrorInfo;
import com.hihonor.hwddmp.servicebus.TypeAuthProgressState;
import com.hihonor.hwddmp.servicebus.proxychannel.DeviceAddress;
import com.hihonor.hwddmp.servicebus.sheerchannel.SheerChannelManager;
import com.hihonor.hwddmp.sessionservice.SessionManager;
import com.hihonor.hwddmp.trustengine.AuthInterface;
import com.hihonor.hwddmp.trustengine.TrustAuthPin;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Handler.Callback so the handler built in initHandler delivers the 1001 verify timeout
 * and the 1002 device-id timeout to handleMessage on the auth thread. One instance is shared
 * through getInstance, and all per-device state lives in its fields rather than in the callers.
 */
public class AuthManager implements Handler.Callback {
	private static final String TAG = "AuthManager";


	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully constructed
	 * instance to other threads.
	 */
	@SuppressLint({})
	private static volatile AuthManager mInstance = null;


	/**
	 * Result sink handed to every CommonAuthConnection in its constructor (see
	 * createAuthConnByTransChannel and createCommonAuthConn). The seq identifies the auth
	 * exchange, and the connection is used to derive the wait-queue key whose tasks are then
	 * completed.
	 */
	public interface IConnectionAuthCallback {
		void onAuthFail(long seq, IConnection connection, String reason);

		void onAuthPassed(long seq, int authType, IConnection connection, DeviceInfo deviceInfo);
	}


	/**
	 * Callbacks of this kind are treated as in-process. notifyVerifyPass hands them the full
	 * DeviceInfo and auth type through onDeviceVerifyPassInner instead of building a BasicInfo,
	 * onDeviceVerifyPass notifies only the first of them per drain, and isNeedVerifyAndNotify
	 * short-circuits an already verified device only for them.
	 */
	public interface VerifyCallbackInner extends VerifyCallback {
		@Override
		void onDeviceVerifyFail(String reason) throws RemoteException;

		@Override
		void onDeviceVerifyPass(BasicInfo basicInfo) throws RemoteException;

		void onDeviceVerifyPassInner(int authType, DeviceInfo peer);
	}


	/**
	 * Implemented by the owner of the device repository and passed to init. This manager reads and
	 * writes DeviceInfo through it and reports verify outcomes to it; many methods call it without
	 * a null check, so init must have succeeded before they run.
	 */
	public interface IDeviceVerifyListener {
		DeviceInfo getLocalDeviceInfo();

		void updateDeviceInfo(DeviceInfo deviceInfo);

		Optional<DeviceInfo> getDeviceInfo(String mapKey);

		void onDeviceVerified(DeviceInfo remote, int authType);

		void onDeviceVerifiedFail(String reason);

		/**
		 * Returns whether the device really went offline; onDisconnected removes auth connections
		 * only when this is true.
		 */
		boolean onDisconnected(int disconnectType, String mapKey, long startTime);

		/**
		 * Receives commands such as CMD_RESTART_COAP_DISCOVERY, sent after a full MQTT
		 * verification.
		 */
		void executeCmd(int cmd);

		void syncP2pInfo();

		List<String> getOnlineDevices();

		P2pInfo getLocalP2pInfo();

		void setLocalP2pInfo(P2pInfo p2pInfo);

		boolean getDeviceCapability(String udid, int risen);

		boolean getLocalCapability(int risen);

		Address getDeviceAddressInfo(String udid, int risen);

		Address getLocalAddressInfo(int risen);

		P2pInfo getDeviceP2pInfo(String udid);

		void notifyDeviceRefreshFinished();
	}


	/**
	 * 15 s, the same value offerVerifyWaitQueue uses as delay for the 1001 timeout of the head
	 * task.
	 */
	private static final long VERIFY_DEVICE_TIMEOUT_MS = 15000;


	private static final long MAGICLINK_VERIFY_DEVICE_TIMEOUT_MS = 15000;


	/**
	 * 4 s window the client side waits for the peer's device id after syncDeviceUuid; on expiry
	 * handleMessage fails every task of the key with the 003 package timeout reason.
	 */
	private static final long MAGICLINK_DEVICE_ID_TIMEOUT_MS = 4000;


	/**
	 * what value of the verify timeout message; its obj is the wait-queue key object stored in
	 * objectHashMap.
	 */
	private static final int MSG_VERIFY_TIMEOUT = 1001;


	/**
	 * Same value as the what field that createConnection and startWifiDeviceVerify send to the
	 * self-finding timer handler when a BLE or LAN verification starts.
	 */
	private static final int VERIFY_START = 1;


	private static final int DEVICE_SUBSCRIBE_SUCCESS = 2;


	/**
	 * what value of the device-id timeout armed in the client onConnectionEnabled; its obj is the
	 * key object stored in deviceIdTimeoutMap.
	 */
	private static final int MSG_DEVICE_ID_TIMEOUT = 1002;


	/**
	 * Number of trailing udid characters that getCloudInfoByUdidAndAuthCodeId and isSameUserDevice
	 * write to the log.
	 */
	private static final int SUB_UDID_LEN = 8;


	/**
	 * Required session key length in bytes; saveSessionKey refuses to store and buildDevice
	 * refuses to restore any other length.
	 */
	private static final int KEY_LENGTH = 16;


	/**
	 * offerVerifyWaitQueue rejects a task whose seq equals this value and notifies its callback of
	 * failure.
	 */
	private static final long INVALID_SEQ = -1L;


	private static final int INVALID_STATE = -1;


	/**
	 * Prefixes of the entries inside the string set stored per device; buildDevice strips each
	 * prefix to read the value, and saveSessionKey writes all four together.
	 */
	private static final String SP_KEY = "session_key:";


	private static final String SP_KEY_INDEX = "session_index:";


	private static final String SP_KEY_IV = "session_key_iv:";


	/**
	 * Prefix of the per-device preference key; the suffix is String.hashCode of the udid in
	 * decimal, so keys such as udid:-1234567 with a minus sign are normal.
	 */
	private static final String SP_UDID = "udid:";


	/**
	 * Prefix of the millisecond save time; buildDevice discards a stored key once it is 120 hours
	 * old or dated in the future.
	 */
	private static final String SP_TIME = "time:";


	/**
	 * Preference key holding the hash of the local cloud device id. startCloudDevListVerify forces
	 * re-verification when it changes, and checkIfNeedRemoveSp and removeSavedSessionKey leave any
	 * key with this prefix alone.
	 */
	private static final String CLOUD_DEV_ID = "cloudDevId";


	/**
	 * Set in init; opens and closes every transport this manager uses.
	 */
	private ConnectionManager mConnectionManager;


	/**
	 * Receives onCloudDeviceRemoved; set by registerDeviceChangedListener and called without a
	 * null check from cloudDeviceDelete and checkIfNeedRemoveDevice.
	 */
	private MLinkMqttMonitor.OnCloudDeviceChangedListener cloudDeviceChangedListener;


	/**
	 * The private DeviceVerify preferences opened in init, holding persisted session keys and the
	 * local cloud id hash.
	 */
	private SharedPreferences mSharedPreferences;


    /**
     * Product ids whose bind type verifyDeviceCommon overrides; filled by the static block.
     */
    private static final Map<String, Integer> SPECIAL_BIND_PROD_LIST = new HashMap<>();


	private static final int AUTH_CODE_LEN = 6;


	/**
	 * Guards the connection map and the verify queues. Most accesses take the write lock even for
	 * plain reads. The lock is reentrant and a write holder may also take the read lock, so nested
	 * paths such as checkIfNeedPauseVerify calling onDeviceVerifyFail do not block themselves.
	 */
	private final ReentrantReadWriteLock keyLock = new ReentrantReadWriteLock();


	/**
	 * Local DeviceInfo handed to each new CommonAuthConnection; refreshed from
	 * DeviceInfo.getLocalInstance before auth starts in several paths.
	 */
	private DeviceInfo mLocalDeviceInfo;


	/**
	 * Handler on the auth thread created by initHandler; timeouts and service warm-up posts run on
	 * it.
	 */
	private Handler mVerifyHandler;


	private Context mContext = null;


	private IDeviceVerifyListener mDeviceVerifyListener;


	/**
	 * Auth connections by map key, kept apart for client and server side, so one key can hold one
	 * entry of each.
	 */
	private DoubleHashMap mCommonAuthConnMap = new DoubleHashMap();


	/**
	 * FIFO of verify tasks per map key. The head task is the one in flight, and getAuthPin,
	 * getCurrentAuthType and getVerifySeqByKey read its fields. A drained queue stays in the map
	 * empty, so the next offer for that key sees size 1 and starts a new transport.
	 */
	private HashMap<String, Queue<VerifyTask>> mVerifyWaitQueue = new HashMap<String, Queue<VerifyTask>>();


	/**
	 * Tasks parked per peer udid while another key verifies the same udid; startPausedDeviceVerify
	 * replays them after that first verification ends.
	 */
	private HashMap<String, Queue<VerifyTask>> mVerifyPauseQueue = new HashMap<String, Queue<VerifyTask>>();


	/**
	 * Map key to peer udid for the key that first started a verification of that udid;
	 * checkIfNeedPauseVerify scans its values to detect a second link to the same device.
	 */
	private HashMap<String, String> mVerifyQueueInProgress = new HashMap<String, String>();


	/**
	 * CoAP publish infos received before the cloud list was loaded, at most one per IP;
	 * initCloudeDevList replays and clears them.
	 */
	private ArrayList<PublishInfo> mCoapWaitQueue = new ArrayList<PublishInfo>();


	private static final long VERIFY_FREQUENCY = 4 * 30;


	/**
	 * Last callback given to requestPin; every pin request result, including early failures, is
	 * delivered here.
	 */
	private RequestPinCallback mRequestPinCallback;


	/**
	 * Key to the exact object posted with the 1001 timeout. Handler.removeMessages compares obj by
	 * reference, so cancelling needs the very instance that was posted, not just an equal string.
	 */
	private HashMap<String, Object> objectHashMap = new HashMap<String, Object>();


	/**
	 * Key to the object posted with the 1002 device-id timeout, kept for the same by-reference
	 * cancellation in removeDeviceIdTimeout.
	 */
	private HashMap<String, Object> deviceIdTimeoutMap = new HashMap<String, Object>();


	/**
	 * Same value as the what field onDeviceVerifyFail sends to the self-finding timer, with the
	 * failure reason in the message Bundle.
	 */
	private static final int VERIFY_FAIL = 3;


	/**
	 * Cloud device id to parsed cloud info. initCloudeDevList replaces it wholesale, the
	 * cloudDevice* and thirdDevice* methods patch single entries, and most accesses hold
	 * cloudDeviceLock.
	 */
	private HashMap<String, MLinkMqttMonitor.CloudDevChangedInfo> cloudDeviceExtInfoMap = new HashMap<String, MLinkMqttMonitor.CloudDevChangedInfo>();


	/**
	 * Udids from the latest initCloudeDevList call; requestNewestDevUdidList hands out this same
	 * list object.
	 */
	private List<String> devUdidList = new ArrayList<>();


	/**
	 * Becomes true on the first initCloudeDevList call; before that, CoAP verifications are parked
	 * in mCoapWaitQueue because no udid or auth code id can be matched.
	 */
	private boolean cloudDeviceReady = false;


	/**
	 * Guards cloudDeviceExtInfoMap and cloudDeviceReady.
	 */
	private final Object cloudDeviceLock = new Object();


	/**
	 * Guards mCoapWaitQueue.
	 */
	private final Object pausedCoapLock = new Object();


	private Handler handlerSelfFinding;


	/**
	 * Receives what 1 when a BLE or LAN verification starts and what 3 with the reason when one
	 * fails; messages are skipped while it is null.
	 */
	private Handler handerSelfFindingTimer;


	/**
	 * Volatile so deInit and initHandler on different threads see the same thread reference;
	 * changes are made under mHandlerLock.
	 */
	private volatile HandlerThread mHandlerThread = null;


	/**
	 * Auth type per device id, recorded by notifyVerifyPass for external callbacks and returned by
	 * getAuthType.
	 */
	private AuthTypeMap mAuthTypeMap = new AuthTypeMap();


	/**
	 * Static counter that gives each discovery started by verifyDeviceById its own subscribe id,
	 * so its stop runnable targets only that discovery.
	 */
	private static int subscribeId = 0;


	/**
	 * Command passed to IDeviceVerifyListener.executeCmd after a full MQTT verification.
	 */
	public static final int CMD_RESTART_COAP_DISCOVERY = 1;


	private ReportConstructErrorType mReportConstructErrorType = DeviceInfoUtils.getReportElements();


	private final Lock readLock = keyLock.readLock();


    private final Lock writeLock = this.keyLock.writeLock();


	/**
	 * Serializes creation of mHandlerThread in initHandler with its teardown in deInit.
	 */
	private final Object mHandlerLock = new Object();


	private IConnectionAuthCallback mConnectionAuthCallback = new IConnectionAuthCallback() {
		// Runs when a CommonAuthConnection finishes auth. The wait-queue key comes from the auth
		// type: type 4 uses the peer IP and does not notify the listener here, types 6 to 8 use
		// the link's SSID, IP or peer id and are marked online with the product id of the queued
		// task. The key's queue is then drained by onDeviceVerifyPass, and CoAP or MQTT runs that
		// did the full exchange persist or share the new session key.
		@Override
		public void onAuthPassed(long seq, int authType, IConnection connection, DeviceInfo deviceInfo) {
			if (deviceInfo == null) {
				LogUtil.e(TAG, "onAuthStateUpdate:peer is null");
				return;
			}
			LogUtil.i(TAG, "onAuthPassed:seq is " + seq);
			// A full MQTT verification (type 8) clears the device's CoAP keepalive entry and asks
			// the listener to restart CoAP discovery.
			if (isMqttFullVerifyProcess(authType, connection)) {
				setCoapOffline(deviceInfo);
				mDeviceVerifyListener.executeCmd(CMD_RESTART_COAP_DISCOVERY);
			}
			String mapKey;
			if (authType == 4) {
				if (connection == null) {
					LogUtil.e(TAG, "onAuthStateUpdate:connection is null");
					return;
				}
				mapKey = connection.getPeerIP();
			} else {
				mapKey = getMapKeyByDeviceInfo(authType, deviceInfo, connection);
				if (authType == 6 || authType == 7 || authType == 8) {
					// getVerifyDevicePrdId reads the head task of this key, so it has to run
					// before onDeviceVerifyPass below drains the queue.
					deviceInfo.setProductId(getVerifyDevicePrdId(mapKey));
					LogUtil.i(TAG, "onAuthPassed:set Device Online");
					deviceInfo.setDiscoveryType(authType, true);
					deviceInfo.setDeviceOnline(true);
					BigDataReporter.ReportMapBuilder reportMapBuilder = new BigDataReporter.ReportMapBuilder()
							.setDeviceName(deviceInfo.getDeviceName())
							.setAndHideUdid(deviceInfo.getDeviceUdid());
					LinkedHashMap<String, String> map = reportMapBuilder.build();
					// The report key is the seq of the head task, also read before the queue is
					// drained; the callback's own seq is only logged.
					final long realSeq = getVerifySeqByKey(getMapKeyByConnection(connection, false));
					LogUtil.i(TAG, "on Auth Passed Authentication end seq：" + realSeq);
					WiFiReportKey wiFiReportKey = new WiFiReportKey(String.valueOf(realSeq), "verify");
					WifiDateReport.getInstance().addReportData(wiFiReportKey, map);
					WifiDateReport.getInstance().reportSuccess(wiFiReportKey, mContext);
				}
				// For BLE (type 2) the link's peer MAC is saved as the south device MAC unless the
				// device is in self-finding mode.
				if (authType == 2 && !deviceInfo.isSelfFinding()) {
					LogUtil.i(TAG, "onAuthPassed: save south blemac");
					deviceInfo.setSouthDeviceMac(connection.getPeerMac());
				}
				mDeviceVerifyListener.onDeviceVerified(deviceInfo, authType);
			}
			// Completes all tasks under the key; for type 4 this is the only notification, since
			// the listener branch above was skipped.
			onDeviceVerifyPass(authType, mapKey, deviceInfo);
			// Only CoAP and MQTT runs that went through the full exchange touch the stored key; a
			// simple context refresh does not.
			if (authType == 7 || authType == 8) {
				CommonAuthConnection authConnection = getAuthConnByTransChannel(connection, false);
				if (authConnection == null) {
					LogUtil.e(TAG, "onAuthPassed but common conn null");
					return;
				}
				if (authConnection.isFullVerifyProcess()) {
					if (!SystemUtils.isOwnSystem()) {
						// Persisted to preferences only when SystemUtils.isOwnSystem() is false,
						// so buildDevice can restore it later.
						saveSessionKey(deviceInfo);
					}
					if (authType == 7) {
						// A new CoAP key is copied into the MQTT client connection of the same
						// cloud device so both links use the same key.
						syncMqttSessionKey(deviceInfo);
					}
				}
			}
		}

		@Override
		public void onAuthFail(long seq, IConnection connection, String reason) {
			LogUtil.e(TAG, "onAuthFail:seq:" + seq + ", reason: " + reason);
			String key = getMapKeyByConnection(connection, false);
			if (TextUtils.isEmpty(key)) {
				LogUtil.e(TAG, "onAuthFail:key is null");
				return;
			}
			LogUtil.i(TAG, "onAuthFail key:" + DeviceInfoUtils.toBehindHalfStrForPrint(key));
			onDeviceVerifyFail(key, reason);
		}
	};


	/**
	 * Client listener attached by createConnection to every transport this manager opens for
	 * verification.
	 */
	private IConnectionClientListener mClientListener = new IConnectionClientListener() {
		// Client side of the handshake. It binds, or creates, the client auth connection, sends
		// the local device id with a new seq, and for the AP, MQTT, CoAP and BLE link types arms a
		// 4 s wait for the peer's device id. Any failure to find a key or to send fails the key's
		// whole queue.
		@Override
		public void onConnectionEnabled(IConnection connection) {
			LogUtil.i(TAG, "on client onConnectionEnabled");
			getVerifyDeviceByKey(getMapKeyByConnection(connection, false));
			// Must run before the key lookups below: for a south BLE device it moves the queue
			// from its two-character key to the key getMapKeyByConnection now returns.
			updateSounthDeviceMapKeyByConnection(connection);
			CommonAuthConnection authConnection = getAuthConnByTransChannel(connection, false);
			if (authConnection == null) {
				authConnection = createAuthConnByTransChannel(connection, false);
				if (authConnection == null) {
					LogUtil.e(TAG, "client:create auth connection error,return");
					return;
				}
			}
			authConnection.setConnection(connection);
			LogUtil.i(TAG, "client side: onConnectionEnabled");
			BigDataErrorInfo mBigDataErrorInfo = BigDataErrorInfo.getInstance();
			String mapKey = getMapKeyByConnection(connection, false);
			if (TextUtils.isEmpty(mapKey)) {
				LogUtil.e(TAG, "get key fail");
				mBigDataErrorInfo.updateErrorInfo(connection, "syncDeviceUuid get key fail");
				return;
			}
			long seq = GlobalSeq.getSeq(false);
			// The report key uses the head task's seq, not the handshake seq drawn just above.
			WiFiReportKey wiFiReportKey = new WiFiReportKey(String.valueOf(getVerifySeqByKey(mapKey)), "verify");
			LogUtil.i(TAG, "client side::onConnectionEnabled:sync networkId, auth seq is " + seq);
			// A send failure fails every task queued under the key at once through
			// onDeviceVerifyFail.
			if (!authConnection.syncDeviceUuid(seq, 0, wiFiReportKey)) {
				onDeviceVerifyFail(mapKey, "syncDeviceUuid fail");
				mBigDataErrorInfo.addErrorInfo(connection, "syncDeviceUuid send Msg fail");
				return;
			}
			int connType = connection.getType();
			// Exact type comparison: only these four values get the device-id timeout, other links
			// return here after the id was already sent.
			if (connType != 100663296 && connType != 134217728 &&
					connType != 117440512 && connType != 67108864) {
				mBigDataErrorInfo.updateErrorInfo(connection, "syncDeviceUuid conType connectType error");
				return;
			}
			// Re-arming cancels an older timeout for the same key first; hasMessages and
			// removeMessages match obj by reference.
			if (mVerifyHandler.hasMessages(MSG_DEVICE_ID_TIMEOUT, mapKey)) {
				LogUtil.i(TAG, "remove MSG_DEVICE_ID_TIMEOUT:" + DeviceInfoUtils.toBehindHalfStrForPrint(mapKey));
				mVerifyHandler.removeMessages(MSG_DEVICE_ID_TIMEOUT, mapKey);
			}
			writeLock.lock();
			try {
				// The stored value is the same String instance the message carries, which
				// removeDeviceIdTimeout later passes back to removeMessages.
				deviceIdTimeoutMap.put(mapKey, mapKey);
				Message message = Message.obtain(mVerifyHandler, MSG_DEVICE_ID_TIMEOUT, mapKey);
				mVerifyHandler.sendMessageDelayed(message, MAGICLINK_DEVICE_ID_TIMEOUT_MS);
				LogUtil.i(TAG, "syncDeviceUuid success");
				mBigDataErrorInfo.updateAuthProgress(connection, TypeAuthProgressState.DATA_TYPE_DEVICE_ID_SEND);
			} finally {
				writeLock.unlock();
			}
		}

		@Override
		public void onOpenFailed(ConnectionInfo info, int reason) {
			if (info == null) {
				LogUtil.i(TAG, "client: onOpenFailed:info is null");
				return;
			}
			String mapKey = getMapKeyByConnectionInfo(info);
			WiFiReportKey wiFiReportKey = new WiFiReportKey(String.valueOf(getVerifySeqByKey(mapKey)), "verify");
			reportOpenFailed(wiFiReportKey, mapKey, reason);
			LogUtil.e(TAG, "client: onOpenFailed, reason " + reason + ", type is " + info.getType() + ", key:"
					+ DeviceInfoUtils.toBehindHalfStrForPrint(mapKey));
		}
	};


	/**
	 * Default in-process callback for automatic verifications: a pass is forwarded to the listener
	 * with its auth type, while fail and plain pass calls do nothing.
	 */
	private VerifyCallbackInner mInnerVerifyCallback = new VerifyCallbackInner() {
		@Override
		public IBinder asBinder() {
			return null;
		}

		@Override
		public void onDeviceVerifyFail(String reason) throws RemoteException {
		}

		@Override
		public void onDeviceVerifyPass(BasicInfo basicInfo) throws RemoteException {
		}

		@Override
		public void onDeviceVerifyPassInner(int authType, DeviceInfo peer) {
			LogUtil.i(TAG, "onDeviceVerifyPassInner:inner verify pass");
			mDeviceVerifyListener.onDeviceVerified(peer, authType);
		}
	};

    /**
     * Entry for a CoAP publish; the order of checks matters. A restarted peer (auth code id
     * present and root key index 0) goes to verifyWithRestartDevice. An already verified client
     * connection answers at once. Before the cloud list is loaded the publish is parked. A known
     * device with the same root key index on the same Wi-Fi IP is put online from its stored
     * session key. Otherwise a full verification is queued under the peer IP with auth type 4.
     */
    public void startCoapVerifyProgress(PublishInfo publishInfo, VerifyCallbackInner innerVerifyCallback) {
        mVerifyHandler.post(AuthInterface::initHiChainAuthService);
        long seq = GlobalSeq.getSeq(false);
        LogUtil.i("AuthManager", "start Coap Verify Progress seq:" + seq);
        WiFiReportKey wiFiReport = new WiFiReportKey(String.valueOf(seq), "verify");
        WifiDateReport.getInstance().save(wiFiReport, publishInfo.getDeviceIdHash());
        // New-version publishes carry an auth code id and are matched against the cloud list by
        // udid suffix plus auth code id; old ones only need a same-user udid suffix match.
        boolean isNewVersion = !TextUtils.isEmpty(publishInfo.getAuthCodeId());
        int rootKeyIndex = publishInfo.getRootKeyIndex();
        LogUtil.i("AuthManager", "startCoapVerifyProgress rootKeyIndex:" + rootKeyIndex + ", isNewVersion:" + isNewVersion);
        if (isNewVersion && rootKeyIndex == 0) {
            verifyWithRestartDevice(publishInfo, innerVerifyCallback, wiFiReport, seq);
            return;
        }

        CommonAuthConnection authConn = getAuthConnByPublishInfo(publishInfo, false);
        if (authConn != null && authConn.getConnectionState() == 4) {
            if (authConn.getConnectionState() == 4) {
                String peerUdid = authConn.getDeviceUdid();
                // The repository copy may carry a cloud device id; it is copied into the
                // connection's peer info before that info is handed out.
                DeviceInfo devInfo = mDeviceVerifyListener.getDeviceInfo(peerUdid).orElse(null);
                if (devInfo != null && !TextUtils.isEmpty(devInfo.getCloudDevId())) {
                    authConn.getPeerDeviceInfo().setCloudDevId(devInfo.getCloudDevId());
                }
                innerVerifyCallback.onDeviceVerifyPassInner(7,
                    authConn.getPeerDeviceInfo());
                LogUtil.i("AuthManager", "coap verify success,no need to verify again");
                LinkedHashMap<String, String> reportMap = new BigDataReporter.ReportMapBuilder()
                    .setAndHideUdid(devInfo == null ? null : devInfo.getDeviceUdid())
                    .setDeviceName(devInfo == null ? null : devInfo.getDeviceName())
                    .build();
                WifiDateReport.getInstance().addReportData(wiFiReport, reportMap);
                WifiDateReport.getInstance().reportSuccess(wiFiReport, mContext);
            }
            return;
        }
        // Without the cloud list neither auth code ids nor udids can be matched, so the publish
        // waits in mCoapWaitQueue until initCloudeDevList replays it.
        synchronized (cloudDeviceLock) {
            if (!cloudDeviceReady) {
                LogUtil.e("AuthManager", "startCoapVerifyProgress cloudDeviceReady false");
                offerCoapWaitQueue(publishInfo);
                return;
            }
        }

        if (isNewVersion) {
            MLinkMqttMonitor.CloudDevChangedInfo cloudInfo = getCloudInfoByUdidAndAuthCodeId(
                publishInfo.getDeviceIdHash(), publishInfo.getAuthCodeId());
            // No cloud entry with this udid suffix and auth code id: the report is closed and
            // nothing is queued.
            if (cloudInfo == null) {
                WifiDateReport.getInstance().reportSuccess(wiFiReport, mContext);
                return;
            }
            String udid = cloudInfo.getUdid();
            DeviceInfo devInfo = mDeviceVerifyListener.getDeviceInfo(udid).orElse(null);
            if (devInfo != null) {
                // Expired when the published index differs from the stored one or is -1. Example:
                // stored 3 and published 3 keeps the key; published 4 or -1 forces a full
                // verification.
                boolean pinExpired = devInfo.getExistRootKeyIdx() != rootKeyIndex
                    || rootKeyIndex == -1;
                String localIp = SystemUtils.getLocalWifiIp();
                LogUtil.i("AuthManager", "startCoapVerifyProgress, rootKeyIndex:"
                    + rootKeyIndex + ", devInfo.Indx:" + devInfo.getExistRootKeyIdx());
                // The fast path also requires the local Wi-Fi IP to equal the one recorded at the
                // last verification, so a network change forces a full exchange.
                if (!pinExpired && TextUtils.equals(localIp, devInfo.getLocalWifiIp())) {
                    devInfo.setDiscoveryType(7, true);
                    // A stored session port above 0 also brings discovery type 14 online.
                    if (devInfo.getSessionPort() > 0) {
                        devInfo.setDiscoveryType(14, true);
                    }
                    devInfo.setDeviceOnline(true);
                    devInfo.setDeviceIp(publishInfo.getIp());
                    devInfo.setDevicePort(publishInfo.getPort());
                    // Registers a client connection already in state 4 with the stored session key
                    // under the peer IP, so later lookups see the device as verified.
                    createCommonAuthConn(publishInfo.getIp(), devInfo, 7);
                    mDeviceVerifyListener.onDeviceVerified(devInfo, 7);
                    createMLinkCoapKeepalive(7, publishInfo.getIp(), publishInfo.getPort());
                    LinkedHashMap<String, String> reportMap = new BigDataReporter.ReportMapBuilder()
                        .setDeviceName(devInfo.getDeviceName())
                        .setAndHideUdid(devInfo.getDeviceUdid()).build();
                    WifiDateReport.getInstance().addReportData(wiFiReport, reportMap);
                    WifiDateReport.getInstance().reportSuccess(wiFiReport, mContext);
                    return;
                }
            }
        } else if (!isSameUserDevice(publishInfo.getDeviceIdHash())) {
            WifiDateReport.getInstance().reportSuccess(wiFiReport, mContext);
            return;
        }
        WifiDateReport.getInstance().reportEntrance(wiFiReport, mContext, publishInfo.getProductId(), null);
        // Byte 4 is the auth type recorded in the task. With a peer type mask of 0x0F,
        // getCurrentAuthType works with 0x0D, and 4 & 0x0D = 4, so the request stands.
        offerVerifyWaitQueue(getMapKeyByPublishInfo(publishInfo), seq, publishInfo, innerVerifyCallback,
            (byte) 4,  null);
    }


    public void startCoapVerifyProgress(PublishInfo publishInfo) {
        startCoapVerifyProgress(publishInfo, mInnerVerifyCallback);
    }


    /**
     * 重新验证设备，更新会话密钥
     *
     * @param udid 设备udid
     */
    public void verifyDevice(String udid) {
        // Forces a fresh verification. It is skipped while the device has an in-progress or paused
        // task; otherwise the saved session key, its auth connections and the in-memory key are
        // dropped, then CoAP and MQTT verifications restart for whichever of discovery types 7 and
        // 8 are set.
        if (TextUtils.isEmpty(udid)) {
            LogUtil.e("AuthManager", "udid is null");
            return;
        }
        DeviceInfo peerDevInfo = mDeviceVerifyListener.getDeviceInfo(udid).orElse(null);
        if (peerDevInfo == null) {
            LogUtil.i("AuthManager", "peerDevInfo is null, udid:" + CommonUtils.toSecureStringDeviceID(udid));
            return;
        }
        /**
         * 简单校验
         */
        if (isVerifying(peerDevInfo)) {
            LogUtil.w("AuthManager", "verifying, no need again, udid:" + CommonUtils.toSecureStringDeviceID(udid));
            return;
        }
        LogUtil.i("AuthManager", "verifyDevice discovery type:" + peerDevInfo.getDiscoveryTypeBitSet());
        // The persisted key is removed first, so a later buildDevice for this udid cannot restore
        // the old key.
        removeSavedSessionKey(udid);
        deleteCommonAuthConnByCloudDevId(peerDevInfo.getCloudDevId());
        peerDevInfo.setSessionKey(null);
        mDeviceVerifyListener.updateDeviceInfo(peerDevInfo);
        if (peerDevInfo.hasDiscoveryType(7)) {
            LogUtil.i("AuthManager", "update session key by coap");
            // The rebuilt CoAP publish passes through every check of startCoapVerifyProgress,
            // including the parking and fast-path rules.
            PublishInfo publishInfo = new PublishInfo();
            publishInfo.setType(7);
            publishInfo.setIp(peerDevInfo.getDeviceIp());
            publishInfo.setPort(peerDevInfo.getDevicePort());
            publishInfo.setDeviceIdHash(peerDevInfo.getDeviceUdid());
            publishInfo.setAuthCodeId(peerDevInfo.getAuthCodeId());
            publishInfo.setProductId(peerDevInfo.getProductId());
            startCoapVerifyProgress(publishInfo);
        }
        if (peerDevInfo.hasDiscoveryType(8)) {
            LogUtil.i("AuthManager", "update session key by mqtt");
            // cloudDeviceOnline marks the cloud entry online with status 2 and starts a forced
            // MQTT verification.
            cloudDeviceOnline(peerDevInfo.getCloudDevId());
        }
    }


    /**
     * 按连接类型发起设备验证
     *
     * @param udid 设备标识
     * @param real 待验证设备信息
     * @param verifyCallback 验证结果回调
     */
    public void verifyDevice(String udid, com.hihonor.hwddmp.discover.DeviceInfo real, VerifyCallback verifyCallback) {
        // Picks one address, LAN first or else the first listed, and queues a verification keyed
        // by that address, or by the id hash for BLE. A LAN task only arms the timeout here,
        // because createConnection opens nothing for type 1; its result arrives through
        // mWifiVerifyListener.onDeviceVerified.
        LogUtil.i("AuthManager", "verify device:device: " + udid);
        ConnectAddr connectAddr = preCheckAndNotify(real, verifyCallback);
        if (connectAddr == null) {
            LogUtil.e("AuthManager", "verifyDevice: connectAddr = null!");
            return;
        }
        // This module name goes to SheerChannelManager and never enters the wait queue.
        if (udid.equals("WEAR_MBB")) {
            SheerChannelManager.getInstance().bindDevice(real, verifyCallback);
            return;
        }
        mVerifyHandler.post(AuthInterface::initHiChainService);
        PublishInfo publishInfo;
        long authSeq = 0L;

        switch (connectAddr.getConnectType()) {
            case LAN:
                // The LAN path asks GlobalSeq with true; every other path in this method passes
                // false.
                authSeq = GlobalSeq.getSeq(true);
                LogUtil.i("AuthManager", "verify device LAN:seq is " + authSeq);
                publishInfo = new PublishInfo();
                publishInfo.setType(1);
                offerVerifyWaitQueue(connectAddr.getAddress(), authSeq,
                    publishInfo,  verifyCallback, (byte) 1, null);
                BusManager.verifyDevice(connectAddr.getAddress(), connectAddr.getPort());
                break;
            case BLE:
                /**
                 * 复用br链路
                 */
                if (reuseBrLink(real, verifyCallback)) {
                    LogUtil.i("AuthManager", "reuse success ");
                    return;
                }
                publishInfo = new PublishInfo();
                publishInfo.setBleMac(connectAddr.getAddress());
                publishInfo.setDeviceIdHash(real.getDevIdHash());
                publishInfo.setType(2);
                // Only in-process callbacks return early for an already verified device; external
                // callbacks always queue a new task.
                if (!isNeedVerifyAndNotify(2, publishInfo, verifyCallback)) {
                    LogUtil.i("AuthManager", "no need to verify again");
                    return;
                }
                authSeq = GlobalSeq.getSeq(false);
                LogUtil.i("AuthManager", "verifyDevice:start verify device:auth seq is" + authSeq);
                offerVerifyWaitQueue(real.getDevIdHash(), authSeq, publishInfo,
                    verifyCallback, (byte) 1,  null);
                break;
            case P2P:
                publishInfo = new PublishInfo();
                publishInfo.setIp(connectAddr.getAddress());
                publishInfo.setPort(connectAddr.getPort());
                publishInfo.setType(4);
                if (!isNeedVerifyAndNotify(4, publishInfo, verifyCallback)) {
                    LogUtil.i("AuthManager", "no need to verify again");
                    return;
                }
                authSeq = GlobalSeq.getSeq(false);
                LogUtil.i("AuthManager", "verifyDevice:start verify device:auth seq is" + authSeq);
                offerVerifyWaitQueue(connectAddr.getAddress(), authSeq, publishInfo,
                    verifyCallback, (byte) 1,  null);
                break;
            case BR:
                publishInfo = new PublishInfo();
                publishInfo.setBrMac(connectAddr.getAddress());
                publishInfo.setType(3);
                if (!isNeedVerifyAndNotify(3, publishInfo, verifyCallback)) {
                    LogUtil.i("AuthManager", "no need to verify again");
                    return;
                }
                authSeq = GlobalSeq.getSeq(false);
                LogUtil.i("AuthManager", "verifyDevice:start verify device:auth seq is" + authSeq);
                offerVerifyWaitQueue(connectAddr.getAddress(), authSeq, publishInfo,
                    verifyCallback, (byte) 1,  null);
                break;
            default:
                LogUtil.w("AuthManager", "unhandled type " + connectAddr.getConnectType());
                break;
        }
    }


    /**
     * 定时器任务执行线程
     */
    private final ScheduledExecutorService stopDiscoveryExecutor =
            Executors.newSingleThreadScheduledExecutor(runnable -> newTimerThread(runnable));


    /**
     * Listener registered with ConnectionManager for module 14 in init; it sees both client and
     * server links carrying auth data.
     */
    private IConnectionListener mConnectionListener = new IConnectionListener() {
        /**
         * 关闭conn，移除缓存的设备认证状态
         */
        @Override
        public void onConnectionDisabled(IConnection connection) {
            // Cleanup chosen by the high byte of the type, e.g. 0x07000003 & ~0xffffff =
            // 0x07000000 = 117440512 takes the CoAP branch. P2P drops both sides; AP, BLE, CoAP
            // and MQTT clear their discovery type on the client auth connection, and CoAP and MQTT
            // also remove it. Other links only detach the IConnection and keep the auth state.
            if (connection == null) {
                LogUtil.w("AuthManager", "onConnectionDisabled:connection is null");
                return;
            }
            LogUtil.i("AuthManager", "onConnectionDisabled ,type is " + connection.getType());
            if ((connection.getType() & ~0xffffff) == 50331648) {
                LogUtil.i("AuthManager", "p2p connection disabled, set p2p type offline");
                onP2pDeviceDisconnected(connection);
            } else if ((connection.getType() & ~0xffffff) == 100663296) {
                LogUtil.i("AuthManager", "magiclinkap connection disabled, set magiclinkap type offline");
                updateDiscoveryType(connection, 6, false);
            } else if ((connection.getType() & ~0xffffff) == 67108864) {
                LogUtil.i("AuthManager", "magiclinkble connection disabled, set magiclinkble type offline");
                updateDiscoveryType(connection, 2, false);
            } else if ((connection.getType() & ~0xffffff) == 117440512) {
                LogUtil.i("AuthManager", "coap connection disabled, set coap type offline "
                        + DeviceInfoUtils.toBehindHalfStrForPrint(connection.getPeerIP()));
                updateDiscoveryType(connection, 14, false);
                // Both CoAP discovery types are cleared before the entry is removed, because
                // updateDiscoveryType looks the entry up.
                updateDiscoveryType(connection, 7, false);
                mCommonAuthConnMap.remove(connection.getPeerIP(), false);
            } else if ((connection.getType() & ~0xffffff) == 134217728) {
                LogUtil.i("AuthManager", "mqtt connection disabled, set mqtt type offline "
                        + CommonUtils.toSecureStringDeviceID(connection.getPeerDeviceID()));
                updateDiscoveryType(connection, 8, false);
                mCommonAuthConnMap.remove(connection.getPeerDeviceID(), false);
            } else {
                // The server-side entry is detached only if it holds this exact connection object;
                // otherwise the client-side entry is detached.
                CommonAuthConnection authConn = getAuthConnByTransChannel(connection, true);
                if (authConn != null) {
                    IConnection original = authConn.getConnection();
                    LogUtil.i("AuthManager", "old is " + original + ", now is " + connection);
                    if (original != null && original == connection) {
                        authConn.setConnection(null);
                        return;
                    }
                }
                CommonAuthConnection cac = getAuthConnByTransChannel(connection, false);
                if (cac == null) {
                    LogUtil.w("AuthManager", "onConnectionDisabled:can't find auth conn");
                    return;
                }
                cac.setConnection(null);
                if (cac.getConnectionState() != 4) {
                    LogUtil.w("AuthManager", "auth not finished,but connection is closed");
                }
            }
        }

        /**
         * 服务端连接可用时，为其绑定认证连接
         *
         * @param connection 可用的连接
         */
        @Override
        public void onConnectionEnabled(IConnection connection) {
            // Server side: binds the link to the server-side auth connection for its key, creating
            // one in state 1 if absent. Nothing is sent from here; the exchange continues when the
            // peer's frames arrive in onDataReceived.
            LogUtil.i("AuthManager", "serverSide:onConnectionEnabled, type is " + connection.getType());
            CommonAuthConnection authConn = getAuthConnByTransChannel(connection, true);

            if (authConn == null) {
                authConn = createAuthConnByTransChannel(connection, true);
                if (authConn == null) {
                    LogUtil.i("AuthManager", "onConnectionEnabled:can't find auth connection");
                    return;
                }
            }
            authConn.setConnection(connection);
        }

        /**
         * 接收认证模块的数据
         *
         * @param module  模块ID，只处理认证模块
         * @param seq     信道收包的SEQ
         * @param message 报文数据
         */
        @Override
        public void onDataReceived(IConnection connection, int module, long seq, byte[] message) {
            // Decodes one AuthData frame and dispatches it by dataType. The side comes from the
            // frame seq parity (isServerSide). If that side has no auth connection the other side
            // is tried, except that device-id frames (-65533) and pin frames (-65530) may proceed
            // with none, because their handlers create one.
            BigDataErrorInfo bigDataErrorInfo = BigDataErrorInfo.getInstance();
            if (14 != module) {
                LogUtil.e("AuthManager", "other module data received:" + module);
                bigDataErrorInfo.updateErrorInfo(connection, "other module data received");
                return;
            }
            AuthData authData = new AuthData();
            if (!authData.fromBytes(message)) {
                LogUtil.e("AuthManager", "auth data form bytes fail");
                bigDataErrorInfo.updateErrorInfo(connection, "auth data form bytes fail");
                return;
            }
            boolean isServerSide = isServerSide(seq);

            LogUtil.i("AuthManager", "onDataReceived,connection moduleId:" + module
                    + ", seq is " + seq + ", type is " + connection.getType() + ",sever is "
                    + isServerSide);
            CommonAuthConnection commonAuthConnection =
                    getAuthConnByTransChannel(connection, isServerSide);

            // 设备ID和PIN请求可以在没有认证连接时处理
            if (null == commonAuthConnection && authData.dataType != -65533
                    && authData.dataType != -65530) {
                LogUtil.i("AuthManager", "can't find connection");
                bigDataErrorInfo.updateErrorInfo(
                        connection, "authType = " + authData.dataType + ",can't find connection");
                //try another service
                commonAuthConnection = getAuthConnByTransChannel(connection, !isServerSide);
                if (null == commonAuthConnection && authData.dataType != -65533) {
                    LogUtil.e("AuthManager", "can't find connection");
                    bigDataErrorInfo.updateErrorInfo(
                            connection, "authType = " + authData.dataType + ",can't find connection");
                    return;
                }
            }

            switch (authData.dataType) {
                // 接收密钥协商数据
                case -65529:
                case -65528:
                    LogUtil.i("AuthManager", "receive pake authData, device id is "
                            + CommonUtils.toSecureStringDeviceID(commonAuthConnection.getDeviceId())
                            + ",seq=" + authData.seq + ",module=" + authData.module
                            + ",len=" + authData.data.length);
                    // The pake payload goes to AuthInterface with the head task's seq as report
                    // key.
                    long pakeDfxReportKeyNotReal = getVerifySeqByKey(getMapKeyByConnection(connection, false));
                    WiFiReportKey wiFiReportKeyPakeNotReal = new WiFiReportKey(String.valueOf(pakeDfxReportKeyNotReal), "verify");
                    AuthInterface.onPakeDataReceived(commonAuthConnection, authData.seq, authData.data, wiFiReportKeyPakeNotReal);
                    bigDataErrorInfo.updateAuthProgress(connection, TypeAuthProgressState.DATA_TYPE_PACKEX_RECEIVED);
                    break;
                case -65533:
                    bigDataErrorInfo.updateAuthProgress(connection, TypeAuthProgressState.DATA_TYPE_DEVICE_ID_RECEIVED);
                    handleReceiveDeviceId(connection, authData, commonAuthConnection);
                    break;
                case -65530:
                    handleReceivePinRequest(connection, authData, commonAuthConnection);
                    break;
                case -65534:
                    LogUtil.i("AuthManager", "receive sync device info form peer device,seq is " + authData.seq);
                    bigDataErrorInfo.updateAuthProgress(connection, TypeAuthProgressState.DATA_TYPE_PACKEX_RECEIVED);
                    long reportKeyNotReal = getVerifySeqByKey(getMapKeyByConnection(connection, false));
                    WiFiReportKey wiFiReportKeySyncInfo = new WiFiReportKey(String.valueOf(reportKeyNotReal), "verify");
                    if (!commonAuthConnection.handlePeerSyncDeviceInfo(connection, authData.seq, authData.data, wiFiReportKeySyncInfo)) {
                        bigDataErrorInfo.addErrorInfo(connection, "handPeerSyncDeviceInfo fail");
                    }
                    break;
                case -65531:
                    // A close ack may carry JSON with an ERRCODE; a non-zero code is only logged
                    // and receiveCloseAck runs either way.
                    String msg = new String(authData.data);
                    bigDataErrorInfo.updateAuthProgress(connection, TypeAuthProgressState.DATA_TYPE_CLOSE_ACK_RECEIVED);
                    if (!msg.equals("")) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            int errcode = jsonObject.optInt("ERRCODE", 0);
                            if (errcode != 0) {
                                DeviceInfo localDeviceInfo = BusManager.getLocalDeviceInfo();
                                DeviceInfo peerDeviceInfo = BusManager.getDeviceInfo(connection.getPeerDeviceID());
                                LogUtil.e("AuthManager", "DFXMessageReceived: AuthCloseAck, localUdid="
                                        + (localDeviceInfo == null ? "null" : CommonUtils.toSecureStringDeviceID(localDeviceInfo.getDeviceUdid()))
                                        + ", peerUdid="
                                        + (peerDeviceInfo == null ? "null" : CommonUtils.toSecureStringDeviceID(peerDeviceInfo.getDeviceUdid()))
                                        + ", errCode=" + errcode);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    LogUtil.i("AuthManager", "receive close ack");
                    commonAuthConnection.receiveCloseAck();
                    break;
                case -65532:
                    LogUtil.i("AuthManager", "receive data type connection");
                    commonAuthConnection.handleConnectionSyncData(connection, authData.module, authData.flags, authData.seq, authData.data);
                    break;
                case -65527:
                    DeviceInfo peerDeviceInfo = BusManager.getDeviceInfo(connection.getPeerDeviceID());
                    DeviceInfo localDeviceInfo = BusManager.getLocalDeviceInfo();
                    // Trailing zero bytes are trimmed before the peer's diagnostic text is logged.
                    byte[] message1 = CommonUtils.removeZeroBehindBytes(authData.data);
                    LogUtil.i("AuthManager", "DFXMessageReceived: Auth DFX, localUuid="
                            + (localDeviceInfo == null ? "null" : CommonUtils.toSecureStringDeviceID(localDeviceInfo.getDeviceUdid()))
                            + ", peerUuid="
                            + (peerDeviceInfo == null ? "null" : CommonUtils.toSecureStringDeviceID(peerDeviceInfo.getDeviceUdid()))
                            + ", errorMessage="
                            + (message1 != null ? new String(message1) : "null"));
                    break;
                // Auth exchange data, forwarded to AuthInterface with the frame's module and seq.
                case -65535:
                    LogUtil.i("AuthManager", "receive authData, device id is "
                            + CommonUtils.toSecureStringDeviceID(commonAuthConnection.getDeviceId())
                            + ",seq=" + authData.seq + ",module=" + authData.module
                            + ",len=" + authData.data.length);
                    AuthInterface.onDataReceived(commonAuthConnection,
                            authData.module, authData.seq, authData.data);
                    break;
                default:
                    LogUtil.e("AuthManager", "unknown data type");
                    break;
            }
        }

        // Cancels the 4 s device-id timeout armed by the client onConnectionEnabled, using the
        // stored message object so removeMessages matches it. Only the four link types that arm it
        // are considered, compared exactly.
        private void removeDeviceIdTimeout(IConnection connection) {
            if (null == connection) {
                LogUtil.e("AuthManager", "removeDeviceIdTimeout: connection null");
                return;
            }
            int type = connection.getType();
            if (type != 100663296 && type != 134217728
                    && type != 117440512 && type != 67108864) {
                return;
            }
            String key = getMapKeyByConnection(connection, false);
            if (TextUtils.isEmpty(key)) {
                LogUtil.e("AuthManager", "removeDeviceIdTimeout: get key fail");
                return;
            }

            writeLock.lock();
            try {
                Object deviceIdTimeoutMSg = deviceIdTimeoutMap.get(key);
                if (null != deviceIdTimeoutMSg) {
                    LogUtil.i("AuthManager", "removeDeviceIdTimeout " + DeviceInfoUtils.toBehindHalfStrForPrint(key));
                    mVerifyHandler.removeMessages(1002, deviceIdTimeoutMSg);
                    deviceIdTimeoutMap.remove(key);
                } else {
                    LogUtil.e("AuthManager", "removeDeviceIdTimeout null");
                }
            } finally {
                writeLock.unlock();
            }
        }

        /**
         * p2p设备断连，清除host map
         */
        private void onP2pDeviceDisconnected(IConnection connection) {
            // P2P entries use the peer IP as key on both sides, so both are dropped.
            mCommonAuthConnMap.remove(connection.getPeerIP(), true);
            mCommonAuthConnMap.remove(connection.getPeerIP(), false);
        }

        /**
         * 更新connection对应DeviceInfo的发现类型
         *
         * @param connection    连接
         * @param discoveryType 发现类型
         * @param isOnline      是否在线
         */
        private void updateDiscoveryType(IConnection connection, int discoveryType, boolean isOnline) {
            // Changes only the DeviceInfo held by the client auth connection; nothing is pushed to
            // the listener here.
            CommonAuthConnection authConnection = getAuthConnByTransChannel(connection, false);
            if (null != authConnection) {
                DeviceInfo deviceInfo = authConnection.getPeerDeviceInfo();
                if (null == deviceInfo) {
                    LogUtil.e("AuthManager", "updateDiscoveryType can not get device info");
                    return;
                }
                deviceInfo.setDiscoveryType(discoveryType, isOnline);
            } else {
                LogUtil.e("AuthManager", "updateDiscoveryType can not get auth connection");
            }
        }

        // Handles the peer's device id. After cancelling the 4 s timeout it ensures an auth
        // connection and stores the peer id; for AP, CoAP and MQTT it reuses the stored key when
        // both root key indexes match, or pauses when the udid is already verifying. A server
        // (flags other than 1) only warms up the auth services; a client answers a version-1 peer
        // with an ack first and verifies on the next frame, otherwise verifies at once.
        private void handleReceiveDeviceId(IConnection connection, AuthData authData, CommonAuthConnection commonAuthConnection) {
            LogUtil.i("AuthManager", "receive peer device network id,auth seq is "
                    + authData.seq);
            BigDataErrorInfo bigDataErrorInfo = BigDataErrorInfo.getInstance();
            // 移除device Id 超时message
            removeDeviceIdTimeout(connection);
            if (null == commonAuthConnection) {
                LogUtil.i("AuthManager", "auth connection not exist,create new connection");
                commonAuthConnection = createAuthConnByTransChannel(connection, true);
            }
            if (null == commonAuthConnection) {
                LogUtil.e("AuthManager", "create auth conn fail");
                bigDataErrorInfo.updateErrorInfo(connection, "handleReceiveDeviceId authConn = null");
                return;
            }
            mLocalDeviceInfo = DeviceInfo.getLocalInstance(mContext);
            commonAuthConnection.updateLocalDeviceInfo(mLocalDeviceInfo);
            commonAuthConnection.setConnection(connection);
            commonAuthConnection.handleReceiveDevId(authData.seq, authData.flags, authData.data);
            int type = connection.getType();
            if (type == 100663296 || type == 117440512 || type == 134217728) {
                DeviceInfo deviceInfoExist = mDeviceVerifyListener.getDeviceInfo(commonAuthConnection.getDeviceUdid())
                        .orElse(null);
                if (deviceInfoExist != null) {
                    // 根密钥索引一致时只需简单更新上下文
                    int deviceInfoUdidIndex = deviceInfoExist.getExistRootKeyIdx();
                    int peerUdidIndex = commonAuthConnection.getPeerExistRootKeyIndex();
                    // Equal root key indexes mean both ends still hold the same key, so the simple
                    // path refreshes context instead of running a new exchange.
                    boolean isChangeDevice = deviceInfoUdidIndex == peerUdidIndex;
                    LogUtil.d("AuthManager", "handleReceiveDeviceId device index:" + deviceInfoUdidIndex
                            + " remote index:" + peerUdidIndex);
                    if (isChangeDevice) {
                        // 简单更新上下文
                        simpleVerifyProgress(deviceInfoExist, connection, commonAuthConnection);
                        bigDataErrorInfo.addErrorInfo(connection, "simpleVerifyProgress");
                        return;
                    }
                    LogUtil.d("AuthManager", "device is not verified, start to verify");
                    if (checkIfNeedPauseVerify(connection, commonAuthConnection)) {
                        bigDataErrorInfo.addErrorInfo(connection, "device is not verified, checkIfNeedPauseVerify = false");
                        return;
                    }
                } else {
                    LogUtil.i("AuthManager", "no devInfo start to verify");
                    if (checkIfNeedPauseVerify(connection, commonAuthConnection)) {
                        bigDataErrorInfo.addErrorInfo(connection, "no devInfo start to verify checkIfNeedPauseVerify = true");
                        return;
                    }
                }
            }
            // 如果自己是服务端，不需要调用verifyDevice
            if (authData.flags != 1) {
                LogUtil.i("AuthManager", "server:receive client side msg,no need to call verify");
                mVerifyHandler.post(AuthInterface::initHiChainService);
                mVerifyHandler.post(AuthInterface::initHiChainAuthService);
                return;
            }
            // State 4: this connection is already verified.
            if (commonAuthConnection.getConnectionState() == 4) {
                LogUtil.i("AuthManager", "onDataReceived:auth pass,no need to call verify again");
                return;
            }
            byte desiredType = getCurrentAuthType(connection, commonAuthConnection);
            // 0 means no usable common type; getCurrentAuthType has already logged which check
            // failed.
            if (desiredType == 0) {
                LogUtil.e("AuthManager", "not get valid auth type");
                return;
            }
            long reportKey = getVerifySeqByKey(getMapKeyByConnection(connection, false));
            WiFiReportKey wiFiReportKey = new WiFiReportKey(String.valueOf(reportKey), "verify");
            LogUtil.d("AuthManager", new String[]{" revice  003 package  reported seq: " + reportKey});
            // 设备ID类型版本为1时，需先回复设备ID的ACK
            if (commonAuthConnection.getDeviceIdTypeVersion() == 1) {
                // 尚未回复ACK，先发送ACK
                if (!commonAuthConnection.isSendDeviceIdAck()) {
                    LogUtil.i("AuthManager", "not receive device id ack");
                    // 发送ACK给认证端
                    boolean isSendAckSucceed = commonAuthConnection.syncDeviceUuid(0, 0, null);
                    // The flag flips so the next device-id frame on this connection starts
                    // verification instead of sending another ack.
                    commonAuthConnection.setSendDeviceIdAck(true);
                    if (isSendAckSucceed) {
                        bigDataErrorInfo.updateAuthProgress(connection, TypeAuthProgressState.DATA_TYPE_SYNC_SEND);
                    } else {
                        bigDataErrorInfo.addErrorInfo(connection, "not receive device id ack send faile");
                    }
                    return;
                }
                // 已回复过ACK：11.0早期版本，重新生成seq后发起验证
                commonAuthConnection.setSendDeviceIdAck(false);
                // This branch draws a fresh seq as request id instead of reusing the frame seq.
                long newRequestId = GlobalSeq.getSeq(false);
                LogUtil.i("AuthManager", "11.0 early version, create new seq, start verify device " + reportKey);
                resultReportBigData(wiFiReportKey, AuthInterface.verifyDeviceDevLvl(commonAuthConnection,
                        newRequestId, desiredType, getAuthPin(connection, commonAuthConnection)));
                return;
            }
            // 收到服务端设备ID，发送验证
            LogUtil.i("AuthManager", "client side: receive server device id, call verify device, auth type:" + desiredType);
            // The frame seq is reused as the verify request id.
            int verifyResult = AuthInterface.verifyDeviceDevLvl(commonAuthConnection, authData.seq,
                    desiredType, getAuthPin(connection, commonAuthConnection));
            resultReportBigData(wiFiReportKey, verifyResult);
        }

        // Maps a non-zero verifyDeviceDevLvl result to a report code and reports failure. Example:
        // -2 gives 500068, and an unlisted value such as -5 falls back to 500046. A result of 0 or
        // a null key reports nothing.
        private void resultReportBigData(WiFiReportKey wiFiReportKey, int result) {
            int resultCode = 500046;
            String resultMsg = "other error";
            if (null == wiFiReportKey) {
                // 无上报key，直接返回
                return;
            }
            if (result == 0) {
                return;
            }
            switch (result) {
                case -1:
                    resultCode = 500067;
                    resultMsg = "The connection is not available";
                    break;
                case -2:
                    resultCode = 500068;
                    resultMsg = "Found the same certification being certified";
                    break;
                case -3:
                    resultCode = 500069;
                    resultMsg = "Failed to get the udid of the peer device";
                    break;
                case -4:
                    resultCode = 500070;
                    resultMsg = "Angong's authentication module failed to load or was not connected";
                    break;
                case -6:
                    resultCode = 500071;
                    resultMsg = "start Auth pin empty";
                    break;
                default:
                    break;
            }
            WifiDateReport.getInstance().reportFailed(wiFiReportKey, mContext, resultCode, resultMsg);
        }

        /**
         * 简单认证流程，更新DeviceInfo和CommonAuthConnection
         */
        private void simpleVerifyProgress(DeviceInfo deviceInfoExist, IConnection connection, CommonAuthConnection commonAuthConnection) {
            // Refreshes the repository entry from the link and hands the stored session key and
            // P2P MAC to the auth connection, then calls receiveCloseAck with the stored
            // DeviceInfo. MQTT updates the cloud id, AP the SSID, and CoAP the address, port,
            // protocol, local Wi-Fi IP and, when the peer reported a TCP port, the session port
            // with discovery type 14.
            LogUtil.i("AuthManager", "simpleVerifyProgress function");
            DeviceInfo deviceInfo = deviceInfoExist;
            int connectionType = connection.getType();
            // mqtt更新云设备ID
            if (connectionType == 134217728) {
                //更新DeviceInfo
                deviceInfo.setCloudDevId(connection.getPeerDeviceID());
            }
            // AP通道记录SSID
            if (connectionType == 100663296) {
                deviceInfo.setSsid(connection.getPeerSsid());
            }
            // COAP通道更新地址、端口和会话端口
            if (connectionType == 117440512) {
                deviceInfo.setDeviceIp(connection.getPeerIP());
                deviceInfo.setDevicePort(connection.getPeerPort());
                deviceInfo.setTransProto(commonAuthConnection.getTransProto());
                String ipStr = SystemUtils.getLocalWifiIp();
                if (!TextUtils.isEmpty(ipStr)) {
                    deviceInfo.setLocalWifiIp(ipStr);
                }
                int tcpPort = commonAuthConnection.getTcpPort();
                // -1 means the peer reported no TCP port, so the session port and type 14 are left
                // as they were.
                if (tcpPort != -1) {
                    deviceInfo.setSessionPort(tcpPort);
                    deviceInfo.setDiscoveryType(14, true);
                }
            }
            // 更新认证连接的上下文信息
            if (connectionType == 100663296
                    || connectionType == 134217728
                    || connectionType == 117440512) {
                LogUtil.i("AuthManager", "At this time, the online status of the device has not been set.");
                commonAuthConnection.setSessionKey(deviceInfo.getSessionKey());
                commonAuthConnection.setP2pMac(deviceInfo.getP2pMac());
                commonAuthConnection.receiveCloseAck(deviceInfoExist);
            }
            // 更新设备信息
            mDeviceVerifyListener.updateDeviceInfo(deviceInfo);
        }

        /**
         * 检查同一设备是否已有验证在进行，若有则暂停当前连接上的验证任务
         * true：验证已暂停
         * false：无需暂停
         */
        private boolean checkIfNeedPauseVerify(IConnection connection, CommonAuthConnection commonAuthConnection) {
            // Returns true when verification on this key must stop. The first key to reach a udid
            // is recorded and proceeds; a later key for the same udid moves its waiting tasks to
            // mVerifyPauseQueue under that udid and fails its own queue with verify pause.
            // Example: a CoAP key and an MQTT key both resolve to udid U; whichever arrives second
            // is paused until the first ends.
            if (null == connection || null == commonAuthConnection) {
                LogUtil.e("AuthManager", "checkIfNeedPauseVerify invalid input");
                return false;
            }
            int connectionType = connection.getType();
            if (connectionType != 100663296
                    && connectionType != 134217728
                    && connectionType != 117440512) {
                LogUtil.i("AuthManager", "no need pause verify:" + connectionType);
                return false;
            }
            String udid = commonAuthConnection.getDeviceUdid();
            if (TextUtils.isEmpty(udid)) {
                LogUtil.e("AuthManager", "checkIfNeedPauseVerify but udid null");
                return false;
            }
            String key = getMapKeyByConnection(connection, false);
            if (TextUtils.isEmpty(key)) {
                LogUtil.e("AuthManager", "checkIfNeedPauseVerify but key null");
                return false;
            }
            boolean startNewSyncProc;
            writeLock.lock();
            try {
                startNewSyncProc = true;
                for (Map.Entry<String, String> entry : mVerifyQueueInProgress.entrySet()) {
                    if (udid.equals(entry.getValue())) {
                        startNewSyncProc = false;
                        break;
                    }
                }
                if (startNewSyncProc) {
                    // onDeviceVerifyPass or onDeviceVerifyFail of this key removes the entry and
                    // then replays the tasks paused for this udid.
                    mVerifyQueueInProgress.put(key, udid);
                    LogUtil.i("AuthManager", "first verify task with the device:"
                            + DeviceInfoUtils.toBehindHalfStrForPrint(key)
                            + ", size:" + mVerifyQueueInProgress.size());
                    return false;
                } else {
                    LogUtil.w("AuthManager", "the device is verify in progress with me:"
                            + DeviceInfoUtils.toBehindHalfStrForPrint(key));
                    Queue<VerifyTask> waitingTasks = mVerifyWaitQueue.get(key);
                    BigDataErrorInfo bigDataErrorInfo = BigDataErrorInfo.getInstance();
                    if (null == waitingTasks) {
                        LogUtil.e("AuthManager", "pause verify queue null");
                        bigDataErrorInfo.updateErrorInfo(connection, "pause verify queue null");
                        return true;
                    }
                    Queue<VerifyTask> pausedQueue = mVerifyPauseQueue.get(udid);
                    if (null == pausedQueue) {
                        LogUtil.i("AuthManager", "new pause linked list");
                        pausedQueue = new LinkedList<>();
                    }
                    // Tasks are copied before the failure below polls the same queue; their
                    // callbacks are still told verify pause by onDeviceVerifyFail, and the copies
                    // run again later.
                    for (VerifyTask verifyTask : waitingTasks) {
                        if (verifyTask != null) {
                            pausedQueue.offer(verifyTask);
                        }
                    }
                    mVerifyPauseQueue.put(udid, pausedQueue);
                    //上报verify暂停
                    long pausedRequreSeq = getVerifySeqByKey(getMapKeyByConnection(connection, false));
                    WiFiReportKey pausedWiFiReportKey = new WiFiReportKey(String.valueOf(pausedRequreSeq), "verify");
                    WifiDateReport.getInstance().reportSuccess(pausedWiFiReportKey, mContext);
                    //模拟一个verify失败回调
                    onDeviceVerifyFail(key, "verify pause");
                    bigDataErrorInfo.updateErrorInfo(connection, "verify pause");
                }
            } finally {
                writeLock.unlock();
            }
            return true;
        }

        /**
         * 获取当前验证任务的PIN码；
         * COAP通道下若任务中没有PIN码，则按云端设备ID获取认证码
         *
         * @param connection           连接
         * @param commonAuthConnection 认证连接
         * @return PIN码，获取失败时为空
         */
        private String getAuthPin(IConnection connection, CommonAuthConnection commonAuthConnection) {
            // Returns the pin of the head task for this key; for a CoAP link whose task has none,
            // the pin is derived from the cloud auth code of the connection's cloud device id
            // (last 6 characters, Base64). An empty string means no pin was found.
            String key;
            key = getMapKeyByConnection(connection, false);

            if (TextUtils.isEmpty(key)) {
                LogUtil.e("AuthManager", "get auth pin get key fail");
                return "";
            }
            String pinValue = "";
            writeLock.lock();
            try {
                Queue<VerifyTask> verifyTaskQueue = mVerifyWaitQueue.get(key);
                if (verifyTaskQueue == null) {
                    LogUtil.e("AuthManager", "get auth pin get queue fail");
                    return pinValue;
                }

                if (null != verifyTaskQueue.peek()) {
                    VerifyTask thisTask = verifyTaskQueue.peek();
                    pinValue = thisTask.getPin();
                } else {
                    LogUtil.e("AuthManager", "get auth pin get task fail");
                }
            } finally {
                writeLock.unlock();
            }
            if (!TextUtils.isEmpty(pinValue)) {
                return pinValue;
            }
            // Only CoAP links use the cloud fallback; an empty pin on other links is returned as
            // is.
            if ((connection.getType() & ~0xffffff) == 117440512) {
                String mqttDeviceID = commonAuthConnection.getCloudDeviceId();
                if (TextUtils.isEmpty(mqttDeviceID)) {
                    LogUtil.e("AuthManager", "get auth pin get cloudDevId fail");
                    return pinValue;
                }
                pinValue = getAuthCodeByCloudDevId(mqttDeviceID);
                LogUtil.e("AuthManager", new String[]{"get auth code:" + DeviceInfoUtils.toBehindHalfStrForPrint(pinValue)});
            }

            return pinValue;
        }

        /**
         * 取验证任务中指定的认证类型，并与双方共同支持的类型比对；
         * 任务未指定类型时，从共同支持的类型中选取一个
         *
         * @return 认证类型，失败时为0
         */
        private byte getCurrentAuthType(IConnection connection, CommonAuthConnection commonAuthConnection) {
            // Combines the head task's requested type with the peer's type mask. Masking with 0xd
            // drops bit 2, so only 1, 4 and 8 can be negotiated. Examples: mask 0x0F becomes 0x0D;
            // requested 0 lets chooseAuthType pick 1; requested 4 stays 4; requested 2 gives 2 &
            // 0x0D = 0 and fails.
            String key = getMapKeyByConnection(connection, false);
            if (TextUtils.isEmpty(key)) {
                LogUtil.e("AuthManager", "get auth type get key fail");
                return 0;
            }
            byte authType = 0;
            writeLock.lock();
            try {
                Queue<VerifyTask> verifyTaskQueue = mVerifyWaitQueue.get(key);
                if (verifyTaskQueue == null) {
                    LogUtil.e("AuthManager", "get auth type get queue fail");
                    return 0;
                }

                if (null != verifyTaskQueue.peek()) {
                    VerifyTask thisTask = verifyTaskQueue.peek();
                    authType = thisTask.getAuthType();
                } else {
                    LogUtil.e("AuthManager", "get auth type get task fail");
                }
            } finally {
                writeLock.unlock();
            }

            byte commonAuthType = (byte) (commonAuthConnection.getAuthType() & 0xd);
            LogUtil.i("AuthManager", "commonType:" + commonAuthType);

            // 没协商出任何共同的auth type，失败
            if (commonAuthType == 0) {
                LogUtil.e("AuthManager", "no avaliable common type");
                return 0;
            }

            // 任务未指定认证类型
            if (authType == 0) {
                authType = chooseAuthType(commonAuthType);
                LogUtil.i("AuthManager", "client not care auth type, choose one from common type:" + authType);
            } else {
                // 指定的类型必须在共同支持的类型内
                if ((commonAuthType & authType) == 0) {
                    LogUtil.e("AuthManager", "service not aupport client specified type:" + authType);
                    authType = 0;
                }
            }
            LogUtil.i("AuthManager", "get auth type:" + authType);
            return authType;
        }

        /**
         * 按位从低到高挑选第一个可用的认证类型
         *
         * @param authType 认证类型位集合
         * @return 选中的认证类型，没有时为0
         */
        private byte chooseAuthType(byte authType) {
            // Takes the lowest set bit among 1, 2, 4 and 8, e.g. 0x0C gives 4. Called only with
            // the 0xd-masked value, so 2 is never picked there.
            if (0 != (authType & 1)) {
                return 1;
            }
            if (0 != (authType & 2)) {
                return 2;
            }
            if (0 != (authType & 4)) {
                return 4;
            }
            if (0 != (authType & 8)) {
                return 8;
            }
            LogUtil.e("AuthManager", "chooseAuthType fail:" + authType);
            return 0;
        }

        /**
         * 处理PIN码请求或响应
         *
         * @param connection           连接
         * @param authData             认证数据
         * @param commonAuthConnection 认证连接
         */
        private void handleReceivePinRequest(IConnection connection,
                                             AuthData authData,
                                             CommonAuthConnection commonAuthConnection) {
            // Serves both ends of the pin exchange: flags 0 is the server receiving a request, any
            // other value the client receiving the pin. The client reports success or failure to
            // mRequestPinCallback, closes the link and drops the client entry keyed by the SSID.
            LogUtil.i("AuthManager", "receive pin request or responce");
            //作为服务端，先创建一个commonauthConnection
            if (null == commonAuthConnection) {
                LogUtil.i("AuthManager", "auth connection not exist,create new connection");
                commonAuthConnection = createAuthConnByTransChannel(connection, true);
            }
            if (null == commonAuthConnection) {
                LogUtil.e("AuthManager", "create auth conn fail");
                return;
            }
            mLocalDeviceInfo = DeviceInfo.getLocalInstance(mContext);
            commonAuthConnection.updateLocalDeviceInfo(mLocalDeviceInfo);
            commonAuthConnection.setConnection(connection);

            // 客户端接收PIN码，服务端接收请求PIN
            boolean result = commonAuthConnection.handleReceivePin(mContext, authData.flags,
                    authData.data);

            // 服务端接收PIN请求，不关注结果
            if (authData.flags == 0) {
                return;
            }

            LogUtil.i("AuthManager", "close connection after get pin, result:" + result);

            if (result) {
                notifyRequestResult(MLinkWifiErrorCode.RequestPinError.REQUEST_PIN_SUCCESS.getErrorCode());
            } else {
                notifyRequestResult(MLinkWifiErrorCode.RequestPinError.REQUEST_PIN_FAIL.getErrorCode());
            }
            mConnectionManager.closeConnection(connection);
            if (null != connection && null != connection.getPeerSsid()) {
                mCommonAuthConnMap.remove(connection.getPeerSsid(), false);
            }
        }

    };


    /**
     * client申请认证码，监听connction连接结果
     */
    private IConnectionClientListener mClientRequestPinListener =
            new IConnectionClientListener() {
                // Link opened by requestPin: binds or creates the client auth connection and sends
                // the pin request. If no auth connection can be created, the pin callback gets the
                // error, the link is closed and its SSID entry removed.
                @Override
                public void onConnectionEnabled(IConnection connection) {
                    LogUtil.i("AuthManager", "on request pin onConnectionEnabled");
                    CommonAuthConnection authConnection = getAuthConnByTransChannel(connection, false);
                    if (null == authConnection) {
                        authConnection = createAuthConnByTransChannel(connection, false);
                        if (null == authConnection) {
                            LogUtil.e("AuthManager", "client:create auth connection error,return");
                            notifyRequestResult(MLinkWifiErrorCode.RequestPinError.REQUEST_PIN_CREATE_AUTHCON_ERROR.getErrorCode());
                            mConnectionManager.closeConnection(connection);
                            if (null != connection && null != connection.getPeerSsid()) {
                                mCommonAuthConnMap.remove(connection.getPeerSsid(), false);
                            }
                            return;
                        }
                    }
                    authConnection.setConnection(connection);
                    authConnection.requestPin();
                }

                // The transport's error code is passed unchanged to the pin callback.
                @Override
                public void onOpenFailed(ConnectionInfo info, int err) {
                    if (info == null) {
                        LogUtil.i("AuthManager", "onOpenFailed:info is null");
                        return;
                    }
                    LogUtil.e("AuthManager", "client: onOpenFailed, reason " + err + "type is " + info.getType());
                    notifyRequestResult(err);
                }
            };


    // product ids that need a special bind type
    static {
        // Both product ids map to bind type 3, which verifyDeviceCommon routes to
        // ProtocolShelfManager.
        SPECIAL_BIND_PROD_LIST.put("I513", 3);
        SPECIAL_BIND_PROD_LIST.put("HOJ7", 3);
    }


    /**
     * Adapter given to BusManager.startBus. It forwards repository queries to
     * mDeviceVerifyListener when that is set, answers auth connection lookups from this manager,
     * and turns LAN verify results into queue completions.
     */
    private BusManager.DeviceVerifyListener mWifiVerifyListener = new BusManager.DeviceVerifyListener() {
        @Override
        public boolean getLocalCapability(int capability) {
            if (mDeviceVerifyListener != null) {
                return mDeviceVerifyListener.getLocalCapability(capability);
            }
            return false;
        }

        @Override
        public boolean getDeviceCapability(String udid, int capability) {
            if (mDeviceVerifyListener != null) {
                return mDeviceVerifyListener.getDeviceCapability(udid, capability);
            }
            return false;
        }

        @Override
        public Address getLocalAddressInfo(int discoveryType) {
            if (mDeviceVerifyListener != null) {
                return mDeviceVerifyListener.getLocalAddressInfo(discoveryType);
            }
            return null;
        }

        @Override
        public Address getDeviceAddressInfo(String udid, int discoveryType) {
            if (mDeviceVerifyListener != null) {
                return mDeviceVerifyListener.getDeviceAddressInfo(udid, discoveryType);
            }
            return null;
        }

        @Override
        public Optional<DeviceInfo> getDeviceInfo(String udid) {
            if (mDeviceVerifyListener != null) {
                return mDeviceVerifyListener.getDeviceInfo(udid);
            }
            return Optional.empty();
        }

        @Override
        public DeviceInfo getLocalDeviceInfo() {
            if (mDeviceVerifyListener != null) {
                return mDeviceVerifyListener.getLocalDeviceInfo();
            }
            return null;
        }

        @Deprecated
        @Override
        public DeviceInfo getRemoteDeviceInfo(String remoteId) {
            LogUtil.i("AuthManager", "getRemoteDeviceInfo, dev id is "
                + CommonUtils.toSecureStringDeviceID(remoteId));
            return null;
        }

        @Override
        public List<String> getOnlineDevices() {
            if (mDeviceVerifyListener != null) {
                return mDeviceVerifyListener.getOnlineDevices();
            }
            return null;
        }

        // Returns a usable auth connection or null. When there is none, or its state is 5, a new
        // verification of the publish is queued through startCommonDeviceVerify with the inner
        // callback before null is returned.
        @Override
        public IAuthConnection getIAuthConn(PublishInfo publishInfo, boolean isP2p) {
            LogUtil.i("AuthManager", "getIAuthConn:type is " + publishInfo.getType());
            CommonAuthConnection authConn = AuthManager.this.getAuthConnByPublishInfo(publishInfo, isP2p);
            if (authConn == null) {
                LogUtil.e("AuthManager", "authConn is null");
                AuthManager.this.startCommonDeviceVerify(publishInfo, false);
                return null;
            }
            int state = authConn.getConnectionState();
            if (state == 5) {
                LogUtil.w("AuthManager", "get auth conn fail, state is " + state);
                AuthManager.this.startCommonDeviceVerify(publishInfo, false);
                return null;
            }
            return authConn;
        }

        @Override
        public int getAuthState(DeviceAddress deviceAddress, int authType) {
            return AuthManager.this.getAuthState(deviceAddress, authType);
        }

        @Override
        public IAuthConnection getLatestIAuthConnection(DeviceAddress deviceAddress) {
            return AuthManager.this.getLatestIAuthConnection(deviceAddress);
        }

        @Override
        public void closeIAuthConnection(IAuthConnection iAuthConnection) {
            AuthManager.this.closeIAuthConnection(iAuthConnection);
        }

        @Override
        public IAuthConnection getBrIAuthConnectionByP2pMac(String p2pMac, boolean isP2p) {
            return AuthManager.this.getAuthConnByP2pMac(p2pMac, isP2p);
        }

        @Override
        public void openIAuthConnection(final ConnectionInfo connectionInfo,
                                        final AuthConnListener listener) {
            AuthManager.this.openIAuthConnection(connectionInfo, listener);
        }

        @Override
        public void onAppDeviceVerified(String udid, DeviceInfo deviceInfo, byte[] sessionKey,
                                        IAuthConnection iAuthConnection) {
            LogUtil.i("AuthManager", "onAppDeviceVerified: module is " + udid);
        }

        @Override
        public void onAppDeviceVerifyFailed(String udid, String reason) {
            LogUtil.i("AuthManager", "onAppDeviceVerifyFailed: module is " + udid);
        }

        @Override
        public P2pInfo getLocalP2pInfo() {
            if (mDeviceVerifyListener != null) {
                return mDeviceVerifyListener.getLocalP2pInfo();
            }
            return null;
        }

        @Override
        public P2pInfo getDeviceP2pInfo(String udid) {
            if (mDeviceVerifyListener != null) {
                return mDeviceVerifyListener.getDeviceP2pInfo(udid);
            }
            return null;
        }

        @Override
        public void setLocalP2pInfo(P2pInfo p2pInfo) {
            if (mDeviceVerifyListener != null) {
                mDeviceVerifyListener.setLocalP2pInfo(p2pInfo);
            }
        }

        @Override
        public void syncP2pInfo() {
            if (mDeviceVerifyListener != null) {
                mDeviceVerifyListener.syncP2pInfo();
            }
        }

        @Override
        public void startDeviceVerify(String udid) {
            AuthManager.this.verifyDevice(udid);
        }

        // Only LAN publishes (type 1) start a verification here; other types are ignored.
        @Override
        public void startDeviceVerify(PublishInfo info) {
            if (info.getType() == 1) {
                AuthManager.this.startVerifyDeviceProgress(info, false);
            }
        }

        // LAN result: marks discovery type 1, tells the listener, then completes the tasks keyed
        // by the device IP; onDeviceVerifyPass skips inner callbacks for type 1 because the
        // listener was just told.
        @Override
        public void onDeviceVerified(DeviceInfo devInfo) {
            LogUtil.i("AuthManager", "wifi:onDeviceVerified");
            if (mDeviceVerifyListener != null && devInfo != null) {
                devInfo.setDiscoveryType(1, true);
                mDeviceVerifyListener.onDeviceVerified(devInfo, 1);
                //收到对端指纹，上报，通知设备在线
                AuthManager.this.onDeviceVerifyPass(1, devInfo.getDeviceIp(), devInfo);
            } else {
                LogUtil.e("AuthManager", "mDeviceVerifyListener or info is null");
            }
        }

        /**
         * 局域网连接关闭时通知
         *
         * @param err      错误码
         * @param deviceId 设备deviceId
         */
        @Override
        public void onBusDisconnected(String deviceId, long err) {
            // Reports a LAN disconnect as link type 1; unlike onDisconnected, no auth connections
            // are removed here.
            LogUtil.i("AuthManager", "wifi:onBusDisconnected");
            if (mDeviceVerifyListener == null) {
                LogUtil.e("AuthManager", "mDeviceVerifyListener is null");
                return;
            }
            mDeviceVerifyListener.onDisconnected(1, deviceId, err);
        }
    };


    /**
     * 触发认证中过程监听回调
     */
    private BusManager.DeviceAuthingListener authingListener = info -> checkDeviceAuthing(info);


    /**
     * 单例，通过getInstance获取
     */
    private AuthManager() {
    }


    /**
     * For each cloud device with matter info that the repository knows, registers an
     * online/offline listener. Offline runs onDisconnected with link type 16 and closes the
     * session whose channel maps to the device id; online sets type 16 and reports the device
     * verified unless it is already online.
     */
    private void activeMatterDeviceHeartbeat(Set<MLinkMqttMonitor.CloudDevChangedInfo> cloudDevList) {
        for (MLinkMqttMonitor.CloudDevChangedInfo cloudDevChangedInfo : cloudDevList) {
            String udid = cloudDevChangedInfo.getUdid();
            DeviceInfo deviceInfo = mDeviceVerifyListener.getDeviceInfo(udid).orElse(null);
            if (deviceInfo == null) {
                LogUtil.e("AuthManager", "activeMatterDeviceHeartbeat: deviceInfo is null");
                continue;
            }
            LogUtil.i("AuthManager", "activeMatterDeviceHeartbeat start");

            MatterDeviceManager.getInstance().registerOnOffLineListener(udid, new MatterDeviceOnlineListener() {
                @Override
                public void postOffline() {
                    LogUtil.i("AuthManager", "postOffline");
                    onDisconnected(udid, 16, 0L);
                    DeviceInfo deviceInfo = mDeviceVerifyListener.getDeviceInfo(udid).orElse(null);
                    if (deviceInfo == null) {
                        LogUtil.e("AuthManager", "deviceInfo is null");
                        return;
                    }
                    LogUtil.i("AuthManager", "close session after offline");
                    long channelId = MatterConnectionManager.getInstance().getConnectionChannelIdByNodeId(deviceInfo.getDeviceId());
                    SessionManager.getInstance().closeSession(channelId, false, false);
                }

                @Override
                public void postOnline() {
                    DeviceInfo deviceInfo = mDeviceVerifyListener.getDeviceInfo(udid).orElse(null);
                    if (deviceInfo == null) {
                        LogUtil.e("AuthManager", "deviceInfo is null");
                        return;
                    }
                    if (deviceInfo.isDeviceOnline()) {
                        LogUtil.i("AuthManager", "device already online");
                        return;
                    }
                    LogUtil.i("AuthManager", "postOnline");
                    deviceInfo.setDiscoveryType(16, true);
                    deviceInfo.setDeviceOnline(true);
                    onDeviceVerified(16, deviceInfo);
                }
            });
        }
    }


    /**
     * Parses one cloud device JSON string; null for empty input, a missing devId or malformed
     * JSON. Example: {"devId":"d1","online":"Y","devType":7} yields udid d1 and online true. Any
     * online value other than Y means offline, and a missing status or devType becomes -1.
     */
    private MLinkMqttMonitor.CloudDevChangedInfo buildCloudDevice(String dev) {
        if (TextUtils.isEmpty(dev)) {
            LogUtil.e("AuthManager", "buildCloudDevice dev empty");
            return null;
        }

        try {
            JSONObject cloudDevInfo = new JSONObject(dev);
            String cloudDevId = cloudDevInfo.optString("devId", "");
            if (TextUtils.isEmpty(cloudDevId)) {
                LogUtil.e("AuthManager", "buildCloudDevice devId empty");
                return null;
            }

            MLinkMqttMonitor.CloudDevChangedInfo cloudDev = new MLinkMqttMonitor.CloudDevChangedInfo();
            cloudDev.setCloudDeviceId(cloudDevInfo.getString("devId"));
            cloudDev.setProductId(cloudDevInfo.optString("prdId", ""));
            cloudDev.setAuthcodeId(cloudDevInfo.optString("authcodeId", ""));
            cloudDev.setAuthcode(cloudDevInfo.optString("authcode", ""));
            String online = cloudDevInfo.optString("online", "");
            if (online.equals("Y")) {
                cloudDev.setOnLine(true);
            } else {
                cloudDev.setOnLine(false);
            }

            // customDevInfo is itself a JSON string; a parse error there aborts the whole build
            // and returns null.
            String customDevInfo = cloudDevInfo.optString("customDevInfo", "");
            if (!customDevInfo.isEmpty()) {
                JSONObject customDevInfos = new JSONObject(customDevInfo);
                cloudDev.setRandomBleAddr(customDevInfos.optInt("isRandBleAddr", -1));
                cloudDev.setPairMode(customDevInfos.optInt("pairMode", -1));
                cloudDev.setSsid(customDevInfos.optString("ssid"));
            }

            cloudDev.setAuthcode(cloudDevInfo.optString("authcode", ""));
            cloudDev.setDevName(cloudDevInfo.optString("deviceName", ""));
            int status = cloudDevInfo.optInt("status", -1);
            cloudDev.setStatus(status);
            cloudDev.setPartnerId(cloudDevInfo.optString("partnerId", ""));
            cloudDev.setThirdDevId(cloudDevInfo.optString("thirdDevId", ""));
            int devType = cloudDevInfo.optInt("devType", -1);
            cloudDev.setDevType(devType);
            if (devType == 7) {
                // 对于第三方设备，udid使用devId
                cloudDev.setUdid(cloudDevInfo.getString("devId"));
            } else {
                cloudDev.setUdid(cloudDevInfo.optString("udid", ""));
            }

            // matterInfo is a nested JSON string, parsed by buildMatterInfo.
            String matterInfo = cloudDevInfo.optString("matterInfo", "");
            if (!TextUtils.isEmpty(matterInfo)) {
                LogUtil.d("AuthManager", "matterInfoString: " + matterInfo);
                cloudDev.setMatterDeviceInfo(buildMatterInfo(matterInfo));
            }

            LogUtil.i("AuthManager", "cloudDevId " + CommonUtils.toSecureStringDeviceID(cloudDevId) + ", online:"
                    + cloudDev.isOnLine() + ", status:" + status + ", devType:" + devType +
                    ", udid:" + CommonUtils.toSecureStringDeviceID(cloudDev.getUdid()));
            return cloudDev;
        } catch (JSONException e) {
            LogUtil.e("AuthManager", "buildCloudDevice JSONException:" + e.getLocalizedMessage());
        }
        return null;
    }


    /**
     * Builds or updates the repository entry for a cloud device and tries to restore a persisted
     * session key. Third-party devices (devType 7) go to buildThirdDevice. MQTT type 8 is online
     * only when the cloud says online with status 2. The stored key is used only when index and
     * time are positive, it decrypts to 16 bytes and is under 120 hours old; each rejected case
     * deletes the preference entry.
     */
    private DeviceInfo buildDevice(MLinkMqttMonitor.CloudDevChangedInfo cloudDev) {
        if (cloudDev.getDevType() == 7) {
            return buildThirdDevice(cloudDev);
        }

        String udid = cloudDev.getUdid();
        DeviceInfo deviceInfo = mDeviceVerifyListener.getDeviceInfo(udid).orElse(null);
        if (deviceInfo == null) {
            LogUtil.i("AuthManager", "buildDevice new device");
            deviceInfo = new DeviceInfo(udid, udid, cloudDev.getDevName(), "", "");
        }

        deviceInfo.setCloudDevId(cloudDev.getCloudDeviceId());
        deviceInfo.setNetworkId(udid);
        deviceInfo.setAuthCode(cloudDev.getAuthcode());
        deviceInfo.setProductId(cloudDev.getProductId());
        deviceInfo.setAuthCodeId(cloudDev.getAuthcodeId());
        deviceInfo.setMatterDeviceInfo(cloudDev.getMatterDeviceInfo());
        // 添加云云设备在线判断
        if (cloudDev.isOnLine() && cloudDev.getStatus() == 2) {
            // 1.设备在云上在线，2. status 有效
            deviceInfo.setDiscoveryType(8, true);
            LogUtil.i("AuthManager", "buildDevice device set Device online");
            deviceInfo.setDeviceOnline(true);
        } else {
            deviceInfo.setDiscoveryType(8, false);
            removeCommAuthCon(cloudDev.getCloudDeviceId(), false);
            // 判断是否还有其他方式在线，否者设置设备不在线
            if (!deviceInfo.hasAnyDiscoveryType()) {
                deviceInfo.setDeviceOnline(false);
            }
        }

        // Preferences are keyed by the udid hash, e.g. udid:-1234567.
        String udidHashCode = String.valueOf(udid.hashCode());
        LogUtil.i("AuthManager", "buildDevice, udid:" + CommonUtils.toSecureStringDeviceID(udid) + ", hash:" + udidHashCode);
        String hashKey = "udid:" + udidHashCode;
        if (!mSharedPreferences.contains(hashKey)) {
            LogUtil.e("AuthManager", "sp not contains " + udidHashCode);
            return deviceInfo;
        }

        Set<String> sessionInfoSet = mSharedPreferences.getStringSet(hashKey, new HashSet<String>());
        if (sessionInfoSet == null || sessionInfoSet.size() == 0) {
            LogUtil.e("AuthManager", "sp contains " + udidHashCode + ", but values null");
            mSharedPreferences.edit().remove(hashKey).commit();
            return deviceInfo;
        }

        long verifyTime = -1;
        int sessionIndex = -1;
        String key = "";
        String keyIv = "";
        // Prefixes do not overlap: session_key_iv: does not start with session_key: because the
        // character after session_key differs, so the check order does not matter.
        for (String info : sessionInfoSet) {
            if (TextUtils.isEmpty(info)) {
                continue;
            }
            try {
                if (info.startsWith("session_index:")) {
                    // 14 is the length of session_index:, 12 of session_key:, 15 of
                    // session_key_iv: and 5 of time:, so each substring keeps only the value.
                    sessionIndex = Integer.parseInt(info.substring(14));
                } else if (info.startsWith("session_key:")) {
                    key = info.substring(12);
                } else if (info.startsWith("session_key_iv:")) {
                    keyIv = info.substring(15);
                } else if (info.startsWith("time:")) {
                    verifyTime = Long.parseLong(info.substring(5));
                } else {
                    LogUtil.e("AuthManager", "Invalid tag:" + info);
                }
            } catch (NumberFormatException e) {
                LogUtil.e("AuthManager", "builder error" + e.getLocalizedMessage());
            }
        }

        // A missing index or time stays at its initial -1, which this check rejects.
        if (sessionIndex <= 0 || verifyTime <= 0) {
            LogUtil.e("AuthManager", "invalid param need verify");
            mSharedPreferences.edit().remove(hashKey).commit();
            return deviceInfo;
        }

        // Reverses saveSessionKey: the stored text is Base64 of the encrypted hex form of the key,
        // with the IV kept in its own entry.
        byte[] srcHex = CommonUtils.decrypt(Base64.decode(key, Base64.NO_WRAP), Base64.decode(keyIv, Base64.NO_WRAP));
        if (srcHex == null || srcHex.length == 0) {
            LogUtil.e("AuthManager", "decrypt session key null");
            mSharedPreferences.edit().remove(hashKey).commit();
            return deviceInfo;
        }

        Optional<byte[]> hexKeyOpt = CommonUtils.hexStringToBytes(new String(srcHex));
        byte[] hexKey = hexKeyOpt.get();
        if (hexKey == null || hexKey.length != 16) {
            LogUtil.e("AuthManager", "decrypt session key invalid");
            mSharedPreferences.edit().remove(hashKey).commit();
            return deviceInfo;
        }


        // 如果有验证时间，判断验证时间是否大于5天，如果大于5天重新验证
        long localTime = System.currentTimeMillis();
        long hour = TimeUnit.MILLISECONDS.toHours(localTime - verifyTime);
        // Example: a key saved 130 hours ago gives hour = 130, at least 120, so it is dropped; a
        // clock set back gives a negative hour, also dropped.
        if (hour >= 5 * 24 || hour < 0) {
            LogUtil.e("AuthManager", "verify is more than 5 days, clear session key, hours:" + hour);
            mSharedPreferences.edit().remove(hashKey).commit();
            return deviceInfo;
        }

        SessionKey sessionKey = new SessionKey(sessionIndex, hexKey);
        deviceInfo.setSessionKey(sessionKey);

        // For an MQTT-online device the restored key also registers a verified MQTT client
        // connection, so later lookups find it verified.
        if (deviceInfo.hasDiscoveryType(8)) {
            createCommonAuthConn(deviceInfo.getCloudDevId(), deviceInfo, 8);
        }

        return deviceInfo;
    }


    /**
     * Reads vid, pid and each nocInfo entry; on a JSON error the object is returned with whatever
     * fields were already set.
     */
    private MatterInfo buildMatterInfo(String matterInfo) {
        MatterInfo matterInfoRet = new MatterInfo();
        try {
            JSONObject matterJsonObject = new JSONObject(matterInfo);
            matterInfoRet.setVendorId(matterJsonObject.optString("vid", ""));
            matterInfoRet.setProductId(matterJsonObject.optString("pid", ""));
            JSONArray nocInfoJsonArray = matterJsonObject.optJSONArray("nocInfo");
            if (nocInfoJsonArray != null) {
                List<MatterInfo.NocInfo> nocInfos = new ArrayList<>();
                for (int i = 0; i < nocInfoJsonArray.length(); i++) {
                    JSONObject nocInfoJsonObject = nocInfoJsonArray.getJSONObject(i);
                    MatterInfo.NocInfo nocInfo = new MatterInfo.NocInfo();
                    nocInfo.setFabricId(nocInfoJsonObject.optString("fabricId", ""));
                    nocInfo.setNodeId(nocInfoJsonObject.optString("nodeId", ""));
                    nocInfo.setType(nocInfoJsonObject.optString("type", ""));
                    nocInfos.add(nocInfo);
                }
                matterInfoRet.setNocInfos(nocInfos);
            }
        } catch (JSONException e) {
            LogUtil.e("AuthManager", "buildMatterInfo JSONException:" + e.getLocalizedMessage());
        }
        return matterInfoRet;
    }


    /**
     * Third-party devices always get a new DeviceInfo keyed by their udid, which buildCloudDevice
     * set to the cloud devId, and use discovery type 9, online exactly when the cloud entry says
     * so.
     */
    private DeviceInfo buildThirdDevice(MLinkMqttMonitor.CloudDevChangedInfo cloudDev) {
        String udid = cloudDev.getUdid();
        LogUtil.i("AuthManager", "buildThirdDevice, udid:" + CommonUtils.toSecureStringDeviceID(udid));
        DeviceInfo deviceInfo = new DeviceInfo(udid, udid, cloudDev.getDevName(), "", "");
        deviceInfo.setNetworkId(udid);
        deviceInfo.setCloudDevId(cloudDev.getCloudDeviceId());
        deviceInfo.setThirdDevId(cloudDev.getThirdDevId());
        deviceInfo.setPartnerId(cloudDev.getPartnerId());
        deviceInfo.setAuthCode(cloudDev.getAuthcode());
        deviceInfo.setProductId(cloudDev.getProductId());
        deviceInfo.setAuthCodeId(cloudDev.getAuthcodeId());

        if (cloudDev.isOnLine()) {
            deviceInfo.setDiscoveryType(9, true);
            deviceInfo.setDeviceOnline(true);
        } else {
            deviceInfo.setDiscoveryType(9, false);
            deviceInfo.setDeviceOnline(false);
        }
        return deviceInfo;
    }


    /**
     * For each cloud id present in the old map but not in the new list, removes its MQTT client
     * connection and queue and sends link-down for type 8; when an IP is known, also removes the
     * CoAP connection and sends link-down for type 7. The removal callback is skipped for devices
     * marked as deleting.
     */
    private void checkIfNeedRemoveDevice(HashMap<String, MLinkMqttMonitor.CloudDevChangedInfo> cloudDevInfoMap,
                                         HashMap<String, MLinkMqttMonitor.CloudDevChangedInfo> originDevInfoMap) {
        Iterator<String> iterator = originDevInfoMap.keySet().iterator();
        while (iterator.hasNext()) {
            String devId = iterator.next();
            if (cloudDevInfoMap.containsKey(devId)) {
                continue;
            }

            LogUtil.e("AuthManager", "initCloudeDevList need delete cloud:" + CommonUtils.toSecureStringDeviceID(devId));
            removeCommAuthCon(devId, false);
            // The repository is queried with the cloud device id here.
            DeviceInfo deviceInfo = mDeviceVerifyListener.getDeviceInfo(devId).orElse(null);
            onLinkChanged(deviceInfo, 8, false);
            if (deviceInfo != null && deviceInfo.getDeviceIp() != null) {
                removeCommAuthCon(deviceInfo.getDeviceIp(), false);
                onLinkChanged(deviceInfo, 7, false);
            }

            // 删除中的设备状态不需要上报
            if (originDevInfoMap.get(devId).getDeleteStatus()) {
                LogUtil.i("AuthManager", "device status is deleting, do nothing");
                continue;
            }
            cloudDeviceChangedListener.onCloudDeviceRemoved(devId);
        }
    }


    /**
     * Prunes preferences on the first cloud list load. Keys starting with cloudDevId are kept,
     * other keys not starting with udid: are deleted, and udid entries are deleted when their hash
     * matches the udid of no non-third-party device in cloudDeviceExtInfoMap.
     */
    private void checkIfNeedRemoveSp() {
        Map<String, ?> spValues = mSharedPreferences.getAll();
        if (spValues == null) {
            LogUtil.e("AuthManager", "spValues == null");
            return;
        }

        for (Map.Entry<String, ?> entry : spValues.entrySet()) {
            if (entry == null || TextUtils.isEmpty(entry.getKey())) {
                LogUtil.e("AuthManager", "checkIfNeedRemoveSp not device, continue");
                continue;
            }

            // Remove sp of useless device
            if (entry.getKey().startsWith("cloudDevId")) {
                LogUtil.i("AuthManager", "checkIfNeedRemoveSp CLOUD_DEV_ID:" + entry.getKey());
                continue;
            } else if (!entry.getKey().startsWith("udid:")) {
                LogUtil.e("AuthManager", "checkIfNeedRemoveSp invalid key:" + entry.getKey());
                mSharedPreferences.edit().remove(entry.getKey()).commit();
                continue;
            }

            String spHashUdid = entry.getKey().substring("udid:".length());
            if (TextUtils.isEmpty(spHashUdid)) {
                LogUtil.e("AuthManager", "checkIfNeedRemoveSp spHashUdid null");
                mSharedPreferences.edit().remove(entry.getKey()).commit();
                continue;
            }

            Iterator<String> iterator = cloudDeviceExtInfoMap.keySet().iterator();
            boolean match = false;
            while (iterator.hasNext()) {
                String devId = iterator.next();
                MLinkMqttMonitor.CloudDevChangedInfo oldDevChangedInfo = cloudDeviceExtInfoMap.get(devId);
                if (oldDevChangedInfo == null) {
                    LogUtil.e("AuthManager", "checkIfNeedRemoveSp devInfo null");
                    continue;
                }

                if (oldDevChangedInfo.getDevType() == 7) {
                    LogUtil.i("AuthManager", "third device, no need rmove sp");
                    continue;
                }

                String udid = oldDevChangedInfo.getUdid();
                if (TextUtils.isEmpty(udid)) {
                    LogUtil.e("AuthManager", "checkIfNeedRemoveSp udid null");
                    continue;
                }

                LogUtil.i("AuthManager", "checkIfNeedRemoveSp udid:" + CommonUtils.toSecureStringDeviceID(udid)
                        + ", hash:" + String.valueOf(udid.hashCode()) + ", spHashUdid:" + spHashUdid);
                if (spHashUdid.equals(String.valueOf(udid.hashCode()))) {
                    match = true;
                    break;
                }
            }

            if (!match) {
                mSharedPreferences.edit().remove("udid:" + spHashUdid).commit();
            }
        }
    }


    /**
     * True for publish types 6, 7 and 8, the ones getConnectionType labels ap, coap and mqtt and
     * that carry Wi-Fi report data.
     */
    private boolean checkWifiPublishInfo(PublishInfo publishInfo) {
        return publishInfo != null && (publishInfo.getType() == 6
                || publishInfo.getType() == 8
                || publishInfo.getType() == 7);
    }


    /**
     * Returns the first LAN address if the device has one, otherwise the first entry of its list;
     * null for a missing device or an empty list.
     */
    private ConnectAddr chooseConnectionStrategy(com.hihonor.hwddmp.discover.DeviceInfo devInfo) {
        if (devInfo == null) {
            return null;
        }

        if (devInfo.getConnectAddrs() == null || devInfo.getConnectAddrs().isEmpty()) {
            LogUtil.e("AuthManager", "chooseConnectionStrategy: connect address is null");
            return null;
        }

        for (ConnectAddr connectAddr : devInfo.getConnectAddrs()) {
            if (connectAddr == null) {
                continue;
            }
            ConnectType connectType = connectAddr.getConnectType();
            if (connectType == ConnectType.LAN) {
                LogUtil.i("AuthManager", "choose auth connection strategy: " + ConnectType.LAN);
                return connectAddr;
            }
        }

        ConnectAddr connectAddr = devInfo.getConnectAddrs().get(0);
        LogUtil.i("AuthManager", "choose auth connection strategy: " + connectAddr);
        return connectAddr;
    }


    /**
     * Only a CommonAuthConnection has a transport to close here; its map entry stays in place.
     */
    private void closeIAuthConnection(IAuthConnection authConnection) {
        if (authConnection == null) {
            LogUtil.e("AuthManager", "closeIAuthConnection:input is null");
            return;
        }

        LogUtil.i("AuthManager", "closeIAuthConnection,type is " + authConnection.getCipherType());
        if (authConnection instanceof CommonAuthConnection) {
            IConnection connection = ((CommonAuthConnection) authConnection).getConnection();
            if (connection != null) {
                LogUtil.i("AuthManager", "close ble or br Connection");
                mConnectionManager.closeConnection(connection);
            }
        }
    }


    /**
     * Creates a state-1 auth connection for the link and stores it on the requested side,
     * replacing any entry under the key. The discovery type comes from the high byte of the
     * connection type, e.g. 0x04000000 gives 2 and 0x08000000 gives 8. Returns null when no key
     * can be derived or the high byte is not listed.
     */
    private CommonAuthConnection createAuthConnByTransChannel(IConnection connection, boolean isServerSide) {
        // 使用传输通道建立连接
        String mapKey = getMapKeyByConnection(connection, isServerSide);
        if (TextUtils.isEmpty(mapKey)) {
            LogUtil.e("AuthManager", "createAuthConnByTransChannel: get key fail");
            return null;
        }

        // the high byte of the connection type selects the discovery type
        int discoveryType;
        switch (connection.getType() & 0xFF000000) {
            case 0x01000000:
                discoveryType = 3;
                break;
            case 0x02000000:
                discoveryType = 1;
                break;
            case 0x03000000:
                discoveryType = 4;
                break;
            case 0x04000000:
                discoveryType = 2;
                break;
            case 0x06000000:
                discoveryType = 6;
                break;
            case 0x07000000:
                discoveryType = 7;
                break;
            case 0x08000000:
                discoveryType = 8;
                break;
            case 0x10000000:
                discoveryType = 2;
                break;
            default:
                LogUtil.e("AuthManager", "no support type");
                return null;
        }

        LogUtil.i("AuthManager", "create auth connection:map key is " + DeviceInfoUtils.toBehindHalfStrForPrint(mapKey) +
                ", isServerSide:" + isServerSide + ", type is " + discoveryType);
        CommonAuthConnection commonAuthConnection = new CommonAuthConnection(mLocalDeviceInfo, mConnectionAuthCallback);
        commonAuthConnection.setDiscoveryType(discoveryType);
        commonAuthConnection.setConnectionState(1);
        commonAuthConnection.setIsServerSide(isServerSide);

        writeLock.lock();
        try {
            mCommonAuthConnMap.put(mapKey, isServerSide, commonAuthConnection);
        } finally {
            writeLock.unlock();
        }
        return commonAuthConnection;
    }


    /**
     * Double-checked lazy singleton; init must still be called before the instance is usable.
     */
    public static AuthManager getInstance() {
        if (mInstance == null) {
            synchronized (AuthManager.class) {
                if (mInstance == null) {
                    mInstance = new AuthManager();
                }
            }
        }
        return mInstance;
    }


    /**
     * Finds the cloud entry whose udid ends with the found udid and whose auth code id equals the
     * given one. Example: found A1B2 matches cloud udid xyzA1B2 only when the auth code ids are
     * equal; a cloud udid shorter than the found one is skipped.
     */
    private MLinkMqttMonitor.CloudDevChangedInfo getCloudInfoByUdidAndAuthCodeId(String foundUdid, String foundAuthCodeId) {
        if (TextUtils.isEmpty(foundUdid) || TextUtils.isEmpty(foundAuthCodeId)) {
            LogUtil.e(TAG, "get cloud dev info foundUdid or foundAuthCodeId null");
            return null;
        }
        synchronized (this.cloudDeviceLock) {
            if (!this.cloudDeviceExtInfoMap.isEmpty()) {
                int foundUdidLen = foundUdid.length();
                LogUtil.i(TAG, new String[]{"get cloud dev info foundUdid:"
                        + CommonUtils.toSecureStringDeviceID(foundUdidLen <= 8 ? foundUdid : foundUdid.substring(foundUdidLen - 8))});
                Iterator<MLinkMqttMonitor.CloudDevChangedInfo> iterator = this.cloudDeviceExtInfoMap.values().iterator();
                while (iterator.hasNext()) {
                    MLinkMqttMonitor.CloudDevChangedInfo cloudExtInfo = iterator.next();
                    if (cloudExtInfo != null && !TextUtils.isEmpty(cloudExtInfo.getUdid())) {
                        int currentUdidLen = cloudExtInfo.getUdid().length();
                        if (currentUdidLen < foundUdidLen) {
                            LogUtil.w(TAG, "current udid less than found udid");
                        } else if (cloudExtInfo.getUdid().substring(currentUdidLen - foundUdidLen).equals(foundUdid)) {
                            if (!TextUtils.isEmpty(cloudExtInfo.getAuthcodeId()) && cloudExtInfo.getAuthcodeId().equals(foundAuthCodeId)) {
                                LogUtil.i(TAG, new String[]{"get cloud dev info by udid and authCodeId"});
                                return cloudExtInfo;
                            }
                            LogUtil.w(TAG, "get cloud dev info by same udid but authCodeId different");
                        }
                    } else if (cloudExtInfo != null) {
                        LogUtil.w(TAG, "get cloud dev info " + CommonUtils.toSecureStringDeviceID(cloudExtInfo.getCloudDeviceId()) + " not found udid");
                    }
                }
                LogUtil.e(TAG, "get cloud dev info by udid null");
                return null;
            }
            LogUtil.e(TAG, "get cloud dev info map empty");
        }
        return null;
    }


    /**
     * Removes the client auth connections a cloud device may have under its SSID, IP and cloud id,
     * plus the wait queue under its IP; the repository entry is looked up by cloud id.
     */
    private void deleteCommonAuthConnByCloudDevId(String cloudDeviceId) {
        if (this.mDeviceVerifyListener == null) {
            LogUtil.e(TAG, "cloudDeviceDelete mDeviceVerifyListener null");
            return;
        }

        DeviceInfo deviceInfo = this.mDeviceVerifyListener.getDeviceInfo(cloudDeviceId).orElse(null);
        if (deviceInfo == null) {
            LogUtil.e(TAG, "cloudDeviceDelete but device null, cloudDevId:" + CommonUtils.toSecureStringDeviceID(cloudDeviceId));
            return;
        }

        if (!TextUtils.isEmpty(deviceInfo.getSsid())) {
            this.mCommonAuthConnMap.remove(deviceInfo.getSsid(), false);
        }
        if (!TextUtils.isEmpty(deviceInfo.getDeviceIp())) {
            this.mCommonAuthConnMap.remove(deviceInfo.getDeviceIp(), false);
            this.mVerifyWaitQueue.remove(deviceInfo.getDeviceIp());
        }

        LogUtil.i(TAG, new String[]{"cloudDeviceDelete cloudDevId:" + CommonUtils.toSecureStringDeviceID(cloudDeviceId)});
        this.mCommonAuthConnMap.remove(cloudDeviceId, false);
    }


    /**
     * Unlike the suffix match above, the udid must equal the cloud entry's udid exactly; the pin
     * is the last 6 characters of its auth code in Base64, or empty.
     */
    private String getAuthCodeByUdid(String localUdid) {
        if (TextUtils.isEmpty(localUdid)) {
            LogUtil.e(TAG, "get auth code by udid, udid null");
            return "";
        }
        synchronized (this.cloudDeviceLock) {
            if (!this.cloudDeviceExtInfoMap.isEmpty()) {
                for (MLinkMqttMonitor.CloudDevChangedInfo cloudExtInfo : this.cloudDeviceExtInfoMap.values()) {
                    if (cloudExtInfo != null && localUdid.equals(cloudExtInfo.getUdid())) {
                        return getPinByAuthCode(cloudExtInfo.getAuthcode());
                    }
                }
                LogUtil.e(TAG, "get auth code by udid not found");
                return "";
            }
            LogUtil.e(TAG, "get auth code by udid, map empty");
            return "";
        }
    }


    /**
     * Same encoding as getPinByAuthCode, with flag 2 being Base64.NO_WRAP. Example: ABC123456
     * keeps 123456 and encodes it as MTIzNDU2.
     */
    private String encodeAuthCode(String authCode) {
        if (TextUtils.isEmpty(authCode)) {
            LogUtil.e(TAG, "encodeAuthCode null");
            return "";
        }
        int len = authCode.length();
        if (len < 6) {
            LogUtil.e(TAG, "encodeAuthCode invalid");
            return "";
        }
        String lastSixChars = authCode.substring(len - 6);
        return Base64.encodeToString(lastSixChars.getBytes(), 2);
    }


    /**
     * Exact cloud id lookup; returns the Base64 pin of that entry's auth code, or empty when the
     * map is empty or has no such entry.
     */
    private String getAuthCodeByCloudDevId(String cloudDevId) {
        synchronized (this.cloudDeviceLock) {
            if (!this.cloudDeviceExtInfoMap.isEmpty()) {
                if (!this.cloudDeviceExtInfoMap.containsKey(cloudDevId)) {
                    LogUtil.e(TAG, "get auth code map not contains:" + CommonUtils.toSecureStringDeviceID(cloudDevId));
                    return "";
                }
                MLinkMqttMonitor.CloudDevChangedInfo cloudExtInfo = this.cloudDeviceExtInfoMap.get(cloudDevId);
                if (cloudExtInfo == null) {
                    LogUtil.e(TAG, "get auth code devInfo null");
                    return "";
                }
                return getPinByAuthCode(cloudExtInfo.getAuthcode());
            }
            LogUtil.e(TAG, "get auth code map empty");
            return "";
        }
    }


    /**
     * Registers a client auth connection already in state 4 that carries a stored session key and
     * the peer DeviceInfo but no transport, so lookups treat the device as verified. Nothing is
     * stored without a session key.
     */
    private void createCommonAuthConn(String key, DeviceInfo deviceInfo, int discoveryType) {
        LogUtil.i(TAG, new String[]{"enter createCommonAuthConn, discoveryType:" + discoveryType});
        if (deviceInfo == null || TextUtils.isEmpty(key)) {
            LogUtil.e(TAG, "createCommonAuthConn param null");
            return;
        }
        SessionKey sessionKey = deviceInfo.getSessionKey();
        if (sessionKey == null) {
            LogUtil.e(TAG, "createCommonAuthConn sessionKey null");
            return;
        }
        CommonAuthConnection authConnection = new CommonAuthConnection(this.mLocalDeviceInfo, this.mConnectionAuthCallback);
        authConnection.setDiscoveryType(discoveryType);
        authConnection.setConnectionState(4);
        authConnection.setIsServerSide(false);
        authConnection.setSessionKey(sessionKey);
        authConnection.setPeerDeviceInfo(deviceInfo);
        this.writeLock.lock();
        try {
            this.mCommonAuthConnMap.put(key, false, authConnection);
        } finally {
            this.writeLock.unlock();
        }
    }


    /**
     * Looks up the entry for a publish under the read lock, using the same key the queue uses.
     */
    private CommonAuthConnection getAuthConnByPublishInfo(PublishInfo info, boolean isServiceSide) {
        String key = getMapKeyByPublishInfo(info);
        if (TextUtils.isEmpty(key)) {
            LogUtil.e(TAG, "getAuthConnByPublishInfo:get map key fail");
            return null;
        }
        LogUtil.i(TAG, new String[]{"getAuthConnByPublishInfo:map key is " + DeviceInfoUtils.toBehindHalfStrForPrint(key) + ", is server side:" + isServiceSide});
        this.readLock.lock();
        try {
            return this.mCommonAuthConnMap.get(key, isServiceSide);
        } finally {
            this.readLock.unlock();
        }
    }


    /**
     * Looks up the entry for a live link under the read lock; the side decides which map is read
     * and, for AP, whether the key is the IP or the SSID.
     */
    private CommonAuthConnection getAuthConnByTransChannel(IConnection connection, boolean isServiceSide) {
        String key = getMapKeyByConnection(connection, isServiceSide);
        if (TextUtils.isEmpty(key)) {
            LogUtil.e(TAG, "getAuthConnByTransChannel: get key fail");
            return null;
        }
        LogUtil.i(TAG, new String[]{"getAuthConnByTransChannel:map key is " + DeviceInfoUtils.toBehindHalfStrForPrint(key) + ", server side is " + isServiceSide});
        this.readLock.lock();
        try {
            return this.mCommonAuthConnMap.get(key, isServiceSide);
        } finally {
            this.readLock.unlock();
        }
    }


    /**
     * Text prefix of the timeout report, by publish type.
     */
    private String getConnectionType(PublishInfo info) {
        String result = "Subscription information is empty";
        if (info == null) {
            return result;
        }
        switch (info.getType()) {
            case 6:
                return "verify time out is ap";
            case 7:
                return "verify time out is coap";
            case 8:
                return "verify time out is mqtt";
            default:
                return "other type time out";
        }
    }


    /**
     * Only devices listed as online are searched.
     */
    private Optional<DeviceInfo> getDeviceInfoByUdid(String udid) {
        for (String onlineDeviceId : this.mDeviceVerifyListener.getOnlineDevices()) {
            if (onlineDeviceId.equals(udid)) {
                return this.mDeviceVerifyListener.getDeviceInfo(onlineDeviceId);
            }
        }
        return Optional.empty();
    }


    /**
     * Matches online device ids against a hash through CommonUtils.isSameDevice; the first match
     * wins.
     */
    private Optional<DeviceInfo> getDeviceInfoByUdidHash(String udidHash) {
        for (String onlineDeviceId : this.mDeviceVerifyListener.getOnlineDevices()) {
            if (CommonUtils.isSameDevice(onlineDeviceId, udidHash)) {
                return this.mDeviceVerifyListener.getDeviceInfo(onlineDeviceId);
            }
        }
        return Optional.empty();
    }


    /**
     * Builds a discovery DeviceInfo with one address from a ConnectionInfo, using its high byte (&
     * -16777216 equals & 0xFF000000). Only the BR, P2P, BLE and CoAP types are mapped; others
     * return null, which makes openIAuthConnection fail and isDeviceNeedVerify return false.
     */
    private com.hihonor.hwddmp.discover.DeviceInfo getDiscoveryDevInfoByConnInfo(ConnectionInfo connectionInfo) {
        com.hihonor.hwddmp.discover.DeviceInfo.Builder builder = new com.hihonor.hwddmp.discover.DeviceInfo.Builder();
        switch (connectionInfo.getType() & -16777216) {
            case 16777216:
                builder.addConnectAddr(new ConnectAddr(ConnectType.BR, connectionInfo.getPeerMac()));
                break;
            case 50331648:
                ConnectAddr connectAddr = new ConnectAddr(ConnectType.P2P, connectionInfo.getPeerIp());
                connectAddr.setPort(connectionInfo.getPeerPort());
                builder.addConnectAddr(connectAddr);
                break;
            case 67108864:
                ConnectAddr connectAddr2 = new ConnectAddr(ConnectType.BLE, connectionInfo.getPeerMac());
                builder.setDeviceIdHash(connectionInfo.getPeerDeviceID());
                builder.addConnectAddr(connectAddr2);
                break;
            case 117440512:
                ConnectAddr connectAddr3 = new ConnectAddr(ConnectType.MAGICLINK_COAP, connectionInfo.getPeerIp());
                connectAddr3.setAddress(connectionInfo.getPeerIp());
                builder.addConnectAddr(connectAddr3);
                break;
            default:
                LogUtil.w(TAG, "unknown connection info type " + connectionInfo.getType());
                return null;
        }
        return builder.build();
    }


    /**
     * Opens the transport for a queued task with mClientListener attached. Returns false for
     * unknown types or missing BLE data, which makes offerVerifyWaitQueue fail the task. LAN (type
     * 1) opens nothing and returns true, because BusManager.verifyDevice drives that path.
     */
    private boolean createConnection(PublishInfo info) {
        if (info == null) {
            LogUtil.e(TAG, "createConnection:info is null!");
            return false;
        }
        ConnectionInfo connInfo = new ConnectionInfo();
        switch (info.getType()) {
            case 1:
                return true;
            case 2:
                String bleMac = info.getBleMac();
                String deviceIdHash = info.getDeviceIdHash();
                // The self-finding timer is told a BLE verification started (what 1, arg1 2)
                // before the MAC check, so it hears of it even when the open is then refused.
                if (this.handerSelfFindingTimer != null && info.getDeviceIdHash() != null) {
                    LogUtil.d(TAG, "handerSelfFindingTimer: ble verify start");
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = info.getDeviceIdHash();
                    msg.arg1 = 2;
                    this.handerSelfFindingTimer.sendMessage(msg);
                } else {
                    LogUtil.e(TAG, "handerSelfFindingTimer is null");
                }
                if (bleMac == null || deviceIdHash == null) {
                    LogUtil.e(TAG, "ble mac or id hash is null");
                    return false;
                }
                LogUtil.i(TAG, new String[]{"create ble connection:mac is " + CommonUtils.toSecureStringMAC(bleMac)});
                connInfo.setPeerMac(bleMac);
                connInfo.setPeerDeviceID(deviceIdHash);
                connInfo.setType(67108864);
                break;
            case 3:
                LogUtil.i(TAG, new String[]{"create br connection:mac is " + CommonUtils.toSecureStringMAC(info.getBrMac())});
                connInfo.setPeerMac(info.getBrMac());
                connInfo.setType(16777216);
                break;
            case 4:
                LogUtil.i(TAG, new String[]{"create p2p connection,ip is " + DeviceInfoUtils.toBehindHalfStrForPrint(info.getIp())});
                connInfo.setType(50331648);
                connInfo.setPeerIp(info.getIp());
                connInfo.setPeerPort(info.getPort());
                break;
            case 6:
                LogUtil.i(TAG, new String[]{"create magic link ap connection, ssid is " + CommonUtils.toSecureStringDeviceID(info.getSsid())});
                connInfo.setPeerSsid(info.getSsid());
                connInfo.setAuthConnType(100663296);
                connInfo.setType(100663296);
                break;
            case 7:
                LogUtil.i(TAG, new String[]{"create coap connection, ip is " + DeviceInfoUtils.toBehindHalfStrForPrint(info.getIp())});
                connInfo.setType(117440512);
                connInfo.setAuthConnType(117440512);
                connInfo.setPeerIp(info.getIp());
                connInfo.setPeerPort(info.getPort());
                break;
            case 8:
                LogUtil.i(TAG, new String[]{"create mqtt connection, devId is " + CommonUtils.toSecureStringDeviceID(info.getCloudDevId())});
                connInfo.setType(134217728);
                connInfo.setAuthConnType(134217728);
                connInfo.setPeerCloudDevId(info.getCloudDevId());
                break;
            default:
                LogUtil.e(TAG, "createConnection:unknown type");
                return false;
        }
        connInfo.setClientListener(this.mClientListener);
        this.mConnectionManager.openConnection(connInfo);
        return true;
    }


    /**
     * Only CoAP (type 7) gets a keepalive entry, keyed by the device id argument, which callers
     * fill with the device IP.
     */
    private void createMLinkCoapKeepalive(int connectionType, String deviceId, int timeout) {
        if (connectionType != 7) {
            return;
        }
        MLinkCoapDeviceKeepalive keepalive = MLinkCoapDeviceKeepalive.getInstance();
        if (keepalive != null) {
            keepalive.createMLinkDeviceKeepalive(deviceId, timeout);
            LogUtil.e(TAG, "create MLnk device keepalive");
        }
    }


    /**
     * Searches one side for a connection with cipher type 2 and a P2P MAC equal to the argument,
     * ignoring case.
     */
    private IAuthConnection getAuthConnByP2pMac(String p2pMac, boolean isServiceSide) {
        if (p2pMac == null) {
            LogUtil.e(TAG, "getAuthConnByP2pMac:input is null");
            return null;
        }
        LogUtil.i(TAG, new String[]{"getAuthConnByP2pMac: " + CommonUtils.toSecureStringMAC(p2pMac)});
        return this.mCommonAuthConnMap.findByP2pMac(p2pMac, isServiceSide);
    }


    /**
     * Answers only for connection type 134217728: 4 when either side's entry under the device id
     * is verified, else -1. Every other type returns -1.
     */
    private int getAuthState(DeviceAddress deviceAddress, int connType) {
        if (deviceAddress == null) {
            LogUtil.e(TAG, "getAuthState:input param is null");
            return -1;
        }
        List<CommonAuthConnection> commonAuthConnList = new ArrayList<>();
        this.readLock.lock();
        try {
            LogUtil.i(TAG, new String[]{"getAuthState, DeviceId:" + CommonUtils.toSecureStringDeviceID(deviceAddress.getDeviceId())});
            if (connType == 134217728) {
                commonAuthConnList.add(this.mCommonAuthConnMap.get(deviceAddress.getDeviceId(), false));
                commonAuthConnList.add(this.mCommonAuthConnMap.get(deviceAddress.getDeviceId(), true));
            }
        } finally {
            this.readLock.unlock();
        }
        for (CommonAuthConnection authConn : commonAuthConnList) {
            if (authConn != null && authConn.getConnectionState() == 4) {
                return 4;
            }
        }
        return -1;
    }


    /**
     * Collects up to seven entries for the address (device id and MAC on both sides, SSID on the
     * client side, IP on both) and returns the verified one with the latest last-verify time.
     * Example: verified entries at 100 and 250 give the 250 one; an unverified entry at 900 is
     * ignored. It also rebuilds the auth-pass snapshot in BigDataErrorInfo from every non-null
     * entry.
     */
    private IAuthConnection getLatestIAuthConnection(DeviceAddress deviceAddress) {
        if (deviceAddress == null) {
            LogUtil.e(TAG, "getLatestIAuthConnection:input param is null");
            return null;
        }
        List<CommonAuthConnection> commonAuthConnList = new ArrayList<>();
        this.readLock.lock();
        try {
            LogUtil.i(TAG, new String[]{"getLatestIAuthConnection, DeviceId:" + CommonUtils.toSecureStringDeviceID(deviceAddress.getDeviceId())
                    + ", Mac:" + CommonUtils.toSecureStringMAC(deviceAddress.getPeerMac())
                    + ", Ssid:" + CommonUtils.toSecureStringDeviceID(deviceAddress.getPeerSsid())
                    + ", Ip:" + DeviceInfoUtils.toBehindHalfStrForPrint(deviceAddress.getPeerIp())});
            commonAuthConnList.add(this.mCommonAuthConnMap.get(deviceAddress.getDeviceId(), false));
            commonAuthConnList.add(this.mCommonAuthConnMap.get(deviceAddress.getDeviceId(), true));
            commonAuthConnList.add(this.mCommonAuthConnMap.get(deviceAddress.getPeerMac(), false));
            commonAuthConnList.add(this.mCommonAuthConnMap.get(deviceAddress.getPeerMac(), true));
            commonAuthConnList.add(this.mCommonAuthConnMap.get(deviceAddress.getPeerSsid(), false));
            commonAuthConnList.add(this.mCommonAuthConnMap.get(deviceAddress.getPeerIp(), true));
            commonAuthConnList.add(this.mCommonAuthConnMap.get(deviceAddress.getPeerIp(), false));
            long lastVerifyTime = -1;
            CommonAuthConnection returnValue = null;
            BigDataErrorInfo info = BigDataErrorInfo.getInstance();
            info.getAuthPassInfo().clear();
            for (CommonAuthConnection authConn : commonAuthConnList) {
                if (authConn != null && authConn.getLastVerifyTime() > lastVerifyTime
                        && authConn.getConnectionState() == 4) {
                    LogUtil.i(TAG, new String[]{"last verify time is " + authConn.getLastVerifyTime()});
                    lastVerifyTime = authConn.getLastVerifyTime();
                    returnValue = authConn;
                }
                if (authConn != null) {
                    if (authConn.getConnection() != null) {
                        info.addAuthPassConnectInfo(authConn.getConnection(), authConn.getPeerDeviceInfo(), authConn.getConnectionState(), authConn.getLastVerifyTime());
                    }
                    if (authConn.getPeerDeviceInfo() != null) {
                        info.addAuthPassDeviceInfo(authConn.getPeerDeviceInfo(), authConn.getConnectionState(), authConn.getLastVerifyTime());
                    }
                }
            }
            return returnValue;
        } finally {
            this.readLock.unlock();
        }
    }


    private static final int ONLINE_CLOUD_DEV_TYPE = 2;


    private static final int VERIFY_PIN_LENGTH = 6;


    private static final String VERIFY_TYPE_MOPRIA = "mopria";


    private static final String VERIFY_TYPE_SHELF_3RD = "shelf_3rd";


    /**
     * Map key of a link by the high byte of its type: BR gives the peer MAC, 33554432 and P2P the
     * peer IP, BLE the short peer id, 268435456 and MQTT the peer id, CoAP the peer IP. AP uses
     * the peer IP on the server side but the SSID on the client side, so the two sides of one AP
     * link sit under different keys.
     */
    private String getMapKeyByConnection(IConnection connection, boolean isServerSide) {
        if (connection == null) {
            LogUtil.e(TAG, "getMapKeyByConnection:connection is null");
            return null;
        }
        // the high byte of the connection type selects the link
        switch (connection.getType() & ~0xffffff) {
            case 16777216: {
                LogUtil.i(TAG, "connection type is br");
                return connection.getPeerMac();
            }
            case 33554432:
            case 50331648: {
                return connection.getPeerIP();
            }
            case 67108864: {
                LogUtil.i(TAG, "connection type is ble");
                return CommonUtils.getShortDeviceId(connection.getPeerDeviceID());
            }
            case 268435456: {
                LogUtil.i(TAG, "connection type is vconnection");
                return connection.getPeerDeviceID();
            }
            case 117440512: {
                LogUtil.i(TAG, "connection type is coap");
                return connection.getPeerIP();
            }
            case 100663296: {
                LogUtil.i(TAG, "connection type is magiclink ap, isServerSide:" + isServerSide);
                if (isServerSide) {
                    return connection.getPeerIP();
                } else {
                    return connection.getPeerSsid();
                }
            }
            case 134217728: {
                LogUtil.i(TAG, "connection type is mqtt");
                return connection.getPeerDeviceID();
            }
            default:
                LogUtil.i(TAG, "only care about ble or br link type,"
                        + " other type will support in the future");
        }
        return null;
    }


    /**
     * Key from a ConnectionInfo; its type must match exactly, with no masking, and unknown types
     * give an empty string.
     */
    private String getMapKeyByConnectionInfo(ConnectionInfo connectionInfo) {
        if (connectionInfo == null) {
            LogUtil.e(TAG, "getMapKeyByConnectionInfo:info is null!");
            return "";
        }
        switch (connectionInfo.getType()) {
            case 16777216:
                return connectionInfo.getPeerMac();
            case 100663296:
                return connectionInfo.getPeerSsid();
            case 50331648:
            case 117440512:
                return connectionInfo.getPeerIp();
            case 67108864:
                return connectionInfo.getPeerDeviceID();
            case 134217728:
                return connectionInfo.getPeerCloudDevId();
            default:
                LogUtil.e(TAG, "getMapKeyByConnectionInfo:unknown type:" + connectionInfo.getType());
        }
        return "";
    }


    /**
     * Key after a successful auth, by auth type: 3 the BR MAC, 1 the IP, 2 the short udid, and 6,
     * 7, 8 the link's SSID, IP or peer id (empty without a link); null for other types.
     */
    private String getMapKeyByDeviceInfo(int mainType, DeviceInfo info, IConnection conn) {
        switch (mainType) {
            case 3:
                return info.getBrMac();
            case 1: {
                return info.getDeviceIp();
            }
            case 2:
                return CommonUtils.getShortDeviceId(info.getDeviceUdid());
            case 6:
                return conn != null ? conn.getPeerSsid() : "";
            case 7:
                return conn != null ? conn.getPeerIP() : "";
            case 8:
                return conn != null ? conn.getPeerDeviceID() : "";
            default:
                LogUtil.w(TAG, "getMapKeyByDeviceInfo:unknown type");
                return null;
        }
    }


    /**
     * Key under which a publish is queued and looked up; it must agree with getMapKeyByConnection
     * for the same link, e.g. CoAP uses the IP on both, so the completion finds the queue.
     */
    private String getMapKeyByPublishInfo(PublishInfo info) {
        if (info == null) {
            LogUtil.e(TAG, "getMapKeyByPublishInfo:info is null");
            return null;
        }
        switch (info.getType()) {
            case 3:
                return info.getBrMac();
            case 2:
                return info.getDeviceIdHash();
            case 1:
            case 4:
                return info.getIp();
            case 6:
                return info.getSsid();
            case 7:
                String ip = info.getIp();
                if (!TextUtils.isEmpty(ip) && ip.lastIndexOf(".") != -1) {
                    LogUtil.i(TAG, "get coap key:" + ip.substring(ip.lastIndexOf(".") + 1));
                }
                return ip;
            case 8:
                return info.getCloudDevId();
            default:
                LogUtil.e(TAG, "unknown type ");
                return null;
        }
    }


    /**
     * Example: auth code ABC123456 keeps its last 6 characters 123456 and returns MTIzNDU2; codes
     * shorter than 6 characters give an empty string.
     */
    private String getPinByAuthCode(String authCode) {
        if (TextUtils.isEmpty(authCode)) {
            LogUtil.e(TAG, "get pin, auth code null");
            return "";
        }

        final int authCodeLength = authCode.length();
        if (authCodeLength < VERIFY_PIN_LENGTH) {
            LogUtil.e(TAG, "get invalid pin");
            return "";
        }
        String pin = authCode.substring(authCodeLength - VERIFY_PIN_LENGTH);
        return Base64.encodeToString(pin.getBytes(), Base64.NO_WRAP);
    }


    /**
     * Returns the head task's PublishInfo without removing it; null when the key has no queue or
     * the queue is empty.
     */
    private PublishInfo getVerifyDeviceByKey(String key) {
        if (TextUtils.isEmpty(key)) {
            LogUtil.e(TAG, "getVerifyDeviceByKey key null");
            return null;
        }

        writeLock.lock();
        try {
            Queue<VerifyTask> taskQueue = mVerifyWaitQueue.get(key);
            if (taskQueue == null) {
                LogUtil.e(TAG, "getVerifyDeviceByKey queue null");
                return null;
            }

            VerifyTask verifyTask = taskQueue.peek();
            if (verifyTask != null) {
                PublishInfo publishInfo = verifyTask.getPublishInfo();
                LogUtil.i(TAG, "getVerifyDeviceByKey, "
                        + DeviceInfoUtils.toBehindHalfStrForPrint(publishInfo.getDeviceIdHash()));
                return publishInfo;
            } else {
                LogUtil.e(TAG, "getVerifyDeviceByKey fail");
            }
        } finally {
            writeLock.unlock();
        }

        return null;
    }


    /**
     * Product id of the head task: null for an empty key or a missing queue, empty when the queue
     * holds no task.
     */
    private String getVerifyDevicePrdId(String key) {
        String prdId = "";
        if (TextUtils.isEmpty(key)) {
            LogUtil.e(TAG, "getVerifyDevicePrdId key null");
            return null;
        }

        writeLock.lock();
        try {
            Queue<VerifyTask> taskQueue = mVerifyWaitQueue.get(key);
            if (taskQueue == null) {
                LogUtil.e(TAG, "getVerifyDevicePrdId queue null");
                return null;
            }

            VerifyTask verifyTask = taskQueue.peek();
            if (verifyTask != null && verifyTask.getPublishInfo() != null) {
                prdId = verifyTask.getPublishInfo().getProductId();
                LogUtil.i(TAG, "getVerifyDevicePrdId " + prdId);
                return prdId;
            } else {
                LogUtil.e(TAG, "getVerifyDevicePrdId fail");
            }
        } finally {
            writeLock.unlock();
        }

        return prdId;
    }


    /**
     * Seq of the head task, used as the report key of the running verification; 0 when there is
     * none.
     */
    private long getVerifySeqByKey(String key) {
        if (TextUtils.isEmpty(key)) {
            LogUtil.e(TAG, "getVerifyDeviceByKey key null");
            return 0;
        }

        long seq = 0;
        writeLock.lock();
        try {
            Queue<VerifyTask> taskQueue = mVerifyWaitQueue.get(key);
            if (taskQueue == null) {
                LogUtil.e(TAG, "getVerifyDeviceByKey queue null");
                return seq;
            }

            VerifyTask verifyTask = taskQueue.peek();
            if (verifyTask != null) {
                seq = verifyTask.getSeq();
                LogUtil.i(TAG, "getVerifyDeviceByKey, " + seq);
                return seq;
            } else {
                LogUtil.e(TAG, "getVerifyDeviceByKey fail");
            }
        } finally {
            writeLock.unlock();
        }

        return 0L;
    }


    /**
     * The PRINTER shelf type maps to VERIFY_TYPE_MOPRIA; anything else, including null, to
     * VERIFY_TYPE_SHELF_3RD.
     */
    private String getVerifyType(String protocolShelfType) {
        if (protocolShelfType == null) {
            return VERIFY_TYPE_SHELF_3RD;
        }
        return protocolShelfType.equals("PRINTER") ? VERIFY_TYPE_MOPRIA : VERIFY_TYPE_SHELF_3RD;
    }


    /**
     * Lazily starts the auth thread and binds mVerifyHandler to its looper with this object as
     * callback; a second call does nothing while the thread exists.
     */
    private void initHandler() {
        synchronized (mHandlerLock) {
            if (mHandlerThread == null) {
                LogUtil.i(TAG, "handler not init, try to init");
                mHandlerThread = new HandlerThread("auth-manger-thread");
                mHandlerThread.start();
                mVerifyHandler = new Handler(mHandlerThread.getLooper(), this);
            }
        }
    }


    /**
     * True only when the publish carries an account hash and an online device matching its id hash
     * has a different account id; any missing piece counts as unchanged.
     */
    private boolean isAccountIdChanged(PublishInfo info) {
        if (info == null || info.getAccountHash() == null) {
            return false;
        }

        Optional<DeviceInfo> optionalDeviceInfo = getDeviceInfoByUdidHash(info.getDeviceIdHash());
        DeviceInfo foundDeviceInfo = optionalDeviceInfo.orElse(null);
        if (foundDeviceInfo == null) {
            return false;
        }

        if (CommonUtils.isSameAccountId(info.getAccountHash(), foundDeviceInfo.getAccountId())) {
            return false;
        } else {
            LogUtil.i(TAG, "account id changed");
            return true;
        }
    }


    /**
     * Lets onDeviceVerifyFail keep discovery type 8 when the cloud still reports the device online
     * with status 2; always false for other types.
     */
    private boolean isDeviceCloudOnline(int shelfType, String cloudDeviceId) {
        if (shelfType != 8) {
            return false;
        }

        synchronized (cloudDeviceLock) {
            boolean isOnline = false;
            Set<String> cloudDevIds = cloudDeviceExtInfoMap.keySet();
            for (String cloudDevId : cloudDevIds) {
                if (cloudDevId.equals(cloudDeviceId)) {
                    CloudDevChangedInfo changedInfo = cloudDeviceExtInfoMap.get(cloudDevId);
                    if (changedInfo == null) {
                        LogUtil.e(TAG, "isDeviceCloudOnline devInfo null");
                        return false;
                    }
                    isOnline = changedInfo.isOnLine();
                    LogUtil.i(TAG, "cloud is online:" + isOnline + ", status:" + changedInfo.getStatus());
                    if (isOnline && changedInfo.getStatus() == ONLINE_CLOUD_DEV_TYPE) {
                        return true;
                    }
                    break;
                }
            }
        }

        return false;
    }


    /**
     * True while any task is queued under the key.
     */
    private boolean isDeviceVerifing(String key) {
        if (TextUtils.isEmpty(key)) {
            LogUtil.e(TAG, "isDeviceVerifing key null");
            return false;
        }

        LogUtil.i(TAG, "isDeviceVerifing " + DeviceInfoUtils.toBehindHalfStrForPrint(key));
        writeLock.lock();
        try {
            Queue<VerifyTask> taskQueue = mVerifyWaitQueue.get(key);
            if (taskQueue == null) {
                LogUtil.i(TAG, "isDeviceVerifing queue null");
                return false;
            }

            LogUtil.i(TAG, "isDeviceVerifing queue.size:" + taskQueue.size());
            if (taskQueue.size() >= 1) {
                return true;
            }

        } finally {
            writeLock.unlock();
        }

        return false;
    }


    /**
     * True only for an MQTT auth whose client connection went through the full exchange.
     */
    private boolean isMqttFullVerifyProcess(int shelfType, IConnection conn) {
        if (shelfType != 8) {
            return false;
        }

        CommonAuthConnection commonAuthConnection = getAuthConnByTransChannel(conn, false);
        if (commonAuthConnection == null) {
            return false;
        }
        return commonAuthConnection.isFullVerifyProcess();
    }


    /**
     * Returns false, after reporting a pass, when an in-process callback targets a device with a
     * verified client or server connection. External callbacks always get true and therefore queue
     * a new verification.
     */
    private boolean isNeedVerifyAndNotify(int connectType, PublishInfo info, VerifyCallback verifyCallback) {
        if (!(verifyCallback instanceof VerifyCallbackInner)) {
            return true;
        }

        CommonAuthConnection connection = getAuthConnByPublishInfo(info, false);
        if (connection != null && connection.getConnectionState() == 4) {
            LogUtil.i(TAG, "verifyDevice:auth pass,notify auth pass");
            notifyVerifyPass(connectType, verifyCallback, connection.getPeerDeviceInfo());
            return false;
        }

        connection = getAuthConnByPublishInfo(info, true);
        if (connection != null && connection.getConnectionState() == 4) {
            LogUtil.i(TAG, "verifyDevice:server side auth pass,notify auth pass");
            notifyVerifyPass(connectType, verifyCallback, connection.getPeerDeviceInfo());
            return false;
        }

        return true;
    }


    /**
     * True when some cloud udid ends with the given hash. An empty hash also returns true, an
     * empty map false. Example: hash 5E6F matches udid 12345E6F.
     */
    private boolean isSameUserDevice(String cloudDeviceId) {
        if (TextUtils.isEmpty(cloudDeviceId)) {
            LogUtil.e(TAG, "isSameUserDevice foundUdid null");
            return true;
        }

        synchronized (cloudDeviceLock) {
            if (cloudDeviceExtInfoMap.isEmpty()) {
                LogUtil.e(TAG, "isSameUserDevice map empty");
                return false;
            }
            final int foundUdidLen = cloudDeviceId.length();
            // only the last 8 characters are logged
            String subFoundUdid = cloudDeviceId;
            if (foundUdidLen > 8) {
                subFoundUdid = cloudDeviceId.substring(foundUdidLen - 8);
            }
            LogUtil.i(TAG, "isSameUserDevice foundUdid:" + CommonUtils.toSecureStringDeviceID(subFoundUdid));

            Collection<CloudDevChangedInfo> cloudDevChangedInfos = cloudDeviceExtInfoMap.values();
            String udid = "";
            for (CloudDevChangedInfo cloudDevChangedInfo : cloudDevChangedInfos) {
                if (cloudDevChangedInfo == null) {
                    continue;
                }

                udid = cloudDevChangedInfo.getUdid();
                if (TextUtils.isEmpty(udid)) {
                    LogUtil.w(TAG, "isSameUserDevice cloud dev info "
                            + CommonUtils.toSecureStringDeviceID(cloudDevChangedInfo.getCloudDeviceId())
                            + " not found udid");
                    continue;
                }

                final int udidLen = udid.length();
                if (udidLen < foundUdidLen) {
                    LogUtil.w(TAG, "isSameUserDevice current udid less than found udid");
                    continue;
                }
                String subUdid = udid.substring(udidLen - foundUdidLen);
                if (subUdid.equals(cloudDeviceId)) {
                    LogUtil.i(TAG, "isSameUserDevice find same udid");
                    return true;
                }
            }
        }

        LogUtil.e(TAG, "isSameUserDevice not found");
        return false;
    }


    /**
     * Frame seq parity picks the side: even is server side, odd client. Example: 7 % 2 = 1 gives
     * client; -3 % 2 is -1 in Java, also client.
     */
    private boolean isServerSide(long seq) {
        final long remainder = seq % 2;
        LogUtil.i(TAG, "isServerSide:" + remainder);
        return remainder == 0;
    }


    /**
     * A device counts as verifying when its cloud id or IP key is in progress, or when tasks are
     * paused under its udid.
     */
    private boolean isVerifying(DeviceInfo deviceInfo) {
        String cloudDevId = deviceInfo.getCloudDevId();
        if (!TextUtils.isEmpty(cloudDevId) && mVerifyQueueInProgress.containsKey(cloudDevId)) {
            LogUtil.w(TAG, "verifying, cloudDevId:" + DeviceInfoUtils.toBehindHalfStrForPrint(cloudDevId));
            return true;
        }

        String ip = deviceInfo.getDeviceIp();
        if (!TextUtils.isEmpty(ip) && mVerifyQueueInProgress.containsKey(ip)) {
            LogUtil.w(TAG, "verifying, ip:" + DeviceInfoUtils.toBehindHalfStrForPrint(ip));
            return true;
        }

        String udid = deviceInfo.getDeviceUdid();
        if (!TextUtils.isEmpty(udid) && mVerifyPauseQueue.containsKey(udid)) {
            LogUtil.w(TAG, "verify pausing, udid:" + DeviceInfoUtils.toBehindHalfStrForPrint(udid));
            return true;
        }

        return false;
    }


    /**
     * Evaluates isVerifying once for the log and once more for the result.
     */
    private boolean isVerifyingWithLog(DeviceInfo deviceInfo) {
        LogUtil.i(TAG, "isVerifying:" + isVerifying(deviceInfo));
        return isVerifying(deviceInfo);
    }


    /**
     * Names threads created for stop-discovery work.
     */
    private static Thread newStopDiscoveryThread(Runnable task) {
        return new Thread(task, "StopDiscoveryAndVerifyThread");
    }


    /**
     * Adds the SSID wrapped in double quotes, so home becomes "home" with the quotes, when the
     * product's configured shelf type parses to AP_VIDEO.
     */
    private void addVideoSsidToSet(Set<String> videoDeviceSet, String mapKey, CloudDevChangedInfo cloudDevChangedInfo) {
        final String productId = cloudDevChangedInfo.getProductId();
        final String protocolShelfType = ConfigJsonManager.getInstance(mContext)
                .getString(ConfigKeyType.ALL_PROTOCOL_SHELF_TYPE, productId);
        final DeviceType deviceType = DeviceType.fromDeviceTypeStr(protocolShelfType);
        if (DeviceType.AP_VIDEO == deviceType) {
            videoDeviceSet.add("\"" + cloudDevChangedInfo.getSsid() + "\"");
            LogUtil.i(TAG, "updateIgnoredSsidList video productId:" + productId
                    + ",protocolShelfType:" + protocolShelfType
                    + ",videoDeviceList:" + videoDeviceSet.size());
        }
    }


    /**
     * Runs each pending runnable, then, when no device was found, reports error 600007 for the
     * shelf module and fails the callback.
     */
    private void runPendingAndReportFail(List<Runnable> pendingList, AtomicBoolean isFound,
                                         String productId, String udid, VerifyCallback verifyCallback) {
        for (Runnable runnable : pendingList) {
            runnable.run();
            pendingList.remove(runnable);
        }

        if (!isFound.get()) {
            LinkedHashMap<String, String> idMap = new BigDataReporter.ReportMapBuilder()
                    .setModule("p_shelf")
                    .setFuncResult(BigDataErrorCodeMapper.getErrorCode("p_shelf", 600007))
                    .setVerifyType(VERIFY_TYPE_SHELF_3RD)
                    .setErrorCode(String.valueOf(600007))
                    .setHonorPrdId(productId)
                    .setAndHideUdid(udid)
                    .build();
            BigDataReporter.reportVerifyFailed(mContext, idMap);
            notifyVerifyFail(verifyCallback, "discover not found device for product" + productId);
        }
    }


    /**
     * Hands the listener the verified auth connection for the new link, trying the client side
     * first and then the server side, after binding the link to it; otherwise reports
     * onOpenFailed.
     */
    private void notifyAuthConnOpened(IConnection connection, AuthConnListener listener) {
        if (connection == null || listener == null) {
            LogUtil.e(TAG, "notifyAuthConnOpened: connection or listener is null");
            return;
        }

        CommonAuthConnection authConnection = getAuthConnByTransChannel(connection, false);
        if (authConnection != null && authConnection.getConnectionState() == 4) {
            authConnection.setConnection(connection);
            listener.onAuthConnOpened(authConnection);
            return;
        }

        LogUtil.i(TAG, "try to use server side");
        authConnection = getAuthConnByTransChannel(connection, true);
        if (authConnection != null && authConnection.getConnectionState() == 4) {
            authConnection.setConnection(connection);
            listener.onAuthConnOpened(authConnection);
            return;
        }

        LogUtil.e(TAG, "can't find auth by server side");
        listener.onOpenFailed();
    }


    /**
     * Reports each device's link of the given type as down to BusManager.
     */
    private void notifyBusManagerLinkDisconnect(List<DeviceInfo> idList, int mainType) {
        LogUtil.i(TAG, "notifyBusManagerLinkChanged");
        if (idList == null) {
            LogUtil.e(TAG, "id list is null");
            return;
        }
        for (DeviceInfo deviceInfo : idList) {
            BusManager.onLinkChanged(deviceInfo.getNetworkId(), deviceInfo.getDeviceId(),
                    deviceInfo.getDeviceUdid(), mainType, false);
            LogUtil.i(TAG, "device id " + CommonUtils.toSecureStringDeviceID(deviceInfo.getNetworkId()));
        }
    }


    /**
     * Static form of onLinkChanged with the link reported down.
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



   /**
    * Delivers to the last callback passed to requestPin; a RemoteException is logged and
    * swallowed.
    */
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


    /**
     * A null callback is only logged; a RemoteException from a remote callback is logged and
     * swallowed.
     */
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


    /**
     * In-process callbacks get the full DeviceInfo and auth type; others get a BasicInfo with node
     * id, name and type id, and the auth type is recorded first for getAuthType.
     */
    private void notifyVerifyPass(int type, VerifyCallback callback, DeviceInfo info) {
        if ((callback == null) || (info == null)) {
            LogUtil.i("AuthManager", "notifyAuthPass:callback is null or device info is null");
            return;
        }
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
        // Keeps at most one parked CoAP publish per IP; a second publish from the same IP is
        // dropped, not replaced.
        if ((publishInfo == null) || TextUtils.isEmpty(publishInfo.getIp())) {
            LogUtil.e("AuthManager", "offerCoapWaitQueue info invalid");
            return;
        }

        synchronized (pausedCoapLock) {
            // skip adding if the same ip is already waiting
            boolean isExist = false;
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


    /**
     * Adds a task under its key. Only when it becomes the sole task does it open the transport and
     * arm the 15 s timeout (what 1001, obj the key); later tasks wait for that outcome, which
     * completes them all. If the open fails, the key's queue, holding only this task, is removed
     * and its callback told.
     */
    private void offerVerifyWaitQueue(String key, long seq, PublishInfo publishInfo,
                                           VerifyCallback callback, byte type, String udid) {
        Queue<VerifyTask> queue;
        // An empty key, seq -1 or null callback fails at once; with a null callback
        // notifyVerifyFail only logs.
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
                if (mVerifyHandler.hasMessages(1001, key)) {
                    LogUtil.i("AuthManager",
                            "remove message:" + DeviceInfoUtils.toBehindHalfStrForPrint(key));
                    mVerifyHandler.removeMessages(1001, key);
                }
                // Stores the exact key object posted below so pollVerifyTaskList can cancel this
                // message.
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
                mVerifyWaitQueue.remove(key);
                notifyVerifyFail(callback, "create connection for verification fail");
            }
        } finally {
            writeLock.unlock();
        }
    }


    /**
     * Fails every task under the key and releases it: informs the self-finding timer, cancels the
     * timeout, closes the client auth connection, notifies each callback and clears the
     * in-progress mark. Unless the reason is verify pause, it then finds the peer udid, clears the
     * last task's discovery type unless the cloud still shows the MQTT device online, and resumes
     * that udid's paused tasks or tells the listener none were paused.
     */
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

        // The returned queue is the object still in mVerifyWaitQueue, so polling it below empties
        // the map's entry too.
        queue = pollVerifyTaskList(key);
        if (mReportConstructErrorType != null) {
            mReportConstructErrorType.reportDBSTransportErrro(ReportEvent.
                    SecurityExceptionErrorCode.DEVICE_VERIFY_FAILED.getErrorCode(), "AuthManager");
        }
        CommonAuthConnection connection;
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
                    // The type of the last task decides which discovery type is cleared after the
                    // loop.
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
        if (progressUdid != null) {
            firstTaskUdid = progressUdid;
        } else {
            LogUtil.e("AuthManager",
                "VerifyFail: mVerifyQueueInProgress not contains:" + DeviceInfoUtils.toBehindHalfStrForPrint(key));
            // For MQTT the key is the cloud id, so the udid can come from the cloud map when
            // neither the connection nor the in-progress map supplied one.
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

        if (deviceInfo != null && type != -1 && !isOnline) {
            LogUtil.e("AuthManager", "onDeviceVerifyFail: set type " + type + " false");
            deviceInfo.setDiscoveryType(type, false);
        }

        startPausedDeviceVerify(firstTaskUdid, true);
    }


    /**
     * Completes every task under the key with a pass. AP, CoAP and MQTT tasks each close their
     * report; in-process callbacks are told once per drain and not at all for LAN (type 1), whose
     * listener was already informed; external callbacks each get notifyVerifyPass. The key then
     * leaves the in-progress map and the udid's paused tasks are replayed without a failure
     * notice.
     */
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
            // Runs before draining and does nothing unless the type is 7.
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


    /**
     * Starts the LAN bus for the given device and returns its port, or -1 when BusManager reports
     * a negative port.
     */
    private int openWifiAuthPort(DeviceInfo mcastDeviceInfo) {
        int socketPort = BusManager.startBus(mContext, mcastDeviceInfo, mWifiVerifyListener);
        if (socketPort < 0) {
            LogUtil.e("AuthManager", "startMonitor fail, busPort error");
            socketPort = -1;
        }
        return socketPort;
    }



    /**
     * Cancels the key's pending 1001 timeout with the stored object and returns the key's queue
     * without removing it from the map; null for a null key or no queue.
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


    /**
     * Validates callback and device and picks the address through chooseConnectionStrategy; a null
     * callback returns null without any notice, the other failures notify it.
     */
    private ConnectAddr preCheckAndNotify(com.hihonor.hwddmp.discover.DeviceInfo deviceInfo, VerifyCallback callback) {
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


    /**
     * Deletes entries on both sides whose device id or link peer MAC equals the key; type 0
     * matches any discovery type, any other value only equal ones.
     */
    private void removeAuthConnection(String key, int type) {
        LogUtil.i("AuthManager", "remove auth connection, type is " + type);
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


    /**
     * Deletes the udid:<hash> preference for the udid; on the way it also deletes malformed keys
     * that start with neither udid: nor cloudDevId.
     */
    private void removeSavedSessionKey(String udid) {
        if (TextUtils.isEmpty(udid)) {
            LogUtil.e("AuthManager", "removeSavedSessionKey udid null");
            return;
        }
        LogUtil.i("AuthManager", "removeSavedSessionKey, hash:" + udid.hashCode());
        Map<String, ?> spValues = mSharedPreferences.getAll();
        if (spValues == null) {
            LogUtil.e("AuthManager", "removeSavedSessionKey spValues null");
            return;
        }
        Set<? extends Map.Entry<String, ?>> entries = spValues.entrySet();
        for (Map.Entry<String, ?> entry : entries) {
            if (entry == null || TextUtils.isEmpty(entry.getKey())) {
                LogUtil.e("AuthManager", "removeSavedSessionKey not device, continue");
                continue;
            }
            if (entry.getKey().startsWith("cloudDevId")) {
                LogUtil.i("AuthManager", "removeSavedSessionKey CLOUD_DEV_ID:" + entry.getKey());
                continue;
            }
            if (!entry.getKey().startsWith("udid:")) {
                LogUtil.e("AuthManager", "removeSavedSessionKey invalid key:" + entry.getKey());
                mSharedPreferences.edit().remove(entry.getKey()).commit();
                continue;
            }
            // strip the "udid:" prefix
            String spHashUdid = entry.getKey().substring(5);
            if (TextUtils.isEmpty(spHashUdid)) {
                LogUtil.e("AuthManager", "removeSavedSessionKey spHashUdid null");
                mSharedPreferences.edit().remove(entry.getKey()).commit();
                continue;
            }
            if (spHashUdid.equals(String.valueOf(udid.hashCode()))) {
                LogUtil.i("AuthManager", "removeSavedSessionKey");
                mSharedPreferences.edit().remove(entry.getKey()).commit();
                break;
            }
        }
    }


    /**
     * Maps a ConnectionManager open error to a report code and message, fails the key's queue with
     * that message, then reports it. Example: -3 gives 500060 with the mqtt bind message; unknown
     * codes give 500046; 0 does nothing. Callers pass the map key in the udid parameter.
     */
    private void reportOpenFailed(WiFiReportKey key, String udid, int errCode) {
        if (key == null || errCode == 0) {
            return;
        }
        int dfxCode = 500046;
        String errMsg = "onOpenFailed other reason";
        switch (errCode) {
            case -1:
                dfxCode = 500064;
                errMsg = "When ap connects, ssid -1 is not found";
                break;
            case -2:
                dfxCode = 500063;
                errMsg = "ssid -2 is not found,WiFi is not available";
                break;
            case -3:
                dfxCode = 500060;
                errMsg = "mqtt bind cloud link service fail";
                break;
            case -4:
                dfxCode = 500062;
                errMsg = "subscribe fail";
                break;
            case -5:
                dfxCode = 500061;
                errMsg = "mqtt parameters error";
                break;
            case -6:
                dfxCode = 500059;
                errMsg = "coap with port init fail";
                break;
            case -7:
                dfxCode = 500058;
                errMsg = "coap open connection port error";
                break;
            default:
                break;
        }
        onDeviceVerifyFail(udid, errMsg);
        WifiDateReport.getInstance().reportFailed(key, mContext, dfxCode, errMsg);
    }


    /**
     * Looks the target up in the device repository by short udid. If it has an active BR
     * connection, the verification is queued over BR (or skipped when already verified) and true
     * is returned, which stops verifyDevice from using BLE.
     */
    private boolean reuseBrLink(com.hihonor.hwddmp.discover.DeviceInfo singleDeviceInfo, VerifyCallback callback) {
        DeviceInfo repoDev = null;
        List<DeviceInfo> devices = DeviceIdInterface.getAllDeviceInfo();
        if (devices == null) {
            return false;
        }
        for (DeviceInfo device : devices) {
            if (CommonUtils.getShortDeviceId(device.getDeviceUdid()).equals(singleDeviceInfo.getDevIdHash())) {
                LogUtil.i("AuthManager", "device repo has this device");
                repoDev = device;
                break;
            }
        }
        if (repoDev == null) {
            return false;
        }
        List<Integer> list = ConnectionManager.getInstance().getActiveConnection(repoDev.getDeviceUdid());
        if (list == null) {
            return false;
        }
        for (Integer integer : list) {
            switch (integer) {
                // BR connection
                case 16777216:
                    LogUtil.i("AuthManager", "openAuthChannel: there exist BR connection.");
                    PublishInfo publishInfo = new PublishInfo();
                    publishInfo.setBrMac(repoDev.getBrMac());
                    publishInfo.setType(3);
                    if (!isNeedVerifyAndNotify(3, publishInfo, callback)) {
                        LogUtil.i("AuthManager", "no need to verify again");
                    } else {
                        long seq = GlobalSeq.getSeq(false);
                        LogUtil.i("AuthManager", "verifyDevice:start verify device:auth seq is" + seq);
                        offerVerifyWaitQueue(repoDev.getBrMac(), seq, publishInfo, callback,
                            (byte) 1, null);
                    }
                    return true;
                default:
                    break;
            }
        }
        return false;
    }


    /**
     * Called on the first list load while initCloudeDevList holds cloudDeviceLock; each entry with
     * a udid is rebuilt by buildDevice, which may restore its stored session key, and pushed to
     * the repository.
     */
    private void saveCloudDevListToRepo() {
        LogUtil.i("AuthManager", "saveCloudDevListToRepo");
        Set<String> cloudDeviceIdList = cloudDeviceExtInfoMap.keySet();
        MLinkMqttMonitor.CloudDevChangedInfo info;
        for (String getCloudDeviceID : cloudDeviceIdList) {
            info = cloudDeviceExtInfoMap.get(getCloudDeviceID);
            if (info == null) {
                LogUtil.e("AuthManager", "saveCloudDevListToRepo devInfo null");
                continue;
            }
            if (TextUtils.isEmpty(info.getUdid())) {
                LogUtil.e("AuthManager", "saveCloudDevListToRepo udid null");
                continue;
            }
            DeviceInfo deviceInfo = buildDevice(info);
            mDeviceVerifyListener.updateDeviceInfo(deviceInfo);
        }
    }


    /**
     * Persists a 16-byte session key as a preference string set under udid:<hash>: the index, the
     * current time, and the IV and ciphertext from CommonUtils.encrypt of the key's hex text, both
     * Base64 without line wrapping. buildDevice reads it back; a new save replaces the whole set.
     */
    private void saveSessionKey(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.e("AuthManager", "saveSessionKey deviceInfo null");
            return;
        }
        String udid = deviceInfo.getDeviceUdid();
        if (TextUtils.isEmpty(udid)) {
            LogUtil.e("AuthManager", "saveSessionKey udid null");
            return;
        }
        SessionKey sessionKey = deviceInfo.getSessionKey();
        if (sessionKey == null) {
            LogUtil.e("AuthManager", "saveSessionKey sessionKey null");
            return;
        }
        byte[] key = sessionKey.getKey();
        if (key == null || key.length != 16) {
            LogUtil.e("AuthManager", "saveSessionKey key invalid:" + ((key != null) ? key.length : 0));
            return;
        }
        Set<String> saveKeyString = new HashSet<>();
        saveKeyString.add("session_index:" + sessionKey.getIndex());
        saveKeyString.add("time:" + System.currentTimeMillis());
        byte[][] encryptKey = CommonUtils.encrypt(CommonUtils.byteArrayToHexString(key).getBytes()); // key.length = 16
        if (encryptKey == null) {
            LogUtil.e("AuthManager", "encrypt key fail");
            return;
        }
        saveKeyString.add("session_key_iv:" + Base64.encodeToString(encryptKey[0], Base64.NO_WRAP));
        saveKeyString.add("session_key:" + Base64.encodeToString(encryptKey[1], Base64.NO_WRAP));
        String hashUdid = String.valueOf(udid.hashCode());
        LogUtil.i("AuthManager", "putStringSet udid:" + CommonUtils.toSecureStringDeviceID(udid) + ", hash:" + hashUdid);
        mSharedPreferences.edit().putStringSet("udid:" + hashUdid, saveKeyString).commit();
    }


    /**
     * Clears the CoAP keepalive for the device's stored IP when its repository entry has discovery
     * type 7; the discovery type itself stays set.
     */
    private void setCoapOffline(DeviceInfo deviceInfo) {
        String udid = deviceInfo.getDeviceUdid();
        if (TextUtils.isEmpty(udid)) {
            LogUtil.e("AuthManager", "invalid udid");
            return;
        }
        DeviceInfo oldDevInfo = mDeviceVerifyListener.getDeviceInfo(udid).orElse(null);
        if (oldDevInfo == null) {
            LogUtil.i("AuthManager", "oldDevInfo is null, udid:" + CommonUtils.toSecureStringDeviceID(udid));
            return;
        }
        // discovery type 7: CoAP
        if (!oldDevInfo.hasDiscoveryType(7)) {
            LogUtil.w("AuthManager", "coap not online");
            return;
        }
        MLinkCoapDeviceKeepalive.getInstance().cleanMLinkCoap(oldDevInfo.getDeviceIp());
    }


    /**
     * Stores the hash of the given id under cloudDevId; when it differs from the stored hash, or
     * none is stored, every eligible device is verified even if a verified connection exists.
     * Eligible means not third-party, online and status 2; online devices with another status are
     * reported as a subscribe fault.
     */
    private void startCloudDevListVerify(String localCloudDevId) {
        LogUtil.i(
            "AuthManager",
            "localHash:" + localCloudDevId.hashCode() + ", preHash:"
                + mSharedPreferences.getString("cloudDevId", ""));
        String preCloudDevId;
        boolean isNeedForceVerify = true;
        preCloudDevId = mSharedPreferences.getString("cloudDevId", "");
        if (TextUtils.isEmpty(preCloudDevId) || !preCloudDevId.equals(String.valueOf(localCloudDevId.hashCode()))) {
            LogUtil.i("AuthManager", "local cloud device id changed, pre:" + CommonUtils.toSecureStringDeviceID(preCloudDevId));
            mSharedPreferences.edit().putString("cloudDevId", String.valueOf(localCloudDevId.hashCode())).commit();
        } else {
            isNeedForceVerify = false;
        }
        MLinkMqttMonitor.CloudDevChangedInfo info;
        Set<String> cloudDeviceIdList = cloudDeviceExtInfoMap.keySet();
        for (String cloudDeviceId : cloudDeviceIdList) {
            info = cloudDeviceExtInfoMap.get(cloudDeviceId);
            if (info == null) {
                LogUtil.e("AuthManager", "startCloudDevListVerify devInfo null");
                continue;
            }
            // device type 7: third-party device
            if (info.getDevType() == 7) {
                LogUtil.i("AuthManager", "third device " + CommonUtils.toSecureStringDeviceID(cloudDeviceId) + " no need verify");
                continue;
            }
            if (!info.isOnLine()) {
                continue;
            }
            if (info.getStatus() != 2) {
                LogUtil.e("AuthManager",
                    "device online but not subscribe:" + CommonUtils.toSecureStringDeviceID(cloudDeviceId));
                if (mContext != null) {
                    FaultReporter.reportFault(mContext, EventType.MAGICLINK_SVC,
                        FaultType.CLOUD_DEVICE_SUBSCRIBE_FAULT, CommonUtils.toSecureStringDeviceID(cloudDeviceId),
                        "AuthManager", "startCloudDevListVerify");
                }
                continue;
            }
            startMqttDeviceVerify(info, isNeedForceVerify);
        }
    }


    /**
     * Queues a BLE or BR verification with the inner callback unless a verified client connection
     * exists and the account behind the id hash is unchanged. Returns true only when a task was
     * queued; synchronized on this instance.
     */
    private synchronized boolean startCommonDeviceVerify(final PublishInfo publishInfo, boolean isNeedForceVerify) {
        LogUtil.i("AuthManager", "startCommonDeviceVerify, type=" + publishInfo.getType() + ", need=" + isNeedForceVerify);
        mVerifyHandler.post(
            () -> {
                AuthInterface.initHiChainService();
            });
        mLocalDeviceInfo = DeviceInfo.getLocalInstance(mContext);
        CommonAuthConnection conn = getAuthConnByPublishInfo(publishInfo, false);
        boolean isAccountIdChanged = isAccountIdChanged(publishInfo);
        // connection state 4: verify succeeded
        if (conn != null && conn.getConnectionState() == 4
                && !isAccountIdChanged) {
            if (conn.getConnectionState() != 4) {
                return false;
            } else {
                LogUtil.i("AuthManager", "verify success,no need to verify again");
                return false;
            }
        }
        LogUtil.i("AuthManager", "start verify");
        long seq = GlobalSeq.getSeq(false);
        offerVerifyWaitQueue(getMapKeyByPublishInfo(publishInfo), seq, publishInfo, mInnerVerifyCallback,
            (byte) 1, null);
        return true;
    }


    /**
     * Starts an MQTT verification with the pin taken from the auth code (last 6 characters,
     * Base64). Unless forced, a verified client connection is reused and the device marked
     * MQTT-online; otherwise a task with auth type 4 and the pin is queued under the cloud id.
     * Auth codes shorter than 6 characters are reported as 500084 and rejected.
     */
    private synchronized boolean startMqttDeviceVerify(MLinkMqttMonitor.CloudDevChangedInfo devInfo,
        boolean isNeedForceVerify) {
        LogUtil.i("AuthManager", "enter startMqttDeviceVerify, isNeedForceVerify:" + isNeedForceVerify);
        String strAuthCode = devInfo.getAuthcode();
        long seq = GlobalSeq.getSeq(false);
        LogUtil.i("AuthManager", "enter Mqtt Verify seq:" + seq);
        WiFiReportKey key = new WiFiReportKey(String.valueOf(seq), "verify");
        WifiDateReport.getInstance().save(key, devInfo.getUdid());
        WifiDateReport.getInstance().reportEntrance(key, mContext, devInfo.getProductId(), devInfo.getDevName());
        int txtLen = strAuthCode.length();
        if (txtLen < 6) {
            LogUtil.e("AuthManager", "invalid auth code");
            WifiDateReport.getInstance()
                .reportFailed(key, mContext, 500084, "auth code id length is less than 6");
            return false;
        }
        // the pin is the last 6 characters of the auth code
        String pinCode = Base64.encodeToString(strAuthCode.substring(txtLen - 6).getBytes(),
            Base64.NO_WRAP);
        mVerifyHandler.post(
            () -> {
                AuthInterface.initHiChainAuthService();
            });
        mLocalDeviceInfo = DeviceInfo.getLocalInstance(mContext);
        PublishInfo publishInfo = new PublishInfo();
        publishInfo.setCloudDevId(devInfo.getCloudDeviceId());
        publishInfo.setType(8);
        publishInfo.setProductId(devInfo.getProductId());
        CommonAuthConnection conn = getAuthConnByPublishInfo(publishInfo, false);
        if (conn != null && conn.getConnectionState() == 4
                && !isNeedForceVerify) {
            if (conn.getConnectionState() != 4) {
                return false;
            } else {
                LogUtil.i("AuthManager", "verify success,no need to verify again");
                WifiDateReport.getInstance().reportSuccess(key, mContext);
                DeviceInfo deviceInfo = mDeviceVerifyListener.getDeviceInfo(devInfo.getUdid()).orElse(null);
                deviceInfo.setDiscoveryType(8, true);
                deviceInfo.setDeviceOnline(true);
                mDeviceVerifyListener.updateDeviceInfo(deviceInfo);
                return false;
            }
        }
        LogUtil.i("AuthManager", "start verify with mqtt");
        offerVerifyWaitQueue(getMapKeyByPublishInfo(publishInfo), seq, publishInfo, mInnerVerifyCallback,
            (byte) 4, pinCode);
        return true;
    }


    /**
     * Replays paused tasks for a udid with new seqs and reports, keyed again by SSID, IP or cloud
     * id for types 6, 7 and 8. A replayed task whose device is already verified, or one with
     * another type, ends the replay at that task. With nothing paused and needNotifyFail set, the
     * listener gets onDeviceVerifiedFail with the udid.
     */
    private void startPausedDeviceVerify(String devId, boolean needNotifyFail) {
        LogUtil.i("AuthManager", "enter startPausedDeviceVerify");
        Queue<VerifyTask> localTaskQueue = null;
        writeLock.lock();
        try {
            if (mVerifyPauseQueue.containsKey(devId)) {
                localTaskQueue = mVerifyPauseQueue.get(devId);
                mVerifyPauseQueue.remove(devId);
                LogUtil.i("AuthManager", "after remove mVerifyPauseQueue size:" + mVerifyPauseQueue.size());
            } else {
                LogUtil.e("AuthManager", "mVerifyPauseQueue not containsKey:" + CommonUtils.toSecureStringDeviceID(devId));
            }
        } finally {
            writeLock.unlock();
        }
        if (localTaskQueue == null) {
            LogUtil.i("AuthManager", "no paused verify task");
            if (needNotifyFail) {
                mDeviceVerifyListener.onDeviceVerifiedFail(devId);
            }
            return;
        }

        VerifyTask localVerifyTask;
        while (!localTaskQueue.isEmpty()) {
            localVerifyTask = localTaskQueue.poll();
            if (localVerifyTask == null) {
                continue;
            }
            PublishInfo publishInfo = localVerifyTask.getPublishInfo();
            if (publishInfo == null) {
                continue;
            }
            long seq = GlobalSeq.getSeq(false);
            WiFiReportKey key = new WiFiReportKey(String.valueOf(seq), "verify");
            WifiDateReport.getInstance().save(key, publishInfo.getDeviceIdHash());
            int verifyType = publishInfo.getType();
            LogUtil.i("AuthManager", "start paused device Verify Progress seq:" + seq + ".Verify type:" + verifyType);
            VerifyCallback callback = localVerifyTask.getCallback();
            byte authType = localVerifyTask.getAuthType();
            String authCode = localVerifyTask.getPin();
            switch (verifyType) {
                // AP
                case 6:
                    if (!isNeedVerifyAndNotify(verifyType, publishInfo, callback)) {
                        LogUtil.i("AuthManager", "paused ap verify " + CommonUtils.toSecureStringDeviceID(publishInfo.getSsid())
                                + " no need to verify again");
                        return;
                    }
                    LogUtil.i("AuthManager",
                        "start paused ap verify:" + CommonUtils.toSecureStringDeviceID(publishInfo.getSsid())
                            + ", authType:" + authType);
                    WifiDateReport.getInstance().reportEntrance(key, mContext, publishInfo.getProductId(), null);
                    offerVerifyWaitQueue(publishInfo.getSsid(), seq, publishInfo, callback, authType, authCode);
                    break;
                // CoAP
                case 7:
                    if (!isNeedVerifyAndNotify(verifyType, publishInfo, callback)) {
                        LogUtil.i("AuthManager",
                            "paused coap verify " + DeviceInfoUtils.toBehindHalfStrForPrint(publishInfo.getIp())
                                + " no need to verify again");
                        return;
                    }
                    LogUtil.i("AuthManager",
                        "start paused coap verify: " + DeviceInfoUtils.toBehindHalfStrForPrint(publishInfo.getIp())
                            + ", authType:" + authType);
                    WifiDateReport.getInstance().reportEntrance(key, mContext, publishInfo.getProductId(), null);
                    offerVerifyWaitQueue(publishInfo.getIp(), seq, publishInfo, callback, authType, authCode);
                    break;
                // MQTT
                case 8:
                    if (!isNeedVerifyAndNotify(verifyType, publishInfo, callback)) {
                        LogUtil.i("AuthManager",
                            "paused mqtt verify " + CommonUtils.toSecureStringDeviceID(publishInfo.getCloudDevId())
                                + " no need to verify again");
                        return;
                    }
                    LogUtil.i("AuthManager",
                        "start paused mqtt verify: " + CommonUtils.toSecureStringDeviceID(publishInfo.getCloudDevId())
                            + ", authType:" + authType);
                    WifiDateReport.getInstance().reportEntrance(key, mContext, publishInfo.getProductId(), null);
                    offerVerifyWaitQueue(publishInfo.getCloudDevId(), seq, publishInfo, callback, authType, authCode);
                    break;
                default:
                    LogUtil.e("AuthManager", "start paused verify invalid type:" + verifyType);
                    return;
            }
        }
    }


    /**
     * Queues a LAN task keyed by the IP, which only arms the timeout since type 1 opens no
     * transport, then asks BusManager to verify and returns its answer.
     */
    private boolean startWifiDeviceVerify(PublishInfo publishInfo) {
        LogUtil.i("AuthManager", "auth type wifi:startWifiDeviceVerify");
        long seq = GlobalSeq.getSeq(false);
        PublishInfo taskPublishInfo = new PublishInfo();
        taskPublishInfo.setType(1);
        if (null != handerSelfFindingTimer && null != publishInfo.getIp()) {
            LogUtil.d("AuthManager", "handerSelfFindingTimer: wifi verify start");
            Message message = Message.obtain();
            message.what = 1;
            message.obj = publishInfo.getIp();
            message.arg1 = 1;
            handerSelfFindingTimer.sendMessage(message);
        } else {
            LogUtil.e("AuthManager", "handerSelfFindingTimer is null");
        }
        offerVerifyWaitQueue(publishInfo.getIp(), seq, taskPublishInfo, mInnerVerifyCallback,
            (byte) 1, null);
        return BusManager.verifyDevice(publishInfo.getIp(), publishInfo.getPort());
    }


    /**
     * Copies a new session key into the MQTT client connection of the device's cloud id after
     * clearing that connection, then stores it back under the write lock.
     */
    private void syncMqttSessionKey(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.e("AuthManager", "syncMqttSessionKey deviceInfo null");
            return;
        }
        SessionKey sessionKey = deviceInfo.getSessionKey();
        if (sessionKey == null) {
            LogUtil.e("AuthManager", "syncMqttSessionKey sessionKey null");
            return;
        }
        String cloudDevId = deviceInfo.getCloudDevId();
        if (TextUtils.isEmpty(cloudDevId)) {
            LogUtil.e("AuthManager", "syncMqttSessionKey cloudDevId null");
            return;
        }
        CommonAuthConnection mqttAuthConn;
        readLock.lock();
        try {
            mqttAuthConn = mCommonAuthConnMap.get(cloudDevId, false);
        } finally {
            readLock.unlock();
        }
        if (mqttAuthConn == null) {
            LogUtil.e("AuthManager", "syncMqttSessionKey mqttAuthConn null");
            return;
        }
        LogUtil.e("AuthManager", "syncMqttSessionKey cloudDevId:" + CommonUtils.toSecureStringDeviceID(cloudDevId));
        mqttAuthConn.clear();
        mqttAuthConn.setSessionKey(sessionKey);

        writeLock.lock();
        try {
            mCommonAuthConnMap.put(cloudDevId, false, mqttAuthConn);
        } finally {
            writeLock.unlock();
        }
    }


    /**
     * Refreshes the repository from cloudDeviceExtInfoMap on later list loads. Devices not online
     * with status 2 lose discovery type 8 and their MQTT connection, and go offline when no other
     * type remains; online devices keep their current state.
     */
    private void updateDevice() {
        LogUtil.i("AuthManager", "updateDevice");
        for (String key : cloudDeviceExtInfoMap.keySet()) {
            CloudDevChangedInfo cloudDevChangedInfo = cloudDeviceExtInfoMap.get(key);
            if (cloudDevChangedInfo == null) {
                LogUtil.e("AuthManager", "updateDevice devInfo null");
                continue;
            }
            String udid = cloudDevChangedInfo.getUdid();
            if (TextUtils.isEmpty(udid)) {
                LogUtil.e("AuthManager", "updateDevice udid null");
                continue;
            }
            // 添加第三方设备到设备列表
            if (cloudDevChangedInfo.getDevType() == 7) {
                DeviceInfo deviceInfo = buildThirdDevice(cloudDevChangedInfo);
                mDeviceVerifyListener.updateDeviceInfo(deviceInfo);
                continue;
            }

            DeviceInfo deviceInfo = mDeviceVerifyListener.getDeviceInfo(udid).orElse(null);
            if (deviceInfo == null) {
                LogUtil.i("AuthManager", "updateDevice new device");
                deviceInfo = new DeviceInfo(udid, udid, cloudDevChangedInfo.getDevName(), "", "");
            }
            LogUtil.i("AuthManager", "updateDevice udid:" + CommonUtils.toSecureStringDeviceID(udid));
            deviceInfo.setCloudDevId(cloudDevChangedInfo.getCloudDeviceId());
            deviceInfo.setNetworkId(udid);
            deviceInfo.setSsid(cloudDevChangedInfo.getSsid());
            deviceInfo.setAuthCode(cloudDevChangedInfo.getAuthcode());
            deviceInfo.setProductId(cloudDevChangedInfo.getProductId());
            deviceInfo.setIsRandomBleAddr(cloudDevChangedInfo.getIsRandomBleAddr());
            deviceInfo.setPairMode(cloudDevChangedInfo.getPairMode());
            deviceInfo.setAuthCodeId(cloudDevChangedInfo.getAuthcodeId());
            deviceInfo.setMatterDeviceInfo(cloudDevChangedInfo.getMatterDeviceInfo());
            boolean isMlinkOnline = cloudDevChangedInfo.isOnLine() && (cloudDevChangedInfo.getStatus() == 0x02);
            if (!isMlinkOnline) {
                LogUtil.i("AuthManager",
                    "update third device and new device, the online status of the device has not been set.");
                deviceInfo.setDiscoveryType(8, false);
                removeCommAuthCon(cloudDevChangedInfo.getCloudDeviceId(), false);
                if (!deviceInfo.hasAnyDiscoveryType()) {
                    deviceInfo.setDeviceOnline(false);
                }
            }
            mDeviceVerifyListener.updateDeviceInfo(deviceInfo);
        }
    }


    /**
     * Collects the SSIDs of cloud devices whose product id passes the DeviceInfoUtils product
     * check and hands the set to IgnoredSsidManager, which keeps it in memory and preferences.
     */
    private void updateIgnoredLongSsidList() {
        if (mContext == null) {
            LogUtil.e("AuthManager", "mContext is null");
            return;
        }

        Set<String> ssidList = new ArraySet<>();
        cloudDeviceExtInfoMap.forEach((cloudDeviceId, deviceInfo) -> {
            if (ssidList == null) {
                LogUtil.e("AuthManager", "ssidList is null");
                return;
            }

            if (!DeviceInfoUtils.isMateBookXDev(deviceInfo.getProductId())) {
                return;
            }

            String ssid = deviceInfo.getSsid();
            if (TextUtils.isEmpty(ssid)) {
                LogUtil.e("AuthManager", "ssid is empty");
                return;
            }

            ssidList.add(deviceInfo.getSsid());
        });

        IgnoredSsidManager.getInstance().updateIgnoredSsidListMemoryAndSp(mContext, ssidList);
    }


    // Re-keys a south device's wait queue from the last two id characters to its short device id
    private void updateSounthDeviceMapKeyByConnection(IConnection connection) {
        if (connection == null || connection.getPeerDeviceID() == null) {
            LogUtil.e("AuthManager", "updateSounthDeviceMapKeyByConnection: no deviceId or connection");
            return;
        }
        final int start = 2;
        final int end = 0;
        int idLength = connection.getPeerDeviceID().length();
        if (idLength < start) {
            LogUtil.e("AuthManager", "updateSounthDeviceMapKeyByConnection: inv deviceId");
            return;
        }
        String longDeviceId = connection.getPeerDeviceID();
        // Example: peer id ABCDEF has length 6, so substring(4, 6) gives EF.
        String shortDeviceId = connection.getPeerDeviceID().substring(idLength - start, idLength - end);
        Queue<AuthManager.VerifyTask> verifyTaskQueue = mVerifyWaitQueue.get(shortDeviceId);
        if (verifyTaskQueue == null) {
            LogUtil.e("AuthManager", "updateSounthDeviceMapKeyByConnection: queue null");
            return;
        }
        if (!verifyTaskQueue.peek().getPublishInfo().isSouthDiscovery()) {
            LogUtil.e("AuthManager", "not support south");
            return;
        }
        if ((connection.getType() & ~0xffffff) != 67108864) {
            LogUtil.e("AuthManager", "updateSountMapKeyByConnection: connection type is not ble");
            return;
        }
        String longKey = CommonUtils.getShortDeviceId(longDeviceId);
        String shortKey = shortDeviceId;
        // objectHashMap now maps the new key to the old key String, which is the obj of the
        // pending 1001 message, so pollVerifyTaskList can still cancel it.
        objectHashMap.put(longKey, shortKey);
        mVerifyWaitQueue.put(longKey, verifyTaskQueue);
        mVerifyWaitQueue.remove(shortDeviceId);
        objectHashMap.remove(shortDeviceId);
    }


    /**
     * Treats the device as verified without any exchange: builds a SHELF_DEV DeviceInfo keyed by
     * the id hash, sets capability and discovery type for types 11 (also storing the MAC) and 6,
     * stores it and reports a pass. Other types are stored and passed without capability or
     * discovery type.
     */
    private void verifyDeviceNoNeed(com.hihonor.hwddmp.discover.DeviceInfo deviceInfo, ConnectAddr connectAddr,
                                    int discoveryType, VerifyCallback verifyCallback) {
        String deviceId = deviceInfo.getDevIdHash();
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil.e("AuthManager", "failed generate devId");
            notifyVerifyFail(verifyCallback, "failed generate devId");
            return;
        }

        DeviceInfo deviceOut = new DeviceInfo(deviceId, deviceId, deviceInfo.getPublishName(), "SHELF_DEV", "");
        deviceOut.setNetworkId(deviceId);
        deviceOut.setNeedConfig(
            deviceInfo.getCapabilityList() != null && deviceInfo.getCapabilityList().contains(Capability.CONFIG_NETWORK));
        switch (discoveryType) {
            case 11:
                deviceOut.setDeviceMac(connectAddr.getAddress());
                deviceOut.setCapability(13, true);
                deviceOut.setProductId(deviceInfo.getProductId());
                deviceOut.setDiscoveryType(discoveryType, true);
                break;
            case 6:
                deviceOut.setProductId(deviceInfo.getProductId());
                deviceOut.setCapability(7, true);
                deviceOut.setDiscoveryType(discoveryType, true);
                break;
            default:
                LogUtil.e("AuthManager", "Not yet implemented");
                break;
        }
        mDeviceVerifyListener.updateDeviceInfo(deviceOut);
        notifyVerifyPass(discoveryType, verifyCallback, deviceOut);
        LogUtil.d("AuthManager", "free verify success");
        LinkedHashMap<String, String> extra = new BigDataReporter.ReportMapBuilder().setModule("p_shelf")
                                                                                   .setVerifyType("shelf_free")
                                                                                   .setHonorPrdId(deviceOut.getProductId())
                                                                                   .setAndHideUdid(deviceOut.getDeviceUdid())
                                                                                   .build();
        BigDataReporter.reportVerifySuccess(SystemUtils.getMyContext(), extra);
    }


    /**
     * Handles a peer whose root key index reads 0. It parks the publish until the cloud list is
     * ready and skips when the IP already has a queued task. A matching cloud entry loses its auth
     * connections and stored key and gets the new IP; if MQTT-online an MQTT verification is
     * forced too, and a CoAP task keyed by IP is queued with the caller's seq, passed in as
     * delayMillis.
     */
    private void verifyWithRestartDevice(PublishInfo publishInfo, VerifyCallbackInner verifyCallback,
                                         WiFiReportKey reportTaskId, long delayMillis) {
        LogUtil.i("AuthManager", "find restart device");
        synchronized (cloudDeviceLock) {
            if (!cloudDeviceReady) {
                LogUtil.e("AuthManager", "verifyWithRestartDevice cloudDeviceReady false");
                offerCoapWaitQueue(publishInfo);
                return;
            }
        }

        if (isDeviceVerifing(publishInfo.getIp())) {
            return;
        }
        CloudDevChangedInfo cloudDeviceInfo = getCloudInfoByUdidAndAuthCodeId(publishInfo.getDeviceIdHash(),
            publishInfo.getAuthCodeId());
        if (cloudDeviceInfo != null && !TextUtils.isEmpty(cloudDeviceInfo.getCloudDeviceId())) {
            String cloudDevId = cloudDeviceInfo.getCloudDeviceId();
            deleteCommonAuthConnByCloudDevId(cloudDevId);
            DeviceInfo deviceInfo = mDeviceVerifyListener.getDeviceInfo(cloudDevId).orElse(null);
            if (deviceInfo != null) {
                deviceInfo.setSessionKey(null);
                deviceInfo.setDeviceIp(publishInfo.getIp());
                mDeviceVerifyListener.updateDeviceInfo(deviceInfo);
            }
            boolean isMlinkOnline = cloudDeviceInfo.isOnLine() && (cloudDeviceInfo.getStatus() == 0x02);
            if (isMlinkOnline) {
                LogUtil.i("AuthManager", "mqtt verify with restart device");
                cloudDeviceOnline(cloudDevId);
            }

            WifiDateReport.getInstance()
                          .reportEntrance(reportTaskId, mContext, publishInfo.getProductId(), null);

            offerVerifyWaitQueue(getMapKeyByPublishInfo(publishInfo), delayMillis, publishInfo, verifyCallback,
                (byte) 4, null);
        } else {
            LogUtil.w("AuthManager", "find restart device but no cloud dev info");
        }
    }


    /**
     * Clears both auth connection maps and every wait queue whatever the transport, then reports
     * link type 2 down for the given devices.
     */
    public void cleanBtDevice(List<DeviceInfo> connections) {
        LogUtil.i("AuthManager", " clean bt device, count is " + connections.size());
        writeLock.lock();
        try {
            mCommonAuthConnMap.clear();
            mVerifyWaitQueue.clear();
        } finally {
            writeLock.unlock();
        }
        notifyBusManagerLinkDisconnect(connections, 2);
    }


    /**
     * Sets each device offline on the LAN bus by IP and port, then reports link type 1 down for
     * all of them.
     */
    public void cleanWifiDevice(List<DeviceInfo> devices) {
        LogUtil.i("AuthManager", "wifi clean, count is " + devices.size());
        for (DeviceInfo deviceInfo : devices) {
            if (deviceInfo == null) {
                LogUtil.e("AuthManager", "cleanWifiDevice, device info null");
                continue;
            }
            BusManager.setDeviceOffline(deviceInfo.getDeviceIp(), deviceInfo.getDevicePort());
            LogUtil.i("AuthManager",
                "cleanWifiDevice, setDeviceOffline, device id " + CommonUtils.toSecureStringDeviceID(deviceInfo.getDeviceId()) +
                    ", ip: " + DeviceInfoUtils.toBehindHalfStrForPrint(deviceInfo.getDeviceIp()));
        }
        notifyBusManagerLinkDisconnect(devices, 1);
    }


    public void closeWifiAuthLink() {
        BusManager.stopBus();
    }


    /**
     * Updates only the auth code id and auth code of a known cloud entry; unknown ids are ignored.
     */
    public void cloudDeviceAuthcodeRefresh(CloudDevChangedInfo deviceInfo) {
        LogUtil.i("AuthManager", "cloud device refresh");
        if (deviceInfo == null) {
            LogUtil.e("AuthManager", "cloudDeviceAuthcodeRefresh info null");
            return;
        }
        String cloudeDeviceId = deviceInfo.getCloudDeviceId();
        if (TextUtils.isEmpty(cloudeDeviceId)) {
            LogUtil.e("AuthManager", "cloudDeviceAuthcodeRefresh cloudeDeviceId null");
            return;
        }
        synchronized (cloudDeviceLock) {
            if (cloudDeviceExtInfoMap.containsKey(cloudeDeviceId)) {
                CloudDevChangedInfo cloudDeviceInfo = cloudDeviceExtInfoMap.get(cloudeDeviceId);
                if (cloudDeviceInfo == null) {
                    LogUtil.e("AuthManager",
                        "cloudDeviceAuthcodeRefresh deviceInfo null, cloudeDeviceId:" + CommonUtils.toSecureStringDeviceID(
                            cloudeDeviceId));
                    return;
                }
                cloudDeviceInfo.setAuthcodeId(deviceInfo.getAuthcodeId());
                cloudDeviceInfo.setAuthcode(deviceInfo.getAuthcode());
                cloudDeviceExtInfoMap.put(cloudeDeviceId, cloudDeviceInfo);
            } else {
                LogUtil.e("AuthManager",
                    "cloudDeviceAuthcodeRefresh no device:" + CommonUtils.toSecureStringDeviceID(cloudeDeviceId));
            }
        }
    }


    /**
     * Forgets a cloud device: its map entry, its auth connections and IP queue, a CoAP disconnect
     * when type 7 is set, and its in-progress marks, then notifies the removal listener.
     */
    public void cloudDeviceDelete(String cloudDeviceId) {
        LogUtil.i("AuthManager", "cloud device delete");
        if (TextUtils.isEmpty(cloudDeviceId)) {
            LogUtil.e("AuthManager", "cloudDeviceDelete cloudeDeviceId null");
            return;
        }
        synchronized (cloudDeviceLock) {
            if (cloudDeviceExtInfoMap.containsKey(cloudDeviceId)) {
                cloudDeviceExtInfoMap.remove(cloudDeviceId);
            } else {
                LogUtil.e("AuthManager", "cloudDeviceDelete no device");
            }

            deleteCommonAuthConnByCloudDevId(cloudDeviceId);

            DeviceInfo deviceInfo = mDeviceVerifyListener.getDeviceInfo(cloudDeviceId).orElse(null);
            if (deviceInfo != null) {
                if (deviceInfo.hasDiscoveryType(7)) {
                    MagiclinkManager.getInstance().connectionDisconected(deviceInfo.getDeviceIp());
                }
                writeLock.lock();
                if (!TextUtils.isEmpty(deviceInfo.getDeviceIp())) {
                    mVerifyQueueInProgress.remove(deviceInfo.getDeviceIp());
                }
                mVerifyQueueInProgress.remove(cloudDeviceId);
                LogUtil.i("AuthManager",
                    "cloudDeviceDelete remove in progress map, size " + mVerifyQueueInProgress.size());
                writeLock.unlock();
            }
        }
        cloudDeviceChangedListener.onCloudDeviceRemoved(cloudDeviceId);
    }


    /**
     * Marks a known entry offline and removes its MQTT connection, queue and in-progress mark.
     * Because those are gone, the following onDeviceVerifyFail only reaches its self-finding
     * notice and fault report before returning.
     */
    public void cloudDeviceOffline(String cloudDeviceId) {
        LogUtil.i("AuthManager", "cloud device offline");
        if (TextUtils.isEmpty(cloudDeviceId)) {
            LogUtil.e("AuthManager", "cloudDeviceOffline cloudeDeviceId null");
            return;
        }
        synchronized (cloudDeviceLock) {
            LogUtil.i("AuthManager",
                "cloudDeviceOffline cloudDevId:" + CommonUtils.toSecureStringDeviceID(cloudDeviceId));
            if (!cloudDeviceExtInfoMap.containsKey(cloudDeviceId)) {
                LogUtil.e("AuthManager", "cloudDeviceOffline no device online");
                return;
            }
            CloudDevChangedInfo devInfo = cloudDeviceExtInfoMap.get(cloudDeviceId);
            if (devInfo == null) {
                LogUtil.e("AuthManager", "cloudDeviceOffline cloudDeviceInfo null");
                return;
            }
            devInfo.setOnLine(false);
            cloudDeviceExtInfoMap.put(cloudDeviceId, devInfo);
        }
        removeCommAuthCon(cloudDeviceId, false);
        onDeviceVerifyFail(cloudDeviceId, "cloud device offline");
    }


    /**
     * Marks a known entry online with status 2 and starts a forced MQTT verification while still
     * holding cloudDeviceLock.
     */
    public void cloudDeviceOnline(String cloudDeviceId) {
        if (TextUtils.isEmpty(cloudDeviceId)) {
            LogUtil.e("AuthManager", "cloudDeviceOnline cloudeDeviceId null");
            return;
        }
        synchronized (cloudDeviceLock) {
            LogUtil.i("AuthManager",
                "cloud device online cloudDevId is:" + CommonUtils.toSecureStringDeviceID(cloudDeviceId));
            if (cloudDeviceExtInfoMap.containsKey(cloudDeviceId)) {
                CloudDevChangedInfo devInfo = cloudDeviceExtInfoMap.get(cloudDeviceId);
                if (devInfo == null) {
                    LogUtil.e("AuthManager", "cloudDeviceOnline cloudDeviceInfo null");
                    return;
                }
                devInfo.setOnLine(true);
                LogUtil.i("AuthManager", "cloud device set online");
                devInfo.setStatus(0x02);
                cloudDeviceExtInfoMap.put(cloudDeviceId, devInfo);
                startMqttDeviceVerify(devInfo, true);
            } else {
                LogUtil.e("AuthManager", "cloudDeviceOnline no device register");
            }
        }
    }


    /**
     * Adds or replaces the entry under its cloud id; the repository is not touched.
     */
    public void cloudDeviceRegister(CloudDevChangedInfo deviceInfo) {
        if (deviceInfo == null) {
            LogUtil.e("AuthManager", "cloudDeviceRegister info null");
            return;
        }
        String cloudeDeviceId = deviceInfo.getCloudDeviceId();
        if (TextUtils.isEmpty(cloudeDeviceId)) {
            LogUtil.e("AuthManager", "cloud device register cloudeDeviceId null");
            return;
        }
        synchronized (cloudDeviceLock) {
            LogUtil.i("AuthManager",
                "cloud device register cloudDevId is:" + CommonUtils.toSecureStringDeviceID(cloudeDeviceId));
            cloudDeviceExtInfoMap.put(cloudeDeviceId, deviceInfo);
        }
    }


    /**
     * Deinitializes the auth service and quits the auth thread; initHandler builds a new thread
     * and handler when called again.
     */
    public void deInit() {
        AuthInterface.deInitHiChainAuthService();
        synchronized (mHandlerLock) {
            if (mHandlerThread != null) {
                mHandlerThread.quit();
                mHandlerThread = null;
            }
        }
    }


    public void dump(PrintWriter pw) {
        mCommonAuthConnMap.dump(pw);
    }


    public boolean flushWifiDevice(String deviceId, boolean notification) {
        return BusManager.flushDevice(deviceId, notification);
    }


    /**
     * Auth type recorded by notifyVerifyPass for the device id.
     */
    public int getAuthType(String deviceId) {
        return mAuthTypeMap.get(deviceId);
    }


    /**
     * Gathers the online LAN connection from WifiAuthManager plus the entries findByDeviceId
     * accepts (state 100 and discovery type 4) from both sides.
     */
    public List<IAuthConnection> getIAuthConnByDeviceId(String deviceId) {
        if (deviceId == null) {
            LogUtil.e("AuthManager", "getIAuthConnByDeviceId, device id is null");
            return null;
        }
        DeviceInfo info = DeviceIdInterface.getDeviceInfo(deviceId);

        if (info == null) {
            LogUtil.e("AuthManager", "getIAuthConnByDeviceId:info is null");
            return null;
        }
        List<IAuthConnection> list = new ArrayList<>();
        AuthConn wifiConn = WifiAuthManager.getInstance()
                                           .getOnlineAuthConn(deviceId, info.getDeviceIp(), info.getDevicePort());
        if (wifiConn != null) {
            list.add(wifiConn);
        }

        List<IAuthConnection> bletList = mCommonAuthConnMap.findByDeviceId(info.getDeviceId());
        list.addAll(bletList);
        LogUtil.i("AuthManager", "getIAuthConnByDeviceId: size is " + list.size());
        return list;
    }


    /**
     * Starts the LAN bus for the local device to obtain a port; returns a type-0 publish only when
     * both IP and port are valid, and stores the port in the local DeviceInfo.
     */
    public PublishInfo getWifiPublishInfo() {
        LogUtil.i("AuthManager", "getPublishInfo");
        String deviceIp = mLocalDeviceInfo.getDeviceIp();
        int port = openWifiAuthPort(mLocalDeviceInfo);
        if (CommonUtils.checkIP(deviceIp) && CommonUtils.checkPort(port)) {
            mLocalDeviceInfo.setDevicePort(port);
            PublishInfo publishInfo = new PublishInfo(deviceIp, port);
            publishInfo.setType(0);
            return publishInfo;
        }
        LogUtil.e("AuthManager", "get ip,port fail, return null");
        return null;
    }


    /**
     * Runs on the auth thread for both timeouts. The head task's seq and publish are read first,
     * because onDeviceVerifyFail drains the queue. For AP, CoAP and MQTT tasks with a client
     * connection a failure with code 500083 is reported, then every task under the key fails.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg == null) {
            LogUtil.e("AuthManager", "message is null");
            return false;
        }
        String key = (String) msg.obj;
        if (TextUtils.isEmpty(key)) {
            LogUtil.e("AuthManager", "handleMessage: key is null");
            return false;
        }
        long msgSeq = getVerifySeqByKey(key);
        LogUtil.i("AuthManager", "message:" + msgSeq);
        WiFiReportKey reportKey = new WiFiReportKey(String.valueOf(msgSeq), "verify");
        LogUtil.i("AuthManager",
            "key is " + DeviceInfoUtils.toBehindHalfStrForPrint(key));
        PublishInfo publishInfo = getVerifyDeviceByKey(key);
        switch (msg.what) {
            case 1001:
                LogUtil.i("AuthManager", "handle msg verify timeout ");
                if (checkWifiPublishInfo(publishInfo)) {
                    // Record the connection addresses for the timeout report.
                    CommonAuthConnection authConn =
                        getAuthConnByPublishInfo(publishInfo, false);
                    BigDataErrorInfo bigData = BigDataErrorInfo.getInstance();
                    if (authConn != null) {
                        bigData.setTimeOutAddress(authConn.getConnection(),
                            authConn.getPeerDeviceInfo());
                        String reportString = getConnectionType(publishInfo);
                        reportString += "," + bigData.upLodaTimeOut();
                        WifiDateReport.getInstance().reportFailed(reportKey,
                            mContext, 500083,
                            reportString);
                    }
                }
                onDeviceVerifyFail(key, "verify timeout");
                break;
            case 1002:
                LogUtil.i("AuthManager",
                    "handle msg 003 package response timeout");
                if (checkWifiPublishInfo(publishInfo)) {
                    if (getAuthConnByPublishInfo(publishInfo, false) != null) {
                        String connectionReport =
                            getConnectionType(publishInfo);
                        WifiDateReport.getInstance().reportFailed(reportKey,
                            mContext, 500083,
                            connectionReport
                            + ", msg 003 package response timeout");
                    }
                }
                onDeviceVerifyFail(key, "msg 003 package response timeout");
                break;
            default:
                LogUtil.w("AuthManager", "unknown message type");
                break;
        }
        return true;
    }


    /**
     * Must precede every other call: stores context and listener, starts the auth thread,
     * initializes the trust engine, registers for module 14 links, starts the LAN bus and opens
     * the DeviceVerify preferences. A null argument leaves the manager uninitialized.
     */
    public void init(Context context, IDeviceVerifyListener listener) {
        LogUtil.i("AuthManager", "init");
        if (context == null || listener == null) {
            LogUtil.e("AuthManager", "context = null or listener is null");
            return;
        }
        mContext = context;
        mDeviceVerifyListener = listener;
        initHandler();
        if (!SystemUtils.isOwnSystem()) {
            mVerifyHandler.post(AuthInterface::initHiChainAuthService);
        }
        AuthInterface.initTrustEngine(mContext);
        mLocalDeviceInfo = DeviceInfo.getLocalInstance(mContext);
        mConnectionManager = ConnectionManager.getInstance();
        // Module 14 is the only module onDataReceived accepts.
        mConnectionManager.setListener(14, mConnectionListener);
        BusManager.startBus(mContext, mWifiVerifyListener);
        BusManager.addAuthDeviceStateListener(authingListener);
        mSharedPreferences = mContext.getSharedPreferences("DeviceVerify", Context.MODE_PRIVATE);
    }


    // Rebuilds the cloud device list, then resumes the paused CoAP verify requests.
    public void initCloudeDevList(String callReason,
        List<String> cloudeDevInfoList, boolean isPeriodCall) {
        // Under cloudDeviceLock: parse each entry and skip invalid ones, remove devices missing
        // from the list, swap in the new map, then either prune preferences and rebuild all
        // devices on the first load or refresh them on later loads. checkIfNeedRemoveDevice needs
        // the old map, so it runs before the swap.
        synchronized (cloudDeviceLock) {
            if (cloudeDevInfoList == null) {
                LogUtil.e("AuthManager", "initCloudeDevList devs null");
                return;
            }
            Set<MLinkMqttMonitor.CloudDevChangedInfo> otherDevList = new HashSet<>();
            HashMap<String, MLinkMqttMonitor.CloudDevChangedInfo> latestCloudeDevInfolist
                = new HashMap<>();
            devUdidList.clear();
            boolean thirtDevFlag = false;
            boolean firstFlag = false;
            for (String devInfo : cloudeDevInfoList) {
                MLinkMqttMonitor.CloudDevChangedInfo newDevInfo =
                    buildCloudDevice(devInfo);
                if (newDevInfo == null) {
                    continue;
                }
                // Determine whether there are third-party devices.
                if (newDevInfo.getDevType() == 7) {
                    thirtDevFlag = true;
                }
                if (newDevInfo.getMatterDeviceInfo() != null) {
                    otherDevList.add(newDevInfo);
                }
                devUdidList.add(newDevInfo.getUdid());
                latestCloudeDevInfolist.put(newDevInfo.getCloudDeviceId(),
                    newDevInfo);
            }
            LogUtil.i("AuthManager",
                "matterDevice size: " + otherDevList.size());
            checkIfNeedRemoveDevice(latestCloudeDevInfolist,
                cloudDeviceExtInfoMap);
            // Replaced wholesale, so entries added by register or online calls since the last list
            // survive only if the new list contains them.
            cloudDeviceExtInfoMap.clear();
            cloudDeviceExtInfoMap.putAll(latestCloudeDevInfolist);
            updateIgnoredLongSsidList();
            if (!cloudDeviceReady) {
                firstFlag = true;
                cloudDeviceReady = true;
            }
            DeviceFoundCache.getInstance().setIsFirstGetList(true);
            LogUtil.i("AuthManager", "init devsize:"
                + cloudDeviceExtInfoMap.size()
                + ", isFirstLoad:" + firstFlag
                + ", isNeedVerify:" + isPeriodCall
                + ", isHaveThirdDevice:" + thirtDevFlag);
            // firstFlag is true only on the call that flips cloudDeviceReady.
            if (firstFlag) {
                checkIfNeedRemoveSp();
                saveCloudDevListToRepo();
            } else {
                updateDevice();
            }
            mDeviceVerifyListener.notifyDeviceRefreshFinished();
            if (isPeriodCall) {
                LogUtil.i("AuthManager", "updateDevice device start verify: "
                    + isPeriodCall);
                // The callReason string is the value startCloudDevListVerify hashes and compares
                // with the stored cloudDevId hash.
                startCloudDevListVerify(callReason);
            }
            if (!otherDevList.isEmpty()) {
                activeMatterDeviceHeartbeat(otherDevList);
            }
        }
        // Parked CoAP publishes are replayed after cloudDeviceLock is released; with
        // cloudDeviceReady now true, startCoapVerifyProgress no longer parks them.
        synchronized (pausedCoapLock) {
            Iterator<PublishInfo> infoIterator = mCoapWaitQueue.iterator();
            while (infoIterator.hasNext()) {
                PublishInfo p = infoIterator.next();
                startCoapVerifyProgress(p);
                infoIterator.remove();
            }
        }
    }


    // Queries the auth state only; no verification is started.
    public boolean isDeviceNeedVerify(ConnectionInfo connInfo) {
        // Only BR addresses are checked for a verified client or server connection; every other
        // address type returns true, and an unmappable ConnectionInfo returns false.
        if (connInfo == null) {
            LogUtil.e("AuthManager", "isDeviceNeedVerify: connInfo is null");
            return false;
        }
        com.hihonor.hwddmp.discover.DeviceInfo deviceInfo = getDiscoveryDevInfoByConnInfo(connInfo);
        if (deviceInfo == null) {
            LogUtil.e("AuthManager",
                "isDeviceNeedVerify:can't get device info by conn info");
            return false;
        }
        ConnectAddr strategyResult = chooseConnectionStrategy(deviceInfo);
        if (strategyResult == null) {
            LogUtil.e("AuthManager",
                "isDeviceNeedVerify: connectAddr = null!");
            return false;
        }
        if (strategyResult.getConnectType() == ConnectType.BR) {
            PublishInfo info = new PublishInfo();
            info.setBrMac(strategyResult.getAddress());
            info.setType(3);
            CommonAuthConnection client =
                getAuthConnByPublishInfo(info, false);
            if (client != null
                && client.getConnectionState() == 4) {
                LogUtil.i("AuthManager",
                    "isDeviceNeedVerify:client side auth pass");
                return false;
            }
            CommonAuthConnection server =
                getAuthConnByPublishInfo(info, true);
            if (server != null
                && server.getConnectionState() == 4) {
                LogUtil.i("AuthManager",
                    "isDeviceNeedVerify:server side auth pass");
                return false;
            }
        } else {
            LogUtil.i("AuthManager", "isDeviceNeedVerify:unsupported type");
        }
        return true;
    }


    public void onDeviceVerified(int linkType, DeviceInfo peerInfo) {
        mDeviceVerifyListener.onDeviceVerified(peerInfo, linkType);
    }


    /**
     * Removes auth connections for the id and link type only when the listener confirms the device
     * went offline.
     */
    public void onDisconnected(String localNetworkId, int linkType,
        long connId) {
        LogUtil.i("AuthManager",
            "device offline " + CommonUtils.toSecureStringDeviceID(
                localNetworkId));
        if (!mDeviceVerifyListener.onDisconnected(linkType, localNetworkId,
            connId)) {
            // Not in offline state
            LogUtil.i("AuthManager",
                "connection code is invalid, and not disconnecting");
            return;
        }
        removeAuthConnection(localNetworkId, linkType);
    }


    /**
     * Forwards the link state change to BusManager with the device's network id, device id and
     * udid.
     */
    public void onLinkChanged(DeviceInfo peerInfo, int linkType,
        boolean isBtH564ChannelAlive) {
        if (peerInfo == null) {
            LogUtil.e("AuthManager",
                "onLinkChanged: peer device id is empty");
            return;
        }
        LogUtil.i("AuthManager", "on link changed "
            + CommonUtils.toSecureStringDeviceID(peerInfo.getDeviceId()));
        BusManager.onLinkChanged(peerInfo.getNetworkId(),
            peerInfo.getDeviceId(), peerInfo.getDeviceUdid(), linkType,
            isBtH564ChannelAlive);
    }


    /**
     * Verifies first and opens the transport only after a pass. The in-process callback sets a
     * client listener on connInfo and opens it, and its onConnectionEnabled hands out the verified
     * auth connection through notifyAuthConnOpened. CoAP goes through startCoapVerifyProgress,
     * every other type through verifyDevice with a fixed module name.
     */
    public void openIAuthConnection(ConnectionInfo connInfo,
        AuthConnListener listener) {
        if (connInfo == null || listener == null) {
            LogUtil.e("AuthManager",
                "openIAuthConnection: connInfo or listener is null");
            return;
        }
        LogUtil.i("AuthManager", "openIAuthConnection");
        com.hihonor.hwddmp.discover.DeviceInfo deviceInfo = getDiscoveryDevInfoByConnInfo(connInfo);
        if (deviceInfo == null) {
            LogUtil.e("AuthManager",
                "can't get device info by conn info");
            listener.onOpenFailed();
            return;
        }
        // 验证回调
        VerifyCallbackInner callback = new VerifyCallbackInner() {
            @Override
            public IBinder asBinder() {
                return null;
            }

            @Override
            public void onDeviceVerifyFail(String verifyID) throws RemoteException {
                LogUtil.w("AuthManager", "onDeviceVerifyFail:reason is " + verifyID);
                listener.onOpenFailed();
            }

            @Override
            public void onDeviceVerifyPass(BasicInfo basicInfo) throws RemoteException {
                // ignore
            }

            @Override
            public void onDeviceVerifyPassInner(int linkType,
                DeviceInfo peerDeviceInfo) {
                LogUtil.i("AuthManager",
                    "verify pass, start open connection");
                connInfo.setClientListener(new IConnectionClientListener() {
                    @Override
                    public void onConnectionEnabled(IConnection conn) {
                        LogUtil.i("AuthManager",
                            "listener:onConnectionEnabled,notify");
                        notifyAuthConnOpened(conn, listener);
                    }

                    @Override
                    public void onOpenFailed(ConnectionInfo info, int reason) {
                        LogUtil.w("AuthManager",
                            "onOpenFailed: reason is " + reason);
                        listener.onOpenFailed();
                    }
                });
                // For a BR link that is not yet connected, the listener is flagged with 64 through
                // TransEventWrapper before the open.
                boolean isBr = (connInfo.getType() == 16777216);
                if (isBr) {
                    DeviceInfo info = connInfo.getDeviceInfo();
                    if (info != null
                        && !mConnectionManager.isBrConnected(
                            info.getDeviceId())) {
                        TransEventWrapper.getInstance()
                            .addConnectFlagByListener(listener, 64);
                    }
                } else {
                    LogUtil.d("AuthManager", "don`t care type");
                }
                mConnectionManager.openConnection(connInfo);
            }
        };
        if (connInfo.getType() == 117440512) {
            PublishInfo info = new PublishInfo();
            info.setType(7);
            info.setIp(connInfo.getPeerIp());
            info.setPort(connInfo.getPeerPort());
            info.setDeviceIdHash(connInfo.getPeerUdid());
            DeviceInfo deviceInfo1 = connInfo.getDeviceInfo();
            if (deviceInfo1 != null) {
                info.setProductId(deviceInfo1.getProductId());
            }
            LogUtil.i("AuthManager",
                "LINK_TYPE_COAP:port is " + connInfo.getPeerPort());
            startCoapVerifyProgress(info, callback);
        } else {
            verifyDevice("com.hihonor.nearby", deviceInfo, callback);
        }
    }


    /**
     * Applies one cloud device JSON: stores the entry, then updates the repository. Third-party
     * devices are rebuilt and followed by onDeviceVerifiedFail. Others get ids and auth data, and
     * BLE pairing fields only when neither is -1. Online with status 2 may start an MQTT
     * verification on periodic calls; otherwise type 8 and the MQTT connection are dropped.
     */
    public void refreshCloudeDevInfo(String callReason, boolean isPeriodCall) {
        MLinkMqttMonitor.CloudDevChangedInfo newDevInfo =
            buildCloudDevice(callReason);
        if (newDevInfo == null) {
            return;
        }
        String cloudeDeviceId = newDevInfo.getCloudDeviceId();
        if (TextUtils.isEmpty(cloudeDeviceId)) {
            LogUtil.e("AuthManager", "refreshCloudeDevInfo cloudeDeviceId null");
            return;
        }
        synchronized (cloudDeviceLock) {
            cloudDeviceExtInfoMap.put(cloudeDeviceId, newDevInfo);
        }
        LogUtil.i("AuthManager", "refreshCloudeDevInfo "
            + CommonUtils.toSecureStringDeviceID(cloudeDeviceId)
            + ", online:" + newDevInfo.isOnLine() + ", status:"
            + newDevInfo.getStatus() + ", devType:"
            + newDevInfo.getDevType() + ", udid:"
            + CommonUtils.toSecureStringDeviceID(newDevInfo.getUdid()));
        if (newDevInfo.getDevType() == 7) {
            mDeviceVerifyListener.updateDeviceInfo(buildThirdDevice(
                newDevInfo));
            mDeviceVerifyListener.onDeviceVerifiedFail(cloudeDeviceId);
            return;
        }
        // Obtaining information about a local device
        String localUdid = newDevInfo.getUdid();
        Optional<DeviceInfo> optionalDeviceInfo =
            mDeviceVerifyListener.getDeviceInfo(localUdid);
        DeviceInfo localDevInfo = optionalDeviceInfo.orElse(null);
        if (localDevInfo == null) {
            LogUtil.i("AuthManager", "refreshCloudeDevInfo new device");
            localDevInfo = new DeviceInfo(localUdid, localUdid,
                newDevInfo.getDevName(), "", "");
        }
        // Assign values such as the subscription verification information.
        localDevInfo.setCloudDevId(newDevInfo.getCloudDeviceId());
        localDevInfo.setNetworkId(localUdid);
        localDevInfo.setAuthCode(newDevInfo.getAuthcode());
        localDevInfo.setProductId(newDevInfo.getProductId());
        localDevInfo.setAuthCodeId(newDevInfo.getAuthcodeId());
        if (newDevInfo.getPairMode() != -1 && newDevInfo.getIsRandomBleAddr() != -1) {
            localDevInfo.setIsRandomBleAddr(newDevInfo.getIsRandomBleAddr());
            localDevInfo.setPairMode(newDevInfo.getPairMode());
        }
        if (newDevInfo.isOnLine() && newDevInfo.getStatus() == 2) {
            LogUtil.i("AuthManager",
                "refreshCloudeDevInfo set Device Online subscribe sucess and not verify");
            mDeviceVerifyListener.updateDeviceInfo(localDevInfo);
            mDeviceVerifyListener.onDeviceVerifiedFail(cloudeDeviceId);
            if (isPeriodCall) {
                LogUtil.i("AuthManager",
                    "refresh Cloude DevInfo device start verify: "
                        + isPeriodCall);
                startMqttDeviceVerify(newDevInfo, false);
            }
            return;
        }
        // Offline or not ready: drop the MQTT discovery type
        localDevInfo.setDiscoveryType(8, false);
        // Delete the MQTT authentication connection.
        removeCommAuthCon(cloudeDeviceId, false);
        if (!localDevInfo.hasAnyDiscoveryType()) {
            localDevInfo.setDeviceOnline(false);
        }
        mDeviceVerifyListener.updateDeviceInfo(localDevInfo);
        mDeviceVerifyListener.onDeviceVerifiedFail(cloudeDeviceId);
    }


    public void registerDeviceChangedListener(
        MLinkMqttMonitor.OnCloudDeviceChangedListener listener) {
        cloudDeviceChangedListener = listener;
    }


    /**
     * Deletes entries with discovery type 8 from both sides.
     */
    public void removeAllMqttCommAuthCon() {
        LogUtil.i("AuthManager", "removeAllMqttCommAuthCon");
        writeLock.lock();
        try {
            mCommonAuthConnMap.deleteWithType(8);
        } finally {
            writeLock.unlock();
        }
    }


    /**
     * Drops the map entry, wait queue and in-progress mark under the id; needCallBack only selects
     * the map side, true meaning the server side.
     */
    public void removeCommAuthCon(String cloudDeviceId, boolean needCallBack) {
        writeLock.lock();
        try {
            mCommonAuthConnMap.remove(cloudDeviceId, needCallBack);
            mVerifyWaitQueue.remove(cloudDeviceId);
            if (mVerifyQueueInProgress.containsKey(cloudDeviceId)) {
                mVerifyQueueInProgress.remove(cloudDeviceId);
                LogUtil.i("AuthManager",
                    "removeCommAuthCon verifyQueueInProgress: "
                        + mVerifyQueueInProgress.size());
            }
        } finally {
            writeLock.unlock();
        }
    }


    /**
     * remove third device
     * @param partnerId partnerId
     */
    public void removeThirdDevice(String partnerId) {
        // Removes every cloud entry whose partner id equals the argument, through the iterator so
        // removal during the loop is allowed.
        synchronized (cloudDeviceLock) {
            Iterator<Map.Entry<String, MLinkMqttMonitor.CloudDevChangedInfo>> it =
                    cloudDeviceExtInfoMap.entrySet().iterator();
            while (it.hasNext()) {
                MLinkMqttMonitor.CloudDevChangedInfo device = it.next().getValue();
                if (device == null) {
                    LogUtil.e("AuthManager", "removeThirdDevice devInfo null");
                    continue;
                }
                if (!partnerId.equals(device.getPartnerId())) {
                    continue;
                }
                it.remove();
            }
        }
    }


    /**
     * get device udid list
     * @return devUdidList
     */
    public List<String> requestNewestDevUdidList() {
        // Returns the live list, which the next initCloudeDevList clears and refills.
        return devUdidList;
    }


    /**
     * request pin
     * @param moduleName moduleName
     * @param deviceInfo deviceInfo
     * @param requestPinCallback requestPinCallback
     */
    public void requestPin(String moduleName, com.hihonor.hwddmp.discover.DeviceInfo deviceInfo,
        RequestPinCallback requestPinCallback) {
        // Opens a link for AP, CoAP or BLE-proxy addresses with mClientRequestPinListener; the pin
        // exchange then runs in that listener and in handleReceivePinRequest. The callback is
        // stored only after the two early checks.
        if (deviceInfo == null) {
            LogUtil.e("AuthManager", "requestPin info null");
            notifyRequestResult(MLinkWifiErrorCode.RequestPinError.REQUEST_PIN_INFO_NULL_ERROR.getErrorCode());
            return;
        }
        ConnectAddr connectAddr = chooseConnectionStrategy(deviceInfo);
        if (connectAddr == null) {
            LogUtil.e("AuthManager", "requestPin: connectAddr = null!");
            notifyRequestResult(MLinkWifiErrorCode.RequestPinError.REQUEST_PIN_CONNECTADDR_NULL_ERROR.getErrorCode());
            return;
        }
        LogUtil.i("AuthManager", "requestPin enter");
        mRequestPinCallback = requestPinCallback;
        ConnectionInfo connectionInfo = new ConnectionInfo();
        connectionInfo.setClientListener(mClientRequestPinListener);
        switch (connectAddr.getConnectType()) {
            case MAGICLINK_AP:
                connectionInfo.setPeerSsid(connectAddr.getAddress());
                connectionInfo.setType(100663296);
                connectionInfo.setAuthConnType(100663296);
                break;
            case MAGICLINK_COAP:
                connectionInfo.setPeerIp(connectAddr.getAddress());
                connectionInfo.setPeerPort(connectAddr.getPort());
                connectionInfo.setType(117440512);
                connectionInfo.setAuthConnType(117440512);
                LogUtil.i("AuthManager", "requestPin coap, port:" + connectAddr.getPort());
                break;
            case MAGICLINK_BLE_PROXY:
                connectionInfo.setPeerMac(connectAddr.getAddress());
                connectionInfo.setType(67108864);
                connectionInfo.setAuthConnType(67108864);
                break;
            default:
                LogUtil.e("AuthManager", "requestPin: invalid connect type");
                notifyRequestResult(
                    MLinkWifiErrorCode.RequestPinError.REQUEST_PIN_INVALID_CON_TYPE_ERROR.getErrorCode());
                return;
        }
        mConnectionManager.openConnection(connectionInfo);
    }


    /**
     * set pin
     * @param pin pin
     */
    public void setAuthPin(String pin) {
        // Stores the pin in the TrustAuthPin singleton for the trust engine to read.
        TrustAuthPin.getInstance().setAuthPin(pin);
    }


    /**
     * set device deleting
     * @param cloudDeviceId cloudDeviceId
     * @param deleteStatus new status
     */
    public void setDeviceDeleting(String cloudDeviceId, Boolean deleteStatus) {
        // Flags a cloud entry as deleting so checkIfNeedRemoveDevice does not report its removal.
        synchronized (cloudDeviceLock) {
            Iterator<Map.Entry<String, MLinkMqttMonitor.CloudDevChangedInfo>> it =
                    cloudDeviceExtInfoMap.entrySet().iterator();
            while (it.hasNext()) {
                String id = it.next().getKey();
                if (!cloudDeviceId.equals(id)) {
                    continue;
                }
                MLinkMqttMonitor.CloudDevChangedInfo cachedInfo = cloudDeviceExtInfoMap.get(id);
                LogUtil.i("AuthManager", "Id: " + CommonUtils.toSecureStringDeviceID(cloudDeviceId) + " state: " + cachedInfo.getDeleteStatus() + " new state: " + deleteStatus);
                cachedInfo.setDeleteStatus(deleteStatus);
                break;
            }
        }
    }


    /**
     * set device offline
     * @param devInfo devInfo
     */
    public void setDeviceOffline(DeviceInfo devInfo) {
        // Type 0 removes auth connections of every discovery type for the device id; link types 1,
        // 2 and 3 are then reported down.
        if (devInfo == null) {
            LogUtil.e("AuthManager", "setDeviceOffline:device info is null");
            return;
        }
        LogUtil.i("AuthManager", "set device offline " + CommonUtils.toSecureStringDeviceID(devInfo.getDeviceId()));
        removeAuthConnection(devInfo.getDeviceId(), 0);
        BusManager.setDeviceOffline(devInfo.getDeviceIp(), devInfo.getDevicePort());
        onLinkChanged(devInfo, 1, false);
        onLinkChanged(devInfo, 2, false);
        onLinkChanged(devInfo, 3, false);
    }


    /**
     * set self finding timer handler
     * @param timer timer
     */
    public void setHanderSelfFindingTimer(Handler timer) {
        // Handler that receives the start (what 1) and failure (what 3) messages; null turns those
        // messages off.
        handerSelfFindingTimer = timer;
    }


    /**
     * set self finding
     * @param selfFinding selfFinding
     */
    public void setSelfFindingHandler(Handler selfFinding) {
        this.handlerSelfFinding = selfFinding;
    }


    /**
     * set wifi device offline
     * @param publishInfo  publishInfo
     */
    public void setWifiDeviceOffline(PublishInfo publishInfo) {
        // Sets the LAN bus entry for the publish's IP and port offline; auth state is left alone.
        if (publishInfo == null) {
            LogUtil.e("AuthManager", "publish info is null");
            return;
        }
        LogUtil.i("AuthManager", "set wifi device offline,ip is "
            + DeviceInfoUtils.toBehindHalfStrForPrint(publishInfo.getIp()));
        BusManager.setDeviceOffline(publishInfo.getIp(), publishInfo.getPort());
    }


    /**
     * start verify device
     * @param publishInfo publishInfo
     * @param isSuppleAuth isSuppleAuth
     * @return boolean
     */
    public boolean startVerifyDeviceProgress(PublishInfo publishInfo, boolean isSuppleAuth) {
        // LAN (1) goes to startWifiDeviceVerify, BLE and BR (2, 3) to startCommonDeviceVerify with
        // isSuppleAuth as its force flag; other types return false.
        if (publishInfo == null) {
            LogUtil.e("AuthManager", "startVerifyDeviceProgress: info is null");
            return false;
        }
        LogUtil.i("AuthManager", "startVerifyDeviceProgress, ip : "
            + DeviceInfoUtils.toBehindHalfStrForPrint(publishInfo.getIp()));
        switch (publishInfo.getType()) {
            case 1: {
                return startWifiDeviceVerify(publishInfo);
            }
            case 2:
            case 3: {
                return startCommonDeviceVerify(publishInfo, isSuppleAuth);
            }
            default: {
                LogUtil.w("AuthManager", "no such auth type");
                return false;
            }
        }
    }


    /**
     * third device delete
     * @param devList devList
     */
    public void thirdDeviceDelete(List<MLinkMqttMonitor.CloudDevChangedInfo> devList) {
        // Removes the listed third-party entries from the cloud map only; the repository is not
        // touched.
        if (devList == null || devList.size() == 0) {
            LogUtil.e("AuthManager", "thirdDeviceDelete devList null");
            return;
        }
        synchronized (cloudDeviceLock) {
            for (MLinkMqttMonitor.CloudDevChangedInfo device : devList) {
                String cloudDeviceId = device.getCloudDeviceId();
                if (TextUtils.isEmpty(cloudDeviceId)) {
                    LogUtil.e("AuthManager", "thirdDeviceDelete cloudeDeviceId null");
                    continue;
                }
                LogUtil.i("AuthManager", "thirdDeviceDelete cloudDevId:"
                    + CommonUtils.toSecureStringDeviceID(cloudDeviceId));
                if (cloudDeviceExtInfoMap.containsKey(cloudDeviceId)) {
                    cloudDeviceExtInfoMap.remove(cloudDeviceId);
                    continue;
                }
                LogUtil.e("AuthManager", "thirdDeviceDelete no device");
            }
        }
    }


    /**
     * third device offline
     * @param devList devList
     */
    public void thirdDeviceOffline(List<MLinkMqttMonitor.CloudDevChangedInfo> devList) {
        // Marks the listed known entries offline in the cloud map only.
        if (devList == null || devList.size() == 0) {
            LogUtil.e("AuthManager", "thirdDeviceOffline devList null");
            return;
        }
        synchronized (cloudDeviceLock) {
            for (MLinkMqttMonitor.CloudDevChangedInfo device : devList) {
                String cloudDeviceId = device.getCloudDeviceId();
                if (TextUtils.isEmpty(cloudDeviceId)) {
                    LogUtil.e("AuthManager", "thirdDeviceOffline cloudeDeviceId null");
                    continue;
                }
                LogUtil.i("AuthManager", "thirdDeviceOffline cloudDevId:"
                    + CommonUtils.toSecureStringDeviceID(cloudDeviceId));
                if (!cloudDeviceExtInfoMap.containsKey(cloudDeviceId)) {
                    LogUtil.e("AuthManager", "thirdDeviceOffline no device register");
                    continue;
                }
                MLinkMqttMonitor.CloudDevChangedInfo cachedInfo = cloudDeviceExtInfoMap.get(cloudDeviceId);
                if (cachedInfo == null) {
                    LogUtil.e("AuthManager", "thirdDeviceOffline cloudDeviceInfo null");
                    continue;
                }
                cachedInfo.setOnLine(false);
                cloudDeviceExtInfoMap.put(cloudDeviceId, cachedInfo);
            }
        }
    }


    /**
     * third device online
     * @param devList devList
     */
    public void thirdDeviceOnline(List<MLinkMqttMonitor.CloudDevChangedInfo> devList) {
        // Marks known entries online and, when the repository has the device under its cloud id,
        // sets discovery type 9 and reports it verified.
        if (devList == null || devList.size() == 0) {
            LogUtil.e("AuthManager", "thirdDeviceOnline devList null");
            return;
        }
        synchronized (cloudDeviceLock) {
            for (MLinkMqttMonitor.CloudDevChangedInfo device : devList) {
                String cloudDeviceId = device.getCloudDeviceId();
                if (TextUtils.isEmpty(cloudDeviceId)) {
                    LogUtil.e("AuthManager", "thirdDeviceOnline cloudeDeviceId null");
                    continue;
                }
                LogUtil.i("AuthManager", "thirdDeviceOnline cloudDevId:"
                    + CommonUtils.toSecureStringDeviceID(cloudDeviceId));
                if (!cloudDeviceExtInfoMap.containsKey(cloudDeviceId)) {
                    LogUtil.e("AuthManager", "thirdDeviceOnline no device register");
                    continue;
                }
                MLinkMqttMonitor.CloudDevChangedInfo cachedInfo = cloudDeviceExtInfoMap.get(cloudDeviceId);
                if (cachedInfo == null) {
                    LogUtil.e("AuthManager", "thirdDeviceOnline cloudDeviceInfo null");
                    continue;
                }
                cachedInfo.setOnLine(true);
                cloudDeviceExtInfoMap.put(cloudDeviceId, cachedInfo);
                Optional<DeviceInfo> devInfoRepoOptional = mDeviceVerifyListener.getDeviceInfo(cloudDeviceId);
                DeviceInfo devInfo = devInfoRepoOptional.orElse(null);
                if (devInfo == null) {
                    LogUtil.e("AuthManager", "thirdDeviceOnline no device in repo");
                    continue;
                }
                devInfo.setDiscoveryType(9, true);
                devInfo.setDeviceOnline(true);
                mDeviceVerifyListener.onDeviceVerified(devInfo, 9);
            }
        }
    }


    /**
     * third device register
     * @param devList devList
     */
    public void thirdDeviceRegister(List<MLinkMqttMonitor.CloudDevChangedInfo> devList) {
        // Stores entries that have both a cloud id and a partner id, rebuilds the repository
        // device and reports it verified (type 9) or failed by its online flag.
        if (devList == null || devList.size() == 0) {
            LogUtil.e("AuthManager", "thirdDeviceRegister devList null");
            return;
        }
        synchronized (cloudDeviceLock) {
            for (MLinkMqttMonitor.CloudDevChangedInfo device : devList) {
                String cloudDeviceId = device.getCloudDeviceId();
                if (TextUtils.isEmpty(cloudDeviceId)) {
                    LogUtil.e("AuthManager", "thirdDeviceRegister cloudeDeviceId null");
                    continue;
                }
                if (TextUtils.isEmpty(device.getPartnerId())) {
                    LogUtil.e("AuthManager", "thirdDeviceRegister partnerid null");
                    continue;
                }
                LogUtil.i("AuthManager", "thirdDeviceRegister cloudDevId:"
                        + CommonUtils.toSecureStringDeviceID(cloudDeviceId)
                        + ", partnerId:" + device.getPartnerId()
                        + ", isOnLine:" + device.isOnLine());
                cloudDeviceExtInfoMap.put(cloudDeviceId, device);
                DeviceInfo deviceInfo = buildThirdDevice(device);
                mDeviceVerifyListener.updateDeviceInfo(deviceInfo);
                if (device.isOnLine()) {
                    mDeviceVerifyListener.onDeviceVerified(deviceInfo, 9);
                } else {
                    mDeviceVerifyListener.onDeviceVerifiedFail(cloudDeviceId);
                }
            }
        }
    }


    /**
     * unbind device
     * @param moduleName moduleName
     * @param deviceId deviceId
     * @param unbindCallback  unbindCallback
     */
    public void unbindDevice(String moduleName, String deviceId, CommonCallback unbindCallback) {
        // Only the WEAR_MBB module is handled, by SheerChannelManager; other modules are logged
        // and the callback is not called.
        if (moduleName == null || unbindCallback == null) {
            LogUtil.i("AuthManager", "unbindDevice: null params.");
            return;
        }
        LogUtil.i("AuthManager", "unbindDevice: module : " + moduleName);
        switch (moduleName) {
            case "WEAR_MBB":
                SheerChannelManager.getInstance().unbindDevice(deviceId, unbindCallback);
                break;
            default:
                LogUtil.w("AuthManager", "unbindDevice: invalid module.");
                break;
        }
    }


    /**
     * update p2p mac address
     * @param deviceId deviceId
     * @param p2pMac p2p MAC
     */
    public void updateP2pMac(String deviceId, String p2pMac) {
        // Only the client-side entry under the device id gets the new P2P MAC.
        LogUtil.i("AuthManager", "update p2p mac: " + CommonUtils.toSecureStringMAC(p2pMac));
        CommonAuthConnection connection = null;
        readLock.lock();
        try {
            connection = mCommonAuthConnMap.get(deviceId, false);
        } finally {
            readLock.unlock();
        }
        if (connection == null) {
            LogUtil.w("AuthManager", "can't find this auth conn");
            return;
        }
        connection.setP2pMac(p2pMac);
    }


    /**
     * verify device
     * @param moduleName moduleName
     * @param deviceId deviceId
     * @param deviceType deviceType
     * @param pinCode pinCode
     * @param state state
     * @param verifyCallback verifyCallback
     */
    public void verifyDeviceById(String moduleName, String deviceId, String deviceType,
        String pinCode, String state, VerifyCallback verifyCallback) {
        // Discovers the device by id hash and verifies it when found. For discovery types 8 and 16
        // a discovery starts with a fresh subscribe id, and a successful start registers its stop
        // runnable. timeTask runs 5 s later, or at once when the device is found; it fails the
        // callback when nothing was found and stops the discoveries. No handled type fails at
        // once.
        Boolean discoverSuccess = false;
        AtomicBoolean haveDevice = new AtomicBoolean(false);
        List<Integer> discoveryTypes = ConfigJsonManager.getInstance(mContext)
            .getIntegerList(ConfigKeyType.ALL_DISCOVERY_TYPE, deviceType);
        if (discoveryTypes == null) {
            notifyVerifyFail(verifyCallback, "discover type is null for product " + deviceType);
            return;
        }
        List<Runnable> stopDiscoverList = new ArrayList<>();
        // Reports a timeout when nothing was found, then stops every started discovery
        Runnable timeTask = () -> {
            if (!haveDevice.get()) {
                notifyVerifyFail(verifyCallback, "discovery timeout for product " + deviceType);
            }
            LogUtil.i("AuthManager", String.format(Locale.ENGLISH, "do stop discovery for %s.", deviceId));
            for (Runnable runnable : stopDiscoverList) {
                if (runnable != null) {
                    runnable.run();
                }
            }
        };
        for (int disType : discoveryTypes) {
            switch (disType) {
                case 8:
                    int mdnsId = subscribeId;
                    subscribeId++;
                    // onDeviceFound ignores other devices; a match sets haveDevice so timeTask
                    // reports no timeout, then starts verification.
                    InnerDiscoveryCallback mdnsCallback = new InnerDiscoveryCallback() {
                        private final Runnable stopDiscoverRunnable = () -> MopriaDiscovery
                                .getInstance(mContext)
                                .stopMopriaDiscovery(moduleName, mdnsId);

                        @Override
                        public void onDeviceFound(com.hihonor.hwddmp.discover.DeviceInfo deviceInfo) {
                            if (deviceInfo == null) {
                                // Do nothing
                                return;
                            }
                            if (!TextUtils.equals(deviceId, deviceInfo.getDevIdHash())) {
                                // Do nothing
                                return;
                            }
                            haveDevice.set(true);
                            stopDiscoveryExecutor.execute(timeTask);
                            verifyDeviceCommon(moduleName, deviceInfo, pinCode, state, verifyCallback);
                        }

                        @Override
                        public void onDiscoverySuccess(int moduleId) {
                            stopDiscoverList.add(stopDiscoverRunnable);
                        }

                        @Override
                        public void onDiscoverFailed(int errorCode, String error) {
                            stopDiscoverList.remove(stopDiscoverRunnable);
                        }
                    };
                    MopriaDiscovery.getInstance(mContext).startMopriaDiscovery(moduleName,
                        new SubscribeInfo.Builder().setSubscribeId(mdnsId)
                            .setProductId(deviceType)
                            .setExchangeMedium(ExchangeMedium.MDNS)
                            .setCapability(Capability.MAGICHOME)
                            .build(), mdnsCallback);
                    discoverSuccess =  true;
                    break;
                case 16:
                    int magiclinkId = subscribeId;
                    subscribeId++;
                    // Same shape as the callback above, for the protocol-shelf discovery with its
                    // own subscribe id.
                    InnerDiscoveryCallback discoverCallback = new InnerDiscoveryCallback() {
                        private final Runnable stopDiscoverRunnable = () -> ProtocolShelfDiscovery
                                .getInstance()
                                .stopDiscovery(moduleName + "AuthManager", magiclinkId);

                        @Override
                        public void onDeviceFound(com.hihonor.hwddmp.discover.DeviceInfo deviceInfo) {
                            if (deviceInfo == null) {
                                // Do nothing
                                return;
                            }
                            if (!TextUtils.equals(deviceId, deviceInfo.getDevIdHash())) {
                                // Do nothing
                                return;
                            }
                            haveDevice.set(true);
                            stopDiscoveryExecutor.execute(timeTask);
                            verifyDeviceCommon(moduleName, deviceInfo, pinCode, state, verifyCallback);
                        }

                        @Override
                        public void onDiscoverySuccess(int moduleId) {
                            stopDiscoverList.add(stopDiscoverRunnable);
                        }

                        @Override
                        public void onDiscoverFailed(int errorCode, String error) {
                            stopDiscoverList.remove(stopDiscoverRunnable);
                        }
                    };
                    ProtocolShelfDiscovery.getInstance().startDiscovery(moduleName + "AuthManager",
                        new SubscribeInfo.Builder().setSubscribeId(magiclinkId)
                            .setProductId(deviceType)
                            .setExchangeMedium(ExchangeMedium.MAGICLINK_ALL)
                            .setCapability(Capability.MAGICHOME)
                            .build(), discoverCallback);
                    discoverSuccess =  true;
                    break;
                default:
                    break;
            }
        }
        if (!discoverSuccess) {
            notifyVerifyFail(verifyCallback, "doesn't get valid discover type for product " + deviceType);
        } else {
            // Only scheduled when at least one discovery started.
            stopDiscoveryExecutor.schedule(timeTask, 5000L, TimeUnit.MILLISECONDS);
        }
    }



    /**
     * Routes a discovered device: printer and matter device types to ProtocolShelfManager,
     * otherwise by configured bind type, overridden to 3 for two publish-name prefixes and listed
     * products. Bind type 3 uses the protocol shelf, 1 and 2 only log, and any other value accepts
     * the device through verifyDeviceNoNeed. A missing communication config returns without
     * notifying.
     */
    public void verifyDeviceCommon(String fromModule, com.hihonor.hwddmp.discover.DeviceInfo deviceInfo,
            String deviceId, String authCode, VerifyCallback callback) {
        if (deviceInfo == null) {
            LogUtil.e("AuthManager", "verifyDeviceCommon: deviceInfo = null!");
            return;
        }
        LogUtil.i("AuthManager", "verify device by " + fromModule + " " + deviceInfo);
        // 第三方鉴权检查
        DeviceType devType = deviceInfo.getDeviceType();
        if (devType != null) {
            switch (devType) {
                case MAGIC_LINK_PRINTER_SDK:
                case MAGIC_LINK_PRINTER_MOPRIA:
                    LogUtil.i("AuthManager", "verifyDeviceCommon: printer device");
                    ProtocolShelfManager.getInstance(mContext)
                            .verifyDevice("print", deviceInfo, authCode,
                                    new ProtocolShelfVerifyCallback(callback));
                    return;
                case MATTER:
                    LogUtil.i("AuthManager", "verifyDeviceCommon: matter device");
                    ProtocolShelfManager.getInstance(mContext)
                            .verifyDevice("matter", deviceInfo, authCode,
                                    new ProtocolShelfVerifyCallback(callback));
                    return;
                default:
                    break;
            }
        }

        // 获取地址和连接方式
        ConnectAddr addr = preCheckAndNotify(deviceInfo, callback);
        if (addr == null) {
            LogUtil.e("AuthManager", "verifyDeviceCommon: connectAddr = null!");
            return;
        }
        // map the connect type's position in its enum to an auth type
        int authType;
        // Example: ordinal 5 gives auth type 6, handled in verifyDeviceNoNeed with capability 7;
        // ordinal 16 gives 11, which stores the MAC; 9 or 10 give 12 and other ordinals 13, both
        // reaching its default branch.
        switch (addr.getConnectType().ordinal()) {
            case 5:
                authType = 6;
                break;
            case 9:
            case 10:
                authType = 12;
                break;
            case 16:
                authType = 11;
                break;
            default:
                authType = 13;
                break;
        }
        String prodId = deviceInfo.getProductId();
        int bindType;
        ConfigJsonManager configJsonManager = ConfigJsonManager.getInstance(mContext);
        Communication communication = configJsonManager.getCommunication(prodId,
                deviceInfo.getCommunicationDiscoveryType());
        if (communication == null) {
            return;
        }
        bindType = communication.getBindType();
        String deviceName = deviceInfo.getPublishName();
        // The publish-name check runs before the product list, but both force bind type 3.
        if (deviceName.startsWith("BLESmart_00000376") || deviceName.startsWith("BLEsmart_00000376")) {
            bindType = 3;
        } else if (SPECIAL_BIND_PROD_LIST.containsKey(prodId)) {
            bindType = SPECIAL_BIND_PROD_LIST.get(prodId);
        }
        LogUtil.i("AuthManager", "bindType:" + bindType + ",prodId:" + prodId);
        switch (bindType) {
            case 1:
                LogUtil.i("AuthManager", "Not yet implemented");
                break;
            case 2:
                LogUtil.i("AuthManager", "Not yet implemented");
                break;
            case 3:
                String shelfType =
                        configJsonManager.getString(ConfigKeyType.ALL_PROTOCOL_SHELF_TYPE, prodId);
                ProtocolShelfManager.getInstance(mContext).verifyDevice(shelfType, deviceInfo,
                        authCode, new ProtocolShelfVerifyCallback(callback));
                break;
            default:
                verifyDeviceNoNeed(deviceInfo, addr, authType, callback);
                break;
        }
    }


    /**
     * Only the BLE connect type served by SheerChannelManager is handled; other types are logged
     * and the callback is not called.
     */
    public void verifyDeviceWithConnectInfor(String fromModule, com.hihonor.hwddmp.discover.DeviceInfo deviceInfo,
            String devIdHash, String connectInfor, VerifyCallback callback) {
        //根据地址和类型先做一次单连接鉴权检查和去重复检查是否可以连
        ConnectAddr addr = preCheckAndNotify(deviceInfo, callback);
        if (addr == null) {
            LogUtil.e("AuthManager", "verifyDevice with ConnectInfor: connectAddr = null!");
            return;
        }

        mVerifyHandler.post(AuthInterface::initHiChainAuthService);
        //鉴权
        switch (addr.getConnectType()) {
            case MAGICLINK_BLE:
                SheerChannelManager.getInstance()
                        .verifyDeviceWithConnectInfor(deviceInfo, devIdHash, connectInfor, callback);
                break;
            default:
                LogUtil.e("AuthManager",
                        "verifyDeviceWithConnectInfor invalid connect type:" + addr.getConnectType());
                break;
        }
    }


    /**
     * Queues a verification carrying the caller's auth type and pin, keyed by id hash for BLE and
     * BLE proxy, SSID for AP and IP for CoAP. AP and CoAP reuse the report seq; the BLE paths draw
     * a separate seq. BLE proxy tasks are flagged as south discovery, which lets
     * updateSounthDeviceMapKeyByConnection re-key them.
     */
    public void verifyDeviceWithPin(String fromModule, com.hihonor.hwddmp.discover.DeviceInfo deviceInfo,
            byte authTypeIn, String pinCode, VerifyCallback callback) {
        //根据地址和类型先做一次单连接鉴权检查和去重复检查是否可以连
        ConnectAddr addr = preCheckAndNotify(deviceInfo, callback);
        if (addr == null) {
            LogUtil.e("AuthManager", "verifyDevice with pin: connectAddr = null!");
            return;
        }

        mVerifyHandler.post(AuthInterface::initHiChainAuthService);
        //鉴权
        PublishInfo publishInfo = new PublishInfo();
        long seq = GlobalSeq.getSeq(false);
        LogUtil.d("AuthManager", "Authentication wifi entrance seq," + seq);
        WiFiReportKey report = new WiFiReportKey(String.valueOf(seq), "verify");
        LogUtil.d("AuthManager", "Authentication wifi entrance Traceid," + report.getTraceid());
        WifiDateReport.getInstance().save(report, deviceInfo.getDevIdHash());
        switch (addr.getConnectType()) {
            case BLE:
                publishInfo.setBleMac(addr.getAddress());
                publishInfo.setDeviceIdHash(deviceInfo.getDevIdHash());
                publishInfo.setType(2);
                if (!isNeedVerifyAndNotify(2, publishInfo, callback)) {
                    LogUtil.i("AuthManager", "no need to verify again");
                    return;
                }
                LogUtil.i("AuthManager",
                        "verifyDevice with BLE:DevId: " + CommonUtils.toSecureStringDeviceID(
                                publishInfo.getDeviceIdHash()) + ", authType:" + authTypeIn);
                offerVerifyWaitQueue(deviceInfo.getDevIdHash(), GlobalSeq.getSeq(false), publishInfo, callback,
                        authTypeIn, pinCode);
                break;
            case MAGICLINK_AP:
                WifiDateReport.getInstance().reportEntrance(report, mContext, deviceInfo.getProductId(),
                        deviceInfo.getDeviceName());
                publishInfo.setType(6);
                publishInfo.setSsid(addr.getAddress());
                publishInfo.setProductId(deviceInfo.getProductId());
                if (!isNeedVerifyAndNotify(6, publishInfo, callback)) {
                    LogUtil.i("AuthManager", "verifyDevice with magiclink ap no need to verify again");
                    WifiDateReport.getInstance().reportSuccess(report, mContext);
                    return;
                }
                LogUtil.i("AuthManager",
                        "verifyDevice with magiclink ap:" + "Ssid: " + CommonUtils.toSecureStringDeviceID(
                                publishInfo.getSsid()) + ", authType:" + authTypeIn);
                offerVerifyWaitQueue(publishInfo.getSsid(), seq, publishInfo, callback, authTypeIn, pinCode);
                break;
            case MAGICLINK_COAP:
                WifiDateReport.getInstance().reportEntrance(report, mContext, deviceInfo.getProductId(),
                        deviceInfo.getDeviceName());
                publishInfo.setType(7);
                publishInfo.setIp(addr.getAddress());
                publishInfo.setPort(addr.getPort());
                publishInfo.setProductId(deviceInfo.getProductId());
                if (!isNeedVerifyAndNotify(7, publishInfo, callback)) {
                    LogUtil.i("AuthManager", "verifyDevice with coap no need to verify again");
                    WifiDateReport.getInstance().reportSuccess(report, mContext);
                    return;
                }
                LogUtil.i("AuthManager",
                        "verifyDevice with coap:" + "ip: " + DeviceInfoUtils.toBehindHalfStrForPrint(
                                publishInfo.getIp()) + ", authType:" + authTypeIn + ", port:" + addr.getPort());
                offerVerifyWaitQueue(publishInfo.getIp(), seq, publishInfo, callback, authTypeIn, pinCode);
                break;
            case MAGICLINK_BLE:
                SheerChannelManager.getInstance().bindDeviceWithPin(deviceInfo, pinCode, callback);
                break;
            case MAGICLINK_BLE_PROXY:
                publishInfo.setBleMac(addr.getAddress());
                publishInfo.setDeviceIdHash(deviceInfo.getDevIdHash());
                publishInfo.setType(2);
                publishInfo.setisSouthDiscovery(true);
                if (!isNeedVerifyAndNotify(2, publishInfo, callback)) {
                    LogUtil.i("AuthManager", "no need to verify again");
                    return;
                }
                LogUtil.i("AuthManager",
                        "verifyDevice with BLE:DevId: " + CommonUtils.toSecureStringDeviceID(
                                publishInfo.getDeviceIdHash()) + ", authType:" + authTypeIn);
                offerVerifyWaitQueue(deviceInfo.getDevIdHash(), GlobalSeq.getSeq(false), publishInfo, callback,
                        authTypeIn, pinCode);
                break;
            default:
                LogUtil.e("AuthManager", "verifyDeviceWithPin invalid connect type:" + addr.getConnectType());
                break;
        }
    }


    /**
     * The pin comes from the cloud entry whose udid equals udidHash exactly; an empty pin is still
     * passed on.
     */
    public void verifyDeviceWithUdid(String fromModule, com.hihonor.hwddmp.discover.DeviceInfo deviceInfo,
            byte authTypeIn, String udidHash, VerifyCallback callback) {
        String pin = getAuthCodeByUdid(udidHash);
        verifyDeviceWithPin(fromModule, deviceInfo, authTypeIn, pin, callback);
    }




    /**
     * Delegates to BusManager for a device already online on the LAN.
     */
    public boolean verifyOnlineWifiDevice(com.hihonor.hwddmp.deviceinfo.DeviceInfo deviceInfo) {
        return BusManager.verifyDevice(deviceInfo);
    }


    /**
     * Two plain HashMaps, client and server side, keyed by map key. There is no internal locking;
     * callers take keyLock where they do.
     */
    public static class DoubleHashMap {
        private HashMap<String, CommonAuthConnection> mClientHashMap = new HashMap<>();
        private HashMap<String, CommonAuthConnection> mServerHashMap = new HashMap<>();

        private DoubleHashMap() {}

        /**
         * Removes connections whose device id equals arg, and connections whose link peer MAC
         * equals arg; discoveryType 0 matches every type.
         */
        private void delete(Iterator<CommonAuthConnection> it, String arg, int discoveryType) {
            while (it.hasNext()) {
                CommonAuthConnection tmpAuthConn = it.next();
                if (tmpAuthConn.getDeviceId() != null && tmpAuthConn.getDeviceId().equals(arg)) {
                    LogUtil.i("AuthManager", "find this network id's auth connection in map");
                    if ((discoveryType == 0) || (tmpAuthConn.getDiscoveryType() == discoveryType)) {
                        LogUtil.i("AuthManager", "type match, remove this auth connection");
                        it.remove();
                    }
                }
                IConnection authConnection = tmpAuthConn.getConnection();
                if (authConnection == null || authConnection.getPeerMac() == null) {
                    continue;
                }
                if (authConnection.getPeerMac().equals(arg)) {
                    LogUtil.i("AuthManager", "find this network id's auth connection in map " + arg);
                    if ((discoveryType != 0) && (tmpAuthConn.getDiscoveryType() != discoveryType)) {
                        continue;
                    }
                    LogUtil.i("AuthManager", "type match, remove this auth connection");
                    it.remove();
                }

            }
        }

        /**
         * Removes every connection of the given discovery type from one side.
         */
        private void deleteWithType(Iterator<CommonAuthConnection> it, int discoveryType) {
            while (it.hasNext()) {
                CommonAuthConnection tmpAuthConn = it.next();
                if (tmpAuthConn.getDiscoveryType() == discoveryType) {
                    LogUtil.i("AuthManager", "type match, remove the auth connection");
                    it.remove();
                }
            }
        }

        public void deleteWithType(int discoveryType) {
            Iterator<CommonAuthConnection> it = mClientHashMap.values().iterator();
            deleteWithType(it, discoveryType);
            it = mServerHashMap.values().iterator();
            deleteWithType(it, discoveryType);
        }

        public void delete(String arg, int discoveryType) {
            Iterator<CommonAuthConnection> it = mClientHashMap.values().iterator();
            delete(it, arg, discoveryType);
            it = mServerHashMap.values().iterator();
            delete(it, arg, discoveryType);
        }

        public void clear() {
            mClientHashMap.clear();
            mServerHashMap.clear();
        }

        public void dump(PrintWriter pw) {
            pw.println("----client map is ------------------");
            for (Map.Entry<String, CommonAuthConnection> entry : mClientHashMap.entrySet()) {
                CommonAuthConnection authConnection = entry.getValue();
                pw.print("key is " + entry.getKey() + ",version:[" + authConnection.getDeviceIdTypeVersion()
                        + "],state is " + authConnection.getConnectionState() + ",is server side is "
                        + authConnection.isServerSide() + ",p2p mac " + authConnection.getP2pMacAddr() + ", ");
                authConnection.dump(pw);
                pw.println();
            }
            pw.println("----server map is ------------------");
            for (Map.Entry<String, CommonAuthConnection> entry : mServerHashMap.entrySet()) {
                CommonAuthConnection authConnection = entry.getValue();
                pw.print("key is " + entry.getKey() + ",version:[" + authConnection.getDeviceIdTypeVersion()
                        + "],state is " + authConnection.getConnectionState() + ",is server side is "
                        + authConnection.isServerSide() + ",p2p mac " + authConnection.getP2pMacAddr() + ", ");
                authConnection.dump(pw);
                pw.println();
            }
        }

        /**
         * Accepts only entries with peer info, state 100 and discovery type 4 whose device id
         * matches, and appends them to the list passed in.
         */
        private List<IAuthConnection> findByDeviceId(String devId, boolean server, List<IAuthConnection> list) {
            Collection<CommonAuthConnection> mHashMap = (server ? mServerHashMap : mClientHashMap).values();
            for (CommonAuthConnection authConnection : mHashMap) {
                if (authConnection == null || authConnection.getPeerDeviceInfo() == null ||
                        authConnection.getConnectionState() != 100) {
                    continue;
                }
                if (authConnection.getDiscoveryType() == 4) {
                    if (authConnection.getDeviceId() != null &&
                            authConnection.getDeviceId().equals(devId)) {
                        LogUtil.i("AuthManager", "find auth conn by device id "
                                + authConnection.getDiscoveryType());
                        list.add(authConnection);
                    }
                }
            }
            LogUtil.i("AuthManager", "find size is " + list.size());
            return list;
        }

        /**
         * Replaces any entry already under the key on that side.
         */
        public void put(String key, boolean isServerSide, CommonAuthConnection value) {
            if (isServerSide) {
                mServerHashMap.put(key, value);
            } else {
                mClientHashMap.put(key, value);
            }
        }

        public CommonAuthConnection get(String key, boolean isServerSide) {
            if (isServerSide) {
                return mServerHashMap.get(key);
            } else {
                return mClientHashMap.get(key);
            }
        }

        public void remove(String key, boolean isServerSide) {
            if (isServerSide) {
                mServerHashMap.remove(key);
            } else {
                mClientHashMap.remove(key);
            }
        }

        public List<IAuthConnection> findByDeviceId(String devId) {
            List<IAuthConnection> list = new ArrayList<>();
            findByDeviceId(devId, false, list);
            findByDeviceId(devId, true, list);
            return list;
        }

        /**
         * First connection with cipher type 2 whose P2P MAC equals mac ignoring case, or null.
         */
        public IAuthConnection findByP2pMac(String mac, boolean server) {
            Collection<CommonAuthConnection> mHashMap = (server ? mServerHashMap : mClientHashMap).values();
            for (CommonAuthConnection authConnection : mHashMap) {
                if (authConnection == null || authConnection.getCipherType() != 2
                        || authConnection.getP2pMacAddr() == null) {
                    continue;
                }
                if (authConnection.getP2pMacAddr().equalsIgnoreCase(mac)) {
                    LogUtil.i("AuthManager", "find p2p mac's auth connection");
                    return authConnection;
                }
            }
            LogUtil.w("AuthManager", "getAuthConnByP2pMac: can't find auth conn");
            return null;
        }
    }



    /**
     * One queued request: its seq, also used as report key; the callback; the requested auth type,
     * where 0 lets getCurrentAuthType choose; the publish info used to open the transport; and an
     * optional pin.
     */
    public static class VerifyTask {
        private long seq;
        private VerifyCallback callback;
        private byte currentAuthType;
        private PublishInfo publishInfo;
        private String pin;

        public VerifyTask(String deviceId, long seq, PublishInfo info, VerifyCallback callback, byte currentAuthType,
                String pin) {
            this.seq = seq;
            this.callback = callback;
            this.currentAuthType = currentAuthType;
            this.pin = pin;
            this.publishInfo = info;
        }

        public long getSeq() {
            return seq;
        }

        public VerifyCallback getCallback() {
            return callback;
        }

        public PublishInfo getPublishInfo() {
            return publishInfo;
        }

        public byte getAuthType() {
            LogUtil.i("AuthManager", "get auth type:" + currentAuthType);
            return currentAuthType;
        }

        public String getPin() {
            LogUtil.i("AuthManager", "get pin:" + DeviceInfoUtils.toBehindHalfStrForPrint(pin));
            return pin;
        }
    }


    /**
     * Adapts protocol-shelf results to a VerifyCallback. A pass sets the network id to the udid,
     * stores the device, reports success (as shelf_matter when matter info exists) and notifies a
     * pass with type 13.
     */
    public class ProtocolShelfVerifyCallback implements ShelfVerifyCallback {
        private VerifyCallback callback;

        public ProtocolShelfVerifyCallback(VerifyCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onDeviceVerifyFail(String msg) {
            notifyVerifyFail(callback, msg);
        }

        @Override
        public void onDeviceVerifyPass(DeviceInfo deviceInfo) {
            deviceInfo.setNetworkId(deviceInfo.getDeviceUdid());
            mDeviceVerifyListener.updateDeviceInfo(deviceInfo);
            LogUtil.d("AuthManager", "shelf 3rd verify success");
            BigDataReporter.ReportMapBuilder builder =
                    new BigDataReporter.ReportMapBuilder().setModule("p_shelf")
                            .setVerifyType(getVerifyType(deviceInfo.getDeviceType()))
                            .setHonorPrdId(deviceInfo.getProductId())
                            .setAndHideUdid(deviceInfo.getDeviceUdid())
                            .setDeviceModel(deviceInfo.getIotDeviceModel())
                            .setManufacturer(deviceInfo.getManufacturer())
                            .setIsNeedConfig(deviceInfo.isNeedConfig());
            if (deviceInfo.getMatterDeviceInfo() != null) {
                MatterInfo matterInfo = deviceInfo.getMatterDeviceInfo();
                builder.setVerifyType("shelf_matter").setMatterVid(matterInfo.getVendorId())
                        .setMatterPid(matterInfo.getProductId());
            }
            BigDataReporter.reportVerifySuccess(SystemUtils.getMyContext(), builder.build());
            notifyVerifyPass(13, callback, deviceInfo);
        }
    }

}
