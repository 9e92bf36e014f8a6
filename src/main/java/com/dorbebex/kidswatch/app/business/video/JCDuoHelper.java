/*
 * Owns the single set of call-SDK objects (client, media device and call) and turns the SDK
 * callbacks it handles into EventBus posts, so screens subscribe to events instead of implementing
 * SDK interfaces. init() must run first: it builds the three objects, but without an RTC app key
 * it shows a toast and leaves them null, which turns login(), logout() and sendMessage() into
 * no-ops. login() stores a notify bean and an active-call flag that later callbacks read. onLogin
 * copies the flag into LoginEvent, and onCallItemAdd opens the video call screen whenever a bean
 * is stored.
 */
package com.dorbebex.kidswatch.app.business.video;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.album.utils.MetaDataUtil;
import com.dorbebex.kidswatch.app.business.video.bean.WatchVideoRtcNotifyBean;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.account.AccountManager;
import com.dorbebex.kidswatch.app.core.account.bean.RtcConfig;
import com.dorbebex.kidswatch.app.core.account.bean.UserInfo;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.zenrimex.cloud.JCCall;
import com.zenrimex.cloud.JCCallCallback;
import com.zenrimex.cloud.JCCallItem;
import com.zenrimex.cloud.JCClient;
import com.zenrimex.cloud.JCClientCallback;
import com.zenrimex.cloud.JCMediaDevice;
import com.zenrimex.cloud.JCMediaDeviceCallback;
import com.zenrimex.cloud.JCMediaDeviceVideoCanvas;
import com.zenrimex.cloud.JCMediaVolumeCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * jc duo helper.
 */
public class JCDuoHelper implements JCClientCallback, JCMediaDeviceCallback, JCCallCallback, JCMediaVolumeCallback {
    /**
     * Copied into mJcCall.maxCallNum during init().
     */
    private static final int MAX_CALL_NUM = 1;
    /**
     * Written into the call's media config heartbeatTime in init(), only when that config exists.
     */
    private static final int HEART_BEAT_TIME = 15;
    public static final String TAG = "JCDuoHelper";

    /**
     * Created lazily by getInstance(); every caller shares this one helper and its SDK objects.
     */
    private static JCDuoHelper instance;

    private JCClient mJcClient;

    private JCMediaDevice mJcMediaDevice;

    private JCCall mJcCall;

    /**
     * Replaced on every login() call and never cleared in this class; while non-null, each added
     * call item opens the call activity with it.
     */
    private WatchVideoRtcNotifyBean mVideoRtcNotifyBean;

    /**
     * Read through isActiveCallLogin() when onLogin fires, not captured per request, so
     * overlapping logins all report the latest value.
     */
    private boolean mIsActiveCallLogin;

    private JCDuoHelper() {

    }

    /**
     * Starts the SDK login with the user id and a server parameter read from the app metadata key
     * "kidswatch_zenrimex_param"; the outcome comes back through onLogin.
     */
    private void doReport(String userId) {
        if (mJcClient != null) {
            mJcClient.login(userId, MetaDataUtil.getMetaDataUrl(SystemServiceManager.getAppContext(),
                    "kidswatch_zenrimex_param"), null);
        }
    }

