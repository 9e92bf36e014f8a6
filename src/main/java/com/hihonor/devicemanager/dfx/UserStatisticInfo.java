/*
 * Holds one statistics record about a business operation: its OperationType, which pairs a value
 * code with an event id, plus the error code, user and product details, and channel and device
 * details. Records are filled through the nested Builder, which writes into a single instance it
 * creates up front, and are read back through the getters; SucRateStatisticInfo copies a subset of
 * them in its constructor. getKey joins the fields that identify a record into an
 * underscore-separated key and adds extra fields for some operation types. setNetworkType reads
 * the active connection from ConnectivityManager.
 */
package com.hihonor.devicemanager.dfx;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.Utils;

/**
 * Set the User Statistic Info.
 */
public class UserStatisticInfo {
    private static final String TAG = "UserRpt";

    public static final int CHANEL_PUSH = 1;

    public static final int CHANEL_MQTT = 2;

    public static final int ADD_BLE_DEVICE = 1;

    public static final int DELETE_BLE_DEVICE = 2;

    public static final int PULL_BLE_DEVICE = 0;

    public static final int DEFAULT_TIMES = 1;

    /**
     * 业务操作类型.
     */
    public enum OperationType {
        /**
         * 登录.
         */
        LOGIN(1, 991943110),

        /**
         * 注册.
         */
        REGIST(2, 991943111),

        /**
         * 反注册.
         */
        UNREGIST(3, 991943112),

        /**
         * 上报属性.
         */
        PROPERTY_REPORT(4, 991943113),

        /**
         * 获取服务器设备列表.
         */
        OBT_DEV_LIST(5, 991943114),

        /**
         * 获取产品模板.
         */
        OBT_PRODUCT_MODLE(6, 991943115),

        /**
         * 从设备获取属性.
         */
        GET_PROPERTY_FROM_DEV(7, 991943116),

        /**
         * 从存储获取属性.
         */
        GET_PROPERTY_FROM_STORAGE(8, 991943117),

        /**
         * 获取JWT.
         */
        GET_JWT(9, 991943118),

        /**
         * 绑定代理.
         */
        PROXY_REGISTER(10, 991943106),

        /**
         * 解绑定代理.
         */
        PROXY_UNREGISTER(11, 991943106),

        /**
         * 设置属性.
         */
        SET_PROPERTY(12, -1),

        /**
         * 控制属性.
         */
        CONTROL_DEV(13, -1),

        /**
         * 代理上报.
         */
        PROXY_PROPERTY_REPORT(14, 991943113),

        /**
         * 刷新MQTT证书密钥.
         */
        REFRESH_MQTT_SECRET(15, 991943127),

        /**
         * 处理mqtt设备别名变更.
         */
        DEVICE_ALIAS_UPDATE(16, 991943128),

        /**
         * 恢复russ链接上的消息.
         */
        RECEIVE_MQTT_OR_PUSH_MSG(17, 991943129),

        /**
         * bleManagement message.
         */
        UPDATE_BLE_DEVICE(18, 991943130),

        /**
         * 自定义信息上报.
         */
        REPORT_CUSTOM_INFO(19, 991943131);

        /**
         * Code returned by getValue; SucRateStatisticInfo stores this int rather than the enum,
         * and getKey puts it first in the key.
         */
        private final int value;

        /**
         * Not unique across constants: PROXY_REGISTER and PROXY_UNREGISTER share one,
         * PROPERTY_REPORT and PROXY_PROPERTY_REPORT share another, and SET_PROPERTY and
         * CONTROL_DEV both carry -1.
         */
        private final int eventId;

        //枚举类构造器
        OperationType(int value, int eventId) {
            this.value = value;
            this.eventId = eventId;
        }

        public int getEventId() {
            return eventId;
        }

        public int getValue() {
            return value;
        }
    }

    String brand;

    String caller;

    String callingPackageName;

    int chanelType;

    int compressProfile;

    int devType;

    int errCode;

    String errorDesc;

    int hasPhyChan;

    int isSync;

    String keyType;

    String msgType;

    /**
     * Stays 0 until Builder.setNetworkType runs, which then stores -1,
     * ConnectivityManager.TYPE_MOBILE or TYPE_WIFI; because TYPE_MOBILE is 0, an unset value reads
     * the same as mobile.
     */
    int networkType = 0;

