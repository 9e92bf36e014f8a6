/*
 * Serializable request bean that describes a file for upload: app, device and system versions, the
 * file's name and size, an operation type, a relation id, and how the file is split into patches.
 * Each patch is described by the nested PatchUploadInfo, which has fluent setters that return the
 * same object, while the outer class uses plain void setters. @Keep stops code shrinking from
 * removing or renaming these members, which keeps their names stable for anything that reads them
 * by name.
 */
package com.hihonor.android.support.logservice.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

@Keep
public class CreateFileRequest implements Serializable {
    private String appVersion;
    private String deviceModel;
    private String fileName;
    /**
     * A boxed Long, so it stays null until set, unlike patchSize, which defaults to 0.
     */
    private Long fileSize;
    private String romVersion;
    private String model;
    private String systemVersion;
    private String operationType;
    private String uniqueRelationId;
    /**
     * patchNum and patchSize default to 0 until the setters run.
     */
    private int patchNum;
    private long patchSize;
    private String magicVersion;
    /**
     * Stored by reference: the setter and getter pass the caller's list through without copying
     * it.
     */
    private List<PatchUploadInfo> patchUploadInfoList;

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getFileName() {
        return fileName;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public String getMagicVersion() {
        return magicVersion;
    }

    public String getModel() {
        return model;
    }

    public String getOperationType() {
        return operationType;
    }

    public int getPatchNum() {
        return patchNum;
    }

    public long getPatchSize() {
        return patchSize;
    }

    public List<PatchUploadInfo> getPatchUploadInfoList() {
        return patchUploadInfoList;
    }

    public String getRomVersion() {
        return romVersion;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getUniqueRelationId() {
        return uniqueRelationId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public void setMagicVersion(String magicVersion) {
        this.magicVersion = magicVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public void setPatchNum(int patchNum) {
        this.patchNum = patchNum;
    }

    public void setPatchSize(long patchSize) {
        this.patchSize = patchSize;
    }

    /**
     * Later changes to the passed list are visible through this request, because the list is kept
     * by reference.
     */
    public void setPatchUploadInfoList(List<PatchUploadInfo> patchUploadInfoList) {
        this.patchUploadInfoList = patchUploadInfoList;
    }

    public void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setUniqueRelationId(String uniqueRelationId) { this.uniqueRelationId = uniqueRelationId; }

    /**
     * Per-chunk details for one patch file: local path, MD5 and SHA-256 strings, size, and the
     * upload method, URL and headers.
     */
    @Keep
    public static class PatchUploadInfo implements Serializable {

        /**
         * transient, so Java serialization skips the local path and it comes back null after
         * deserialization; the other fields are serialized.
         */
        private  transient String mFilePath;
        private  String mFileMd5;
        private  String mFileSha256;
        private  long mFileSize;
        private  String mUploadMethod;
        private  String mUploadUrl;
        /**
         * The headers are kept as one string, not as a map.
         */
        private  String mUploadHeaders;

        public String getFileMd5() {
            return mFileMd5;
        }

        public String getFilePath() {
            return mFilePath;
        }

        public String getFileSha256() {
            return mFileSha256;
        }

        public long getFileSize() {
            return mFileSize;
        }

        public String getUploadHeaders() {
            return mUploadHeaders;
        }

        public String getUploadMethod() {
            return mUploadMethod;
        }

        public String getUploadUrl() {
            return mUploadUrl;
        }

        /**
         * Each setter returns this so calls chain, e.g. new
         * PatchUploadInfo().setFilePath(p).setFileSize(n).setUploadUrl(u).
         */
        public PatchUploadInfo setFileMd5(String fileMd5) {
            this.mFileMd5 = fileMd5;
            return this;
        }

        public PatchUploadInfo setFilePath(String filePath) {
            this.mFilePath = filePath;
            return this;
        }

        public PatchUploadInfo setFileSha256(String fileSha256) {
            this.mFileSha256 = fileSha256;
            return this;
        }

        public PatchUploadInfo setFileSize(long fileSize) {
            this.mFileSize = fileSize;
            return this;
        }

        public PatchUploadInfo setUploadHeaders(String uploadHeaders) {
            this.mUploadHeaders = uploadHeaders;
            return this;
        }

        public PatchUploadInfo setUploadMethod(String uploadMethod) {
            this.mUploadMethod = uploadMethod;
            return this;
        }

        public PatchUploadInfo setUploadUrl(String uploadUrl) {
            this.mUploadUrl = uploadUrl;
            return this;
        }

        @NonNull
        @Override
        public String toString() {
            // Includes every field, including the transient file path, which the serialized form
            // does not carry.
            return "PatchUploadInfo{" +
                    "mFilePath='" + mFilePath + '\'' +
                    ", mFileMd5='" + mFileMd5 + '\'' +
                    ", mFileSha256='" + mFileSha256 + '\'' +
                    ", mFileSize=" + mFileSize +
                    ", mUploadMethod='" + mUploadMethod + '\'' +
                    ", mUploadUrl='" + mUploadUrl + '\'' +
                    ", mUploadHeaders='" + mUploadHeaders + '\'' +
                    '}';
        }
    }
}
