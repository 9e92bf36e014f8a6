package com.hihonor.otatest.data;

/**
 * NewVersionInfo
 */
public class NewVersionInfo {
    /**
     * String fields start as empty strings, not null. They become null only if a setter is passed
     * null. OtaManager.checkVersion resets to a fresh instance in this default state.
     */
    public String versionId = "";
    public String url = "";
    public String reserveUrl = "";
    public String versionNumber = "";
    public String description = "";
    public String checksum = "";
    public String fileName = "";
    public String changeLog = "";
    /**
     * Defaults to false; only setForced changes it.
     */
    public boolean forced;

    /**
     * getDescription
     *
     * @return String
     */
    public String getDescription() {
        return description;
    }

    /**
     * getVersionNumber
     *
     * @return String
     */
    public String getVersionNumber() {
        return versionNumber;
    }

    /**
     * getFileName
     *
     * @return String
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * getVersionId
     *
     * @return String
     */
    public String getVersionId() {
        return versionId;
    }

    /**
     * getUrl
     *
     * @return String
     */
    public String getUrl() {
        return url;
    }

    /**
     * setDescription
     *
     * @param description description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * setVersionNumber
     *
     * @param versionNumber versionNumber
     */
    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    /**
     * setFileName
     *
     * @param fileName fileName
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * setChangeLog
     *
     * @param changeLog changeLog
     */
    public void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }

    /**
     * set version id
     *
     * @param versionId id
     */
    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    /**
     * setUrl.
     *
     * @param url url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * setForced
     *
     * @param forced boolean
     */
    public void setForced(boolean forced) {
        this.forced = forced;
    }

    /**
     * getChecksum
     *
     * @return String
     */
    public String getChecksum() {
        return checksum;
    }

    /**
     * setChecksum.
     *
     * @param checksum checksum
     */
    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    /**
     * get reserve url
     *
     * @return string
     */
    public String getReserveUrl() {
        return reserveUrl;
    }

    /**
     * set reserve url
     *
     * @param reserveUrl reserve url
     */
    public void setReserveUrl(String reserveUrl) {
        this.reserveUrl = reserveUrl;
    }

    /**
     * The version found by the check, the base url of its package files (the file list and change
     * log lie under baseUrl + "full/"), the change log and download urls, and the package's total
     * size as shown to the user.
     */
    public String version = "";
    public String baseUrl = "";
    public String changeLogUrl = "";
    public String downloadUrl = "";
    public String totalSize = "";

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getChangeLogUrl() {
        return changeLogUrl;
    }

    public void setChangeLogUrl(String changeLogUrl) {
        this.changeLogUrl = changeLogUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }
}
