/*
 * Process-wide entry point that hands out three kinds of SPP channel per mac. Alive sources are
 * cached in an AliveComponentCenter that is shared with BatteryStrategy and BleDeviceObserverImpl,
 * which the constructor wires up. Scheduled sources are cached until they report a real destroy,
 * and single sources are built new on every call. The instance is built the first time inst()
 * runs, and Server's app context must be available then.
 */
package com.hihonor.magichome.bluetooth.spp;

import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.utils.LogUtil;

/**
 * @description 内部设计, 外部接口
 */
public class BleSppNewManager {
    private static final String TAG = "BleSppNewManager";

    private final AliveComponentCenter mAliveComponentCenter = new AliveComponentCenter();
    private final ScheduledComponentCenter mScheduledComponentCenter = new ScheduledComponentCenter();
    private final BatteryStrategy mBatteryStrategy;

    private final BleDeviceObserver mBleDeviceObserver;

    /**
     * Passes false, so no create() call is made here; starting the link is left to
     * BleDeviceObserverImpl and BatteryStrategy.
     */
    public AliveSource getAliveSource(String mac) {
        return getAliveSource(mac, false);
    }

    public ScheduledSource getScheduledSource(String mac) {
        return getScheduledSource(mac, false);
    }

    public SingleSource getSingleSource(String mac) {
        return getSingleSource(mac, false);
    }

    private BleSppNewManager() {
        LogUtil.logInfo(TAG, "BleSppNewManager: init");
        mBatteryStrategy = new BatteryStrategy(mAliveComponentCenter);
        mBleDeviceObserver = new BleDeviceObserverImpl(Server.appInfo.get().getContext(), mAliveComponentCenter);
        mBatteryStrategy.register();
    }

    /**
     * 获取ALIVE通道
     *
     * @param mac       蓝牙mac
     * @param isCreated 是否管理蓝牙链接创建
     * @return ALIVE通道
     */
    public AliveSource getAliveSource(String mac, boolean isCreated) {
        // An existing component is reused whatever its isCreate value. With isCreated true,
        // create() still runs on every call.
        AliveComponent aliveComponent = mAliveComponentCenter.get(mac);
        if (aliveComponent == null) {
            aliveComponent = new AliveComponent(mac, Server.appInfo.get().getContext(), mAliveComponentCenter, isCreated);
            mAliveComponentCenter.put(mac, aliveComponent);
        }
        if (isCreated) {
            // 手动启动
            aliveComponent.getSppController().create();
        }
        return aliveComponent.getAliveSource();
    }

    /**
     * 获取SCHEDULED通道
     *
     * @param mac       蓝牙mac
     * @param isCreated 是否管理蓝牙链接创建
     * @return SCHEDULED通道
     */
    public synchronized ScheduledSource getScheduledSource(String mac, boolean isCreated) {
        ScheduledSource source = mScheduledComponentCenter.get(mac);
        if (source == null) {
            source = new ScheduledSource(mac, isCreated);
            mScheduledComponentCenter.put(mac, source);
            // Once the source reports a real destroy, its entry is removed, so the next call for
            // that mac builds a new source. The synchronized method keeps one cached source per
            // mac.
            source.setOnRealDestroy(() -> mScheduledComponentCenter.remove(mac));
        }
        return source;
    }

    /**
     * 获取SINGLE通道
     *
     * @param mac       蓝牙mac
     * @param isCreated 是否管理蓝牙链接创建
     * @return SINGLE通道
     */
    public SingleSource getSingleSource(String mac, boolean isCreated) {
        // Not cached: each call returns a new SingleSource.
        return new SingleSource(mac, isCreated);
    }

    public static class BleSppNewManagerCreator {
        /**
         * Holder idiom: class loading builds the instance once, on first access to this nested
         * class.
         */
        private static final BleSppNewManager instance = new BleSppNewManager();

        private BleSppNewManagerCreator() {}

        public static BleSppNewManager getInstance() {
            return instance;
        }
    }

    public static BleSppNewManager inst() {
        return BleSppNewManagerCreator.getInstance();
    }

    /**
     * Only the battery observer is unregistered; the component centers are left as they are.
     */
    public void destroy() {
        mBatteryStrategy.unregister();
    }

    public BleDeviceObserver getBleDeviceObserver() {
        return mBleDeviceObserver;
    }

    public SppController getSppController(String mac) {
        AliveComponent aliveComponent = mAliveComponentCenter.get(mac);
        // Null when the mac has no alive component, for example after a destroy removed it.
        return aliveComponent == null ? null : aliveComponent.getSppController();
    }

    /**
     * 设置是否在AI翻译页面
     *
     * @param mac 蓝牙mac
     * @param isAITranslationPage 是否在AI翻译页面
     */
    public void setAITranslationPage(String mac, boolean isAITranslationPage){
        // Ignored when no alive component exists for the mac yet.
        AliveComponent aliveComponent = mAliveComponentCenter.get(mac);
        if (aliveComponent != null) {
            aliveComponent.getSppController().setAITranslationPage(isAITranslationPage);
        }
    }
}
