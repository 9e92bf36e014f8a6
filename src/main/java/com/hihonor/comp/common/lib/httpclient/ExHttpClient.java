/*
 * Builds and sends GET requests through OkHttpHwClient and keeps the process-wide session and
 * token state those requests carry. getBuilder fills every request with a timeout, a token header,
 * a language header, the Cookie header, a User-Agent, an optional Authorization header and a fresh
 * SeqID. The outdoor-domain flag decides whether the outdoor session and token list or the
 * ordinary session and ProxyCommonUtil token are used. Response headers fed to
 * updateTokenAndSession refresh the stored session from Set-Cookie, and logout URLs reset it. Two
 * nested socket factories pin created SSL sockets to TLSv1.2.
 */
package com.hihonor.comp.common.lib.httpclient;

import android.text.TextUtils;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.okhttp.OkHttpHwClient;
import com.hihonor.comp.common.lib.okhttp.RequestOption;
import com.hihonor.comp.common.lib.proxy.DeviceParameters;
import com.hihonor.comp.common.lib.proxy.ProxyCommonUtil;
import com.hihonor.comp.common.lib.websocket.LogSslSocketFactory;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;

import javax.net.ssl.SSLSocket;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;

public class ExHttpClient {

    private static final String TAG = "ExHttpClient";
    /**
     * HTTP_HEADER_USER_AGENT
     */
    private static final String HTTP_HEADER_USER_AGENT = "User-Agent";
    /**
     * HTTP_HEADER_SET_COOKIE
     */
    private static final String HTTP_HEADER_SET_COOKIE = "Set-Cookie";
    /**
     * HTTP_HEADER_COOKIE
     */
    private static final String HTTP_HEADER_COOKIE = "Cookie";
    /**
     * HTTP_HEADER_AUTHORIZATION
     */
    private static final String HTTP_HEADER_AUTHORIZATION = "Authorization";
    /**
     * HTTP_HEADER_SEQ_ID
     */
    private static final String HTTP_HEADER_SEQ_ID = "SeqID";

    private static final String CONTENT_TYPE = "Content-Type";
    /**
     * http默认超时时间
     */
    private static final int HTTP_DEFAULT_TIMEOUT = 10000;
    /**
     * Used by getBuilder only when the caller passes a timeout of 0: the device-info path gets the
     * short value, the two network scan paths get the long one, and every other URL gets
     * HTTP_DEFAULT_TIMEOUT.
     */
    private static final int HTTP_SHORT_TIMEOUT = 3000;
    private static final int HTTP_LONG_TIMEOUT = 15000;
    /**
     * 上传状态
     */
    public static final int POST_ALL_ENCRYPT = 1;
    /**
     * 存数据用的list长度
     */
    private static final int LIST_SIZE = 10;
    /**
     * http连接地址
     */
    private static final String HOME_USER_LOGOUT = "/api/system/user_logout";
    /**
     * Either logout path in a URL passed to updateTokenAndSession clears the stored session
     * instead of reading the response headers.
     */
    private static final String MBB_USER_LOGOUT = "/api/user/logout";
    private static final String API_NETWORK_WLAN_BASIC = "/api/ntwk/WlanBasic";
    private static final String API_NETWORK_WIFI_SCAN_RESULT = "/api/ntwk/wifiscanresult";
    private static final String API_SYSTEM_DEVICE_INFO = "/api/system/deviceinfo";
    /**
     * HEADER头名称
     */
    private static final String HEADER_NAME_TOKEN = "__RequestVerificationToken";
    private static final String HEADER_NAME_LANGUAGE = "Accept-Language";
    private static final String EMPTY_STR = "";
    /**
     * the default value of tls version
     */
    private static final String TAG_TLS = "TLSv1.2";
    /**
     * Zh china languages
     */
    private static final String LOCALE_LANGUAGE = "zh";
    /**
     * agent attribute
     */
    private static final String TAG_AGENT = "MobileControl + SmartHome";
    /**
     * languages
     */
    private static final String ACCEPT_LANGUAGE_ZH = "zh-CN;q=1, en-CN;q=0.9";
    private static final String ACCEPT_LANGUAGE_EN = "en-CN;q=1, zh-CN;q=0.9";
    /**
     * 根域名标识
     */
    private static String sCustomDomainValue = EMPTY_STR;
    /**
     * Static state shared by every caller; setOutdoorDomain switches getBuilder between the
     * outdoor session and token list and the ordinary session and token.
     */
    private static boolean sIsOutdoorDomain;
    private static String sOutdoorSession = EMPTY_STR;
    private static ArrayList<String> sOutdoorTokenLists = new ArrayList<String>(LIST_SIZE);
    private static String sSession = EMPTY_STR;
    private ExHttpClient() {
    }

