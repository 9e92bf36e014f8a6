/*
 * Holds one router configuration record as a plain Serializable bean: each field is set and read
 * through its own accessor, with no checks and with Java's zero and null as defaults until set.
 * The fields stay independent; nothing here links backupFlag to backupEnable or cfg to cfgSalt.
 * The only logic is toString, which builds a log line that passes the identifying strings through
 * CommonLibUtil.fuzzyData and reports only whether the password and config are present, not their
 * contents.
 */
package com.hihonor.comp.common.lib.db.dbtable;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.utils.CommonLibUtil;

import java.io.Serializable;

/**
 * 路由配置信息表
 *
 */
public class RouterCfgTable implements Serializable {
    /**
     * Kept fixed so serialized instances still read back after fields are added; renaming a field
     * drops its stored value on read, and changing a field's type makes reads fail.
     */
    private static final long serialVersionUID = 8981010305189872982L;

    private int id;

    private String backupFlag;

    private int backupEnable;

    private String cfg;

    private String cfgSalt;

    private String date;

    private String hwId;

    private String loginPwd;

    private String sn;

    private String ssid;

    private String recordId;

    private String uuid;

    /**
     * Read and written through getDevId and setDevId, so the accessor names drop the m prefix;
     * toString leaves this field out.
     */
    private String mDevId;

    private String proId;

    private String localBackup;

    /**
     * Kept as a String like backupFlag and localBackup, whereas backupEnable and isUserPass are
     * ints, so callers compare these flags as text.
     */
    private String isSupportCloudBackup;

    private String wifi5Compat;

    private String routerCap;

    private int isUserPass;

    private String routerName;

    public String getBackupFlag() {
        return backupFlag;
    }

    public void setBackupFlag(String backupFlag) {
        this.backupFlag = backupFlag;
    }

    public int getBackupEnable() {
        return backupEnable;
    }

    public void setBackupEnable(int backupEnable) {
        this.backupEnable = backupEnable;
    }

    public String getSn() {
        return sn;
    }

    public String getCfg() {
        return cfg;
    }

    public String getSsid() {
        return ssid;
    }

    public String getDate() {
        return date;
    }

    public String getWifi5Compat() {
        return wifi5Compat;
    }

    public String getHwId() {
        return hwId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public String getCfgSalt() {
        return cfgSalt;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getRouterCap() {
        return routerCap;
    }

    public String getProId() {
        return proId;
    }

    public int getId() {
        return id;
    }

    public String getDevId() {
        return mDevId;
    }

    public String getLocalBackup() {
        return localBackup;
    }

    public String getIsSupportCloudBackup() {
        return isSupportCloudBackup;
    }

    public String getRouterName() {
        return routerName;
    }

    public void setRouterName(String routerName) {
        this.routerName = routerName;
    }

    public void setIsSupportCloudBackup(String isSupportCloudBackup) {
        this.isSupportCloudBackup = isSupportCloudBackup;
    }

    public void setLocalBackup(String localBackup) {
        this.localBackup = localBackup;
    }

    public void setDevId(String mDevId) {
        this.mDevId = mDevId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    public void setCfg(String cfg) {
        this.cfg = cfg;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setWifi5Compat(String wifi5Compat) {
        this.wifi5Compat = wifi5Compat;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHwId(String hwId) {
        this.hwId = hwId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public void setCfgSalt(String cfgSalt) {
        this.cfgSalt = cfgSalt;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setRouterCap(String routerCap) {
        this.routerCap = routerCap;
    }

    public int getIsUserPass() {
        return isUserPass;
    }

    public void setIsUserPass(int isUserPass) {
        this.isUserPass = isUserPass;
    }

    @Override
    public String toString() {
        // Labels in the output differ from the field names: hwId prints as hId, loginPwd as
        // loginCipher (true only when non-empty), cfg as a presence flag, and routerCap as
        // frequency. cfgSalt, proId, mDevId, wifi5Compat, routerName and backupEnable are left
        // out. For example, a record with cfg null and loginPwd "" prints loginCipher=false and
        // cfg =false.
        return "RouterCfgTable{"
                + "id=" + id
                + ",localBackup=" + localBackup
                + ",isSupportCloudBackup=" + isSupportCloudBackup
                + ",sn=" + CommonLibUtil.fuzzyData(sn)
                + ",uuid=" + CommonLibUtil.fuzzyData(uuid)
                + ",hId=" + CommonLibUtil.fuzzyData(hwId)
                + ",recordId=" + recordId
                + ",date=" + date
                + ",ssid=" + CommonLibUtil.fuzzyData(ssid)
                + ",backupFlag=" + backupFlag
                + ",loginCipher=" + (!TextUtils.isEmpty(loginPwd))
                + ",cfg =" + (cfg != null)
                + ",frequency =" + routerCap
                + ",isUserPass =" + isUserPass
                + "}";
    }
}
