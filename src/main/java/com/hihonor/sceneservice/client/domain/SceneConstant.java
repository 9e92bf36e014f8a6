/*
 * Holds the shared string keys, method names, content URIs and integer codes for the scene client,
 * with no behaviour of its own. Every member is public static final with a constant initializer,
 * so the compiler copies each value into the classes that use it; an edited value only takes
 * effect in classes recompiled against it. Some names share one string while similar names hold
 * different strings, so choose by value, not by name.
 */
package com.hihonor.sceneservice.client.domain;

import androidx.annotation.Keep;

/**
 * Keep tells shrinkers such as R8 to retain this class and its members under their names.
 */
@Keep
public class SceneConstant {
    /**
     * Android content URI: the authority before the path selects the provider, so this and the
     * next constant reach different providers even though both end in the same SoundEffect path.
     */
    public static final String DTS_SUPPORT_PROVIDER = "content://com.dts.dtsxultra.provider.DtsSupportProvider/SoundEffect";
    public static final String SWS_SUPPORT_PROVIDER = "content://com.hihonor.imedia.sws.provider.SwsSupportProvider/SoundEffect";
    /**
     * Positive, so it can never equal any of the three negative codes that follow.
     */
    public static final int DTS_SUPPORT = 2;
    /**
     * DEFAULT_VALUE, DEFAULT_PARAM_ERROR and DEFAULT_NOT_SUPPORT are distinct negatives (-1, -101,
     * -104), so a result equal to one of them matches exactly one constant.
     */
    public static final int DEFAULT_VALUE = -1;
    public static final int DEFAULT_PARAM_ERROR = -101;
    public static final int DEFAULT_NOT_SUPPORT = -104;
    /**
     * Three different strings name a trace id here: scene_trace_id, sceneTraceId and
     * extra_scene_trace_id; a Bundle entry put under one is not found under either of the others.
     */
    public static final String SCENE_TRACE_ID = "scene_trace_id";
    public static final String SCENE_STATUS = "scene_status";
    public static final String SCENE_ID = "scene_id";
    public static final String SCENE_NAME = "scene_name";
    public static final String SCENE_SUB_BUSINESS_TYPE = "scene_sub_business_type";
    public static final String GROUP_ID = "group_id";
    public static final String SUB_SCENE_ID = "sub_scene_id";
    public static final String METHOD_SET_SYSTEM_SWITCH = "set_system_function_switch";
    /**
     * A generic key; a Bundle holds one value per key, so putting another value under type
     * replaces this one.
     */
    public static final String EXTRA_SYSTEM_SWITCH = "type";
    public static final String EXTRA_DEVICE_ID = "deviceId";
    public static final String EXTRA_IS_LOCAL_ACTION = "extra_is_local_action";
    public static final String EXTRA_SUPPORT_SCENE = "supportSceneInfo";

