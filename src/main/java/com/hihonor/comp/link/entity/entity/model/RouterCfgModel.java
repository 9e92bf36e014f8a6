/*
 * Holds one router configuration backup as a mutable bean: a subset of fields (serial number, ids,
 * router name, backup time and flag, the cfg payload and its salt, the user-pass marker, the
 * capability value, the product id, the local-backup and Wi-Fi compat values), plus many Wi-Fi,
 * guest, game-band, WAN and login settings that neither mapping method touches. initFromCfgTable
 * copies the subset in from a RouterCfgTable row, and getRouterCfgTable builds a new row from it,
 * so the two are the load and save ends of one mapping. The backup password is kept as a char
 * array that is copied on every set and get, and hasBackupCipher reports whether one is present.
 * toString builds a log line across three methods that append in a fixed order to one shared
 * StringBuilder.
 */
package com.hihonor.comp.link.entity.entity.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.comp.common.lib.db.dbtable.RouterCfgTable;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

/**
 * 路由器配置备份的router cfg model
 *
 */
public class RouterCfgModel extends BaseEntityModel {
    /**
     * Initial capacity for the StringBuilder in toString; the builder grows on its own if the text
     * runs longer, so this value only affects how often it reallocates.
     */
    private static final int DEFAULT_BUILDER_SIZE = 256;

    private String backupFlag;

    private String cfg;

    private String backupSalt;

    private String backupIv;

    private String routerName;

    private String routerGameValue;

    private String recordId;

    private String value;

    private String uuid;

    private String sn;

    private String hwId;

    private String type;

    private int dbhoEnable;

    private String prodId;

    private String wifiEnMode2g;

    private String wifiEnMode5g;

    private String wifiEnMode5g2;

    private int wifiSsidEnable2g;

    private int wifiSsidEnable5g;

    private int wifiSsidEnable5g2;

    private int wifiSync2g;

    private int wifiSync5g;

    private int wifiSync5g2;

    private String beaconType2G;

    private String beaconType5G;

    private String beaconType2gGuest;

    private String beaconType5gGuest;

    private String beaconType5g2Guest;

    private String beaconType5gGame;

    private String ssid5gGame;

    private String sharedKey5gGame;

    private String powerMode2gGuest;

    private String powerMode5gGuest;

    private String powerMode5g2Guest;

    private int powerMode5gGame;

    private int userSameWithWifi;

    private int sameWithUser2g;

    private int sameWithUser5gGame;

    private int sameWithUser5g;

    private String password;

    private String username;

    private String macClone;

    private String ipMask;

    private String ipAddr;

    private String loginPwd;

    private int macCloneEnable;

    private String ipGateway;

    private int wifiFilterEnable2G;

    private int wifiFilterEnable5G;

    private int wifiPolice2G;

    private int wifiPolice5G;

    private int powerMode2G;

    private int powerMode5G;

    private String localBackup;

    private String wifi5Compat;

    private String encMode2gGuest;

    private String encMode5gGuest;

    private String encMode5g2Guest;

    private String bssid;

    private String backupTime;

    private int enable;

    private int ipv6Enable;

    private int ssidEnable2gGuest;

    private int ssidEnable5gGuest;

    private int ssidEnable5g2Guest;

    private int pwdEnable;

    /**
     * Starts at -1 rather than the int default of 0, so a model that was never filled from a table
     * can be told apart from one whose stored value is 0; initFromCfgTable overwrites it with
     * whatever the row holds.
     */
    private int isUserPass = -1;

    private String sharedKey2gGuest;

    private String sharedKey5gGuest;

    private String sharedKey5g2Guest;

    private String ssid2gGuest;

    private String ssid5gGuest;

    private String ssid5g2Guest;

    /**
     * The backup password is held as a char array rather than a String, and this object keeps its
     * own copy: setBackupPwd stores a clone and getBackupPwd hands out a clone, so callers cannot
     * change the stored characters through a reference they hold. Null means no password has been
     * set.
     */
    private char[] cfgPwds;

    private String sharedKey5G;

    private String ssid5G;

    private String sharedKey2G;

    private String ssid2G;

