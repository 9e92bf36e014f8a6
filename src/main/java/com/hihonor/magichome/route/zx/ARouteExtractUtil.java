/*
 * Reads the group of an ARouter path by plain string indexing.
 */
package com.hihonor.magichome.route.zx;

import android.text.TextUtils;

/**
 * 从ARouter路由路径中提取分组（路径的第一段）
 */
public class ARouteExtractUtil {

    /**
     * "/web/common" 的分组为 "web"；路径不以 "/" 开头或没有第二段时返回null
     */
    public static String extractGroup(String path) {
        if (TextUtils.isEmpty(path) || !path.startsWith("/")) {
            return null;
        }
        int end = path.indexOf('/', 1);
        // end is -1 for a path with no second slash, as in "/web", and 1 for "//x", whose group
        // would be empty; both give null.
        if (end <= 1) {
            return null;
        }
        return path.substring(1, end);
    }
}
