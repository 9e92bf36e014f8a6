/*
 * Defines a fixed catalogue of request codes, each constant pairing a numeric id with a string
 * name, grouped by feature into id blocks that mostly step by 100. Once the constants exist, class
 * initialization builds a map from id to constant. getRequest uses that map to turn an incoming
 * number back into a constant, and falls back to REQUEST_UNKNOWN when the number is not in the
 * table. The Parcelable part writes a constant as its ordinal position, not its id, so the writing
 * and reading sides must declare the constants in the same order.
 */
package com.hihonor.magichome.rn.service;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

/**
 * The androidx Keep annotation tells code shrinkers not to remove or rename this type, so constant
 * names and members reachable by reflection stay as declared in release builds.
 */
@Keep
public enum ReactRequestCode implements Parcelable {

    /**
     * REQUEST_UNKNOWN is what getRequest returns for any id missing from the map, so removing or
     * renumbering it would change the result for every unmatched id. It opens the 10000 block.
     */
    REQUEST_UNKNOWN(10000, "unknown"),
    /**
     * Events share the 10000 block with the unknown code, running from 10001 to 10006 across this
     * and the following constants.
     */
    REQUEST_EVENT_DEVICE_STATUS_CHANGE(10001, "deviceStatusChange"),

    // ---------------------------设备相关rn与native的协议-----------------------------
    // 设备相关rn与native的协议
    REQUEST_EVENT_DEVICE_UNREGISTER_CHANGE(10002, "deviceUnRegisterChange"),
    REQUEST_EVENT_DEVICE_PROFILE_CHANGE(10003, "deviceProfileChange"),
    REQUEST_EVENT_DEVICE_EVENT_CHANGE(10004, "deviceEventChange"),
    REQUEST_EVENT_MQTT_MSG_RECEIVED(10005, "mqttMsgReceived"),
    REQUEST_EVENT_OTA_UPGRADE_STATUS_CHANGED(10006, "otaUpgradeStatusChanged"),

    /**
     * The device block starts at 10100 and increases by one per constant. For example,
     * REQUEST_SET_DEVICE_PROPERTY is 10100 + 5 = 10105.
     */
    REQUEST_GET_DEVICE_NAME(10100, "getDeviceName"),
    REQUEST_MODIFY_DEVICE_NAME(10101, "modifyDeviceName"),
    REQUEST_GET_SIMPLE_DEVICE_INFO(10102, "getSimpleDeviceInfo"),
    REQUEST_GET_DEVICE_SERVICES(10103, "getDeviceServices"),
    REQUEST_GET_DEVINFO_ALL(10104, "getDevInfoAll"),
    REQUEST_SET_DEVICE_PROPERTY(10105, "setDeviceProperty"),
    REQUEST_CONTROL_DEVICE(10106, "controlDevice"),
    REQUEST_DELETE_DEVICE(10107, "deleteDevice"),
    REQUEST_DELETE_SHARE_DEVICE(10108, "deleteShareDevice"),
    REQUEST_REFRESH_DEVICE(10109, "refreshDevice"),
    REQUEST_SHARE_DEVICE(10110, "shareDevice"),
    REQUEST_NOTIFY_CHILD_WATCH_INFO(10111, "setChildWatchInfo"),

    //------------------------- 基础服务 --------------------------
    REQUEST_HAS_IR_EMITTER(10112, "hasIrEmitter"),
    /**
     * The two IR emitter entries sit under their own heading but continue the device numbering at
     * 10112 and 10113 instead of opening a new block.
     */
    REQUEST_TRANSMIT_IR_EMITTER(10113, "transmitIrEmitter"),


