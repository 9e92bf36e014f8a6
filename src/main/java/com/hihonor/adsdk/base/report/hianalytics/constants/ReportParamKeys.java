/*
 * Lists the string keys used when report parameters are put into an event, as interface constants
 * that are implicitly public, static and final. The video reports shown put values under itemPos,
 * message, type, playerSource, playAction and playProgress, and their base class adds
 * adPlayerType, so changing a value here changes the key those reports emit. Most keys are lower
 * snake case, but some are single letters, camel case or upper case. The nested ReportExtraKeys
 * holds a separate camel-case set.
 */
package com.hihonor.adsdk.base.report.hianalytics.constants;

/**
 * Parameter of trace data reporting
 */
public interface ReportParamKeys {
    /**
     * tag, payload, sessionKey and identifier map to the short keys "t", "p", "s" and "id". "t"
     * differs from the numbered "t1" to "t15" keys further down, so none of them share an entry.
     */
    String tag = "t";
    String locationPermission = "location_permission";
    String urlType = "url_type";
    String payload = "p";
    String installListPermission = "install_list_permission";
    String autoOpen = "auto_open";
    String sessionKey = "s";
    String hwOaidLimit = "hw_oaid_limit";
    String abtestId = "abtest_id";
    String identifier = "id";
    String hnOaidLimit = "hn_oaid_limit";
    String dataSource = "data_source";
    String timeChain = "time_chain";
    String loadAction = "load_action";
    String multipleRequestsId = "multiple_requests_id";
    String costTime = "cost_time";
    String rewardEvent = "reward_event";
    String supportAppData = "support_app_data";
    String supportUnlockFree = "support_unlock_free";
    String playAction = "play_action";
    /**
     * code1 is "code_1", which is distinct from the plain "code" key declared later.
     */
    String code1 = "code_1";
    String startPictureInPicture = "start_picture_in_picture";
    String currentSecond = "current_second";
    String requestStatus = "request_status";
    String loadUrl = "load_url";
    String currentPercent = "current_percent";
    String scenes = "scenes";
    String developersExtraJson = "developers_extra_json";
    /**
     * sceneList has the same value, "scenes", as scenes, so both constants name one and the same
     * key.
     */
    String sceneList = "scenes";
    String reserveState = "reserve_state";
    String playerSource = "player_source";
    String resumeTime = "resume_time";
    String actionType = "action_type";
    String errorType = "error_type";
    /**
     * adPlayerType is the key VideoReportBase fills with VideoSdkConfig.getPlayerType() for each
     * video report, before the subclass constructors add their own keys.
     */
    String adPlayerType = "ad_player_type";
    String operType = "oper_type";
    String prepareTime = "prepare_time";
    String wechatVersion = "wechat_version";
    String deleteType = "delete_type";
    String totalStartTime = "total_start_time";
    String wechatSdkVersion = "wechat_sdk_version";
    String foldStatus = "fold_status";
    String startToReleaseTime = "start_to_release_time";
    /**
     * playProgress is written only by the VideoPlayActionReport constructor that takes a position,
     * holding that float turned into text, for example "3.0".
     */
    String playProgress = "play_progress";
    String foldAssets = "fold_assets";
    String bufferPosition = "buffer_position";
    String rewardAction = "reward_action";
    String mediaExt = "media_ext";
    String bufferPercent = "buffer_percent";
    String landingPageType = "landing_page_type";
    String taskName = "task_name";
    String preloadTcpStatus = "preload_tcp_status";
    String newLandingPageType = "new_landing_page_type";
    String taskWaitTime = "task_wait_time";
    String brandType = "brand_type";
    String promotionPurpose = "promotion_purpose";
    String taskExecuteTime = "task_execute_time";
    String sameShow = "same_show";
    String pkgType = "pkg_type";
    String taskWaitLimit = "task_wait_limit";
    String sortType = "sort_type";
    String address = "address";
    String taskExecuteLimit = "task_execute_limit";
    String sortResult = "sort_result";
    String geo = "geo";
    String threadName = "thread_name";
    String adCount = "ad_count";
    String provider = "provider";
    String resourceCacheFinish = "resource_cache_finish";
    String code = "code";
    /**
     * dataType's value is camel case, "dataType", unlike the snake-case keys around it, so it must
     * be kept exactly as written and not as "data_type".
     */
    String dataType = "dataType";
    String isAdExpired = "is_ad_expired";
    String thirdAppId = "third_app_id";
    String keyTerms = "key_terms";
    String adExpirationTime = "ad_expiration_time";
    /**
     * The AD_OUT_TIME and AD_FILTERING keys are upper case, and string keys are case-sensitive, so
     * they never coincide with lower-case keys such as ad_expiration_time.
     */
    String adOutTimeCloud = "AD_OUT_TIME_CLOUD";
    String index = "index";
    String shakeMode = "shake_mode";
    String packageName = "package_name";
    String adOutTimeMedia = "AD_OUT_TIME_MEDIA";
    String buttonDownloadMode = "button_download_mode";
    String shakeAngle = "shake_angle";
    String packageVersionCode = "package_version_code";
    String adOutTimeDecision = "AD_OUT_TIME_DECISION";
    String graphicDownloadMode = "graphic_download_mode";
    String shakeAcc = "shake_acc";
    String packageVersionName = "package_version_name";
    String adOutTimeConsumeCloud = "AD_OUT_TIME_CONSUME_CLOUD";
    String result = "result";
    String shakeDuration = "shake_duration";
    String exceptionMessage = "exception_message";
    String adOutTimeConsumeClient = "AD_OUT_TIME_CONSUME_CLIENT";
    String sort = "sort";
    String axisAngleX = "axis_angle_x";
    String exceptionClassName = "exception_class_name";
    String adOutTimeReqTime = "AD_OUT_TIME_REQ_TIME";
    String dataCount = "data_count";
    String axisAngleY = "axis_angle_y";
    String model = "model";
    String adOutTimeResTime = "AD_OUT_TIME_RES_TIME";
    String eventTime = "event_time";
    String axisAngleZ = "axis_angle_z";
    String screenWidth = "screen_width";
    String adOutTimeOutCurrentTime = "AD_OUT_TIME_OUT_CURRENT_TIME";
    String count = "count";
    String screenHeight = "screen_height";
    String adFilteringList = "AD_FILTERING_LIST";
    String stage = "stage";

