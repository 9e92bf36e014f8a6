/*
 * Logs each OkHttp request and its response, or the failure, at a configurable level, and passes
 * the request through unchanged. intercept builds a request summary of method, URL, declared body
 * size, headers and the body text (at BODY level), then times the call and builds a matching
 * response summary. Depending on mergeRequestLog, the request text is logged on its own before the
 * call or prefixed to the response entry. All output goes through logChunked, which splits long
 * text and holds logLock so that one entry's chunks stay together.
 */
package com.hihonor.membercard.okhttp.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

public class FullLoggingInterceptor implements Interceptor {
    /**
     * Largest piece handed to the logger in one call; logChunked splits longer text at this many
     * characters.
     */
    private static final int CHUNK_SIZE = 3072;

    public static final Charset UTF8_CHARSET = StandardCharsets.UTF_8;

    /**
     * Starts at NONE, so intercept adds nothing until withLevel or configure raises the level.
     */
    public HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.NONE;

    public final Lock logLock = new ReentrantLock();

    public final HttpLoggingInterceptor.Logger logger;

    /**
     * Substrings that mark a lower-cased media type as text, so that isReadableMediaType accepts
     * the response body for logging.
     */
    public final List<String> textTypeMarkers = Arrays.asList("/json", "/xml", "/html", "/htm", "text/");

    /**
     * When true, the request summary is logged only as a prefix of the response or failure entry,
     * so each call appears once.
     */
    public boolean mergeRequestLog = true;

    public FullLoggingInterceptor() {
        this(HttpLoggingInterceptor.Logger.DEFAULT);
    }

    public FullLoggingInterceptor(HttpLoggingInterceptor.Logger logger) {
        this.logger = logger;
    }

    // Splits long content into chunks so the logger does not truncate it
    private void logChunked(String content) {
        // Null or empty content is logged as the literal "Empty" through the recursive call at the
        // end, so every call writes at least one line.
        if (!TextUtils.isEmpty(content)) {
            // The lock spans the whole loop, so chunks from another thread's entry on this
            // instance cannot be interleaved with these.
            this.logLock.lock();
            try {
                int length = content.length();
                int count = length / 3072;
                // Rounds up to cover a partial last chunk: 7000 chars gives 2 full chunks plus a
                // 856-char remainder, so 3 calls covering [0,3072), [3072,6144) and [6144,7000).
                int chunks = length % 3072 > 0 ? count + 1 : count;
                for (int i = 0; i < chunks; i++) {
                    int start = i * CHUNK_SIZE;
                    this.logger.log(content.substring(start, Math.min(length, (i + 1) * CHUNK_SIZE)));
                }
                return;
            } finally {
                this.logLock.unlock();
            }
        }
        logChunked("Empty");
    }

    public final boolean containsAnyMarker(String text, List<String> markers) {
        Iterator<String> it = markers.iterator();
        while (it.hasNext()) {
            if (text.contains(it.next())) {
                return true;
            }
        }
        return false;
    }

    public final String throwableToString(Throwable throwable) {
        StringBuilder result = new StringBuilder(throwable.toString());
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int length = stackTrace.length;
        for (int index = 0; index < length; index++) {
            StackTraceElement stackTraceElement = stackTrace[index];
            result.append(System.lineSeparator()).append(stackTraceElement);
        }
        return result.toString();
    }

