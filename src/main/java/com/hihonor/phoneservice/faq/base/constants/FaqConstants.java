/*
 * Holds shared constant values: numeric result codes (200, 400, 401, 404, 500 and 500003), and
 * string module identifiers in which a sub-module is written as its parent plus a dash and an
 * index, for example "1-2" under "1". It also holds key names for settings and tokens,
 * numeric-string channel codes, open-type values and the FaqErrorCode enum. Every field except
 * BYTES_ENCODING_TYPE is a compile-time constant, so javac copies its value into the code that
 * uses it. A changed value reaches that code only after it is recompiled.
 */
package com.hihonor.phoneservice.faq.base.constants;

import java.nio.charset.StandardCharsets;

/**
 * Note: faq常量，混合建议不移除
 */
public final class FaqConstants {

    /**
     * SUCCESS
     */
    public static final int SUCCESS = 200;

    /**
     * 参数错误
     */
    public static final int ERR_PARAMETER = 400;

    /**
     * 失败
     */
    public static final int FAIL = 404;

    /**
     * access token TimeOut
     */
    public static final int ERR_TOKEN_OVERTIME = 401;

    /**
     * ccm的refresh token  过期
     */
    public static final int ERROR_TOKEN_OVERTIME = 500003;

    /**
     * system error
     */
    public static final int ERR_SYSTEM = 500;

    /**
     * MODULE_FAQ and MODULE_TV_FAQ share the value "8", so comparing a module id against them
     * cannot tell the two apart.
     */
    public static final String MODULE_FAQ = "8";

    /**
     * MODULE_FEEDBACK_NEW and MODULE_TV_FEEDBACK likewise share "5".
     */
    public static final String MODULE_TV_FAQ = "8";

    /**
     * homepage不用
     */
    public static final String MODULE_KNOWLEDGE = "1";

    /**
     * 相关问题页面
     */
    public static final String MODULE_KNOWLEDGE_RELEVANCE = "1-1";

    /**
     * 知识库搜索页面
     */
    public static final String MODULE_KNOWLEDGE_SEARCH = "1-2";

    /**
     * faq主页中的热搜词模块
     */
    public static final String MODULE_KNOWLEDGE_HOTWORD = "1-3";

    /**
     * 知识库search是有记录的问题是否需要
     */
    public static final String MODULE_KNOWLEDGE_SEARCH_LOG = "1-5";

    /**
     * faq主页中的相关热点模块
     */
    public static final String MODULE_KNOWLEDGE_REMIND = "1-4";

    /**
     * 热搜词
     */
    public static final String MODULE_KNOWLEDGE_SEARCH_HISTORY = "1-6";

    /**
     * 意见反馈(已经为新模块)
     */
    public static final String MODULE_FEEDBACK = "3";

    /**
     * 意见反馈新模块
     */
    public static final String MODULE_FEEDBACK_NEW = "5";

    /**
     * 意见反馈推荐新模块
     */
    public static final String NEW_MODULE_FEEDBACK = "56";

    /**
     * 意见反馈tv 模块
     */
    public static final String MODULE_TV_FEEDBACK = "5";

    /**
     * 联系我们(已用联系页面)
     */
    public static final String MODULE_CONTACT = "2";

    /**
     * 联系我们(已用联系页面)
     */
    public static final String MODULE_FEEDBACK_CONTACT = "3-2";

    /**
     * 联系我们新建模块（经拆分）
     */
    public static final String MODULE_FEEDBACK_CONTACT_NEW = "5-2";

    /**
     * 意见反馈历史
     */
    public static final String MODULE_FEEDBACK_HISTORY = "3-1";

    /**
     * 意见反馈历史新建模块（经拆分）
     */
    public static final String MODULE_FEEDBACK_HISTORY_NEW = "5-1";

    /**
     * 意见反馈问题评价
     */
    public static final String MODULE_FEEDBACK_ASSESSMENT = "3-4";

    /**
     * 意见反馈新建问题评价
     */
    public static final String MODULE_FEEDBACK_ASSESSMENT_NEW = "5-4";

    /**
     * 意见反馈提交日志
     */
    public static final String MODULE_FEEDBACK_UPLOAD_LOG = "3-3";

    /**
     * 意见反馈新建提交日志
     */
    public static final String MODULE_FEEDBACK_UPLOAD_LOG_NEW = "5-3";

    /**
     * 产品建议
     */
    public static final String MODULE_FEEDBACK_PRODUCT_SUGGEST = "6";

    /**
     * 提交日更多问题
     */
    public static final String MODULE_FEEDBACK_PRODUCT_UPLOAD_LOG = "7";

    /**
     * 产品建议
     */
    public static final String MODULE_FEEDBACK_PRODUCT_SUGGEST_LS = "6-1";

    /**
     * 产品建议: 产品体验新建问题评价
     */
    public static final String MODULE_FEEDBACK_PS_PJ = "6-2";

