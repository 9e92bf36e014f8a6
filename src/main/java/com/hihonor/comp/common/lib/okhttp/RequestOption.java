package com.hihonor.comp.common.lib.okhttp;

import java.util.HashMap;

/**
 * request config
 */
public class RequestOption {
    /**
     * POST_ALL_ENCRYPT
     */
    public static final int POST_ALL_ENCRYPT = 1;
    /**
     * POST_PART_ENCRYPT
     */
    public static final int POST_PART_ENCRYPT = 2;

    private static final int DEFAULT_INIT_NUM = 3;

    private String url;

    private String requestBody;

    private HashMap<String, String> headers;

    private int timeout;

    private int retryCount;

    private int encryptType;

    private boolean isHomeDevice;

    private RequestOption(Builder builder) {
        this.url = builder.requestUrl;
        this.requestBody = builder.requestBodyString;
        this.timeout = builder.requestTimeout;
        this.retryCount = builder.requestRetryCount;
        this.encryptType = builder.requestEncryptType;
        this.headers = builder.headers;
        this.isHomeDevice = builder.isHomeDevice;
    }

    /**
     * getEncryptType returns the value of encryptType
     *
     * @return encryptType
     */
    public int getEncryptType() {
        return encryptType;
    }

    /**
     * getHeaders return headers value
     *
     * @return headers of net
     */
    public HashMap<String, String> getHeaders() {
        return headers;
    }

    /**
     * getRequestBody returns the value of requestBody
     *
     * @return String body of net
     */
    public String getRequestBody() {
        return requestBody;
    }

    /**
     * getRetryCount returns the value of retryCount
     *
     * @return retryCount
     */
    public int getRetryCount() {
        return retryCount;
    }

    /**
     * getTimeout returns the value of timeout
     *
     * @return timeout
     */
    public int getTimeout() {
        return timeout;
    }

    /**
     * getUrl returns the value of url
     *
     * @return url
     */
    public String getUrl() {
        return url;
    }

    /**
     * isHomeDevice
     *
     * @return TRUE FALSE
     */
    public boolean isHomeDevice() {
        return isHomeDevice;
    }

    /**
     * Builder 配置参数
     */
    public static class Builder {
        private String requestUrl;

        private String requestBodyString;

        private HashMap<String, String> headers;

        private int requestTimeout = 0;

        private int requestRetryCount = 0;

        private int requestEncryptType = 0;

        private boolean isHomeDevice;

        /**
         * addHeader
         *
         * @param name name
         * @param value value
         * @return this builder
         */
        public Builder addHeader(String name, String value) {
            if (headers == null) {
                headers = new HashMap<String, String>(DEFAULT_INIT_NUM);
            }
            headers.put(name, value);
            return this;
        }

        /**
         * build request option
         *
         * @return request option
         */
        public RequestOption build() {
            return new RequestOption(this);
        }

        /**
         * RequestOption encryptType
         *
         * @param encryptType request encrypt type
         * @return this builder
         */
        public Builder encryptType(int encryptType) {
            this.requestEncryptType = encryptType;
            return this;
        }

        /**
         * RequestOption isHomeDevice
         *
         * @param isHomeDevice whether the request targets a home device
         * @return this builder
         */
        public Builder isHomeDevice(boolean isHomeDevice) {
            this.isHomeDevice = isHomeDevice;
            return this;
        }

        /**
         * requestBody
         *
         * @param requestBody request body
         * @return this builder
         */
        public Builder requestBody(String requestBody) {
            this.requestBodyString = requestBody;
            return this;
        }

        /**
         * set retryCount
         *
         * @param retryCount retry count
         * @return this builder
         */
        public Builder retryCount(int retryCount) {
            this.requestRetryCount = retryCount;
            return this;
        }

        /**
         * timeout
         *
         * @param timeout request timeout in milliseconds
         * @return this builder
         */
        public Builder timeout(int timeout) {
            this.requestTimeout = timeout;
            return this;
        }

        /**
         * set request url
         *
         * @param url request url
         * @return this builder
         */
        public Builder url(String url) {
            this.requestUrl = url;
            return this;
        }

    }

}
