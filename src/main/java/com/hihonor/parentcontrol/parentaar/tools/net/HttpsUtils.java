/*
 * Sends a JSON body by HTTPS POST and returns the response text with extra fields.
 * openPostConnection runs the steps in order: null checks, UTF-8 encoding, then openPostRequest.
 * openPostRequest parses the URL, opens the connection through the NBS instrumentation wrapper
 * with SecureSSLSocketFactory, applies the POST settings and adds the caller's headers.
 * readResponse then connects, writes the body, reads the reply and adds traceId and urlResultCode
 * fields. A failure in any step is logged and ends the chain with null. Each request opens and
 * closes its own connection; no state is shared between calls.
 */
package com.hihonor.parentcontrol.parentaar.tools.net;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.datastructure.Header;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CursorUtils;
import com.hihonor.secure.android.common.ssl.SecureSSLSocketFactory;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * https请求的工具类。
 */
@NBSInstrumented
public class HttpsUtils {
    /**
     * 请求超时时间（毫秒）
     */
    private static final int REQUEST_TIMEOUT_MILLISECOND = 10000;

    /**
     * request method post
     */
    private static final String REQUEST_METHOD_POST = "POST";
    /**
     * 内容类型
     */
    private static final String REQUEST_CONTEXT_TYPE = "Content-Type";
    /**
     * 请求长度
     */
    private static final String REQUEST_CONTEXT_LENGTH = "Content-Length";
    /**
     * 头内容
     */
    private static final String REQUEST_HEADER_CONTENT = "application/json; charset=UTF-8";
    /**
     * Serves both as a request header name and as the JSON field added to the response.
     */
    private static final String TRACE_ID = "traceId";
    /**
     * JSON field that carries the HTTP status code back to the caller inside the response body.
     */
    private static final String URL_RESULT_CODE = "urlResultCode";
    private static final String X_BRAND_KEY = "x-brand";
    /**
     * Sent as the x-brand header value on every request that has a non-null Header.
     */
    private static final String X_BRAND_DEFAULT = "hihonor";
    private static final String TAG = "HttpsUtils";

    /**
     * get https url
     *
     * @param urlWithoutMethod urlWithoutMethod
     * @param dataString dataString
     * @param header header
     * @return get https url
     */
    @Nullable
    public static String openPostConnection(String urlWithoutMethod, String dataString,
                                            Header header) {
        // Only null is rejected here; an empty URL or an empty body passes on to later steps.
        if (!checkPostParams(urlWithoutMethod, dataString)) {
            return null;
        }

        // The same byte array supplies Content-Length and the written body, so the two agree. For
        // example, the body "é" is one char but two UTF-8 bytes, giving Content-Length 2.
        byte[] dataBytes = toUtf8Bytes(dataString);
        if (dataBytes == null) {
            return null;
        }
        HttpsURLConnection httpsUrlConnection = openPostRequest(
                urlWithoutMethod, dataBytes, header);
        // Null covers a malformed URL, a non-HTTPS connection, a missing app context, a failed
        // open or a failed setRequestMethod.
        if (httpsUrlConnection == null) {
            return null;
        }
        // readResponse closes the connection and every stream whatever the outcome.
        String retStr = readResponse(httpsUrlConnection, dataBytes);
        return retStr;
    }

    /**
     * 返回请求地址，当前直接返回原地址。
     *
     * @param originUrl originUrl
     * @return 请求地址
     */
    public static String normalizeUrl(String originUrl) {
        // openPostRequest routes every URL through here, so a rewrite added here applies to all
        // requests.
        return originUrl;
    }

    private static String combineResponseWithTraceId(String responseRet, String traceId) {
        // The traceId is added only when the response and the traceId are both non-empty and the
        // response parses as a JSON object; otherwise the response is returned unchanged. For
        // example, {"code":0} with traceId "t1" becomes an object holding both code 0 and traceId
        // "t1". An existing traceId field is overwritten.
        if (!TextUtils.isEmpty(responseRet) && !TextUtils.isEmpty(traceId)) {
            try {
                JSONObject jsonObject = new JSONObject(responseRet);
                jsonObject.put(TRACE_ID, traceId);
                responseRet = jsonObject.toString();
            } catch (JSONException e) {
                Logger2.error(TAG, "combineResponseWithTraceId -> JSONException. traceId:" + traceId);
            }
        } else {
            Logger2.warn(TAG, "combineResponseWithTraceId -> null para. traceId:" + traceId);
        }
        return responseRet;
    }