    /**
     * faq各个模块记录 end
     */

    public static final String HOST_NAME = "dispatchapp";

    /**
     * normal request commen

     */
    public static final String PATH_FAQ = "/faq";
    /**
     * NO_SN, the fallback used when no serial number can be read, is the int 5000 and not a String
     * like this key.
     */
    public static final String FAQ_SN = "SN";
    /**
     * 取不到sn时给一个默认值
     */
    public static final int NO_SN = 5000;
    /**
     * These five token keys are plain camelCase strings. Code that writes a token and code that
     * reads it must use the same constant, because a changed value no longer matches text written
     * under the old one.
     */
    public static final String FAQ_ID = "idToken";
    public static final String FAQ_ACCESS = "accessToken";
    public static final String FAQ_REFRESH = "refreshToken";
    public static final String FAQ_SERVICE = "serviceToken";
    /**
     * languageCode is distinct from FAQ_ISOLANGUAGE ("ISOLanguage") and FAQ_MAGIC_LANGUAGE
     * ("language"); the three keys are not interchangeable.
     */
    public static final String FAQ_LANGUAGE = "languageCode";

    /**
     * iso_language
     */
    public static final String FAQ_ISOLANGUAGE = "ISOLanguage";
    public static final String FAQ_TYPECODE = "typeCode";
    public static final String FAQ_MODELTYPE = "modelType";
    public static final String FAQ_SITECODE = "siteCode";
    public static final String FAQ_MODEL = "model";
    public static final String FAQ_DISABLE_HA_REPORT = "disableHAReport";
    public static final String FAQ_OSVERSION = "osVersion";
    public static final String FAQ_APPVERSION = "appVersion";
    public static final String FAQ_ROMVERSION = "romVersion";
    public static final String FAQ_DEFAULT_LANGUAGE = "defaultLanguage";
    /**
     * Kept apart from FAQ_LANGUAGE and FAQ_COUNTRY: the default keys and the plain keys are
     * different strings.
     */
    public static final String FAQ_DEFAULT_COUNTRY = "defaultCountry";
    public static final String FAQ_WEIBOID = "weiboId";
    public static final String FAQ_WECHATID = "wechatId";
    public static final String FAQ_FEEDBACK_ID = "feedbackId";
    public static final String FAQ_PICID = "picId";
    public static final String FAQ_CALLFUNCTION = "callFunction";
    public static final String FAQ_COUNTRY = "country";
    public static final String FAQ_CHANNEL = "channel";
    public static final String FAQ_KNOWLEDGE_CHANNEL = "knowledgeChannel";
    /**
     * These are key names for the log server settings, not the settings' values.
     */
    public static final String FAQ_LOG_SERVER_APPID = "logServerAppId";
    public static final String FAQ_LOG_SERVER_SECRET_KEY = "logServerSecretKey";
    public static final String FAQ_LOG_SERVER_LOG_PATH = "logServerPath";

    public static final String FAQ_LOG_SERVER_LOG_SDCARD = "logServerSdcard";
    public static final String FAQ_BUILD_ENVIRONMENT = "buildEnvironment";
    /**
     * Same literal as BuildConfig.GRS_SERVICE_NAME, but declared separately, so changing one
     * leaves the other as it was.
     */
    public static final String GRS_SERVICE_NAME = "com.dorbebex.phoneservicesdk";

    public static final String GRS_LOGSERVER_SERVICE_NAME = "com.dorbebex.cloud.logservice";
    public static final String SDK_URL_HA = "haAddress";
    public static final String SDK_URL_YUN = "yunAddress";
    public static final String SDK_URL_MD = "mdAddress";
    public static final String GRS_URL_CCPC = "grsCcpcAddress";
    public static final String GRS_URL_DMPA = "grsDmpaAddress";
    public static final String GRS_URL_LOGSERVICE = "grsLogserviceAddress";

    /**
     * All lower-case, unlike the camelCase keys around it, so a lookup that retypes the name in
     * camelCase will not match.
     */
    public static final String FAQ_SOFT_VERSION = "softversion";

    // 查询yun后台的服务版本号；
    public static final String FAQ_MAGICVERSION = "magicVersion";
    // 查询yun后台的服务版本号参数语言；
    public static final String FAQ_MAGIC_LANGUAGE = "language";

    public static final String SDK_SP_SERVICEURL_NAME = "com.dorbebex.faq.sp_service_url";
    public static final String SDK_SP_SERVICEURL_KEY = "sp_sdk_serviceurl";
    public static final String SDK_SP_FILE_NAME = "com.dorbebex.faq.sp_sdk_uri_data";
    public static final String SDK_SP_KEY = "sp_sdk_uri_key";
    /**
     * GOTOFAQ ("gotofaq") and GO_TO_FAQ ("go-to-faq") are different strings and never equal each
     * other.
     */
    public static final String GOTOFAQ = "gotofaq";

    public static final String LOG_SWITCH = "log_switch";

