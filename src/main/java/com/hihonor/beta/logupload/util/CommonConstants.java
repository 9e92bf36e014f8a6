/*
 * Holds the broadcast action names, intent extra keys and numeric codes for user types and upload
 * triggers used by the log-upload code, plus mutable static state shared across it: the current
 * upload trigger, two network-type values, the wake and Wi-Fi locks, and a task map keyed by long
 * id. BETACLUB_DOMESTIC_PERMISSION is built once during class initialization from AppContext's
 * context at that moment, either the package name plus ".permission.BETACLUB_DOMESTIC" or "" when
 * no context is set yet, and it never changes afterwards. The static state has no locking of its
 * own, so callers must coordinate reads and writes.
 */
package com.hihonor.beta.logupload.util;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.util.LongSparseArray;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.logupload.ExternalOperService;

/**
 * 用于定义日志上传的常量
 */
public class CommonConstants {

    /**
     * 包名
     */
    public static final String PACKAGE_NAME = "com.hihonor.crowdtestsdk";

    /**
     * 广播所需的权限名称
     */
    public static final String BETACLUB_DOMESTIC_PERMISSION = getContext() == null ? "" : getContext().getPackageName()
            + ".permission.BETACLUB_DOMESTIC";

    /**
     * 上传广播ACTION_UPLOAD_COMMAND
     */
    public static final String ACTION_UPLOAD_COMMAND = "com.hihonor.crowdtestsdk.UPLOAD_COMMAND";

    /**
     * 上传反馈广播ACTION_UPLOAD_FEEDBACK_COMMAND
     */
    public static final String ACTION_UPLOAD_FEEDBACK_COMMAND = "com.hihonor.crowdtestsdk.UPLOAD_FEEDBACK_COMMAND";

    /**
     * 上传结果广播ACTION_UPLOAD_RESULT
     */
    public static final String ACTION_UPLOAD_RESULT = "com.hihonor.crowdtestsdk.UPLOAD_RESULT";

    /**
     * 上传进度广播ACTION_UPLOAD_PROGRESS
     */
    public static final String ACTION_UPLOAD_PROGRESS = "com.hihonor.crowdtestsdk.UPLOAD_PROGRESS";

	/**
     * 检测网络状态发生变化上传广播ACTION_CONNECTIVITY_CHANGE
     */
    public static final String ACTION_CONNECTIVITY_CHANGE = "com.hihonor.crowdtestsdk.CONNECTIVITY_CHANGE";
	
	/**
	 * 上传日志文件的服务EXTERNAL_OPER_SERVICE_ACTION
	 */
    public static final String EXTERNAL_OPER_SERVICE_ACTION = ExternalOperService.class
            .getName();

    /**
     * 恢复文件上传广播
     */
    public static final String ACTION_RESUME_UPLOAD = "com.hihonor.crowdtestsdk.RESUME_UPLOAD";
	
	/**
     * 重新上传上传文件广播
     */
    public static final String ACTION_UPLOAD_RESEND = "com.hihonor.crowdtestsdk.UPLOAD_RESEND";

    /**
	 * 上传文件的服务EXTERNAL_OPER_SERVICE
	 */
    public static final String EXTERNAL_OPER_SERVICE_CLASS = ExternalOperService.class
            .getName();

    /**
     * 广播消息带 文件路径的Extra
     */
    public static final String EXTRA_FILE_PATH = "filepath";

    /**
     * 广播消息带 flag的Extra
     */
    public static final String EXTRA_FLAGS = "flags";

    /**
     * 广播消息带 产品名称的Extra
     */
    public static final String EXTRA_PRODUCT_NAME = "productName";

    /**
     * 广播消息带 版本的Extra
     */
    public static final String EXTRA_ROM_VERSION = "romVersion";

    /**
     * 广播消息带 提交用户类型的Extra
     */
    public static final String EXTRA_USER_TYPE = "usertype";
	
	/**
     * 广播消息带 channelId的Extra
     */
    public static final String EXTRA_CHANNEL_ID = "channelId";

    /**
     * 广播消息带 appId的Extra
     */
    public static final String EXTRA_APP_ID = "appId";
	
	/**接收方包名*/
    public static final String EXTRA_FEEDBACK_PACKAGE_NAME = "feedBackPackageName";

    /**接收方类名*/
    public static final String EXTRA_FEEDBACK_CLASS_NAME = "feedBackClassName";

    /**
     * 广播消息带 ID的Extra
     */
    public static final String EXTRA_ID = "id";

	/**
     * 广播消息带 加密的Extra
     */
    public static final String EXTRA_ENCRYPTED = "encrypt";
	
	/**
     * 广播消息带 加密的秘钥的Extra
     */
    public static final String EXTRA_ENCRYPT_KEY = "encryptKey";

