package com.hihonor.cloudservice.framework.network.restclient.hnhttp;

import com.hihonor.cloudservice.framework.network.cache.CacheControl;
import com.hihonor.cloudservice.framework.network.restclient.Headers;
import com.hihonor.framework.common.Logger;

import java.io.Closeable;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;

/**
 * <p>Response</p>
 */
public class Response implements Closeable {
    private static final String TAG = "Response";
    public ResponseBody body;
    public Headers headers;
    public int code;
    public String message;
    public long sentRequestAtMillis;
    public long receivedResponseAtMillis;
    public int retryCount;
    public CacheControl cacheControl;
    public URL url;

    /**
     * cacheControl is not taken from the builder; it is parsed from headers on the first
     * getCacheControl call.
     */
    private Response(Builder builder) {
        body = builder.body;
        headers = builder.headers;
        code = builder.code;
        message = builder.message;
        sentRequestAtMillis = builder.sentRequestAtMillis;
        receivedResponseAtMillis = builder.receivedResponseAtMillis;
        retryCount = builder.retryCount;
        url = builder.url;
    }

    /**
     * get the URL of the given response
     *
     * @param response the response
     * @return the Response URL
     */
    public static URL getUrl(Response response) {
        return response.url;
    }

    /**
     * get the body of the given response
     *
     * @param response the response
     * @return the response body
     */
    public static ResponseBody bodyOf(Response response) {
        return response.body;
    }

    /**
     * get the headers of the given response
     *
     * @param response the response
     * @return the headers
     */
    public static Headers headersOf(Response response) {
        return response.headers;
    }

    /**
     * get the code of the given response
     *
     * @param response the response
     * @return the code
     */
    public static int codeOf(Response response) {
        return response.code;
    }

    /**
     * get the message of the given response
     *
     * @param response the response
     * @return the message
     */
    public static String messageOf(Response response) {
        return response.message;
    }

    /**
     * get the request send time of the given response
     *
     * @param response the response
     * @return the request send time
     */
    public static long sentRequestAtMillisOf(Response response) {
        return response.sentRequestAtMillis;
    }

    /**
     * get the response receive time of the given response
     *
     * @param response the response
     * @return the response receive time
     */
    public static long receivedResponseAtMillisOf(Response response) {
        return response.receivedResponseAtMillis;
    }

