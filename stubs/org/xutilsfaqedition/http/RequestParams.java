/*
 * Stand-in for the FAQ SDK's bundled copy of xUtils: what one request sends and how.
 */
package org.xutilsfaqedition.http;

import org.xutilsfaqedition.http.app.DefaultParamsBuilder;
import org.xutilsfaqedition.http.app.HttpRetryHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

public class RequestParams {
    /** A file part of a multipart body. */
    public static final class FilePart {
        public final String name;

        public final File file;

        public final String contentType;

        FilePart(String name, File file, String contentType) {
            this.name = name;
            this.file = file;
            this.contentType = contentType;
        }
    }

    private final String uri;

    private final DefaultParamsBuilder builder;

    private final Map<String, String> headers = new LinkedHashMap<>();

    private final Map<String, String> bodyParams = new LinkedHashMap<>();

    private final List<FilePart> fileParams = new ArrayList<>();

    private HttpMethod method = HttpMethod.GET;

    private int connectTimeout = 15 * 1000;

    private String cacheDirName = "xUtils_http_cache";

    private long cacheSize;

    private long cacheMaxAge = -1;

    private boolean useCookie = true;

    private int maxRetryCount = 2;

    private HttpRetryHandler httpRetryHandler;

    private boolean asJsonContent;

    private String bodyContent;

    private String saveFilePath;

    private boolean autoRename;

    private boolean autoResume;

    private SSLSocketFactory sslSocketFactory;

    public RequestParams(String uri) {
        this(uri, null, null, null);
    }

    /**
     * The signs and cacheKeys arguments are dropped in this stub, while xUtils keeps them to build
     * the request's signature and cache key.
     */
    public RequestParams(String uri, DefaultParamsBuilder builder, String[] signs, String[] cacheKeys) {
        this.uri = uri;
        this.builder = builder;
    }

    public String getUri() {
        return uri;
    }

    public SSLSocketFactory getSslSocketFactory() {
        if (sslSocketFactory == null && builder != null) {
            sslSocketFactory = builder.getSSLSocketFactory();
        }
        return sslSocketFactory;
    }

    public void setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
        this.sslSocketFactory = sslSocketFactory;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public void setMethod(HttpMethod method) {
        this.method = method;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public String getCacheDirName() {
        return cacheDirName;
    }

    public void setCacheDirName(String cacheDirName) {
        this.cacheDirName = cacheDirName;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }

    public long getCacheMaxAge() {
        return cacheMaxAge;
    }

    public void setCacheMaxAge(long cacheMaxAge) {
        this.cacheMaxAge = cacheMaxAge;
    }

    public boolean isUseCookie() {
        return useCookie;
    }

    public void setUseCookie(boolean useCookie) {
        this.useCookie = useCookie;
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    public HttpRetryHandler getHttpRetryHandler() {
        return httpRetryHandler;
    }

    public void setHttpRetryHandler(HttpRetryHandler httpRetryHandler) {
        this.httpRetryHandler = httpRetryHandler;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public boolean isAsJsonContent() {
        return asJsonContent;
    }

    public void setAsJsonContent(boolean asJsonContent) {
        this.asJsonContent = asJsonContent;
    }

    public String getBodyContent() {
        return bodyContent;
    }

    public void setBodyContent(String bodyContent) {
        this.bodyContent = bodyContent;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.put(name, value);
    }

    public void addBodyParameter(String name, File file) {
        addBodyParameter(name, file, null);
    }

    public void addBodyParameter(String name, File file, String contentType) {
        fileParams.add(new FilePart(name, file, contentType));
    }

    public Map<String, String> getBodyParams() {
        return bodyParams;
    }

    public List<FilePart> getFileParams() {
        return fileParams;
    }

    public void removeParameter(String name) {
        bodyParams.remove(name);
        fileParams.removeIf(part -> part.name.equals(name));
    }

    /**
     * The cache key: the request text (see toString).
     */
    public String getCacheKey() {
        return null;
    }

    public String getSaveFilePath() {
        return saveFilePath;
    }

    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    public boolean isAutoRename() {
        return autoRename;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    public boolean isAutoResume() {
        return autoResume;
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(String.valueOf(uri));
        if (!bodyParams.isEmpty()) {
            sb.append('?').append(bodyParams);
        }
        if (bodyContent != null) {
            sb.append('<').append(bodyContent).append('>');
        }
        return sb.toString();
    }
}
