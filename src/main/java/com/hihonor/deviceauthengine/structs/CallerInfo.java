package com.hihonor.deviceauthengine.structs;

/**
 * structure recording the information of the caller
 */
public class CallerInfo {
    /**
     * Strings are stored by reference; they are immutable, so no copy is needed.
     */
    private String mPackageName;

    private String mServiceType;

    private String mKeyAttribute;

    private String mAlias;

    // signature of the caller package
    private String mPackageSign;

    /**
     * constructor of CallerInfo using full parameters.
     *
     * @param packageName package name of caller process
     * @param serviceType service type of caller process
     * @param keyAttribute key attribute of caller
     * @param alias alias name of caller
     */
    public CallerInfo(String packageName, String serviceType, String keyAttribute, String alias) {
        // The full constructor leaves mPackageSign null; it is set only through setPackageSign.
        this.mPackageName = packageName;
        this.mServiceType = serviceType;
        this.mKeyAttribute = keyAttribute;
        this.mAlias = alias;
    }

    /**
     * constructor of CallerInfo using part of parameters.
     *
     * @param packageName package name of caller process
     * @param serviceType service type of caller process
     */
    public CallerInfo(String packageName, String serviceType) {
        // With this constructor the key attribute, alias and package sign stay null. UnbindRequest
        // uses this form for its key lookup.
        this.mPackageName = packageName;
        this.mServiceType = serviceType;
    }

    /**
     * get mAlias of caller.
     *
     * @return returns alias name of the remote client
     */
    public String getAlias() {
        // May return null when the object was built with the two-argument constructor and the
        // alias was never set.
        return mAlias;
    }

    /**
     * get keyAttribute related to CallerInfo
     *
     * @return keyAttribute related to CallerInfo
     */
    public String getKeyAttribute() {
        return mKeyAttribute;
    }

    /**
     * get packageName related to CallerInfo
     *
     * @return packageName related to CallerInfo
     */
    public String getPackageName() {
        return mPackageName;
    }

    /**
     * get packageSign related to CallerInfo
     *
     * @return packageSign related to CallerInfo
     */
    public String getPackageSign() {
        // Null until setPackageSign is called.
        return mPackageSign;
    }

    /**
     * get serviceType related to CallerInfo
     *
     * @return serviceType of the corresponding CallerInfo
     */
    public String getServiceType() {
        return mServiceType;
    }

    /**
     * set alias into CallerInfo
     *
     * @param alias the alias want to set
     */
    public void setAlias(String alias) {
        this.mAlias = alias;
    }

    /**
     * set keyAttribute
     *
     * @param keyAttribute keyAttribute of caller process
     */
    public void setKeyAttribute(String keyAttribute) {
        this.mKeyAttribute = keyAttribute;
    }

    /**
     * set packageName
     *
     * @param packageName package name of caller process
     */
    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }

    /**
     * set packageSign
     *
     * @param packageSign package signature of caller process
     */
    public void setPackageSign(String packageSign) {
        this.mPackageSign = packageSign;
    }

    /**
     * set mServiceType of caller.
     *
     * @param serviceType service type of caller process
     */
    public void setServiceType(String serviceType) {
        this.mServiceType = serviceType;
    }
}
