/*
 * Network strategy that asks servers for brotli or gzip compression and decompresses the reply.
 * prepareRequest widens the Accept-Encoding header. handleResponse picks a decoder from
 * Content-Encoding, wraps the body source, and strips the encoding and length headers so callers
 * see plain bytes. Constructing the strategy also registers its version entry with ReportManager.
 * @AutoService registers it as an IStrategy service so ServiceLoader can discover it.
 */
package com.hihonor.hm.networkkit.strategies;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.auto.service.AutoService;
import com.hihonor.hm.networkkit.base.AbsNetworkStrategy;
import com.hihonor.hm.networkkit.report.ReportManager;
import com.hihonor.hm.networkkit.strategy.IStrategy;
import com.hihonor.hm.networkkit.util.NKLogger;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.BufferedSource;
import okio.GzipSource;
import okio.Okio;

import org.brotli.dec.BrotliInputStream;

@AutoService(IStrategy.class)
public class BrotliStrategy extends AbsNetworkStrategy
{
    private static final String TAG = "BrotliStrategy";
    public final String versionKey = "brotli_strategy_version";
    public BrotliStrategy() {
        registerVersionReport();
    }
    private void registerVersionReport() {
        ReportManager mgr = ReportManager.getInstance();
        // The method reference serves as the IReportInfo, and ReportManager reads it at once, so
        // the version entry is in the shared map as soon as the strategy is constructed.
        mgr.addReportInfo(this::getVersionInfo);
    }

    private Map<String, Object> getVersionInfo() {
        Map<String, Object> versionInfo = new HashMap<>();
        versionInfo.put(versionKey, "1.9.0");
        return versionInfo;
    }

    @NonNull
    @Override
    public String getName() {
        return "brotli";
    }

    @Override
    @NonNull
    public Response handleResponse(@NonNull Response response) throws IOException {
        NKLogger.logVerbose(TAG, "interceptResponse: brotli");
        // Responses that carry no body, such as replies to HEAD or 204/304 responses, pass through
        // unchanged.
        if (!HttpHeaders.hasBody(response)) {
            return response;
        }

        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            NKLogger.logVerbose(TAG, "interceptResponse: response body is null");
            return response;
        }

        String contentEncoding = response.header("Content-Encoding");
        if (TextUtils.isEmpty(contentEncoding)) {
            NKLogger.logVerbose(TAG, "interceptResponse: response is not compressed");
            return response;
        }
        BufferedSource source;
        // Only exact single values match; a list such as "gzip, br" or a value in different case
        // falls through and the response is returned untouched.
        if ("br".equals(contentEncoding)) {
            source = decodeBrotli(responseBody.source());
        } else if ("gzip".equals(contentEncoding)) {
            source = decodeGzip(responseBody.source());
        } else {
            return response;
        }
        NKLogger.logVerbose(
                TAG, "interceptResponse: response is compressed: Content-Encoding = " + contentEncoding);

        // Length -1 because the decoded size is unknown. The source is read lazily, so decoding
        // errors surface when the caller reads the body, not here.
        ResponseBody decodedBody =
                ResponseBody.create(responseBody.contentType(), -1, source);

        // Both headers describe the compressed stream and would be wrong for the decoded body.
        return response
                .newBuilder()
                .removeHeader("Content-Encoding")
                .removeHeader("Content-Length")
                .body(decodedBody)
                .build();
    }

    @NonNull
    @Override
    public Request prepareRequest(@NonNull Request request) throws IOException {
        NKLogger.logVerbose(TAG, "interceptRequest: brotli");
        String originalAcceptEncoding = request.header("Accept-Encoding");

        NKLogger.logVerbose(
                TAG, "interceptRequest: Accept-Encoding = " + originalAcceptEncoding);

        Request.Builder requestBuilder = request.newBuilder();
        // Examples: no header becomes "br,gzip", "gzip" becomes "gzip,br", and "deflate" becomes
        // "deflate,br,gzip".
        if (originalAcceptEncoding == null) {
            requestBuilder.header("Accept-Encoding", "br,gzip");
        } else if ("br".equals(originalAcceptEncoding)) {
            // An exact "br" already covers brotli, so the request goes to the base implementation
            // without the header being rewritten.
            return super.prepareRequest(request);
        } else if ("gzip".equals(originalAcceptEncoding)) {
            requestBuilder.header("Accept-Encoding", originalAcceptEncoding + ",br");
        } else {
            requestBuilder.header("Accept-Encoding", originalAcceptEncoding + ",br,gzip");
        }

        return requestBuilder.build();
    }

    @NonNull
    public final BufferedSource decodeGzip(BufferedSource responseBodySource) throws IOException {
        return Okio.buffer(new GzipSource(responseBodySource));
    }

    @NonNull
    public final BufferedSource decodeBrotli(BufferedSource responseBodySource) throws IOException {
        // BrotliInputStream works on java.io streams, so the okio source is bridged to an
        // InputStream and then back to an okio source.
        return Okio.buffer(
                Okio.source(new BufferedInputStream(new BrotliInputStream(responseBodySource.inputStream()))));
    }
}
