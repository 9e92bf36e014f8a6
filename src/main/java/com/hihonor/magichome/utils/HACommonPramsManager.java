/*
 * Enum singleton that keeps the current network type ("wifi", "mobile" or "") and a usable-network
 * flag up to date. init seeds both from the active network and registers a default-network
 * callback whose capability and loss events rewrite them. Before init, or when the permission is
 * missing, getNetType returns null and isNetworkValInt returns false. It also stores a static
 * channel source and foreground flag and forwards UDID requests.
 */
package com.hihonor.magichome.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;

public enum HACommonPramsManager {
    INSTANCE;

    private static final String TAG = "HACommonPramsManager";
    private static final String WIFI_TYPE = "wifi";
    private static final String MOBILE_TYPE = "mobile";
    private static final String NONE_TYPE = "";

    /**
     * Both fields are volatile because the network callback writes them from its own thread while
     * other threads read them.
     */
    private volatile String mNetType;
    private volatile boolean isNetworkValInt;
    /**
     * Static, so these two values live outside INSTANCE and change only through the static
     * setters.
     */
    private static volatile String curChannelSource;
    private static volatile boolean frontDesk = false;

    public String getNetType() {
        return mNetType;
    }

    /**
     * synchronized on INSTANCE, so concurrent UDID requests run one at a time.
     */
    public synchronized String getPhoneUdid(Context context) {
        return UniqueIdUtil.getUdid(context);
    }

