/*
 * Holds the string keys and values that the host app and the plugin exchange, grouped into nested
 * holder classes: message ids, method names in each direction, action verbs, JSON parameter keys,
 * and callback error codes and texts. ProxyCommonUtil builds each host request as a JSON object
 * carrying ACCESS_ID and FUNCTION_NAME, with a HostInterfaces name as the function, then adds keys
 * from Parameters and the top-level constants, so both sides must agree on these exact strings.
 * Every class here has a private constructor and only static final fields, so nothing holds state.
 */
package com.hihonor.comp.common.lib.proxy;

/**
 * PluginConstants
 *
 */
public class PluginConstants {
    /**
     * MessageId
     *
     */
    public static class MessageId {
        /**
         * Message ids are matched as exact strings; this one is among the ten ids ProxyCommonUtil
         * loads into its sMessageIdList when that class loads.
         */
        public static final String HILINK_GUIDE_COMPLETE = "hilink_guide_complete";
        public static final String HILINK_GUIDE_NET_CHANGE = "hilink_guide_net_change";
        /**
         * 进配置家庭网：从家庭mbb提取配置后调用此消息
         */
        public static final String HILINK_HOME_GUIDE_SAVE = "hilink_home_guide_save_configuration";
        public static final String HILINK_MBB_GUIDE_COMPLETE = "hilink_mbb_guide_complete";
        /**
         * 配置mps成功消息
         */
        public static final String CONFIG_MPS_OVER = "config_mps_over";
        /**
         * Unlike the guide, wifi and device ids, this id, HW_ACCOUNT_STATE_CHANGED and the three
         * outdoor CPE ids below are not put into ProxyCommonUtil's sMessageIdList.
         */
        public static final String APP_STATE_ON_BACKGROUND_CHANGED = "app_state_on_background_changed";
        public static final String HILINK_WIFI_CHANGED = "hilink_wifi_changed";
        public static final String DEVICES_CHANGED = "devices_changed";
        public static final String HILINK_GUIDE_FAIL = "hilink_guide_fail";
        public static final String HW_ACCOUNT_STATE_CHANGED = "hw_account_state_changed";
        /**
         * The value has no underscores, unlike its neighbours, so anything matching it must use
         * this exact text rather than one built from the constant name.
         */
        public static final String USER_DEVICE_CHANGE = "devicechange";
        public static final String HOME_MBB_SAVE_CARD_AFTER_LOGIN = "save_home_mbb_card";

        /**
         * These three outdoor CPE ids share one prefix and differ only in their last part
         * (has_config, session, token).
         */
        public static final String OUTDOOR_CPE_CHECK_SUCCESS_HAS_CONFIG = "outdoor_cpe_check_success_has_config";
        public static final String OUTDOOR_CPE_CHECK_SUCCESS_SESSION = "outdoor_cpe_check_success_session";
        public static final String OUTDOOR_CPE_CHECK_SUCCESS_TOKEN = "outdoor_cpe_check_success_token";
        /**
         * MessageId is only a holder of constants and is never instantiated; the same pattern
         * closes every nested class here.
         */
        private MessageId() {}
    }

    /**
     * 宿主调用到插件的接口名
     *
     */
    public static class PluginInterfaces {
        /**
         * 初始化接口
         */
        public static final String INIT = "init";
        /**
         * ProxyCommonUtil sends none of these names, since it builds only HostInterfaces requests;
         * they are matched as exact method-name strings.
         */
        public static final String QUIT_PLUGIN = "quitPlugin";
        public static final String START_LOGIN = "startLogin";
        /**
         * 获取多页面帮助表的接口
         */
        public static final String GET_FEED_ACTIVITY_LIST = "getFeedActivityList";
        /**
         * 获取、设置restful服务ip的接口
         */
        public static final String GET_RESTFUL_SERVICE_IP = "getRestfulServiceIp";
        /**
         * Write counterpart of GET_RESTFUL_SERVICE_IP; the two values differ only in their get or
         * set prefix.
         */
        public static final String SET_RESTFUL_SERVICE_IP = "setRestfulServiceIp";

