/*
 * Describes one HTTP call: method, URL, headers, body, form params, a per-request
 * ClientConfiguration and an extra-info holder, set through Builder and read through getters.
 * newBuilder turns a request back into a builder. It rebuilds headers and configuration through
 * their own newBuilder methods, while body, params and extra info are shared by reference. Every
 * builder method that changes configuration sets useProxy, which HttpClient.prepareRequest reads
 * to decide whether to keep this configuration or replace it with the client's.
 */
package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import com.hihonor.cloudservice.framework.network.cache.CacheControl;
import com.hihonor.cloudservice.framework.network.restclient.Headers;
import com.hihonor.cloudservice.framework.network.restclient.hianalytics.RequestFinishedInfo;
import com.hihonor.cloudservice.framework.network.restclient.hnhttp.url.HttpUrl;

import java.util.Collections;
import java.util.Map;

public class Request {

    /**
     * Null unless the builder's params method was given a non-null map; in that case it holds a
     * read-only view of that map.
     */
    public final Map<String, String> params;

    public boolean cronetPreferred;

    public ClientConfiguration clientConfiguration;

    /**
     * True once the builder changed the per-request configuration; prepareRequest keeps this
     * request's configuration only when this is true.
     */
    public boolean useProxy;

    public String method;

    public HttpUrl url;

    public Headers headers;

    public RequestBody body;

    public boolean followRedirects;

    /**
     * Parsed lazily from headers by getCacheControl and kept afterwards.
     */
    public CacheControl cacheControl;

    public RequestExtraInfo extraInfo;

    private Request(Builder builder) {
        this.method = builder.method;
        this.url = builder.url;
        this.headers = builder.headersBuilder.build();
        this.body = builder.body;
        this.followRedirects = builder.followRedirects;
        this.cronetPreferred = builder.cronetPreferred;
        this.clientConfiguration = builder.clientConfigurationBuilder.build();
        this.useProxy = builder.useProxy;
        this.params = builder.params;
        this.extraInfo = builder.extraInfo;
    }

    /**
     * @return RequestBody
     */
    public RequestBody getBody() {
        return body;
    }

    /**
     * @return CacheControl
     */
    public CacheControl getCacheControl() {
        // Parses once and caches the result, so headers replaced on this object later are not
        // reflected in the cached value.
        if (cacheControl == null) {
            cacheControl = CacheControl.parse(headers);
        }
        return cacheControl;
    }

    /**
     * @return int
     */
    public int getConnectTimeout() {
        return clientConfiguration.getConnectTimeout();
    }

    /**
     * @return int
     */
    public int getReadTimeout() {
        return clientConfiguration.getReadTimeout();
    }

    /**
     * @return int
     */
    public int getWriteTimeout() {
        return clientConfiguration.getWriteTimeout();
    }

    /**
     * @return Headers
     */
    public Headers getHeaders() {
        return headers;
    }

    /**
     * @return String
     */
    public String getMethod() {
        return method;
    }

    /**
     * @return int
     */
    public int getRetryTimes() {
        return clientConfiguration.getRetryTimes();
    }

    /**
     * @return int
     */
    public int getRetryInterval() {
        return clientConfiguration.getRetryInterval();
    }

    /**
     * @return Map<String, String>
     */
    public Map<String, String> getParams() {
        return params;
    }

    /**
     * @return RequestExtraInfo
     */
    public RequestExtraInfo getExtraInfo() {
        return extraInfo;
    }

    /**
     * @return RequestFinishedInfo
     */
    public RequestFinishedInfo getRequestFinishedInfo() {
        // The Builder constructor creates extraInfo, and newBuilder carries it over. A request
        // rebuilt by prepareRequest therefore shares the same holder and sees the same finished
        // info.
        return extraInfo.getRequestFinishedInfo();
    }

    /**
     * @return int
     */
    public int getMaxRetries() {
        return clientConfiguration.getMaxRetries();
    }

    /**
     * @return HttpUrl
     */
    public HttpUrl getUrl() {
        return url;
    }

    /**
     * @return int
     */
    public int getBackoff() {
        return clientConfiguration.getBackoff();
    }

    /**
     * @return boolean
     */
    public boolean isUseProxy() {
        return useProxy;
    }

    /**
     * @return boolean
     */
    public boolean isCronetPreferred() {
        return cronetPreferred;
    }