    private static String combineResponseWithUrlResult(String responseRet, int urlResultCode) {
        // An empty response is returned as is, and a non-JSON response is returned unchanged after
        // logging. A JSON response gets urlResultCode, for example 200 for a normal reply.
        if (TextUtils.isEmpty(responseRet)) {
            Logger2.warn(TAG, "combineResponseWithUrlResult -> null para. responseCode:" + urlResultCode);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(responseRet);
                jsonObject.put(URL_RESULT_CODE, urlResultCode);
                responseRet = jsonObject.toString();
            } catch (JSONException e) {
                Logger2.error(TAG, "combineResponseWithUrlResult -> JSONException. responseCode:" + urlResultCode);
            }
        }
        return responseRet;
    }

    /**
     * 读取应答结果，组装实体类。
     *
     * @param httpsUrlConnection 请求返回
     * @param dataBytes data data
     * @return 应答结果
     */
    @Nullable
    private static String readResponse(HttpsURLConnection httpsUrlConnection, byte[] dataBytes) {
        BufferedReader reader = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        String responseString = null;
        String traceId = null;
        int responseCode;
        try {
            // The order matters: connect, write the whole body, then call getInputStream, which
            // completes the exchange. For an error status, HttpURLConnection throws IOException
            // from getInputStream, so the method returns null and the status never reaches the
            // caller.
            httpsUrlConnection.connect();

            outputStream = httpsUrlConnection.getOutputStream();
            outputStream.write(dataBytes);

            inputStream = httpsUrlConnection.getInputStream();
            responseCode = httpsUrlConnection.getResponseCode();
            Logger2.debug(TAG, "post response code is :" + responseCode);
            traceId = httpsUrlConnection.getRequestProperty(TRACE_ID);
            // The reply is decoded as UTF-8 regardless of any charset the server declares.
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

            StringBuffer buffer = new StringBuffer(16);
            int ch;
            // Reads one char at a time until end of stream; the StringBuffer starts at 16 chars
            // and grows as needed.
            while ((ch = reader.read()) != -1) {
                buffer.append((char) ch);
            }
            responseString = buffer.toString();
            // traceId is added first, then urlResultCode; each step parses and serializes the JSON
            // again.
            responseString = combineResponseWithTraceId(responseString, traceId);
            responseString = combineResponseWithUrlResult(responseString, responseCode);
        } catch (UnsupportedEncodingException e) {
            Logger2.error(TAG, "parseResponse -> unSupportedEncodingException. traceId:" + traceId);
        } catch (IOException e) {
            Logger2.error(TAG, "parseResponse -> IOException. traceId:" + traceId);
        } finally {
            // Each resource goes to CursorUtils.closeQuietly, including any that are still null
            // because an earlier step failed.
            CursorUtils.closeQuietly(inputStream);
            CursorUtils.closeQuietly(outputStream);
            CursorUtils.closeQuietly(reader);
            CursorUtils.closeQuietly(httpsUrlConnection);
        }
        return responseString;
    }

    /**
     * 组装https请求，包括 post value header url
     *
     * @param url url
     * @param dataBytes data data
     * @param header header
     * @return 组装https请求，包括 post value header url
     */
    @Nullable
    private static HttpsURLConnection openPostRequest(String url, byte[] dataBytes,
                                                      Header header) {
        // Parsing fails for a null or badly formed URL string, and the request is dropped with
        // null.
        String newUrl = normalizeUrl(url);
        URL formatUrl;
        try {
            formatUrl = new URL(newUrl);
        } catch (MalformedURLException e) {
            Logger2.error(TAG, "doPostRequest ->> get MalformedURLException");
            return null;
        }
        HttpsURLConnection httpsUrlConnection = openHttpsConnection(formatUrl);
        if (httpsUrlConnection == null) {
            return null;
        }

        // configurePost returns true on failure, so true here aborts the request.
        if (configurePost(dataBytes, httpsUrlConnection)) {
            return null;
        }
        // Caller headers are added after the POST settings, so all properties are in place before
        // readResponse connects.
        addRequestHeaders(httpsUrlConnection, header);
        return httpsUrlConnection;
    }

    /**
     * 配置post请求的header。
     *
     * @param dataBytes data data
     * @param httpsUrlConnection 请求返回
     * @return 是否配置失败
     */
    private static boolean configurePost(byte[] dataBytes, HttpsURLConnection httpsUrlConnection) {
        try {
            httpsUrlConnection.setRequestMethod(REQUEST_METHOD_POST);
        } catch (ProtocolException e) {
            Logger2.error(TAG, "setRequestMethod failed protocol exception");
            return true;
        }
        // Output must be enabled for the POST body to be written; both connect and read time out
        // after 10 seconds.
        httpsUrlConnection.setUseCaches(false);
        httpsUrlConnection.setDoInput(true);
        httpsUrlConnection.setDoOutput(true);
        httpsUrlConnection.setConnectTimeout(REQUEST_TIMEOUT_MILLISECOND);
        httpsUrlConnection.setReadTimeout(REQUEST_TIMEOUT_MILLISECOND);
        httpsUrlConnection.setRequestProperty(REQUEST_CONTEXT_TYPE, REQUEST_HEADER_CONTENT);
        // Content-Length is the byte count, not the character count of the string.
        httpsUrlConnection.setRequestProperty(REQUEST_CONTEXT_LENGTH, String.valueOf(dataBytes.length));
        return false;
    }

    /**
     * string 转 byte[]
     *
     * @param dataString 源数据
     * @return 转换后数据
     */
    @Nullable
    private static byte[] toUtf8Bytes(String dataString) {
        byte[] dataBytes = null;
        try {
            dataBytes = dataString.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Logger2.error(TAG, "UnsupportedEncodingException");
        }
        // Null only follows the encoding exception; every successful conversion returns an array,
        // possibly empty.
        if (dataBytes == null) {
            Logger2.error(TAG, "Get null post data!");
        }
        return dataBytes;
    }

    /**
     * 入参校验。
     *
     * @param urlWithoutMethod url
     * @param dataString 请求参数
     * @return 是否成功
     */
    private static boolean checkPostParams(String urlWithoutMethod, String dataString) {
        //处理所有传入的三方数据可能为null的问题
        if (urlWithoutMethod == null) {
            Logger2.error(TAG, "url is error");
            return false;
        }
        if (dataString == null) {
            Logger2.error(TAG, "parameter is error");
            return false;
        }
        return true;
    }

    /**
     * 组装http请求的header。
     *
     * @param httpsUrlConnection 请求连接
     * @param header 请求体
     */
    private static void addRequestHeaders(HttpsURLConnection httpsUrlConnection, Header header) {
        // Without a Header no custom headers are sent, not even x-brand; the request still goes
        // out with only Content-Type and Content-Length.
        if (header == null) {
            Logger2.warn(TAG, "addRequestHeader -> header null");
            return;
        }
        // Values are copied from the Header getters as they are, and the fixed x-brand value is
        // set between them.
        httpsUrlConnection.setRequestProperty(TRACE_ID, header.getTraceId());
        httpsUrlConnection.setRequestProperty("scene", header.getScene());
        httpsUrlConnection.setRequestProperty(X_BRAND_KEY, X_BRAND_DEFAULT);
        httpsUrlConnection.setRequestProperty("magicVersion", header.getMagicVersion());
        httpsUrlConnection.setRequestProperty("appVersion", header.getAppVersion());
        httpsUrlConnection.setRequestProperty("x-im-version", header.getXImVersion());
    }

    @Nullable
    private static HttpsURLConnection openHttpsConnection(URL url) {
        HttpsURLConnection httpsUrlConnection = null;
        try {
            // The connection passes through NBSInstrumentation before use. A non-HTTPS connection,
            // such as one from an http URL, leaves httpsUrlConnection null, so the method returns
            // null.
            URLConnection connection = NBSInstrumentation.openConnection(url.openConnection());
            if (connection instanceof HttpsURLConnection) {
                httpsUrlConnection = (HttpsURLConnection) connection;
            }

            //HTTPS单向安全认证配置初始化
            Context context = AppContextHolder.getContext();
            // Without an application context the method returns null, even when a connection was
            // opened.
            if (context == null) {
                Logger2.error(TAG, "getHttpsUrlConnection: null app context");
                return null;
            }
            SecureSSLSocketFactory secureSSLSocketFactory =
                    SecureSSLSocketFactory.getInstance(context);
            // The secure socket factory and the strict hostname verifier are installed only when
            // both the factory and the HTTPS connection exist.
            if (secureSSLSocketFactory != null && httpsUrlConnection != null) {
                httpsUrlConnection.setSSLSocketFactory(secureSSLSocketFactory);
                httpsUrlConnection.setHostnameVerifier(SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
            }
        } catch (NoSuchAlgorithmException e) {
            Logger2.error(TAG, "NoSuchAlgorithmException");
        } catch (KeyManagementException e) {
            Logger2.error(TAG, "KeyManagementException");
        } catch (IOException e) {
            Logger2.error(TAG, "openConnection failed io exception");
        } catch (CertificateException e) {
            Logger2.error(TAG, "openConnection failed CertificateException");
        } catch (IllegalAccessException e) {
            Logger2.error(TAG, "openConnection failed IllegalAccessException");
        } catch (KeyStoreException e) {
            Logger2.error(TAG, "openConnection failed KeyStoreException");
        }
        return httpsUrlConnection;
    }
}
