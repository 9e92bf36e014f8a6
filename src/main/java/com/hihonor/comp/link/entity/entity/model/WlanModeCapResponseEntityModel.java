/*
 * Holds one device's capability flags as plain ints, each with a getter and setter and no logic of
 * its own. fastjson fills and writes them, and the @JSONField annotations map a few fields to JSON
 * keys spelled differently from the field. Most flags start at -1, a few at 0, and the rest take
 * Java's int default of 0. A flag still at -1 after parsing was either absent from the JSON or
 * sent as -1, while a 0 field cannot show the difference. toString builds a one-line log dump of
 * only part of the flags.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.hihonor.comp.link.entity.model.BaseEntityModel;

/**
 * All state is the int flags below. The only behaviour added here is toString.
 */
public class WlanModeCapResponseEntityModel extends BaseEntityModel {
    /**
     * Kept fixed so that, under Java serialization, adding or removing flags does not change the
     * class version seen by readers of stored objects.
     */
    private static final long serialVersionUID = -8921763141832625022L;

    /**
     * Read from the JSON key isSupportDc rather than the field name. It has no initializer, so it
     * stays 0 when the key is missing, unlike the -1 flags further down.
     */
    @JSONField(name = "isSupportDc")
    private int canSupportDc;

    /**
     * Mapped from key isSupport80211AX and, like the other annotated ints, defaults to 0 rather
     * than -1.
     */
    @JSONField(name = "isSupport80211AX")
    private int canSupportWifi6;

    /**
     * Mapped from key iswifi5Compat, spelled exactly as shown with a lowercase w. Its accessors
     * keep the field spelling canWifi5Compat.
     */
    @JSONField(name = "iswifi5Compat")
    private int canWifi5Compat;

    /**
     * Mapped from key isSupportServiceClassifyIdList, while the getter, setter and toString label
     * all use supportAppKnowledge, so searching for the JSON key alone will not find them.
     */
    @JSONField(name = "isSupportServiceClassifyIdList")
    private int supportAppKnowledge;

    /**
     * Has no annotation and no initializer, so it uses the bean name backupVersion and is 0 until
     * set. toString does not print it.
     */
    private int backupVersion;

    /**
     * From here most flags start at -1, which parsing leaves in place when the key is missing. For
     * example, a reply without isSupportDiagnose5g still returns -1 from its getter, while a reply
     * sending 0 returns 0.
     */
    private int isSupportDiagnose5g = -1;

    private int isSupportDiagnose2g = -1;

    private int isSupportRepeater = -1;

    private int isSupportHybrid = -1;

    private int isReadOnlyMode = -1;

    private int isSupportWifiPwdSeparate = -1;

    private int isSupportZhSsid = -1;

    private int isNotSupportGuest5g = -1;

    /**
     * supportCopy and supportDetail drop the is prefix but still start at -1 like their
     * neighbours. Neither is printed by toString.
     */
    private int supportCopy = -1;

    private int supportDetail = -1;

    private int isSupportQosBwConfig = -1;

    private int isSupportQosNewConfig = -1;

    private int isSupportNextTimeUp = -1;

    private int isSupportNewDeviceAdd = -1;

    private int isSupportFreeControl = -1;

    private int isSupportHiLinkCap = -1;

    private int supportResetUpload = -1;

    private int supportCheckUsbRead = -1;

    private int isSupportWlanTimeSwitchEnhance = -1;

    private int isSupportHiLinkMess = -1;

    private int isSupportWifiDbho = -1;

    private int isSupportGuestExtendRestTime = -1;

    private int isSupportQueryAndSetChannel = -1;

    private int isSupportWlanFilterEnhance = -1;

    private int isSupportWifiMps = -1;

    private int isSupportPluginDataBi = -1;

    /**
     * The field spells Hilink with a lowercase l, while its getter and setter say HiLink. Tools
     * that work through accessors therefore see the property isSupportHiLinkOpt.
     */
    private int isSupportHilinkOpt = -1;

    private int isSupportCapCompare = -1;

    private int isSupportRepeaterConfig = -1;

    /**
     * toString prints this under the label support3rdDevlist, with a lowercase l, which differs
     * from the field and accessor names.
     */
    private int support3rdDevList = -1;

    private int isSupportDelMpsDevice = -1;

    private int isSupportSmartSrvcMine = -1;

    private int isSupportStatement = -1;

    private int isSupportPluginAutoUpg = -1;

