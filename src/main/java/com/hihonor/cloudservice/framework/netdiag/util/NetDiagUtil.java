/*
 * Static helpers gather the inputs of a network diagnosis: the app's detect id from manifest
 * meta-data, a domain picked at random from a GRS lookup, one HTTPS POST probe reduced to a status
 * or error code, and device states such as app standby, doze, battery-optimization exemption,
 * connectivity, data saver and power saver. State is shared through public static fields: getAppId
 * fills appId, which requestResponse later sends as a header, and requestResponse replaces
 * sslSocketFactory on each call. The device-state readers take a Context, return false or 0 when
 * it or the needed system service is absent, and write no static state.
 */
package com.hihonor.cloudservice.framework.netdiag.util;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.cloudservice.framework.netdiag.info.ResponseInfo;
import com.hihonor.framework.common.ExceptionCode;
import com.hihonor.framework.common.Logger;
import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.hihonor.framework.network.grs.GrsClient;
import com.hihonor.secure.android.common.ssl.SSFCompatiableSystemCA;
import com.hihonor.secure.android.common.ssl.SecureSSLSocketFactory;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * Utility methods for network diagnosis
 */
@NBSInstrumented
public class NetDiagUtil {
    private static final String TAG = "NetDiagUtil";

    /**
     * appId
     */
    public static String appId = "";

    /**
     * appIdKey
     */
    public static String appIdKey = "DETECT_APP_ID";

    /**
     * appIdValid
     */
    public static boolean appIdValid = true;

    /**
     * Replaced on every requestResponse call; when building a new factory fails, the connection
     * gets the value from an earlier call, or null on the first call.
     */
    public static SSLSocketFactory sslSocketFactory;

    /**
     * Get the appId from the configure file
     *
     * @param context Context
     * @return appId string
     */
    public static String getAppId(Context context) {
        if (!appIdValid) {
            Logger.i(TAG, "app id is invalid");
            return "";
        }

        // Only calls made before a value is cached reach the PackageManager; later calls return
        // the cached id.
        if (TextUtils.isEmpty(appId)) {
            ApplicationInfo appInfo = null;
            try {
                appInfo = context.getPackageManager().
                        getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException ex) {
                // An unknown package leaves appInfo null, which keeps appIdValid true so a later
                // call tries again.
                Logger.d(TAG, "error in get appinfo");
            }
            if (appInfo != null) {
                Object obj = appInfo.metaData == null ? null : appInfo.metaData.get(appIdKey);
                // A numeric meta-data value, which Android stores as Integer or Float, fails this
                // check and also marks the id invalid.
                if (obj instanceof String) {
                    appId = (String) obj;
                } else {
                    Logger.i(TAG, "app id is invalid");
                    appIdValid = false;
                }
            }
        }
        return appId;
    }