    /**
     * 广播消息带 大小的Extra
     */
    public static final String EXTRA_SIZE = "size";

    /**
     * 广播消息带 隐私标示的Extra
     */
    public static final String EXTRA_PRIVACY = "privacy";

    /**
     * 广播消息带 压缩时间的Extra
     */
    public static final String EXTRA_ZIP_TIME = "zipTime";

    /**
     * 广播消息带 日志详细信息的Extra
     */
    public static final String EXTRA_LOG_DETAIL = "logDetailedInfo";

    /**
     * 广播消息带 弹框是否显示的Extra
     */
    public static final String EXTRA_ALTER_VISIBILITY = "alert_visible";

    /**
     * 文件上传WIFI锁
     */
    public static final String WIFILOCK_KEY = "betaclub_logupload_wifilock";

    /**
     * 文件上传电源锁
     */
    public static final String WAKELOCK_KEY = "betaclub_logupload_wakelock";

    /**
     * 国内用户
     */
    public static final int USER_TYPE_BUSINESS = 0;

    /**
     * 测试用户
     */
    public static final int USER_TYPE_BETA = 1;

    /**
     * 粉丝用户
     */
    public static final int USER_TYPE_FANS = 2;

    /**
     * 开发人员用户
     */
    public static final int USER_TYPE_DEV = 3;

    /**
     * 定义上传接收到的初次上传命令
     */
    public static final int INIT_UPLOAD_TYPE = 0;

    /**
     * 定义上传接收到的启动开始上传
     */
    public static final int ACTIVE_UPLOAD_TYPE = 1;

    /**
     * 监控服务上传
     */
    public static final int SCREEN_MONITOR_UPLOAD_TYPE = 2;

    /**
     * 网络变化，开始上传
     */
    public static final int NET_CHANGE_UPLOAD_TYPE = 3;

    /**
     *默认的网络类型-1
     */
    private static final int DEFAULT_NET_TYPE = -1;

    /**
     * 定义上传接收到的命令的类型
     */
    public static int uploadType = INIT_UPLOAD_TYPE;

    /**
     * 定义网络类型
     */
    public static int networkType = 0;

    /**
     * 定义网络类型
     */
    public static int netType = DEFAULT_NET_TYPE;

    /** 电源锁 */
    public static PowerManager.WakeLock wakeLock = null;

    /** wifi锁 */
    public static WifiManager.WifiLock wifiLock = null;

    /** 当前任务列表 */
    public static volatile LongSparseArray<Integer> taskList = new LongSparseArray<Integer>();

    /**
     * Returns -1 (DEFAULT_NET_TYPE) until setNetType has been called.
     */
    public static int getNetType() {
        return netType;
    }

    /**
     * Returns the live shared map rather than a copy, so a caller's changes are seen by every
     * other user; volatile covers only replacing the reference, not updates inside
     * LongSparseArray, which is not thread-safe.
     */
    public static LongSparseArray<Integer> getTaskList() {
        return taskList;
    }

    /**
     * Starts at INIT_UPLOAD_TYPE (0); setUploadType accepts any int without checking it against
     * the four upload-type codes.
     */
    public static int getUploadType() {
        return uploadType;
    }

    /**
     * Null until setWakeLock stores a lock.
     */
    public static PowerManager.WakeLock getWakeLock() {
        return wakeLock;
    }

    public static WifiManager.WifiLock getWifiLock() {
        return wifiLock;
    }

    /**
     * Unlike networkType, this value is what getNetType returns, so it is the network value
     * callers can read back.
     */
    public static void setNetType(int netType) {
        CommonConstants.netType = netType;
    }

    /**
     * Also called during class initialization to build BETACLUB_DOMESTIC_PERMISSION, so the
     * context present at that point fixes the permission string.
     */
    public static Context getContext() {
        return AppContext.getContext();
    }

    /**
     * Stores into networkType, which starts at 0; getNetworkType does not read it.
     */
    public static void setNetworkType(int networkType) {
        CommonConstants.networkType = networkType;
    }

    public static void setUploadType(int uploadtype) {
        CommonConstants.uploadType = uploadtype;
    }

    /**
     * @param wl 电源锁参数
     */
    public static void setWakeLock(PowerManager.WakeLock wl) {
        // Stores the reference only; acquiring and releasing the lock are left to the caller that
        // owns it.
        CommonConstants.wakeLock = wl;
    }

    /**
     * @param wfl wifilock
     */
    public static void setWifiLock(WifiManager.WifiLock wfl) {
        CommonConstants.wifiLock = wfl;
    }

	/**
     * 获取网络类型，固定返回1
     *
     * @return result int型
     */
    public static int getNetworkType() {
        // Ignores both networkType and netType.
        return 1;
    }
}
