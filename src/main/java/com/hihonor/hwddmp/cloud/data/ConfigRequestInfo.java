package com.hihonor.hwddmp.cloud.data;

/**
 * config request info
 *
 */
public class ConfigRequestInfo {
    /**
     * unique code
     */
    private String uniqueId;

    /**
     * token
     */
    private String token;

    /**
     * product id
     */
    private String productId;

    /**
     * There is no constructor for these fields, so confirmType and extInfo stay null unless their
     * setters are called. The class has no toString, so printing it shows the default object
     * identity, not the token or ids.
     */
    private String confirmType;

    private String extInfo;

    /**
     * get confirmType
     *
     * @return confirmType
     */
    public String getConfirmType() {
        return confirmType;
    }

    /**
     * get extInfo
     *
     * @return extInfo
     */
    public String getExtInfo() {
        return extInfo;
    }

    /**
     * get productId
     *
     * @return productId
     */
    public String getProductId() {
        return productId;
    }

    /**
     * get token
     *
     * @return token
     */
    public String getToken() {
        // The token is returned as stored, without masking.
        return token;
    }

    /**
     * get unique code
     *
     * @return unique code
     */
    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * set confirmType
     *
     * @param confirmType confirmType
     */
    public void setConfirmType(String confirmType) {
        this.confirmType = confirmType;
    }

    /**
     * set extInfo
     *
     * @param extInfo extInfo
     */
    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    /**
     * set product id
     *
     * @param productId productId
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * set token
     *
     * @param token token
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * set unique code
     *
     * @param uniqueId UniqueId
     */
    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
