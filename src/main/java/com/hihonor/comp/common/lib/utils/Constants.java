package com.hihonor.comp.common.lib.utils;

/**
 * 定义通用常量
 */
public class Constants {
    /**
     * 通信成功
     */
    public static final int COMM_SUCCESS = 0;

    /**
     * 通信失败
     */
    public static final int COMM_FAILED = -1;

    /**
     * 通信超时
     */
    public static final int COMM_TIMEOUT = -2;

    /**
     * 无网络
     */
    public static final int COMM_NO_NETWORK = -3;

    /**
     * 设备ID
     */
    public static final String DEVICE_ID_STR = "deviceId";

    /**
     * 通信中的key值，产品型号id
     */
    public static final String PRODUCT_ID_STR = "productID";

    /**
     * 通信中的标识，设备离线的标识
     */
    public static final String DEVICE_TAG_VALUE = "false";

    /**
     * 存储当前设备属性map的key
     */
    public static final String CURRENT_DEVICE_PROPERTY_MAP = "current_device_property_map";

    /**
     * 构造方法，为私有，不想让应用程序实例化这个类
     */
    private Constants() {
    }

    /**
     * 默认全球模式
     */
    public static final String LOCAL = "local";

    /**
     * 最大网格列数
     */
    public static final int GRID_EIGHT_COLUMNS = 8;

    /**
     * 网格列数
     */
    public static final int GRID_FOUR_COLUMNS = 4;

    /**
     * 最大网格列数
     */
    public static final int GRID_TWELVE_COLUMNS = 12;

    /**
     * 默认的容量
     */
    public static final int DEFAULT_CAPACITY = 10;

    /**
     * 0类型的网格
     */
    public static final int GRID_MODEL_BASE = 0;

    /**
     * 1类型的网格
     */
    public static final int GRID_MODLE_GIRD = 1;

    /**
     * 2类型的网格
     */
    public static final int GRID_MODLE_CARD = 2;

    /**
     * 0类型的网格
     */
    public static final int GRID_MODLE_BASE_GUTTER = 24;

    /**
     * 1类型的网格
     */
    public static final int GRID_MODLE_GARD_GUTTER = 12;

    /**
     * 2类型的网格
     */
    public static final int GRID_MODLE_CARD_GUTTER = 8;

    /**
     * 1类型的网格
     */
    public static final int GRID_MODLE_FOUR_MARGIN = 24;

    /**
     * 2类型的网格
     */
    public static final int GRID_MODLE_EIGHT_MARGIN = 32;

    /**
     * 2类型的网格
     */
    public static final int GRID_MODLE_TWELVE_MARGIN = 48;

    /**
     * 2类型的网格
     */
    public static final int GRID_MODLE_CARD_MARGIN = 8;

    /**
     * value 2
     */
    public static final int DEFAULT_INT_TWO = 2;

    /**
     * value -1
     */
    public static final int DEFAULT_INT_NEGATIVE_ONE = -1;

    /**
     * value 1
     */
    public static final int DEFAULT_INT_ONE = 1;

    /**
     * value 3
     */
    public static final int DEFAULT_INT_THREE = 3;

    /**
     * value 0
     */
    public static final int DEFAULT_INT_ZERO = 0;

    /**
     * value 0
     */
    public static final int DEFAULT_INIT_VALUE = 0;

    /**
     * value 16
     */
    public static final int NORMAL_VALUE = 16;

    /**
     * 匹配全局搜索时 我的路由器 item 4列的宽度为360
     */
    public static final int FOUR_GRID_SCREEN_WIDTH = 360;

    /**
     * 匹配全局搜索时 我的路由器 item 8列的宽度为600
     */
    public static final int EIGHT_GRID_SCREEN_WIDTH = 600;

    /**
     * 匹配全局搜索时 我的路由器 item 12列的宽度为840
     */
    public static final int TWELVE_GRID_SCREEN_WIDTH = 840;

    /**
     * 默认的容量
     */
    public static final int DEFAULT_INITIAL_CAPACITY = 10;

    /**
     * 通信中的key值，设备信息
     */
    public static final String DEVICE_INFO_STR = "deviceInfo";

    /**
     * 通信中的key值，设备在线状态
     */
    public static final String DEVICE_TAG_STR = "devicetag";

    /**
     * 当前设备信息的key值
     */
    public static final String CUR_DEVICE_INFO = "cur_device_info";

    /**
     * 日志的key值
     */
    public static final String LOGS_STR = "logs";

    /**
     * 邮件目录中key值，应用名称
     */
    public static final String APP_NAME_STR = "appName";

    /**
     * 邮件目录中key值，包名
     */
    public static final String PACKAGE_NAME_STR = "packageName";

    /**
     * 邮件目录中key值， app版本号
     */
    public static final String PACKAGE_VERSION_STR = "packageVersion";

    /**
     * 邮件目录中key值，设备fwv
     */
    public static final String FWV_STR = "fwv";

    /**
     * 邮件目录中key值，设备hwv
     */
    public static final String HWV_STR = "hwv";

    /**
     * 邮件目录中key值，设备唯一标识id
     */
    public static final String UUID_STR = "uuid";

    /**
     * 邮件目录中key值，是否登录
     */
    public static final String IS_LOGIN_STR = "isLogin";

    /**
     * 意见反馈功能，日志上传成功的广播标识值
     */
    public static final String FEEDBACK_UPLOAD_FLAG = "feedback_upload_flag";

    /**
     * 设备故障检测,卡片跳转故障详情时，携带的键值
     */
    public static final String FAULT_CODE_TAG = "faultDetection_code";

