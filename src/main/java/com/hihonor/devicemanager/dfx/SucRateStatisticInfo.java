/*
 * Carries the fields of one success-rate statistics record, either copied from a UserStatisticInfo
 * by the second constructor or filled field by field through the setters. Every field is volatile,
 * so each single read or write is visible to other threads, but a series of setter calls is not
 * applied as one step. When copied, the user id is held in the form returned by
 * PrivacyPrintUtils.getPriPrintId, and getUserId passes it through
 * PrivacyPrintUtils.getPriPrintStr on the way out. The event id, count and last report time are
 * not part of the copy and change only through their setters.
 */
package com.hihonor.devicemanager.dfx;

import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

public class SucRateStatisticInfo {
    private volatile String brand;

    private volatile String caller;

    private volatile String callingPackageName;

    private volatile int chanelType;

    private volatile int compressProfile;

    private volatile int devType;

    private volatile int errCode;

    private volatile String errorDesc;

    private volatile int eventId;

    private volatile int hasPhyChan;

    private volatile int isSync;

    /**
     * Starts at 0 under both constructors; only setTimes changes it.
     */
    private volatile int times = 0;

    private volatile String keyType;

    /**
     * Left at 0 by both constructors until setLastReportTime is called.
     */
    private volatile long lastReportTime;

    private volatile String msgType;

    private volatile int opType;

    private volatile int operationType;

    private volatile String osVer;

    private volatile String prodName;

    private volatile String prodVer;

    private volatile int productType;

    private volatile String proxyProdId;

    private volatile int regType;

    private volatile String userId;

    /**
     * Leaves every field at its default, null or 0, for filling through the setters.
     */
    public SucRateStatisticInfo() {
    }

    /**
     * userStatisticInfo construct.
     *
     * @param builder userStatisticInfo
     */
    public SucRateStatisticInfo(UserStatisticInfo builder) {
        errCode = builder.getErrCode();
        // Stores the enum's numeric value, not the enum itself; builder.getOperationType() must be
        // non-null, or this line throws NullPointerException.
        operationType = builder.getOperationType().getValue();
        productType = builder.getProductType();
        // The raw id from the UserStatisticInfo is not kept; only the result of getPriPrintId is
        // stored.
        userId = PrivacyPrintUtils.getPriPrintId(builder.getUserId());
        callingPackageName = builder.getCallingPackageName();
        errorDesc = builder.getErrorDesc();
        prodName = builder.getProdName();
        prodVer = builder.getProdVer();
        osVer = builder.getOsVer();
        compressProfile = builder.getCompressProfile();
        isSync = builder.getIsSync();
        hasPhyChan = builder.getHasPhyChan();
        caller = builder.getCaller();
        proxyProdId = builder.getProxyProdId();
        keyType = builder.getKeyType();
        devType = builder.getDevType();
        msgType = builder.getMsgType();
        chanelType = builder.getChanelType();
        // Takes the value the source exposes through getBleOpType.
        opType = builder.getBleOpType();
        regType = builder.getRegType();
        brand = builder.getBrand();
    }

    public String getBrand() {
        return brand;
    }

    public String getCaller() {
        return caller;
    }

    public String getCallingPackageName() {
        return callingPackageName;
    }

    public int getChanelType() {
        return chanelType;
    }

    public int getCompressProfile() {
        return compressProfile;
    }

    public int getDevType() {
        return devType;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    /**
     * Stays 0 unless setEventId was called, because the copy constructor does not set it.
     */
    public int getEventId() {
        return eventId;
    }

    public int getHasPhyChan() {
        return hasPhyChan;
    }

    public int getIsSync() {
        return isSync;
    }

    public String getKeyType() {
        return keyType;
    }

    public long getLastReportTime() {
        return lastReportTime;
    }

    public String getMsgType() {
        return msgType;
    }

    public int getOpType() {
        return opType;
    }

    /**
     * Returns the numeric value of the operation, for example 2 for REGIST, rather than the enum.
     */
    public int getOperationType() {
        return operationType;
    }

    public String getOsVer() {
        return osVer;
    }

    public String getProdName() {
        return prodName;
    }

    public String getProdVer() {
        return prodVer;
    }

    public int getProductType() {
        return productType;
    }

    public String getProxyProdId() {
        return proxyProdId;
    }

    public int getRegType() {
        return regType;
    }

    public int getTimes() {
        return times;
    }

    /**
     * Returns the stored id after PrivacyPrintUtils.getPriPrintStr, not the field as is, so
     * callers get the transformed form.
     */
    public String getUserId() {
        return PrivacyPrintUtils.getPriPrintStr(userId);
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setCaller(String caller) {
        this.caller = caller;
    }

    public void setCallingPackageName(String callingPackageName) {
        this.callingPackageName = callingPackageName;
    }

    public void setChanelType(int chanelType) {
        this.chanelType = chanelType;
    }

    public void setCompressProfile(int compressProfile) {
        this.compressProfile = compressProfile;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setHasPhyChan(int hasPhyChan) {
        this.hasPhyChan = hasPhyChan;
    }

    public void setIsSync(int isSync) {
        this.isSync = isSync;
    }

    public void setKeyType(String keyType) {
        this.keyType = keyType;
    }

    public void setLastReportTime(long lastReportTime) {
        this.lastReportTime = lastReportTime;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setOpType(int opType) {
        this.opType = opType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setProdVer(String prodVer) {
        this.prodVer = prodVer;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setProxyProdId(String proxyProdId) {
        this.proxyProdId = proxyProdId;
    }

    public void setRegType(int regType) {
        this.regType = regType;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    /**
     * Stores the argument unchanged, unlike the copy constructor, which stores the getPriPrintId
     * form.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