    private int isSupportPluginPageOptimize = -1;

    /**
     * Starts at 0, not -1 like its neighbours, so here a missing key and a reported 0 look the
     * same to callers.
     */
    private int isSupportWifiTriBand = 0;

    /**
     * Starts at -1 even though isSupportWifiTriBand just above starts at 0. Code reading both must
     * handle the two different unset values.
     */
    private int isSupportWifiTriBandGame = -1;

    private int isSupportGameV2 = -1;

    private int isSupportHiSsid = -1;

    // 是否支持NFC功能
    private int supportNfc = -1;

    /**
     * Mapped from key isSupportMarketPluginMatch and defaults to 0. toString leaves it out.
     */
    @JSONField(name = "isSupportMarketPluginMatch")
    private int canSupportMarketPluginMatch;

    /**
     * The JSON key is spelled isSupportEthBrdgConfig while the field and accessors say Bridge, so
     * this annotation alone ties the two together. Changing either spelling breaks the mapping.
     */
    @JSONField(name = "isSupportEthBrdgConfig")
    private int isSupportEthBridgeConfig;

    // 是否支持新手上路优化
    @JSONField(name = "isSupportGuideOptimize")
    private int supportGuideOptimize;

    // 是否支持plugin签名
    private int supportSignPlugin = 0;

    /**
     * Each getter returns the raw int with no conversion to boolean. Callers decide how -1, 0 and
     * any other value are read.
     */
    public int getBackupVersion() {
        return backupVersion;
    }

    public int getCanSupportDc() {
        return canSupportDc;
    }

    /**
     * The accessor is named after the field, not after the JSON key isSupportMarketPluginMatch.
     */
    public int getCanSupportMarketPluginMatch() {
        return canSupportMarketPluginMatch;
    }

    public int getCanSupportWifi6() {
        return canSupportWifi6;
    }

    public int getCanWifi5Compat() {
        return canWifi5Compat;
    }

    public int getIsNotSupportGuest5g() {
        return isNotSupportGuest5g;
    }

    public int getIsReadOnlyMode() {
        return isReadOnlyMode;
    }

    public int getIsSupportCapCompare() {
        return isSupportCapCompare;
    }

    public int getIsSupportDelMpsDevice() {
        return isSupportDelMpsDevice;
    }

    public int getIsSupportDiagnose2g() {
        return isSupportDiagnose2g;
    }

    public int getIsSupportDiagnose5g() {
        return isSupportDiagnose5g;
    }

    public int getIsSupportEthBridgeConfig() {
        return isSupportEthBridgeConfig;
    }

    public int getIsSupportFreeControl() {
        return isSupportFreeControl;
    }

    public int getIsSupportGameV2() {
        return isSupportGameV2;
    }

    public int getIsSupportGuestExtendRestTime() {
        return isSupportGuestExtendRestTime;
    }

    public int getIsSupportHiLinkCap() {
        return isSupportHiLinkCap;
    }

    public int getIsSupportHiLinkMess() {
        return isSupportHiLinkMess;
    }

    /**
     * The getter name uses HiLink though it returns isSupportHilinkOpt. Renaming either the field
     * or the accessor changes the name accessor-based tools see.
     */
    public int getIsSupportHiLinkOpt() {
        return isSupportHilinkOpt;
    }

    public int getIsSupportHiSsid() {
        return isSupportHiSsid;
    }

    public int getIsSupportHybrid() {
        return isSupportHybrid;
    }

    public int getIsSupportNewDeviceAdd() {
        return isSupportNewDeviceAdd;
    }

    public int getIsSupportNextTimeUp() {
        return isSupportNextTimeUp;
    }

    public int getIsSupportPluginAutoUpg() {
        return isSupportPluginAutoUpg;
    }

    public int getIsSupportPluginDataBi() {
        return isSupportPluginDataBi;
    }

    public int getIsSupportPluginPageOptimize() {
        return isSupportPluginPageOptimize;
    }

    public int getIsSupportQosBwConfig() {
        return isSupportQosBwConfig;
    }

    public int getIsSupportQosNewConfig() {
        return isSupportQosNewConfig;
    }

    public int getIsSupportQueryAndSetChannel() {
        return isSupportQueryAndSetChannel;
    }

    public int getIsSupportRepeater() {
        return isSupportRepeater;
    }

    public int getIsSupportRepeaterConfig() {
        return isSupportRepeaterConfig;
    }

