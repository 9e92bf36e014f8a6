package com.hihonor.hm.httpdns.utils;

import androidx.annotation.NonNull;

/**
 * Dns工具类
 */
public class Utils {

    /**
     * 域名进行基本的合法性校验，域名必须以英文或数字开头和末尾，中间加横线和点。
     *
     * @param hostname 域名
     * @return boolean true合法,false非法
     */
    public static boolean isValidHost(@NonNull String hostname) {
        // Needs at least two characters, with a letter or digit at each end. Hyphens and dots are
        // allowed only in between, and underscores never.
        String regex = "^[0-9a-zA-Z]+[0-9a-zA-Z\\-\\.]*[0-9a-zA-Z]+$";
        return hostname.matches(regex);
    }

}