    // ---------------------------rn与native的基础相关的协议-----------------------------
    REQUEST_GET_LICENSE_INFO(10200, "getLicenseInfo"),
    /**
     * The 10200 block runs without gaps up to 10228 (REQUEST_GET_SCREEN_DIRECTION). A new entry
     * here would take 10229 so that it does not collide with an existing id.
     */
    REQUEST_JUMP_TO_LICENSE(10201, "jumpToLicense"),
    REQUEST_JUMP_TO(10202, "jumpTo"),
    REQUEST_GET_APP_VERSION(10203, "getAppVersion"),
    REQUEST_GET_VERSION(10204, "getVersion"),
    REQUEST_JUMP_TO_MAIN(10205, "jumpToMain"),
    REQUEST_EXIT_DEVICE_ACTIVITY(10206, "exitDeviceActivity"),
    REQUEST_PRINT_LOG(10207, "printLog"),
    REQUEST_PRINT_LOG_DEBUG(10208, "printLogDebug"),
    REQUEST_SHOW_EDIT_DIALOG(10209, "showEditDialog"),
    REQUEST_SHOW_LOADING(10210, "showLoading"),
    REQUEST_DISMISS_LOADING(10211, "dismissLoading"),
    REQUEST_JUMP_TO_HOT_ISSUE(10212, "jumpToHotIssue"),
    REQUEST_JUMP_TO_FEEDBACK_ISSUE(10213, "jumpToFeedbackIssue"),
    REQUEST_REPORT_ERROR(10214, "reportError"),
    REQUEST_CAN_DRAW_OVERLAYS(10215, "canDrawOverlays"),
    /**
     * The name string does not have to echo the constant's name: this constant carries "toast".
     * Lookup through getRequest goes only by the numeric id.
     */
    REQUEST_SHOW_TOAST(10216, "toast"),
    REQUEST_GET_COUNTRY_CODE(10217, "getCountryCode"),
    REQUEST_SET_SOFT_INPUT_MODE(10218, "setSoftInputMode"),
    REQUEST_DO_VIBRATOR_EX(10219, "doVibratorEx"),
    REQUEST_IS_SUPPORT_HW_VIBRATOR_EX(10220, "isSupportHwVibratorEx"),
    REQUEST_GET_UN_FOLDED_STATE(10221, "getUnfoldedState"),
    REQUEST_GET_NATIVE_STRING(10222, "getNativeString"),
    REQUEST_JUMP_ACTION(10223, "jumpAction"),
    REQUEST_RESTART_APP(10224, "restartApp"),
    REQUEST_SET_SCREEN_ORIENTATION(10225, "setScreenOrientation"),
    REQUEST_SET_PAD_FULL_SCREEN(10226, "setPadFullScreen"),
    REQUEST_GET_SCREEN_ORIENTATION(10227, "getScreenOrientation"),
    REQUEST_GET_SCREEN_DIRECTION(10228, "getScreenDirection"),

    /**
     * The room block holds just 10300 and 10301. The reporting entry below opens 10400 on its own.
     */
    REQUEST_GET_ROOM_INFO(10300, "getRoomInfo"),
    REQUEST_MODIFY_DEVICE_ROOM(10301, "modifyDeviceRoom"),

    // --------------------数据上报整合----------------
    REQUEST_REPORT(10400, "report"),



    // ---------------------------rn与native的鉴权相关的协议-----------------------------
    REQUEST_GET_AUTH_CODE(10500, "getAuthCode"),
    /**
     * The authorization block covers 10500 through 10509, including the login-related entries
     * after the inline comment.
     */
    REQUEST_REVOKE_AUTHORIZATION(10501, "revokeAuthorization"),
    REQUEST_GET_ACCESS_TOKEN(10502, "getAccessToken"),
    REQUEST_REFRESH_ACCESS_TOKEN(10503, "refreshAccessToken"),
    REQUEST_GET_APP_ID(10504, "getAppId"),
    // 登录和登出的模块调用
    REQUEST_LOGIN_STATUS(10505, "isLogin"),
    REQUEST_ACCOUNT_INFO(10506 ,"getAccountInfo"),
    REQUEST_LOGIN(10507, "login"),
    REQUEST_EVENT_LOGIN_STATUS_CHANGE(10508, "loginStatusChange"),
    REQUEST_GET_OPEN_ID(10509, "getOpenId"),

    // --------------------react-native rn 替代WebView的模块协议----------------
    REQUEST_REQUEST_NATIVE(10600, "requestNative"),
    /**
     * The 10600 block has two entries, 10600 and 10601, and the internal MQTT pair below uses
     * 10700 and 10701.
     */
    REQUEST_GET_BASE_URL(10601, "getBaseUrl"),

    // ---------------------------内部插件使用的协议-----------------------------
    REQUEST_START_RECEIVE_MQTT_MSG(10700, "startReceiveMqttMsg"),
    REQUEST_STOP_RECEIVE_MQTT_MSG(10701, "stopReceiveMqttMsg"),


    //------------------------------- 设置模块 ------------------------------------------
    REQUEST_CONTACT_PICKER(10800, "openContactPicker"),
    /**
     * The settings block runs from 10800 to 10806. Each id is unique in the shown table, which
     * getRequest relies on to find a single constant.
     */
    REQUEST_GET_CONTACTS(10801, "getContacts"),
    REQUEST_PHONE_CALL(10802, "phoneCall"),
    REQUEST_LANGUAGE_RTL(10803, "isLanguageRTL"),
    REQUEST_STATUS_SHOW(10804, "statusBarShowOnly"),
    REQUEST_STATUS_HIDDEN(10805, "statusBarHideOnly"),
    REQUEST_DISPLAY_CUTOUT(10806, "setExtendIntoDisplayCutout"),

    // ---------------------------设备升级相关的rn与Native的协议-----------------------------
    REQUEST_CHECK_OTA(10900, "checkOta"),
    /**
     * The OTA block covers 10900 to 10903.
     */
    REQUEST_UPGRADE_OTA(10901, "upgradeOta"),
    REQUEST_STOP_UPGRADE_OTA(10902, "stopUpgradeOta"),
    REQUEST_JUMP_OTA_MCU_CHECK_UPDATE_PAGE(10903, "jumpOtaMcuCheckUpdatePage"),

