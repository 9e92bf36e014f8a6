package com.hihonor.hwddmp.authmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.hwddmp.authmanager.authconnection.CommonAuthConnection;
import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.ConnectionManager;
import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.connection.IConnectionClientListener;
import com.hihonor.hwddmp.ddmpdfx.BigDataReporter;
import com.hihonor.hwddmp.ddmpdfx.ReportConstructErrorType;
import com.hihonor.hwddmp.ddmpdfx.WiFiReportKey;
import com.hihonor.hwddmp.ddmpdfx.WifiDateReport;
import com.hihonor.hwddmp.deviceinfo.Address;
import com.hihonor.hwddmp.deviceinfo.BasicInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.deviceinfo.P2pInfo;
import com.hihonor.hwddmp.deviceinfo.RequestPinCallback;
import com.hihonor.hwddmp.deviceinfo.VerifyCallback;
import com.hihonor.hwddmp.devicemonitor.MLinkMqttMonitor;
import com.hihonor.hwddmp.devicemonitor.PublishInfo;
import com.hihonor.hwddmp.servicebus.BigDataErrorInfo;
import com.hihonor.hwddmp.servicebus.TypeAuthProgressState;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Queue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AuthManager implements Handler.Callback {
	private static final String TAG = "AuthManager";

	@SuppressLint({})
	private static volatile AuthManager mInstance = null;

	public interface IConnectionAuthCallback {
		void onAuthFail(long seq, IConnection connection, String reason);

		void onAuthPassed(long seq, int authType, IConnection connection, DeviceInfo deviceInfo);
	}

	public interface VerifyCallbackInner extends VerifyCallback {
		@Override
		void onDeviceVerifyFail(String reason) throws RemoteException;

		@Override
		void onDeviceVerifyPass(BasicInfo basicInfo) throws RemoteException;

		void onDeviceVerifyPassInner(int authType, DeviceInfo peer);
	}

	public interface IDeviceVerifyListener {
		DeviceInfo getLocalDeviceInfo();

		void updateDeviceInfo(DeviceInfo deviceInfo);

		Optional<DeviceInfo> getDeviceInfo(String mapKey);

		void onDeviceVerified(DeviceInfo remote, int authType);

		void onDeviceVerifiedFail(String reason);

		boolean onDisconnected(int disconnectType, String mapKey, long startTime);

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
	 * 15000 ms, which is 15 s, for a whole verification. The device-id wait below is 4 s.
	 */
	private static final long VERIFY_DEVICE_TIMEOUT_MS = 15000;

	private static final long MAGICLINK_VERIFY_DEVICE_TIMEOUT_MS = 15000;

	private static final long MAGICLINK_DEVICE_ID_TIMEOUT_MS = 4000;

	private static final int MSG_VERIFY_TIMEOUT = 1001;

	private static final int VERIFY_START = 1;

	private static final int DEVICE_SUBSCRIBE_SUCCESS = 2;

	private static final int MSG_DEVICE_ID_TIMEOUT = 1002;

	private static final int SUB_UDID_LEN = 8;

	private static final int KEY_LENGTH = 16;

	private static final long INVALID_SEQ = -1L;

	private static final int INVALID_STATE = -1;

	private static final String SP_KEY = "session_key:";

	private static final String SP_KEY_INDEX = "session_index:";

	private static final String SP_KEY_IV = "session_key_iv:";

	private static final String SP_UDID = "udid:";

	private static final String SP_TIME = "time:";

	private static final String CLOUD_DEV_ID = "cloudDevId";

	private ConnectionManager mConnectionManager;

	private MLinkMqttMonitor.OnCloudDeviceChangedListener cloudDeviceChangedListener;

	private SharedPreferences mSharedPreferences;

	private static final Map<String, Integer> SPECIAL_BIND_PROD_LIST= new HashMap<>();

	private static final int AUTH_CODE_LEN = 6;

	/**
	 * readLock and writeLock are both taken from this one lock, so they exclude each other as a
	 * pair.
	 */
	private final ReentrantReadWriteLock keyLock = new ReentrantReadWriteLock();

	private DeviceInfo mLocalDeviceInfo;

	private Handler mVerifyHandler;

	private Context mContext = null;

	private IDeviceVerifyListener mDeviceVerifyListener;

	private DoubleHashMap mCommonAuthConnMap = new DoubleHashMap();

	private HashMap<String, Queue<VerifyTask>> mVerifyWaitQueue = new HashMap<String, Queue<VerifyTask>>();

	private HashMap<String, Queue<VerifyTask>> mVerifyPauseQueue = new HashMap<String, Queue<VerifyTask>>();

	private HashMap<String, String> mVerifyQueueInProgress = new HashMap<String, String>();

	private ArrayList<PublishInfo> mCoapWaitQueue = new ArrayList<PublishInfo>();

	private static final long VERIFY_FREQUENCY = 4 * 30;

	private RequestPinCallback mRequestPinCallback;

	private HashMap<String, Object> objectHashMap = new HashMap<String, Object>();

	private HashMap<String, Object> deviceIdTimeoutMap = new HashMap<String, Object>();

	private static final int VERIFY_FAIL = 3;

	private HashMap<String, MLinkMqttMonitor.CloudDevChangedInfo> cloudDeviceExtInfoMap = new HashMap<String, MLinkMqttMonitor.CloudDevChangedInfo>();

	private List<String> devUdidList = new ArrayList<>();

	private boolean cloudDeviceReady = false;

	private final Object cloudDeviceLock = new Object();

	private final Object pausedCoapLock = new Object();

	private Handler handlerSelfFinding;

	private Handler handerSelfFindingTimer;

	private volatile HandlerThread mHandlerThread = null;

	private AuthTypeMap mAuthTypeMap = new AuthTypeMap();

	private static int subscribeId = 0;

	public static final int CMD_RESTART_COAP_DISCOVERY = 1;

	private ReportConstructErrorType mReportConstructErrorType = DeviceInfoUtils.getReportElements();

	private final Lock readLock = keyLock.readLock();

	private final Lock writeLock = keyLock.writeLock();

	private final Object mHandlerLock = new Object();

	private IConnectionAuthCallback mConnectionAuthCallback = new IConnectionAuthCallback() {
		@Override
		public void onAuthPassed(long seq, int authType, IConnection connection, DeviceInfo deviceInfo) {
			// A pass without peer info is dropped, and no listener is notified.
			if (deviceInfo == null) {
				LogUtil.e(TAG, "onAuthStateUpdate:peer is null");
				return;
			}
			LogUtil.i(TAG, "onAuthPassed:seq is " + seq);
			// For a full verification over MQTT the device is marked offline for CoAP and CoAP
			// discovery is restarted, before any map key is resolved.
			if (isMqttFullVerifyProcess(authType, connection)) {
				setCoapOffline(deviceInfo);
				mDeviceVerifyListener.executeCmd(CMD_RESTART_COAP_DISCOVERY);
			}
			String mapKey;
			// Auth type 4 is keyed by the peer IP and skips onDeviceVerified. A null connection
			// returns here, so no pass is recorded at all.
			if (authType == 4) {
				if (connection == null) {
					LogUtil.e(TAG, "onAuthStateUpdate:connection is null");
					return;
				}
				mapKey = connection.getPeerIP();
			} else {
				mapKey = getMapKeyByDeviceInfo(authType, deviceInfo, connection);
				if (authType == 6 || authType == 7 || authType == 8) {
					deviceInfo.setProductId(getVerifyDevicePrdId(mapKey));
					LogUtil.i(TAG, "onAuthPassed:set Device Online");
					deviceInfo.setDiscoveryType(authType, true);
					deviceInfo.setDeviceOnline(true);
					BigDataReporter.ReportMapBuilder reportMapBuilder = new BigDataReporter.ReportMapBuilder()
							.setDeviceName(deviceInfo.getDeviceName())
							.setAndHideUdid(deviceInfo.getDeviceUdid());
					LinkedHashMap<String, String> map = reportMapBuilder.build();
					// The report key uses the verify seq stored for this connection's key, not the
					// callback seq. This matches the key built in onConnectionEnabled and
					// onOpenFailed, so all of them report into the same record.
					final long realSeq = getVerifySeqByKey(getMapKeyByConnection(connection, false));
					LogUtil.i(TAG, "on Auth Passed Authentication end seq：" + realSeq);
					WiFiReportKey wiFiReportKey = new WiFiReportKey(String.valueOf(realSeq), "verify");
					WifiDateReport.getInstance().addReportData(wiFiReportKey, map);
					WifiDateReport.getInstance().reportSuccess(wiFiReportKey, mContext);
				}
				// Auth type 2 reads the peer MAC from the connection, so that type requires a
				// non-null connection.
				if (authType == 2 && !deviceInfo.isSelfFinding()) {
					LogUtil.i(TAG, "onAuthPassed: save south blemac");
					deviceInfo.setSouthDeviceMac(connection.getPeerMac());
				}
				mDeviceVerifyListener.onDeviceVerified(deviceInfo, authType);
			}
			// Runs for every auth type once the listener has been told, including type 4.
			onDeviceVerifyPass(authType, mapKey, deviceInfo);
			// Session keys are handled only for types 7 and 8, and only on a full verification.
			// They are saved only when not running on the own system, and synced over MQTT only
			// for type 7.
			if (authType == 7 || authType == 8) {
				CommonAuthConnection authConnection = getAuthConnByTransChannel(connection, false);
				if (authConnection == null) {
					LogUtil.e(TAG, "onAuthPassed but common conn null");
					return;
				}
				if (authConnection.isFullVerifyProcess()) {
					if (!SystemUtils.isOwnSystem()) {
						saveSessionKey(deviceInfo);
					}
					if (authType == 7) {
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

	private IConnectionClientListener mClientListener = new IConnectionClientListener() {
		@Override
		public void onConnectionEnabled(IConnection connection) {
			LogUtil.i(TAG, "on client onConnectionEnabled");
			// An existing auth connection is reused. Either way it is rebound to the newly enabled
			// transport.
			getVerifyDeviceByKey(getMapKeyByConnection(connection, false));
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
			// The sync message gets a fresh global seq, while reporting stays on the verify seq of
			// the map key.
			long seq = GlobalSeq.getSeq(false);
			WiFiReportKey wiFiReportKey = new WiFiReportKey(String.valueOf(getVerifySeqByKey(mapKey)), "verify");
			LogUtil.i(TAG, "client side::onConnectionEnabled:sync networkId, auth seq is " + seq);
			// A failed send fails the whole verification for this key.
			if (!authConnection.syncDeviceUuid(seq, 0, wiFiReportKey)) {
				onDeviceVerifyFail(mapKey, "syncDeviceUuid fail");
				mBigDataErrorInfo.addErrorInfo(connection, "syncDeviceUuid send Msg fail");
				return;
			}
			int connType = connection.getType();
			// Only these four connection types arm the device-id timeout. Other types return after
			// the sync was sent, with no timeout.
			if (connType != 100663296 && connType != 134217728 &&
					connType != 117440512 && connType != 67108864) {
				mBigDataErrorInfo.updateErrorInfo(connection, "syncDeviceUuid conType connectType error");
				return;
			}
			// Any pending timeout for this key is cleared first, so at most one stays queued.
			// Handler matches the message object by reference, so only a message posted with this
			// same String instance is removed.
			if (mVerifyHandler.hasMessages(MSG_DEVICE_ID_TIMEOUT, mapKey)) {
				LogUtil.i(TAG, "remove MSG_DEVICE_ID_TIMEOUT:" + DeviceInfoUtils.toBehindHalfStrForPrint(mapKey));
				mVerifyHandler.removeMessages(MSG_DEVICE_ID_TIMEOUT, mapKey);
			}
			// The timeout map entry and the delayed message are created under the write lock, so
			// readers see both or neither.
			writeLock.lock();
			try {
				deviceIdTimeoutMap.put(mapKey, mapKey);
				Message message = Message.obtain(mVerifyHandler, MSG_DEVICE_ID_TIMEOUT, mapKey);
				// Waits 4000 ms for the peer's device id before MSG_DEVICE_ID_TIMEOUT fires.
				mVerifyHandler.sendMessageDelayed(message, MAGICLINK_DEVICE_ID_TIMEOUT_MS);
				LogUtil.i(TAG, "syncDeviceUuid success");
				mBigDataErrorInfo.updateAuthProgress(connection, TypeAuthProgressState.DATA_TYPE_DEVICE_ID_SEND);
			} finally {
				writeLock.unlock();
			}
		}

		@Override
		public void onOpenFailed(ConnectionInfo info, int reason) {
			// Without connection info no map key can be derived, so nothing is reported.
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
	 * Local callback with no binder. The pass and fail callbacks are no-ops, and only the inner
	 * pass is forwarded to the listener.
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
}