    private String ipServer;

    private String mDevId;

    public String getBackupFlag() {
        return backupFlag;
    }

    public String getBackupIv() {
        return backupIv;
    }

    /**
     * Returns a fresh clone on each call, so a caller can clear or overwrite the returned array
     * without affecting this model; when nothing has been set, null is returned as is.
     */
    public char[] getBackupPwd() {
        return cfgPwds != null ? cfgPwds.clone() : cfgPwds;
    }

    public String getBackupSalt() {
        return backupSalt;
    }

    public String getBackupTime() {
        return backupTime;
    }

    public String getBeaconType2G() {
        return beaconType2G;
    }

    public String getBeaconType2gGuest() {
        return beaconType2gGuest;
    }

    public String getBeaconType5G() {
        return beaconType5G;
    }

    public String getBeaconType5g2Guest() {
        return beaconType5g2Guest;
    }

    public String getBeaconType5gGame() {
        return beaconType5gGame;
    }

    public String getBeaconType5gGuest() {
        return beaconType5gGuest;
    }

    public String getBssid() {
        return bssid;
    }

    public String getCfg() {
        return cfg;
    }

    public int getDbhoEnable() {
        return dbhoEnable;
    }

    public String getDevId() {
        return mDevId;
    }

    public int getEnable() {
        return enable;
    }

    public String getEncMode2gGuest() {
        return encMode2gGuest;
    }

    public String getEncMode5g2Guest() {
        return encMode5g2Guest;
    }

    public String getEncMode5gGuest() {
        return encMode5gGuest;
    }