    // ---------------------------音视频相关的rn与Native的协议-----------------------------
    REQUEST_AUDIO_FOCUS(11000, "requestAudioFocus"),
    /**
     * The audio block is the largest of the 11000-range groups and stays inside its hundred, going
     * from 11000 up to 11025.
     */
    REQUEST_ABANDON_AUDIO_FOCUS(11001, "abandonAudioFocus"),
    REQUEST_START_AUDIO_STREAM_RECORDER(11002, "startAudioStreamRecorder"),
    /**
     * getReqName returns this string exactly as written, whatever shape it has.
     */
    REQUEST_AUDIO_FOCUS_CHANGE_EVENT(11003, "HonorAudioFocusChangeEventModule"),
    REQUEST_AUDIO_FOCUS_CHANGE(11004, "onAudioFocusChange"),
    REQUEST_AUDIO_STREAM_RECEIVED(11005, "onAudioStreamReceived"),
    REQUEST_STOP_AUDIO_STREAM_RECORDER(11006, "stopAudioStreamRecorder"),
    REQUEST_RECORDER_PREFERRED_DEVICE(11007, "setRecorderPreferredDevice"),
    REQUEST_PLAYER_PREFERRED_DEVICE(11008, "setPlayerPreferredDevice"),
    REQUEST_PLAY_AUDIO_STREAM(11009, "playAudioStream"),
    REQUEST_STOP_AUDIO_STREAM(11010, "stopAudioStream"),
    REQUEST_START_AUDIO_FILE_RECORDER(11011, "startAudioFileRecorder"),
    REQUEST_STOP_AUDIO_FILE_RECORDER(11012, "stopAudioFileRecorder"),
    REQUEST_PLAY_AUDIO_FILE(11013, "playAudioFile"),
    REQUEST_STOP_PLAY_AUDIO_FILE(11014, "stopPlayAudioFile"),
    // 初始化音频流
    REQUEST_INIT_AUDIO_STREAM(11015, "initAudioStream"),
    REQUEST_STOP_INIT_AUDIO_STREAM(11016, "stopInitAudioStream"),
    // 订阅系统音频输出设备信息
    REQUEST_SUBSCRIBE_MEDIA_ROUTER_EVENT(11017, "subscribeMediaRouterEvent"),
    REQUEST_UNSUBSCRIBE_MEDIA_ROUTER_EVENT(11018, "unSubscribeMediaRouterEvent"),
    // 获取系统当前的音频输出设备信息
    REQUEST_GET_CURRENT_OUTPUT_DEVICE(11019, "getCurrentOutputDevice"),
    // 获取麦克风设备信息
    REQUEST_GET_MIC_INFO(11020, "getMicInfo"),
    REQUEST_GET_AUDIO_FILE_INFO(11021, "getAudioFileInfo"),
    REQUEST_PAUSE_PLAY_AUDIO_FILE(11022, "pausePlayAudioFile"),
    REQUEST_RESUME_PLAY_AUDIO_FILE(11023, "resumePlayAudioFile"),
    REQUEST_MERGE_AUDIO_FILE(11024, "compositeAudioFiles"),
    REQUEST_STOP_MERGE_AUDIO_FILE(11025, "stopCompositeAudioFiles"),

    // ---------------------------蓝牙通信相关的协议-----------------------------
    REQUEST_REGISTER_BLUETOOTH_DEVICE(11100, "registerBluetoothDevice"),
    /**
     * The Bluetooth pair uses 11100 and 11101. The pass-through data group below uses 11200 to
     * 11203.
     */
    REQUEST_UNREGISTER_BLUETOOTH_DEVICE(11101, "unRegisterBluetoothDevice"),

    // ---------------------------透传通信相关的协议-----------------------------
    REQUEST_REGISTER_DATA_MONITOR(11200, "registerDataMonitor"),
    REQUEST_UNREGISTER_DATA_MONITOR(11201, "unRegisterDataMonitor"),
    REQUEST_WRITE_DATA(11202, "writeData"),
    REQUEST_EVENT_RECEIVE_DATA(11203, "onReceiveData"),

    // ---------------------------风险管控插件相关-----------------------------
    REQUEST_HONOR_RISK_DATA(11300, "getDeviceInfo"),

    // ---------------------------金币任务插件相关-----------------------------
    REQUEST_HONOR_COINTASK_DATA(11400, "taskAction"),
    /**
     * The task group numbers from 11400 to 11402, after the single 11300 entry above it.
     */
    REQUEST_HONOR_COINT_MISSION_LIST_DATA(11401, "getCoinTaskList"),
    REQUEST_HONOR_UPLOAD_EVENT_DATA(11402, "coinTaskUpLoadEventAction"),