    /**
     * @return Builder
     */
    public Builder newBuilder() {
        // Headers and configuration are turned back into builders through their own newBuilder
        // methods. Body, params and extraInfo are passed by reference, so the copy shares those
        // objects.
        Builder builder = new Builder();
        builder.method = this.method;
        builder.url = this.url;
        builder.headersBuilder = this.headers.newBuilder();
        builder.body = this.body;
        builder.followRedirects = this.followRedirects;
        builder.cronetPreferred = this.cronetPreferred;
        builder.clientConfigurationBuilder = this.clientConfiguration.newBuilder();
        builder.useProxy = this.useProxy;
        builder.params = this.params;
        builder.extraInfo = this.extraInfo;
        return builder;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public static final class Builder {

        public Map<String, String> params;

        public boolean cronetPreferred;

        public ClientConfiguration.Builder clientConfigurationBuilder;

        public boolean useProxy = false;

        public String method;

        public Headers.Builder headersBuilder;

        public boolean followRedirects = true;

        public HttpUrl url;

        public RequestBody body;

        public RequestExtraInfo extraInfo;

        /**
         * Defaults are method GET, new headers and configuration builders, and a fresh extra-info
         * holder; followRedirects starts true and useProxy false.
         */
        public Builder() {
            method = "GET";
            headersBuilder = new Headers.Builder();
            clientConfigurationBuilder = new ClientConfiguration.Builder();
            extraInfo = new RequestExtraInfo();
        }

        /**
         * @param headersBuilder headersBuilder
         * @return Builder
         */
        public Builder headers(Headers.Builder headersBuilder) {
            // Replaces the whole headers builder, so any headers added earlier through addHeader
            // are dropped.
            this.headersBuilder = headersBuilder;
            return this;
        }

        /**
         * @param method method
         * @return Builder
         */
        public Builder method(String method) {
            this.method = method;
            return this;
        }

        /**
         * @param valueInSeconds valueInSeconds
         * @return Builder
         */
        public Builder connectTimeout(int valueInSeconds) {
            // Like every configuration setter here, this also sets useProxy, so prepareRequest
            // keeps this request's configuration.
            clientConfigurationBuilder.connectTimeout(valueInSeconds);
            this.useProxy = true;
            return this;
        }

        /**
         * @param valueInSeconds valueInSeconds
         * @return Builder
         */
        public Builder readTimeout(int valueInSeconds) {
            clientConfigurationBuilder.readTimeout(valueInSeconds);
            this.useProxy = true;
            return this;
        }


        /**
         * @param newParams newParams
         * @return Builder
         */
        public Builder params(Map<String, String> newParams) {
            // A null map is ignored and any earlier params stay. A non-null map is wrapped in a
            // read-only view, not copied, so later changes the caller makes to that map remain
            // visible.
            if (newParams != null) {
                this.params = Collections.unmodifiableMap(newParams);
            }
            return this;
        }

        /**
         * @param body body
         * @return Builder
         */
        public Builder body(RequestBody body) {
            this.body = body;
            return this;
        }

        /**
         * @param milliseconds milliseconds
         * @return Builder
         */
        public Builder retryInterval(int milliseconds) {
            clientConfigurationBuilder.retryInterval(milliseconds);
            this.useProxy = true;
            return this;
        }

        /**
         * @param url url
         * @return Builder
         */
        public Builder url(HttpUrl url) {
            this.url = url;
            return this;
        }

        /**
         * @param url url
         * @return Builder
         */
        public Builder url(String url) {
            // The string is parsed into an HttpUrl when this method is called, not at build time.
            this.url = new HttpUrl(url);
            return this;
        }

        /**
         * @param times times
         * @return Builder
         */
        public Builder maxRetries(int times) {
            clientConfigurationBuilder.maxRetries(times);
            this.useProxy = true;
            return this;
        }

        /**
         * @param name  name
         * @param value value
         * @return Builder
         */
        public Builder addHeader(String name, String value) {
            headersBuilder.add(name, value);
            return this;
        }

        /**
         * @return Request
         */
        public Request build() {
            // Builds the configuration and headers from their builders at this moment; params,
            // body and extra info are passed on as they are.
            return new Request(this);
        }

        /**
         * @param clientConfiguration clientConfiguration
         * @return Builder
         */
        public Builder clientConfiguration(ClientConfiguration clientConfiguration) {
            // Takes a builder from the given configuration, which discards any timeout or retry
            // settings set earlier on this builder, and marks the request as carrying its own
            // configuration. A null argument is dereferenced here.
            this.clientConfigurationBuilder = clientConfiguration.newBuilder();
            this.useProxy = true;
            return this;
        }

        /**
         * @param useProxy useProxy
         * @return Builder
         */
        public Builder useProxy(boolean useProxy) {
            // Lets a caller clear the flag after configuration setters raised it; prepareRequest
            // calls this after clientConfiguration to mark the rebuilt request.
            this.useProxy = useProxy;
            return this;
        }

        /**
         * @param retryTimes retryTimes
         * @return Builder
         */
        public Builder retryTimes(int retryTimes) {
            clientConfigurationBuilder.retryTimes(retryTimes);
            this.useProxy = true;
            return this;
        }

        /**
         * @param milliseconds milliseconds
         * @return Builder
         */
        public Builder writeTimeout(int milliseconds) {
            clientConfigurationBuilder.writeTimeout(milliseconds);
            this.useProxy = true;
            return this;
        }
    }
}