    public String getHwId() {
        return hwId;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public String getIpGateway() {
        return ipGateway;
    }

    public String getIpMask() {
        return ipMask;
    }

    public String getIpServer() {
        return ipServer;
    }

    public int getIpv6Enable() {
        return ipv6Enable;
    }

    public int getIsUserPass() {
        return isUserPass;
    }

    public String getLocalBackup() {
        return localBackup;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public String getMacClone() {
        return macClone;
    }

    public int getMacCloneEnable() {
        return macCloneEnable;
    }

    public String getPassword() {
        return password;
    }

    public int getPowerMode2G() {
        return powerMode2G;
    }

    public String getPowerMode2gGuest() {
        return powerMode2gGuest;
    }

    public int getPowerMode5G() {
        return powerMode5G;
    }

    public String getPowerMode5g2Guest() {
        return powerMode5g2Guest;
    }

    public int getPowerMode5gGame() {
        return powerMode5gGame;
    }

    public String getPowerMode5gGuest() {
        return powerMode5gGuest;
    }

    public String getProdId() {
        return prodId;
    }

    public int getPwdEnable() {
        return pwdEnable;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getRouterGameValue() {
        return routerGameValue;
    }

    public String getRouterName() {
        return routerName;
    }

    public int getSameWithUser2g() {
        return sameWithUser2g;
    }

    public int getSameWithUser5g() {
        return sameWithUser5g;
    }

    public int getSameWithUser5gGame() {
        return sameWithUser5gGame;
    }

    public String getSharedKey2G() {
        return sharedKey2G;
    }

    public String getSharedKey2gGuest() {
        return sharedKey2gGuest;
    }

    public String getSharedKey5G() {
        return sharedKey5G;
    }

    public String getSharedKey5g2Guest() {
        return sharedKey5g2Guest;
    }

    public String getSharedKey5gGame() {
        return sharedKey5gGame;
    }

    public String getSharedKey5gGuest() {
        return sharedKey5gGuest;
    }

    public String getSn() {
        return sn;
    }

    public String getSsid2G() {
        return ssid2G;
    }

    public String getSsid2gGuest() {
        return ssid2gGuest;
    }

    public String getSsid5G() {
        return ssid5G;
    }

    public String getSsid5g2Guest() {
        return ssid5g2Guest;
    }

    public String getSsid5gGame() {
        return ssid5gGame;
    }

    public String getSsid5gGuest() {
        return ssid5gGuest;
    }

    public int getSsidEnable2gGuest() {
        return ssidEnable2gGuest;
    }

    public int getSsidEnable5g2Guest() {
        return ssidEnable5g2Guest;
    }

    public int getSsidEnable5gGuest() {
        return ssidEnable5gGuest;
    }

    public String getType() {
        return type;
    }

    public int getUserSameWithWifi() {
        return userSameWithWifi;
    }

    public String getUsername() {
        return username;
    }

    public String getUuid() {
        return uuid;
    }

    public String getValue() {
        return value;
    }

    public String getWifi5Compat() {
        return wifi5Compat;
    }

    public String getWifiEnMode2g() {
        return wifiEnMode2g;
    }

    public String getWifiEnMode5g() {
        return wifiEnMode5g;
    }

    public String getWifiEnMode5g2() {
        return wifiEnMode5g2;
    }

    public int getWifiFilterEnable2G() {
        return wifiFilterEnable2G;
    }

    public int getWifiFilterEnable5G() {
        return wifiFilterEnable5G;
    }

    public int getWifiPolice2G() {
        return wifiPolice2G;
    }

    public int getWifiPolice5G() {
        return wifiPolice5G;
    }

    public int getWifiSsidEnable2g() {
        return wifiSsidEnable2g;
    }

    public int getWifiSsidEnable5g() {
        return wifiSsidEnable5g;
    }

    public int getWifiSsidEnable5g2() {
        return wifiSsidEnable5g2;
    }

    public int getWifiSync2g() {
        return wifiSync2g;
    }

    public int getWifiSync5g() {
        return wifiSync5g;
    }

    public int getWifiSync5g2() {
        return wifiSync5g2;
    }

    /**
     * True as soon as setBackupPwd has received a non-null array, even an empty one of length 0;
     * passing null to setBackupPwd makes it false again.
     */
    public boolean hasBackupCipher() {
        return cfgPwds != null;
    }

    /**
     * 将指定routerCfgTable对象解析到当前对象
     *
     * @param routerCfgTable 指定路由器备份信息数据
     */
    public void initFromCfgTable(RouterCfgTable routerCfgTable) {
        // A null row leaves every field exactly as it was, including isUserPass at its -1 default
        // on a new model, and the method gives no signal that nothing was copied.
        if (routerCfgTable == null) {
            return;
        }
        // Only these fourteen fields are assigned; every other field (Wi-Fi, guest, WAN, login,
        // backupIv, the password array, bssid) keeps its earlier value, so reusing one model for
        // several rows can mix data from different records.
        this.sn = routerCfgTable.getSn();
        this.uuid = routerCfgTable.getUuid();
        this.hwId = routerCfgTable.getHwId();
        this.recordId = routerCfgTable.getRecordId();
        this.routerName = routerCfgTable.getRouterName();
        // The row's date column fills backupTime, and getRouterCfgTable writes backupTime back
        // through setDate, so the two methods stay symmetric on this pair.
        this.backupTime = routerCfgTable.getDate();
        this.backupFlag = routerCfgTable.getBackupFlag();
        this.cfg = routerCfgTable.getCfg();
        this.backupSalt = routerCfgTable.getCfgSalt();
        // Replaces the -1 default with the stored value, which is how callers can tell a model
        // loaded from the table from a freshly built one.
        this.isUserPass = routerCfgTable.getIsUserPass();
        // The table's router capability column maps to routerGameValue here, and getRouterCfgTable
        // maps it back through setRouterCap.
        this.routerGameValue = routerCfgTable.getRouterCap();
        this.prodId = routerCfgTable.getProId();
        this.localBackup = routerCfgTable.getLocalBackup();
        this.wifi5Compat = routerCfgTable.getWifi5Compat();
    }

    public void setBackupFlag(String backupFlag) {
        this.backupFlag = backupFlag;
    }

    public void setBackupIv(String backupIv) {
        this.backupIv = backupIv;
    }

    /**
     * Stores a clone, so a caller that later wipes its own array does not wipe the copy held here;
     * a null argument clears the stored password, and hasBackupCipher then returns false.
     */
    public void setBackupPwd(char[] cfgPwds) {
        this.cfgPwds = cfgPwds == null ? null : cfgPwds.clone();
    }

    public void setBackupSalt(String backupSalt) {
        this.backupSalt = backupSalt;
    }

    public void setBackupTime(String backupTime) {
        this.backupTime = backupTime;
    }

    public void setBeaconType2G(String beaconType2G) {
        this.beaconType2G = beaconType2G;
    }

    public void setBeaconType2gGuest(String beaconType2gGuest) {
        this.beaconType2gGuest = beaconType2gGuest;
    }

    public void setBeaconType5G(String beaconType5G) {
        this.beaconType5G = beaconType5G;
    }

    public void setBeaconType5g2Guest(String beaconType5g2Guest) {
        this.beaconType5g2Guest = beaconType5g2Guest;
    }

    public void setBeaconType5gGame(String beaconType5gGame) {
        this.beaconType5gGame = beaconType5gGame;
    }

    public void setBeaconType5gGuest(String beaconType5gGuest) {
        this.beaconType5gGuest = beaconType5gGuest;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setCfg(String cfg) {
        this.cfg = cfg;
    }

    public void setDbhoEnable(int dbhoEnable) {
        this.dbhoEnable = dbhoEnable;
    }

    public void setDevId(String devId) {
        this.mDevId = devId;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setEncMode2gGuest(String encMode2gGuest) {
        this.encMode2gGuest = encMode2gGuest;
    }

    public void setEncMode5g2Guest(String encMode5g2Guest) {
        this.encMode5g2Guest = encMode5g2Guest;
    }

    public void setEncMode5gGuest(String encMode5gGuest) {
        this.encMode5gGuest = encMode5gGuest;
    }

    public void setHwId(String hwId) {
        this.hwId = hwId;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public void setIpGateway(String ipGateway) {
        this.ipGateway = ipGateway;
    }

    public void setIpMask(String ipMask) {
        this.ipMask = ipMask;
    }

    public void setIpServer(String ipServer) {
        this.ipServer = ipServer;
    }

    public void setIpv6Enable(int ipv6Enable) {
        this.ipv6Enable = ipv6Enable;
    }

    public void setIsUserPass(int isUserPass) {
        this.isUserPass = isUserPass;
    }

    public void setLocalBackup(String localBackup) {
        this.localBackup = localBackup;
    }

    public void setLoginPwd(String loginPwd) {
        this.loginPwd = loginPwd;
    }

    public void setMacClone(String macClone) {
        this.macClone = macClone;
    }

    public void setMacCloneEnable(int macCloneEnable) {
        this.macCloneEnable = macCloneEnable;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPowerMode2G(int powerMode2G) {
        this.powerMode2G = powerMode2G;
    }

    public void setPowerMode2gGuest(String powerMode2gGuest) {
        this.powerMode2gGuest = powerMode2gGuest;
    }

    public void setPowerMode5G(int powerMode5G) {
        this.powerMode5G = powerMode5G;
    }

    public void setPowerMode5g2Guest(String powerMode5g2Guest) {
        this.powerMode5g2Guest = powerMode5g2Guest;
    }

    public void setPowerMode5gGame(int powerMode5gGame) {
        this.powerMode5gGame = powerMode5gGame;
    }

    public void setPowerMode5gGuest(String powerMode5gGuest) {
        this.powerMode5gGuest = powerMode5gGuest;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setPwdEnable(int pwdEnable) {
        this.pwdEnable = pwdEnable;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setRouterGameValue(String routerGameValue) {
        this.routerGameValue = routerGameValue;
    }

    public void setRouterName(String routerName) {
        this.routerName = routerName;
    }

    /**
     * Takes a boxed Integer but stores into an int field, so passing null throws
     * NullPointerException during unboxing instead of storing a default.
     */
    public void setSameWithUser2g(Integer sameWithUser2g) {
        this.sameWithUser2g = sameWithUser2g;
    }

    /**
     * Same unboxing as setSameWithUser2g: a null Integer throws NullPointerException when it is
     * assigned to the int field.
     */
    public void setSameWithUser5g(Integer sameWithUser5g) {
        this.sameWithUser5g = sameWithUser5g;
    }

    public void setSameWithUser5gGame(int sameWithUser5gGame) {
        this.sameWithUser5gGame = sameWithUser5gGame;
    }

    public void setSharedKey2G(String sharedKey2G) {
        this.sharedKey2G = sharedKey2G;
    }

    public void setSharedKey2gGuest(String sharedKey2gGuest) {
        this.sharedKey2gGuest = sharedKey2gGuest;
    }

    public void setSharedKey5G(String sharedKey5G) {
        this.sharedKey5G = sharedKey5G;
    }

    public void setSharedKey5g2Guest(String sharedKey5g2Guest) {
        this.sharedKey5g2Guest = sharedKey5g2Guest;
    }

    public void setSharedKey5gGame(String sharedKey5gGame) {
        this.sharedKey5gGame = sharedKey5gGame;
    }

    public void setSharedKey5gGuest(String sharedKey5gGuest) {
        this.sharedKey5gGuest = sharedKey5gGuest;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSsid2G(String ssid2G) {
        this.ssid2G = ssid2G;
    }

    public void setSsid2gGuest(String ssid2gGuest) {
        this.ssid2gGuest = ssid2gGuest;
    }

    public void setSsid5G(String ssid5G) {
        this.ssid5G = ssid5G;
    }

    public void setSsid5g2Guest(String ssid5g2Guest) {
        this.ssid5g2Guest = ssid5g2Guest;
    }

    public void setSsid5gGame(String ssid5gGame) {
        this.ssid5gGame = ssid5gGame;
    }

    public void setSsid5gGuest(String ssid5gGuest) {
        this.ssid5gGuest = ssid5gGuest;
    }

    public void setSsidEnable2gGuest(int ssidEnable2gGuest) {
        this.ssidEnable2gGuest = ssidEnable2gGuest;
    }

    public void setSsidEnable5g2Guest(int ssidEnable5g2Guest) {
        this.ssidEnable5g2Guest = ssidEnable5g2Guest;
    }

    public void setSsidEnable5gGuest(int ssidEnable5gGuest) {
        this.ssidEnable5gGuest = ssidEnable5gGuest;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserSameWithWifi(int userSameWithWifi) {
        this.userSameWithWifi = userSameWithWifi;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setWifi5Compat(String wifi5Compat) {
        this.wifi5Compat = wifi5Compat;
    }

    public void setWifiEnMode2g(String wifiEnMode2g) {
        this.wifiEnMode2g = wifiEnMode2g;
    }

    public void setWifiEnMode5g(String wifiEnMode5g) {
        this.wifiEnMode5g = wifiEnMode5g;
    }

    public void setWifiEnMode5g2(String wifiEnMode5g2) {
        this.wifiEnMode5g2 = wifiEnMode5g2;
    }

    public void setWifiFilterEnable2G(int wifiFilterEnable2G) {
        this.wifiFilterEnable2G = wifiFilterEnable2G;
    }

    public void setWifiFilterEnable5G(int wifiFilterEnable5G) {
        this.wifiFilterEnable5G = wifiFilterEnable5G;
    }

    public void setWifiPolice2G(int wifiPolice2G) {
        this.wifiPolice2G = wifiPolice2G;
    }

    public void setWifiPolice5G(int wifiPolice5G) {
        this.wifiPolice5G = wifiPolice5G;
    }

    public void setWifiSsidEnable2g(int wifiSsidEnable2g) {
        this.wifiSsidEnable2g = wifiSsidEnable2g;
    }

    public void setWifiSsidEnable5g(int wifiSsidEnable5g) {
        this.wifiSsidEnable5g = wifiSsidEnable5g;
    }

    public void setWifiSsidEnable5g2(int wifiSsidEnable5g2) {
        this.wifiSsidEnable5g2 = wifiSsidEnable5g2;
    }

    public void setWifiSync2g(int wifiSync2g) {
        this.wifiSync2g = wifiSync2g;
    }

    public void setWifiSync5g(int wifiSync5g) {
        this.wifiSync5g = wifiSync5g;
    }

    public void setWifiSync5g2(int wifiSync5g2) {
        this.wifiSync5g2 = wifiSync5g2;
    }

    /**
     * 转换RouterCfgTable
     *
     * @return RouterCfgTable
     */
    @NonNull
    public RouterCfgTable getRouterCfgTable() {
        // Builds a new row on each call, so changing the returned table never changes this model,
        // and each call starts from an empty RouterCfgTable.
        RouterCfgTable cfgTable = new RouterCfgTable();
        cfgTable.setSn(sn);
        cfgTable.setUuid(uuid);
        cfgTable.setHwId(hwId);
        cfgTable.setRecordId(recordId);
        cfgTable.setRouterName(routerName);
        cfgTable.setDate(backupTime);
        cfgTable.setBackupFlag(backupFlag);
        cfgTable.setCfg(cfg);
        // The table's ssid column is filled from bssid. initFromCfgTable does not read that column
        // back, so bssid does not survive a save-then-load round trip through these two methods.
        cfgTable.setSsid(bssid);
        // The login password column is always written as an empty string, whatever loginPwd holds,
        // so this method never copies the loginPwd field into the row.
        cfgTable.setLoginPwd("");
        cfgTable.setCfgSalt(backupSalt);
        cfgTable.setIsUserPass(isUserPass);
        cfgTable.setRouterCap(routerGameValue);
        // These three values are turned from null or empty into an empty string, so the row never
        // gets null in these columns. The other columns take the field values as they are, and
        // those can be null. For example, prodId null gives "", while routerName null stays null.
        cfgTable.setProId(TextUtils.isEmpty(prodId) ? "" : prodId);
        cfgTable.setLocalBackup(TextUtils.isEmpty(localBackup) ? "" : localBackup);
        cfgTable.setWifi5Compat(TextUtils.isEmpty(wifi5Compat) ? "" : wifi5Compat);
        return cfgTable;
    }

    @Override
    public String toString() {
        // The log line is built across toString, configOtherInfo and configGuestWifiInfo, all
        // appending to this one builder in the order they are called.
        StringBuilder sb = new StringBuilder(DEFAULT_BUILDER_SIZE);
        sb.append("RouterCfgModel {");
        sb.append("--sn = ");
        // Identity, address, account and Wi-Fi name or key values pass through
        // CommonLibUtil.fuzzyData before they are appended. Numeric flags and plain identifiers
        // such as type, recordId, prodId and uuid are appended as they are.
        sb.append(CommonLibUtil.fuzzyData(sn));
        sb.append("---ipMask = ");
        sb.append(CommonLibUtil.fuzzyData(ipMask));
        sb.append("---ipAddr = ");
        sb.append(CommonLibUtil.fuzzyData(ipAddr));
        sb.append("---macCloneEnable = ");
        sb.append(macCloneEnable);
        sb.append("---type = ");
        sb.append(type);
        sb.append("---Username = ");
        sb.append(CommonLibUtil.fuzzyData(username));
        sb.append("---Password = ");
        sb.append(CommonLibUtil.fuzzyData(password));
        sb.append("---macClone = ");
        sb.append(CommonLibUtil.fuzzyData(macClone));
        sb.append("---ipServer = ");
        sb.append(CommonLibUtil.fuzzyData(ipServer));
        sb.append("---ipGateway = ");
        sb.append(CommonLibUtil.fuzzyData(ipGateway));
        sb.append("---wifiFilterEnable5G = ");
        sb.append(wifiFilterEnable5G);
        sb.append("---wifiPolice2G = ");
        sb.append(wifiFilterEnable2G);
        // This appends only the label. The value that belongs to it is the first thing
        // configOtherInfo appends, so configOtherInfo must be the next call after this line;
        // inserting another append here would split the label from its value.
        sb.append("---ssid5G = ");
        configOtherInfo(sb);
        configGuestWifiInfo(sb);
        return sb.toString();
    }

    /**
     * Starts by appending the ssid5G value for the label that toString left open, then continues
     * with other label and value pairs for the main bands, backup state and errcode.
     */
    private void configOtherInfo(StringBuilder sb) {
        sb.append(CommonLibUtil.fuzzyData(ssid5G));
        sb.append("---sharedKey2G = ");
        sb.append(CommonLibUtil.fuzzyData(sharedKey2G));
        sb.append("---ssid5gGame = ");
        sb.append(CommonLibUtil.fuzzyData(ssid5gGame));
        sb.append("---sharedKey2gGame = ");
        sb.append(CommonLibUtil.fuzzyData(sharedKey5gGame));
        sb.append("---ssid = ");
        sb.append(CommonLibUtil.fuzzyData(bssid));
        sb.append("---wifiSync2g = ");
        sb.append(wifiSync2g);
        sb.append("---wifiEnMode2g = ");
        sb.append(wifiEnMode2g);
        sb.append("---wifiSsidEnable2g = ");
        sb.append(wifiSsidEnable2g);
        sb.append("---wifiSync5g = ");
        sb.append(wifiSync5g);
        sb.append("---wifiEnMode5g = ");
        sb.append(wifiEnMode5g);
        sb.append("---wifiSsidEnable5g = ");
        sb.append(wifiSsidEnable5g);
        sb.append("---wifiSync5g2 = ");
        sb.append(wifiSync5g2);
        sb.append("---wifiEnMode5g2 = ");
        sb.append(wifiEnMode5g2);
        sb.append("---wifiSsidEnable5g2 = ");
        sb.append(wifiSsidEnable5g2);
        sb.append("---backupTime = ");
        sb.append(backupTime);
        sb.append("---isEnable = ");
        sb.append(enable);
        sb.append("---isPwdEnable = ");
        sb.append(pwdEnable);
        sb.append("---ipv6Enable = ");
        sb.append(ipv6Enable);
        sb.append("---recordId = ");
        sb.append(recordId);
        sb.append("---prodId = ");
        sb.append(prodId);
        sb.append("---backupFlag = ");
        sb.append(backupFlag);
        sb.append("---isUserPass = ");
        sb.append(isUserPass);
        sb.append("---uuid = ");
        sb.append(uuid);
        sb.append("---wifi5Compat = ");
        sb.append(wifi5Compat);
        // errorCode is not declared in this class, so it comes from BaseEntityModel; it is
        // appended without passing through fuzzyData.
        sb.append("---errcode = ");
        sb.append(errorCode);
    }

    /**
     * Called last by toString, after configOtherInfo has closed with errcode. It appends the
     * guest-network names and keys through fuzzyData, and the encryption modes and enable flags as
     * they are.
     */
    private void configGuestWifiInfo(StringBuilder sb) {
        sb.append("----ssid2gGuest = ");
        sb.append(CommonLibUtil.fuzzyData(ssid2gGuest));
        sb.append("---sharedKey2gGuest = ");
        sb.append(CommonLibUtil.fuzzyData(sharedKey2gGuest));
        sb.append("---ssid5gGuest = ");
        sb.append(CommonLibUtil.fuzzyData(ssid5gGuest));
        sb.append("---sharedKey5gGuest = ");
        sb.append(CommonLibUtil.fuzzyData(sharedKey5gGuest));
        sb.append("---ssid5g2Guest = ");
        sb.append(CommonLibUtil.fuzzyData(ssid5g2Guest));
        sb.append("-----sharedKey5g2Guest=");
        sb.append(CommonLibUtil.fuzzyData(sharedKey5g2Guest));
        sb.append("---encMode2gGuest = ");
        sb.append(encMode2gGuest);
        sb.append("---encMode5gGuest = ");
        sb.append(encMode5gGuest);
        sb.append("---encMode5g2Guest = ");
        sb.append(encMode5g2Guest);
        sb.append("---ssidEnable2gGuest = ");
        sb.append(ssidEnable2gGuest);
        sb.append("---ssidEnable5gGuest = ");
        sb.append(ssidEnable5gGuest);
        sb.append("---ssidEnable5g2Guest = ");
        sb.append(ssidEnable5g2Guest);
        // localBackup is the final item in the string, so toString ends with its value and no
        // closing brace is added after it.
        sb.append("---localBackup = ");
        sb.append(localBackup);
    }
}
