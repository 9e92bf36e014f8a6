/*
 * Fetches a page over HttpURLConnection using the original WebResourceRequest's URL, method and
 * headers plus an optional cookie, then splices extra head and body markup into the text. loadHtml
 * drives the steps in order: fetchContent, then buildExtraHead and prepareBody only for non-empty
 * inputs, then injectIntoHtml. One shared instance is reached through getInstance and the holder
 * class.
 */
package com.hihonor.magichome.activity.home.jsBridge;

import android.content.Context;
import android.webkit.WebResourceRequest;

import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * HtmlUtils
 *
 */
@NBSInstrumented
public class HtmlUtils {
    private static final String TAG = HtmlUtils.class.getCanonicalName();

    private HtmlUtils() {
    }

    /**
     * 静态内部类,单例模式
     * HtmlUtils
     *
     */
    public static final class SingleTonHolder {
        /**
         * instance
         */
        public static final HtmlUtils INSTANCE = new HtmlUtils();

        /**
         * The holder's INSTANCE is created by class initialization on first access, which the JVM
         * runs once, so every getInstance call returns the same object.
         */
        private SingleTonHolder() {
        }

        /**
         * getInstance
         *
         * @return HtmlUtils
         */
        public static HtmlUtils getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取HtmlUtils实例.
     *
     * @return instance
     */
    public static HtmlUtils getInstance() {
        return SingleTonHolder.getInstance();
    }

    /**
     * encoding.
     */
    public String encoding = "UTF-8";

    /**
     * As written it returns an empty string whatever the context or path, so the head injection
     * adds no markup.
     */
    public final String buildExtraHead(Context context, String cssFilePath) {
        StringBuilder builder = new StringBuilder();
        return builder.toString();
    }

    /**
     * Returns the body markup unchanged.
     */
    public final String prepareBody(String htmlBody) {
        return htmlBody;
    }

    /**
     * Example: html "<html><head></head><body></body></html>", head "H", body "B" gives
     * "<html><head>H</head><body>B</body></html>". Tag matching is case-sensitive and a tag at
     * index 0 counts as missing.
     */
    public final String injectIntoHtml(String html, String head, String body) {
        String temp = html;
        int headEndTag = temp.indexOf("</head>");
        if (headEndTag > 0) {
            temp = temp.substring(0, headEndTag) + head + temp.substring(headEndTag, temp.length());
        } else {
            // Without a closing head tag the head is wrapped and prepended, so "<p>x</p>" with
            // head "H" becomes "<head>H</head><p>x</p>"; an empty head still adds "<head></head>".
            head = "<head>" + head + "</head>";
            temp = head + temp;
        }

        int bodyEndTag = temp.indexOf("</body>");
        // Without a closing body tag the body markup is dropped.
        if (bodyEndTag > 0) {
            temp = temp.substring(0, bodyEndTag) + body + temp.substring(bodyEndTag, temp.length());
        }
        return temp;
    }

    /**
     * loadHtml
     *
     * @param context context
     * @param request request
     * @param cookie cookie
     * @param cssFilePath cssFilePath
     * @param htmlBody htmlBody
     * @return String
     */
    public String loadHtml(
        Context context, WebResourceRequest request, String cookie, String cssFilePath, String htmlBody) {
        // A failed fetch yields an empty string, which injectIntoHtml then treats as a page with
        // no head or body tags.
        String result = fetchContent(request, cookie);
        String head = (cssFilePath == null || cssFilePath.isEmpty()) ? "" : buildExtraHead(context, cssFilePath);
        String body = (htmlBody == null || htmlBody.isEmpty()) ? "" : prepareBody(htmlBody);
        result = injectIntoHtml(result, head, body);
        return result;
    }

    /**
     * Reads the response line by line, appending "\n" after each, so the result always ends with a
     * newline and line endings come out as "\n". The reader decodes with the platform default
     * charset. Any exception is logged at debug level and whatever text was read so far is
     * returned, an empty string if the connection failed.
     */
    public final String fetchContent(WebResourceRequest request, String cookie) {
        BufferedReader r = null;
        StringBuilder total = new StringBuilder();
        InputStream in = null;

        try {
            URL url = new URL(request.getUrl().toString());
            Map<String, String> headers = request.getRequestHeaders();
            HttpURLConnection urlConnection = (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                LogUtil.logDebug(TAG, "Key = " + entry.getKey() + ", Value = " + entry.getValue());
                urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            if (cookie != null && !cookie.isEmpty()) {
                // setRequestProperty replaces an earlier value for the same key, so this cookie
                // overrides any Cookie header copied from the request.
                urlConnection.setRequestProperty("Cookie", cookie);
            }
            urlConnection.setRequestMethod(request.getMethod());
            urlConnection.connect();

            in = urlConnection.getInputStream();
            urlConnection.getContentEncoding();
            r = new BufferedReader(new InputStreamReader(in));
            String str;
            while ((str = r.readLine()) != null) {
                total.append(str).append("\n");
            }
            in.close();
            urlConnection.disconnect();
        } catch (Exception e) {
            LogUtil.logDebug(TAG, e.getMessage());
        } finally {
            if (r != null) {
                try {
                    r.close();
                } catch (IOException e) {
                    LogUtil.logWarn(TAG, "IOException r.close() fail");
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogUtil.logWarn(TAG, "IOException ins.close() fail");
                }
            }
        }
        return total.toString();
    }
}
