package com.hihonor.hwddmp.authmanager;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.hihonor.hwddmp.authmanager.authconnection.CommonAuthConnection;
import com.hihonor.hwddmp.busmanager.BusManager;
import com.hihonor.hwddmp.connection.ConnectionInfo;
import com.hihonor.hwddmp.connection.ConnectionManager;
import com.hihonor.hwddmp.connection.IConnection;
import com.hihonor.hwddmp.connection.IConnectionClientListener;
import com.hihonor.hwddmp.connection.IConnectionListener;
import com.hihonor.hwddmp.ddmpdfx.WiFiReportKey;
import com.hihonor.hwddmp.ddmpdfx.WifiDateReport;
import com.hihonor.hwddmp.deviceinfo.DeviceInfo;
import com.hihonor.hwddmp.deviceinfo.DeviceInfoUtils;
import com.hihonor.hwddmp.errorcode.MLinkWifiErrorCode;
import com.hihonor.hwddmp.servicebus.BigDataErrorInfo;
import com.hihonor.hwddmp.servicebus.TypeAuthProgressState;
import com.hihonor.hwddmp.trustengine.AuthInterface;
import com.hihonor.hwddmp.utils.CommonUtils;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.locks.Lock;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for the verify handler. The verify queues and the device-ID timeout map are touched
 * only while writeLock is held.
 */
public class AuthManager implements Handler.Callback {
    private ConnectionManager mConnectionManager;

    private IDeviceVerifyListener mDeviceVerifyListener;

    private DeviceInfo mLocalDeviceInfo;

    private Handler mVerifyHandler;

    private final Lock writeLock = keyLock.writeLock();

    private Context mContext = null;

    /**
     * Holds auth connections per peer key, with a server-side and a client-side slot. The boolean
     * passed to get and remove picks the slot.
     */
    private DoubleHashMap mCommonAuthConnMap = new DoubleHashMap();

    /**
     * Waiting verify tasks, keyed by the connection map key. The head task supplies the PIN and
     * the auth type for the current verify.
     */
    private HashMap<String, Queue<VerifyTask>> mVerifyWaitQueue = new HashMap<>();

    /**
     * Paused verify tasks, keyed by peer udid rather than by connection key, so tasks from several
     * channels to one device collect in one queue.
     */
    private HashMap<String, Queue<VerifyTask>> mVerifyPauseQueue = new HashMap<>();

    /**
     * Maps a connection key to the udid being verified on it. checkIfNeedPauseVerify adds a key
     * only when no other entry holds the same udid, so each udid has at most one key here.
     */
    private HashMap<String, String> mVerifyQueueInProgress = new HashMap<>();

    /**
     * Holds the token object posted with each device-ID timeout message. removeMessages matches
     * obj by identity, so this exact object is needed to cancel the timeout.
     */
    private HashMap<String, Object> deviceIdTimeoutMap = new HashMap<>();

    /**
     * 触发认证中过程监听回调
     */
    private BusManager.DeviceAuthingListener authingListener = info -> checkDeviceAuthing(info);