    /**
     * get the retry count of the given response
     *
     * @param response the response
     * @return the retry count
     */
    public static int retryCountOf(Response response) {
        return response.retryCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /**
     * get CacheControl in response headers
     *
     * @return the CacheControl in response headers
     */
    public CacheControl getCacheControl() {
        // Parsed once and then cached, so later changes to the public headers field are not
        // reflected here.
        if (cacheControl == null) {
            cacheControl = CacheControl.parse(headers);
        }
        return cacheControl;
    }

    /**
     * get code
     *
     * @return the code
     */
    public int getCode() {
        return code;
    }

    /**
     * get headers
     *
     * @return the headers
     */
    public Headers getHeaders() {
        return headers;
    }

    /**
     * get message
     *
     * @return the message
     */
    public String getMessage() {
        return message;
    }

    /**
     * if response is ok or not
     *
     * @return true if response is ok, otherwise false
     */
    public boolean isOk() {
        // Exactly 200 only: a 204 is false here but true in isSuccessful.
        return code == HttpURLConnection.HTTP_OK;
    }

    /**
     * if response is successful or not
     *
     * @return true if response is successful, otherwise false
     */
    public boolean isSuccessful() {
        // Any 2xx: 200 and 299 give true, 199 and 300 give false.
        return code >= HttpURLConnection.HTTP_OK && code < HttpURLConnection.HTTP_MULT_CHOICE;
    }

    public long getReceivedResponseAtMillis() {
        return receivedResponseAtMillis;
    }

    public long getSentRequestAtMillis() {
        return sentRequestAtMillis;
    }

    /**
     * create a builder initialized with this response
     *
     * @return new Builder
     */
    public Builder newBuilder() {
        return new Builder(this);
    }

    @Override
    public void close() throws IOException {
        // The body is nulled after closing, so a second close does nothing and getBody returns
        // null afterwards.
        if (body != null) {
            body.close();
            body = null;
        }
    }

    /**
     * get response body
     *
     * @return the response body
     */
    public ResponseBody getBody() {
        return body;
    }

    /**
     * Statuses below 100 or from 200 up count as having a body, except 204 and 304. For example,
     * 200 gives true; 204 with Content-Length 10 gives true; 204 with neither header gives false.
     */
    public static boolean hasBody(Response response) {
        int statusCode = response.getCode();
        // In the return below, && binds tighter than ||, so chunked Transfer-Encoding on its own
        // is enough, whatever Content-Length says.
        if ((statusCode < 100 || statusCode >= HttpURLConnection.HTTP_OK)
                && statusCode != HttpURLConnection.HTTP_NO_CONTENT
                && statusCode != HttpURLConnection.HTTP_NOT_MODIFIED) {
            return true;
        }
        // 1xx, 204 and 304 responses have a body only if they declare a length or chunked encoding.
        return !response.getHeaders()
            .get("Content-Length").isEmpty()
            && parseContentLength(response.getHeaders().get("Content-Length")) != -1L
            || "chunked".equalsIgnoreCase(
            response.getHeaders().get("Transfer-Encoding"));
    }

    /**
     * Null or non-numeric input (including an empty string) gives -1. Other negative numbers such
     * as "-5" are returned unchanged. A literal "-1" cannot be told apart from a failure.
     */
    public static long parseContentLength(String contentLengthString) {
        if (contentLengthString == null) {
            return -1;
        }
        long value;
        try {
            value = Long.parseLong(contentLengthString);
        } catch (NumberFormatException ex) {
            // A malformed length is logged, not thrown, so callers must check for -1.
            Logger.w(TAG, "String to Long catch NumberFormatException.", ex);
            value = -1;
        }
        return value;
    }

    /**
     * <p>Builder</p>
     */
    public static final class Builder {
        public ResponseBody body;
        public Headers headers;
        public int code;
        public String message;
        public long sentRequestAtMillis;
        public long receivedResponseAtMillis;
        public int retryCount;
        public URL url;

        /**
         * Fields start at their defaults: code 0, times 0, and all references null.
         */
        public Builder() {
        }

        /**
         * Copies references, so the new builder and the source response share the same
         * ResponseBody. Closing either one affects both. cacheControl is not carried over.
         */
        private Builder(Response response) {
            this.body = response.getBody();
            this.headers = response.getHeaders();
            this.code = response.getCode();
            this.message = response.getMessage();
            this.sentRequestAtMillis = response.getSentRequestAtMillis();
            this.receivedResponseAtMillis = response.getReceivedResponseAtMillis();
            this.retryCount = response.getRetryCount();
            this.url = Response.getUrl(response);
        }

        /**
         * @param body ResponseBody
         * @return this Builder
         */
        public Builder setBody(ResponseBody body) {
            this.body = body;
            return this;
        }

        /**
         * @return new Response
         */
        public Response build() {
            return new Response(this);
        }

        /**
         * @param retryCount int
         * @return this Builder
         */
        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        /**
         * @param code the status code
         * @return this Builder
         */
        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        /**
         * @param headers Headers
         * @return this Builder
         */
        public Builder setHeaders(Headers headers) {
            this.headers = headers;
            return this;
        }

        /**
         * set message
         *
         * @param message the message
         * @return this Builder
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * convert okhttp response to hn format
         *
         * @param response okhttp response
         * @return this Builder
         */
        public Builder fromOkResponse(okhttp3.Response response) {
            // A null response leaves the builder unchanged.
            if (response == null) {
                Logger.i(TAG, "okResponse==null");
                return this;
            }
            okhttp3.ResponseBody responseBody = response.body();
            // Charset and type come from the raw Content-Type header. A missing or unparsable
            // header gives a null charset and an empty type. For "text/plain; charset=utf-8", the
            // type is "text" and the charset is UTF-8.
            String mediaType = response.headers().get("Content-Type");
            okhttp3.MediaType realMediaType = null;
            if (mediaType != null) {
                realMediaType = okhttp3.MediaType.parse(mediaType);
            }
            Charset realCharset = realMediaType != null ? realMediaType.charset() : null;
            String realType = realMediaType != null ? realMediaType.type() : "";
            // Wraps the okhttp stream without reading it, so the body must be consumed or closed
            // through the returned ResponseBody. okhttp reports an unknown length as -1.
            ResponseBody tmpBody = responseBody != null ? new ResponseBody.Builder()
                .setInputStream(responseBody.byteStream())
                .setContentLength(responseBody.contentLength())
                .setCharset(realCharset)
                .setContentType(realType)
                .build() : null;

            setBody(tmpBody)
                .setCode(response.code())
                .setHeaders(convertHeaders(response.headers()))
                .setUrl(response.request().url().url())
                .setMessage(response.message());
            return this;
        }

        /**
         * One add per header pair keeps the original order and any repeated names.
         */
        public final Headers convertHeaders(okhttp3.Headers headers) {
            Headers.Builder builder = new Headers.Builder();
            int length = headers.size();
            for (int i = 0; i < length; i++) {
                builder.add(headers.name(i), headers.value(i));
            }
            return builder.build();
        }

        /**
         * set ReceivedResponseAtMillis
         *
         * @param receivedResponseAtMillis long
         * @return this Builder
         */
        public Builder setReceivedResponseAtMillis(long receivedResponseAtMillis) {
            this.receivedResponseAtMillis = receivedResponseAtMillis;
            return this;
        }

        /**
         * set SentRequestAtMillis
         *
         * @param sentRequestAtMillis long
         * @return this Builder
         */
        public Builder setSentRequestAtMillis(long sentRequestAtMillis) {
            this.sentRequestAtMillis = sentRequestAtMillis;
            return this;
        }

        /**
         * @param url URL
         * @return this Builder
         */
        public Builder setUrl(URL url) {
            this.url = url;
            return this;
        }

        public static ResponseBody getBody(Builder builder) {
            return builder.body;
        }

        public static Headers getHeaders(Builder builder) {
            return builder.headers;
        }

        public static int getCode(Builder builder) {
            return builder.code;
        }

        public static String getMessage(Builder builder) {
            return builder.message;
        }

        public static long getSentRequestAtMillis(Builder builder) {
            return builder.sentRequestAtMillis;
        }

        public static long getReceivedResponseAtMillis(Builder builder) {
            return builder.receivedResponseAtMillis;
        }

        public static int getRetryCount(Builder builder) {
            return builder.retryCount;
        }

        public static URL getUrl(Builder builder) {
            return builder.url;
        }
    }
}
