/*
 * Maps the JSON reply of a version check through Gson: a top-level status string and a result
 * object whose versionList holds one Components entry per version offered. Gson fills the private
 * fields by reflection using the @SerializedName keys, so those annotation names must match the
 * server's JSON exactly, while the Java field names do not matter. Only the status, the version
 * list and each entry's url, versionId and versionNumber have getters.
 */
package com.hihonor.otatest.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * OTA检查结果
 */
public class OtaCheckResultData {

    /**
     * result
     */
    @SerializedName("result")
    private Result result;

    /**
     * status
     */
    @SerializedName("status")
    private String status;

    /**
     * getResult
     *
     * @return Result
     */
    public Result getResult() {
        // Null when the reply has no result key or sets it to null.
        return result;
    }

    /**
     * getStatus
     *
     * @return String
     */
    public String getStatus() {
        return status;
    }

    /**
     * Result
     */
    public static class Result {
        /**
         * checkResult
         */
        @SerializedName("checkResult")
        private int checkResult;

        /**
         * versionList
         */
        @SerializedName("versionList")
        private List<Components> versionList;

        /**
         * getVersionList
         *
         * @return List
         */
        public List<Components> getVersionList() {
            // Null if versionList is absent, while an empty JSON array gives an empty list, so
            // callers must check for both.
            return versionList;
        }
    }

    /**
     * Components
     */
    public static class Components {

        /**
         * fileType
         */
        @SerializedName("fileType")
        private int fileType;

        /**
         * description
         */
        @SerializedName("description")
        private String description;

        /**
         * versionNumber
         */
        @SerializedName("versionNumber")
        private String versionNumber;

        /**
         * url
         */
        @SerializedName("url")
        private String url;

        /**
         * versionId
         */
        @SerializedName("versionId")
        private String versionId;

        /**
         * storageType
         */
        @SerializedName("storageType")
        private int storageType;

        /**
         * reserveUrl
         */
        @SerializedName("reserveUrl")
        private String reserveUrl;

        /**
         * getUrl
         *
         * @return String
         */
        public String getUrl() {
            // Any key absent from an entry leaves its String field null and its int fields 0.
            return url;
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
         * getVersionNumber
         *
         * @return String
         */
        public String getVersionNumber() {
            return versionNumber;
        }
    }
}