    // ---------------------------场景插件相关-----------------------------
    REQUEST_GET_SCENE_LIST(11500, "getSceneList"), // 获取智能场景列表
    /**
     * The scene group spans 11500 to 11529 across several sub-headings, with ids continuing in
     * order past the common cache entries.
     */
    REQUEST_BATCH_SET(11501, "batchSet"), // 批量设置
    REQUEST_NOTIFY_SCENE_CHANGE_WAIT_PERMISSION_REQUEST(11502, "notifySceneChangeWaitPermissionRequest"), // 场景感知变化
    REQUEST_DELETE_SCENE(11503, "deleteScene"), // 批量删除
    REQUEST_SHOW_EDIT_SCENE_NAME_DIALOG(11504, "showEditSceneNameDialog"), // 场景化dialog
    REQUEST_SCENE_COMMON_HEADER_BODY(11505, "getCompatibleInfo"),
    REQUEST_SCENE_SEARCH_HEADER(11506, "getSearchHeader"),

    // 场景化公共缓存模块
    REQUEST_SET_SCENE_STATUS(11507, "setSceneStatus"), // 设置场景状态
    REQUEST_COMMON_CACHE_PUT_DATA(11508, "putData"),
    REQUEST_COMMON_CACHE_GET_DATA(11509, "getData"),
    REQUEST_COMMON_CACHE_REMOVE_DATA(11510, "removeData"),
    REQUEST_EXECUTE_SCENE(11511, "executeScene"), // 执行场景
    REQUEST_STOP_EXECUTE_SCENE(11512, "stopExecuteScene"), // 停止执行场景

    REQUEST_GO_SMART_IOT_UPDATE(11513, "goDorneRoUpdate"),
    REQUEST_QUERY_SCENE_SERVICE_NOTICE_PERMISSION(11514, "querySceneServiceNoticePermission"),
    REQUEST_GET_SCENE_SEARCH_LIST(11515, "getSceneSearchList"), // 场景化搜索模块id,隶属于场景化
    REQUEST_JUMP_TO_SCENE_DETAIL(11516, "jumpToSceneDetail"),
    REQUEST_SET_VIEW_BLUR_ENABLE(11517, "setViewBlurEnable"), // 是否开启模糊
    REQUEST_NOTIFY_SYNC_ALL_SCENE_ONCE_PER_DAY(11518, "notifySyncAllSceneOncePerDay "),

    REQUEST_MOVE_TO_TOP(11519, "moveToTop "),
    REQUEST_OPEN_YOYO_SWITCH(11520, "openYoyoSwitch"),
    REQUEST_OPEN_SCENE_SERVICE_SETTING(11521, "openSceneServiceSetting"),
    REQUEST_ADD_SCENE_DESKTOP_CARD(11522, "addSceneDesktopCard"),
    REQUEST_HAS_SCENE_DESKTOP_CARD(11523, "hasSceneDesktopCard"),
    REQUEST_IS_SUPPORT_SCENE_CARD(11524, "IsSupportSceneCard"),


    REQUEST_QUERY_CURRENT_DEVICE_SCENE_LIST(11525, "queryCurrentDeviceSceneList"),
    REQUEST_REQUEST_ALL_SCENE_PERMISSION(11526, "requestAllScenePermission"),
    REQUEST_GET_AWARENESS_TIPS(11527, "getAwarenessTips"),
    REQUEST_TO_SHOW_AI_PLUGIN_ENGINE(11528, "toShowAiPluginEngine"),
    REQUEST_IS_AWARENESS_BASE_SERVICE_OPEN(11529, "isAwarenessBaseServiceOpen"),

    // ---------------------------NPS插件相关-----------------------------
    REQUEST_HONOR_GET_NPS_DATA(11600, "getNPSQuestionnaire"),
    /**
     * The questionnaire entries use 11600 to 11602. The family pair below uses 11700 and 11701.
     */
    REQUEST_HONOR_OPEN_NPS_DATA(11601, "openNPSQuestionnaire"),
    REQUEST_NPS_RECEIVE_DATA(11602, "onNPSReceiveData"),


    // ---------------------------家庭相关-----------------------------
    REQUEST_CURRENT_FAMILY_INFO(11700, "getCurrentFamilyInfo"),
    REQUEST_EVENT_FAMILY_CHANGE(11701, "familyChange"),

    // ---------------------------获取云侧配置项-----------------------------
    REQUEST_GET_CLOUD_CONFIG_FROM_NET(11800, "getCloudConfigFromNet"),
    /**
     * The cloud configuration pair is 11800 and 11801. The next block starts at 11900.
     */
    REQUEST_GET_CLOUD_CONFIG_FROM_CACHE(11801, "getCloudConfigFromCache"),

