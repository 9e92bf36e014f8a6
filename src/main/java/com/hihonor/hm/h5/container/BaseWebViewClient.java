/*
 * Intercepts WebView resource loads and also times page loads for reporting. A local cached copy
 * is served first when caching is enabled. Plain GET http/https requests are then fetched through
 * an HTTPDNS-resolved IP: openConnectionWithDns swaps the host for that IP, keeps the domain in
 * the Host header, and follows redirects itself. For HTTPS, the SNI socket factory and
 * verifyHostname use that Host header so TLS targets the domain. onPageStarted, onReceivedError
 * and onPageFinished share the timing and error fields to report success or failure events.
 */
package com.hihonor.hm.h5.container;

import android.graphics.Bitmap;
import android.net.SSLCertificateSocketFactory;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.hihonor.hm.h5.container.preload.ResourceInterceptHelper;
import com.hihonor.hm.h5.container.report.H5Tracker;
import com.hihonor.hm.httpdns.HttpDns;
import com.hihonor.hm.plugin.service.PluginService;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Base webview client.
 *
 */
@NBSInstrumented
public class BaseWebViewClient extends NBSWebViewClient {
    private static final String TAG = "BaseWebViewClient";
    /**
     * Called on every onPageFinished with the time since the last onPageStarted, whether or not
     * that page was being tracked.
     */
    public BaseWebViewClientCallback callback;
    /**
     * Wall-clock milliseconds recorded in onPageStarted. onPageFinished subtracts it from the
     * current time to get the load time.
     */
    public long pageStartTime;
    /**
     * Set by onReceivedError. onPageFinished reads it to choose between the success event and the
     * failure event.
     */
    public boolean hasError = false;

    public String errorMessage = null;
    /**
     * True from onPageStarted until the matching onPageFinished for loadingUrl, and load events
     * are reported only in that window.
     */
    public boolean loading = false;
    public String loadingUrl;

    /**
     * Host hook called from onPageFinished with the view, the URL and the measured load time in
     * milliseconds.
     */
    public interface BaseWebViewClientCallback {
        void onPageLoadFinished(WebView view, String url, Long loadTime);
    }

