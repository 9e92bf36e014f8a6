/*
 * Classifies the active connection as wifi, 2G, 3G/4G or unknown, and decides whether an upload
 * may run for a bit mask of allowed networks. isAllowUpload first refreshes the stored type from
 * ConnectivityManager. On a cellular network it refuses when roaming and otherwise tests the
 * matching bit; on wifi it tests the wifi bit. The last computed type is kept in sNetWorkType.
 */
package com.hihonor.beta.logupload.amazon.idaptunnel.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.log.L;

public class NetWorkState {

    /**
     * getNetworkClass returns NETWORK_CLASS values and convertType returns TYPE values; both sets
     * use 1 to 3 for different meanings, so the two must not be mixed.
     */
    public static final int NETWORK_CLASS_2_G = 1;

    public static final int NETWORK_CLASS_3_G = 2;

    public static final int NETWORK_CLASS_4_G = 3;

    /**
     * 表明不存在该类型网络 other
     */
    public static final int TYPE_UNKNOWN = 0;

    /**
     * 表明是WIFI网络
     */
    public static final int TYPE_WIFI = 1;

    /**
     * 表明是2G网络
     */
    public static final int TYPE_2G = 2;

    /**
     * 表明是3G4G网络
     */
    public static final int TYPE_3G4G = 3;

    /**
     * wifi上传时的标识
     */
    public static final int UPLOAD_ON_WIFI_FLAGS = 1;

    /**
     * 3g上传时的标识
     */
    public static final int UPLOAD_ON_3G_FLAGS = 2;

    /**
     * 2g上传时的标识
     */
    public static final int UPLOAD_ON_2G_FLAGS = 4;

    public static int sNetWorkType;

    /**
     * Ethernet counts as wifi and WiMAX counts as 3G/4G. A mobile subtype of unknown class falls
     * to the default branch and is treated as 2G. For example, an LTE subtype gives class 3 and so
     * TYPE_3G4G. A null or disconnected info gives TYPE_UNKNOWN.
     */
    public static int convertType(NetworkInfo info) {
        if (info != null && info.isConnected()) {
            int type = info.getType();
            switch (type) {
                case ConnectivityManager.TYPE_WIFI:
                case ConnectivityManager.TYPE_ETHERNET:
                    return TYPE_WIFI;
                case ConnectivityManager.TYPE_WIMAX:
                    return TYPE_3G4G;
                case ConnectivityManager.TYPE_MOBILE:
                    int networkClass = getNetworkClass(info.getSubtype());
                    switch (networkClass) {
                        case NETWORK_CLASS_2_G:
                            return TYPE_2G;
                        case NETWORK_CLASS_3_G:
                        case NETWORK_CLASS_4_G:
                            return TYPE_3G4G;
                        default:
                            return TYPE_2G;
                    }
                default:
                    return TYPE_UNKNOWN;
            }
        } else {
            return TYPE_UNKNOWN;
        }
    }

    /**
     * getActiveNetworkInfo needs the ACCESS_NETWORK_STATE permission at runtime, and it returns
     * null when no network is active; convertType treats that null as unknown.
     */
    @SuppressLint("MissingPermission")
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo();
    }

    public static int getCurrentNetWorkType() {
        return convertType(getActiveNetworkInfo(AppContext.getContext()));
    }

    public static void setNetWorkType(int type) {
        sNetWorkType = type;
    }

    /**
     * Logs the previous value before overwriting it, then returns the new value.
     */
    public static int updateNetWorkType() {
        L.i("BETACLUB_SDK", "updateNetWorkType pre netWoktType:" + sNetWorkType);
        setNetWorkType(getCurrentNetWorkType());
        return sNetWorkType;
    }

    /**
     * Subtypes 14 and 15 are matched by literal value. Any other subtype returns 0, which
     * convertType's default branch turns into 2G.
     */
    public static int getNetworkClass(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS: // ~ 100 kbps
            case TelephonyManager.NETWORK_TYPE_EDGE: // ~ 50-100 kbps
            case TelephonyManager.NETWORK_TYPE_CDMA: // ~ 14-64 kbps
            case TelephonyManager.NETWORK_TYPE_1xRTT: // ~ 50-100 kbps
            case TelephonyManager.NETWORK_TYPE_IDEN: // ~ 25 kbps
                return NETWORK_CLASS_2_G;
            case TelephonyManager.NETWORK_TYPE_UMTS: // ~ 400-7000 kbps
            case TelephonyManager.NETWORK_TYPE_EVDO_0: // ~ 400-1000 kbps
            case TelephonyManager.NETWORK_TYPE_EVDO_A: // ~ 600-1400 kbps
            case TelephonyManager.NETWORK_TYPE_HSDPA: // ~ 2-14 Mbps
            case TelephonyManager.NETWORK_TYPE_HSUPA: // ~ 1-23 Mbps
            case TelephonyManager.NETWORK_TYPE_HSPA: // ~ 700-1700 kbps
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case 14: //EHRPD
            case 15: //HSPA+
                return NETWORK_CLASS_3_G;
            case TelephonyManager.NETWORK_TYPE_LTE: // ~ 10+ Mbps
                return NETWORK_CLASS_4_G;
            default:
                return TYPE_UNKNOWN;
        }
    }

    /**
     * A missing context or TelephonyManager counts as roaming. In that case isAllowUpload refuses
     * cellular uploads.
     */
    public static boolean isNetworkRoaming() {
        Context context = AppContext.getContext();
        if (context == null) {
            L.e("BETACLUB_SDK", "context get failed!");
            return true;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (null == tm) {
            L.e("BETACLUB_SDK", "TelephonyManager get failed!");
            return true;
        }
        if (tm.isNetworkRoaming()) {
            L.i("BETACLUB_SDK", "network is roaming");
            return true;
        } else {
            L.i("BETACLUB_SDK", "network is not roaming");
            return false;
        }
    }

    /**
     * Each test masks one bit. For example, flags 6 gives false for wifi and true for both 3G and
     * 2G.
     */
    public static boolean isContainWifiFlag(int flags) {
        int and = flags & UPLOAD_ON_WIFI_FLAGS;
        return (and != 0);
    }

    public static boolean isContain3GFlag(int flags) {
        int and = flags & UPLOAD_ON_3G_FLAGS;
        return (and != 0);
    }

    public static boolean isContain2GFlag(int flags) {
        int and = flags & UPLOAD_ON_2G_FLAGS;
        return (and != 0);
    }

    /**
     * Roaming refuses a cellular upload whatever the flags are. For example, flags 1 (wifi only)
     * on LTE without roaming fails the 3G bit test, breaks out, and returns false. The same flags
     * on wifi return true, and an unknown type always returns false.
     */
    public static boolean isAllowUpload(int internetFlag) {
        int netWorkType = updateNetWorkType();
        switch (netWorkType) {
            case TYPE_3G4G:
                if (!isNetworkRoaming()) {
                    if (isContain3GFlag(internetFlag)) {
                        return true;
                    }
                } else {
                    return false;
                }
                break;
            case TYPE_2G:
                if (!isNetworkRoaming()) {
                    if (isContain2GFlag(internetFlag)) {
                        return true;
                    }
                } else {
                    return false;
                }
                break;
            case TYPE_WIFI:
                // On wifi only the context is checked; no roaming check applies.
                if (AppContext.getContext() == null) {
                    L.e("BETACLUB_SDK", "context get failed!");
                    return false;
                }
                L.e("BETACLUB_SDK", "is not Hot Spots");
                // 非热点状态
                if (isContainWifiFlag(internetFlag)) {
                    return true;
                }
                break;
            default:
                break;
        }

        return false;
    }
}