    public int getIsSupportSmartSrvcMine() {
        return isSupportSmartSrvcMine;
    }

    public int getIsSupportStatement() {
        return isSupportStatement;
    }

    public int getIsSupportWifiDbho() {
        return isSupportWifiDbho;
    }

    public int getIsSupportWifiMps() {
        return isSupportWifiMps;
    }

    public int getIsSupportWifiPwdSeparate() {
        return isSupportWifiPwdSeparate;
    }

    /**
     * Returns 0 when the JSON gave no value, because this field starts at 0, not -1.
     */
    public int getIsSupportWifiTriBand() {
        return isSupportWifiTriBand;
    }

    public int getIsSupportWifiTriBandGame() {
        return isSupportWifiTriBandGame;
    }

    public int getIsSupportWlanFilterEnhance() {
        return isSupportWlanFilterEnhance;
    }

    public int getIsSupportWlanTimeSwitchEnhance() {
        return isSupportWlanTimeSwitchEnhance;
    }

    public int getIsSupportZhSsid() {
        return isSupportZhSsid;
    }

    public int getSupport3rdDevList() {
        return support3rdDevList;
    }

    public int getSupportAppKnowledge() {
        return supportAppKnowledge;
    }

    public int getSupportCheckUsbRead() {
        return supportCheckUsbRead;
    }

    public int getSupportCopy() {
        return supportCopy;
    }

    public int getSupportDetail() {
        return supportDetail;
    }

    public int getSupportGuideOptimize() {
        return supportGuideOptimize;
    }

    public int getSupportNfc() {
        return supportNfc;
    }

    public int getSupportResetUpload() {
        return supportResetUpload;
    }

    /**
     * Returns 0 when nothing was set, since supportSignPlugin starts at 0.
     */
    public int getSupportSignPlugin() {
        return supportSignPlugin;
    }

    /**
     * Each setter stores the value as given with no range check. Any int, including -1, can be
     * written back, and the last call wins.
     */
    public void setBackupVersion(int backupVersion) {
        this.backupVersion = backupVersion;
    }

    public void setCanSupportDc(int canSupportDc) {
        this.canSupportDc = canSupportDc;
    }

    public void setCanSupportMarketPluginMatch(int canSupportMarketPluginMatch) {
        this.canSupportMarketPluginMatch = canSupportMarketPluginMatch;
    }

    public void setCanSupportWifi6(int canSupportWifi6) {
        this.canSupportWifi6 = canSupportWifi6;
    }

    public void setCanWifi5Compat(int canWifi5Compat) {
        this.canWifi5Compat = canWifi5Compat;
    }

    public void setIsNotSupportGuest5g(int isNotSupportGuest5g) {
        this.isNotSupportGuest5g = isNotSupportGuest5g;
    }

    public void setIsReadOnlyMode(int isReadOnlyMode) {
        this.isReadOnlyMode = isReadOnlyMode;
    }

    public void setIsSupportCapCompare(int isSupportCapCompare) {
        this.isSupportCapCompare = isSupportCapCompare;
    }

    public void setIsSupportDelMpsDevice(int isSupportDelMpsDevice) {
        this.isSupportDelMpsDevice = isSupportDelMpsDevice;
    }

    public void setIsSupportDiagnose2g(int isSupportDiagnose2g) {
        this.isSupportDiagnose2g = isSupportDiagnose2g;
    }

    public void setIsSupportDiagnose5g(int isSupportDiagnose5g) {
        this.isSupportDiagnose5g = isSupportDiagnose5g;
    }

    public void setIsSupportEthBridgeConfig(int isSupportEthBridgeConfig) {
        this.isSupportEthBridgeConfig = isSupportEthBridgeConfig;
    }

    public void setIsSupportFreeControl(int isSupportFreeControl) {
        this.isSupportFreeControl = isSupportFreeControl;
    }

    public void setIsSupportGameV2(int isSupportGameV2) {
        this.isSupportGameV2 = isSupportGameV2;
    }

    public void setIsSupportGuestExtendRestTime(int isSupportGuestExtendRestTime) {
        this.isSupportGuestExtendRestTime = isSupportGuestExtendRestTime;
    }

    public void setIsSupportHiLinkCap(int isSupportHiLinkCap) {
        this.isSupportHiLinkCap = isSupportHiLinkCap;
    }