    // ---------------------------金刚位相关-----------------------------
    REQUEST_GET_DIAMOND_POSITION_DATA(11900, "getDiamondPositionData"),
    /**
     * This block runs from 11900 to 11908, ending with REQUEST_ON_PAGE_VISIBLE.
     */
    REQUEST_UPDATE_DIAMOND_POSITION_DATA(11901, "updateDiamondPositionData"),
    REQUEST_GET_DIAMOND_POSITION_REMOTE_DATA(11902, "getDiamondPositionRemoteData"),
    REQUEST_GET_DIAMOND_POSITION_DATA_BY_CONDITION(11903, "getDiamondPositionDataByCondition"),
    REQUEST_GET_DIAMOND_POSITION_REMOTE_DATA_BY_CONDITION(11904, "getDiamondPositionRemoteDataByCondition"),
    REQUEST_UPDATE_DIAMOND_BY_CONDITION_DATA(11905, "updateDiamondByConditionData"),
    REQUEST_OPERATION_CARD_CLICK(11906, "operationCardClick"),
    REQUEST_OPERATION_CARD_EXPOSURE(11907, "operationCardExposure"),
    REQUEST_ON_PAGE_VISIBLE(11908, "onOperationViewCycle"),
    // ---------------------------USER 同意真人协议使用-----------------------------
    REQUEST_HONOR_AGREEMENT_SIGN(12000, "getAgreementSign"),
    /**
     * 12000 and 12001 form the agreement pair. Navigation and page-state entries follow at 12100
     * to 12102.
     */
    REQUEST_AGREEMENT_SIGN_DATA(12001, "onAgreementSignReceiveData"),

    REQUEST_HONOR_REFRESH_PAGE_STATE(12100, "refreshPageScrollStage"),

    REQUEST_HONOR_REGISTER_BOTTOM_NAVIGATION_ACTION(12101, "registerBottomNavigationAction"),
    REQUEST_HONOR_UNREGISTER_BOTTOM_NAVIGATION_ACTION(12102, "unRegisterBottomNavigationAction"),

    // airmouse api request--------------START------------------
    REQUEST_GET_AIR_MOUSE_INFO(12200, "getAirMouseInfo"),
    /**
     * The air mouse entries occupy 12200 to 12204.
     */
    REQUEST_IS_SUPPORT_AIR_MOUSE(12201, "isSupportAirMouse"),
    REQUEST_DISABLE_GESTURE_NAVI_EXIT(12202, "disableGestureNaviExit"),
    REQUEST_UPDATE_AIR_MOUSE_SENSITIVITY(12203, "updateAirMouseSensitivity"),
    REQUEST_SEND_AIR_MOUSE_INFO(12204, "updateAirMouseSensitivity"),
    // airmouse api request-------------- END -------------------

    // ---------------------------Native插件-选择AI智能体-----------------------------
    REQUEST_HONOR_DID_SELECTED_AIAGENT(12300, "didSelectedAIAgent"),

    REQUEST_HONOR_MERGE_CONFIGS_AI_COMPANION(12301, "REQUEST_HONOR_MERGE_CONFIGS_AI_COMPANION"),

    // ---------------------------virtualDevc_Album 保存图片或视频到本地设备-----------------------------
    REQUEST_SAVE_VIDEO_TO_ALBUM(12400, "saveVideoToAlbum"),


    /**
     * The pet group counts up from 12500 to 12511. The audio book entry then takes 12520.
     */
    REQUEST_HONOR_REFRESH_PETS_LIST(12500, "getPetList"),
    REQUEST_HONOR_EDIT_PET(12501, "editPet"),
    REQUEST_HONOR_CREATE_PET(12502, "createPet"),
    REQUEST_HONOR_DELETE_PET(12503, "deletePet"),
    REQUEST_HONOR_UPLOAD_AVATAR(12504, "uploadPetAvatar"),
    REQUEST_HONOR_GET_AVATAR_BY_FILEID(12505, "getAvatarByFileId"),
    REQUEST_HONOR_CREATE_DESKTOP_ICON(12506, "createDesktopIcon"),
    REQUEST_HONOR_SORT_PET_LIST(12507, "sortPetList"),
    REQUEST_HONOR_SHOW_PET_LIST_DIALOG(12508, "showPetListDialog"),
    REQUEST_HONOR_UPLOAD_PET_PIC(12509, "uploadPetPic"),
    REQUEST_HONOR_PET_PRE_QUESTIONS(12510, "preQuestion"),
    REQUEST_HONOR_PET_CONSULTATION_PIC_UPLOAD(12511, "petConsultationPicUpload"),

    //----------------------- 语音伴聊插件-----------------------------
    REQUEST_HONOR_AI_AUDIO_BOOK_PLAY(12520, "ctrlAIAudioBookPlay"),


