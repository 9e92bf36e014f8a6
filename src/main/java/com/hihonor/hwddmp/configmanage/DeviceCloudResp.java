/*
 * Gson model of the protocol-info query response: an errorCode string and a Data object whose
 * protocolList holds ProtocolInfo entries. ConfigInfo pairs a ProductInfo with a ResourceInfo, and
 * ProtocolContent pairs a checked with an unchecked ConfigInfo. Within this file an entry's
 * protocolContent stays a plain string and is not turned into these nested types.
 */
package com.hihonor.hwddmp.configmanage;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceCloudResp {
    /**
     * Compared as a string: the request code accepts only "0" as success and treats a null value
     * as an invalid response.
     */
    @SerializedName("errorCode")
    private String errorCode;

    /**
     * The request code treats a null data as an invalid response even when errorCode is "0".
     */
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    @NonNull
    @Override
    public String toString() {
        return "DeviceCloudResp{" +
                "errorCode='" + errorCode + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Pairs the index_all object, parsed as ProductInfo, with the resource object, parsed as
     * ResourceInfo. Either field stays null when its key is absent.
     */
    public static class ConfigInfo {

        /**
         * index_all : {}
         * resource : {}
         */

        @SerializedName("index_all")
        private ProductInfo indexAll;
        @SerializedName("resource")
        private ResourceInfo resource;

        public ProductInfo getIndexAll() {
            return indexAll;
        }

        public ResourceInfo getResource() {
            return resource;
        }

        public void setIndexAll(ProductInfo indexAll) {
            this.indexAll = indexAll;
        }

        public void setResource(ResourceInfo resource) {
            this.resource = resource;
        }

        @NonNull
        @Override
        public String toString() {
            return "ConfigInfo{" +
                    "indexAll=" + indexAll +
                    ", resource=" + resource +
                    '}';
        }
    }

    public static class Data {
        /**
         * May be null or hold fewer than 100 entries. A page of exactly 100 makes the request code
         * ask for the next page.
         */
        @SerializedName("protocolList")
        private List<ProtocolInfo> protocolList;

        public List<ProtocolInfo> getProtocolList() { return this.protocolList; }

        public void setProtocolList(List<ProtocolInfo> protocolList) {
            this.protocolList = protocolList;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "protocolList=" + protocolList +
                    '}';
        }
    }

    /**
     * One protocol record. The request code keys its result map by prdId and uses timeStamp both
     * as the paging cursor and to choose between duplicates.
     */
    public static class ProtocolInfo {
        @SerializedName("prdId")
        private String prdId;

        /**
         * Kept as the raw string from the response; nothing in this file parses it further.
         */
        @SerializedName("protocolContent")
        private String protocolContent;

        @SerializedName("protocolType")
        private String protocolType;

        /**
         * The JSON key is timestamp while the field is timeStamp. As a primitive long it reads as
         * 0 when the key is missing, and an entry with 0 then loses to any stored entry with a
         * positive timestamp.
         */
        @SerializedName("timestamp")
        private long timeStamp;

        public String getPrdId() {
            return prdId;
        }

        public String getProtocolContent() {
            return protocolContent;
        }

        public String getProtocolType() {
            return protocolType;
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        public void setPrdId(String prdId) {
            this.prdId = prdId;
        }

        public void setProtocolContent(String protocolContent) {
            this.protocolContent = protocolContent;
        }

        public void setProtocolType(String protocolType) {
            this.protocolType = protocolType;
        }

        public void setTimeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
        }

        @NonNull
        @Override
        public String toString() {
            return "ProtocolInfo{" +
                    "prdId='" + prdId + '\'' +
                    ", protocolContent='" + protocolContent + '\'' +
                    ", protocolType='" + protocolType + '\'' +
                    ", timeStamp=" + timeStamp +
                    '}';
        }
    }

    /**
     * Holds two ConfigInfo variants under the JSON keys checked and unchecked; either is null when
     * its key is missing.
     */
    public static class ProtocolContent {

        /**
         * checked : {}
         * unchecked : {}
         */

        @SerializedName("checked")
        private ConfigInfo checked;
        @SerializedName("unchecked")
        private ConfigInfo unchecked;

        public ConfigInfo getChecked() {
            return checked;
        }

        public ConfigInfo getUnchecked() {
            return unchecked;
        }

        public void setChecked(ConfigInfo checked) {
            this.checked = checked;
        }

        public void setUnchecked(ConfigInfo unchecked) {
            this.unchecked = unchecked;
        }
    }
}
