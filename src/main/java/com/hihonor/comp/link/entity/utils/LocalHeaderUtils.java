/*
 * Holds the HTTP header names and values used to build local requests, and maps an encryption mode
 * code to the matching Content-Type value.
 */
package com.hihonor.comp.link.entity.utils;

public class LocalHeaderUtils {

    /**
     * Header参数使用
     */
    public static final String HTTP_HEADER_AUTHORIZATION = "Authorization";

    public static final String HTTP_HEADER_COOKIE = "Cookie";

    public static final String HTTP_HEADER_SET_COOKIE = "Set-Cookie";

    public static final String HTTP_HEADER_SEQ_ID = "SeqID";

    // 客户端标识
    public static final String HTTP_HEADER_USER_AGENT = "User-Agent";
    // 客户端标识
    public static final String TAG_AGENT = "MobileControl + SmartHome";

    /**
     * Mode codes read by getContentType; any other value is treated as unencrypted.
     */
    public static final int POST_ALL_ENCRYPT = 1;

    public static final int POST_PART_ENCRYPT = 2;

    public static final String CONTENT_TYPE = "Content-Type";

    public static final String CONTENT_TYPE_NO_ENCRYPT = "text/plain;charset=UTF-8";

    public static final String CONTENT_TYPE_ALL_ENCRYPT = "text/plain;charset=UTF-8;enc";

    public static final String CONTENT_TYPE_PART_ENCRYPT = "text/plain;charset=UTF-8;enp";

    public static final String LOCALE_LANGUAGE = "zh";

    public static final String HEADER_NAME_LANGUAGE = "Accept-Language";

    public static final String HEADER_NAME_TOKEN = "__RequestVerificationToken";

    /**
     * Accept-Language values that weight one of English or Chinese at q=1 and the other at q=0.9.
     */
    public static final String ACCEPT_LANGUAGE_EN = "en-CN;q=1, zh-CN;q=0.9";

    public static final String ACCEPT_LANGUAGE_ZH = "zh-CN;q=1, en-CN;q=0.9";

    /**
     * Starts with ";q=1", so a language tag has to be put in front of it to form a valid
     * Accept-Language value.
     */
    public static final String ACCEPT_LANGUAGE_OTHER_COUNTRY = ";q=1, zh-CN;q=0.9";

    private LocalHeaderUtils() {
        // 构造函数
    }

    /**
     * 根据类型设置contentType
     *
     * @param type 类型
     * @return 返回contentType
     */
    public static String getContentType(int type) {
        // Example: 1 gives the ";enc" type, 2 gives ";enp", and 0 or any other number falls
        // through to plain UTF-8 text.
        if (type == POST_ALL_ENCRYPT) {
            return CONTENT_TYPE_ALL_ENCRYPT;
        } else if (type == POST_PART_ENCRYPT) {
            return CONTENT_TYPE_PART_ENCRYPT;
        }
        return CONTENT_TYPE_NO_ENCRYPT;
    }
}
