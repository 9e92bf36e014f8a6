/*
 * Holds the reply to a version check: a status code and a Result with a check result and a version
 * list. The description, URL, versionId and versionNumber accessors all read only the first entry
 * of versionList, through getVersion. They throw DeviceException when result is null, the list is
 * null or empty, or the chosen field is null. setUrl writes into that same first entry, and
 * toString masks both URLs.
 */
package com.hihonor.devicemanager.network.https;

import com.hihonor.devicemanager.DeviceException;
import com.hihonor.devicemanager.utils.PrivacyPrintUtils;

import java.util.List;
import java.util.Optional;

public class OTAResult {

    public Result result;
    /**
     * 查询请求状态码
     */
    public int status;

    /**
     * Each Optional step collapses a missing level to null: null result, null versionList, an
     * empty list, or a null first element all return null. For versionList [A, B] it returns A; B
     * is never read by any accessor here.
     */
    private Version getVersion() {
        return Optional.ofNullable(result)
                .map(item -> item.versionList).filter(item -> !item.isEmpty()).map(item -> item.get(0))
                .orElse(null);
    }

    /**
     * Optional.map turns a null description into empty, so a version with no description throws
     * the same "no valid version" error as a missing version.
     */
    public String getDescription() throws DeviceException {
        return Optional.ofNullable(getVersion()).map(item -> item.description)
                .orElseThrow(() -> new DeviceException("no valid version in response"));
    }

    public Result getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public String getUrl() throws DeviceException {
        return Optional.ofNullable(getVersion()).map(item -> item.url)
                .orElseThrow(() -> new DeviceException("no valid version in response"));
    }

    public String getVersionId() throws DeviceException {
        return Optional.ofNullable(getVersion()).map(item -> item.versionId)
                .orElseThrow(() -> new DeviceException("no valid version in response"));
    }

    public String getVersionNumber() throws DeviceException {
        return Optional.ofNullable(getVersion()).map(item -> item.versionNumber)
                .orElseThrow(() -> new DeviceException("no valid version in response"));
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Does nothing when there is no first version. Otherwise it mutates that entry, so a later
     * getUrl returns downloadUrl instead of the server's value.
     */
    public void setUrl(String downloadUrl) {

        Version version = getVersion();
        if (version != null) {
            version.url = downloadUrl;
        }
    }

    @Override
    public String toString() {
        return "{" + "rst=" + result + ", sts=" + status + '}';
    }

    /**
     * checkResult is stored as received; nothing in this class reads it beyond the getter and
     * toString.
     */
    public static class Result {

        /**
         * 版本检查结果
         */
        public int checkResult;
        /**
         * 版本列表
         */
        public List<Version> versionList;

        public int getCheckResult() {
            return checkResult;
        }

        public List<Version> getVersionList() {
            return versionList;
        }

        public void setCheckResult(int checkResult) {
            this.checkResult = checkResult;
        }

        public void setVersionList(List<Version> versionList) {
            this.versionList = versionList;
        }

        @Override
        public String toString() {
            return "{checkRst=" + checkResult + ", verList=" + versionList + "}";
        }
    }

    /**
     * Only the first Version in the list is reached by OTAResult's accessors.
     */
    public static class Version {

        /**
         * 版本号
         */
        public String versionNumber;
        /**
         * OTA文件URL
         */
        public String url;
        public String description;
        /**
         * 存储类型
         */
        public int storageType;
        /**
         * Read only through its own getter and toString; the outer accessors never fall back to
         * it.
         */
        public String reserveUrl;
        /**
         * 版本标识
         */
        public String versionId;

        public String getDescription() {
            return description;
        }

        public String getReserveUrl() {
            return reserveUrl;
        }

        public int getStorageType() {
            return storageType;
        }

        public String getUrl() {
            return url;
        }

        public String getVersionId() {
            return versionId;
        }

        public String getVersionNumber() {
            return versionNumber;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setReserveUrl(String reserveUrl) {
            this.reserveUrl = reserveUrl;
        }

        public void setStorageType(int storageType) {
            this.storageType = storageType;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVersionId(String versionId) {
            this.versionId = versionId;
        }

        public void setVersionNumber(String versionNumber) {
            this.versionNumber = versionNumber;
        }

        @Override
        public String toString() {
            // Both URLs go through getPriPrintStr; the description and identifiers print as
            // stored.
            return "{des=" + description
                    + ", reserveUrl=" + PrivacyPrintUtils.getPriPrintStr(reserveUrl)
                    + ", storageTp=" + storageType
                    + ", url=" + PrivacyPrintUtils.getPriPrintStr(url)
                    + ", verId=" + versionId
                    + ", verNum=" + versionNumber
                    + '}';
        }
    }

}
