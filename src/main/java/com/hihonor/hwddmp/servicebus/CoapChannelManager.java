/*
 * Keeps a table from bind-info strings (a bus name plus a JSON-wrapped device id) to 64-bit
 * channel ids for connections made through HwConnection's COAP strategy, and relays their traffic
 * to per-bus IAuthChannelListener callbacks. openAuthChannel starts an outgoing connect and
 * records the id at once. The ConnectionCallback then routes each state report either to
 * onConnected, which accepts the link and announces the open channel, or to onDisconnected, which
 * drops the entry and reports the closure. Incoming bytes reach onMsgReceived through the
 * DataCallback and are matched to a channel by rebuilding the same bind-info key. sendData and
 * closeChannel go the other way, from id to key to device. init must run before any of these,
 * since only it sets hwConnection.
 */
package com.hihonor.hwddmp.servicebus;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.hihonor.android.softnet.HwConnection;
import com.hihonor.android.softnet.connect.ConnectOption;
import com.hihonor.android.softnet.connect.ConnectionCallback;
import com.hihonor.android.softnet.connect.DataCallback;
import com.hihonor.android.softnet.connect.DataPayload;
import com.hihonor.android.softnet.connect.Strategy;
import com.hihonor.hwddmp.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class CoapChannelManager {
    private static final String TAG = "CoapChannelManager";

    /**
     * Set once by getInstance; volatile so that the double-checked locking there sees a fully
     * built object.
     */
    private static volatile CoapChannelManager singleton;

    /**
     * Null until init runs; connectDevice, acceptConnect, sendByte and disconnectDevice are all
     * reached through this field.
     */
    private HwConnection hwConnection;

    private final int RESULT_CODE_SUCCESS = 0;

    private final int CONNECT_OPTION_DEFAULT_AUTHFORM = 1;

    private final int CONNECT_OPTION_DEFAULT_ENCRYPT = 0;

    private final int CONNECT_OPTION_DEFAULT_TYPE = 1;

    /**
     * Channel ids from this manager lie in [3<<32, (4<<32)-1], that is 12884901888 to 17179869183,
     * a range 2^32 wide; INVALID_ID (-1) is outside it.
     */
    public static final long COAP_CHANELID_BASE = (long)3 << 32;

    public static final long COAP_CHANELID_MAX = ((long)4 << 32) - 1;

    public static final long INVALID_ID = -1;

    /**
     * Values of the "state" field in connection extInfo, as read by getConnectOptionState; FAILED
     * is also that method's result when parsing fails.
     */
    private final int CONNECT_STATE_CONNECTED = 0;

    private final int CONNECT_STATE_FAILED = -1;

    private final int CONNECT_STATE_DISCONNECTED = -2;

    /**
     * Value of the "side" field that checkServerSide treats as the accepting (server) end.
     */
    private final int CONNECT_STATE_SERVICE_SIDE = 1;

    private final int SEND_BYTE_MAX_SIZE = 2000;

    /**
     * Device ids that are empty or longer than this are rejected when wrapped into or unwrapped
     * from the UDID JSON, and are fully masked in logs.
     */
    private final int DEVICE_ID_MAX_LEN = 64;

    /**
     * Divisor in desensitizeDeviceId: the logged prefix is length / 2 characters long.
     */
    private final int DEVICE_HALF_OPERATION = 2;

    /**
     * Key is the bindInfo JSON text from generateBindInfo and value is the channel id; lookups use
     * exact string equality, so each key must be rebuilt from the same busName and device-id JSON
     * text.
     */
    private Map<String, Long> channels = new HashMap<>();

    private Channel channel = new Channel();

    /**
     * first holds the busName and second the device-id JSON string, as bindInfoToPair fills them.
     */
    public class Pair{
        String first;

        String second;

        public Pair(String first, String second){
            this.first = first;
            this.second = second;
        }
    }

    /**
     * The one id generator shared by the client and server paths. channelIdIndex is the offset
     * from COAP_CHANELID_BASE. isInUsed marks that the current id has gone to a live connection,
     * so the next generateChannelId must advance.
     */
    public class Channel{
        private AtomicInteger channelIdIndex = new AtomicInteger(0);
        private AtomicBoolean isInUsed = new AtomicBoolean(false);

        static final int CHANNEL_ID_START_VAL = 0;

        private Channel(){
        }

        public long getChannelId(){
            return COAP_CHANELID_BASE + channelIdIndex.get();
        }

        /**
         * Increments before reading, so the first call after a reset yields base + 1.
         */
        public long getChannelIdIncrement(){
            return COAP_CHANELID_BASE + channelIdIndex.incrementAndGet();
        }

        /**
         * Called by generateChannelId when an id would pass COAP_CHANELID_MAX, so numbering
         * restarts at the base.
         */
        public void initChannelIdIndex(){
            channelIdIndex.set(CHANNEL_ID_START_VAL);
        }

        public boolean isInUsed(){
            return isInUsed.get();
        }

        public void setInUsed(boolean val){
            isInUsed.getAndSet(val);
        }
    }

    /**
     * Creates the shared instance lazily; the second null check under the class lock keeps two
     * racing threads from each building one.
     */
    public static CoapChannelManager getInstance(){
        if(singleton == null){
            synchronized (CoapChannelManager.class){
                if(singleton == null){
                    singleton = new CoapChannelManager();
                }
            }
        }
        return singleton;
    }

    public CoapChannelManager(){
    }

    public void init(Context context) {
        hwConnection = HwConnection.getInstance(context);
    }

    /**
     * Wraps a raw device id as {"UDID": id}. This JSON text, not the raw id, is passed to
     * connectDevice and embedded in bindInfo. An empty id or one over 64 characters gives an empty
     * Optional.
     */
    private Optional<String> generateDeviceIdJson(String deviceId) {
        if (TextUtils.isEmpty(deviceId) || deviceId.length() > DEVICE_ID_MAX_LEN) {
            LogUtil.e(TAG, "generateDeviceIdJson: input invalid deviceId, length="
                    + deviceId.length());
            return Optional.empty();
        }
        try {
            JSONObject deviceIdJson = new JSONObject();
            deviceIdJson.put("UDID", deviceId);
            return Optional.of(deviceIdJson.toString());
        } catch (JSONException e) {
            LogUtil.e(TAG, "generateDeviceIdJson: JSONException");
            return Optional.empty();
        }
    }

    /**
     * Inverse of generateDeviceIdJson: parses the JSON, reads UDID and applies the same bound of 1
     * to 64 characters. A callback id that is not in this JSON form yields empty.
     */
    private Optional<String> getOriginalDeviceId(String deviceIdJson) {
        if (TextUtils.isEmpty(deviceIdJson)) {
            LogUtil.e(TAG, "getOriginalDeviceId: input invalid deviceId");
            return Optional.empty();
        }
        String deviceId;
        try {
            JSONObject jsonObject = new JSONObject(deviceIdJson);
            deviceId = jsonObject.getString("UDID");
        } catch (JSONException e) {
            LogUtil.e(TAG, "getOriginalDeviceId: JSONException");
            return Optional.empty();
        }
        if (TextUtils.isEmpty(deviceId) || deviceId.length() > DEVICE_ID_MAX_LEN) {
            return Optional.empty();
        }
        return Optional.of(deviceId);
    }

    /**
     * Identity mapping: module name and bus name are the same string.
     */
    private String generateModuleName(String busName) {
        return busName;
    }

    /**
     * Identity mapping; whenever it returns, the Optional holds a value, so the isPresent checks
     * in callers pass.
     */
    private Optional<String> getBusName(String moduleName) {
        return Optional.of(moduleName);
    }

    /**
     * Builds a COAP-strategy option. Its extInfo is a JSON object that holds authParams (authFrom
     * 1) and extInfo (encrypt 0) as nested JSON strings, plus type 1.
     */
    private Optional<ConnectOption> getConnectOption() {
        try {
            JSONObject authParams = new JSONObject();
            authParams.put("authFrom", CONNECT_OPTION_DEFAULT_AUTHFORM);
            JSONObject extInfo = new JSONObject();
            extInfo.put("encrypt", CONNECT_OPTION_DEFAULT_ENCRYPT);
            JSONObject connectOption = new JSONObject();
            connectOption.put("authParams", authParams.toString());
            connectOption.put("extInfo", extInfo.toString());
            connectOption.put("type", CONNECT_OPTION_DEFAULT_TYPE);
            return Optional.of(new ConnectOption.Builder()
                .strategy(Strategy.COAP)
                .extInfo(connectOption.toString())
                .build()
            );
        } catch (JSONException e) {
            LogUtil.e(TAG, "getConnectOption: JSONException: " + e.getLocalizedMessage());
            return Optional.empty();
        }
    }

    /**
     * Produces the channels key {"busName": ..., "deviceId": deviceIdJson}. deviceIdJson is stored
     * as a string inside the object, so it ends up encoded twice.
     */
    private Optional<String> generateBindInfo(String busName, String deviceIdJson) {
        if (TextUtils.isEmpty(busName) || TextUtils.isEmpty(deviceIdJson)) {
            LogUtil.e(TAG, "generateBindInfo: null busName or deviceId");
            return Optional.empty();
        }
        try {
            JSONObject bindInfo = new JSONObject();
            bindInfo.put("busName", busName);
            bindInfo.put("deviceId", deviceIdJson);
            return Optional.of(bindInfo.toString());
        } catch (JSONException e) {
            LogUtil.e(TAG, "generateBindInfo: JSONException");
            return Optional.empty();
        }
    }

    /**
     * Reuses the current id until it is marked in use; it then advances once and clears the flag,
     * so the caller must set the flag again after committing the id. Example: at the start, index
     * 0 yields 12884901888; after setInUsed(true), the next call yields 12884901889 and clears the
     * flag.
     */
    private long generateChannelId(){
        long channelId = channel.getChannelId();
        if(channel.isInUsed()){
            channelId = channel.getChannelIdIncrement();
            if(channelId > COAP_CHANELID_MAX){
                channel.initChannelIdIndex();
                channelId = channel.getChannelId();
            }
            channel.setInUsed(false);
        }
        return channelId;
    }

    /**
     * Returns the id stored under this exact key, or INVALID_ID when the key is null or absent;
     * callers treat INVALID_ID as the only failure signal.
     */
    private long findChannelId(String bindInfo) {
        if (bindInfo == null) {
            LogUtil.e(TAG, "findChannelId: null bindInfo");
            return INVALID_ID;
        }
        if (channels.containsKey(bindInfo) == false) {
            LogUtil.e(TAG, "findChannelId: there is no exited channel which bindInfo="
                + bindInfoToLog(bindInfo));
            return INVALID_ID;
        }
        Long channel = channels.get(bindInfo);
        LogUtil.i(TAG, "findChannelId: find exited channel="
                + channel.longValue() + " by bindInfo=" + bindInfoToLog(bindInfo));
        return channel.longValue();
    }

    /**
     * Reverse lookup by a linear scan of the map; if two keys held the same id, whichever the
     * HashMap iterates first would be returned.
     */
    private Optional<String> findBindInfo(long channelId) {
        for (Map.Entry<String, Long> entry : channels.entrySet()) {
            if (channelId == entry.getValue().longValue()) {
                LogUtil.i(TAG, "findBindInfo: find bindInfo="
                    + bindInfoToLog(entry.getKey()) + " by channel=" + channelId);
                return Optional.of(entry.getKey());
            }
        }
        LogUtil.i(TAG, "findBindInfo: no bindInfo with this channel=" + channelId);
        return  Optional.empty();
    }

    /**
     * Looks up the bus's listener at call time and passes the literal "requestId". A missing
     * listener or a RemoteException is only logged, so the caller's map change stands.
     */
    private void notifyChannelClosed(String busName, long channelId) {
        IAuthChannelListener authChannelListener =
            ChannelListenerManager.getInstance().getAuthListener(busName);
        if(authChannelListener == null){
            LogUtil.e(TAG, "notifyChannelClosed: " + busName + " do not add listener yet");
            return;
        }
        try {
            authChannelListener.onChannelClosed(channelId, "requestId");
        } catch (RemoteException e) {
            LogUtil.e(TAG, "notifyChannelClosed: remoteException:" + e.getLocalizedMessage());
        }
    }

    /**
     * Same pattern as notifyChannelClosed: a missing listener or a RemoteException drops the data
     * after logging.
     */
    private void notifyDataReceived(String busName, long channelId, byte[] data){
        IAuthChannelListener listener =
                ChannelListenerManager.getInstance().getAuthListener(busName);
        if(listener == null){
            LogUtil.e(TAG, "notifyDataReceived: module:" + busName
                    + " has not registed auth listener");
            return;
        }
        try {
            listener.onMsgReceived(channelId, data);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "notifyDataReceived: remoteException:" + e.getLocalizedMessage());
        }
    }

    /**
     * Rebuilds bindInfo from the callback's module name and device id. That device id must be the
     * same JSON text used when the channel was stored; otherwise the lookup misses and the data is
     * dropped.
     */
    private void onMsgReceived(String moduleName, String deviceId, byte[] data) {
        LogUtil.i(TAG, "onMsgReceived: dataLen=" + data.length);
        Optional<String> busNameOpt = getBusName(moduleName);
        if (busNameOpt.isPresent() == false) {
            LogUtil.e(TAG, "onMsgReceived: fail to get busName by moduleName=" + moduleName);
            return;
        }
        String busName = busNameOpt.get();

        Optional<String> bindInfoOpt = generateBindInfo(busName, deviceId);
        if (bindInfoOpt.isPresent() == false) {
            LogUtil.e(TAG, "onMsgReceived: fail to generate bindInfo");
            return;
        }
        String bindInfo = bindInfoOpt.get();

        long channelId = findChannelId(bindInfo);
        if (channelId == INVALID_ID) {
            LogUtil.e(TAG, "onMsgReceived: fail to find channelId by "
                + "bindInfo=" + bindInfoToLog(bindInfo));
            return;
        }
        notifyDataReceived(busName, channelId, data);
    }

    private void onDisconnected(String moduleName, String deviceId){
        LogUtil.i(TAG, "onDisconnected: remote device disconnected");
        Optional<String> busNameOpt = getBusName(moduleName);
        if (busNameOpt.isPresent() == false) {
            LogUtil.e(TAG, "onDisconnected: fail to get busName by moduleName=" + moduleName);
            return;
        }
        String busName = busNameOpt.get();

        Optional<String> bindInfoOpt = generateBindInfo(busName, deviceId);
        if (bindInfoOpt.isPresent() == false) {
            LogUtil.e(TAG, "onDisconnected: fail to generate bindInfo");
            return;
        }
        String bindInfo = bindInfoOpt.get();

        long channelId = findChannelId(bindInfo);
        if (channelId != INVALID_ID) {
            LogUtil.i(TAG, "onDisconnected: remove disconnected channel="
                    + channelId + ", bindInfo=" + bindInfoToLog(bindInfo));
            // The entry is removed before notifying, so sendData and closeChannel already reject
            // this id by the time the listener hears of the closure.
            channels.remove(bindInfo);
            notifyChannelClosed(busName, channelId);
        } else {
            LogUtil.e(TAG, "onDisconnected: fail to find channelId, do not notify channel closed");
        }
    }

    /**
     * A parse error or a missing "side" field counts as the client side.
     */
    private boolean checkServerSide(String extInfo) {
        try {
            JSONObject obj = new JSONObject(extInfo);
            int side = obj.getInt("side");
            return (side == CONNECT_STATE_SERVICE_SIDE);
        } catch (JSONException e) {
            LogUtil.e(TAG, "checkServerSide: JSONException: " + e.getLocalizedMessage());
            return false;
        }
    }

    /**
     * Malformed extInfo yields CONNECT_STATE_FAILED, which onConnectionInit handles as a
     * disconnect.
     */
    private int getConnectOptionState(String extInfo){
        try {
            JSONObject extInfoJson = new JSONObject(extInfo);
            return extInfoJson.getInt("state");
        } catch (JSONException e) {
            LogUtil.e(TAG, "getConnectOptionState: JSONException: " + e.getLocalizedMessage());
            return CONNECT_STATE_FAILED;
        }
    }

    /**
     * Keeps the first half of the id and masks the rest: a 10-character id logs its first 5
     * characters plus "****". An empty id or one over 64 characters becomes "deviceId-unknow".
     */
    private String desensitizeDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId) || deviceId.length() > DEVICE_ID_MAX_LEN) {
            return "deviceId-unknow";
        }
        return deviceId.substring(0, deviceId.length() / DEVICE_HALF_OPERATION) + "****";
    }

    /**
     * Parses bindInfo and its nested UDID JSON for logging only. On a parse failure, values
     * already read are kept and the others stay at the literal defaults, so the JSONException
     * never reaches the caller.
     */
    private String bindInfoToLog(String bindInfo) {
        String busName = "busName";
        String deviceId = "deviceId";
        try {
            JSONObject bindInfoJson = new JSONObject(bindInfo);
            busName = bindInfoJson.getString("busName");
            String deviceIdJson = bindInfoJson.getString("deviceId");
            JSONObject deviceIdObj = new JSONObject(deviceIdJson);
            deviceId = deviceIdObj.getString("UDID");
            deviceId = desensitizeDeviceId(deviceId);
        } catch (JSONException e) {
            LogUtil.e(TAG, "bindInfoToLog: JSONException");
            // don't do anything, return busName and deviceId directly
        }
        return "busName(packageModuleName)=" + busName + ", deviceId=" + deviceId;
    }

    /**
     * Unlike bindInfoToLog, second keeps the device id in its JSON form, which is what sendByte
     * and disconnectDevice receive.
     */
    private Optional<Pair> bindInfoToPair(String bindInfo) {
        try {
            JSONObject bindInfoJson = new JSONObject(bindInfo);
            String busName = bindInfoJson.getString("busName");
            String deviceId = bindInfoJson.getString("deviceId");
            Pair pair = new Pair(busName, deviceId);
            return Optional.of(pair);
        } catch (JSONException e) {
            LogUtil.e(TAG, "bindInfoToPair: JSONException");
            return Optional.empty();
        }
    }

    /**
     * extInfo for sendByte, with encryption off (encrypt 0).
     */
    private Optional<String> generateNonEncrptExtInfo() {
        try {
            JSONObject extInfoJson = new JSONObject();
            extInfoJson.put("encrypt", CONNECT_OPTION_DEFAULT_ENCRYPT);
            return Optional.of(extInfoJson.toString());
        } catch (JSONException e) {
            LogUtil.e(TAG, "generateNonEncrptExtInfo: JSONException : " + e.getLocalizedMessage());
            return Optional.empty();
        }
    }

    /**
     * Only byte and block payloads are forwarded. Stream, file and file-state events are answered
     * with 0 and dropped. The dataLen argument is not used: onMsgReceived forwards the whole
     * array.
     */
    private DataCallback getDataCallback(){
        return new DataCallback(){
            @Override
            public String onCommonUpdate(String extInfo){
                return "";
            }

            public int onStreamReceive(String deviceId, String moduleName,
                DataPayload payload, String extInfo){
                return 0;
            }

            public int onByteReceive(String deviceId, String moduleName,
                byte[] data, int dataLen, String extInfo){
                onMsgReceived(moduleName, deviceId, data);
                return 0;
            }

            public int onBlockReceive(String deviceId, String moduleName,
                byte[] data, int dataLen, String extInfo){
                onMsgReceived(moduleName, deviceId, data);
                return 0;
            }

            public int onFileReceive(String deviceId, String moduleName,
                String destPath, String extInfo){
                return 0;
            }

            public int onSendFileStateUpdate(String deviceId, String moduleName,
                                             int state, String extInfo){
                return 0;
            }
        };
    }

    /**
     * acceptConnect runs first, so the link is accepted even when a later check (missing listener,
     * bad device id, bad bindInfo) returns without storing a channel.
     */
    private void onConnected(String moduleName, String deviceId, boolean isServer) {
        LogUtil.i(TAG, "onConnected: remote device connected");
        int result = hwConnection.acceptConnect(moduleName, deviceId, moduleName, getDataCallback());
        if (result != RESULT_CODE_SUCCESS) {
            LogUtil.e(TAG, "onConnected: fail to accept connect");
            return;
        }
        Optional<String> busNameOpt = getBusName(moduleName);
        if (busNameOpt.isPresent() == false) {
            LogUtil.e(TAG, "onConnected: fail to get busName by moduleName=" + moduleName);
            return;
        }
        String busName = busNameOpt.get();
        IAuthChannelListener authChannelListener =
            ChannelListenerManager.getInstance().getAuthListener(busName);
        if(authChannelListener == null) {
            LogUtil.e(TAG, "onConnected: " + busName + " do not add listener yet");
            return;
        }
        Optional<String> originalDeviceIdOpt = getOriginalDeviceId(deviceId);
        if (originalDeviceIdOpt.isPresent() == false) {
            LogUtil.e(TAG, "onConnected: fail to get original deviceId from deviceIdJson");
            return;
        }
        Optional<String> bindInfoOpt = generateBindInfo(busName, deviceId);
        if (bindInfoOpt.isPresent() == false) {
            LogUtil.e(TAG, "onConnected: fail to generate bindInfo");
            return;
        }
        String bindInfo = bindInfoOpt.get();

        long channelId;
        // The server side has no prior entry, so it takes a fresh id and marks it in use. The
        // client side reuses the id openAuthChannel stored, which is found only if the callback's
        // device id matches the JSON passed to connectDevice.
        if (isServer) {
            // server side
            LogUtil.i(TAG, "onConnected: server side generate channelId");
            channelId = generateChannelId();
            channel.setInUsed(true);
        } else {
            // client side
            channelId = findChannelId(bindInfo);
        }

        if (channelId == INVALID_ID) {
            LogUtil.e(TAG, "onConnected: channelId is invalid");
            return;
        }
        // For the client side this rewrites the same value; for the server side it may replace an
        // earlier id stored under the same peer and bus.
        channels.put(bindInfo, channelId);
        LogUtil.i(TAG, "onConnected: notify "
                + bindInfoToLog(bindInfo) + " channel opened, channelId=" + channelId);
        try {
            // The listener receives the raw UDID, not its JSON form.
            authChannelListener.onChannelOpened(channelId, "requestId", originalDeviceIdOpt.get(),
                    isServer);
        } catch (RemoteException e) {
            LogUtil.e(TAG, "onConnected: remoteException:" + e.getLocalizedMessage());
        }
    }

    /**
     * onConnectionInit dispatches on the state field. 0 goes to onConnected, with the side taken
     * from extInfo. -1 or -2 go to onDisconnected. Any other state is only logged, and
     * onConnectionStateUpdate does nothing.
     */
    public ConnectionCallback getConnectionCallback(){
        return new ConnectionCallback(){
            public void onConnectionStateUpdate(String deviceId, String moduleName,
                int errorNo, String errorInfo){
            }

            public void onConnectionInit(String deviceId, String moduleName, String extInfo){
                int state = getConnectOptionState(extInfo);
                if (state == CONNECT_STATE_CONNECTED) {
                    onConnected(moduleName, deviceId, checkServerSide(extInfo));
                } else if(state == CONNECT_STATE_DISCONNECTED || state == CONNECT_STATE_FAILED){
                    onDisconnected(moduleName, deviceId);
                } else {
                    LogUtil.e(TAG, "onConnectionInit: unknown connection state=" + state);
                }
            }
        };
    }

    /**
     * Needs a non-empty busName containing '+' and a device id of 1 to 64 characters. The id is
     * returned as soon as connectDevice accepts the request, before onConnectionInit reports the
     * outcome. An existing entry under the same key is only logged, then replaced.
     */
    public long openAuthChannel(String busName, String deviceId) {
        LogUtil.i(TAG, "openAuthChannel: busName="
                + busName + ", deviceId=" + desensitizeDeviceId(deviceId));
        if (TextUtils.isEmpty(busName) || (!busName.contains("+"))
                || TextUtils.isEmpty(deviceId)) {
            LogUtil.e(TAG, "openAuthChannel: open coap auth channel failed: invalid para");
            return INVALID_ID;
        }

        Optional<String> deviceIdJsonOpt = generateDeviceIdJson(deviceId);
        if (deviceIdJsonOpt.isPresent() == false) {
            LogUtil.e(TAG, "openAuthChannel: fail to get DeviceIdJson from input deviceId");
            return INVALID_ID;
        }
        String deviceIdJson = deviceIdJsonOpt.get();

        Optional<String> bindInfoOpt = generateBindInfo(busName, deviceIdJson);
        if (bindInfoOpt.isPresent() == false) {
            LogUtil.e(TAG, "openAuthChannel: fail to generate bindInfo");
            return INVALID_ID;
        }
        String bindInfo = bindInfoOpt.get();
        long oldChannelId = findChannelId(bindInfo);
        if (oldChannelId != INVALID_ID) {
            LogUtil.i(TAG, "openAuthChannel: " + bindInfoToLog(bindInfo)
                    + " reopen channel, oldChannelId=" + oldChannelId);
        }

        Optional<ConnectOption> connectOptionOpt = getConnectOption();
        if (connectOptionOpt.isPresent() == false) {
            LogUtil.e(TAG, "openAuthChannel: fail to get connect option");
            return INVALID_ID;
        }
        String moduleName = generateModuleName(busName);
        // Taken before connectDevice but marked in use only on success, so a failed attempt leaves
        // the same id to be handed out again.
        long channelId = generateChannelId();
        ConnectionCallback connectionCallback = getConnectionCallback();

        int ret = hwConnection.connectDevice(moduleName, deviceIdJson,
            moduleName, connectOptionOpt.get(), connectionCallback);
        if (ret != 0) {
            LogUtil.e(TAG, "openAuthChannel: fail to start connect device by coap, result=" + ret);
            return INVALID_ID;
        }
        channel.setInUsed(true);
        channels.put(bindInfo, channelId);
        return channelId;
    }

    /**
     * Maps the id back to bus and device, then sends the bytes unencrypted, with the module name
     * also used as the session name. Returns 0 on success and -1 otherwise.
     */
    public int sendData(long channelId, byte[] data) {
        LogUtil.i(TAG, "sendData: channelId=" + channelId + ", dataLen=" + data.length);
        Optional<String> bindInfoOpt = findBindInfo(channelId);
        if (bindInfoOpt.isPresent() == false) {
            LogUtil.i(TAG, "sendData: channelId=" + channelId + " is not existed");
            return -1;
        }
        String bindInfo = bindInfoOpt.get();

        Optional<Pair> bindInfoPairOpt = bindInfoToPair(bindInfo);
        if (bindInfoPairOpt.isPresent() == false) {
            LogUtil.e(TAG, "sendData: fail to generate bindInfo pair, bindInfo="
                + bindInfoToLog(bindInfo));
            return -1;
        }
        Pair bindInfoPair = bindInfoPairOpt.get();

        String moduleName = generateModuleName(bindInfoPair.first);
        String sessionName = moduleName;
        Optional<String> extInfoOpt = generateNonEncrptExtInfo();
        if (extInfoOpt.isPresent() == false) {
            LogUtil.e(TAG, "sendData: fail to generate non-encryt extInfo");
            return -1;
        }
        String extInfo = extInfoOpt.get();
       int ret = hwConnection.sendByte(moduleName, bindInfoPair.second,
           sessionName, data, data.length, extInfo); // default using non-encryt
        if (ret != RESULT_CODE_SUCCESS) {
            // remove this channel
            LogUtil.e(TAG, "sendData: fail to send msg to "
                + "remote device by channel=" + channelId);
            // A failed send forgets the channel, so later sendData or closeChannel calls on this
            // id return -1; no onChannelClosed is sent from here.
            channels.remove(bindInfo);
            return -1;
        }
        return RESULT_CODE_SUCCESS;
    }

    /**
     * Returns -1 for an unknown id or a failed disconnect, and 0 once the device is disconnected
     * and the entry removed.
     */
    public int closeChannel(long channelId) {
        LogUtil.i(TAG, "closeChannel: channelId=" + channelId);
        Optional<String> bindInfoOpt = findBindInfo(channelId);
        if (bindInfoOpt.isPresent() == false) {
            LogUtil.i(TAG, "closeChannel: channelId=" + channelId + " is not existed");
            return -1;
        }
        String bindInfo = bindInfoOpt.get();

        Optional<Pair> bindInfoPairOpt = bindInfoToPair(bindInfo);
        if (bindInfoPairOpt.isPresent() == false) {
            LogUtil.e(TAG, "closeChannel: fail to generate bindInfo pair, bindInfo="
                + bindInfoToLog(bindInfo));
            return -1;
        }
        Pair bindInfoPair = bindInfoPairOpt.get();

        String moduleName = generateModuleName(bindInfoPair.first);
        String sessionName = moduleName;
        int ret = hwConnection.disconnectDevice(moduleName, bindInfoPair.second, sessionName);
        // On failure the entry is kept so the caller can retry. On success it is removed below,
        // and this method notifies no listener.
        if (ret != RESULT_CODE_SUCCESS) {
            // do not remove this channel
            LogUtil.e(TAG, "closeChannel: disconnectDevice failed, result="
                    + ret + " channel=" + channelId);
            return -1;
        }
        channels.remove(bindInfo);
        LogUtil.i(TAG, "closeChannel: channel=" + channelId
                + " has been closed by busName=" + bindInfoPair.first);
        return RESULT_CODE_SUCCESS;
    }
}