    /**
     * Unlike its neighbours, reportVersion's value "1" is not a lower-case word. The video reports
     * shown do not read it; they take the version as a constructor argument.
     */
    String reportVersion = "1";
    String mediaAdType = "media_ad_type";
    String adType = "ad_type";
    String loadType = "load_type";
    String adunitId = "adunit_id";
    String switchShake = "switch_shake";
    String requestId = "request_id";
    String clickType = "click_type";
    String clickSubType = "click_sub_type";
    String mediaRequestId = "media_request_id";
    String button = "button";
    String adId = "ad_id";
    /**
     * itemPos carries the ad's position. The video reports fill it from BaseAd.getSequence() or
     * from AdLoadError.getItemPos().
     */
    String itemPos = "item_pos";
    String appPackage = "app_package";
    String appVersion = "app_version";
    String channelInfo = "channel_info";
    String thirdPlatformId = "third_platform_id";
    String timeOutMessage = "time_out_message";
    String errorCode = "error_code";
    String errorMsg = "error_msg";
    String mediaId = "media_id";
    String gaid = "gaid";
    String oaid = "oaid";
    String countryCode = "country_code";
    String sdkVersionCode = "sdk_version_code";
    String sdkVersionName = "sdk_version_name";
    String osVersion = "os_version";
    /**
     * The time-segment keys t1 to t15 are interleaved with other keys. t10_callEnd and
     * callEnd_onResult, unlike the rest, contain upper-case letters.
     */
    String timeSegment1 = "t1";
    String renderType = "render_type";
    String networkType = "network_type";
    String timeSegment2 = "t2";
    String setTime = "set_time";
    String language = "language";
    String timeSegment3 = "t3";
    String showTime = "show_time";
    String magicuiVersion = "magicui_version";
    String timeSegment4 = "t4";
    String closedAction = "closed_action";
    String romVersion = "rom_version";
    String timeSegment5 = "t5";
    String dnComponentStyle = "dn_component_style";

    /**
     * type is the key the video reports use to tell kinds apart under one event id: "0" exposure,
     * "1" load, "3" play action and "4" end.
     */
    String type = "type";
    String timeSegment6 = "t6";
    String dpMethod = "dp_method";
    /**
     * trackUrl's value, "trackurl", has no underscore, unlike the snake-case naming elsewhere.
     */
    String trackUrl = "trackurl";
    String timeSegment7 = "t7";
    String rewardSource = "reward_source";
    /**
     * message maps to "msg". The video reports store the JSON of their VideoReportBean under it,
     * or the AdLoadError message on the error path.
     */
    String message = "msg";
    String timeSegment8 = "t8";
    String uninstalleFilter = "uninstalle_filter";
    String errBody = "err_body";
    String timeSegment9 = "t9";
    String installType = "install_type";
    String installList = "install_list";
    String timeSegment10 = "t10";
    String adOutMaxSensor = "ad_out_max_sensor";
    String city = "city";
    String timeSegment11 = "t11";
    String sdkChannel = "sdk_channel";
    String isRecommend = "is_recommend";
    String timeSegment12 = "t12";
    String mainPage = "main_page";
    String sdkType = "sdk_type";
    String timeSegment13 = "t13";
    String jumpTimes = "jump_times";
    String phoneMemorySize = "phone_memory_size";
    String timeSegment14 = "t14";
    String clickTimes = "click_times";
    String exTime = "ex_time";
    String timeSegment13To6 = "t13_t6";
    String detailType = "detail_type";
    String type1 = "type_1";
    String timeSegment10CallEnd = "t10_callEnd";
    String trackEvent = "track_event";
    String type2 = "type_2";
    String callEndOnResult = "callEnd_onResult";
    String trackRecordId = "track_record_id";
    String eventId = "event_id";
    String timeSegment15 = "t15";
    String startType = "start_type";

    /**
     * Report the key to the extra field.
     */
    interface ReportExtraKeys {
        /**
         * ReportExtraKeys is a nested interface, implicitly public and static, whose camel-case
         * keys are separate strings from the outer snake-case ones. So "currentSecond" here and
         * "current_second" above are different keys, and "scene" here differs from "scenes".
         */
        String currentSecondKey = "currentSecond";
        String currentPercentKey = "currentPercent";
        String dpTypeKey = "dpType";
        String sceneKey = "scene";
        String resumeTimeKey = "resumeTime";
        String dpMethodKey = "dpMethod";
        String clickSubTypeKey = "clickSubType";
        String installTypeKey = "installType";
        String componentPositionKey = "componentPosition";
        String elementPositionKey = "elementPosition";
    }
}
