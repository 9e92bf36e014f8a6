/*
 * Runs one Bluetooth pairing-and-connect attempt for a device whose MAC and model data arrive in a
 * Bundle, and reports progress and the result to a ConnectStatusListener. initData copies the
 * bundle, registers a receiver for bond and A2DP/HFP state changes, starts pairing if the device
 * is not bonded, posts a 60 s timeout and starts a background tick loop. Broadcasts and the tick
 * loop both feed messages into a main-looper Handler, which runs the repeated connection checks.
 * Every path ends in connectSuccess or connectFail; both clear flag, which stops the tick loop and
 * the profile handling. addListener must be called before initData, and onDestroy undoes the
 * receiver and pending messages.
 */
package com.hihonor.magichome.adddevice;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.devicemanager.Device;
import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.DeviceManager;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.adddevice.models.BluetoothDeviceManager;
import com.hihonor.magichome.database.DevInfoEntity;
import com.hihonor.magichome.database.ProductInfoEntity;
import com.hihonor.magichome.devicebase.beans.EarPhone;
import com.hihonor.magichome.devicemanager.data.BleDeviceManager;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.profile.ProductModelInfo;
import com.hihonor.magichome.profile.ProfileUtil;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.BluetoothUtil;
import com.hihonor.magichome.utils.ExternalLogUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class DeviceTestMbbConnectModel {

    /**
     * Handler message codes; only the values matter, and each must differ from the others so the
     * switch in mHandler can tell them apart.
     */
    public static final int BLU_SUCCESS = 10005;

    public static final int GET_NEW_DEVICE_SUCCESS = 10009;

    private static final int LINK_FAIL = 10002;

    private static final int PROCESS_COUNT = 10003;

    public static final int BLU_FAIL = 10004;

    public static final int BLU_CONNECT_STATE = 10008;

    /**
     * Number of checkConnectState calls allowed before the attempt is reported as failed.
     */
    private static final int CHECK_COUNT = 3;

    private static final String TAG = DeviceTestMbbConnectModel.class.getSimpleName() + "~";
    /**
     * Longer log tag used only for the fatal-level external log in initData.
     */
    private static final String INTERNAL_TAG = TAG + "_" + "deviceModule" + "_magicHome" + "_";

    /**
     * Bundle key under which the caller passes the MAC address of the device to connect.
     */
    private static final String MAC_FOR_BIND = "DEVICE_INFO_MAC";

    private static final String PROD_ID_FOR_BIND = "DEVICE_INFO_PROD_ID";

    /**
     * Timeout task created in initData; connectSuccess and connectFail remove it so it cannot
     * report a failure after the attempt has already ended.
     */
    Runnable connectTimeLimit;

    /**
     * Set only in initData when the device is already bonded; it enables the A2DP/HFP broadcast
     * handling and disables the bond-state handling.
     */
    private boolean mIsBonded = false;

    /**
     * Record which audio profile has reported connected; the first one to arrive triggers
     * connectSuccess.
     */
    private boolean isGetA2dpState = false;

    private boolean isGetHfpState = false;

    private Bundle bundle;

    /**
     * Tick counter of the progress loop; it is reset in initData and sent to the listener on each
     * tick.
     */
    private int countStart = 0;

    private float countStartF = 0;

    private ConnectStatusListener mConnectStatusListener;

    private BluetoothDeviceManager mBtDeviceManager;

    /**
     * Counts checkConnectState calls in this attempt; connectSuccess and connectFail reset it to
     * zero.
     */
    private int mCheckCount = 0;

    private static int CONNECTING_TIME_DELAY = 60 * 1000;

    /**
     * Tick limits: with 750 ms per tick, tick 67 comes after about 66 × 750 = 49,500 ms and tick
     * 80 after 59,250 ms.
     */
    private int COUNT_END = 80;

    private int COUNT_67 = 67;

    private int countTimeDelay = 750;

    private static int CHECK_CONNECT_STATE_TIME_DELAY = 500;

    private static int CHECK_CONNECT_STATE_OTHER_TIME_DELAY = 5000;

    /**
     * True while an attempt is running; the tick loop exits and profile broadcasts are ignored
     * once it is false.
     */
    private boolean flag = true;

    private String mConnDeviceMac = null;

    private BluetoothAdapter mBluetoothAdapter;

    private String devType = null;

    private int subModelId;

    private List<DevInfoEntity> devInfoList;

    private DeviceProfileManager mProfileManager;

    /**
     * The tick loop asks the cloud for the device list every 14 ticks, i.e. at ticks 14, 28, 42,
     * 56 and 70.
     */
    private int refreshInterval = 14;

    private BroadcastReceiver stateChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            final BluetoothDevice mDevice = (BluetoothDevice) IntentHelper.getParcelableSafe(intent, BluetoothDevice.EXTRA_DEVICE);
            // Broadcasts for any other device are dropped, so only the MAC taken from the bundle
            // in initData drives the state machine.
            if (mDevice == null || !mDevice.getAddress().equals(mConnDeviceMac)) {
                return;
            }
            LogUtil.logInfo(TAG, "Connect device, onReceive action =" + action
                    + ",mDevice=" + SysUtil.convertMac(mDevice.toString())
                    + " name : " + mDevice.getAlias() + " mIsBonded : " + mIsBonded);

            if (TextUtils.equals(action, BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                // Bond events matter only when the device was not already bonded at start, i.e.
                // when initData began pairing.
                if (!mIsBonded) {
                    int state = IntentHelper.getIntSafe(intent, BluetoothDevice.EXTRA_BOND_STATE, BluetoothAdapter.ERROR);
                    LogUtil.logInfo(TAG, "Connect device, ACTION_BOND_STATE_CHANGED state : " + state);
                    if (state == BluetoothDevice.BOND_BONDED) {
                        LogUtil.logInfo(TAG, "Connect device, ACTION_BOND_STATE_CHANGED state : " + state + " send msg BLU_CONNECT_STATE");
                        // Rather than trusting the bond event alone, a connection check is
                        // scheduled 500 ms later to give the profiles time to connect.
                        sendMsg(mDevice, BLU_CONNECT_STATE, getCheckConnectStateDelay());
                    } else {
                        LogUtil.logInfo(TAG, "Connect device, do not deal other bond state.");
                    }
                }
            }

            // A2DP and HFP are handled symmetrically: each marks its own profile and calls
            // connectSuccess only if the other one has not yet done so. For example, A2DP
            // connecting first sets isGetA2dpState and succeeds; a later HFP event sees both flags
            // set and does nothing.
            if (mIsBonded && flag && TextUtils.equals(action, BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)) {
                int state = IntentHelper.getIntSafe(intent, BluetoothProfile.EXTRA_STATE, BluetoothAdapter.ERROR);
                LogUtil.logInfo(TAG, "Connect device,  A2DP CONNECTION_STATE_CHANGED state : " + state
                        + " isGetA2dpState : " + isGetA2dpState + " isGetHfpState : " + isGetHfpState);
                if (state == BluetoothProfile.STATE_CONNECTED) {
                    isGetA2dpState = true;
                    if (isGetA2dpState && !isGetHfpState) {
                        connectSuccess(mDevice);
                    }
                }
            }

            if (mIsBonded && flag && TextUtils.equals(action, BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                int state = IntentHelper.getIntSafe(intent, BluetoothProfile.EXTRA_STATE, BluetoothAdapter.ERROR);
                LogUtil.logInfo(TAG, "Connect device,  HFP CONNECTION_STATE_CHANGED state : " + state
                        + " isGetA2dpState : " + isGetA2dpState + " isGetHfpState : " + isGetHfpState);
                if (state == BluetoothProfile.STATE_CONNECTED) {
                    isGetHfpState = true;
                    if (!isGetA2dpState && isGetHfpState) {
                        connectSuccess(mDevice);
                    }
                }
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case BLU_CONNECT_STATE:
                    checkConnectState(getBluetoothDevice(msg.obj));
                    break;
                case LINK_FAIL:
                    break;
                // Progress messages are only logged here; the listener already got the same count
                // through onProcess.
                case PROCESS_COUNT:
                    String countNum = String.valueOf(msg.getData().getInt("countStart"));
                    float progFloat = msg.getData().getFloat("countStartF");
                    LogUtil.logInfo(TAG, "countNum:" + countNum + ",countStartF:" + progFloat);
                    break;
                case BLU_SUCCESS:
                    connectSuccess(getBluetoothDevice(msg.obj));
                    break;

                case BLU_FAIL:
                    connectFail();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Posts a bare code with no device, for codes whose handling needs none.
     */
    private void sendMsg(int what) {
        Message message = Message.obtain();
        message.what = what;
        mHandler.sendMessage(message);
    }

    /**
     * Posts a code with the device attached after delayMillis; handlers read it back through
     * getBluetoothDevice.
     */
    private void sendMsg(BluetoothDevice obj,int what, long delayMillis) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        mHandler.sendMessageDelayed(message,delayMillis);
    }


    /**
     * Refreshes the cloud device list and looks for a node id that is not in devInfoList, the
     * local list read at the end of initData. For each new id it looks up the cloud id, skips ids
     * without one, and reports the first id whose product sub-type matches devType.
     */
    private void pullDeviceFromCloud() {
        DeviceProfileManager.getInstance(HonorApplication.getAppContext()).refreshDevices(new DeviceManager.RefreshCallback() {
            @Override
            public void onRefreshSuccess(List<String> list) {
                LogUtil.logInfo(TAG, "pullDeviceFromCloud success: list " + ArrayUtils.sizeOf(list));
                LogUtil.logDebug(TAG, "pullDeviceFromCloud success: devInfoList " + ArrayUtils.sizeOf(devInfoList));

                List<String> newDevList = new ArrayList<>();
                if (list != null) {
                    for (String source : list) {
                        if (TextUtils.isEmpty(source)) {
                            continue;
                        }
                        boolean isAdd = true;
                        // A returned id counts as new only when no local entry has the same
                        // nodeId; empty ids are skipped above.
                        for (int i = 0; i < devInfoList.size(); i++) {
                            if (TextUtils.equals(devInfoList.get(i).nodeId, source)) {
                                LogUtil.logInfo(TAG, "pullDeviceFromCloud found target node id " + SecurityUtil.maskContact(source));
                                isAdd = false;
                                break;
                            }
                        }
                        if (isAdd) {
                            newDevList.add(source);
                        }
                    }
                }

                LogUtil.logInfo(TAG, "pullDeviceFromCloud new device size = " + newDevList.size()
                        + " && devType = " + devType);
                if (newDevList.size() > 0) {
                    for (int i = 0; i < newDevList.size(); i++) {
                        String newDevNodeId = newDevList.get(i);
                        String newDevCloudId = "";
                        Device thirdDevice = null;
                        if (mProfileManager != null) {
                            try {
                                thirdDevice = mProfileManager.getThrDeviceByNodeId(newDevNodeId);
                                if (thirdDevice != null) {
                                    newDevCloudId = thirdDevice.getCloudId();
                                }
                            } catch (DeviceException e) {
                                LogUtil.logErrorWithCause(TAG, e, "pullDeviceFromCloud new device exception " + e.getErrorCode());
                            }
                        }
                        LogUtil.logInfo(TAG, "pullDeviceFromCloud new device nodeId = " + SecurityUtil.maskEdges(newDevNodeId));
                        if (TextUtils.isEmpty(newDevNodeId) || TextUtils.isEmpty(newDevCloudId)) {
                            LogUtil.logInfo(TAG, "pullDeviceFromCloud new device cloud is null.");
                            continue;
                        }
                        // Without a devType there is nothing to match on, so a device is reported
                        // only if exactly one new id exists. For two or more the result is
                        // ambiguous and the method returns without reporting.
                        if (TextUtils.isEmpty(devType)) {
                            LogUtil.logInfo(TAG, "pullDeviceFromCloud devType is null, new device size is " + newDevList.size());
                            if (newDevList.size() < 2) {
                                getNewDeviceSuccess(newDevNodeId, newDevCloudId);
                            }
                            return;
                        }
                        String curDevType = null;
                        // The sub-type comes from the stored product profile for the device's
                        // product id; if any step returns null, curDevType stays null and the
                        // device counts as a mismatch.
                        if (mProfileManager != null && thirdDevice != null) {
                            HomeRepository homeRepository = HomeRepository.getInstance(HonorApplicationUtil.getContext());
                            ProductInfoEntity infoEntity = homeRepository.queryProductInfo(thirdDevice.getProdId());
                            ProductModelInfo modelInfo = null;
                            if (infoEntity != null) {
                                modelInfo = infoEntity.modelInfo;
                            }
                            if (modelInfo != null && modelInfo.getProfile() != null) {
                                curDevType = ProfileUtil.getProdSubTypeId(modelInfo.getProfile());
                            }
                        }
                        LogUtil.logInfo(TAG, "pullDeviceFromCloud curDevType = " + curDevType);
                        if (!TextUtils.isEmpty(curDevType) && curDevType.equals(devType)) {
                            getNewDeviceSuccess(newDevNodeId, newDevCloudId);
                            return;
                        } else {
                            if (i == newDevList.size() - 1) {
                                LogUtil.logInfo(TAG, "pullDeviceFromCloud no match new device.");
                            }
                            continue;
                        }
                    }
                }
            }

            @Override
            public void onRefreshFailed(int error) {
                LogUtil.logInfo(TAG, "pullDeviceFromCloud error:" + error);
            }
        }, "DeviceTestMbbConnectModel_pullDeviceFromCloud");
    }

    /**
     * Every call counts toward CHECK_COUNT, even one with a null device, and a null device returns
     * without scheduling another check. If the device is still not connected, the next check comes
     * 5000 ms later, and the third failed check calls connectFail. Example: first check at tick
     * 67, then checks 5 s and 10 s later, then failure.
     */
    private void checkConnectState(BluetoothDevice mDevice) {
        mCheckCount++;
        if (mDevice == null) {
            LogUtil.logInfo(TAG, "Connect device, checkConnectState** mDevice is null, return");
            return;
        }
        boolean isConnected = BluetoothUtil.isDeviceConnected(mDevice);
        LogUtil.logInfo(TAG, "Connect device, checkConnectState** is connected : " + isConnected);
        if (isConnected) {
            connectSuccess(mDevice);
        } else {
            LogUtil.logInfo(TAG, "Connect device, checkCount is : " + mCheckCount);
            if (mCheckCount < CHECK_COUNT) {
                sendMsg(mDevice, BLU_CONNECT_STATE, CHECK_CONNECT_STATE_OTHER_TIME_DELAY);
            } else {
                connectFail();
            }
        }
    }

    /**
     * Returns null for anything that is not a BluetoothDevice, including a null message object.
     */
    private BluetoothDevice getBluetoothDevice(Object obj) {
        if (obj instanceof BluetoothDevice) {
            return (BluetoothDevice)obj;
        }
        return null;
    }

    /**
     * Prefers the adapter from BluetoothManager when it is on, and otherwise falls back to the
     * default adapter if Bluetooth is enabled; it returns null when neither holds.
     */
    private BluetoothDevice getDevice(String mac) {
        BluetoothDevice device = null;
        if (mBluetoothAdapter != null && mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
            device = mBluetoothAdapter.getRemoteDevice(mac);
        } else if (BluetoothUtil.isBluetoothEnabled()) {
            device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mConnDeviceMac);
        }
        return device;
    }

    /**
     * Wraps the node id and cloud id in a map under the keys "nodeId" and "deviceID" and posts it
     * to the main-thread handler.
     */
    private void getNewDeviceSuccess(String nodeId, String deviceId) {
        Map<String, Object> map = new HashMap<>();
        map.put("nodeId", nodeId);
        map.put("deviceID", deviceId);
        Message message = Message.obtain();
        message.what = GET_NEW_DEVICE_SUCCESS;
        message.obj = map;
        mHandler.sendMessage(message);
    }

    public void addListener(ConnectStatusListener connectStatusListener) {
        mConnectStatusListener = connectStatusListener;
    }

    /**
     * Reports state 4 to the listener, stops the tick loop by clearing flag, and removes the 60 s
     * timeout. It needs a listener to be set and can be reached from the timeout, from BLU_FAIL,
     * from a failed check or from initData.
     */
    public void connectFail() {
        LogUtil.logInfo(TAG, "Connect device, connectFail");
        mConnectStatusListener.onStateChanged(4);
        mCheckCount = 0;
        flag = false;
        mHandler.removeCallbacks(connectTimeLimit);
    }

    /**
     * Clears flag and the check count first so the tick loop and later profile broadcasts stop at
     * once. The BLE device map update and the state 3 callback run on a pool thread, so the
     * listener gets onStateChanged(3) off the main thread. A null device reports state 4 instead,
     * and the timeout is left in place.
     */
    public void connectSuccess(BluetoothDevice mDevice) {
        if (mDevice != null) {
            LogUtil.logInfo(TAG, "Connect device, connectSuccess mDevice = " + SysUtil.convertMac(mDevice.toString()));
        }
        mCheckCount = 0;
        flag = false;
        if (mDevice != null) {
            mHandler.removeCallbacks(connectTimeLimit);
            ThreadPoolManager.getInstance().execute(() -> {
                BleDeviceManager.getInstance(HonorApplication.getAppContext()).updateBleDevMap(mDevice.getAddress(), getDeviceName(bundle),
                        getDeviceModelId(bundle), subModelId);
                LogUtil.logInfo(TAG, "Connect device, startEarBudsDetailActivity ");
                LogUtil.logInfo(TAG, "Connect device, startEarBudsDetailActivity address : " + SysUtil.convertMac(mDevice.getAddress()) + " modelId : "
                        + getDeviceModelId(bundle) + " name : " + getDeviceName(bundle));
                LogUtil.logInfo(TAG, "Connect device, connectSuccess, finish HonorApplication.getContext() page");
                mConnectStatusListener.onStateChanged(3);
            });
        } else {
            mConnectStatusListener.onStateChanged(4);
        }
    }

    /**
     * Both getters read from the bundle copy made in initData and are only valid after it has run.
     */
    private String getDeviceName(final Bundle bundle) {
        return bundle.getString("deviceName");
    }
    private String getDeviceModelId(Bundle bundle) {
        String modelId = bundle.getString("modelId");
        LogUtil.logInfo(TAG, "getDeviceModelId modelId = " + modelId);
        return modelId;
    }

    /**
     * Returns the locally stored product name for prodId, or null when prodId is null or no
     * product entry exists.
     */
    public String getPrdNameByProdIdLocal(String prodId) {
        LogUtil.logInfo(TAG, "MLink getPrdNameByProdId prodId=== " + SecurityUtil.maskContact(prodId));
        if (prodId == null) {
            LogUtil.logError(TAG, "MLink  getPrdNameByProdId prodId===null ");
            return null;
        }

        HomeRepository homeRepository = HomeRepository.getInstance(HonorApplication.getAppContext());
        ProductInfoEntity infoEntity = homeRepository.getProductInfoByProdId(prodId);
        if (infoEntity == null) {
            LogUtil.logError(TAG, "MLink  getPrdNameByProdId ProductInfoEntity is null ");
            return null;
        }

        LogUtil.logInfo(TAG, "MLink getPrdNameByProdId prodName=" + infoEntity.prodName);
        return infoEntity.prodName;
    }

    /**
     * Calls the listener straight away with state 2, so addListener must come first. The bundle is
     * copied so that later changes by the caller do not affect this attempt.
     */
    public void initData(Bundle bundle) {
        ExternalLogUtil.logFatal(INTERNAL_TAG, "ML&DMMW", "initData()");
        mConnectStatusListener.onStateChanged(2);
        this.bundle = new Bundle();
        this.bundle.putAll(bundle);
        mConnDeviceMac = this.bundle.getString(MAC_FOR_BIND);
        subModelId = this.bundle.getInt("subModelId", -1);

        LogUtil.logInfo(TAG, "Connect device, mac : " + SysUtil.convertMac(mConnDeviceMac));

        mProfileManager = DeviceProfileManager.getInstance(HonorApplication.getAppContext());
        mBtDeviceManager = new BluetoothDeviceManager(HonorApplication.getAppContext());
        // The receiver is registered before pairing starts below, so the bond-state change caused
        // by pairing is not missed.
        mBtDeviceManager.registerBluetoothReceiver(stateChangeReceiver, HonorApplication.getAppContext());


        BluetoothManager bluetoothManager = (BluetoothManager) HonorApplication.getAppContext().getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            mBluetoothAdapter = bluetoothManager.getAdapter();
        }

        countStart = 0;
        countStartF = 0;
        // The tick loop starts before the device lookup; if the lookup fails, connectFail clears
        // flag and the loop ends after its current tick.
        startCount();

        connectTimeLimit = new Runnable() {
            @Override
            public void run() {
                LogUtil.logInfo(TAG, "connect fail timeout");
                connectFail();
            }
        };
        // Hard limit of 60,000 ms for the whole attempt, measured from initData.
        mHandler.postDelayed(connectTimeLimit, CONNECTING_TIME_DELAY);

        BluetoothDevice mDevice = getDevice(mConnDeviceMac);
        if (mDevice != null) {
            int bondState = mDevice.getBondState();
            LogUtil.logInfo(TAG, "Connect device, bond state : " + bondState);
            // An already bonded device skips pairing, and success then comes from the A2DP/HFP
            // broadcasts or from the check at tick 67. Otherwise pairing is requested and success
            // is detected through the bond-state broadcast.
            if (bondState == BluetoothDevice.BOND_BONDED) {
                mIsBonded = true;
            } else {
                EarPhone.pairDevice(mDevice, null);
            }
        } else {
            connectFail();
            LogUtil.logInfo(TAG, "Connect device, device base on mac is null, page turn to fail");
        }
        // Snapshot of the known devices, used by pullDeviceFromCloud to tell new node ids apart
        // from existing ones.
        devInfoList = HomeRepository.getInstance(HonorApplication.getAppContext()).getDevInfoList();
    }

    /**
     * Runs on a pool thread and ticks every 750 ms while flag is true. Each tick calls the
     * listener's onProcess from that thread and also posts a PROCESS_COUNT message. The loop stops
     * itself at tick 80 or when connectSuccess or connectFail clears flag.
     */
    private void startCount() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                while (flag) {
                    countStart++;
                    countStartF = (float) (countStartF + 0.01);

                    mConnectStatusListener.onProcess(countStart);

                    Message msg2 = Message.obtain();
                    msg2.what = PROCESS_COUNT;
                    Bundle bundle = new Bundle();
                    bundle.putInt("countStart", countStart);
                    bundle.putFloat("countStartF", countStartF);
                    msg2.setData(bundle);
                    mHandler.sendMessage(msg2);

                    // At tick 67 a connection check is forced with no delay, which also covers the
                    // case where no broadcast ever arrived.
                    if (countStart == COUNT_67 && !TextUtils.isEmpty(mConnDeviceMac)) {
                        if (getDevice(mConnDeviceMac) == null) {
                            LogUtil.logInfo(TAG, "getDevice is null, return");
                        } else {
                            sendMsg(getDevice(mConnDeviceMac), BLU_CONNECT_STATE, 0);
                        }
                    }

                    // At tick 80 the loop ends itself, and devType picks the message posted:
                    // LINK_FAIL for "001" or "09C", otherwise BLU_FAIL, which runs connectFail.
                    if (countStart == COUNT_END) {
                        flag = false;
                        if (!TextUtils.isEmpty(devType) && (devType.equals("001") || devType.equals("09C"))) {
                            LogUtil.logWarn(TAG, "link timeout.");
                            sendMsg(LINK_FAIL);
                        } else {
                            LogUtil.logWarn(TAG, "link blu timeout.");
                            sendMsg(BLU_FAIL);
                        }
                    }

                    // For devType "082" the cloud is never polled; for any other value it is
                    // polled on every multiple of refreshInterval.
                    if (!StringUtil.isSameString("082", devType) && countStart % refreshInterval == 0) {
                        pullDeviceFromCloud();
                    }

                    try {
                        // An interrupt only logs and the loop keeps going, so only flag ends it.
                        Thread.sleep(countTimeDelay);
                    } catch (InterruptedException e) {
                        LogUtil.logError(TAG, "InterruptedException");
                    }
                }
            }
        };
        ThreadPoolManager.getInstance().execute(runnable);
    }

    /**
     * Sends an in-process broadcast with action "get_node_id" carrying the node id, and adds
     * deviceID only when it is not empty.
     */
    private void sendBroadcastToNextPage(String nodeId, String deviceId) {
        Intent intent = new Intent();
        intent.setAction("get_node_id");
        intent.putExtra("nodeId", nodeId);
        if (!TextUtils.isEmpty(deviceId)) {
            intent.putExtra("deviceID", deviceId);
        }
        LocalBroadcastManager.getInstance(HonorApplication.getAppContext()).sendBroadcast(intent);
    }



    /**
     * Drops every pending message and callback, including the timeout and scheduled checks, and
     * unregisters the receiver when initData has created the manager.
     */
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (mBtDeviceManager != null) {
            mBtDeviceManager.unregisterBluetoothReceiver(stateChangeReceiver, HonorApplication.getAppContext());
        }
    }

    /**
     * Delay between a BOND_BONDED event and the first connection check, 500 ms.
     */
    static int getCheckConnectStateDelay() {
        return CHECK_CONNECT_STATE_TIME_DELAY;
    }
    /**
     * Callback for one attempt: onStateChanged gets 2 when the attempt starts, 3 on success and 4
     * on failure. onProcess gets the tick count, starting at 1, from a background thread.
     */
    public interface ConnectStatusListener {
        void onStateChanged(int state);

        void onProcess(int state);
    }
}