    public void setIsSupportHiLinkMess(int isSupportHiLinkMess) {
        this.isSupportHiLinkMess = isSupportHiLinkMess;
    }

    /**
     * The parameter keeps the field's Hilink spelling while the method name says HiLink. Both
     * refer to the same isSupportHilinkOpt field.
     */
    public void setIsSupportHiLinkOpt(int isSupportHilinkOpt) {
        this.isSupportHilinkOpt = isSupportHilinkOpt;
    }

    public void setIsSupportHiSsid(int isSupportHiSsid) {
        this.isSupportHiSsid = isSupportHiSsid;
    }

    public void setIsSupportHybrid(int isSupportHybrid) {
        this.isSupportHybrid = isSupportHybrid;
    }

    public void setIsSupportNewDeviceAdd(int isSupportNewDeviceAdd) {
        this.isSupportNewDeviceAdd = isSupportNewDeviceAdd;
    }

    public void setIsSupportNextTimeUp(int isSupportNextTimeUp) {
        this.isSupportNextTimeUp = isSupportNextTimeUp;
    }

    public void setIsSupportPluginAutoUpg(int isSupportPluginAutoUpg) {
        this.isSupportPluginAutoUpg = isSupportPluginAutoUpg;
    }

    public void setIsSupportPluginDataBi(int isSupportPluginDataBi) {
        this.isSupportPluginDataBi = isSupportPluginDataBi;
    }

    public void setIsSupportPluginPageOptimize(int isSupportPluginPageOptimize) {
        this.isSupportPluginPageOptimize = isSupportPluginPageOptimize;
    }

    public void setIsSupportQosBwConfig(int isSupportQosBwConfig) {
        this.isSupportQosBwConfig = isSupportQosBwConfig;
    }

    public void setIsSupportQosNewConfig(int isSupportQosNewConfig) {
        this.isSupportQosNewConfig = isSupportQosNewConfig;
    }

    public void setIsSupportQueryAndSetChannel(int isSupportQueryAndSetChannel) {
        this.isSupportQueryAndSetChannel = isSupportQueryAndSetChannel;
    }

    public void setIsSupportRepeater(int isSupportRepeater) {
        this.isSupportRepeater = isSupportRepeater;
    }

    public void setIsSupportRepeaterConfig(int isSupportRepeaterConfig) {
        this.isSupportRepeaterConfig = isSupportRepeaterConfig;
    }

    public void setIsSupportSmartSrvcMine(int isSupportSmartSrvcMine) {
        this.isSupportSmartSrvcMine = isSupportSmartSrvcMine;
    }

    public void setIsSupportStatement(int isSupportStatement) {
        this.isSupportStatement = isSupportStatement;
    }

    public void setIsSupportWifiDbho(int isSupportWifiDbho) {
        this.isSupportWifiDbho = isSupportWifiDbho;
    }

    public void setIsSupportWifiMps(int isSupportWifiMps) {
        this.isSupportWifiMps = isSupportWifiMps;
    }

    public void setIsSupportWifiPwdSeparate(int isSupportWifiPwdSeparate) {
        this.isSupportWifiPwdSeparate = isSupportWifiPwdSeparate;
    }

    public void setIsSupportWifiTriBand(int isSupportWifiTriBand) {
        this.isSupportWifiTriBand = isSupportWifiTriBand;
    }

    public void setIsSupportWifiTriBandGame(int isSupportWifiTriBandGame) {
        this.isSupportWifiTriBandGame = isSupportWifiTriBandGame;
    }

    public void setIsSupportWlanFilterEnhance(int isSupportWlanFilterEnhance) {
        this.isSupportWlanFilterEnhance = isSupportWlanFilterEnhance;
    }

    public void setIsSupportWlanTimeSwitchEnhance(int isSupportWlanTimeSwitchEnhance) {
        this.isSupportWlanTimeSwitchEnhance = isSupportWlanTimeSwitchEnhance;
    }

    public void setIsSupportZhSsid(int isSupportZhSsid) {
        this.isSupportZhSsid = isSupportZhSsid;
    }

    public void setSupport3rdDevList(int support3rdDevList) {
        this.support3rdDevList = support3rdDevList;
    }

    public void setSupportAppKnowledge(int supportAppKnowledge) {
        this.supportAppKnowledge = supportAppKnowledge;
    }

    public void setSupportCheckUsbRead(int supportCheckUsbRead) {
        this.supportCheckUsbRead = supportCheckUsbRead;
    }

