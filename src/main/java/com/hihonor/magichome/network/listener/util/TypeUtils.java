/*
 * Classifies OkHttp requests and their content types. isFileRequest first checks the URL suffix
 * with isFileUrl and only then looks at the Retrofit invocation tag through isFileService.
 * resolveContentType overrides the content type for two exact paths, and isFormContentType detects
 * form encodings by substring.
 */
package com.hihonor.magichome.network.listener.util;

import android.text.TextUtils;

import java.lang.reflect.Method;

import okhttp3.Request;

import retrofit2.Invocation;

/**
 * 网络请求类型判断工具类
 */
public class TypeUtils {

    /**
     * 解析contentType
     *
     * @param url         请求路径
     * @param contentType contentType
     * @return resolveContentType
     */
    public static String resolveContentType(String url, String contentType) {
        // Exact, null-aware comparison: a full URL with scheme, host or query string does not
        // match these paths, and the given contentType is returned unchanged.
        if (isEqual(url, "/device/notify/v1/msg/center/v2/common-usermsg-summary")
                || isEqual(url, "/honorhome/mos/v1/wiki/homePage/query")) {
            return "application/json; charset=UTF-8";
        }

        return contentType;
    }

    /**
     * 判断相等
     *
     * @param content  content
     * @param content2 content2
     * @return 是否相等
     */
    public static boolean isEqual(String content, String content2) {
        // TextUtils.equals treats two nulls as equal and null against any string as unequal.
        return TextUtils.equals(content, content2);
    }

    /**
     * 是否是文件服务
     *
     * @param request request
     * @return 是否为文件服务
     */
    public static boolean isFileService(Request request) {
        // Retrofit attaches an Invocation tag to the requests it builds; a request without one
        // returns false.
        Invocation invocation = request.tag(Invocation.class);
        if (invocation != null) {
            Method method = invocation.method();
            // Compares the simple name of the interface declaring the called method, so its
            // package does not affect the result.
            String canonicalName = method.getDeclaringClass().getSimpleName();
            return TextUtils.equals(canonicalName, "AppUpdateDownloadService")
                    || TextUtils.equals(canonicalName, "FileDownloadService")
                    || TextUtils.equals(canonicalName, "FileRequestService")
                    || TextUtils.equals(canonicalName, "FileUploadService");
        }

        return false;
    }

    public static boolean isFormContentType(String contentType) {
        // Case-sensitive substring test: "multipart/form-data" and
        // "application/x-www-form-urlencoded" both match, "Form" would not, and null or empty
        // gives false.
        return !TextUtils.isEmpty(contentType) && contentType.contains("form");
    }

    /**
     * 请求是否为文件类型
     *
     * @param request 请求类
     * @return 是否为文件
     */
    public static boolean isFileRequest(Request request) {
        if (isFileUrl(request.url().toString())) {
            return true;
        }

        return isFileService(request);
    }

    /**
     * 判断请求url是否为文件类型的url
     *
     * @param url 地址url
     * @return 是否为文件
     */
    public static boolean isFileUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // Suffix test on the whole string, so "a/b.json" matches but "a/b.json?v=1" does not.
        return url.endsWith(".txt") || url.endsWith(".json") || url.endsWith(".apk");
    }
}