    // ----------------------------HTGProSDK------------------------
    REQUEST_HTG_CLOSE_WIFI_AP(13000, "closeWifiAp"),    // 直连模式关闭SoftAP热点
    /**
     * The first set of HTG entries runs from 13000 to 13034 and then stops. The next HTG set
     * resumes at 13301.
     */
    REQUEST_HTG_INIT_WIFI_AP(13001, "initWifiAp"),      // 直连模式初始化并启动SoftAP热点
    REQUEST_HTG_RELEASE(13002, "release"),
    REQUEST_HTG_CLOSE_ALL(13003, "closeAll"),
    REQUEST_HTG_STOP_PPMQ(13004, "stopPpmq"),
    REQUEST_HTG_RESTART_PPMQ(13005, "restartPpmq"),
    REQUEST_HTG_CLEAR_GLB_ADDR(13006, "clearGlbAddr"),
    REQUEST_HTG_CANCEL(13007, "cancel"),
    REQUEST_HTG_SET_LOGCAT(13008, "setLogcat"),
    REQUEST_HTG_VER(13009, "ver"),
    REQUEST_HTG_RELEASE_ENCODE(13010, "releaseEncode"),
    REQUEST_HTG_RESET_CLOUD_HANDLE(13011, "resetCloudHandle"),
    REQUEST_HTG_RELEASE_CLOUD_HANDLE(13012, "releaseCloudHandle"),
    REQUEST_HTG_IS_INIT(13013, "isInit"),
    REQUEST_HTG_AUTO_DETECT_NETWORK(13014, "autoDetectNetwork"),
    REQUEST_HTG_GET_FPS(13015, "getFps"),
    REQUEST_HTG_CHECK_INTERNET(13016, "checkInternet"),
    REQUEST_HTG_FLIP_GET(13017, "flipGet"),
    REQUEST_HTG_LED_GET(13018, "ledGet"),
    REQUEST_HTG_SECRET_GET(13019, "secretGet"),
    REQUEST_HTG_VOLUME_GET(13020, "volumeGet"),
    REQUEST_HTG_POWER_FREQ_GET(13021, "powerFreqGet"),
    REQUEST_HTG_FIRMWARE_NOTIFY(13022, "firmwareNotify"),
    REQUEST_HTG_PSP_ADD(13023, "pspAdd"),
    REQUEST_HTG_EVENT_RECORD_GET(13024, "eventRecordGet"),
    REQUEST_HTG_EXEC_IOT_CMD(13025, "execBRAVEVIK"),
    REQUEST_HTG_GET_LOWPOWER_STATE(13026, "getlowpowerstate"),
    REQUEST_HTG_HISTORY_PLAY_FAST(13027, "historyPlayFast"),
    REQUEST_HTG_GET_WIFIPASS_BYSSID(13028, "getWifiPassBySSID"),
    REQUEST_HTG_IS_CONNECT_BYDID(13029, "isConnectByDid"),
    REQUEST_HTG_ALERT_FILE_GETIMAGE(13030, "alertFileGetImage"),
    REQUEST_HTG_GET_MODEL_CODE(13031, "getModelCode"),
    REQUEST_HTG_CHAN_STATE(13032, "chanState"),
    REQUEST_HTG_CONN_INFO(13033, "connInfo"),
    REQUEST_HTG_LAST_CMD70(13034, "lastCmd70"),

    /**
     * The second HTG set covers 13301 to 13339. Lookup depends only on each id, not on how the
     * ranges are laid out.
     */
    REQUEST_HTG_INIT_ENCODE_HANDLE(13301, "initEncodeHandle"),
    REQUEST_HTG_INIT_CLOUD_DECODE(13302, "initCloudDecode"),
    REQUEST_HTG_IR_CUT_SET(13303, "irCutSet"),
    REQUEST_HTG_VIDEO_QOS_SET(13304, "videoQosSet"),
    REQUEST_HTG_FLIP_SET(13305, "flipSet"),
    REQUEST_HTG_LED_SET(13306, "ledSet"),
    REQUEST_HTG_SECRET_SET(13307, "secretSet"),
    REQUEST_HTG_CONNECT(13308, "connect"),
    REQUEST_HTG_STORAGE_FORMAT(13309, "storageFormat"),
    REQUEST_HTG_RESET(13310, "reset"),
    REQUEST_HTG_REBOOT(13311, "reboot"),
    REQUEST_HTG_VOLUME_SET(13312, "volumeSet"),
    REQUEST_HTG_TIME_SET(13313, "ipcTimeSet"),
    REQUEST_HTG_POWER_FREQ_SET(13314, "powerFreqSet"),
    REQUEST_HTG_PSP_CALL(13315, "pspCall"),
    REQUEST_HTG_PSP_DEL(13316, "pspDel"),
    REQUEST_HTG_WIFI_SET(13317, "wifiSet"),
    REQUEST_HTG_EVENT_RECORD_SET(13318, "eventRecordSet"),
    REQUEST_HTG_FORCE_IFRAME(13319, "forceIFrame"),
    REQUEST_HTG_SET_LOW_POWER_STATE(13320, "setlowpowerstate"),
    REQUEST_HTG_FILE_STOP(13321, "fileStop"),
    REQUEST_HTG_ADD_WIFI_AP_URI(13322, "addWifiApUri"),
    REQUEST_HTG_WIFI_AP_SET(13323, "wifiAPSet"),
    REQUEST_HTG_LINK_LE_MO_SET_WIFI(13324, "linklemoSetwifi"),
    REQUEST_HTG_TIME_AP_SET(13325, "ipcApTimeSet"),
    REQUEST_HTG_AP_SET(13326, "apSet"),
    REQUEST_HTG_NAT_DETECT(13327, "natDetect"),
    REQUEST_HTG_SET_FPS(13328, "setFps"),
    REQUEST_HTG_ADD_DID_SLAT(13329, "addDidSlat"),
    REQUEST_HTG_CLOSE_BY_DID(13330, "closeByDid"),
    REQUEST_HTG_SET_LOG(13331, "setLog"),
    REQUEST_HTG_CLOUDS_PLAY_NEXT(13332, "cloudsPlayNext"),
    REQUEST_HTG_SET_DID_AND_KEY(13333, "setDidAndKey"),
    REQUEST_HTG_SET_USER_PASS(13334, "setUserPass"),
    REQUEST_HTG_UN_REGISTER_CONN(13335, "unRegisterConn"),
    REQUEST_HTG_UN_REGISTER_PPIOT(13336, "unRegisterPpiot"),
    REQUEST_HTG_UN_REGISTER_STORAGE_FORMAT_RATE(13337, "unRegisterStorageFormatRate"),
    REQUEST_HTG_UN_REGISTER_PPMQ(13338, "unRegisterPpmq"),
    REQUEST_HTG_UN_REGISTER_DP(13339, "unRegisterDp"),