        /**
         * isReconnecting：是否在重连
         * getWifiBasicInfoData：从路由器获取wifi信息的方法
         * setPushWifiAbfaNotify：wifi通知推送设置
         * getReconnectSsid：获取重连的ssid
         * resetAllFlag：重置所有标志位
         */
        public static final String IS_RECONNECTING = "isReconnecting";
        public static final String GET_WIFI_BASIC_INFO_DATA = "getWifiBasicInfoData";
        public static final String SET_PUSH_WIFI_ABFA_NOTIFY = "setPushWifiAbfaNotify";
        public static final String GET_RECONNECT_SSID = "getReconnectSsid";
        public static final String RESET_ALL_FLAG = "resetAllFlag";

        /**
         * 登出hilink
         */
        public static final String LOGOUT_HILINK = "logoutHilink";

        /**
         * 重置时间
         */
        public static final String CLEAR_TIME = "clearTime";

        /**
         * aidl的sendMessage方法
         */
        public static final String SEND_MESSAGE_TO_PLUGIN = "sendMessageToPlugin";

        /**
         * aidl的sendMessage方法（广播）
         */
        public static final String SEND_BROADCAST_MESSAGE = "sendBroadcastMessage";

        /**
         * 插件自动登录
         */
        public static final String GUIDE_AUTO_LOGIN = "guideAutoLogin";
        public static final String UPDATE_DEVICE_ENTITY_NAME = "updateDeviceEntityName";

        /**
         * 路由器拒绝服务的提醒通知
         */
        public static final String ROUTER_REJECT_SERVICE_NOTICE = "routerRejectServiceNotice";

        /**
         * 移动宽带相关接口
         * 清除cpe数据
         * 检测CPE
         */
        public static final String CLEAN_HOME_MBB_DATA = "cleanHomeMbbData";
        public static final String DETECT_HISTORY_MBB_DEVICE = "detectHistoryMbbDevice";
        public static final String CHECK_SHOW_PLUGIN_DIALOG_OR_INSTALL_PLUGIN = "checkShowPluginDialogOrInstallPlugin";

        private PluginInterfaces() {}
    }

    /**
     * 插件调用到宿主的接口名
     *
     */
    public static class HostInterfaces {
        /**
         * 同步http参数
         */
        public static final String SYNC_HTTP_PARAMETERS = "syncHttpParameters";

        /**
         * 同步外部CPE设备的参数
         */
        public static final String SYNC_OUTDOOR_CPE_PARAMETERS = "syncOutdoorCpeParameters";

        /**
         * 获取公共资源id
         */
        public static final String GET_PUBLIC_RES_ID = "getResource";

        /**
         * 是否登录
         */
        public static final String IS_LOGIN = "isLogin";

        /**
         * 向插件发送设备列表中的设备选项点击事件
         */
        public static final String SET_AFTER_HILINK_GUIDE_TO_ADD = "setAfterHiLinkGuideToAdd";

        /**
         * 向插件发送设备点击事件
         */
        public static final String SET_HILINK_GUIDING = "setHiLinkGuiding";

        /**
         * 获取设备当前WiFi信息
         */
        public static final String GET_USER_WIFI_INFO = "getUserWifiInfo";

        /**
         * 获取用户当前的家庭id
         */
        public static final String GET_CURRENT_GATEWAY_ID = "getCurrentGatewayId";

        /**
         * 获取帮助表
         */
        public static final String GET_MAIN_HELP_INFO = "getMainHelpInfo";

        /**
         * 获取白盒密钥
         */
        public static final String GET_WHITE_BOX_KEYS = "getWithboxKeys";
        /**
         * 获取帐号信息
         */
        public static final String GET_HW_ID_INFO = "getHwIdInfo";

        /**
         * 获取当前hilink设备详细信息
         */
        public static final String GET_CURRENT_HILINK_DEVICE_INFO = "getCurrentHiLinkDeviceInfo";

        /**
         * 获取用户登录相关接口
         */
        public static final String GET_LOGIN_CIPHER = "getLoginCipher";