    int onlStDevNumber;

    OperationType operationType;

    int opType;

    String osVer;

    String productSubTypeId;

    String prodName;

    String prodVer;

    int productType;

    String proxyProdId;

    int regType;

    int routeType;

    int signalStrength = -127;

    int supportStSession;

    int time;

    int times;

    String udid;

    String userId;

    public int getBleOpType() {
        return opType;
    }

    public String getBrand() {
        return brand;
    }

    public String getCaller() {
        return caller;
    }

    public String getCallingPackageName() {
        return callingPackageName;
    }

    public int getChanelType() {
        return chanelType;
    }

    public int getCompressProfile() {
        return compressProfile;
    }

    public int getDevType() {
        return devType;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public int getHasPhyChan() {
        return hasPhyChan;
    }

    public int getIsSync() {
        return isSync;
    }

    /**
     * 按照一定的规则生成key.
     *
     * @return key
     */
    public String getKey() {
        // Base part built for every operation type; null strings are concatenated as the text
        // "null". Example: LOGIN (value 1), errCode 0, userId "u1", prodName "p", prodVer "2",
        // osVer "10" and compressProfile 0 give "1_0_u1_p_2_10_0".
        String key = operationType.getValue() + "_" + errCode + "_" + userId + "_" + prodName + "_" + prodVer + "_"
                + osVer + "_" + compressProfile;
        // The checks below are separate ifs, but their operation sets do not overlap, so at most
        // one group of extra fields is appended to the base.
        if (operationType == OperationType.GET_PROPERTY_FROM_DEV) {
            key = key + "_" + isSync + "_" + hasPhyChan + "_" + brand;
        }
        if (operationType == OperationType.OBT_PRODUCT_MODLE || operationType == OperationType.OBT_DEV_LIST) {
            key = key + "_" + caller;
        }
        if (operationType == OperationType.PROXY_PROPERTY_REPORT || operationType == OperationType.PROPERTY_REPORT) {
            key = key + "_" + proxyProdId + "_" + caller;
        }
        if (operationType == OperationType.RECEIVE_MQTT_OR_PUSH_MSG) {
            key = key + "_" + devType + "_" + msgType + "_" + chanelType;
        }
        // Example: REGIST (value 2) with the base fields above and regType 3 gives
        // "2_0_u1_p_2_10_0_3".
        if (operationType == OperationType.REGIST) {
            key = key + "_" + regType;
        }
        // For CONTROL_DEV and SET_PROPERTY, devType is appended only when Utils.isInDevice()
        // returns false; otherwise those keys keep just the base part.
        if (!Utils.isInDevice()) {
            if (operationType == OperationType.CONTROL_DEV || operationType == OperationType.SET_PROPERTY) {
                key = key + "_" + devType;
            }
        }
        return key;
    }

    public String getKeyType() {
        return keyType;
    }

    public String getMsgType() {
        return msgType;
    }

    public int getOnlStDevNumber() {
        return onlStDevNumber;
    }

    public OperationType getOperationType() {
        return operationType;
    }

    public String getOsVer() {
        return osVer;
    }

    public String getProdName() {
        return prodName;
    }

    public String getProdVer() {
        return prodVer;
    }

    public String getProductSubTypeId() {
        return productSubTypeId;
    }

    public int getProductType() {
        return productType;
    }

    public String getProxyProdId() {
        return proxyProdId;
    }

    public int getRegType() {
        return regType;
    }

    public int getRouteType() {
        return routeType;
    }

    public int getSupportStSession() {
        return supportStSession;
    }

    public int getTime() {
        return time;
    }

    public int getTimes() {
        return times;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Set the Builder for UserStatisticInfo.
     */
    public static class Builder {
        /**
         * Every setter writes into this one object, and build returns that same object, so setter
         * calls made after build still change it, and repeated build calls return the same record.
         */
        UserStatisticInfo userStatisticInfo = new UserStatisticInfo();

        public UserStatisticInfo build() {
            return userStatisticInfo;
        }

        public Builder setBleOpType(int opType) {
            userStatisticInfo.opType = opType;
            return this;
        }

        public Builder setBrand(String brand) {
            userStatisticInfo.brand = brand;
            return this;
        }

        public Builder setCaller(String caller) {
            userStatisticInfo.caller = caller;
            return this;
        }

        public Builder setCallingPkgName(String callingPkgName) {
            userStatisticInfo.callingPackageName = callingPkgName;
            return this;
        }

        public Builder setChanelType(int chanelType) {
            userStatisticInfo.chanelType = chanelType;
            return this;
        }

        public Builder setCompressProfile(int compressProfile) {
            userStatisticInfo.compressProfile = compressProfile;
            return this;
        }

        public Builder setDevType(int devType) {
            userStatisticInfo.devType = devType;
            return this;
        }

        /**
         * Writes errCode, which getKey puts second in the key.
         */
        public Builder setErrorCode(int errorCode) {
            userStatisticInfo.errCode = errorCode;
            return this;
        }

        public Builder setErrorDesc(String errorDesc) {
            userStatisticInfo.errorDesc = errorDesc;
            return this;
        }

        public Builder setHasPhyChan(int hasPhyChan) {
            userStatisticInfo.hasPhyChan = hasPhyChan;
            return this;
        }

        public Builder setIsSync(int isSync) {
            userStatisticInfo.isSync = isSync;
            return this;
        }

        public Builder setKeyType(String keyType) {
            userStatisticInfo.keyType = keyType;
            return this;
        }

        public Builder setMsgType(String msgType) {
            userStatisticInfo.msgType = msgType;
            return this;
        }

        public Builder setNetworkType(Context context) {
            // -1 is stored when no ConnectivityManager is available or no network is both active
            // and connected.
            int type = -1;
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                DMLog.e(TAG, "connectivityManager is null");
                userStatisticInfo.networkType = type;
                return this;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                DMLog.e(TAG, "signalStrengths is invalid");
                userStatisticInfo.networkType = type;
                return this;
            }
            // Any connected type other than WiFi is recorded as TYPE_MOBILE, so an ethernet
            // connection is stored as TYPE_MOBILE; only TYPE_WIFI is kept as is.
            type = info.getType();
            if (ConnectivityManager.TYPE_WIFI != type) {
                userStatisticInfo.networkType = ConnectivityManager.TYPE_MOBILE;
                return this;
            }
            userStatisticInfo.networkType = ConnectivityManager.TYPE_WIFI;
            return this;
        }

        public Builder setOnlStDevNumber(int onlStDevNumber) {
            userStatisticInfo.onlStDevNumber = onlStDevNumber;
            return this;
        }

        /**
         * Must be set before the built record reaches getKey or the SucRateStatisticInfo
         * constructor, because both call methods on it.
         */
        public Builder setOperationType(OperationType operationType) {
            userStatisticInfo.operationType = operationType;
            return this;
        }

        public Builder setOsVer(String osVer) {
            userStatisticInfo.osVer = osVer;
            return this;
        }

        public Builder setProdName(String prodName) {
            userStatisticInfo.prodName = prodName;
            return this;
        }

        public Builder setProdVer(String prodVer) {
            userStatisticInfo.prodVer = prodVer;
            return this;
        }

        public Builder setProductSubtypeId(String productSubtypeId) {
            userStatisticInfo.productSubTypeId = productSubtypeId;
            return this;
        }

        public Builder setProductType(int productType) {
            userStatisticInfo.productType = productType;
            return this;
        }

        public Builder setProxyProdId(String proxyProdId) {
            userStatisticInfo.proxyProdId = proxyProdId;
            return this;
        }

        public Builder setRegType(int regType) {
            userStatisticInfo.regType = regType;
            return this;
        }

        public Builder setRouteType(int routeType) {
            userStatisticInfo.routeType = routeType;
            return this;
        }

        public Builder setSignalStrength(Context context) {
            return this;
        }

        public Builder setSupportStSession(int supportStSession) {
            userStatisticInfo.supportStSession = supportStSession;
            return this;
        }

        public Builder setTime(int time) {
            userStatisticInfo.time = time;
            return this;
        }

        public Builder setTimes(int times) {
            userStatisticInfo.times = times;
            return this;
        }

        public Builder setUdid(String udid) {
            userStatisticInfo.udid = udid;
            return this;
        }

        /**
         * Stored raw here; getKey uses it as is, while the SucRateStatisticInfo constructor passes
         * it through PrivacyPrintUtils.getPriPrintId when copying.
         */
        public Builder setUserId(String userId) {
            userStatisticInfo.userId = userId;
            return this;
        }
    }
}