    /**
     * REQUEST_FIRST_FRAME's id of 13526 follows directly after the REACT_ range's last id of
     * 13525, even though it is declared above that range. The id map ignores declaration position,
     * but the ordinal used for parceling follows it.
     */
    REQUEST_HTG_VIDEO_DE_MUXER(13400, "videoDeMuxer"),
    REQUEST_FIRST_FRAME(13526, "firstFrame"),


    // ----------------------------HTFLiveReactEnginePlugin------------------------
    // react 视频协议
    REACT_SCREENSHOT(13500, "screenshot"),
    /**
     * The REACT_ video entries use 13500 to 13525, one per constant, with 13500 for
     * REACT_SCREENSHOT.
     */
    REACT_CONFIG_GET(13501, "configGet"),
    REACT_STORAGE_INFO(13502, "storageInfo"),
    REACT_TIME_GET(13503, "timeGet"),
    REACT_HISTORY_PLAN_GET(13504, "historyPlanGet"),
    REACT_NOTIFY_GET(13505, "notifyGet"),
    REACT_HISTORY_DAYS(13506, "historyDays"),
    REACT_HISTORY_THUM_GET(13507, "historyThumGet"),
    REACT_MOTION_ZONE_GET(13508, "motionzoneGet"),
    REACT_PSP_LIST(13509, "pspList"),
    REACT_TIME_DCRUISE_GET(13510, "timedcruiseGet"),
    /**
     * A name can contain a dot. It is stored and returned as an ordinary string.
     */
    REACT_IPC_WIFI_AP_GET(13511, "ipc.wifiAPGet"),
    REACT_WIFI_GET(13512, "wifiGet"),
    REACT_PIR_GET(13513, "pirGet"),
    REACT_GET_NETWORK_INFO(13514, "getNetworkInfo"),
    REACT_GET_AI_ALERM_CONF(13515, "getAIAlermConf"),
    REACT_DP_GET(13516, "dpGet"),
    REACT_FILE_START(13517, "fileStart"),
    REACT_DISCOVERY(13518, "discovery"),
    REACT_LINKLEMO_GET_WIFI_LIST(13519, "linklemoGetwifilist"),
    REACT_IPC_AP_WIFI_AP_GET(13520, "ipcap.wifiAPGet"),
    REACT_AP_GET(13521, "apGet"),
    REACT_LINKLEMO_AP_GET(13522, "linklemoApGet"),
    REACT_GET_WIFI_CONF(13523, "getWifiConf"),
    REACT_GET_WIFI_CONFV2(13524, "getWifiConfV2"),
    REACT_ALERT_FILE_GET_IMAGES(13525, "alertFileGetImages"),

    // ----------------------------HTGProSDK------------------------
    REACT_ENCODE_PCM(13801, "encodePcm"),
    /**
     * This group uses 13801 to 13807 and is declared before the 13600 group below, so ids and
     * ordinals do not rise together across the two groups.
     */
    REACT_CONVERT_G711_TO_PCM(13802, "convertG711ToPcm"),
    REACT_VIDEO_CHAN_CHANGE(13803, "videoChanChange"),
    REACT_CUSTOM_CMD(13804, "customCmd"),
    REACT_HISTORY_DAY_LIST(13805, "historyDayList"),
    REACT_FILE_PLAY(13806, "filePlay"),
    REACT_LZ4_UNCOMPRESS(13807, "lz4Uncompress"),