    /**
     * network request tools
     *
     * @param conUrl conUrl
     * @return put the content of msg into ResponseInfo object
     */
    public static ResponseInfo requestResponse(Context context, String conUrl) {
        try {
            sslSocketFactory = SSFCompatiableSystemCA.getInstance(context);
        } catch (NoSuchAlgorithmException | CertificateException | KeyStoreException | KeyManagementException
                 | IOException exception) {
            Logger.w(TAG, "catch exception when create sslSocketFactory", exception);
        }
        ResponseInfo responseInfo = new ResponseInfo();
        HttpsURLConnection conn = null;
        try {
            URL url = new URL(conUrl);
            // The cast assumes conUrl is an https URL; another scheme gives a connection that is
            // not an HttpsURLConnection and raises ClassCastException, which the IOException
            // handler below does not catch.
            conn = (HttpsURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            conn.addRequestProperty("App-Name", context.getPackageName());
            // Sends the cached field rather than calling getAppId, so the header is empty unless
            // getAppId ran earlier with a readable id.
            conn.addRequestProperty("App-ID", appId);
            conn.setRequestMethod("POST");
            conn.setSSLSocketFactory(sslSocketFactory);
            conn.setHostnameVerifier(SecureSSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
            // getResponseCode performs the connect and sends the POST with no body; only the
            // status is kept and the response body is never read.
            responseInfo.setResponseCode(conn.getResponseCode());
        } catch (IOException ex) {
            Logger.d(TAG, "connection query fail");
            // On failure the same field carries the code mapped from the exception instead of an
            // HTTP status.
            int errorCode = ExceptionCode.getErrorCodeFromException(ex);
            responseInfo.setResponseCode(errorCode);
        } finally {
            // conn stays null when the URL is malformed, so disconnect runs only once a connection
            // object exists.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return responseInfo;
    }

    /**
     * getDomainName: Get the domain name
     *
     * @param context        the context param
     * @param appSerCountry the service country
     * @return String the domain name
     */
    public static String getDomainName(Context context, String appSerCountry) {
        Logger.d(TAG, "entry to getDomainName function");
        String domainName = "";
        GrsBaseInfo grsBaseInfo = new GrsBaseInfo();
        grsBaseInfo.setSerCountry(appSerCountry);
        // Blocking lookup of the URLs registered under this service name for the given country; a
        // null or empty map leaves the result as the empty string.
        Map<String, String> map = new GrsClient(context, grsBaseInfo).synGetGrsUrls(
                "com.hihonor.cloud.networkcheck");
        if (map != null && !map.isEmpty()) {
            // With three entries, nextInt(3) yields 0, 1 or 2, and the value stored under the key
            // at that position of the key-set copy is returned.
            SecureRandom random = new SecureRandom();
            int index = random.nextInt(map.size());
            ArrayList<String> list = new ArrayList<String>(map.keySet());
            domainName = map.get(list.get(index));
            Logger.d(TAG, "domain in random: " + domainName);
        }
        return domainName;
    }

    /**
     * Check device app idle mode
     *
     * @param context Context
     * @return If the app is inactive
     */
    public static boolean isAppIdleMode(Context context) {
        boolean retValue = false;

        if (null != context) {
            String packageName = context.getPackageName();
            Object object = context.getSystemService(Context.USAGE_STATS_SERVICE);
            // instanceof is also false for null, so an unavailable service gives false.
            if (!(object instanceof UsageStatsManager)) {
                return retValue;
            }
            UsageStatsManager statsManager = (UsageStatsManager) object;
            if (null == statsManager) {
                Logger.i(TAG, "isAppIdleMode statsManager is null!");
                return retValue;
            }
            // True when the system regards this package as inactive for app standby.
            retValue = statsManager.isAppInactive(packageName);
        } else {
            Logger.i(TAG, "isAppIdleMode Context is null!");
        }

        return retValue;
    }

    /**
     * Check device doze mode
     *
     * @param context Context
     * @return If the device is in doze mode
     */
    public static boolean isDozeIdleMode(Context context) {
        boolean retValue = false;
        if (null != context) {
            PowerManager powerManager;
            Object object = context.getSystemService(Context.POWER_SERVICE);
            // Any result that is not a PowerManager, null included, becomes null and yields false
            // below.
            if (object instanceof PowerManager) {
                powerManager = (PowerManager) object;
            } else {
                powerManager = null;
            }

            if (null == powerManager) {
                Logger.i(TAG, "isDozeIdleMode powerManager is null!");
                return retValue;
            }
            // Reports the device-wide doze state rather than anything specific to this app.
            retValue = powerManager.isDeviceIdleMode();
        } else {
            Logger.i(TAG, "isDozeIdleMode Context is null!");
        }

        return retValue;
    }

    /**
     * Is in white list
     *
     * @param context Context
     * @return Is in white list
     */
    public static boolean isInWhiteList(Context context) {
        boolean retValue = false;
        if (null != context) {
            PowerManager powerManager;
            Object object = context.getSystemService(Context.POWER_SERVICE);
            if (object instanceof PowerManager) {
                powerManager = (PowerManager) object;
            } else {
                powerManager = null;
            }
            context.getSystemService(Context.POWER_SERVICE);
            String packageName = context.getPackageName();
            if (null == powerManager) {
                Logger.i(TAG, "isWhilteList powerManager is null!");
                return retValue;
            }
            // True when this package is exempt from battery optimizations; the package name read
            // above is used only here.
            retValue = powerManager.isIgnoringBatteryOptimizations(packageName);
        } else {
            Logger.i(TAG, "isWhilteList Context is null!");
        }

        return retValue;
    }

    /**
     * Read network connectivity state
     *
     * @param context Context
     * @return networkIsConnected: true:Connection; false:Disconnection
     */
    public static boolean isNetworkConnected(Context context) {
        boolean isNetworkConnected = false;
        if (null != context) {
            ConnectivityManager connectivityManager;
            Object object = context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (object instanceof ConnectivityManager) {
                connectivityManager = (ConnectivityManager) object;
            } else {
                connectivityManager = null;
            }
            if (null == connectivityManager) {
                Logger.i(TAG, "networkIsConnected ConnectivityManager is null!");
                return isNetworkConnected;
            }

            // getActiveNetworkInfo needs the network-state permission; a SecurityException is
            // turned into false rather than propagated.
            try {
                NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
                // Null here means no active default network, which is reported as disconnected.
                if (null == netInfo) {
                    Logger.i(TAG, "networkIsConnected netInfo is null!");
                    return isNetworkConnected;
                }
                isNetworkConnected = netInfo.isConnected();
            } catch (SecurityException ex) {
                isNetworkConnected = false;
            }
        } else {
            Logger.i(TAG, "networkIsConnected Context is null!");
        }

        return isNetworkConnected;
    }

    /**
     * Read data saver mode
     *
     * @param context Context
     * @return restrict background status on a metered network, otherwise 0
     */
    public static int getDataSaverMode(Context context) {
        int dataSaverMode = 0;
        if (null != context) {
            ConnectivityManager connectivityManager;
            Object object = context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (object instanceof ConnectivityManager) {
                connectivityManager = (ConnectivityManager) object;
            } else {
                connectivityManager = null;
            }
            if (null == connectivityManager) {
                Logger.i(TAG, "readDataSaverMode Context is null!");
                return dataSaverMode;
            }

            // On a metered network the restrict-background status constant is returned; unmetered
            // networks report 0, which none of those constants uses.
            if (connectivityManager.isActiveNetworkMetered()) {
                dataSaverMode = connectivityManager.getRestrictBackgroundStatus();
            } else {
                Logger.v(TAG, "ConnectType is not Mobile Network!");
            }
        } else {
            Logger.i(TAG, "readDataSaverMode manager is null!");
        }

        return dataSaverMode;
    }

    /**
     * Read power saver mode
     *
     * @param context Context
     * @return battery saver mode
     */
    public static int getPowerSaverMode(Context context) {
        int batSaverMode = 0;
        if (null != context) {
            // A nonzero SmartModeStatus system setting is returned unchanged and the PowerManager
            // is not consulted; the default 0 applies when the setting is absent.
            batSaverMode = Settings.System.getInt(context.getContentResolver(), "SmartModeStatus", 0);
            if (0 == batSaverMode) {
                PowerManager powerManager;
                Object object = context.getSystemService(Context.POWER_SERVICE);
                if (object instanceof PowerManager) {
                    powerManager = (PowerManager) object;
                } else {
                    powerManager = null;
                }
                if (null != powerManager) {
                    // With the setting at 0, system power save mode maps to 4 and anything else to
                    // 0; for example, setting absent and power save on gives 4.
                    batSaverMode = powerManager.isPowerSaveMode() ? 4 : 0;
                }
            }
        } else {
            Logger.i(TAG, "readPowerSaverMode Context is null!");
        }

        return batSaverMode;
    }
}