    /**
     * 获取单例对象
     *
     * @return instance JCDuoHelper
     */
    public static JCDuoHelper getInstance() {
        // First check skips the lock once the instance exists; the second stops two threads that
        // both saw null from each creating one.
        if (instance == null) {
            synchronized (JCDuoHelper.class) {
                if (instance == null) {
                    instance = new JCDuoHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 获取call
     *
     * @return JCCall
     */
    public JCCall getJcCall() {
        return mJcCall;
    }

    /**
     * 获取client
     *
     * @return JCClient
     */
    public JCClient getJcClient() {
        return mJcClient;
    }

    /**
     * 获取JcMediaDevice
     *
     * @return JCMediaDevice
     */
    public JCMediaDevice getJcMediaDevice() {
        return mJcMediaDevice;
    }

    /**
     * 初始化juphoon model
     */
    public void init() {
        RtcConfig rtcConfig = AccountManager.getInstance().getRtcConfig();
        // Without a config or app key, nothing is created and the fields keep their previous
        // values (null on first run).
        if (rtcConfig == null || TextUtils.isEmpty(rtcConfig.appKey)) {
            SystemUtils.showToast(SystemServiceManager.getAppContext(),
                    SystemServiceManager.getAppContext().getString(R.string.kidswatch_audio_video_init_failed));
            return;
        }

        // Order matters: the media device needs the client, and the call needs both; this helper
        // is registered as the callback for each.
        mJcClient = JCClient.create(SystemServiceManager.getAppContext(),
                AccountManager.getInstance().getRtcConfig().appKey, this,
                null);
        mJcMediaDevice = JCMediaDevice.create(mJcClient, this);
        // Routes volume reports to inputVolume and outputVolume below.
        mJcMediaDevice.addVolumeCallback(this);
        mJcCall = JCCall.create(mJcClient, mJcMediaDevice, this);
        mJcMediaDevice.setCameraProperty(ScreenUtils.getScreenHeight(SystemServiceManager.getAppContext()),
                ScreenUtils.getScreenWidth(SystemServiceManager.getAppContext()), 30);
        mJcCall.maxCallNum = MAX_CALL_NUM;
        // A missing media config is only logged; init() still finishes with a usable client and
        // call.
        if (mJcCall.getMediaConfig() != null) {
            mJcCall.getMediaConfig().heartbeatTime = HEART_BEAT_TIME;
        } else {
            LogUtil.logError(TAG, "init error,mJcCall.getMediaConfig() null");
        }
    }

    @Override
    public void onClientStateChange(int state, int oldState) {
        Console.log.i(TAG, "onClientStateChange state = " + state + ", oldState = " + oldState);
    }

    @Override
    public void onLogin(boolean result, int reason) {
        Console.log.i(TAG, "onLogin result = " + result + ", reason = " + reason);
        // The flag is read now, at callback time, not when login() was called.
        EventBus.getDefault().post(new JCDuoEvent.LoginEvent(result, isActiveCallLogin(), reason));
    }

    @Override
    public void onLogout(int reason) {
        Console.log.i(TAG, "onLogout reason = " + reason);
        EventBus.getDefault().post(new JCDuoEvent.LogoutEvent(reason));
    }

    @Override
    public void onMessageReceive(String type, String msg, JCCallItem jcCallItem) {
        Console.log.i(TAG, "onMessageReceive type = " + type);
        // The call item is dropped; subscribers get only type and msg.
        EventBus.getDefault().post(new JCDuoEvent.CallMessageReceivedEvent(type, msg));
    }

    /**
     * This and the other empty callbacks ignore those SDK notifications; nothing is posted for
     * them.
     */
    @Override
    public void onOnlineMessageReceive(String from, String msg) {

    }

    @Override
    public void onServerMessageReceive(String from, String type, String msg) {

    }

    @Override
    public void onOnlineMessageSendResult(int transId, boolean result) {

    }

    @Override
    public void onCameraUpdate() {

    }

    @Override
    public void onAudioError(boolean in) {

    }

    @Override
    public void onVideoError(JCMediaDeviceVideoCanvas canvas) {

    }

    @Override
    public void onAudioOutputTypeChange(int type) {

    }

    @Override
    public void onRenderStart(JCMediaDeviceVideoCanvas canvas) {

    }

    @Override
    public void onRenderReceived(JCMediaDeviceVideoCanvas canvas) {

    }

    @Override
    public void onAudioResume() {

    }

    @Override
    public void onNeedKeyFrame() {

    }

    @Override
    public void onCallItemAdd(JCCallItem jcCallItem) {
        Console.log.i(TAG, "onCallItemAdd jcCallItem = ");
        // A null item is ignored entirely: no event is posted and no navigation happens.
        if (jcCallItem != null) {
            EventBus.getDefault().post(new JCDuoEvent.CallAddEvent(jcCallItem));
            // Opens the call screen with the stored bean under the key "VideoRtcNotifyBean"; this
            // repeats for every added item while a bean from any earlier login() is still stored.
            if (mVideoRtcNotifyBean != null) {
                ARouter.getInstance()
                        .build("/kidswatch/WatchVideoCallActivity")
                        .withSerializable("VideoRtcNotifyBean", mVideoRtcNotifyBean)
                        .navigation();
            }
        }
    }

    @Override
    public void onCallItemRemove(JCCallItem jcCallItem, int reason, String msg) {
        Console.log.d(TAG, "onCallItemRemove jcCallItem = " + jcCallItem
                + ", getTicket = " + jcCallItem.getTicket());
        // Forwards the item together with the SDK's removal reason and message text.
        EventBus.getDefault().post(new JCDuoEvent.CallRemoveEvent(jcCallItem, reason, msg));
    }

    @Override
    public void onCallItemUpdate(JCCallItem jcCallItem, JCCallItem.ChangeParam changeParam) {
        Console.log.d(TAG, "onCallItemUpdate jcCallItem = " + jcCallItem
                + ", getTicket = " + jcCallItem.getTicket());
        EventBus.getDefault().post(new JCDuoEvent.CallUpdateEvent(jcCallItem, changeParam));
    }

    @Override
    public void onMissedCallItem(JCCallItem jcCallItem) {
        Console.log.i(TAG, "onMissedCallItem jcCallItem = ");
        // Posted without inspecting the item, so subscribers receive whatever the SDK passed.
        EventBus.getDefault().post(new JCDuoEvent.CallMissedEvent(jcCallItem));
    }

    @Override
    public void onDtmfReceived(JCCallItem jcCallItem, int dtmf) {

    }

    @Override
    public void inputVolume(String deviceID, int deviceType, int deviceState, int volume, int dBG) {
        Console.log.i(TAG, "inputVolume audioOutput = " + deviceID + ", inputVolume = "
                + volume);
        // Reduces the level to a flag: volume -100 posts false, and any other value, e.g. 0 or 35,
        // posts true.
        EventBus.getDefault().post(new WatchVideoEvent.VideoInputVolumeChangeEvent(volume != -100));
    }

    @Override
    public void outputVolume(String deviceID, int deviceType, int deviceState, int volume, int dBG) {
        Console.log.i(TAG, "outputVolume audioOutput = " + deviceID + ", outputVolume = "
                + volume);
        // Same reduction for output: -100 gives false, anything else true.
        EventBus.getDefault().post(new WatchVideoEvent.VideoOutputVolumeChangeEvent(volume != -100));
    }

    @Override
    public void onSipRingInfoReceived(JCCallItem jcCallItem, String data) {

    }

    @Override
    public void onEarlyMediaReceived(JCCallItem jcCallItem) {

    }

    /**
     * is active call login
     *
     * @return boolean
     */
    public boolean isActiveCallLogin() {
        // False until the first login() call; afterwards it holds the flag passed to the latest
        // call.
        return mIsActiveCallLogin;
    }

    /**
     * 登录jc client
     *
     * @param watchVideoRtcNotifyBean VideoRtcNotifyBean
     * @param isActiveCallLogin       passed on with the login event
     */
    public void login(WatchVideoRtcNotifyBean watchVideoRtcNotifyBean, boolean isActiveCallLogin) {
        // Both values are stored before the client check, so they persist even when init() failed
        // or no user info exists.
        mVideoRtcNotifyBean = watchVideoRtcNotifyBean;
        mIsActiveCallLogin = isActiveCallLogin;
        if (mJcClient != null) {
            UserInfo userInfo = AccountManager.getInstance().getUserInfo();
            Console.log.i(TAG, "userInfo = ");
            // With no user info, no login request is sent, so no LoginEvent will follow from this
            // call.
            if (userInfo != null) {
                doReport(String.valueOf(userInfo.userId));
            }
        }
    }

    /**
     * 退出登录jc client
     */
    public void logout() {
        if (mJcClient != null) {
            // The result arrives via onLogout as a LogoutEvent; the stored bean and flag are left
            // unchanged.
            mJcClient.logout();
        }
    }

    /**
     * 发送消息
     *
     * @param type    String
     * @param content String
     * @return boolean
     */
    public boolean sendMessage(String type, String content) {
        // Returns the SDK's send result for the active call item, or false when init() never
        // created the call or no call is active.
        if (mJcCall != null && mJcCall.getActiveCallItem() != null) {
            return mJcCall.sendMessage(mJcCall.getActiveCallItem(), type, content);
        }
        return false;
    }
}
