/*
 * Holds tracking strings in six nested interfaces: Results, Types, Keys, Events, Opers and Label,
 * whose fields are implicitly public static final. Values outside Label are ASCII words, mostly
 * lower-case or camelCase, while Label values are Chinese text. Some names repeat across groups:
 * Types.ACTIVITY and Events.ACTIVITY are both "activity", while Types.ACCOUNT and Label.ACCOUNT
 * differ. Code that uses more than one group must therefore qualify each constant by its interface
 * name. Results mixes outcome values such as "failed" and "succeed" with key names such as
 * "errCode" and "returnCode".
 */
package com.hihonor.phoneservice.faq.base.constants;

/**
 * TrackConstants
 */
public final class TrackConstants {

    /**
     * Results
     */
    public interface Results {

        /**
         * 失败
         */
        String FAILED = "failed";

        /**
         * 成功
         */
        String SUCCEED = "succeed";

        /**
         * webview_timeout
         */
        String WEBVIEW_TIMEOUT = "webview_timeout";

        /**
         * result
         */
        String KEY_RESULT = "result";

        /**
         * errCode
         */
        String KEY_ERRCODE = "errCode";

        /**
         * errInfo
         */
        String KEY_ERRINFO = "errInfo";

        /**
         * returnCode
         */
        String KEY_RETURNCODE = "returnCode";
    }


    /**
     * Types
     */
    public interface Types {

        /**
         * 账户
         */
        String ACCOUNT = "account";

        /**
         * 网页
         */
        String WEBVIEW = "webview";

        /**
         * WebApi
         */
        String SDK_WEBAPI = "sdk_webapi";

        /**
         * WebApi
         */
        String WEBAPI = "webapi";

        /**
         * 行为
         */
        String ACTIVITY = "activity";

        /**
         * CRASH
         */
        String CRASH = "crash";

        /**
         * framework
         */
        String FWK = "framework";

        /**
         * network
         */
        String MOBILE = "mobile";

        /**
         * bluetoooth
         */
        String BLUETOOTH = "bluetooth";

        /**
         * wifi
         */
        String WIFI = "wifi";

        /**
         * gps
         */
        String GPS = "gps";
    }

    /**
     * keys
     */
    public interface Keys {

        /**
         * url
         */
        String URL = "url";

        /**
         * totalTime
         */
        String TOTAL_TIME = "totalTime";

        /**
         * operation
         */
        String OPERATION = "operation";

        /**
         * netType
         */
        String NET_TYPE = "netType";

        /**
         * type
         */
        String TYPE = "type";

        /**
         * hostApk
         */
        String HOST_APK = "hostApk";

        /**
         * className
         */
        String CLASS_NAME = "className";

        /**
         * title
         */
        String TITLE = "title";
    }

    /**
     * EVENTS
     */
    public interface Events {

        /**
         * api
         */
        String API = "api";

        /**
         * page
         */
        String PAGE = "page";

        /**
         * activity
         */
        String ACTIVITY = "activity";

        /**
         * feature
         */
        String FEATURE = "feature";

        /**
         * SDKGAEvent
         */
        String SDK_GA_EVENT = "SDKGAEvent";

        /**
         * exception
         */
        String EXCEPTION = "exception";

        /**
         * sdk_api
         */
        String SDK_API = "sdk_api";

    }

    /**
     * Opers
     */
    public interface Opers {

        /**
         * started
         */
        String STARTED = "started";

        /**
         * stopped
         */
        String STOPPED = "stopped";

        /**
         * invoke
         */
        String INVOKE = "invoke";

        /**
         * request
         */
        String REQUEST = "request";

        /**
         * response
         */
        String RESPONSE = "response";

    }

    /**
     * 常量
     */
    public interface Label {
        /**
         * Not equal to Types.ACCOUNT ("account"), so a check against that value will not match
         * this label.
         */
        String ACCOUNT = "帐号";
        /**
         * The seven Label values are all distinct, so each value maps back to exactly one
         * constant.
         */
        String CHECK_ROM = "报名查询";
        String APPLY = "升级报名";
        String DIAGNOSTIC_START = "诊断分析";
        /**
         * DETECT_REPAIR_FIX begins with the text of DETECT_REPAIR. A startsWith or contains test
         * for DETECT_REPAIR therefore also matches DETECT_REPAIR_FIX, and only equals tells them
         * apart.
         */
        String DETECT_REPAIR = "智能检测";
        String DETECT_REPAIR_FIX = "智能检测修复页面";
        String REMOTE_START = "远程诊断";
    }
}
