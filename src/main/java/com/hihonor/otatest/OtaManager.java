/*
 * Holds the shared state of one OTA session as a process-wide singleton: the application context,
 * multi-channel API, channel id and update listener given at init, plus the current version info,
 * check view model and update presenter. Callers are expected to call init first, then
 * checkVersion with the device's version, then startUpdate. The last two hand the listener stored
 * by init to the view model and presenter, so calling them before init passes null. reset cancels
 * a running update and then tears the presenter down.
 */
package com.hihonor.otatest;

import android.content.Context;

import com.hihonor.mbbconnect.MbbProtocolMultiChannelApi;
import com.hihonor.otatest.data.NewVersionInfo;
import com.hihonor.otatest.otacheck.RtcOtaCheckViewModel;
import com.hihonor.otatest.otaupdate.OtaUpdateListener;
import com.hihonor.otatest.otaupdate.OtaUpdatePresenter;

/**
 * OTAManager单例
 */
public class OtaManager {

    public Context appContext;

    public MbbProtocolMultiChannelApi mbbApi;

    public NewVersionInfo versionInfo = new NewVersionInfo();

    public RtcOtaCheckViewModel checkViewModel = new RtcOtaCheckViewModel();

    public OtaUpdateListener updateListener;

    public OtaUpdatePresenter updatePresenter = new OtaUpdatePresenter();

    public int channelId;

    /**
     * getInstance
     *
     * @return OtaManager
     */
    public static OtaManager getInstance() {
        // The holder class is initialized on first access, so the JVM's class initialization
        // creates the single instance lazily and exactly once.
        return MOtaManagerHolder.INSTANCE;
    }

    public void reset() {
        updatePresenter.cancelUpdate();
        updatePresenter.onDestroy();
    }

    /**
     * 获取应用上下文
     *
     * @return 应用上下文
     */
    public Context getAppContext() {
        return appContext;
    }

    /**
     * 获取多通道对象（可能为空）
     *
     * @return 多通道对象
     */
    public MbbProtocolMultiChannelApi getMbbApi() {
        return mbbApi;
    }

    /**
     * 获取NewVersionInfo对象
     *
     * @return 对象
     */
    public NewVersionInfo getVersionInfo() {
        return versionInfo;
    }

    /**
     * 获取通道
     *
     * @return 通道
     */
    public int getChannelId() {
        return channelId;
    }

    /**
     * init
     *
     * @param context context
     * @param api api
     * @param channelId id
     * @param listener listener
     */
    public void init(Context context, MbbProtocolMultiChannelApi api, int channelId, OtaUpdateListener listener) {
        // Only the application context is kept, so the singleton does not hold on to an Activity
        // or other short-lived context passed in.
        appContext = context.getApplicationContext();
        mbbApi = api;
        this.channelId = channelId;
        updateListener = listener;
    }

    /**
     * 检查版本更新
     *
     * @param currentVersion 设备当前版本号
     */
    public void checkVersion(String currentVersion) {
        //初始化
        versionInfo = new NewVersionInfo();

        // versionInfo was just replaced, so any caller still holding the previous object from
        // getVersionInfo sees stale data.
        checkViewModel.checkVersion(currentVersion, updateListener);
    }

    /**
     * 启动升级
     */
    public void startUpdate() {
        // The presenter's onDestroy runs before event registration on every start, so repeated
        // starts always go through the same teardown-then-register order.
        updatePresenter.onDestroy();
        updatePresenter.registerEventListener();
        updatePresenter.startUpdate(updateListener);
    }

    public static final class MOtaManagerHolder {
        public static final OtaManager INSTANCE = new OtaManager();

    }

    /**
     * The update server environment: 1 is the test server, any other value production.
     */
    public int environment;

    /**
     * Returns 0 until the environment field is assigned.
     */
    public int getEnvironment() {
        return environment;
    }
}