    /**
     * Single upper-case letters; string comparison is case-sensitive, so "y" matches neither
     * value.
     */
    public static final String COMMON_NO = "N";
    public static final String COMMON_YES = "Y";

    /**
     * The value differs from the constant's name; code that matches on the text sees
     * "inner_feedback_init".
     */
    public static final String FAQ_FEEDBACK_ISVISIBLE = "inner_feedback_init";
    public static final String FAQ_CALLFLAG = "callFlag";
    public static final String FAQ_IS_DEEPLICK = "isDeepLink";
    public static final String FAQ_URIDATA = "URIData";
    /**
     * The value "Type" has a capital T, so it does not equal TrackConstants.Keys.TYPE ("type").
     */
    public static final String FAQ_UPLOAD_FLAG = "Type";
    public static final String UPLOAD_INFO_ORIGIN = "origin";
    public static final String UPLOAD_INFO_REFERER = "referer";
    public static final String UPLOAD_INFO_URL = "uploadUrl";
    public static final String GO_TO_FAQ = "go-to-faq";
    /**
     * Letters, unlike the four-digit numeric channel codes that follow.
     */
    public static final String CHANNEL_CODE = "APP";

    /**
     * 华为云
     */
    public static final String CHANNEL_hncloud = "1016";
    /**
     * Within this class each four-digit channel code appears only once, from 1004 to 1016, so a
     * code maps back to a single constant.
     */
    public static final String CHANNEL_HICARE = "1004";

    public static final String APP_HICARE = "HiCare";

    /**
     * 账户
     */
    public static final String CHANNEL_ACCOUNT = "1014";
    public static final String CHANNEL_APPMARKET = "1006";
    public static final String CHANNEL_WALLET = "1005";
    public static final String CHANNEL_GAMECENTER = "1007";
    /**
     * 华为视频
     */
    public static final String CHANNEL_HIMOVIE = "1008";
    /**
     * Upper-case; a lower-case "cn" would not equal it.
     */
    public static final String COUNTRY_CODE_CN = "CN";
    /**
     * 优酷
     */
    public static final String CHANNEL_HWVPLAYER_YOUKU = "1009";
    public static final String CHANNEL_HWREADER = "1010";
    public static final String CHANNEL_HWMUSIC = "1011";
    public static final String CHANNEL_THEME = "1012";
    /**
     * 华为生活家
     */
    public static final String CHANNEL_LIFESERVICE = "1013";
    /**
     * Four upper-case open-type values. Comparisons are exact, so mixed-case input will not match
     * any of them.
     */
    public static final String OPEN_TYPE_IN = "IN";
    public static final String OPEN_TYPE_OUT = "OUT";
    public static final String OPEN_TYPE_APK = "APK";
    public static final String OPEN_TYPE_MAIL = "MAIL";
    public static final String ON_IPCC_PARMS = "onIPCCParms";
    public static final String FAQ_ISSELECTED = "isSelect";
    public static final String COMMON_FILE = "common_file";
    public static final String IPCC_ROUTE = "_ROUTE";
    public static final String DEFAULT_ISO_LANGUAGE = "en";
    /**
     * The word true as a String, not a boolean, so checking it needs a case-sensitive string
     * comparison.
     */
    public static final String DISABLE_HA_REPORT = "true";

    /**
     * grs米董，三方名称
     */
    public static final String GRS_SERVICE_KEY_DMPA = "DMPA";

    /**
     * grs米董，三方名称
     */
    public static final String GRS_SERVICE_KEY_CCPC = "CCPC";

    /**
     * grs米董，三方名称
     */
    public static final String GRS_SERVICE_KEY_LOGSERVICE = "ROOT";

    /**
     * 点击faq常见问题条目
     */
    public static final String CUSTOMSEARCH = "customSearch";

    /**
     * 底部反馈点击英文文本
     */
    public static final String CLICKDOC = "clickDoc";

    /**
     * google配置display
     */
    public static final String DISPLAY = "display";

    /**
     * Computed during class initialization from StandardCharsets.UTF_8, giving "UTF-8". Because it
     * is not a compile-time constant, callers read it from this class at run time instead of
     * inlining it.
     */
    public static final String BYTES_ENCODING_TYPE = StandardCharsets.UTF_8.name();
    public static final String COMMON_EMPTY_STR = "";
    public static final String FAQ_LEVEL = "level";

    /**
     * Faq错误码类型
     */
    public enum FaqErrorCode {

        /**
         * 默认错误码
         */
        DEFAULT,

        /**
         * 网络不可用
         */
        INTERNET_ERROR,

        /**
         * 连接不上server
         */
        CONNECT_SERVER_ERROR,

        /**
         * 加载数据异常
         */
        LOAD_DATA_ERROR,

        /**
         * 加载数据为空
         */
        EMPTY_DATA_ERROR,

        /**
         * 站点不一致
         */
        DIFFERENT_SITE;
    }
}
