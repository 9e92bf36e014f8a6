/*
 * Holds the shared constants for the album code. They fall into three groups: String keys and
 * flags (album, photo, H5 page and access-token keys), integer result codes from the cloud album
 * service, and a selection limit. Every field is a public static final compile-time constant, so
 * Java copies its value into each class that uses it, and those classes must be recompiled when a
 * value here changes.
 */
package com.dorbebex.kidswatch.app.business.album.utils;

public class AlbumConstant {

    /**
     * 云相册移动云ID
     */
    public static final String CLOUD_MOBILE_CLOUD_ID = "cloud_mobile_id";

    /**
     * 云相册ID
     */
    public static final String CLOUD_ALBUM_ID = "cloudAlbumId";

    /**
     * 云照片ID
     */
    public static final String CLOUD_PHOTO_ID = "cloudPhotoId";

    /**
     * 云相册是否支持路由跳转
     */
    public static final String CLOUD_ROUTER_WEB = "isWebRouter";

    /**
     * 云相册token错误码
     */
    public static final int CLOUD_ALBUM_TOKEN_ENCRYPTION_ERROR = 51001;

    /**
     * 云相册token错误码
     */
    public static final int CLOUD_ALBUM_TOKEN_NOT_EXIST = 51002;

    /**
     * 云相册token错误码
     */
    public static final int CLOUD_ALBUM_TOKEN_USER_ERROR = 51003;

    /**
     * WatchAlbumUtilV2.isSpecialErrorCode returns true for this code and for 5019, 5020, 5021,
     * 5030, 5031 and 5032 below; it returns false for the other codes here, such as 5028, 5029,
     * 5004 or 11001.
     */
    public static final int CLOUD_ALBUM_EXIT_SVR = 5018;

    public static final int CLOUD_ALBUM_NOT_MEMBER = 5019;

    public static final int CLOUD_ALBUM_TOKEN_NOT_MEMBER = 11001;

    public static final int CLOUD_ALBUM_UNKNOWN = 5021;

    /**
     * 云相册token错误码
     */
    public static final int CLOUD_ALBUM_TOKEN_OTHER_ERROR = -1;

    public static final int CLOUD_ERROR_CODE_NOT_EXIST = 5020;

    public static final int CLOUD_ERROR_CODE_MAX_LIMIT = 5028;

    public static final int CLOUD_ERROR_CODE_HAS_JOINED = 5029;

    public static final int CLOUD_ERROR_CODE_ALBUM_NOT_EXIST = 5031;

    public static final int CLOUD_ERROR_CODE_INVITE_MEMBER = 5004;

    // 获取uuid错误
    public static final int CLOUD_ERROR_CODE_GET_UUID = 5001;

    public static final int CLOUD_ERROR_CODE_TOKEN_INVALID = 5030;

    /**
     * Like CLOUD_ALBUM_ID and CLOUD_PHOTO_ID, this is a key string, so code that stores a value
     * under it and code that reads it back must share this exact text.
     */
    public static final String CLOUD_AT_TOKEN = "accessToken";

    public static final int CLOUD_ERROR_CODE_QUERY_FAMILY_LIST = 5014;

    //查询照片不在此云账号中标记
    public static final int CLOUD_ALBUM_PICTURE_NOT_EXIST = 1809111402;

    //查询照片不是家庭成员
    public static final int CLOUD_ALBUM_PICTURE_NOT_MEMBER = 1809011501;

    public static final int CLOUD_ERROR_CODE_CONFIRM_JOIN = 5005;

    public static final int CLOUD_ERROR_CODE_CMCC_ACCOUNT_UNREGISTER = 5032;

    //判断该H5是否属于鉴权
    public static final String ALBUM_WEBVIEW_IS_AUTHORIZE = "webviewTypeAuthorize";

    //判断该H5是否需要显示标题
    public static final String ALBUM_WEB_IS_TITLE = "isShowTitle";

    public static final String ALBUM_NAME = "name";

    public static final String ALBUM_URL = "url";

    public static final String ALBUM_SOURCE = "source";

    public static final String ALBUM_TYPE = "type";

    public static final int ALBUM_MAX_SELECT_COUNT = 100;

    /**
     * 从消息界面进入到相册界面标识
     */
    public static final String ALBUM_FROM_MSG = "isFromMsg";
}
