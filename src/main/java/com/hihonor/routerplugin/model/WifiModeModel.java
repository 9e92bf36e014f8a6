/*
 * Groups a router configuration model and a restore-state model with four flags: save restore
 * state, backup support, IPv6 support and IPv6 open. Each flag starts false, and both models start
 * null until their setters run. Unlike the backup models, it does not implement Serializable.
 */
package com.hihonor.routerplugin.model;

import com.hihonor.comp.link.entity.entity.model.RestoreStateIoEntityModel;
import com.hihonor.comp.link.entity.entity.model.RouterCfgModel;

/**
 * WifiModeModel
 *
 */
public class WifiModeModel {
    /**
     * Null until setRouterCfgModel runs, so callers of getRouterCfgModel must handle null.
     */
    private RouterCfgModel mRouterCfgModel;

    /**
     * Stays false unless setSaveRestoreState(true) is called.
     */
    private boolean mIsSaveRestoreState = false;

    /**
     * Null until setRestoreStateIoEntityModel runs; nothing here links it to mIsSaveRestoreState.
     */
    private RestoreStateIoEntityModel mRestoreStateIoEntityModel;

    private boolean mIsSupportBackup = false;

    /**
     * Set separately from mIsOpenIpv6.
     */
    private boolean mIsSupportIpv6 = false;

    /**
     * No check ties this to mIsSupportIpv6, so it can be true while support is false.
     */
    private boolean mIsOpenIpv6 = false;

    /**
     * 获取restore信息保存model
     *
     * @return restore信息保存model
     */
    public RestoreStateIoEntityModel getRestoreStateIoEntityModel() {
        return mRestoreStateIoEntityModel;
    }

    /**
     * 获取路由器配置信息
     *
     * @return 路由器配置信息
     */
    public RouterCfgModel getRouterCfgModel() {
        return mRouterCfgModel;
    }

    /**
     * 是否开启状态
     *
     * @return 是则true，否则为false
     */
    public boolean isOpenIpv6() {
        return mIsOpenIpv6;
    }

    /**
     * 是否保存恢复状态
     *
     * @return 是则true，否则为false
     */
    public boolean isSaveRestoreState() {
        return mIsSaveRestoreState;
    }

    /**
     * 是否支持备份
     *
     * @return 是则true，否则为false
     */
    public boolean isSupportBackup() {
        return mIsSupportBackup;
    }

    /**
     * 是否支持ipv6
     *
     * @return 是则true，否则为false
     */
    public boolean isSupportIpv6() {
        return mIsSupportIpv6;
    }

    /**
     * 设置开启状态
     *
     * @param openIpv6 false为未开启，true为开启
     */
    public void setOpenIpv6(final boolean openIpv6) {
        // Stores the value as given, without consulting mIsSupportIpv6.
        mIsOpenIpv6 = openIpv6;
    }

    /**
     * 设置恢复状态保存
     *
     * @param restoreStateIoEntityModel 恢复状态保存
     */
    public void setRestoreStateIoEntityModel(final RestoreStateIoEntityModel restoreStateIoEntityModel) {
        mRestoreStateIoEntityModel = restoreStateIoEntityModel;
    }

    /**
     * 设置路由器配置信息
     *
     * @param routerCfgModel 路由器配置信息
     */
    public void setRouterCfgModel(final RouterCfgModel routerCfgModel) {
        mRouterCfgModel = routerCfgModel;
    }

    /**
     * 设置是否保存恢复状况信息
     *
     * @param saveRestoreState 保存恢复状况信息
     */
    public void setSaveRestoreState(final boolean saveRestoreState) {
        mIsSaveRestoreState = saveRestoreState;
    }

    /**
     * 设置是否支持备份
     *
     * @param supportBackup false为不支持，true为支持
     */
    public void setSupportBackup(final boolean supportBackup) {
        // Only this setter changes the flag that isSupportBackup reports.
        mIsSupportBackup = supportBackup;
    }

    /**
     * 设置是否支持ipv6
     *
     * @param supportIpv6 false为不支持，true为支持
     */
    public void setSupportIpv6(final boolean supportIpv6) {
        mIsSupportIpv6 = supportIpv6;
    }
}