    public static final String METHOD_NOTIFY_ACCOUNT = "notify_account";
    public static final String EXTRA_PARAM_DEVICE_MAC = "deviceMac";
    /**
     * Same string as EXTRA_SCENE_ID below, so as Bundle keys the two are interchangeable and a
     * value written under one is read back under the other.
     */
    public static final String EXTRA_PARAM_SCENE_ID = "sceneId";
    public static final String EXTRA_PARAM_SCENE_TRACE_ID = "sceneTraceId";
    public static final String EXTRA_PARAM_HOME_ID = "homeId";
    /**
     * Distinct from EXTRA_PARAM_HOME_ID (homeId); these two keys do not alias.
     */
    public static final String EXTRA_HOME_ID = "extra_home_id";
    public static final String EXTRA_SCENE_ID = "sceneId";
    /**
     * Package names compare exactly and case-sensitively, so this must match the target package
     * character for character.
     */
    public static final String PACKAGE_NAME_SCENE_SERVICE="com.hihonor.sceneservice";
    public static final String METHOD_SUPPORT_SCENE ="support_scene";
    public static final String METHOD_QUERY_RUNNING_SCENES = "method_query_running_scenes";
    public static final String METHOD_SYNC_SCENE = "sync_scene";
    public static final String METHOD_SYNC_SCENE_LIST = "sync_scene_list";
    public static final String METHOD_QUERY_RUNNING_SUB_SCENES = "method_query_running_sub_scenes";
    public static final String METHOD_QUERY_NOTICE_PERMISSION = "method_query_notice_permission";
    public static final String METHOD_STOP_SCENE = "stop_scene";
    public static final String EXTRA_URI = "uri";
    public static final String METHOD_CHECK_MEDIA_FILE_EXIST="check_media_file_exist";
    public static final String METHOD_GET_HISTORY_WIFI_INFO_LIST="get_history_wifi_info_list";
    public static final String EXTRA_HISTORY_WIFI_INFO_LIST="historyWifiInfoList";
    public static final String METHOD_GET_DEVICE_ID="get_device_id";
    /**
     * camelCase, unlike most method names here; matching is by exact string, so rewriting it as
     * get_basic_log would name something else.
     */
    public static final String BASIC_LOG_METHOD = "getBasicLog";
    public static final String  METHOD_JUMP_SOUND_EFFECT = "jump_sound_effect";
    public static final String EXTRA_PACKAGE_NAME = "packageName";
    public static final String EXTRA_CLASS_NAME = "className";
    public static final String KEY_RESULT = "result";
    /**
     * Lower-case soundeffect, a separate string from the SoundEffect path segment in the provider
     * URIs above.
     */
    public static final String KEY_EFFECT = "soundeffect";
    public static final String EXTRA_USER_PLAN_ACCEPTED_STATE = "userPlanAcceptedState";
    public static final String EXTRA_SET_PERSONAL_RECOMMEND_ACCEPTED_STATE = "personalRecommendAcceptedState";
    public static final String EXTRA_SOURCE_FLAG = "flag";
    public static final String METHOD_SYNC_SCENE_P = "sync_scene_wait_permission_request_result";
    public static final String METHOD_DELETED_SCENE = "delete_scene";
    public static final String METHOD_EXECUTE_SCENE = "execute_scene";
    public static final String EXTRA_PARAM_SCENE_LOG_ID = "sceneLogId";
    public static final String EXTRA_PARAM_UID = "uid";

    public static final String EXTRA_PARAM_STATUS = "status";
    public static final String EXTRA_PRIVACY_STATE = "privacyState";
    public static final String METHOD_SET_PRIVACY_STATE = "set_privacy_state";
    public static final String EXTRA_PARAM_CARD_TYPE = "card_type";
    public static final String EXTRA_PARAM_CARD_WIDGET_ID = "card_widget_id";
    public static final String EXTRA_PARAM_BATTERY_CHARGE_STATUS = "charge_status";
    public static final String EXTRA_PARAM_BATTERY_LEVELS = "levels";
    public static final String EXTRA_PARAM_MAC = "mac";
    /**
     * sceneGroupId and sceneGroupIdList (EXTRA_SCENE_GROUP_ID_LIST) are separate keys and never
     * overwrite each other.
     */
    public static final String EXTRA_SCENE_GROUP_ID = "sceneGroupId";
    public static final String EXTRA_SCENE_LOG_ID="extra_scene_log_id";
    public static final String EXTRA_SCENE_TRACE_ID="extra_scene_trace_id";
    public static final String METHOD_CHANGE_ENVIRONMENT = "change_environment";
    public static final String EXTRA_ENVIRONMENT_TYPE = "environmentType";
    public static final String EXTRA_ACTION_ID = "actionId";
    public static final String METHOD_STOP_EXECUTE_SCENE = "stop_execute_scene";
    public static final String METHOD_TTS_SYNTHESIS_VOICE = "tts_synthesis_voice";
    public static final String EXTRA_AUDIO_TYPE = "audioType";

    public static final String EXTRA_ENABLE = "enable";
    public static final String EXTRA_SUB_AUDIO_TYPE = "subAudioType";
    public static final String EXTRA_SCENE_TYPES = "extra_scene_types";

    public static final String EXTRA_SCENE_GROUP_ID_LIST = "sceneGroupIdList";
    public static final String EXTRA_WAIT_PERMISSION_BUNDLE = "waitPermissionBundle";
    public static final String EXTRA_WAIT_PERMISSION = "waitPermission";

    public static final String EXTRA_URI_EXIST = "uri_exist";
    public static final String EXTRA_SCENE_RESPONSE = "sceneResponse";
    public static final String EXTRA_PARAM_BT_MAC_LIST = "bt_mac_list";