    private IConnectionListener mConnectionListener = new IConnectionListener() {
        /**
         * 关闭conn，移除缓存的设备认证状态
         */
        @Override
        public void onConnectionDisabled(IConnection connection) {
            if (connection == null) {
                LogUtil.w("AuthManager", "onConnectionDisabled:connection is null");
                return;
            }
            LogUtil.i("AuthManager", "onConnectionDisabled ,type is " + connection.getType());
            // The mask keeps only the top byte of the type, so the subtype bits in the low 24 bits
            // do not affect which channel branch runs.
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
                // updateDiscoveryType looks up the client-side auth connection, so it must run
                // before the entry is removed below. Otherwise the offline flags are never set.
                updateDiscoveryType(connection, 14, false);
                updateDiscoveryType(connection, 7, false);
                mCommonAuthConnMap.remove(connection.getPeerIP(), false);
            } else if ((connection.getType() & ~0xffffff) == 134217728) {
                LogUtil.i("AuthManager", "mqtt connection disabled, set mqtt type offline "
                        + CommonUtils.toSecureStringDeviceID(connection.getPeerDeviceID()));
                // Same order as the coap branch: flag the discovery type offline while the auth
                // connection can still be found, then drop it. The entry is keyed by peer device
                // ID, not IP.
                updateDiscoveryType(connection, 8, false);
                mCommonAuthConnMap.remove(connection.getPeerDeviceID(), false);
            } else {
                // Server side is checked first. If that slot is bound to this very connection, it
                // is only detached and the client slot is left alone.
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
                // The connection is detached either way. State 4 is what the code treats as auth
                // passed, so any other state only logs.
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
            LogUtil.i("AuthManager", "serverSide:onConnectionEnabled, type is " + connection.getType());
            // Server side reuses an existing auth connection for this channel or creates one, then
            // binds the new channel to it.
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
            BigDataErrorInfo bigDataErrorInfo = BigDataErrorInfo.getInstance();
            // Only module 14 carries auth data. Other modules are counted as errors and dropped.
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
            // The seq tells which side this device plays, and that picks the auth connection slot.
            // If the lookup fails, the other slot is tried below.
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
                // The outer test already excludes -65533 and -65530, so any other type returns
                // here when neither slot has an auth connection.
                if (null == commonAuthConnection && authData.dataType != -65533) {
                    LogUtil.e("AuthManager", "can't find connection");
                    bigDataErrorInfo.updateErrorInfo(
                            connection, "authType = " + authData.dataType + ",can't find connection");
                    return;
                }
            }

            // Past the lookup, commonAuthConnection can be null only for -65533 and -65530. Both
            // handlers create one when it is missing. Every other case dereferences it directly.
            switch (authData.dataType) {
                // 接收密钥协商数据
                case -65529:
                case -65528:
                    LogUtil.i("AuthManager", "receive pake authData, device id is "
                            + CommonUtils.toSecureStringDeviceID(commonAuthConnection.getDeviceId())
                            + ",seq=" + authData.seq + ",module=" + authData.module
                            + ",len=" + authData.data.length);
                    // The report key is the verify seq stored for this connection's key. It ties
                    // PAKE data to the same report as the verify that started it.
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
                    String msg = new String(authData.data);
                    bigDataErrorInfo.updateAuthProgress(connection, TypeAuthProgressState.DATA_TYPE_CLOSE_ACK_RECEIVED);
                    // An empty close-ack payload skips parsing. A nonzero ERRCODE is only logged,
                    // and a parse failure is swallowed. receiveCloseAck runs in all of these
                    // cases.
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
                    // Trailing zero bytes are trimmed so the padded DFX text logs cleanly. This
                    // case only logs and changes no state.
                    byte[] message1 = CommonUtils.removeZeroBehindBytes(authData.data);
                    LogUtil.i("AuthManager", "DFXMessageReceived: Auth DFX, localUuid="
                            + (localDeviceInfo == null ? "null" : CommonUtils.toSecureStringDeviceID(localDeviceInfo.getDeviceUdid()))
                            + ", peerUuid="
                            + (peerDeviceInfo == null ? "null" : CommonUtils.toSecureStringDeviceID(peerDeviceInfo.getDeviceUdid()))
                            + ", errorMessage="
                            + (message1 != null ? new String(message1) : "null"));
                    break;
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

        private void removeDeviceIdTimeout(IConnection connection) {
            if (null == connection) {
                LogUtil.e("AuthManager", "removeDeviceIdTimeout: connection null");
                return;
            }
            int type = connection.getType();
            // Exact type match with no mask, unlike the dispatch in onConnectionDisabled. Other
            // types never post a device-ID timeout here.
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
                    // Removes only the message whose obj is the stored token, so other pending
                    // 1002 messages for other peers stay queued.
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

        private void handleReceiveDeviceId(IConnection connection, AuthData authData, CommonAuthConnection commonAuthConnection) {
            LogUtil.i("AuthManager", "receive peer device network id,auth seq is "
                    + authData.seq);
            BigDataErrorInfo bigDataErrorInfo = BigDataErrorInfo.getInstance();
            // 移除device Id 超时message
            removeDeviceIdTimeout(connection);
            // The device-ID timeout has already been cancelled, so from here on a failure returns
            // without it firing. A missing auth connection is created on the server side.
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
            // Runs before the udid and the peer root-key index are read below.
            commonAuthConnection.handleReceiveDevId(authData.seq, authData.flags, authData.data);
            int type = connection.getType();
            if (type == 100663296 || type == 117440512 || type == 134217728) {
                // Only AP, coap and mqtt types with an exact match take the known-device and pause
                // checks. Other types go straight to the server/client split.
                DeviceInfo deviceInfoExist = mDeviceVerifyListener.getDeviceInfo(commonAuthConnection.getDeviceUdid())
                        .orElse(null);
                if (deviceInfoExist != null) {
                    // 根密钥索引一致时只需简单更新上下文
                    int deviceInfoUdidIndex = deviceInfoExist.getExistRootKeyIdx();
                    int peerUdidIndex = commonAuthConnection.getPeerExistRootKeyIndex();
                    boolean isChangeDevice = deviceInfoUdidIndex == peerUdidIndex;
                    LogUtil.d("AuthManager", "handleReceiveDeviceId device index:" + deviceInfoUdidIndex
                            + " remote index:" + peerUdidIndex);
                    // Equal root-key indexes mean the stored context is reused and no new verify
                    // starts.
                    if (isChangeDevice) {
                        // 简单更新上下文
                        simpleVerifyProgress(deviceInfoExist, connection, commonAuthConnection);
                        bigDataErrorInfo.addErrorInfo(connection, "simpleVerifyProgress");
                        return;
                    }
                    LogUtil.d("AuthManager", "device is not verified, start to verify");
                    // true means another channel to the same udid is already verifying. This
                    // connection's tasks were moved to the pause queue and reported as failed.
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
                // Any flags value other than 1 is handled as the server side. The server only
                // makes sure both trust services are initialised; the client starts the verify.
                LogUtil.i("AuthManager", "server:receive client side msg,no need to call verify");
                mVerifyHandler.post(AuthInterface::initHiChainService);
                mVerifyHandler.post(AuthInterface::initHiChainAuthService);
                return;
            }
            // State 4 means auth already passed, so a repeated device ID does not start a second
            // verify.
            if (commonAuthConnection.getConnectionState() == 4) {
                LogUtil.i("AuthManager", "onDataReceived:auth pass,no need to call verify again");
                return;
            }
            byte desiredType = getCurrentAuthType(connection, commonAuthConnection);
            // 0 means no usable auth type: no queued task, no common type, or a requested type the
            // peer lacks.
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
                    // First device ID with version 1: send the ACK, mark it sent and stop. The
                    // verify starts when the next device ID arrives. The flag is set even if the
                    // send failed, so that next message still takes the verify path.
                    LogUtil.i("AuthManager", "not receive device id ack");
                    // 发送ACK给认证端
                    boolean isSendAckSucceed = commonAuthConnection.syncDeviceUuid(0, 0, null);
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
                // On the second pass the flag is cleared and a fresh seq replaces authData.seq for
                // the verify request.
                long newRequestId = GlobalSeq.getSeq(false);
                LogUtil.i("AuthManager", "11.0 early version, create new seq, start verify device " + reportKey);
                resultReportBigData(wiFiReportKey, AuthInterface.verifyDeviceDevLvl(commonAuthConnection,
                        newRequestId, desiredType, getAuthPin(connection, commonAuthConnection)));
                return;
            }
            // 收到服务端设备ID，发送验证
            LogUtil.i("AuthManager", "client side: receive server device id, call verify device, auth type:" + desiredType);
            // Normal path: the verify uses the seq carried in the received packet.
            int verifyResult = AuthInterface.verifyDeviceDevLvl(commonAuthConnection, authData.seq,
                    desiredType, getAuthPin(connection, commonAuthConnection));
            resultReportBigData(wiFiReportKey, verifyResult);
        }

        private void resultReportBigData(WiFiReportKey wiFiReportKey, int result) {
            // Defaults apply to any nonzero result not listed below, for example -5, which is
            // reported as 500046 "other error".
            int resultCode = 500046;
            String resultMsg = "other error";
            if (null == wiFiReportKey) {
                // 无上报key，直接返回
                return;
            }
            // Success and a missing report key produce no report. Only failures are reported.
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
                // -1 means no TCP port is known. Then the session port stays as it was and type 14
                // is not marked online.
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
                // Passing the stored DeviceInfo finishes this connection from the saved context
                // instead of running a new verify.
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
            if (null == connection || null == commonAuthConnection) {
                LogUtil.e("AuthManager", "checkIfNeedPauseVerify invalid input");
                // Invalid input, non-AP/coap/mqtt types, and a missing udid or key all return
                // false, so the caller goes on to verify.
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
                // Linear scan over values: the map is keyed by connection key, but a match is by
                // udid.
                for (Map.Entry<String, String> entry : mVerifyQueueInProgress.entrySet()) {
                    if (udid.equals(entry.getValue())) {
                        startNewSyncProc = false;
                        break;
                    }
                }
                if (startNewSyncProc) {
                    // This key now owns the verify for this udid. Later channels to the same udid
                    // will be paused until the entry is removed.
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
                        // Returns true with nothing moved. The caller still stops its verify.
                        return true;
                    }
                    Queue<VerifyTask> pausedQueue = mVerifyPauseQueue.get(udid);
                    if (null == pausedQueue) {
                        LogUtil.i("AuthManager", "new pause linked list");
                        pausedQueue = new LinkedList<>();
                    }
                    // Tasks are copied to the pause queue and appended after any already paused
                    // ones. They are not removed from the wait queue here.
                    for (VerifyTask verifyTask : waitingTasks) {
                        if (verifyTask != null) {
                            pausedQueue.offer(verifyTask);
                        }
                    }
                    mVerifyPauseQueue.put(udid, pausedQueue);
                    //上报verify暂停
                    long pausedRequreSeq = getVerifySeqByKey(getMapKeyByConnection(connection, false));
                    WiFiReportKey pausedWiFiReportKey = new WiFiReportKey(String.valueOf(pausedRequreSeq), "verify");
                    // The pause is reported as a success on the verify report before the failure
                    // callback below, so it is not counted as a verify error.
                    WifiDateReport.getInstance().reportSuccess(pausedWiFiReportKey, mContext);
                    //模拟一个verify失败回调
                    onDeviceVerifyFail(key, "verify pause");
                    // onDeviceVerifyFail runs while writeLock is still held.
                    bigDataErrorInfo.updateErrorInfo(connection, "verify pause");
                }
            } finally {
                writeLock.unlock();
            }
            // Reached only from the pause branch. A first verify returns false inside the lock.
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
            String key;
            key = getMapKeyByConnection(connection, false);

            // Returns an empty string on every failure. The verify call may then fail with -6
            // ("start Auth pin empty").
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

                // Only the head task is read. It is not removed, so getCurrentAuthType sees the
                // same task.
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
            // The coap fallback uses the masked type, so every coap subtype without a task PIN
            // asks for an auth code by cloud device ID.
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

            // The mask 0xd keeps bits 1, 4 and 8 and drops bit 2. For example, a peer value of
            // 0x0F gives 0x0D, and a task asking for 2 is then rejected.
            byte commonAuthType = (byte) (commonAuthConnection.getAuthType() & 0xd);
            LogUtil.i("AuthManager", "commonType:" + commonAuthType);

            // 没协商出任何共同的auth type，失败
            if (commonAuthType == 0) {
                LogUtil.e("AuthManager", "no avaliable common type");
                return 0;
            }

            // 任务未指定认证类型
            if (authType == 0) {
                // With no type given by the task, the lowest common bit wins. With 0x0D that is 1.
                authType = chooseAuthType(commonAuthType);
                LogUtil.i("AuthManager", "client not care auth type, choose one from common type:" + authType);
            } else {
                // 指定的类型必须在共同支持的类型内
                if ((commonAuthType & authType) == 0) {
                    // A requested type with no bit in common with the peer is turned into 0, which
                    // makes the caller abort the verify.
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
            // Bits are tried from low to high, so the result is always one single bit or 0.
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
            // The auth connection is bound to this channel and the local info is refreshed before
            // the PIN is handled.
            commonAuthConnection.setConnection(connection);

            // 客户端接收PIN码，服务端接收请求PIN
            boolean result = commonAuthConnection.handleReceivePin(mContext, authData.flags,
                    authData.data);

            // 服务端接收PIN请求，不关注结果
            if (authData.flags == 0) {
                // flags 0 is the server receiving a PIN request. It keeps the connection open and
                // reports nothing.
                return;
            }

            LogUtil.i("AuthManager", "close connection after get pin, result:" + result);

            // On the client, the result is reported, then the connection is closed and its
            // client-side entry, keyed by SSID, is dropped, so a later request builds a new one.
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
                @Override
                public void onConnectionEnabled(IConnection connection) {
                    LogUtil.i("AuthManager", "on request pin onConnectionEnabled");
                    // Client side of a PIN request: reuse or create the client-side auth
                    // connection, bind the channel and send the request.
                    CommonAuthConnection authConnection = getAuthConnByTransChannel(connection, false);
                    if (null == authConnection) {
                        authConnection = createAuthConnByTransChannel(connection, false);
                        if (null == authConnection) {
                            LogUtil.e("AuthManager", "client:create auth connection error,return");
                            notifyRequestResult(MLinkWifiErrorCode.RequestPinError.REQUEST_PIN_CREATE_AUTHCON_ERROR.getErrorCode());
                            // On failure the channel is closed and the entry keyed by SSID is
                            // dropped, matching the cleanup after a PIN reply.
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

                @Override
                public void onOpenFailed(ConnectionInfo info, int err) {
                    if (info == null) {
                        LogUtil.i("AuthManager", "onOpenFailed:info is null");
                        return;
                    }
                    LogUtil.e("AuthManager", "client: onOpenFailed, reason " + err + "type is " + info.getType());
                    // The open error code is passed straight through as the request result.
                    notifyRequestResult(err);
                }
            };

    /**
     * 定时器任务执行线程
     */
    private final ScheduledExecutorService stopDiscoveryExecutor =
            Executors.newSingleThreadScheduledExecutor(runnable -> newTimerThread(runnable));

    /**
     * 单例，通过getInstance获取
     */
    private AuthManager() {
    }

}