    public void setSupportCopy(int supportCopy) {
        this.supportCopy = supportCopy;
    }

    public void setSupportDetail(int supportDetail) {
        this.supportDetail = supportDetail;
    }

    public void setSupportGuideOptimize(int supportGuideOptimize) {
        this.supportGuideOptimize = supportGuideOptimize;
    }

    public void setSupportNfc(int supportNfc) {
        this.supportNfc = supportNfc;
    }

    public void setSupportResetUpload(int supportResetUpload) {
        this.supportResetUpload = supportResetUpload;
    }

    public void setSupportSignPlugin(int supportSignPlugin) {
        this.supportSignPlugin = supportSignPlugin;
    }

    /**
     * Prints a fixed subset of flags as label:value pairs in declaration-independent order. Labels
     * do not always match the JSON keys or fields, for example isSupportDiagnose5G and
     * support3rdDevlist. Flags such as backupVersion, isSupportHybrid, isSupportHiSsid,
     * isSupportWifiTriBand, canSupportMarketPluginMatch and supportSignPlugin are never printed,
     * so a new field shows up only if it gets its own append here.
     */
    @Override
    public String toString() {
        // 256 is only the starting capacity; StringBuilder grows as needed, so the full text is
        // kept. With all defaults the output begins
        // isSupportDiagnose5G:-1--isSupportDiagnose2G:-1, and later contains --canSupportWifi6:0
        // because that annotated field starts at 0.
        return new StringBuilder(256).append("isSupportDiagnose5G:").append(isSupportDiagnose5g)
            .append("--isSupportDiagnose2G:")
            .append(isSupportDiagnose2g)
            .append("--isSupportRepeater:")
            .append(isSupportRepeater)
            .append("--isReadOnlyMode:")
            .append(isReadOnlyMode)
            .append("--isSupportWifiPwdSeparate:")
            .append(isSupportWifiPwdSeparate)
            .append("--isSupportZhSSID:")
            .append(isSupportZhSsid)
            .append("--isNotSupportGuest5G:")
            .append(isNotSupportGuest5g)
            .append("--isSupportQosBwConfig:")
            .append(isSupportQosBwConfig)
            .append("--isSupportQosNewConfig:")
            .append(isSupportQosNewConfig)
            .append("--isSupportNextTimeUp:")
            .append(isSupportNextTimeUp)
            .append("--isSupportWlanTimeSwitchEnhance:")
            .append(isSupportWlanTimeSwitchEnhance)
            .append("--isSupportNewDeviceAdd:")
            .append(isSupportNewDeviceAdd)
            .append("--isSupportWifiDbho:")
            .append(isSupportWifiDbho)
            .append("--isSupportGuestExtendRestTime:")
            .append(isSupportGuestExtendRestTime)
            .append("--isSupportQueryAndSetChannel:")
            .append(isSupportQueryAndSetChannel)
            .append("--isSupportWlanFilterEnhance:")
            .append(isSupportWlanFilterEnhance)
            .append("-isSupportWifiMps:")
            .append(isSupportWifiMps)
            .append("--isSupportHilinkOpt:")
            .append(isSupportHilinkOpt)
            .append("--isSupportCapCompare :")
            .append(isSupportCapCompare)
            .append("--isSupportRepeaterConfig :")
            .append(isSupportRepeaterConfig)
            .append("--support3rdDevlist :")
            .append(support3rdDevList)
            .append("--isSupportDelMpsDevice :")
            .append(isSupportDelMpsDevice)
            .append("--isSupportStatement :")
            .append(isSupportStatement)
            .append("--isSupportPluginDataBI :")
            .append(isSupportPluginDataBi)
            .append("--isSupportPluginAutoUpg :")
            .append(isSupportPluginAutoUpg)
            .append("--isSupportNfc :")
            .append(supportNfc)
            .append("--canSupportWifi6:")
            .append(canSupportWifi6)
            .append("--isSupportGameV2:")
            .append(isSupportGameV2)
            .append("--isSupportDc::")
            .append(canSupportDc)
            .append("--isWifi5Compat:")
            .append(canWifi5Compat)
            .append("--supportAppKnowledge:")
            .append(supportAppKnowledge)
            .append("--isSupportGuideOptimize:")
            .append(supportGuideOptimize)
            .append("--isSupportPluginPageOptimize :")
            .append(isSupportPluginPageOptimize)
            .toString();
    }
}