    /**
     * 当前app语言
     */
    public static final String CURRENT_LANGUAGE = "current_language";

    /**
     * 电话查询key值
     */
    public static final String PHONE_SERVICE_STR = "phoneservice";

    /**
     * 空字符串
     */
    public static final String EMPTY_STRING = "";

    /**
     * 代表 0
     */
    public static final int CONSTANT_ZERO = 0;

    /**
     * 错误码的key值
     */
    public static final String ERROR_CODE = "errcode";

    /**
     * 日志上传成功广播Action
     */
    public static final String FEEDBACK_UPLOAD_ACTION = "feedback.log.upload.complete";

    /**
     * 同一个可以去锁的文件夹存储Lock
     */
    public static final String LOCK_DIR_STR = "lockdir";

    /**
     * 语音多控是否开启
     */
    public static final String VOICE_MULTI_CONTROL_OPENED = "voice_multi_control_opened";

    /**
     * 锁问题反馈类型
     */
    public static final String QUESTION_TYPE = "feedback";

    /**
     * 取消
     */
    public static final String CANCEL = "cancel";

    /**
     * log日志反馈相关变量
     */
    public static final int LOG_CHANNEL_ID = 920000;

    /**
     * log日志反馈应用id
     */
    public static final int LOG_APP_ID = 5101;

    /**
     * log日志反馈应用名称
     */
    public static final String LOG_APP_NAME = "logupload";

    /**
     * set language
     */
    public static final String SET_LANGUAGE = "set_language";

    /**
     * 设备的产品型号id - 盯盯
     */
    public static final String DEVICE_PRODUCT_ID_DINGDING_CAMERA = "133G";

    /**
     * 通信中的key值，应用id
     */
    public static final String APP_ID_STR = "appId";

    /**
     * 通信中的key值，反馈类型
     */
    public static final String QUESTION_TYPE_STR = "questionType";

    /**
     * 本地网络状态正常
     */
    public static final int NETWORK_STATE_NORMAL = 0;

    /**
     * 本地无网络状态
     */
    public static final int NETWORK_STATE_NO = -10;

    /**
     * 本地未知错误状态
     */
    public static final int NETWORK_STATE_ERROR = -11;

    /**
     * 设备离在线状态
     */
    public static class DeviceStatus {
        /**
         * 路由器离线
         */
        public static final String OFFLINE = "offline";
        /**
         * 路由器在线标识
         */
        public static final String ONLINE = "online";

    }

    /**
     * bi 断层请求码
     */
    public static final class BiCauseCode {
        /**
         * 成功
         */
        public static final String SUCCESS = "SUCCESS";
        /**
         * 取消
         */
        public static final String CANCEL = "CANCEL";
        /**
         * 超时
         */
        public static final String TIMEOUT = "TIMEOUT";
        /**
         * 失败
         */
        public static final String FAIL = "FAIL";
        /**
         * 其他
         */
        public static final String OTHTER = "OTHTER";
    }

    /**
     * bi上报子命令
     */
    public static final class BiSubCmd {
        /**
         * 修改设备名
         */
        public static final String DEV_MODIFY_NAME = "mod_dev_name";

        /**
         * 修改设备位置
         */
        public static final String DEV_MODIFY_PLACE = "mod_dev_place";

        /**
         * 删除设备
         */
        public static final String DEV_DELETE = "del_dev";
    }

    /**
     * Dialog的间隔
     */
    public static final int DIALOG_MARGIN = 8;

    /**
     * 负向点击的标识
     */
    public static final int NEGATIVE_CLICK_FLAG = 0;

    /**
     * 正向点击的标识
     */
    public static final int POSITIVE_CLICK_FLAG = 1;

    /**
     * app字符串
     */
    public static final String APP = "app";

    /**
     * 是否支持GDPR
     */
    public static final String IS_SUPPORT_GDPR = "is_support_gdpr";

    /**
     * 默认的最小容量
     */
    public static final int DEFAULT_MIN_CAPACITY = 1;

    /**
     * 默认初始化数组大小
     */
    public static final int ARRAY_LIST_INITIAL_CAPACITY = 10;

    /**
     * 默认StringBuffer初始化容量
     */
    public static final int BUFFER_INITIAL_CAPACITY = 16;

    /**
     * 周、时刻索引值
     **/
    public static final int INDEX_ZERO = 0;

    /**
     * 边距值
     */
    public static final int PAD_MARGIN_VALUE = 36;

    /**
     * 横屏padding值
     */
    public static final int PAD_LAND_PADDING_VALUE = 48;

    /**
     * 坚屏padding值
     */
    public static final int DP_VALUE_SIXTEEN = 16;

    /**
     * 坚屏padding值
     */
    public static final int DP_VALUE_EIGHT = 8;

    /**
     * 家庭角色
     */
    public static final String ROLE_FAMILY = "family";

    /**
     * 服务器请求超时
     */
    public static final int REQUEST_TIMEOUT = 408;

    /**
     * 荣耀帐号包名
     */
    public static final String HONOR_APK_NAME = "com.hihonor.id";

    /**
     * 基础类型
     */
    public static final class DeviceType {
        /**
         * 路由器
         */
        public static final String ROUTER = "001";

        /**
         * 中继
         */
        public static final String REPEATER = "002";

        /**
         * 移动热点
         */
        public static final String MBB = "061";
    }

    /**
     * 未连接
     */
    public static final int NO_CONNECTTION = -1;

    /**
     * 存储 true 字符串
     */
    public static final String TRUE = "true";

    /**
     * 存储 false 字符串
     */
    public static final String FALSE = "false";

    /**
     * restful 请求成功
     */
    public static final int RESTFUL_SUCCESS = 0;
}
