package com.hihonor.magichome.scene.util;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A deep link to another app: a base such as "amapuri://route/plan/" and query parameters in the
 * order they are added, e.g. "amapuri://route/plan/?t=0&dlat=39.9&dlon=116.4".
 */
public class DeeplinkPath {
    private final String base;
    private final Map<String, String> params = new LinkedHashMap<>();

    public DeeplinkPath(String base) {
        this.base = base == null ? "" : base;
    }

    /**
     * Adds or replaces one parameter; the value is written with String.valueOf.
     */
    public DeeplinkPath addParam(String key, Object value) {
        params.put(key, String.valueOf(value));
        return this;
    }

    public DeeplinkPath append(String key, Object value) {
        return addParam(key, value);
    }

    /**
     * The base followed by '?' (or '&' when the base already has a query) and the encoded
     * parameters.
     */
    public String build() {
        if (params.isEmpty()) {
            return base;
        }
        StringBuilder sb = new StringBuilder(base);
        sb.append(base.contains("?") ? '&' : '?');
        boolean first = true;
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            sb.append(Uri.encode(param.getKey())).append('=').append(Uri.encode(param.getValue()));
        }
        return sb.toString();
    }
}
