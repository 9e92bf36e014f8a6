/*
 * Manages SPP links to Bluetooth devices keyed by MAC address through one process-wide instance
 * that is also the SppManager's listener. registerSpp checks that Bluetooth is on and the device
 * is bonded and connected. It then sets up an MbbProtocolMultiChannelApi channel whose
 * sendCommonData callback feeds writeData, and registers this object as the SPP listener. State
 * callbacks update a per-MAC state map and fan out to the SppStateChangeListeners. Received bytes
 * go to the MAC's channel and to an optional ReceiveDataListener. disconnectSpp forgets the state
 * and unregisters before closing the link.
 */
package com.hihonor.magichome.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;

import com.hihonor.capability.export.KitManagerLoader;
import com.hihonor.capability.spp.SppManager;
import com.hihonor.capability.spp.sppimpl.BluetoothSppListener;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.mbbconnect.MbbProtocolMultiChannelApi;
import com.hihonor.mbbconnect.common.ReceiveDataListener;
import com.hihonor.mbbconnect.link.SendDataCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class NewBluetoothSppManager implements BluetoothSppListener {
    public static final String TAG = "ble_mage";
    public static final String SPP_TAG = "SppManager";
    public static final String MBB_H5_SPP_TAG = "MbbH5SppManager";
    public final SppManager mSppManager;
    /**
     * A CopyOnWriteArrayList lets onStateChange iterate a snapshot, so a listener may add or
     * remove listeners inside stateChange without a ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<SppStateChangeListener> mStateChangeListenerList = new CopyOnWriteArrayList<>();
    public ReceiveDataListener receiveDataListener;
    /**
     * Holds the last state per MAC. registerSpp writes 0 when it builds a channel, onStateChange
     * writes every reported state, and disconnectSpp removes the entry. ConcurrentHashMap rejects
     * null keys, so getSppState and disconnectSpp need a non-null mac.
     */
    public final ConcurrentHashMap<String, Integer> mSppStateMap = new ConcurrentHashMap<>();

    public static class BluetoothSppManagerHolder {
        public final static NewBluetoothSppManager INSTANCE = new NewBluetoothSppManager();
    }

    public static NewBluetoothSppManager getInstance() {
        return BluetoothSppManagerHolder.INSTANCE;
    }

    private NewBluetoothSppManager(){
        // The instance is built lazily by the holder class on the first getInstance call.
        // HonorApplication.getAppContext() must already be usable at that point.
        mSppManager = KitManagerLoader.getServiceManager(HonorApplication.getAppContext(),
                SppManager.class);
    }

    /**
     * 手机初始化spp通路
     */
    public synchronized void registerSpp(Context context, String mac, boolean isHw) {
        // Checks stop at the first failure. Empty input returns silently. Bluetooth off, not
        // bonded or not connected each report the same state 4. A malformed address makes
        // getRemoteDevice throw IllegalArgumentException, and the method returns without reporting
        // any state.
        LogUtil.c(TAG, "registerSpp");
        if (context == null || TextUtils.isEmpty(mac)) {
            LogUtil.b(TAG, "registerSpp, context or mac is null");
            return;
        }

        // 蓝牙未打开，上报
        if (!BluetoothUtil.isBluetoothEnable()) {
            LogUtil.b(TAG, "bluetooth is not enable");
            onStateChange(mac, 4);
            return;
        }
        // 未配对上报
        BluetoothDevice remoteDevice;
        try {
            remoteDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        } catch (IllegalArgumentException e) {
            LogUtil.b(TAG, "IllegalArgumentException:" + e.getMessage());
            return;
        }
        if (remoteDevice.getBondState() != android.bluetooth.BluetoothDevice.BOND_BONDED) {
            LogUtil.b(TAG, "device is not bonded");
            onStateChange(mac, 4);
            return;
        }
        // 未蓝牙连接上报
        if (!isDeviceConnect(remoteDevice)) {
            LogUtil.b(TAG, "device is not connected");
            onStateChange(mac, 4);
            return;
        }
        // 初始化
        if (!mSppStateMap.containsKey(mac) || MbbProtocolMultiChannelApi.d(mac).b() == null || MbbProtocolMultiChannelApi.d(mac).b().a() == null) {
            LogUtil.c(TAG, "create Spp MBB Channel!");
            // Because 0 is recorded before the channel is set up, getSppState returns 0 instead of
            // -1 from here until a callback reports another state.
            mSppStateMap.put(mac, 0);
            registerMbbChannel(context, mac);
        }
        // isHw becomes registerSppListener's isAlive argument; the call is handed as a lambda to
        // ThreadPoolManager's b.
        ThreadPoolManager.getInstance().b(() -> registerSppListener(mac, isHw));
    }

    public synchronized void unregisterSpp(String mac) {
        //ignore
    }

    /**
     * 断开Spp通道
     */
    public boolean disconnectSpp(String mac) {
        LogUtil.c(TAG, "disconnectSpp mac = " + SysUtil.maskString(mac));
        // The entry is removed and the listener unregistered before disconnecting, so getSppState
        // reports -1 afterwards. The boolean returned is disConnectSpp's own result.
        mSppStateMap.remove(mac);
        mSppManager.unregisterSppListener(SPP_TAG, mac);
        return mSppManager.disConnectSpp(mac);
    }

    /**
     * 添加Spp状态监听
     */
    public void addStateChangeListener(SppStateChangeListener feedbackListener) {
        // Membership uses equals, so adding the same listener twice keeps one entry, and that
        // listener is notified once per change.
        if (!mStateChangeListenerList.contains(feedbackListener)) {
            mStateChangeListenerList.add(feedbackListener);
        }
        LogUtil.c(TAG, "addFeedbackListener, currentSize=" + mStateChangeListenerList.size());
    }

    /**
     * 移除一个Spp监听器
     */
    public void removeStateChangeListener(SppStateChangeListener feedbackListener) {
        mStateChangeListenerList.remove(feedbackListener);
        LogUtil.c(TAG, "removeFeedbackListener, currentSize=" + mStateChangeListenerList.size());
    }

    /**
     * 移除所有Spp监听器
     */
    public void removeAllStateChangeListener() {
        mStateChangeListenerList.clear();
    }

    /**
     * 数据传输接口
     */
    public boolean writeData(String mac, byte[] data) {
        LogUtil.c(TAG, "writeData!");
        if(mSppManager == null) {
            LogUtil.b(TAG, "mSppManager is null ");
            return false;
        }
        return mSppManager.sendData(mac, data);
    }

    /**
     * 判断设备是否蓝牙连接，通过反射调用 isConnected
     */
    public boolean isDeviceConnect(BluetoothDevice bluetoothDevice) {
        try {
            // Any of the three caught exceptions, or a result that is not a Boolean, yields false,
            // so registerSpp treats an unknown connection state as not connected.
            Method localMethod = BluetoothDevice.class.getDeclaredMethod("isConnected");
            localMethod.setAccessible(true);
            Object object = localMethod.invoke(bluetoothDevice);
            LogUtil.c(TAG, "isDeviceConnect invoke = " + object);
            if (object instanceof Boolean) {
                return (Boolean) object;
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            LogUtil.b(TAG, "init Exception");
        }
        return false;
    }

    /**
     * 初始化MBB相关
     */
    private void registerMbbChannel(Context context, String mac) {
        LogUtil.c(TAG, "create channel.");
        MbbProtocolMultiChannelApi multiChannelApi = MbbProtocolMultiChannelApi.d(mac);
        // 通用通路初始化
        multiChannelApi.a(context);
        multiChannelApi.a(mac, new SendDataCallback() {
            @Override
            public boolean sendCommonData(String mac, byte[] bytes) {
                LogUtil.c(TAG, "registerMbbChannel mac = " + SysUtil.maskString(mac) + ", bytes = " + bytes.length);
                // The write is handed to ThreadPoolManager's b and true is returned at once, so
                // the result does not reflect whether writeData succeeded.
                ThreadPoolManager.getInstance().b(() -> NewBluetoothSppManager.this.writeData(mac, bytes));
                return true;
            }

            public byte[] encryptData(byte[] bytes) {
                return new byte[0];
            }
        });
    }

    /**
     * 注册spp
     */
    private void registerSppListener(String mac, boolean isAlive) {
        LogUtil.c(TAG, "registerSppListener mac = " + SysUtil.maskString(mac) + ", isAlive = " + isAlive);
        // SPP_TAG is the same tag disconnectSpp passes when unregistering this listener.
        mSppManager.registerSppListener(SPP_TAG, mac, isAlive, this);
    }

    /**
     * 设置接收数据监听器
     */
    public void setReceiveDataListener(ReceiveDataListener receiveDataListener) {
        this.receiveDataListener = receiveDataListener;
    }

    public ReceiveDataListener getReceiveDataListener() {
        return receiveDataListener;
    }

    /**
     * 获取mbb通道
     */
    public MbbProtocolMultiChannelApi getChannel(String mac){
        return MbbProtocolMultiChannelApi.d(mac);
    }

    /**
     * 获取spp连接状态
     */
    public int getSppState(String mac) {
        Integer state = mSppStateMap.get(mac);
        if (state != null) {
            return state;
        }
        return -1;
    }

    @Override
    public void onStateChange(String mac, int state) {
        LogUtil.c(TAG, "onStateChange!");
        // An empty MAC is not stored, but listeners are still notified with it.
        if (!TextUtils.isEmpty(mac)) {
            mSppStateMap.put(mac, state);
        }
        LogUtil.c(TAG, "mac = " + SysUtil.maskString(mac) + ", state = " + state);
        for (SppStateChangeListener feedbackListener : mStateChangeListenerList) {
            feedbackListener.stateChange(mac, state);
        }
    }

    @Override
    public void onReceiveData(String mac, byte[] bytes) {
        LogUtil.c(TAG, "onReceiveData，mac = " + SysUtil.maskString(mac) + ", data = " + bytes.length);
        MbbProtocolMultiChannelApi.d(mac).b(mac).ifPresent(connectChannel -> connectChannel.a(bytes));
        // Reading the field once into a local means the null check and the call see the same
        // listener even if setReceiveDataListener runs in between.
        ReceiveDataListener listener = this.receiveDataListener;
        if (listener != null) {
            listener.a(bytes);
        }
    }
}
