/*
 * Gson model of a resource description read from snake_case keys, with a check that every field is
 * set. Strings default to null and the three int fields to Integer.MIN_VALUE, so checkNonNull can
 * tell an absent key from a present one.
 */
package com.hihonor.hwddmp.configmanage;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 资源信息.
 */
public class ResourceInfo {
    @SerializedName("product_id")
    private String productId = null;

    /**
     * Integer.MIN_VALUE marks a missing key for protocolType, resourceSize and publishMode alike.
     * Any other value, including 0 or a negative number, passes the check.
     */
    @SerializedName("protocol_type")
    private int protocolType = Integer.MIN_VALUE;

    /**
     * Read as an int: a JSON number outside int range makes Gson throw JsonSyntaxException while
     * parsing.
     */
    @SerializedName("resource_size")
    private int resourceSize = Integer.MIN_VALUE;

    @SerializedName("digest")
    private String digest = null;

    @SerializedName("resource_id")
    private String resourceId = null;

    @SerializedName("version_id")
    private String versionId = null;

    @SerializedName("publish_mode")
    private int publishMode = Integer.MIN_VALUE;

    @SerializedName("resource_name")
    private String resourceName = null;

    @SerializedName("version")
    private String version = null;

    @SerializedName("entry_class")
    private String entryClass = null;

    /**
     * check non null.
     *
     * @return true if all required fields are set.
     */
    public boolean checkNonNull() {
        // All ten fields are required: the three ints must differ from Integer.MIN_VALUE and the
        // seven strings must be non-empty. An empty digest string fails just like a missing one,
        // and an object that lacks only entry_class returns false.
        return protocolType != Integer.MIN_VALUE
            && resourceSize != Integer.MIN_VALUE
            && !TextUtils.isEmpty(productId)
            && !TextUtils.isEmpty(digest)
            && !TextUtils.isEmpty(resourceId)
            && !TextUtils.isEmpty(versionId)
            && publishMode != Integer.MIN_VALUE
            && !TextUtils.isEmpty(resourceName)
            && !TextUtils.isEmpty(version)
            && !TextUtils.isEmpty(entryClass);
    }

    /**
     * get Digest.
     *
     * @return digest
     */
    public String getDigest() {
        return digest;
    }

    /**
     * get entry class.
     *
     * @return entryClass
     */
    public String getEntryClass() {
        return entryClass;
    }

    /**
     * get product id.
     *
     * @return productId
     */
    public String getProductId() {
        return productId;
    }

    /**
     * get protocol type.
     *
     * @return protocolType
     */
    public int getProtocolType() {
        return protocolType;
    }

    public int getPublishMode() {
        return publishMode;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    /**
     * get resource size.
     *
     * @return resourceSize
     */
    public int getResourceSize() {
        return resourceSize;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    /**
     * set entry class.
     *
     * @param entryClass target class
     */
    public void setEntryClass(String entryClass) {
        this.entryClass = entryClass;
    }

    /**
     * set product id.
     *
     * @param productId product id
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProtocolType(int protocolType) {
        this.protocolType = protocolType;
    }

    public void setPublishMode(int publishMode) {
        this.publishMode = publishMode;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setResourceSize(int resourceSize) {
        this.resourceSize = resourceSize;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }
}
