/*
 * Coordinates preloading of cloud-control configuration for a fixed set of business managers. init
 * registers three inner managers in order and subscribes one callback with CloudControlConfigSdk.
 * When the SDK reports its request state, hasDevConfig is recorded and each registered manager
 * that has not finished loading is asked to read its batch content. retryPreLoadData repeats that
 * preload, but only after the first state report has arrived. The shared LOCK is handed to the
 * base managers, so their batch reads run one at a time.
 */
package com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness;

import com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness.base.BaseDevCloudControlManager;
import com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness.configGuideH5List.InnerConfigGuideH5ListManager;
import com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness.configcontent.InnerConfigContentManager;
import com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness.haconfig.InnerHAConfigManager;
import com.hihonor.magichome.cloudcontrolconfig.manager.CloudControlConfigSdk;
import com.hihonor.magichome.cloudcontrolconfig.manager.RequestCallback;
import com.hihonor.magichome.cloudcontrolconfig.manager.RequestStateBean;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步云管控管理类
 *
 */
public class SyncDevCloudControlManager implements ISyncDevCloudControlApi {
    /**
     * Monitor object that BaseDevCloudControlManager takes through getLock and synchronizes its
     * batch reads on, so reads from different managers never overlap.
     */
    public static final Byte[] LOCK = new Byte[0];

    public final String logTag = "DeviceFileManager_DevCloudControl_" + this.getClass().getSimpleName();

    public final List<BaseDevCloudControlManager> managers = new ArrayList<>();

    /**
     * Stays null until the first request-state report arrives, which makes retryPreLoadData return
     * early; after that a retry only checks that it is non-null, not whether it is true.
     */
    public Boolean hasDevConfig = null;

    public static Byte[] getLock() {
        return LOCK;
    }

    /**
     * Holder idiom: the JVM creates the single instance lazily, the first time getInstance touches
     * this class.
     */
    public static final class SingleTonHolder {
        public static final SyncDevCloudControlManager instance = new SyncDevCloudControlManager();

        public static SyncDevCloudControlManager getInstance() {
            return instance;
        }
    }

    public static SyncDevCloudControlManager getInstance() {
        return SingleTonHolder.getInstance();
    }

    /**
     * Kept in a field so the same callback object is handed to the SDK on every init.
     */
    public final RequestCallback requestCallback = bean -> onRequestStateChanged(bean);

    @Override
    public void retryPreLoadData() {
        LogUtil.logInfo(logTag, "retryPreLoadData");
        if (hasDevConfig == null) {
            //RequestCallback未结束调用，无需预加载后续数据
            LogUtil.logInfoFormatted(logTag, true, "sdk init not completed, not need retry");
            return;
        }

        LogUtil.logInfo(logTag, "retryPreLoadData start");
        preLoadData();
    }

    public final void preLoadData() {
        LogUtil.logInfo(logTag, "preLoadData");

        managers.forEach(this::preLoadManager);
    }

    public final void preLoadManager(BaseDevCloudControlManager manager) {
        if (manager == null) {
            return;
        }

        if (manager.isLoadCompleted()) {
            //已加载完毕，无需再次加载
            return;
        }

        LogUtil.logInfoFormatted(logTag, true, "preLoadData start, {}", manager.getClass().getSimpleName());
        // readBatchContent reposts itself to the thread pool when called on the main thread; on
        // any other thread it blocks here for up to 10 seconds per manager.
        manager.readBatchContent();
    }

    public final void onRequestStateChanged(RequestStateBean requestStateBean) {
        if (requestStateBean == null) {
            return;
        }

        LogUtil.logInfoFormatted(logTag, true, "isHasDevConfig is {}, isHasOperatingConfig is {}",
                String.valueOf(requestStateBean.isHasDevConfig()),
                String.valueOf(requestStateBean.isHasOperatingConfig()));

        // Set before preloading, so a retry that arrives during this preload is no longer skipped.
        hasDevConfig = requestStateBean.isHasDevConfig();
        preLoadData();
    }

    @Override
    public void init() {
        // Clearing first keeps a repeated init from adding the same managers twice.
        managers.clear();
        managers.add(InnerHAConfigManager.getInstance());
        managers.add(InnerConfigGuideH5ListManager.getInstance());
        managers.add(InnerConfigContentManager.getInstance());

        // Registered after the list is filled, so a state report delivered during registration
        // still finds every manager.
        CloudControlConfigSdk.getInstance().addRequestCallback(requestCallback);
    }
}