        /**
         * 修改列表设备名称
         */
        public static final String SET_DEVICE_NAME = "setDeviceName";

        /**
         * 删除设备
         */
        public static final String DELETE_DEVICE = "deleteDevice";
        /**
         * 发送本地广播
         */
        public static final String MESSAGE_COMMUNICATION = "messageCommunication";
        /**
         * 删除登录cipher
         */
        public static final String DELETE_LOGIN_CIPHER = "deleteLoginCipher";
        /**
         * 获取云配置链接
         */
        public static final String GET_CLOUD_URL_CONFIG = "getCloudUrlConfig";
        /**
         * 获取hilink设备
         */
        public static final String GET_HILINK_DEVICE = "getHiLinkDevice";
        /**
         * 获取已同意的协议
         */
        public static final String GET_AGREEMENT_RECORD = "getAgreementRecord";

        /**
         * 开始检测网络类型
         */
        public static final String START_CHECK_NETWORK_TYPE = "startCheckNetworkType";

        /**
         * 设置设备房间名称
         */
        public static final String SET_DEVICE_ROOM_NAME = "setDeviceRoomName";

        /**
         * 跳转意见反馈页面
         */
        public static final String GO_TO_FEEDBACK_ACTIVITY = "goToFeedbackActivity";

        /**
         * 更新sp
         */
        public static final String UPDATE_SHARE_PREFERENCE = "updateSharePreference";

        /**
         * 更新外部CPE二级域名
         */
        public static final String UPDATE_OUTDOOR_CPE_DOMAIN = "updateOutdoorCpeDomain";
        /**
         * ProxyCommonUtil passes these names to getCommonJsonObject, which stores the chosen one
         * under FUNCTION_NAME; reads go through getDataFromHost, while
         * SET_AFTER_HILINK_GUIDE_TO_ADD and SET_HILINK_GUIDING go through setDataToHost.
         */
        private HostInterfaces() {}
    }

    /**
     * extend接口的actions参数
     *
     */
    public static class Actions {
        /**
         * Action verbs are sent as values, under PluginConstants.ACTION or
         * Parameters.HTTP_PARAMETER_ACTION; getToken and getSession in ProxyCommonUtil write the
         * literal "get", which equals GET.
         */
        public static final String SET = "set";
        /**
         * In ProxyCommonUtil.updateSharePreference this is the only action that reads a value
         * back; every other action ends in setDataToHost and returns an empty string.
         */
        public static final String GET = "get";
        /**
         * ProxyCommonUtil.isTokenAvailable sends this same text as a literal, with the token under
         * Parameters.HOME_MBB_TOKEN, and reads the reply as a boolean.
         */
        public static final String AVAILABLE = "available";
        /**
         * CLEAN and REMOVE, like SET, take the write path in updateSharePreference.
         */
        public static final String CLEAN = "clean";
        public static final String REMOVE = "remove";

        private Actions() {}
    }

    /**
     * extend接口的parameter字段的键
     *
     */
    public static class Parameters {
        /**
         * json格式
         */
        public static final String PARAMETER = "parameter";

        /**
         * action (json内key)
         */
        public static final String ACTION = "action";

        /**
         * token值
         */
        public static final String TOKEN = "token";

        /**
         * httpParameterType
         */
        public static final String HTTP_PARAMETER_TYPE ="httpParameterType";

        /**
         * httpParameterAction
         */
        public static final String HTTP_PARAMETER_ACTION ="httpParameterAction";

        /**
         * 序列号
         */
        public static final String SN = "sn";

        /**
         * 家庭mbb（家庭宽带）的session存放值
         */
        public static final String HOME_MBB_SESSION = "HomeMbbSession";

        /**
         * 家庭mbb的token索引
         */
        public static final String TOKEN_INDEX = "TokenIndex";

        /**
         * 家庭mbb的token值
         */
        public static final String HOME_MBB_TOKEN = "HomeMbbToken";

        /**
         * isUpdateSuccess
         */
        public static final String IS_UPDATE_SUCCESS = "isUpdateSuccess";

