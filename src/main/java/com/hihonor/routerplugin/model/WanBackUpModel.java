package com.hihonor.routerplugin.model;

import android.text.TextUtils;

/**
 * WanBackUpModel
 *
 */
public class WanBackUpModel extends BaseBackUpModel {
    private static final long serialVersionUID = 774162201978331062L;

    private static final String TAG = "WanBackUpModel";

    /**
     * WAN type, kept apart from the backup type held in the base class.
     */
    private String mType;

    private String mErrReason;

    private String mAccountValue;

    /**
     * Stored as given; toString shows only whether it is empty.
     */
    private String mAccountPwdValue;

    private String mStringIp;

    private String mStringDns;

    private String mMacClone;

    /**
     * Integer flag that stays 0 until set; the class gives no meaning to other values.
     */
    private int mMacCloneEnable;

    /**
     * Defaults to 0, so a new model reports no access port until a count is set.
     */
    private int mAccessCountPort;

    /**
     * Status, result and error fields are kept as raw strings with no parsing or validation, and
     * stay null until set.
     */
    private String mHttpStatus;

    private String mWanResult;

    private String mAccessStatus;

    private String mDetailErr;

    private String mSearchingStatus;

    /**
     * 获取接入设备数目
     *
     * @return 接入设备数目
     */
    public int getAccessCountPort() {
        return mAccessCountPort;
    }

    /**
     * 获取接入状态
     *
     * @return 接入状态
     */
    public String getAccessStatus() {
        return mAccessStatus;
    }

    /**
     * 获取帐号密码
     *
     * @return 帐号密码
     */
    public String getAccountPwdValue() {
        return mAccountPwdValue;
    }

    /**
     * 获取帐号
     *
     * @return 帐号
     */
    public String getAccountValue() {
        return mAccountValue;
    }

    /**
     * 获取错误描述
     *
     * @return 错误描述
     */
    public String getDetailErr() {
        return mDetailErr;
    }

    /**
     * 获取错误原因
     *
     * @return 错误原因
     */
    public String getErrReason() {
        return mErrReason;
    }

    /**
     * 获取http状态
     *
     * @return http状态
     */
    public String getHttpStatus() {
        return mHttpStatus;
    }

    /**
     * 获取mac地址
     *
     * @return mac地址
     */
    public String getMacClone() {
        return mMacClone;
    }

    /**
     * 获取克隆mac地址使能
     *
     * @return 克隆mac地址使能
     */
    public int getMacCloneEnable() {
        return mMacCloneEnable;
    }

    /**
     * 获取搜索路由状态
     *
     * @return 搜索路由状态
     */
    public String getSearchingStatus() {
        return mSearchingStatus;
    }

    /**
     * 获取字符串DNS
     *
     * @return 字符串DNS
     */
    public String getStringDns() {
        return mStringDns;
    }

    /**
     * 获取字符串ip
     *
     * @return 字符串ip
     */
    public String getStringIp() {
        return mStringIp;
    }

    /**
     * 获取wan类型
     *
     * @return wan类型
     */
    public String getType() {
        return mType;
    }

    /**
     * 获取wan配置结果
     *
     * @return wan配置结果
     */
    public String getWanResult() {
        return mWanResult;
    }

    /**
     * 是否有接入端口
     *
     * @return 有则true反则false
     */
    public boolean hasAccessPort() {
        // Zero and negative counts both mean no access port: 0 gives false, 1 gives true.
        return mAccessCountPort > 0;
    }

    /**
     * 设置接入设备数目
     *
     * @param accessCountPort 接入设备数目
     */
    public void setAccessCountPort(final int accessCountPort) {
        mAccessCountPort = accessCountPort;
    }

    /**
     * 设置接入状态
     *
     * @param accessStatus 接入状态
     */
    public void setAccessStatus(final String accessStatus) {
        mAccessStatus = accessStatus;
    }

    /**
     * 设置帐号密码
     *
     * @param accountPwdValue 帐号密码
     */
    public void setAccountPwdValue(final String accountPwdValue) {
        mAccountPwdValue = accountPwdValue;
    }

    /**
     * 设置帐号
     *
     * @param accountValue 帐号
     */
    public void setAccountValue(final String accountValue) {
        mAccountValue = accountValue;
    }

    /**
     * 设置错误描述
     *
     * @param detailErr 错误描述
     */
    public void setDetailErr(final String detailErr) {
        mDetailErr = detailErr;
    }

    /**
     * 设置wan配置失败原因
     *
     * @param errReason wan配置失败原因
     */
    public void setErrReason(final String errReason) {
        mErrReason = errReason;
    }

    /**
     * 设置http状态
     *
     * @param httpStatus http状态
     */
    public void setHttpStatus(final String httpStatus) {
        mHttpStatus = httpStatus;
    }

    /**
     * 设置mac地址
     *
     * @param macClone mac地址
     */
    public void setMacClone(final String macClone) {
        mMacClone = macClone;
    }

    /**
     * 设置mac地址使能
     *
     * @param macCloneEnable mac地址使能
     */
    public void setMacCloneEnable(final int macCloneEnable) {
        mMacCloneEnable = macCloneEnable;
    }

    /**
     * 设置路由搜索状态
     *
     * @param searchingStatus 路由搜索状态
     */
    public void setSearchingStatus(final String searchingStatus) {
        mSearchingStatus = searchingStatus;
    }

    /**
     * 设置字符串DNS
     *
     * @param stringDns 字符串dns
     */
    public void setStringDns(final String stringDns) {
        mStringDns = stringDns;
    }

    /**
     * 设置字符串ip
     *
     * @param stringIp 字符串ip
     */
    public void setStringIp(final String stringIp) {
        mStringIp = stringIp;
    }

    /**
     * 设置WAN类型
     *
     * @param type WAN类型
     */
    public void setType(final String type) {
        mType = type;
    }

    /**
     * 设置WAN配置结果
     *
     * @param wanResult WAN配置结果
     */
    public void setWanResult(final String wanResult) {
        mWanResult = wanResult;
    }

    /**
     * Account, password, IP and cloned MAC appear only as true or false for "not empty", never as
     * values. For example, account "abc" prints accountValue= true, while null or "" prints false.
     * DNS, access status, detail error, searching status and WAN result are not printed. Keep new
     * sensitive fields in the same form.
     */
    @Override
    public String toString() {
        return "WanBackUpModel{" + ",type= " + mType + ",stateStatus= " + getStateStatue() + ",errReason= "
                + mErrReason + ",accountValue= " + !TextUtils.isEmpty(mAccountValue) + ",accountPwdValue= "
                + !TextUtils.isEmpty(mAccountPwdValue) + ",stringIp= " + !TextUtils.isEmpty(mStringIp) + ",macAddress= "
                + !TextUtils.isEmpty(mMacClone) + ",accessCountPort= " + mAccessCountPort + ",httpStatus= "
                + mHttpStatus + '}';
    }
}
