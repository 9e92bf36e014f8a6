/*
 * Settings and codes used across the upload tunnel: protocol names, error codes, millisecond time
 * limits, file-size thresholds, upload trigger types, user types, task states and retry stages. It
 * also holds mutable static state shared by the whole process: network type fields, a task map,
 * wake and Wi-Fi locks, and the upload type. A lazily created singleton can be replaced through
 * setCommonConstants.
 */
package com.hihonor.beta.logupload.amazon.idaptunnel.util;

import android.net.wifi.WifiManager;
import android.os.PowerManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CommonConstants {

    /**
     * tag
     */
    public static final String TAG = "CommonConstants";

    /**
     * 一般性异常错误码:入参错误
     */
    public static final int INPUT_PARAM_INVALID = 1001;

    /**
     * 支持HTTP续传协议
     */
    public static final String HTTP_AUTH_Protocol = "HttpAuthProtocol";

    /**
     * 支持 Netty无状态续传协议
     */
    public static final String NETTY_STATE_LESS_Protocol = "NettyStatelessProtocol";

    /**
     * 支持HTTP无状态续传协议
     */
    public static final String HTTP_STATE_LESS_Protocol = "HttpStatelessProtocol";

    /**
     * 支持S3.有状态续传协议
     */
    public static final String S3_AUTH_Protocol = "S3AuthProtocol";

    /**
     * 一般性错误码信息 :入参错误
     */
    public static final String INPUT_PARAM_INVALID_MSG = "Input param invalid.";

    /**
     * 一般性错误码，字符型(8位)
     */
    public static final String INPUT_PARAM_INVALID_STR = "00001001";

    /**
     * 一般性异常错误码:json转换异常
     */
    public static final int JSON_EXCEPTION = 1008;

    public static final int NUMBER_FORMAT_EXCEPTION = 1007;

    public static final int NOT_RUNTIME_EXCEPTION = 1010;

    /**
     * 最大任务时长限制:3day
     */
    public static final int MAX_TIME_LIMIT_TASK = 1000 * 60 * 60 * 24 * 3;

    /**
     * 质量运营用户
     */
    public static final int OVERSEA_COMMERCIAL_USER = 6;

    /**
     * CN商用用户
     */
    public static final int CN_COMMERCIAL_USER = 1;

    /**
     * 服务器请求超时时间
     */
    public static final int CONNECT_TIMEOUT = 30 * 1000;

    public static final int READ_TIMEOUT = 30 * 1000;

    public static final String Encryptor_AES = "AES";

    public static final String FRIST_EXCERPT = "PLACEHOLDER_EXCERPT";

    public static String SIGN_FRIST_EXCERPT = "PLACEHOLDER_SIGN_EXCERPT";

    public static final int LIST_LENGTH = 100;

    public static final int LOG_DETAIL_INFO_LENGTH = 15000;

    public static final int LIST_INITIAL_LENGTH = 20;

    /**
     * 商用:手机程序运行临时数据存放
     */
    public static final String LOG_UPLOAD_INFO_KEY = "log_upload_info_key";

    /**
     * 1000 × 60 × 10 = 600,000 ms, which is ten minutes.
     */
    public static final int TIME_LIMIT = 1000 * 60 * 10;

    /**
     * These three thresholds use different units. 1000 × 1024 is 1,024,000 bytes,
     * COMM_BIG_FILE_SIZE is 5 × 1,024,000, and BETA_BIG_FILE_SIZE is 4,194,304 (4 MiB). None of
     * them equals the 5,242,880 in S3Constants.
     */
    public static final long BIG_FILE_SIZE = 1000 * 1024;

    public static final long COMM_BIG_FILE_SIZE = 5120000L;

    /**
     * beta Trace大文件阀值:4M
     */
    public static final long BETA_BIG_FILE_SIZE = 1024 * 1024 * 4;

    /**
     * 主动上传类型
     */
    public static final int ACTIVE_UPLOAD_TYPE = 1;

    /**
     * 屏幕监控上传类型
     */
    public static final int SCREEN_MONITOR_UPLOAD_TYPE = 2;

    /**
     * 网络状态变化触发上传类型
     */
    public static final int NET_CHANGE_UPLOAD_TYPE = 3;

    /**
     * 实时上传初始化状态
     */
    public static final int INIT_RECEIVER_TYPE = 4;

    /**
     * 0 marks no trigger type yet, next to the trigger types 1 to 4 above.
     */
    public static final int INIT_UPLOAD_TYPE = 0;

    /**
     * 正常上传
     */
    public static final int TYPE_NORMAL_UPLOAD = 0;
    /**
     * 遇到错误恢复后的上传，只有S3支持
     */
    public static final int TYPE_BREAK_POINT_UPLOAD = 1;

    /**
     * 客户端上传遇见空壳错误
     */
    public static final int TYPE_BLANK_BODY_UPLOAD = 2;

    /**
     * 2G网关
     */
    public static final int NETWORK_CLASS_2_G = 1;
    /**
     * 3G网关
     */
    public static final int NETWORK_CLASS_3_G = 2;
    /**
     * 4G网关
     */
    public static final int NETWORK_CLASS_4_G = 3;

    /**
     * An int static that starts at 0; getNetworkType returns it as it is.
     */
    public static int networkType;

    public static final long FIVE_MINUTE_TIME = 1000;
    public static final int BETA_UPLOAD_AUTH_OVERTIME_TIMES = 15;

    /**
     * 白客用户
     */
    public static final int USER_TYPE_BETA = 1;

    /**
     * 粉丝客户
     */
    public static final int USER_TYPE_FANS = 2;

    /**
     * 开发版
     */
    public static final int USER_TYPE_DEV = 3;

    /**
     * 商用:
     */
    public static final int USER_TYPE_BUSINESS = 0;

    /**
     * A ConcurrentHashMap, so several threads can read and update entries without extra locking.
     * It rejects null keys and null values.
     */
    public static Map<String, Integer> taskList = new ConcurrentHashMap<String, Integer>();

    public static final int TASK_NULL = 0;

    public static final int TASK_UPLOADING = 1;

    public static final int TASK_INIT = 2;

    public static final int BETA_UPLOAD_TIMES = 3;

    /**
     * 上传用的唤醒锁与WiFi锁
     */
    public static PowerManager.WakeLock mWakeLock;

    public static WifiManager.WifiLock mWifiLock;

    public static final String WAKELOCK_KEY = "logupload_wakelock";

    public static final String WIFILOCK_KEY = "logupload_wifilock";

    public static final String REQUEST_PASSWD = "requestpasswd";

    /**
     * Two groups of retry stages, 1 to 5 and 10 to 14. They are numbered differently from the
     * 10001-range stages in ResponseCode.
     */
    public static final int RETRY_STATE_INTERFACE_SERVER = 1;

    public static final int RETRY_STATE_AUTH_SERVER = 2;

    public static final int RETRY_STATE_S3_SERVER = 3;

    public static final int RETRY_STATE_STATISTICAL_SERVER = 4;

    public static final int RETRY_STATE_RESUME_AUTH_SERVER = 5;

    public static final int RETRY_STATE_SERVER_GET_DOMAIN = 10;

    public static final int RETRY_STATE_SERVER_UPLOAD_INFO = 11;

    public static final int RETRY_STATE_SERVER_UPLOAD_ACT = 12;

    public static final int RETRY_STATE_SERVER_NOTIFY_SUCC = 13;

    public static final int RETRY_STATE_SERVER_RESUME_INFO = 14;

    /**
     * A system property key that can be read with RefSystemProperties.get.
     */
    public static final String USER_PROP = "ro.logsystem.usertype";

    public static int uploadType;

    public static CommonConstants sInstance;

    /**
     * 网络状态 2g 3g or 4g
     */
    public static int netType = -1;

    public static final int SUCCESS = 0;

    /**
     * Both static methods synchronize on the class. Concurrent first calls therefore create a
     * single instance, and a swap through setCommonConstants cannot interleave with that creation.
     */
    public synchronized static CommonConstants getInstance(){
        if (null == sInstance) {
            sInstance = new CommonConstants();
        }
        return sInstance;
    }

    /**
     * Passing null makes the next getInstance call build a fresh instance.
     */
    public synchronized static void setCommonConstants(CommonConstants sc) {
        sInstance = sc;
    }

    public static int getNetworkType() {
        return networkType;
    }

}