    /**
     * 初始化网络类型
     *
     * @param context Context
     */
    @SuppressLint({"CheckResult", "MissingPermission"})
    public void init(Context context) {
        try {
            int result = PermissionChecker.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE");
            // Without ACCESS_NETWORK_STATE nothing is registered, and both fields keep their
            // defaults.
            if (result != PermissionChecker.PERMISSION_GRANTED) {
                return;
            }
            final ConnectivityManager systemService = context.getSystemService(ConnectivityManager.class);
            if (systemService == null) {
                return;
            }

            systemService.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onCapabilitiesChanged(@NonNull Network network,
                                                  @NonNull NetworkCapabilities networkCapabilities) {
                    super.onCapabilitiesChanged(network, networkCapabilities);
                    // This checks NET_CAPABILITY_VALIDATED, so mNetType changes only for a
                    // validated network, and an unvalidated one leaves the previous type in place.
                    boolean isCapabilityInternet = networkCapabilities
                            .hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                    if (isCapabilityInternet) {
                        mNetType = resolveNetType(HACommonPramsManager.this, networkCapabilities);
                        LogUtil.logInfo(TAG, "onCapabilitiesChanged: " + readNetType(HACommonPramsManager.this));
                    }
                    // From Android 10 the flag needs both VALIDATED and INTERNET; below that,
                    // VALIDATED alone decides it. Example: validated Wi-Fi with internet gives
                    // type "wifi" and flag true, while an unvalidated cellular network keeps the
                    // old type and sets the flag to false.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        boolean isVal = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                        boolean isInter = networkCapabilities
                                .hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                        if (isVal && isInter) {
                            setNetworkValInt(HACommonPramsManager.this, true);
                        } else {
                            setNetworkValInt(HACommonPramsManager.this, false);
                        }
                        LogUtil.logInfo(TAG,
                                "onCapabilitiesChanged isVal: " + isVal + " ,isInter: " + isInter + " ,isNetworkValInt: "
                                        + getNetworkValInt(HACommonPramsManager.this));
                    } else {
                        setNetworkValInt(HACommonPramsManager.this, isCapabilityInternet);
                        LogUtil.logInfo(TAG,
                                "onCapabilitiesChanged isConnected: " + isCapabilityInternet + " ,isNetworkValInt: "
                                        + getNetworkValInt(HACommonPramsManager.this));
                    }
                }

                @Override
                public void onLost(@NonNull Network network) {
                    super.onLost(network);
                    // Losing the default network clears the type to "" and the flag to false until
                    // the next capability event.
                    setNetType(HACommonPramsManager.this, "");
                    setNetworkValInt(HACommonPramsManager.this, false);
                    LogUtil.logInfo(TAG, "onLost: " + readNetType(HACommonPramsManager.this));
                }
            });

            // Seeds the type from the active network after registration, so callers see a value
            // even if no callback has fired yet.
            Network activeNetwork = systemService.getActiveNetwork();
            NetworkCapabilities networkCapabilities = systemService.getNetworkCapabilities(activeNetwork);
            mNetType = getNetTypeByNetworkCapabilities(networkCapabilities);
            LogUtil.logInfo(TAG, "init: " + mNetType);
            initNetworkInfo(systemService);
        } catch (RuntimeException e) {
            LogUtil.logInfo(TAG, "registerNetworkCallback,e = " + e.getMessage());
        }
    }

    @SuppressLint({"MissingPermission", "DefaultLocale"})
    private void initNetworkInfo(ConnectivityManager connectivityManager) {
        if (connectivityManager == null) {
            return;
        }
        //Android 10.0及以上版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            if (networkCapabilities != null) {
                boolean isVal = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                boolean isInter = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                if (isVal && isInter) {
                    isNetworkValInt = true;
                } else {
                    isNetworkValInt = false;
                }
                LogUtil.logInfo(TAG,
                        "initNetworkInfo isVal: " + isVal + " ,isInter: " + isInter + " ,isNetworkValInt: " +
                                isNetworkValInt);
            } else {
                isNetworkValInt = false;
                LogUtil.logWarn(TAG, "initNetworkInfo networkCapabilities is null.");
            }
        }
        // Android 10.0 以下版本
        else {
            // Below Android 10 the flag comes from NetworkInfo.isConnected, and having no active
            // network gives false.
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                isNetworkValInt = false;
                LogUtil.logInfo(TAG, "initNetworkInfo activeNetworkInfo is null.");
            } else {
                isNetworkValInt = activeNetworkInfo.isConnected();
                LogUtil.logInfo(TAG, "initNetworkInfo isNetworkValInt:" + isNetworkValInt);
            }
        }
    }

    private String getNetTypeByNetworkCapabilities(@Nullable NetworkCapabilities networkCapabilities) {
        if (networkCapabilities == null) {
            return NONE_TYPE;
        }
        boolean isCellularNetwork = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        boolean isWifi = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
        // Cellular is checked first, so a network reporting both transports counts as "mobile";
        // other transports such as Ethernet give "".
        if (isCellularNetwork) {
            return MOBILE_TYPE;
        } else if (isWifi) {
            return WIFI_TYPE;
        } else {
            return NONE_TYPE;
        }
    }

    /**
     * These helpers take the instance explicitly and are called from the anonymous callback with
     * HACommonPramsManager.this, the single constant.
     */
    private String resolveNetType(HACommonPramsManager hcpManager,
                                                      @Nullable NetworkCapabilities networkCapabilities) {
        return hcpManager.getNetTypeByNetworkCapabilities(networkCapabilities);
    }

    private void setNetType(HACommonPramsManager hcpManager, String netType) {
        hcpManager.mNetType = netType;
    }

    private boolean getNetworkValInt(HACommonPramsManager hcpManager) {
        return hcpManager.isNetworkValInt;
    }

    private void setNetworkValInt(HACommonPramsManager hcpManager, boolean valInt) {
        hcpManager.isNetworkValInt = valInt;
    }

    private String readNetType(HACommonPramsManager hcpManager) {
        return hcpManager.mNetType;
    }

    /**
     * Reflects the last write by init, initNetworkInfo or the callback; it is false until one of
     * them sets it.
     */
    public boolean isNetworkValInt() {
        return isNetworkValInt;
    }

    public static String getCurChannelSource() {
        return curChannelSource;
    }

    public static boolean isFrontDesk() {
        return frontDesk;
    }

    public static void setCurChannelSource(String curChannel) {
        curChannelSource = curChannel;
    }

    public static void setFrontDesk(boolean front) {
        // The value is logged before it is stored, so the log line can show a value that readers
        // have not seen yet.
        LogUtil.logInfoFormatted(TAG, true, "setFrontDesk, front is {}", String.valueOf(front));
        frontDesk = front;
    }
}
