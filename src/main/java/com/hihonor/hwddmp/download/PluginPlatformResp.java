/*
 * Gson target for the plugin platform's reply: a top-level code plus a list under data. Each Data
 * item carries a result code and optional update details, nested as UpdatePluginVersionInfo and
 * then FullPluginVersionInfo, which holds the download URL. Reaching a URL goes through
 * getDataList, getUpdatePluginVersionInfo, getFullPluginVersionInfo and getDownloadUrl, and each
 * returns null when the JSON lacks that key. Missing int fields stay 0.
 */
package com.hihonor.hwddmp.download;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 插件平台返回体
 */
public class PluginPlatformResp {

    @SerializedName("code")
    private int code;

    /**
     * The JSON key data fills dataList; the list is null rather than empty when the key is
     * missing.
     */
    @SerializedName("data")
    private List<Data> dataList;

    public int getCode() {
        return code;
    }

    public List<Data> getDataList() {
        return dataList;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDataList(List<Data> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public String toString() {
        // dataList prints through each Data.toString, which nests the inner classes' text.
        return "PluginPlatformResp{" + "code=" + code + ", dataList=" + dataList + '}';
    }

    /**
     * Innermost level of the reply; holds only the download URL.
     */
    public static class FullPluginVersionInfo {

        @SerializedName("downloadUrl")
        private String downloadUrl;

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        @NonNull
        @Override
        public String toString() {
            return "FullPluginVersionInfo{" + "downloadUrl='" + downloadUrl + '\'' + '}';
        }
    }

    public static class UpdatePluginVersionInfo {

        @SerializedName("fullPluginVersionInfo")
        private FullPluginVersionInfo fullPluginVersionInfo;

        /**
         * The JSON key latestPluginVersionNO ends in upper-case NO, and keys are case-sensitive.
         */
        @SerializedName("latestPluginVersionNO")
        private String latestPluginVersionNo;

        public FullPluginVersionInfo getFullPluginVersionInfo() {
            return fullPluginVersionInfo;
        }

        public String getLatestPluginVersionNo() {
            return latestPluginVersionNo;
        }

        public void setFullPluginVersionInfo(FullPluginVersionInfo fullPluginVersionInfo) {
            this.fullPluginVersionInfo = fullPluginVersionInfo;
        }

        public void setLatestPluginVersionNo(String latestPluginVersionNo) {
            this.latestPluginVersionNo = latestPluginVersionNo;
        }

        @NonNull
        @Override
        public String toString() {
            return "UpdatePluginVersionInfo{"
                    + "latestPluginVersionNo='"
                    + latestPluginVersionNo
                    + '\''
                    + ", fullPluginVersionInfo="
                    + fullPluginVersionInfo
                    + '}';
        }
    }

    public static class Data {

        /**
         * Each item's own code, separate from the top-level code; 0 if the key is missing.
         */
        @SerializedName("resultCode")
        private int resultCode;

        @SerializedName("updatePluginVersionInfo")
        private UpdatePluginVersionInfo updatePluginVersionInfo;

        public int getResultCode() {
            return resultCode;
        }

        public UpdatePluginVersionInfo getUpdatePluginVersionInfo() {
            return updatePluginVersionInfo;
        }

        public void setResultCode(int resultCode) {
            this.resultCode = resultCode;
        }

        public void setUpdatePluginVersionInfo(UpdatePluginVersionInfo updatePluginVersionInfo) {
            this.updatePluginVersionInfo = updatePluginVersionInfo;
        }

        @NonNull
        @Override
        public String toString() {
            return "Data{"
                    + "resultCode="
                    + resultCode
                    + ", updatePluginVersionInfo="
                    + updatePluginVersionInfo
                    + '}';
        }
    }
}