    // ----------------------------HTGProEventBridgeManagerImpl------------------------
    // native 回调的的事件 react
    // 初始化相关的
    REQUEST_HTG_NOTIFY_SET(13600, "notifySet"),
    /**
     * The 13600 group runs to 13619. These constants come last in declaration order, so each
     * ordinal is larger than REACT_LZ4_UNCOMPRESS's ordinal even though the ids are smaller.
     */
    REQUEST_HTG_REGISTER_CONN(13601, "registerConn"),
    REQUEST_HTG_REGISTER_PPIOT(13602, "registerPpiot"),
    REQUEST_HTG_REGISTER_STORAGE_FORMAT_RATE(13603, "registerStorageFormatRate"),
    REQUEST_HTG_REGISTER_PPMQ(13604, "registerPpmq"),
    REQUEST_HTG_REGISTER_DP(13605, "registerDp"),
    REQUEST_HISTORY_PLAN_SET(13606, "historyPlanSet"),
    REQUEST_HISTORY_DEL(13607, "historyDel"),
    REQUEST_MOTION_ZONE_SET(13608, "motionzoneSet"),
    REQUEST_TIMED_CRUISE_SET(13609, "timedcruiseSet"),
    REQUEST_ALARM_SET(13610, "alarmSet"),
    REQUEST_ALARM_GET(13611, "alarmGet"),
    REQUEST_PTZ_CTRL(13612, "ptzCtrl"),
    REQUEST_PIR_SET(13613, "pirSet"),
    REQUEST_SET_AI_ALERM_CONF(13614, "setAIAlermConf"),
    REQUEST_DP_SET(13615, "dpSet"),
    REQUEST_INIT(13616, "init"),
    REQUEST_OSS_CONFIG(13617, "ossConfig"),
    REQUEST_USER_LOG_FILE_PUT(13618, "userLogFilePut"),
    REQUEST_JUMP_UPDATE(13619, "jumpUpdate"),

    /**
     * Adding new constants just before this semicolon keeps every existing ordinal unchanged.
     * Inserting one earlier shifts the ordinal of every later constant, and parcels written with
     * the old order would then read back as different codes.
     */
    ;

    /**
     * This map is keyed by reqId and filled only in the static block below. It is read by
     * getRequest and never written after class initialization, which the JVM finishes before any
     * thread can use the class.
     */
    private static final Map<Integer, ReactRequestCode> TYPES_BY_VALUE = new HashMap<>();

    static {
        // Enum constants are created before this static block runs because they are the first
        // static members of the class, so values() already holds every constant here. If two
        // constants ever shared an id, the later one in declaration order would replace the
        // earlier one in the map.
        for (ReactRequestCode code : ReactRequestCode.values()) {
            TYPES_BY_VALUE.put(code.reqId, code);
        }
    }

    /**
     * Set only by the constructor. It is the key used in the map and the value getRequest matches
     * against.
     */
    private int reqId;
    /**
     * The string paired with the id, returned unchanged by getReqName. Lookup never uses it.
     */
    private String reqName;

    /**
     * Enum constructors are implicitly private and run once per constant during class
     * initialization, in declaration order.
     */
    ReactRequestCode(int reqId, String reqName) {
        this.reqId = reqId;
        this.reqName = reqName;
    }

    /**
     * The int is boxed to look it up in the map, and the method never returns null. For example,
     * 10105 returns REQUEST_SET_DEVICE_PROPERTY, while an id such as 9999, which no constant
     * declares, gets null from the map and so yields REQUEST_UNKNOWN.
     */
    public static ReactRequestCode getRequest(int reqId) {
        ReactRequestCode reactRequestCode = TYPES_BY_VALUE.get(reqId);
        return reactRequestCode == null ? REQUEST_UNKNOWN : reactRequestCode;
    }

    public int getReqId() {
        return reqId;
    }

    public String getReqName() {
        return reqName;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcelled form contains no file descriptors, which fits
        // because only a single int is written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the ordinal goes into the parcel, and flags is ignored. For example,
        // REQUEST_EVENT_DEVICE_STATUS_CHANGE is written as 1, its declaration position, not as its
        // id 10001.
        dest.writeInt(ordinal());
    }

    /**
     * Android's Parcel machinery looks up a public static field named CREATOR to rebuild
     * Parcelable objects, so this field's name and modifiers are required.
     */
    public static final Creator<ReactRequestCode> CREATOR = new Creator<ReactRequestCode>() {
        @Override
        public ReactRequestCode createFromParcel(Parcel in) {
            // The int read is used directly as an index into values(), so it must be an ordinal
            // produced with the same declaration order. A value below zero or at least the number
            // of constants throws ArrayIndexOutOfBoundsException.
            return ReactRequestCode.values()[in.readInt()];
        }

        @Override
        public ReactRequestCode[] newArray(int size) {
            // Returns an array of the requested size with every slot null, which the Parcel
            // machinery fills when reading typed arrays.
            return new ReactRequestCode[size];
        }
    };
}
