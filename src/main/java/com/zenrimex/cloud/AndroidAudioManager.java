/*
 * Routes call audio among four outputs (earpiece 0, speaker 1, wired headset 2, Bluetooth 3) and
 * keeps the route in step with devices as they come and go. start() sets up Bluetooth tracking: an
 * AudioDeviceCallback when hasP(), otherwise a headset profile proxy plus headset broadcasts. It
 * also registers a wired-plug receiver and a polling runnable, picks a default route, and takes
 * the communication mode and audio focus; stop() undoes these. Every route change goes through
 * setAudio, which tears down the old output, brings up the new one and reports through ICallback.
 * Bluetooth voice needs SCO, which link() retries on a CountDownTimer, and the shared state is
 * mainly mConnectedHeadsetAddress, mAudioType and mIsOnHeadsetSco.
 */
package com.zenrimex.cloud;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 调用的话务方法列表：
 * 1. {@link #start} 设置开启蓝牙
 * 2. {@link #setAudio} 设置使用的音频设备
 * 3. {@link #stop} 停止使用蓝牙和释放模式
 * <p>
 * 音频类型：0-听筒，1-扬声器，2-有线耳机，3-蓝牙
 * <p>
 * 注意：
 * 1. start和stop必须成对使用
 * 2. 必须先用在调用{@link #setAudio}前先调用{@link #start}，在调用{@link #stop}后不能再使用{@link #setAudio}
 */
class AndroidAudioManager {
    private static final String TAG = "AndroidAudioManager";
    /**
     * Built lazily by requestAudioFocus and kept, so abandonAudioFocus can release the same
     * request object.
     */
    private AudioFocusRequest mAudioFocusRequest;
    /**
     * Set by startBluetoothHeadset_P and unregistered in stop(); stays null on the pre-P path.
     */
    private AudioDeviceCallback mAudioDeviceCallback;
    private Context mContext;
    /**
     * Bound to the constructing thread's Looper; the polling runnable, the speaker-off task and
     * the device callback all run on it.
     */
    private Handler mHandler;
    private ICallback mCallback;
    private AudioManager mAudioManager;
    private BluetoothAdapter mBluetoothAdapter;
    // 蓝牙相关
    private BluetoothProfile.ServiceListener mHeadsetProfileListener;
    /**
     * Only fetched when hasJellyBeanMr2() is true; startBluetoothHeadset relies on the same check
     * before calling getAdapter on it.
     */
    private BluetoothManager mBluetoothManager; // Android 4.3以上才可使用
    /**
     * Proxy delivered asynchronously to onServiceConnected; null until then and again after
     * unregisterBluetoothHeadset.
     */
    private BluetoothHeadset mBluetoothHeadset = null;
    /**
     * Last connected device seen in onServiceConnected, passed to the reflective SCO calls on the
     * pre-P path.
     */
    private BluetoothDevice mConnectedHeadset = null;
    /**
     * A non-empty value is the sole test for "Bluetooth available" (see bluetoothDeviceAvailable),
     * so route decisions depend on keeping it in step with connect and disconnect events.
     */
    private String mConnectedHeadsetAddress = null;
    // 持有当前CountDownTimer的实例是因为在stop()通常会在倒计数完成前调用
    private CountDownTimer mCountDown;
    /**
     * True while the SCO retry timer runs; link() refuses to start a second countdown while it is
     * set.
     */
    private boolean mIsCountDownOn;
    private boolean mIsStart = false;
    // 记录音频类型
    private int mAudioType;
    /**
     * Mode enforced by guaranteeCommunicationMode; replaced by the audioMode argument of start().
     */
    private int mAndroidAudioMode = AudioManager.MODE_IN_COMMUNICATION;

    private BroadcastReceiver mHeadSetPluginReceiver;
    /**
     * Tracks wired headset plug state; kept separate from a live query so headsetPluginChanged can
     * ignore repeated broadcasts with the same state.
     */
    private boolean isHeadsetPlugin;

    /**
     * Set when SCO audio is reported connected and cleared when it drops; stopSco and stopSco_S
     * return early while it is false.
     */
    private boolean mIsOnHeadsetSco;
    private BroadcastReceiver mHeadsetBroadcastReceiver = null;

    /**
     * Non-null only while a delayed switch back to the earpiece is pending, which also stops a
     * second one being queued.
     */
    private Runnable mTurnOffSpeakerRunnable;
    // 定时检查已连接的蓝牙设备
    private Runnable mCheckBluetoothRunnable = new Runnable() {
        // Instrumentation field paired with the pre/suf calls around run().
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        @SuppressLint("MissingPermission")
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Rescans for Bluetooth outputs on each pass and reports only addresses that differ
            // from the current one, so an already-routed headset does not trigger setAudio again.
            if (AndroidSdkUtils.hasP()) {
                for (AudioDeviceInfo audioDeviceInfo : mAudioManager
                        .getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
                    if (audioDeviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) {
                        if (!TextUtils.isEmpty(audioDeviceInfo.getAddress())
                                && !TextUtils.equals(mConnectedHeadsetAddress, audioDeviceInfo.getAddress())) {
                            onHeadsetConnected(audioDeviceInfo.getAddress());
                        }
                    }
                }
            } else {
                // Before P, connected devices come from the headset proxy, so nothing is found
                // until onServiceConnected has stored it.
                if (mBluetoothHeadset != null) {
                    List<BluetoothDevice> devices = mBluetoothHeadset.getConnectedDevices();
                    for (BluetoothDevice device : devices) {
                        if (!TextUtils.isEmpty(device.getAddress())
                                && !TextUtils.equals(mConnectedHeadsetAddress, device.getAddress())) {
                            onHeadsetConnected(device.getAddress());
                        }
                    }
                }
            }
            // Reposts itself, giving a 5000 ms poll that runs until enableBluetoothCheck(false)
            // removes it.
            mHandler.postDelayed(mCheckBluetoothRunnable, 5000);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    public AndroidAudioManager(Context context, ICallback callback) {
        mContext = context;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (AndroidSdkUtils.hasJellyBeanMr2()) {
            mBluetoothManager = (BluetoothManager) mContext
                    .getSystemService(Context.BLUETOOTH_SERVICE);
        }

        // 当前线程
        mHandler = new Handler(Looper.myLooper());
        mCallback = callback;
    }

    public interface ICallback {

        /**
         * 说明：所有音频转换的回调
         *
         * @param deviceType
         */
        void onAudioRouteChange(int deviceType);
    }

    /****************************** 音频设备转换 ******************************/
    public void setAudio(int audioType, String address) {
        // A call made before start() is only logged here; the route logic below still runs.
        if (!mIsStart) {
            JCLog.error(TAG, "audio not start");
        }
        // Decides whether to act: a new type always counts except Bluetooth without an address,
        // and the same type counts only for Bluetooth with an address. For example, going from 0
        // to setAudio(3, null) changes nothing, while going from 3 to setAudio(3, non-empty
        // address) relinks.
        boolean needChange = false;
        if (mAudioType != audioType) {
            if (audioType != 3 || !TextUtils.isEmpty(address)) {
                needChange = true;
            }
        } else {
            if (audioType == 3 && !TextUtils.isEmpty(address)) {
                needChange = true;
            }
        }
        if (needChange) {
            JCLog.info(TAG, "setAudio oldType = " + mAudioType + ";new type =" + audioType);
            // The old type is kept so its output can be torn down after mAudioType already holds
            // the new value.
            int oldType = mAudioType;
            mAudioType = audioType;
            switch (oldType) {
                case 0: // 听筒
                case 2: // 有线耳机
                    break;
                case 1: // 扬声器
                    onSetSpeaker(false);
                    break;
                case 3: // 蓝牙
                    // Only unlinks when a headset address is known; otherwise there is no SCO to
                    // stop.
                    if (bluetoothDeviceAvailable()) {
                        unlink();
                    }
                    break;
                default:
                    JCLog.info(TAG, "setAudio, unknown audio type, oldType = " + oldType);
            }
            switch (mAudioType) {
                case 0: // 听筒
                case 2: // 有线耳机
                    break;
                case 1: // 扬声器
                    onSetSpeaker(true);
                    break;
                case 3: // 蓝牙
                    // With no known headset, Bluetooth is recorded and reported but no SCO link is
                    // attempted.
                    if (bluetoothDeviceAvailable()) {
                        // The speaker is turned off first so the SCO connection is not competing
                        // with a speakerphone route.
                        onSetSpeaker(false);
                        link(address);
                    }
                    break;
                default:
                    JCLog.info(TAG, "setAudio, unknown audio type, audioType = " + mAudioType);
            }

            // Listeners are told about every accepted change, including a Bluetooth choice that
            // could not link.
            mCallback.onAudioRouteChange(mAudioType);
        } else {
            JCLog.error(TAG, "setAudio needChange = false");
        }
    }

    public void setAudio(int audioType) {
        setAudio(audioType, null);
    }

    /****************************** for AudioManager ******************************/
    private void abandonAudioFocus() {
        // The two branches mirror requestAudioFocus: the request object when hasO(), otherwise the
        // listener that was registered.
        if (AndroidSdkUtils.hasO()) {
            if (mAudioFocusRequest != null) {
                mAudioManager.abandonAudioFocusRequest(mAudioFocusRequest);
            }
        } else {
            mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
        }
    }

    private boolean bluetoothDeviceAvailable() {
        return !TextUtils.isEmpty(mConnectedHeadsetAddress);
    }

    private void enableBluetoothCheck(boolean enabled) {
        // Removal comes first so enabling never leaves two chains of the polling runnable queued.
        mHandler.removeCallbacks(mCheckBluetoothRunnable);
        if (enabled) {
            // The first check runs 3000 ms after enabling; later ones repeat every 5000 ms from
            // run().
            mHandler.postDelayed(mCheckBluetoothRunnable, 3 * 1000);
        }
    }

    private String getCurrentDeviceAddress() {
        return mConnectedHeadsetAddress;
    }

    /**
     * Priority is Bluetooth, then wired headset, then speaker, then earpiece. Speaker is only kept
     * when isWired is true and the speakerphone is already on, so setSpeakerphoneOn's call with
     * false can never return 1.
     */
    private int getDefaultAudio(boolean isWired) {
        if (bluetoothDeviceAvailable()) {
            return 3;
        } else if (isHeadsetPlugin()) {
            return 2;
        } else if (isWired && isSpeakerphoneOn()) {
            return 1;
        } else {
            return 0;
        }
    }

    private void headsetPluginChanged(boolean plugin) {
        JCLog.info(TAG, "headsetPluginChanged, isHeadsetPlugin = " + isHeadsetPlugin
                + ", plugin = " + plugin);
        // The same plug state arriving twice (for example, a sticky broadcast on registration
        // after the initial check) is ignored.
        if (isHeadsetPlugin == plugin) {
            return;
        }
        isHeadsetPlugin = plugin;
        if (isHeadsetPlugin) {
            setAudio(2);
        } else {
            // Unplugging only changes the route if the wired headset was in use. Since
            // isHeadsetPlugin is already false, the fallback cannot pick 2 and goes to Bluetooth,
            // speaker or earpiece.
            if (mAudioType == 2) {
                int audioType = getDefaultAudio(true);
                String address = null;
                if (audioType == 3) {
                    address = mConnectedHeadsetAddress;
                }
                setAudio(audioType, address);
            }
        }
    }

    /**
     * 说明：初始化计时器
     * 注意：这里有计时器是因为{@link #link }某些手机没有立即进行{@link #startSco }
     */
    private void initCountDownTimer() {
        // 每隔一段时间尝试是否可以使用蓝牙
        int connectInterval = AndroidSdkUtils.hasP() ? 10 * 1000 : 4 * 1000;
        // Ten ticks per countdown: 10 × 10000 = 100000 ms when hasP(), otherwise 10 × 4000 = 40000
        // ms. CountDownTimer calls onTick as soon as it starts, so the first SCO attempt is
        // immediate.
        mCountDown = new CountDownTimer(10 * connectInterval, connectInterval) {
            @Override
            public void onFinish() {
                JCLog.info(TAG, "onFinish fail to start sco");
                // Clearing the flag lets a later link() start a fresh countdown.
                mIsCountDownOn = false;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Retries SCO while it is still off and a headset is known; once SCO is on, or the
                // headset is gone, the timer cancels itself.
                if (!isBluetoothScoOn() && bluetoothDeviceAvailable()) {
                    startSco();
                } else {
                    stopConnectToSco();
                }
            }
        };
    }

    private boolean isBluetoothScoOn() {
        // When hasS() is true, SCO counts as on when the current communication device is a
        // Bluetooth SCO device.
        if (AndroidSdkUtils.hasS()) {
            AudioDeviceInfo audioDeviceInfo = mAudioManager.getCommunicationDevice();
            return audioDeviceInfo != null
                    && audioDeviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO;
        } else {
            try {
                // Any exception from the legacy query is logged and the method falls through to
                // false.
                return mAudioManager.isBluetoothScoOn();
            } catch (Exception e) {
                JCLog.info(TAG, "isBluetoothScoOn fail, " + e.getMessage());
            }
        }
        return false;
    }

    private boolean isOnHeadsetSco() {
        return mIsOnHeadsetSco;
    }

    private boolean isWiredHeadsetOn() {
        boolean ret;
        // When hasM() is true, a wired headset is any output of type wired headset or wired
        // headphones; otherwise the legacy AudioManager query is used.
        if (AndroidSdkUtils.hasM()) {
            ret = false;
            final AudioDeviceInfo[] devices = mAudioManager
                    .getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            for (AudioDeviceInfo device : devices) {
                final int type = device.getType();
                if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET || type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES) {
                    ret = true;
                    break;
                }
            }
        } else {
            ret = mAudioManager.isWiredHeadsetOn();
        }
        return ret;
    }

    /**
     * 说明：连接
     *
     * @param address
     * @return 是否开始计时连接
     */
    private boolean link(String address) {
        // The address is only logged; the timer itself targets whatever headset is current when
        // each tick runs.
        if (mIsCountDownOn) {
            JCLog.info(TAG, "Link(" + address + ") failed, mIsCountDownOn is " + mIsCountDownOn);
            return false;
        } else {
            mIsCountDownOn = true;
            // mCountDown must already exist, which both start paths ensure by calling
            // initCountDownTimer first.
            mCountDown.start();
            JCLog.info(TAG, "Link(" + address + ") ok, start to count down.");
            return true;
        }
    }

    /****************************** 蓝牙设备加入、移除、连接、断开 ******************************/
    private void onHeadsetConnected(String address) {
        JCLog.info(TAG, "onHeadsetConnected:" + address);
        // The address is stored before setAudio so bluetoothDeviceAvailable sees it and
        // setAudio(3, address) goes on to link.
        if (!TextUtils.equals(mConnectedHeadsetAddress, address)) {
            mConnectedHeadsetAddress = address;
            setAudio(3, address);
        }
    }

    private void onHeadsetDisconnected() {
        // Only a call routed to Bluetooth is rerouted, using the same fallback order as
        // getDefaultAudio(true).
        if (mAudioType == 3) {
            int audioType = getDefaultAudio(true);
            String address = null;
            // Bluetooth is picked again only if an address is still stored, in which case setAudio
            // relinks that same headset.
            if (audioType == 3) {
                address = mConnectedHeadsetAddress;
            }
            setAudio(audioType, address);
        }
    }

    /**
     * 说明：建立连接，记录SCO已连接
     */
    private void onScoAudioConnected() {
        JCLog.info(TAG, "onScoAudioConnected");
        mIsOnHeadsetSco = true;
    }

    /**
     * 说明：断开连接，记录SCO已断开
     */
    private void onScoAudioDisconnected() {
        JCLog.info(TAG, "onScoAudioDisconnected");
        mIsOnHeadsetSco = false;
    }

    /**
     * 说明：注册一个通过配对的蓝牙设备(Paired device)通信手段
     *
     * @return 是否注册成功
     */
    private boolean registerBluetoothHeadset() {
        JCLog.info(TAG, "registerBluetoothHeadset");
        if (mBluetoothAdapter == null) {
            // 手机不支持蓝牙
            JCLog.info(TAG, "BluetoothAdapter is null");
            return false;
        }

        // SCO is required for headset voice outside a telephony call, so the proxy is not
        // requested when it is unavailable.
        if (!mAudioManager.isBluetoothScoAvailableOffCall()) {
            JCLog.info(TAG, "bluetooth SCO cannot be used for audio when not in call");
            return false;
        }

        try {
            // Returns whether the request was accepted; the proxy itself arrives later in
            // mHeadsetProfileListener.onServiceConnected.
            return mBluetoothAdapter
                    .getProfileProxy(mContext, mHeadsetProfileListener,
                            BluetoothProfile.HEADSET);
        } catch (SecurityException e) {
            //AudioManager.isBluetoothScoAvailableOffCall 显示可用的情况下任然可能抛出此异常
            return false;
        }

    }

    /**
     * 说明：注册蓝牙事件广播接收器
     */
    private void registerHeadsetBroadcastReceiver() {
        // Registration is idempotent, so a repeat onServiceConnected does not register a second
        // receiver.
        if (mHeadsetBroadcastReceiver != null) {
            return;
        }
        mHeadsetBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                    final int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE,
                            BluetoothHeadset.STATE_DISCONNECTED);
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (state == BluetoothHeadset.STATE_CONNECTED) {
                        JCLog.info(TAG, "BluetoothHeadset.STATE_CONNECTED");
                        // Connection events only route to the headset when its address is new,
                        // matching the check used by the polling runnable.
                        if (!TextUtils.isEmpty(device.getAddress())
                                && !TextUtils.equals(mConnectedHeadsetAddress, device.getAddress())) {
                            onHeadsetConnected(device.getAddress());
                        }
                    } else if (state == BluetoothHeadset.STATE_DISCONNECTED) {
                        JCLog.info(TAG, "BluetoothHeadset.STATE_DISCONNECTED");
                        // 断开蓝牙连接，则检查SCO是否存在，如果存在则释放
                        if (TextUtils.equals(mConnectedHeadsetAddress, device.getAddress())) {
                            unlink();
                        }
                        onHeadsetDisconnected();
                    }
                } else if (BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED.equals(action)) {
                    final int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE,
                            BluetoothHeadset.STATE_AUDIO_DISCONNECTED);
                    if (state == BluetoothHeadset.STATE_AUDIO_CONNECTED) {
                        JCLog.info(TAG, "BluetoothHeadset.STATE_AUDIO_CONNECTED");
                        // 关闭计时器
                        stopConnectToSco();
                        if (!mIsOnHeadsetSco) {
                            onScoAudioConnected();
                        }
                    } else if (state == BluetoothHeadset.STATE_AUDIO_DISCONNECTED) {
                        JCLog.info(TAG, "BluetoothHeadset.STATE_AUDIO_DISCONNECTED");
                        if (mIsOnHeadsetSco) {
                            onScoAudioDisconnected();
                        }
                    }
                }

            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED);
        mContext.registerReceiver(mHeadsetBroadcastReceiver, intentFilter);
        // The broadcast path is backed by polling so a connection missed by the receiver is still
        // picked up.
        enableBluetoothCheck(true);
    }

    /****************************** AndroidAudioManager ******************************/
    /**
     * 清理
     */
    private void releaseTalkingMode() {
        // Mode is returned to normal before focus is given up, the reverse of
        // guaranteeTalkingMode.
        guaranteeNormalMode();
        abandonAudioFocus();
    }

    /**
     * 说明：无线连接断开，检查SCO是否存在，如果存在则释放
     */
    private void removeHeadsets() {
        // SCO is torn down while the address still identifies the headset. Clearing the address
        // afterwards makes the fallback in onHeadsetDisconnected skip Bluetooth.
        if (!TextUtils.isEmpty(mConnectedHeadsetAddress)) {
            unlink();
        }
        mConnectedHeadsetAddress = null;
        onHeadsetDisconnected();
    }

    private void requestAudioFocus() {
        if (AndroidSdkUtils.hasO()) {
            if (mAudioFocusRequest == null) {
                // The focus request has no listener attached, so on this path focus changes do not
                // reach onAudioFocusChangeListener.
                mAudioFocusRequest =
                        new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).build();
            }
            mAudioManager.requestAudioFocus(mAudioFocusRequest);
        } else {
            mAudioManager
                    .requestAudioFocus(onAudioFocusChangeListener, AudioManager.STREAM_VOICE_CALL,
                            AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener
            = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Regaining focus in any form reapplies the call mode, which another app may have
            // changed; losses are ignored.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
                    guaranteeCommunicationMode();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 说明：启动蓝牙相关设置
     */
    private void startBluetoothHeadset() {
        if (AndroidSdkUtils.hasJellyBeanMr2()) {
            // The adapter may be null on hardware without Bluetooth; registerBluetoothHeadset
            // checks for that before using it.
            mBluetoothAdapter = mBluetoothManager.getAdapter();
        } else {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        mHeadsetProfileListener = new BluetoothProfile.ServiceListener() {
            @Override
            @SuppressLint("MissingPermission")
            public void onServiceConnected(int i, BluetoothProfile bluetoothProfile) {
                JCLog.info(TAG, "HeadsetProfileListener, onServiceConnected");
                // A replacement proxy is only logged; it overwrites the stored one below.
                if (mBluetoothHeadset != null && mBluetoothHeadset != bluetoothProfile) {
                    JCLog.info(TAG, "BluetoothHeadset changed");
                }

                mBluetoothHeadset = (BluetoothHeadset) bluetoothProfile;
                // 已经连接的设备
                List<BluetoothDevice> devices = mBluetoothHeadset.getConnectedDevices();

                // Every connected headset is reported in turn, so with several devices the route
                // and mConnectedHeadset end on the last one with a non-empty address.
                for (BluetoothDevice device : devices) {
                    if (!TextUtils.isEmpty(device.getAddress())) {
                        mConnectedHeadset = device;
                        onHeadsetConnected(device.getAddress());
                    }
                }
                registerHeadsetBroadcastReceiver();
            }

            @Override
            public void onServiceDisconnected(int i) {
                JCLog.info(TAG, "HeadsetProfileListener, onServiceDisconnected");
                // Losing the profile service is treated like losing the headset: SCO is stopped,
                // the address is cleared and the route falls back.
                removeHeadsets();
                mConnectedHeadset = null;
                unregisterHeadsetBroadcastReceiver();
            }
        };
        // The timer is created before the proxy request so link() has a countdown by the time
        // onServiceConnected reports a headset.
        initCountDownTimer();
        registerBluetoothHeadset();
    }

    /**
     * 说明：启动蓝牙
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    private void startBluetoothHeadset_P() {
        initCountDownTimer();
        // Only the first new A2DP output found is reported at start; later ones arrive through the
        // device callback or polling.
        for (AudioDeviceInfo audioDeviceInfo : mAudioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            if (audioDeviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                    && !TextUtils.isEmpty(audioDeviceInfo.getAddress())
                    && !TextUtils.equals(mConnectedHeadsetAddress, audioDeviceInfo.getAddress())) {
                onHeadsetConnected(audioDeviceInfo.getAddress());
                break;
            }
        }
        mAudioDeviceCallback = new AudioDeviceCallback() {
            @Override
            public void onAudioDevicesAdded(AudioDeviceInfo[] addedDevices) {
                super.onAudioDevicesAdded(addedDevices);
                for (AudioDeviceInfo audioDeviceInfo : addedDevices) {
                    // Outputs without an address, such as built-in ones, are skipped in both
                    // callbacks.
                    if (TextUtils.isEmpty(audioDeviceInfo.getAddress())) {
                        continue;
                    }
                    if (audioDeviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) {
                        if (!TextUtils.equals(mConnectedHeadsetAddress, audioDeviceInfo.getAddress())) {
                            onHeadsetConnected(audioDeviceInfo.getAddress());
                        }
                    } else {
                        if (audioDeviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                            onScoAudioConnected();
                        }
                    }
                }

            }

            @Override
            public void onAudioDevicesRemoved(AudioDeviceInfo[] removedDevices) {
                super.onAudioDevicesRemoved(removedDevices);
                for (AudioDeviceInfo audioDeviceInfo : removedDevices) {
                    if (TextUtils.isEmpty(audioDeviceInfo.getAddress())) {
                        continue;
                    }
                    if (audioDeviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP) {
                        // Removing any A2DP output clears the current headset, whatever address
                        // the removed output has.
                        removeHeadsets();
                    } else {
                        if (audioDeviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                            onScoAudioDisconnected();
                        }
                    }
                }
            }
        };
        // Callbacks are delivered on mHandler's thread, the same thread as the polling runnable.
        mAudioManager.registerAudioDeviceCallback(mAudioDeviceCallback, mHandler);
        enableBluetoothCheck(true);
    }

    /**
     * 说明：监听拔出耳机事件广播
     */
    private void startHeadsetPluginReceiver() {
        // A second start while the receiver exists does not repeat the initial check.
        if (mHeadSetPluginReceiver != null) {
            return;
        }
        // The initial plug state is read directly because no broadcast has been received yet.
        isHeadsetPlugin = isWiredHeadsetOn();
        if (isHeadsetPlugin) {
            int currentType = getDefaultAudio(true);
            // A plugged-in wired headset takes the route unless Bluetooth is available, since
            // getDefaultAudio only returns 3 in that case.
            if (currentType != 3) {
                setAudio(2);
            }
        }

        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        mHeadSetPluginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The plug broadcast carries 1 in "state" when plugged; a missing extra defaults
                // to 0 and counts as unplugged.
                int state = intent.getIntExtra("state", 0);
                headsetPluginChanged(state == 1);
            }
        };
        mContext.registerReceiver(mHeadSetPluginReceiver, filter);
    }

    /**
     * 说明：开启SCO
     */
    private void startSco() {
        if (AndroidSdkUtils.hasS()) {
            startSco_S();
        } else {
            // Any existing SCO link is stopped first so the start sequence below begins from a
            // known off state.
            if (isBluetoothScoOn()) {
                JCLog.info(TAG, "startSco, SCO is on");
                stopSco();
            }
            mAudioManager.setBluetoothScoOn(true);
            if (AndroidSdkUtils.hasLollipop() && !AndroidSdkUtils.hasLollipopMr1()) {
                // Android 5.0 上 startBluetoothSco 可能抛出NPE
                try {
                    mAudioManager.startBluetoothSco();
                } catch (NullPointerException e) {
                    JCLog.info(TAG, "throw NPE on Lollipop when startBluetoothSco");
                }
            } else {
                mAudioManager.startBluetoothSco();
            }
            if (AndroidSdkUtils.hasJellyBeanMr2() && !AndroidSdkUtils.hasP()) {
                // Android 4.3 至 P 之前，通过反射调用隐藏函数 startScoUsingVirtualVoiceCall 开启SCO
                try {
                    // mBluetoothHeadset may still be null here; the resulting exception is caught
                    // and logged like a failed lookup.
                    Method startScoUsingVirtualVoiceCall = mBluetoothHeadset.getClass()
                            .getDeclaredMethod("startScoUsingVirtualVoiceCall",
                                    BluetoothDevice.class);
                    startScoUsingVirtualVoiceCall.invoke(mBluetoothHeadset, mConnectedHeadset);
                } catch (Exception e) {
                    JCLog.info(TAG, "startScoUsingVirtualVoiceCall failed, " + e.getMessage());
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    private void startSco_S() {
        if (isBluetoothScoOn()) {
            JCLog.info(TAG, "startSco_S, SCO is on");
            stopSco_S();
        }
        // Picks the first SCO device the platform offers for communication; if none is listed, the
        // failure is only logged and the timer will retry.
        List<AudioDeviceInfo> audioDeviceInfoList = mAudioManager.getAvailableCommunicationDevices();
        AudioDeviceInfo scoDevice = null;
        for (AudioDeviceInfo audioDeviceInfo : audioDeviceInfoList) {
            if (audioDeviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                scoDevice = audioDeviceInfo;
                break;
            }
        }

        if (scoDevice != null) {
            if (!mAudioManager.setCommunicationDevice(scoDevice)) {
                JCLog.info(TAG, "startSco_S, setCommunicationDevice fail");
            }
        } else {
            JCLog.info(TAG, "startSco_S, setCommunicationDevice scoDevice == null");
        }
    }

    private void startSpeakerOffTask() {
        // Only one delayed switch may be pending; a second stop() before it runs does not queue
        // another.
        if (mTurnOffSpeakerRunnable != null) {
            return;
        }
        mTurnOffSpeakerRunnable = new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                // Runs after stop() has cleared mIsStart, so setAudio logs its not-started error
                // but still moves the route to the earpiece.
                setAudio(0);
                mTurnOffSpeakerRunnable = null;
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        mHandler.postDelayed(mTurnOffSpeakerRunnable, 5 * 1000);
    }

    /**
     * 说明：停止蓝牙连接
     */
    private void stopBluetoothHeadset() {
        JCLog.info(TAG, "stopBluetoothHeadset");
        // Headsets are removed first, while the receiver and proxy are still in place for unlink
        // and stopSco to use.
        removeHeadsets();
        unregisterHeadsetBroadcastReceiver();
        unregisterBluetoothHeadset();
    }

    /**
     * 说明：关闭计时器，停止建立SCO
     */
    private void stopConnectToSco() {
        if (mIsCountDownOn) {
            mIsCountDownOn = false;
            mCountDown.cancel();
        }
    }

    private void stopHeadsetPluginReceiver() {
        if (mHeadSetPluginReceiver == null) {
            return;
        }

        mContext.unregisterReceiver(mHeadSetPluginReceiver);
        mHeadSetPluginReceiver = null;
        isHeadsetPlugin = false;
    }

    @SuppressLint("MissingPermission")
    private void stopSco() {
        if (AndroidSdkUtils.hasS()) {
            stopSco_S();
        } else {
            // Both SCO stop paths do nothing unless SCO was reported connected, so a link still
            // being attempted is stopped only through the timer.
            if (!isOnHeadsetSco()) {
                JCLog.info(TAG, "stopSco failed, SCO is off");
                return;
            }
            boolean success;

            mAudioManager.stopBluetoothSco();
            mAudioManager.setBluetoothScoOn(false);
            // On this path, once the proxy and device are present the method returns after the
            // reflective call or its fallback. Only when one is missing, or outside this version
            // range, does it fall through to the status log.
            if (AndroidSdkUtils.hasJellyBeanMr2() && !AndroidSdkUtils.hasP()) { // Android 4.3 至 P 之前，通过反射关闭SCO，失败时使用stopVoiceRecognition
                if (mBluetoothHeadset != null && mConnectedHeadset != null) {
                    try {
                        Method stopScoUsingVirtualVoiceCall = mBluetoothHeadset.getClass()
                                .getDeclaredMethod(
                                        "stopScoUsingVirtualVoiceCall",
                                        BluetoothDevice.class
                                );
                        stopScoUsingVirtualVoiceCall.invoke(mBluetoothHeadset, mConnectedHeadset);
                    } catch (Exception e) {
                        JCLog.info(TAG, "stopScoUsingVirtualVoiceCall failed, " + e.getMessage());
                        if (mBluetoothHeadset == null) {
                            JCLog.info(TAG, "stopVoiceRecognition failed,mBluetoothHeadset is null");
                            return;
                        }
                        if (mConnectedHeadset == null) {
                            JCLog.info(TAG, "stopVoiceRecognition failed,mConnectedHeadset is null");
                            return;
                        }
                        // Used when the reflective call fails, as a second way to release the
                        // headset's audio connection.
                        success = mBluetoothHeadset.stopVoiceRecognition(mConnectedHeadset);
                        if (!success) {
                            JCLog.info(TAG, "stopVoiceRecognition failed");
                        }
                    }
                    return;
                }
            }
            JCLog.info(TAG, "stopSco, profile valid:"
                    + (mBluetoothHeadset != null)
                    + ", device valid:"
                    + (mConnectedHeadset != null));
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.S)
    private void stopSco_S() {
        if (!isOnHeadsetSco()) {
            JCLog.info(TAG, "stopSco_S failed, SCO is off");
            return;
        }
        // Clearing the communication device drops SCO and returns routing to the platform default.
        mAudioManager.clearCommunicationDevice();
    }

    private void stopSpeakerOffTaskIfNeed() {
        // Cancels a pending switch to the earpiece so a call started within the 5000 ms window
        // keeps the route it chooses.
        if (mTurnOffSpeakerRunnable != null) {
            mHandler.removeCallbacks(mTurnOffSpeakerRunnable);
            mTurnOffSpeakerRunnable = null;
        }
    }

    /**
     * 说明：断开蓝牙连接
     *
     * @return 是否有已连接的蓝牙设备
     */
    private boolean unlink() {
        if (!TextUtils.isEmpty(mConnectedHeadsetAddress)) {
            stopConnectToSco();
            // The retry timer is cancelled first so a tick cannot start SCO again right after it
            // is stopped.
            if (mIsOnHeadsetSco) {
                stopSco();
            }
            return true;
        }
        return false;
    }

    /**
     * 说明：关闭配对的蓝牙设备(Paired device)通信通道
     */
    private void unregisterBluetoothHeadset() {
        if (mBluetoothHeadset != null) {
            // SCO is stopped while the proxy is still valid, because the pre-P stop path calls
            // through it.
            stopSco();
            mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mBluetoothHeadset);
            mBluetoothHeadset = null;
        }
    }

    /**
     * 说明：取消注册蓝牙事件广播接收器
     */
    private void unregisterHeadsetBroadcastReceiver() {
        if (mHeadsetBroadcastReceiver != null) {
            mContext.unregisterReceiver(mHeadsetBroadcastReceiver);
            mHeadsetBroadcastReceiver = null;
            // With the receiver gone, no more audio-state events arrive, so the SCO flag is reset
            // and polling is stopped.
            mIsOnHeadsetSco = false;
            enableBluetoothCheck(false);
        }
    }

    /**
     * 获取当前的通话设备
     *
     * @return 音频类型
     */
    public int getAudioType() {
        return mAudioType;
    }

    /**
     * 说明：确保当前模式为设置的通话模式
     */
    public void guaranteeCommunicationMode() {
        try {
            // Mode is only written when it differs, and any exception from the query or write is
            // discarded.
            if (mAndroidAudioMode != mAudioManager.getMode()) {
                mAudioManager.setMode(mAndroidAudioMode);
            }
        } catch (Exception ignore) {
        }
    }

    public void guaranteeNormalMode() {
        try {
            // Any exception from reading or setting the mode is logged and otherwise ignored.
            if (mAudioManager.getMode() != AudioManager.MODE_NORMAL) {
                mAudioManager.setMode(AudioManager.MODE_NORMAL);
            }
        } catch (Exception e) {
            JCLog.info(TAG, ", " + e.getMessage());
        }
    }

    /**
     * 说明：设置通话模式并申请音频焦点
     */
    public void guaranteeTalkingMode() {
        guaranteeCommunicationMode();
        // Mode is set before focus is requested; a later focus gain reapplies the mode through
        // onAudioFocusChangeListener.
        requestAudioFocus();
    }

    /**
     * 说明：判断是否有耳机插入
     *
     * @return true-插入，false-没有插入
     */
    public boolean isHeadsetPlugin() {
        return isHeadsetPlugin;
    }

    public boolean isSpeakerphoneOn() {
        // When hasS() is true, the speaker counts as on only when the current communication device
        // is the built-in speaker.
        if (AndroidSdkUtils.hasS()) {
            AudioDeviceInfo audioDeviceInfo = mAudioManager.getCommunicationDevice();
            if (audioDeviceInfo == null) {
                return false;
            }
            int type = audioDeviceInfo.getType();
            if (type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER) {
                return true;
            }
        } else {
            try {
                return mAudioManager.isSpeakerphoneOn();
            } catch (Exception e) {
                JCLog.info(TAG, "isSpeakerphoneOn fail, " + e.getMessage());
            }
        }
        return false;
    }

    public void onSetSpeaker(boolean isSpeaker) {
        JCLog.info(TAG, "onSetSpeaker: " + isSpeaker);
        // When hasS() is true, switching off clears the whole communication device, which also
        // removes any SCO device set there.
        if (AndroidSdkUtils.hasS()) {
            if (isSpeaker) {
                List<AudioDeviceInfo> audioDeviceInfoList = mAudioManager.getAvailableCommunicationDevices();
                boolean found = false;
                AudioDeviceInfo speakerDevice = null;
                for (AudioDeviceInfo audioDeviceInfo : audioDeviceInfoList) {
                    if (audioDeviceInfo.getType() == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER) {
                        found = true;
                        speakerDevice = audioDeviceInfo;
                        break;
                    }
                }
                // If no built-in speaker is offered, nothing is set and the route is left as it
                // was.
                if (found) {
                    mAudioManager.setCommunicationDevice(speakerDevice);
                }
            } else {
                mAudioManager.clearCommunicationDevice();
            }
        } else {
            // The legacy speaker flag is only written when it differs from the current state.
            if (isSpeakerphoneOn() != isSpeaker) {
                mAudioManager.setSpeakerphoneOn(isSpeaker);
            }
        }
    }

    public void setSpeakerphoneOn(boolean isSpeaker) {
        if (isSpeaker) {
            setAudio(1);
        } else {
            // Turning the speaker off only matters while it is the route. getDefaultAudio(false)
            // never picks 1, so a plugged headset gives 2, a Bluetooth headset 3, otherwise 0.
            if (mAudioType == 1) {
                int audioType = getDefaultAudio(false);
                String address = null;
                if (audioType == 3) {
                    address = mConnectedHeadsetAddress;
                }
                setAudio(audioType, address);
            }
        }
    }

    public boolean start(boolean useSpeaker, int audioMode) {
        // A repeat start is a no-op that still returns true, and does not apply the new audioMode.
        if (mIsStart) {
            return true;
        }
        JCLog.info(TAG, "start");
        mIsStart = true;
        mAndroidAudioMode = audioMode;
        // Device tracking and the plug receiver may call setAudio for a headset already present,
        // before mAudioType is overwritten below with the same priority order.
        if (AndroidSdkUtils.hasP()) {
            startBluetoothHeadset_P();
        } else {
            startBluetoothHeadset();
        }
        startHeadsetPluginReceiver();
        stopSpeakerOffTaskIfNeed();
        // The starting route is set directly rather than through setAudio, so no output is
        // switched here and listeners are told below.
        mAudioType = getDefaultAudio(true);
        mAudioManager.setMicrophoneMute(false);

        guaranteeTalkingMode();
        // useSpeaker is only honoured when neither Bluetooth nor a wired headset is available;
        // otherwise the detected route is reported as is.
        if (mAudioType == 3 || mAudioType == 2
                || !useSpeaker) {
            mCallback.onAudioRouteChange(mAudioType);
        } else {
            setAudio(1);
        }
        return true;
    }


    public boolean stop() {
        if (!mIsStart) {
            return true;
        }
        JCLog.info(TAG, "stop");
        mIsStart = false;
        // 通话结束之后，再过5秒关闭外音
        startSpeakerOffTask();
        // 恢复普通模式并释放音频焦点
        releaseTalkingMode();

        // Bluetooth teardown runs before the address is cleared, since unlink relies on the
        // address to know a headset is in use.
        stopBluetoothHeadset();
        stopHeadsetPluginReceiver(); // 停止耳机检测
        mConnectedHeadsetAddress = null;
        // Only the P path registers the device callback, so it is unregistered only when it
        // exists.
        if (AndroidSdkUtils.hasP() && mAudioDeviceCallback != null) {
            mAudioManager.unregisterAudioDeviceCallback(mAudioDeviceCallback);
        }
        return true;
    }
}
