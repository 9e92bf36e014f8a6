/*
 * Sends an HttpRequest and returns the response body as text, or null on any failure. Both execute
 * methods first build the URL from the request's parts, then copy its headers and method. The
 * HttpURLConnection path also applies TimeoutConfig and writes the body only for POST. The OkHttp
 * path always attaches the body as application/json. Callers get the same null for a bad URL, an
 * I/O error or a failed status.
 */
package com.hihonor.parentcontrol.parentaar.data.appkindinfo.http;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.tools.common.CursorUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * http调用功能类
 *
 */
@NBSInstrumented
public class HttpClient2 {

    public HttpRequest request;
    private TimeoutConfig timeouts;

    public HttpClient2(HttpRequest req) {
        this.request = req;
        this.timeouts = new TimeoutConfig();
    }

    @Nullable
    private URL buildUrl() {
        StringBuilder urlStrBuilder = new StringBuilder();
        urlStrBuilder.append(request.getScheme()).append("://");
        urlStrBuilder.append(request.getHost());
        if (!StringUtils2.isBlank(request.getPort())) {
            urlStrBuilder.append(":").append(request.getPort());
        }
        urlStrBuilder.append(request.getPath());
        String query = request.getQuery();
        if (!StringUtils2.isBlank(query)) {
            urlStrBuilder.append("?").append(query);
        }
        if (!StringUtils2.isBlank(request.getFragment())) {
            urlStrBuilder.append("#").append(request.getFragment());
        }

        URL url = null;
        try {
            url = new URL(urlStrBuilder.toString());
        } catch (MalformedURLException e) {
            Logger2.error("HttpClient", "find MalformedURLException");
        }
        return url;
    }

    /**
     * 根据调印http链接查询应用信息
     *
     * @return 响应内容，失败时为 null
     */
    public String executeWithUrlConnection() {
        URL url = buildUrl();

        if (url == null) {
            return null;
        }

        HttpURLConnection con = null;
        InputStream in = null;
        BufferedReader br = null;
        OutputStream os = null;
        try {
            con = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            if (con == null) {
                Logger2.warn("HttpClient", "run -> connection is null");
                return null;
            }
            //添加请求头
            for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
                con.setRequestProperty(entry.getKey(), entry.getValue());
            }

            // Headers, timeouts and method are applied before the output stream is opened or
            // connect() runs, because HttpURLConnection refuses most of these once connected.
            con.setConnectTimeout(timeouts.getConnectTimeout());
            con.setReadTimeout(timeouts.getReadTimeout());
            //设置请求方式
            con.setRequestMethod(request.getMethod());
            //POST 请求写入请求体
            if ("POST".equals(request.getMethod())) {
                os = con.getOutputStream();

                // getRequestBody runs here and again inside writeBody, so the body is built twice;
                // an empty body ends the call with null instead of sending a POST without content.
                if (request.getRequestBody().length != 0) {
                    request.writeBody(os);
                    os.flush();
                    os.close();
                } else {
                    Logger2.error("HttpClient", "run post and requesetBody is null");
                    return null;
                }
            }

            // After getOutputStream the connection is already open and this call has no further
            // effect; for other methods it opens the connection.
            con.connect();
            Logger2.debug("HttpClient", "run -> connect finished");
            //获取连接的输入流
            in = con.getInputStream();
            //获取请求响应状态码并判断
            int responseCode = con.getResponseCode();
            Logger2.debug("HttpClient", "run -> responseCode:" + responseCode);
            //HTTP请就求成功
            if (responseCode == HttpURLConnection.HTTP_OK) {

                //读返回内容
                br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                StringBuilder serverResponse = new StringBuilder();
                int ch = 0;
                while ((ch = br.read()) != -1) {
                    serverResponse.append((char) ch);
                }
                return serverResponse.toString();
            } else {
                // Any status other than 200, including other 2xx codes, yields null.
                return null;
            }
        } catch (IOException e) {
            // The exception is logged and swallowed, and the method falls through to return null
            // after cleanup.
            Logger2.error("HttpClient", "http IOException:" + e.getMessage());
        } finally {
            // Runs on every exit path, including the early returns inside the try; os may already
            // be closed after writing.
            CursorUtils.closeQuietly(in);
            CursorUtils.closeQuietly(con);
            CursorUtils.closeQuietly(br);
            CursorUtils.closeQuietly(os);
        }
        return null;
    }

    /**
     * Builds the same URL and headers, but TimeoutConfig is not applied, so timeouts are those of
     * the client from NBSOkHttp3Instrumentation.init.
     */
    @Nullable
    public String executeWithOkHttp() {
        URL url = buildUrl();
        if (url == null) {
            return null;
        }
        byte[] requestBodyTmp = request.getRequestBody();
        // 1. 创建请求体
        RequestBody requestBody = RequestBody.create(
                MediaType.get("application/json"),
                requestBodyTmp
        );
        // 2 okhttp initial
        OkHttpClient client = NBSOkHttp3Instrumentation.init();

        Request.Builder okRequestBuilder = new Request.Builder().url(url.toString())
                .method(request.getMethod(), requestBody);
        // add http headers
        for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
            okRequestBuilder.header(entry.getKey(), entry.getValue());
        }
        okhttp3.Request okRequest = okRequestBuilder.build();
        // execute
        try {
            Response response = client.newCall(okRequest).execute();
            // isSuccessful accepts every 2xx status, unlike the 200-only check above; the whole
            // body is read into one string.
            if (response.isSuccessful()) {
                return Objects.requireNonNull(response.body()).string();
            }
        } catch (IOException e) {
            Logger2.error("HttpClient", "http IOException:" + e.getMessage());
        }
        return null;
    }
}