    public long elapsedMillis(long startNanos) {
        return TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNanos);
    }

    /**
     * Guesses whether a body is text by looking only at a copy of its first 64 bytes, so the
     * caller can still read the original buffer in full.
     */
    public boolean isPrintable(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64L;
            buffer.copyTo(prefix, 0L, byteCount);
            // At most 16 code points are checked; a control character that is not whitespace, such
            // as NUL, marks the data as binary.
            for (int i = 0; i < 16 && !prefix.exhausted(); i++) {
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false;
        }
    }

    public boolean isReadableMediaType(MediaType mediaType) {
        String mediaTypeStr = "";
        if (mediaType != null) {
            mediaTypeStr = mediaType.toString();
        }
        // Drops parameters before the first ';', so "application/json; charset=utf-8" becomes
        // "application/json", which matches "/json"; a null type becomes "" and is rejected.
        String mediaTypeStr2 = mediaTypeStr.toLowerCase(Locale.ROOT).split(";")[0];
        return !TextUtils.isEmpty(mediaTypeStr2) && containsAnyMarker(mediaTypeStr2, this.textTypeMarkers);
    }

    /**
     * Shorthand that also resets merged logging to on.
     */
    public Interceptor withLevel(HttpLoggingInterceptor.Level level) {
        return configure(level, true);
    }

    public Interceptor configure(HttpLoggingInterceptor.Level logLevel, boolean mergeRequestLog) {
        this.logLevel = logLevel;
        this.mergeRequestLog = mergeRequestLog;
        return this;
    }

    @Override // okhttp3.Interceptor
    @NonNull
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String headStr;
        Request request = chain.request();
        if (this.logLevel == HttpLoggingInterceptor.Level.NONE) {
            return chain.proceed(request);
        }
        // BODY implies headers; HEADERS logs headers without bodies; any other level, such as
        // BASIC, logs only the summary lines.
        boolean logBody = this.logLevel == HttpLoggingInterceptor.Level.BODY;
        boolean logHeaders = logBody || this.logLevel == HttpLoggingInterceptor.Level.HEADERS;
        long startNanos = System.nanoTime();
        RequestBody requestBody = request.body();
        boolean hasRequestBody = requestBody != null;
        StringBuilder bodyPart = new StringBuilder();
        if (hasRequestBody && logBody) {
            bodyPart.append("请求: ");
            // Multipart bodies are only labelled, so file parts are not buffered into memory.
            if (requestBody instanceof MultipartBody) {
                bodyPart.append("[MultipartBody]");
            } else {
                Buffer buffer = new Buffer();
                // Serialises the body into a local buffer; the request itself is passed on
                // unchanged.
                requestBody.writeTo(buffer);
                Charset charset = UTF8_CHARSET;
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(charset);
                }
                // Non-printable bodies add nothing after the label, but the line separator is
                // still appended.
                if (charset != null && isPrintable(buffer)) {
                    bodyPart.append(buffer.readString(charset));
                }
            }
            bodyPart.append(System.lineSeparator());
        }
        String url = request.url().toString();
        Locale locale = Locale.ROOT;
        String method = request.method();
        long requestContentLength = 0;
        if (hasRequestBody) {
            // OkHttp reports -1 when the length is unknown, and that value then appears in the log
            // line.
            requestContentLength = requestBody.contentLength();
        }
        if (logHeaders) {
            headStr = request.headers().toString();
        } else {
            headStr = "";
        }
        String requestPart = String.format(locale, "发送请求: [%s] %s (%d-byte body)%n%s%s", method, url, Long.valueOf(requestContentLength), headStr, bodyPart);
        // In unmerged mode the request is logged before the network call, so it is visible even if
        // the call hangs.
        if (!this.mergeRequestLog) {
            logChunked(requestPart);
        }
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Throwable e) {
            // A full stack trace is printed only at BODY level; otherwise only the throwable's
            // toString appears. The exception is rethrown unchanged.
            String throwLogStr = String.format(Locale.ROOT, "接收响应: [%s] 耗时：%dms%n[异常内容]%n%s%n---End---", url, Long.valueOf(elapsedMillis(startNanos)), logBody ? throwableToString(e) : e);
            logChunked((this.mergeRequestLog ? requestPart : "") + throwLogStr);
            throw e;
        }
        long timeMs = elapsedMillis(startNanos);
        ResponseBody responseBody = response.body();
        String mediaLogStr = "";
        String bodyString = "";
        long contentLength = 0;
        if (responseBody != null && logBody) {
            contentLength = responseBody.contentLength();
            if (isReadableMediaType(responseBody.contentType())) {
                // peekBody reads a copy, so the caller can still consume the real body;
                // Long.MAX_VALUE lets the whole body be copied.
                bodyString = response.peekBody(Long.MAX_VALUE).string() + System.lineSeparator();
            }
        }
        if (logHeaders) {
            mediaLogStr = response.headers().toString();
        }
        String responsePart = String.format(locale, "接收响应: (%d)[%s] 耗时：%dms(%d-byte body)%n%s[响应内容]%n%s---End---", Integer.valueOf(response.code()), url, Long.valueOf(timeMs), Long.valueOf(contentLength), mediaLogStr, bodyString);
        logChunked((this.mergeRequestLog ? requestPart : "") + responsePart);
        return response;
    }
}
