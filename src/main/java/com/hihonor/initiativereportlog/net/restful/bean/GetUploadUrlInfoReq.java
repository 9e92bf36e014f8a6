/*
 * Holds the parameters sent when asking for an upload route for one log file. They cover business
 * and rule ids, device facts (model, ROM, OS and magic versions, country code), the log type, and
 * the file's name, size and SHA-256 text. It is a plain mutable bean with no validation: each
 * setter stores its argument as given, and toString renders all eleven fields for logging.
 */
package com.hihonor.initiativereportlog.net.restful.bean;

import androidx.annotation.NonNull;

/**
 * 获取上传路由请求参数
 */
public class GetUploadUrlInfoReq {
    private String bizId;
    private String countryCode;
    private String fileName;
    /**
     * Held as a String, so the caller picks the digest's text encoding; nothing here checks its
     * length or format.
     */
    private String fileSha256;
    /**
     * A primitive long, so an unset size reads as 0 and cannot be told apart from an empty file.
     */
    private long fileSize;
    private String logType;
    private String magicVersion;
    private String model;
    private String osVersion;
    private String romVersion;
    private String ruleId;

    public String getBizId() {
        return bizId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSha256() {
        return fileSha256;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getLogType() {
        return logType;
    }

    public String getMagicVersion() {
        return magicVersion;
    }

    public String getModel() {
        return model;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getRomVersion() {
        return romVersion;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSha256(String fileSha256) {
        this.fileSha256 = fileSha256;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    public void setMagicVersion(String magicVersion) {
        this.magicVersion = magicVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    @NonNull
    @Override
    public String toString() {
        return "GetUploadUrlInfoReq{" +
                "bizId='" + bizId + '\'' +
                ", ruleId='" + ruleId + '\'' +
                ", model='" + model + '\'' +
                ", romVersion='" + romVersion + '\'' +
                ", magicVersion='" + magicVersion + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", logType='" + logType + '\'' +
                ", fileName='" + fileName + '\'' +
                ", fileSize=" + fileSize +
                ", fileSha256='" + fileSha256 + '\'' +
                '}';
    }

}