        /**
         * 插件标志位
         */
        public static final String HILINK_SERVICE_FLAG = "hilinkSvcFlag";

        /**
         * 用户名
         */
        public static final String USER_NAME = "userName";

        /**
         * loginToken
         */
        public static final String LOGIN_TOKEN = "loginToken";

        /**
         * productId
         */
        public static final String PRODUCT_ID = "productId";

        /**
         * isReconnecting
         */
        public static final String IS_RECONNECTING = "isReconnecting";

        /**
         * mac
         */
        public static final String MAC = "mac";

        /**
         * ip
         */
        public static final String IP = "ip";

        /**
         * 设备名称
         */
        public static final String DEVICE_NAME = "deviceName";

        /**
         * 房间名称
         */
        public static final String ROOM_NAME = "roomName";

        /**
         * 设备id
         */
        public static final String DEVICE_ID = "deviceId";

        /**
         * 设备信息
         */
        public static final String DEVICE_INFO = "deviceInfo";

        /**
         * 消息id，用于发送消息
         */
        public static final String MESSAGE_ID = "messageId";

        /**
         * 消息内容，用于发送消息
         */
        public static final String MESSAGE_DATA = "messageData";

        /**
         * 资源列表
         */
        public static final String RESOURCE_LIST = "resourceList";

        /**
         * 移动宽带设备的域名
         */
        public static final String OUTDOOR_CPE_DOMAIN = "outdoorCpeDomain";

        /**
         * token 或者 session
         */
        public static final String TYPE = "type";

        /**
         * 自动登录重连的ssid
         */
        public static final String RECONNECT_SSID = "reconnectSsid";

        /**
         * 多页面帮助类型
         */
        public static final String MAIN_HELP_TYPE = "mainHelpType";

        /**
         * 同步SharePreference值
         */
        public static final String SHARE_PREFERENCE_TYPE = "sharePreferenceType";

        /**
         * 文件名
         */
        public static final String SHARE_PREFERENCE_FILENAME = "sharePreferenceFilename";

        /**
         * sharePreference的key值
         */
        public static final String PLUGIN_HOME_MBB_COMMON_KEY = "key";

        /**
         * sharePreference的value值
         */
        public static final String PLUGIN_HOME_MBB_COMMON_VALUE = "value";

        /**
         * 通知的id
         */
        public static final String NOTIFICATION_ID = "notificationId";

        /**
         * 通知
         */
        public static final String MESSAGE = "message";

        /**
         * 消息名称
         */
        public static final String MESSAGE_NAME = "messageName";

        /**
         * 广播中存储，消息发送方的包名
         */
        public static final String PACKAGE_NAME = "packageName";

        /**
         * 消息类型
         */
        public static final String MESSAGE_TYPE = "messageType";

        /**
         * 事件总线发送方法
         */
        public static final String SEND_MESSAGE_TO_PLUGIN_EVENT = "sendMessageToPluginEvent";

        /**
         * These are JSON field names inside a request; ProxyCommonUtil uses HTTP_PARAMETER_TYPE,
         * HTTP_PARAMETER_ACTION, HOME_MBB_TOKEN, SN, DEVICE_ID, MAIN_HELP_TYPE, RESOURCE_LIST and
         * the four shared-preference keys among them.
         */
        private Parameters() {}
    }

    /**
     * 错误信息内容，用于回调
     */
    public static class ErrorInfo {
        /**
         * aidl，接口方法为空
         */
        public static final int AIDL_FAILURE_METHOD_EMPTY = -1001;
        /**
         * Like AIDL_FAILURE_METHOD_EMPTY, this is a negative int code for a callback; the strings
         * below are callback message texts, kept apart from the int codes.
         */
        public static final int AIDL_FAILURE_ARGS_ERROR = -1004;
        public static final String CALL_BACK_ARGS_ERROR = "method args error";
        public static final String CALL_BACK_NO_FUNCTION_NAME = "no functionName";
        /**
         * Success and failure texts form a pair for reporting an operation's outcome in a
         * callback.
         */
        public static final String CALL_BACK_RESULT_SUCCESS = "operation success";
        public static final String CALL_BACK_RESULT_FAILURE = "operation failure";