    public static final String METHOD_SET_DIALOG_SWITCH_STATUS = "set_dialog_switch_status";
    public static final String METHOD_GET_DIALOG_SWITCH_STATUS = "get_dialog_switch_status";
    public  static  final  String METHOD_GET_MEDIA_FILE_CACHE = "get_media_file_cache";
    public  static  final  String METHOD_REGISTER_BT_STATE_FENCE = "register_bt_state_fence";
    public  static  final  String METHOD_REMOVE_BT_STATE_FENCE = "remove_bt_state_fence";
    /**
     * The value is notify_auto_push_show_result; only the value, not the constant's name, is what
     * any string comparison sees.
     */
    public  static  final  String METHOD_REMOVE_NOTIFY_AUTO_PUSH_SHOW_RESULT = "notify_auto_push_show_result";

    public  static  final  String METHOD_SET_USER_PLAN_ACCEPTED_STATE = "set_user_plan_accepted_state";
    public  static  final  String METHOD_SET_PERSONAL_RECOMMEND_ACCEPTED_STATE = "set_personal_recommend_accepted_state";

    public static final String METHOD_QUERY_ITEM_INFO_IN_LAUNCHER="queryItemInfoInLauncher";

    public static final String METHOD_QUERY_BLE_BATTERY_LEVEL ="query_battery_level";
    /**
     * Mixed case: a match against open_nfc fails because String.equals is case-sensitive.
     */
    public static final String METHOD_OPEN_NFC = "open_NFC";
    public static final String METHOD_UPLOAD_OFFLINE_LOG = "upload_offline_log";
    public static final String METHOD_INIT_ICONNECT_SDK = "init_iconnect_sdk";
    public static final String METHOD_ICONNECT_DESTROY = "iconnect_destroy";
    /**
     * Upper-case, unlike the lower-case method names; refer to the constant rather than retyping
     * the string.
     */
    public static final String ACTION_STOP_STYLE = "NOTIFICATION_ACTION_STOP_STYLE";

    public static final String EXTRA_PARAM_TTS_RESPONSE = "tts_response";
    public static final String EXTRA_PARAM_TTS_ACTION = "tts_action";

    public  static  final  String METHOD_ADD_CARD_TO_LAUNCHER = "addCardToLauncher";

    public static final String METHOD_IS_SUPPORT_GET_HISTORY_WIFI_INFO_LIST = "is_support_get_history_wifi_info_list";
    public static final String EXTRA_IS_SUPPORT_HISTORY_WIFI_INFO_LIST = "isSupportHistoryWifiInfoList";

    public static final String EXTRA_SYSTEM_SWITCH_LOCATION_TYPE = "LocationService";

    /**
     * Differs from METHOD_IS_SUPPORT_GET_HISTORY_WIFI_INFO_LIST only by the _bundle suffix, so the
     * two name separate methods.
     */
    public  static  final String METHOD_IS_SUPPORT_GET_HISTORY_WIFI_INFO_LIST_BUNDLE = "is_support_get_history_wifi_info_list_bundle";

    public static final String METHOD_QUERY_SCENE_ALL_ACTION_CLOUD="query_scene_all_action_cloud";

    public static final String METHOD_REQUEST_ALL_SCENE_PERMISSION = "request_all_scene_permission";

    public static final String METHOD_IS_SUPPORT_HONOR_TTS = "is_support_honor_tts";

    public static final String METHOD_GET_AUDIO_INFOS = "get_audio_infos";

    public static final String METHOD_SET_AUDIO_TYPE = "set_audio_type";

    public static final String METHOD_GET_MODEL_ID = "get_model_id";

    public static final String EXTRA_PARAM_AUTO_PUSH_ID = "auto_push_id";

    public static final String EXTRA_PARAM_AUTO_PUSH_SHOW_RESULT = "auto_push_show_result";

    public static  final String CHECK_HONOR_MARKET_SERVICE_VERSION = "check_honor_market_service_version";

    public static  final String METHOD_TO_SHOW_AI_PLUGIN_ENGINE = "method_to_show_ai_plugin_engine";

    /**
     * The method_ prefix is part of the string itself, as in method_query_running_scenes; dropping
     * it yields a different name.
     */
    public static  final String METHOD_IS_CONTAIN_AWARE_ENGINE = "method_is_contain_aware_engine";

}