    @Override
    @Nullable
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String path = request.getUrl().toString();
        // A local cached resource takes priority over any network fetch. The helper returns null
        // when it has no copy, and the request then falls through.
        if (H5Container.getInstance().isCacheEnabled()) {
            WebResourceResponse response = ResourceInterceptHelper.resolveResponse(path);
            if (response != null) {
                H5Logger.info(TAG, "load resource by local：" + path);
                return response;
            }
        }
        // Only GET requests over http or https, with the native bridge enabled, are fetched here.
        // Every other request goes to the superclass.
        if (!shouldHandleRequest(request)) {
            return super.shouldInterceptRequest(view, request);
        }
        try {
            URLConnection connection = openConnectionWithDns(path, request.getRequestHeaders());
            // Null means there was no HTTPDNS IP, a redirect was not followed, or an error
            // occurred, so the superclass handles the URL.
            if (connection == null) {
                H5Logger.info(TAG, "connection null");
                return super.shouldInterceptRequest(view, request);
            }
            String contentType = connection.getContentType();
            // For example, "text/html; charset=utf-8" splits into MIME type "text/html" and
            // encoding "utf-8", because getCharset takes the text after '=' in the second field.
            String mimetype = getMimeType(contentType);
            String encoding = getCharset(contentType);
            // This cast holds because openConnectionWithDns casts the connection to
            // HttpURLConnection before returning it.
            HttpURLConnection urlConnection = (HttpURLConnection) connection;
            int statusCode = urlConnection.getResponseCode();
            String reasonPhase = urlConnection.getResponseMessage();
            Set<String> headerFields = urlConnection.getHeaderFields().keySet();
            if (TextUtils.isEmpty(mimetype)) {
                H5Logger.info(TAG, "no mime type");
                return super.shouldInterceptRequest(view, request);
            }
            // Without a charset, only image, audio and video types are served here. For example,
            // "text/html" with no charset goes to the superclass.
            if (TextUtils.isEmpty(encoding) && !isBinaryMimeType(mimetype)) {
                H5Logger.info(TAG, "non binary resource for " + mimetype);
                return super.shouldInterceptRequest(view, request);
            }
            // The body streams straight from the connection, and the status, reason phrase and
            // every header field are copied onto the response.
            WebResourceResponse response = new WebResourceResponse(
                    mimetype, encoding, urlConnection.getInputStream());
            response.setStatusCodeAndReasonPhrase(statusCode, reasonPhase);
            Map<String, String> headers = new HashMap<>();
            for (String field : headerFields) {
                headers.put(field, urlConnection.getHeaderField(field));
            }
            response.setResponseHeaders(headers);
            return response;
        } catch (Exception e) {
            H5Logger.debug(TAG, "shouldInterceptRequest error");
        }
        return super.shouldInterceptRequest(view, request);
    }

    /**
     * Creates TLS sockets for HTTPS connections whose URL holds an IP. The connection's Host
     * header is used as the SNI name and as the hostname to verify.
     */
    public static class WebViewTlsSniSocketFactory extends SSLSocketFactory {
        public HttpsURLConnection connection;
        public HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

        public WebViewTlsSniSocketFactory(HttpsURLConnection connection) {
            this.connection = connection;
        }

        @Override
        public Socket createSocket(Socket socket, String s, int i, boolean b) throws IOException {
            // use the original host from the Host header for SNI instead of the IP
            String destinationHost = connection.getRequestProperty("Host");
            if (destinationHost != null) {
                s = destinationHost;
            }
            // Only the address of the already connected socket is kept. When the close flag is
            // true that socket is closed, and a new TLS socket is opened to the same address and
            // port.
            InetAddress inetAddress = socket.getInetAddress();
            if (b) {
                socket.close();
            }

            // getDefault(0) gives the platform factory with no handshake timeout. The cast is
            // needed so that setHostname can set the SNI name on the socket.
            SSLCertificateSocketFactory socketFactory =
                    (SSLCertificateSocketFactory) SSLCertificateSocketFactory.getDefault(0);
            SSLSocket ssl = (SSLSocket) socketFactory.createSocket(inetAddress, i);

            // Every protocol the socket supports is enabled before the handshake.
            ssl.setEnabledProtocols(ssl.getSupportedProtocols());
            socketFactory.setHostname(ssl, s);
            // getSession runs the handshake, so the check below sees the peer's certificate. A
            // failed check closes the socket and throws SSLPeerUnverifiedException.
            SSLSession session = ssl.getSession();

            if (!hostnameVerifier.verify(s, session)) {
                H5Logger.debug(TAG, "Cannot verify hostname: " + s);
                ssl.close();
                throw new SSLPeerUnverifiedException("Cannot verify hostname: " + s);
            }
            return ssl;
        }

        /**
         * Only the layered createSocket above builds a socket. The cipher-suite queries return
         * empty arrays and the other overloads return null.
         */
        @Override
        public String[] getDefaultCipherSuites() {
            return new String[0];
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return new String[0];
        }

        @Override
        public Socket createSocket(String arg0, int arg1) {
            return null;
        }

        @Override
        public Socket createSocket(String arg0, int arg1, InetAddress arg2, int arg3) {
            return null;
        }

        @Override
        public Socket createSocket(InetAddress arg0, int arg1) {
            return null;
        }

        @Override
        public Socket createSocket(InetAddress arg0, int arg1, InetAddress arg2, int arg3) {
            return null;
        }

        @Override
        public Socket createSocket() {
            return null;
        }
    }

    /**
     * The certificate is checked against the Host header when one is present, otherwise against
     * the URL host, and the hostname argument is ignored. For an IP URL whose Host header is the
     * domain, the domain is what gets verified.
     */
    public static boolean verifyHostname(HttpsURLConnection connection, String hostname, SSLSession session) {
        String destinationHost = connection.getRequestProperty("Host");
        if (destinationHost == null) {
            destinationHost = connection.getURL().getHost();
        }
        HostnameVerifier hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
        return hostnameVerifier.verify(destinationHost, session);
    }

    /**
     * Case-sensitive substring test on header names. openConnectionWithDns uses it to stop
     * following redirects for requests that carry cookies.
     */
    public final boolean hasCookieHeader(Map<String, String> headers) {
        for (Map.Entry<String, String> entry: headers.entrySet()) {
            if (entry.getKey().contains("Cookie")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the text after the first '=' in the second ';' field. For example, "text/html;
     * charset=UTF-8" gives "UTF-8", while "text/html", or a second field with no '=', gives null.
     */
    public final String getCharset(String contentType) {
        if (contentType == null) {
            return null;
        } else {
            String[] fields = contentType.split(";");
            if (fields.length <= 1) {
                return null;
            }
            String charset = fields[1];
            if (!charset.contains("=")) {
                return null;
            }
            charset = charset.substring(charset.indexOf("=") + 1);
            return charset;
        }
    }

    /**
     * Returns the text before the first ';'. For example, "image/png; q=1" gives "image/png", and
     * a null Content-Type gives null.
     */
    public final String getMimeType(String contentType) {
        if (contentType == null) {
            return null;
        } else {
            String[] fields = contentType.split(";");
            return fields[0];
        }
    }

    /**
     * This is a prefix test, so "image/svg+xml" also counts as binary.
     */
    public final boolean isBinaryMimeType(String mimeType) {
        return mimeType.startsWith("image")
                || mimeType.startsWith("audio")
                || mimeType.startsWith("video");
    }

    public final boolean shouldHandleRequest(WebResourceRequest request) {
        String schema = request.getUrl().getScheme();
        String method = request.getMethod();
        return !TextUtils.isEmpty(schema)
                && !TextUtils.isEmpty(method)
                && (schema.equalsIgnoreCase("http") || schema.equalsIgnoreCase("https"))
                && method.equalsIgnoreCase("get")
                && H5Container.getInstance().isNativeBridgeEnabled();
    }

    /**
     * Plain substring match against the plugin root path. Any Throwable from PluginService is
     * logged and treated as a non-plugin URL.
     */
    public final boolean isPluginUrl(String url) {
        try {
            String pluginRootPath = PluginService.getPluginRootPath();
            if (url.contains(pluginRootPath)) {
                return true;
            }
        } catch (Throwable e) {
            H5Logger.verbose(TAG, e.getMessage());
        }
        return false;
    }

    public final boolean isRedirectStatus(int statusCode) {
        return statusCode >= 300 && statusCode < 400;
    }

    public final URLConnection openConnectionWithDns(String url, Map<String, String> header) {
        try {
            URL urlObj = new URL(url);
            // With no HTTPDNS IP the method returns null, so the caller leaves the load to the
            // WebView. Otherwise the first occurrence of the host text in the URL is replaced by
            // the IP, and the path and query stay unchanged.
            String ip = HttpDns.getInstance().getIp(urlObj.getHost());
            String ipUrl;
            if (!TextUtils.isEmpty(ip)) {
                H5Logger.info(TAG, "Get IP: " + ip + " for host: "
                        + urlObj.getHost() + " from HTTPDNS successfully!");
                ipUrl = url.replaceFirst(urlObj.getHost(), ip);
            } else {
                return null;
            }
            URL url2 = new URL(ipUrl);
            URLConnection connection = NBSInstrumentation.openConnection(url2.openConnection());
            HttpURLConnection httpURLConnection = (HttpURLConnection) connection;
            // The page's headers are copied first, so the Host header set next overrides any Host
            // value among them.
            if (header != null) {
                for (Map.Entry<String, String> entry : header.entrySet()) {
                    httpURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // IP直连方式下，由于请求URL带上了IP，导致请求参数中的Host值为IP，此处设置
            // 其host为域名
            httpURLConnection.setRequestProperty("Host", urlObj.getHost());

            // Connect and read timeouts are 30 seconds each. Automatic redirects are off so that
            // each hop is resolved through HTTPDNS again by the recursive call below.
            httpURLConnection.setConnectTimeout(30000);
            httpURLConnection.setReadTimeout(30000);
            httpURLConnection.setInstanceFollowRedirects(false);

            // Because the URL now names an IP, HTTPS connections get the SNI socket factory and a
            // hostname verifier keyed to the Host header.
            if (connection instanceof HttpsURLConnection) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(
                        new WebViewTlsSniSocketFactory((HttpsURLConnection) connection));
                // verifyHostname will take origin domain from Host to verify
                ((HttpsURLConnection) connection).setHostnameVerifier((String hostname, SSLSession session) ->
                        verifyHostname((HttpsURLConnection) connection, hostname, session));
            }
            // getResponseCode sends the request. A 3xx status then either recurses on Location or
            // yields null.
            int statusCode = httpURLConnection.getResponseCode();
            if (isRedirectStatus(statusCode)) {
                // When the request carries cookies, the redirect is not followed here and the
                // caller falls back to the superclass.
                if (hasCookieHeader(header)) {
                    return null;
                }
                String location = httpURLConnection.getHeaderField("Location");
                if (location == null) {
                    // lowercase header name
                    location = httpURLConnection.getHeaderField("location");
                }
                if (location != null) {
                    if (!location.startsWith("http://") && !location.startsWith("https://")) {
                        // relative path
                        URL redirectUrl = new URL(url);
                        location = redirectUrl.getProtocol() + "://" + redirectUrl.getHost() + location;
                    }
                    H5Logger.info(TAG, "code:" + statusCode + "; location:" + location + "; path" + url);
                    return openConnectionWithDns(location, header);
                } else {
                    return null;
                }
            }
            return connection;
        } catch (Exception e) {
            H5Logger.debug(TAG, e.getMessage());
        }
        return null;
    }

    @Override
    @Nullable
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // This String-URL variant only consults the local cache and never does the HTTPDNS fetch.
        if (H5Container.getInstance().isCacheEnabled()) {
            WebResourceResponse response = ResourceInterceptHelper.resolveResponse(url);
            if (response != null) {
                H5Logger.info(TAG, "load resource by local：" + url);
                return response;
            }
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Events are reported only while loading is set and this finish is for the URL recorded in
        // onPageStarted. Any other finish only notifies the callback.
        if (loading && url.equals(loadingUrl)) {
            // For example, a page started at 1000 ms and finished at 1850 ms has a load time of
            // 850.
            long loadTime = System.currentTimeMillis() - pageStartTime;
            H5Logger.info(TAG, "load used time:" + loadTime + ",url is:" + url);
            Map<String, Object> params = new HashMap<>();
            params.put("url", url);
            // Success reports the time plus the preload and plugin flags. Failure reports the
            // plugin flag and the last error description as exception_msg.
            if (!hasError) {
                params.put("time", loadTime);
                params.put("is_preload", H5Container.getInstance().isUrlPreloaded(url));
                params.put("is_plugin", isPluginUrl(url));
                H5Tracker.reportEvent("885601011015", "LOAD_PAGE_SUCCESS", params); //消息的上报
            } else {
                params.put("is_plugin", isPluginUrl(url));
                params.put("exception_msg", errorMessage);
                H5Tracker.reportEvent("885601011016", "LOAD_PAGE_FAIL", params);
            }
            // Clearing loading keeps a later onPageFinished for the same URL from reporting a
            // second time.
            loading = false;
            if (callback != null) {
                callback.onPageLoadFinished(view, url, loadTime);
            }
        } else {
            if (callback != null) {
                callback.onPageLoadFinished(view, url, System.currentTimeMillis() - pageStartTime);
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Each start resets the timer and the tracked URL, so only the most recently started page
        // is measured.
        pageStartTime = System.currentTimeMillis();
        loading = true;
        this.loadingUrl = url;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Records the error for the next tracked onPageFinished, which then reports the failure
        // event with this description.
        hasError = true;
        errorMessage = description;
    }
}
