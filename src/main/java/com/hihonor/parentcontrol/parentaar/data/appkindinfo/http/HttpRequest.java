/*
 * Base description of one HTTP call: URL parts, headers, query params, package names and body,
 * with http and GET as defaults. Subclasses set scheme and method directly, fill host, path and
 * headers through the setters, and override body building and parsing. HttpClient2 reads
 * everything back through the getters. Params and headers sit in HashMaps, so their order in the
 * query or on the wire does not follow insertion order.
 */
package com.hihonor.parentcontrol.parentaar.data.appkindinfo.http;

import android.content.Context;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.data.appkindinfo.MarketAppIconInfo;
import com.hihonor.parentcontrol.parentaar.data.appkindinfo.MarketAppTypeInfo;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用信息请求数据对象，统一数据结构
 */
public class HttpRequest {

    protected String scheme = "http";
    protected String method = "GET";
    /**
     * Protected so subclasses can read it when building a body; filled by addPackageName and
     * addPackageNames.
     */
    protected List<String> packageNames = new ArrayList<>();
    private Map<String, String> headers = new HashMap<>();
    private Map<String, RequestParam> params = new HashMap<>();
    private String host = "";
    private String port = "";
    private String path = "";
    private String fragment = "";

    public String getPath() {
        return path;
    }

    /**
     * Encodes each '/'-separated segment with URLEncoder and rejoins them, each with a leading
     * '/'; "a b/c" becomes "/a+b/c". Returns null if UTF-8 encoding fails, and setPath then stores
     * that null.
     */
    @Nullable
    private String encodePath(String path) {
        if (StringUtils2.isBlank(path)) {
            return "/";
        }
        StringBuffer encodePath = new StringBuffer();
        String[] segs = path.split("/");
        if (segs.length < 1) {
            return encodePath.append("/").append(segs[0]).toString();
        }
        try {
            for (String seg : segs) {
                encodePath.append("/").append(URLEncoder.encode(seg, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            Logger2.error("HttpReq", "UnsupportedEncodingException :" + e);
            return null;
        }
        return encodePath.toString();
    }

    public void setPath(String path, boolean needEncode) {
        if (!needEncode) {
            this.path = path;
        } else {
            this.path = encodePath(path);
        }
    }


    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getHost() {
        return host;
    }

    /**
     * If encoding fails, the raw host is kept rather than leaving the field unset.
     */
    public void setHost(String host, boolean needEncode) {
        if (!needEncode) {
            this.host = host;
        } else {
            try {
                this.host = URLEncoder.encode(host, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                this.host = host;
            }
        }
    }

    public void addPackageName(String packageName) {
        this.packageNames.add(packageName);
    }

    public void addPackageNames(List<String> packageNames) {
        this.packageNames.addAll(packageNames);
    }

    /**
     * Joins params as name=value pairs separated by '&', then drops the trailing '&'. Params a=1
     * and b=2 give a=1&b=2 or b=2&a=1, depending on HashMap order. Values are used as stored, so
     * any encoding has already happened in addParam.
     */
    public String buildQueryString() {
        StringBuilder sb = new StringBuilder();
        boolean hasParams = false;
        for (RequestParam p : toParamList(this.params)) {
            sb.append(p.getName()).append("=").append(p.getValue()).append("&");
            hasParams = true;
        }
        if (hasParams) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Skips entries whose value is null, and yields an empty list for a null map.
     */
    private List<RequestParam> toParamList(Map<String, RequestParam> params) {
        List<RequestParam> paramList = new ArrayList<>();
        if (params == null) {
            return paramList;
        }
        for (Map.Entry<String, RequestParam> param : params.entrySet()) {
            RequestParam p = param.getValue();
            if (p == null) {
                continue;
            }
            paramList.add(p);
        }
        return paramList;
    }

    /**
     * The first value for a name wins and a later one with the same name is ignored, unlike
     * addHeader, which overwrites.
     */
    private void putParam(Map<String, RequestParam> params, String name, String value) {
        if (params.containsKey(name)) {
            return;
        }

        params.put(name, new RequestParam(name, value));
    }

    /**
     * With needEncode, both name and value are URL-encoded before the duplicate check, so the
     * encoded name is the key. An encoding failure is logged and the param is dropped.
     */
    public void addParam(String name, String value, boolean needEncode) {
        if (!needEncode) {
            putParam(this.params, name, value);
            return;
        }

        try {
            String encodedName = URLEncoder.encode(name, "UTF-8");
            String encodedValue = URLEncoder.encode(value, "UTF-8");
            putParam(this.params, encodedName, encodedValue);
        } catch (UnsupportedEncodingException e) {
            Logger2.error("HttpReq", "addParam error name is " + name + " value is " + value + " :" + e);
        }
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public String getPort() {
        return port;
    }

    public String getScheme() {
        return scheme;
    }

    public String getQuery() {
        return buildQueryString();
    }

    public String getFragment() {
        return fragment;
    }

    public String getMethod() {
        return method;
    }

    /**
     * Empty by default, and HttpClient2 returns null for a POST with an empty body, so POST
     * subclasses must override this.
     */
    public byte[] getRequestBody() {
        return new byte[0];
    }

    public void writeBody(OutputStream writer) throws IOException {
        byte[] body = getRequestBody();
        writer.write(body);
    }

    /**
     * throw null raises a NullPointerException, so only subclasses that override this can parse
     * icon responses.
     */
    public MarketAppIconInfo parseResponse(String response) {
        throw null;
    }

    public MarketAppTypeInfo parseAppTypes(String response, Context context, List<String> packageNames) {
        return new MarketAppTypeInfo();
    }

    /**
     * 描述入参的类
     */
    public static class RequestParam {
        String name;
        String value;

        public RequestParam(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