        private ErrorInfo() {}
    }

    /**
     * Top-level action key with the same value as Parameters.ACTION; ProxyCommonUtil uses this one
     * for the main-help, white-box and shared-preference requests.
     */
    public static final String ACTION = "action";
    /**
     * getCommonJsonObject stores the called host method name under this key in every request it
     * builds for a non-empty function name.
     */
    public static final String FUNCTION_NAME = "functionName";
    /**
     * Sent together with ACCESS_ID_VALUE in each request from getCommonJsonObject when the
     * function name is non-empty; an empty name yields an object with neither key.
     */
    public static final String ACCESS_ID = "accessId";
    public static final String ACCESS_ID_VALUE = "11111";

    /**
     * 广播事件总线消息类型
     */
    public static final String AIDL_SEND_MESSAGE_TO_PLUGIN_BROADCAST_TYPE = "broadcastType";
    /**
     * Together with AIDL_SEND_MESSAGE_TO_PLUGIN_BROADCAST_TYPE, this gives the two choices for a
     * message's delivery type: broadcast or event bus.
     */
    public static final String AIDL_SEND_MESSAGE_TO_PLUGIN_EVENT_BUS_TYPE = "eventBusType";

    /**
     * 消息来源
     */
    public static final String PLUGIN_MESSAGE_SOURCE = "messageSource";
    /**
     * A value for the PLUGIN_MESSAGE_SOURCE key that marks where a message came from.
     */
    public static final String PLUGIN_FROM_AI_LIFE = "fromAiLife";


    /**
     * Key for the CSRF token; PLUGIN_HOMEMBB_HTTP_PARAMETER_CSRF_TYPE below is the type value that
     * names this kind of parameter.
     */
    public static final String PLUGIN_HOMEMBB_HTTP_PARAMETER_CSRF_TOKEN = "csrfToken";

    // http parameter types
    public static final String PLUGIN_HOMEMBB_HTTP_PARAMETER_TOKEN_TYPE = "loginToken";
    /**
     * ProxyCommonUtil.getSession sends this same text as a literal for HTTP_PARAMETER_TYPE, while
     * getToken and isTokenAvailable send the text of the token type just above.
     */
    public static final String PLUGIN_HOMEMBB_HTTP_PARAMETER_SESSION_TYPE = "loginSession";
    public static final String PLUGIN_HOMEMBB_HTTP_PARAMETER_CSRF_TYPE = "csrf";

    /**
     * 云配置URL
     */
    public static final String PLUGIN_HOMEMBB_CLOUD_CONFIG_URL = "cloudUrl";

    /**
     * 产品id
     */
    public static final String PLUGIN_HOMEMBB_COMMON_PRODUCT_ID = "productId";

    /**
     * 资源定位地址
     */
    public static final String PLUGIN_HOMEMBB_CLOUD_CONFIG_DIRECTORY = "directory";

    /**
     * 云配置索引
     */
    public static final String PLUGIN_HOMEMBB_CLOUD_CONFIG_INDEX = "index";

    /**
     * 白盒密钥
     */
    public static final String PLUGIN_HOMEMBB_WHITE_BOX_KEY = "whiteBoxKey";
    /**
     * Companion key to PLUGIN_HOMEMBB_WHITE_BOX_KEY; getPublicCipherKeys sends only the KEY value
     * as its action.
     */
    public static final String PLUGIN_HOMEMBB_WHITE_BOX_SKE = "whiteBoxSke";

    /**
     * device model
     */
    public static final String PLUGIN_HOMEMBB_COMMON_DEVICE_MODEL = "deviceModel";

    /**
     * 其他帮助表 otherMainHelp
     */
    public static final String PLUGIN_HOMEMBB_OTHER_MAIN_HELP = "otherMainHelp";

    /**
     * The outer class is likewise never instantiated; every member is reached statically.
     */
    private PluginConstants() {}
}