    public static String getCustomDomainValue() {
        return sCustomDomainValue;
    }

    public static boolean getOutdoorDomain() {
        return sIsOutdoorDomain;
    }

    public static void setOutdoorDomain(boolean isOutdoorDomain) {
        sIsOutdoorDomain = isOutdoorDomain;
    }

    public static String getOutdoorSession() {
        return sOutdoorSession;
    }

    public static void setOutdoorSession(String session) {
        sOutdoorSession = session;
    }

    /**
     * Reads from a copy of the token list and returns its first entry, or the empty string when
     * the list is empty; the entry is not removed, so repeated calls return the same token.
     */
    public static String getOutdoorToken() {
        String token = EMPTY_STR;
        ArrayList<String> outdoorTokens = new ArrayList<String>(LIST_SIZE);
        outdoorTokens.addAll(sOutdoorTokenLists);
        if (!outdoorTokens.isEmpty()) {
            token = outdoorTokens.get(0);
        }
        return token;
    }

    public static void setOutdoorToken(String token) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // Each '#'-separated piece is appended after any tokens already stored, for example "a#b"
        // appends "a" then "b", and getOutdoorToken then returns whichever token was added first.
        // Duplicates are kept, and trailing empty pieces are dropped by String.split.
        String[] tokenlists = token.split("#");
        for (String tmpToken : tokenlists) {
            addOutdoorToken(tmpToken);
        }
    }

    private static void addOutdoorToken(String token) {
        if (token != null) {
            sOutdoorTokenLists.add(token);
        }
    }

    public static void clearOutdoorToken() {
        sOutdoorTokenLists.clear();
    }

    /**
     * 创建https连接工厂
     *
     * @param isHomeDev isHomeDev
     * @return SslSocketFactoryExtends
     */
    public static CustomSslSocketFactory createSsl(boolean isHomeDev) {
        LogUtil.debug(TAG, "isHomeDev: " + isHomeDev);
        final String keyBks = "bks";
        CustomSslSocketFactory sslSocketFactory = null;
        // A NoSuchAlgorithmException or KeyStoreException is only logged, so the method returns
        // null in that case and callers must check the result before using it.
        try {
            String certs = "router_ca.bks";
            KeyStore trusted = KeyStore.getInstance(keyBks);
            sslSocketFactory = new CustomSslSocketFactory(trusted, certs);
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            LogUtil.error(TAG, "setSSLSocketFactory" + " exception");
        }
        return sslSocketFactory;
    }

    /**
     * get
     *
     * @param isHomeDevice 是否是家庭设备
     * @param url          url
     * @param callback     callback
     */
    public static void get(boolean isHomeDevice, String url, final ResponseCallback callback) {
        get(isHomeDevice, url, 0, callback);
    }

    /**
     * HTTP GET 请求
     *
     * @param isHomeDevice 是否为家庭设备
     * @param url          请求URL
     * @param timeout      请求超时时间
     */
    public static void get(boolean isHomeDevice, String url, int timeout,
        final ResponseCallback callback) {
        // With no callback there is nowhere to report a result, so no request is sent.
        if (callback == null) {
            return;
        }
        if ((TextUtils.isEmpty(url))) {
            callback.onRequestFailure(-1, "url is empty!");
            return;
        }
        RequestOption.Builder builder = new RequestOption.Builder();
        builder.isHomeDevice(isHomeDevice);
        // Headers and timeout are built from the static state at the time of this call, so a later
        // session or token change does not affect a request already issued.
        getBuilder(url, timeout, builder);
        OkHttpHwClient.getInstance().doGet(builder.build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The IOException is not passed on: every transport failure reaches the caller as
                // code -1 with an empty byte array.
                byte[] bytes = new byte[0];
                try {
                    bytes = EMPTY_STR.getBytes("UTF-8");
                } catch (UnsupportedEncodingException exception) {
                    LogUtil.warn(TAG, "get response encoding error ");
                }
                callback.onRequestFailure(-1, bytes);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read into memory here; a missing response or body gives an
                // empty array, and a null response gives code -1.
                byte[] bytes = getBytes(response);
                callback.onRequestSuccess(response != null ? response.code() : -1, bytes);
            }
        });
    }

    private static void getBuilder(String url, int timeout, RequestOption.Builder builder) {
        builder.url(url);
        // Zero means "pick by URL". Example: get(true, ".../api/ntwk/WlanBasic", 0, cb) uses
        // HTTP_LONG_TIMEOUT, while a nonzero timeout such as 5000 is used as given. The
        // device-info check comes first, so it wins if a URL contains more than one of these
        // paths.
        if (timeout == 0) {
            if (url.contains(API_SYSTEM_DEVICE_INFO)) {
                builder.timeout(HTTP_SHORT_TIMEOUT);
            } else if (url.contains(API_NETWORK_WLAN_BASIC)
                || url.contains(API_NETWORK_WIFI_SCAN_RESULT)) {
                builder.timeout(HTTP_LONG_TIMEOUT);
            } else {
                builder.timeout(HTTP_DEFAULT_TIMEOUT);
            }
        } else {
            builder.timeout(timeout);
        }
        LogUtil.debug(TAG, "getOutdoorDomain:", getOutdoorDomain());
        // An empty token leaves the header out entirely instead of sending an empty value.
        String requestToken = getOutdoorDomain() ? getOutdoorToken() : getToken();
        if (!TextUtils.isEmpty(requestToken)) {
            builder.addHeader(HEADER_NAME_TOKEN, requestToken);
        }
        // Only a default locale whose language is "zh" gets the Chinese-first list; every other
        // language gets the English-first list.
        if (LOCALE_LANGUAGE.equals(Locale.getDefault().getLanguage())) {
            builder.addHeader(HEADER_NAME_LANGUAGE, ACCEPT_LANGUAGE_ZH);
        } else {
            builder.addHeader(HEADER_NAME_LANGUAGE, ACCEPT_LANGUAGE_EN);
        }
        // Unlike the token header, the Cookie header is always added, even when the chosen session
        // is empty.
        builder.addHeader(HTTP_HEADER_COOKIE,
            getOutdoorDomain() ? getOutdoorSession() : getSession());
        builder.addHeader(HTTP_HEADER_USER_AGENT, TAG_AGENT);
        String auth = DeviceParameters.getAuth();
        if (!TextUtils.isEmpty(auth)) {
            builder.addHeader(HTTP_HEADER_AUTHORIZATION, auth);
        }
        // Each request gets a new random UUID, so SeqID values differ between requests, including
        // retries of the same URL.
        String uuid = UUID.randomUUID().toString();
        if (!TextUtils.isEmpty(uuid)) {
            builder.addHeader(HTTP_HEADER_SEQ_ID, uuid);
        }
    }

    private static byte[] getBytes(Response response) throws IOException {
        byte[] bytes = null;
        // An OkHttp body can be read only once, so this must be the only reader of the response
        // body.
        if ((response != null) && (response.body() != null)) {
            bytes = response.body().bytes();
        }
        // Converting the empty string gives a zero-length array, so callers get a non-null array
        // rather than null.
        if (bytes == null) {
            bytes = EMPTY_STR.getBytes("UTF-8");
        }
        return bytes;
    }

    public static void setSession(String mSession) {
        sSession = mSession;
    }

    /**
     * clearTokenAndSession
     */
    public static void clearTokenAndSession() {
        // Resets the ordinary session to the empty string; the outdoor session and outdoor token
        // list are left untouched here.
        LogUtil.debug(TAG, "clearTokenAndSession Enter");
        setSession(EMPTY_STR);
        clearToken();
    }

    /**
     * updateTokenAndSession
     *
     * @param url     url
     * @param headers headers
     */
    public static void updateTokenAndSession(String url, Headers headers) {
        // The logout check runs first and returns early, so a Set-Cookie sent with a logout
        // response is never stored.
        if (clearTokenAndSessionAfterLogout(url)) {
            return;
        }
        if (headers != null) {
            // The tokens are cleared before the session is replaced, so a new Set-Cookie never
            // sits alongside tokens issued for the previous session.
            clearTokenIfSessionExist(headers);
            updateSessionAndToken(headers);
        }
    }

    private static boolean clearTokenAndSessionAfterLogout(String url) {
        boolean clearCookie = false;
        if (!TextUtils.isEmpty(url)
            && (url.contains(HOME_USER_LOGOUT) || url.contains(MBB_USER_LOGOUT))) {
            LogUtil.debug(TAG, "clearTokenAndSessionAfterLogout clear session and token");
            clearTokenAndSession();
            clearCookie = true;
        }
        return clearCookie;
    }

    /**
     * clearTokenIfSessionExist
     *
     * @param headers headers
     */
    private static void clearTokenIfSessionExist(Headers headers) {
        if (headers == null) {
            LogUtil.error(TAG, "clearTokenIfSessionExist headers == null");
            return;
        }
        // Header names are matched case-insensitively after trimming; the first Set-Cookie found
        // is enough, hence the break.
        for (int index = 0; index < headers.size(); index++) {
            String strName = headers.name(index);
            if (TextUtils.isEmpty(strName)) {
                continue;
            }
            // 确保是Session
            if (HTTP_HEADER_SET_COOKIE.equalsIgnoreCase(strName.trim())) {
                LogUtil.debug(TAG, "clearTokenIfSessionExist get Set-Cookie");
                clearToken();
                clearOutdoorToken();
                break;
            }
        }
    }

    public static void clearToken() {
    }

    /**
     * 更新session&token
     *
     * @param headers headers
     */
    private static void updateSessionAndToken(Headers headers) {
        LogUtil.debug(TAG, "updateSessionAndToken Enter");
        if (headers == null) {
            LogUtil.error(TAG, "updateSessionAndToken headers == null");
            return;
        }
        // Each Set-Cookie header overwrites the previous one, so with several Set-Cookie headers
        // only the last trimmed value remains as the session. Headers with a null value are
        // skipped.
        for (int index = 0; index < headers.size(); index++) {
            String strName = headers.name(index);
            String strValue = headers.value(index);
            if (TextUtils.isEmpty(strName) || strValue == null) {
                continue;
            }
            // 确保是Session
            if (HTTP_HEADER_SET_COOKIE.equalsIgnoreCase(strName.trim())) {
                setSession(strValue.trim());
            } else {
                LogUtil.debug(TAG, "strName.trim())");
            }
        }
    }

    public static String getToken() {
        return ProxyCommonUtil.getToken();
    }

    public static String getSession() {
        return sSession;
    }

    public static String getRequestToken() {
        return getToken();
    }

    public static String getRequestSession() {
        return getSession();
    }

    /**
     * Wraps the SSLContext inherited from SslSocketFactoryExtends; every SSLSocket it creates is
     * limited to TLSv1.2 and gets the inherited handshake listener.
     */
    public static class CustomSslSocketFactory extends SslSocketFactoryExtends {
        private static final String TAN_TLS = "TLSv1.2";

        /**
         * CustomSslSocketFactory
         *
         * @param trustedKeyStore KeyStore
         * @param certFile        mCertFile
         * @throws NoSuchAlgorithmException arg
         */
        public CustomSslSocketFactory(KeyStore trustedKeyStore, String certFile)
            throws NoSuchAlgorithmException {
            super(trustedKeyStore, certFile, TAN_TLS);
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException {
            Socket cacheSocket = null;
            // If the context has no socket factory, the result is null rather than an exception; a
            // socket that is not an SSLSocket is returned without changes.
            if (mSslContext.getSocketFactory() != null) {
                cacheSocket = mSslContext.getSocketFactory()
                    .createSocket(socket, host, port, autoClose);
            }
            if (cacheSocket instanceof SSLSocket) {
                SSLSocket sslSocket = (SSLSocket) cacheSocket;
                sslSocket.setEnabledProtocols(new String[] {TAN_TLS});
                addHandshakeCompletedListener(sslSocket);
                cacheSocket = sslSocket;
            }
            return cacheSocket;
        }

        @Override
        public Socket createSocket() throws IOException {
            Socket socket = null;
            if (mSslContext.getSocketFactory() != null) {
                socket = mSslContext.getSocketFactory().createSocket();
            }
            if (socket instanceof SSLSocket) {
                SSLSocket sslSocket = (SSLSocket) socket;
                sslSocket.setEnabledProtocols(new String[] {TAN_TLS});
                addHandshakeCompletedListener(sslSocket);
            }
            return socket;
        }
    }

    /**
     * Same TLSv1.2 restriction as CustomSslSocketFactory, but built on LogSslSocketFactory, whose
     * cipher-suite selection is applied to each SSLSocket instead of a handshake listener.
     */
    public static class TempSslSocketFactoryEx extends LogSslSocketFactory {
        private static final String TAN_TLS = "TLSv1.2";

        public TempSslSocketFactoryEx(KeyStore trustedKeyStore, String certFile)
            throws NoSuchAlgorithmException, KeyManagementException {
            super(trustedKeyStore, certFile, TAN_TLS);
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException {
            // Unlike CustomSslSocketFactory, the socket factory is not null-checked here, so the
            // context must already be initialised when a socket is requested.
            Socket cacheSocket = getSslContext().getSocketFactory()
                .createSocket(socket, host, port, autoClose);
            if (!(cacheSocket instanceof SSLSocket)) {
                return cacheSocket;
            }
            SSLSocket sslSocket = (SSLSocket) cacheSocket;
            sslSocket.setEnabledProtocols(new String[] {TAN_TLS});
            LogSslSocketFactory.setEnableSafeCipherSuites(sslSocket);
            return sslSocket;
        }

        @Override
        public Socket createSocket() throws IOException {
            Socket socket = getSslContext().getSocketFactory().createSocket();
            if (!(socket instanceof SSLSocket)) {
                return socket;
            }
            SSLSocket sslSocket = (SSLSocket) socket;
            sslSocket.setEnabledProtocols(new String[] {TAN_TLS});
            LogSslSocketFactory.setEnableSafeCipherSuites(sslSocket);
            return sslSocket;
        }
    }
}
