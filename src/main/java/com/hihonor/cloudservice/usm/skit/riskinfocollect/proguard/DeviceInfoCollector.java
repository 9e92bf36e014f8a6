/*
 * Builds one risk-information record per call by filling a RiskInfo object field by field from app
 * metadata, display, battery, network, telephony, storage, system properties and RiskDetect
 * checks. Its record string is then handed to DeviceInfoEncoder.encryptDeviceInfo, and that result
 * is returned. Values that are costly to compute or expected to stay stable are kept in the public
 * static fields below: they are computed by the first call that finds them null or empty and
 * reused by later calls. Caller-supplied app version, version name, app name, package and business
 * info are applied last and override what was read from the device. Many lookups catch Throwable
 * and fall back to an empty string, null, zero or -1, so one failing source does not abort the
 * whole record.
 */
package com.hihonor.cloudservice.usm.skit.riskinfocollect.proguard;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import com.hihonor.cloudservice.usm.skit.detect.RiskDetect;

import java.io.File;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 收集RiskInfo各成员字段信息，最后打包成完整的风险信息
 */
public final class DeviceInfoCollector {
    /**
     * Cached "1"/"0" result of RiskDetect.detectDg; it is only computed on ARM, so on other
     * architectures it stays null and the check repeats on every call.
     */
    public static String riskScanFlag = null; //风险扫描标识

    /**
     * Cached OAID, written through setOaid and refilled only while empty.
     */
    public static String oaid = null;

    /**
     * This cache and the ones below up to fallbackId are refilled only while null, so an empty
     * string, once stored, is reused as is.
     */
    public static String said = null;
    public static String smdid = null;
    public static String systemFrameFiles = null;
    public static String skafi = null;
    public static String earliestFileTime = null;
    public static String sfsid = null;
    public static String rootAppPresence = null;
    public static String sablyId = null;
    public static String sanId = null;
    public static String fallbackId = null;
    /**
     * Cached "1"/"0" from RiskDetect.detectRt, computed only on ARM.
     */
    public static String rootFlag = null;
    /**
     * simulatorFlag, hookFlag, debugFlag and virtualFlag are always written together in one block,
     * which recomputes all four when any one is empty.
     */
    public static String simulatorFlag = null;
    public static String hookFlag = null;
    public static String debugFlag = null;
    public static String virtualFlag = null;
    public static String mockLocationFlag = null;
    /**
     * Cached certificate hash; a failed lookup stores "", so it is not retried on later calls.
     */
    public static String apkSignatureHash = null;
    /**
     * 收集风险信息
     * @param context 应用上下文
     * @return 返回风险信息数据
     */
    public static String collectRiskInfo(Context context, String appVersion, String appVersionName, String appName,
            String appPackageName, String businessInfo, String androidId) {
        // Every later step reads from the context, so a missing one yields null instead of a
        // record.
        if (context == null) {
            Log.i("ric", "error : context is null.");
            return null;
        }
        RiskInfo rrInfo = new RiskInfo();

        // 0 app版本号
        rrInfo.column01 = String.valueOf(DeviceInfoHelper.getVersionCode(context));
        // 1 app版本名称
        String versionNamek = "";
        // If the package lookup fails, column02 stays "" unless the caller passes appVersionName.
        try {
            versionNamek = context.getApplicationContext().getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            Log.i("ric", "getVersionName error : " + e.getMessage());
        }
        rrInfo.column02 = versionNamek;
        // 2 风险扫描标识
        if (TextUtils.isEmpty(riskScanFlag) && DeviceInfoHelper.isArmArchitecture()) {
            // 有风险应用返回1，否则返回0
            riskScanFlag = RiskDetect.detectDg().getValue() > 0 ? "1" : "0";
        }
        // Without a cached value and on a non-ARM device this writes null into column03.
        rrInfo.column03 = riskScanFlag;
        // 3 app名称
        String appNamek = null;
        // Locking DeviceInfoHelper.class serializes the label lookup with any other code that
        // synchronizes on that class; on failure column04 stays null unless appName is passed.
        synchronized (DeviceInfoHelper.class) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 0);
                appNamek = pm.getApplicationLabel(ai).toString();
            } catch (Throwable e) {
                Log.i("ric", "getAppName Exception " + e.getMessage());
            }
        }
        rrInfo.column04 = appNamek;
        // 4 app包名
        rrInfo.column05 = context.getPackageName();
        // 5 系统语言
        rrInfo.column06 = Locale.getDefault().getLanguage() + "-"
                + Locale.getDefault().getCountry();
        // 6 字体尺寸
        rrInfo.column07 = String.valueOf(
                (int)
                        (new TextView(context).getTextSize()
                                / context
                                        .getResources()
                                        .getDisplayMetrics()
                                        .density));
        // 7 屏幕亮度
        ContentResolver contentResolver = context.getContentResolver();
        // Defaults to 0 when the brightness setting does not exist; otherwise it is the raw value
        // from system settings.
        int brightnessNum = 0;
        try {
            brightnessNum = Settings.System.getInt(contentResolver, "screen_brightness");
        } catch (Settings.SettingNotFoundException e) {
            Log.i("ric", "Settings.SettingNotFoundException e:" + e.getMessage());
        }
        rrInfo.column08 = String.valueOf(brightnessNum);
        // 8 屏幕类型(1:直板机 2:平板 3:折叠屏 4: 阔折叠屏)
        String deviceType = "";
        // The system property is read through a reflected get-with-default method held by
        // SystemPropertiesHolder; when that method is null the type stays "" and falls through to
        // the sensor check.
        try {
            Method getProperty = SystemPropertiesHolder.getWithDefaultMethod;
            if (getProperty != null) {
                deviceType = (String) getProperty.invoke(null, "ro.build.characteristics", "");
            }
        } catch (Throwable e) {
            ExceptionLogger.logError(e, new StringBuilder("get ro.build.characteristics error"), "SYSTEM_PROPERTIES");
        }

        // Only the exact value "tablet" gives 2; everything else is split by sensor presence into
        // bar (1) or foldable, and foldables are split by aspect ratio into 3 or 4.
        int deviceTypeId = 0;
        if ("tablet".equals(deviceType)) {
            deviceTypeId = 2;
        } else {
            // 判断是折叠屏还是直板机
            boolean isFolder = DeviceInfoHelper.hasDefaultSensor(context);
            if (isFolder) {
                // 判断是折叠屏还是阔折叠屏： 阔折叠屏宽高比在 0.75~1.33
                int width = DeviceInfoHelper.getScreenSize(context, true);
                int height = DeviceInfoHelper.getScreenSize(context, false);
                // A zero dimension would make the ratio divide by zero, so it is treated as an
                // ordinary foldable (3).
                if (width == 0 || height == 0) {
                    deviceTypeId = 3;
                } else {
                    // 四舍五⼊保留⼩数点后两位.
                    double aspectRatio = Math.round((float) height / width * 100) / 100f;
                    // Both bounds are exclusive. Example: height 2480 and width 2200 give 1.1273,
                    // which times 100 rounds to 113 and becomes 1.13, so the type is 4. A
                    // 2400x1080 screen gives 2.22, so the type is 3.
                    if (aspectRatio > 0.75 & aspectRatio < 1.33) {
                        deviceTypeId = 4;
                    } else {
                        deviceTypeId = 3;
                    }
                }
            } else {
                deviceTypeId = 1;
            }
        }

        rrInfo.column09 = String.valueOf(deviceTypeId);
        // 9 应用是否在前台
        int runFlag = RiskDetect.detectRiskLevel(context);
        rrInfo.column10 = runFlag == 1 ? "1" : "0";
        // 10 暗黑模式
        rrInfo.column11 = DeviceInfoHelper.isDarkModeEnabled(context) ? "1" : "0";
        // 11当前是否为横版
        rrInfo.column12 = context.getResources().getConfiguration().orientation == 2 ? "1" : "0";
        // 12 是否疑似越狱
        if (TextUtils.isEmpty(rootFlag) && DeviceInfoHelper.isArmArchitecture()) {
            // Once rootFlag holds a value it is reused and detectRt is not run again for this
            // field.
            rootFlag = RiskDetect.detectRt().getValue() > 0 ? "1" : "0";
        }
        rrInfo.column13 = rootFlag;
        // 13 模拟器标识
        if ((TextUtils.isEmpty(simulatorFlag)
                        || TextUtils.isEmpty(hookFlag)
                        || TextUtils.isEmpty(debugFlag)
                        || TextUtils.isEmpty(virtualFlag))
                && DeviceInfoHelper.isArmArchitecture()) {
            // detectRt is called separately for each of the next three flags; its low, mid and
            // high flags feed hookFlag, debugFlag and virtualFlag respectively.
            simulatorFlag = RiskDetect.detectSmt().getValue() > 0 ? "1" : "0";
            hookFlag = RiskDetect.detectRt().hasLowFlag() ? "1" : "0";
            debugFlag = RiskDetect.detectRt().hasMidFlag() ? "1" : "0";
            virtualFlag = RiskDetect.detectRt().hasHighFlag() ? "1" : "0";
        }
        // Only the simulator flag goes here; hookFlag, debugFlag and virtualFlag are written to
        // column79 to column81 near the end of the method.
        rrInfo.column14 = simulatorFlag;
        // 14 网络是否已连
        rrInfo.column15 = NetworkUtils2.isNetWorkConnected(context) ? "1" : "0";
        // 15 联网方式
        int networkType = IndexUtil.decrement(NetworkUtils2.getNetworkType(context));
        String netType = "Unknown";
        // The value from NetworkUtils2.getNetworkType passes through IndexUtil.decrement first;
        // the result 1 to 5 then selects WiFi, 5G, 4G, 3G or 2G, and any other value keeps
        // "Unknown".
        switch (networkType) {
            case 1:
                netType = "WiFi";
                break;
            case 2:
                netType = "5G";
                break;
            case 3:
                netType = "4G";
                break;
            case 4:
                netType = "3G";
                break;
            case 5:
                netType = "2G";
                break;
            default:
                break;
        }
        rrInfo.column16 = netType;
        // 16 设备名称/产品代号
        rrInfo.column18 = DeviceInfoHelper.getDeviceName(context);
        // 17 SDK版本
        rrInfo.column20 = String.valueOf(DeviceInfoHelper.getSdkVersion());
        // 18 UDID
        String udid = "";
        // The identifier comes from a reflected static-style call on a vendor build class; if the
        // class or method is missing, the Throwable is swallowed and udid stays "".
        try {
            @SuppressLint("PrivateApi")
            Class<?> hwcl = Class.forName("com.hihonor.android.os.Build");
            udid = (String) hwcl.getMethod("getUDID").invoke(hwcl);
        } catch (Throwable ignored) {

        }
        // column21 later decides column38 (1 when non-empty) and whether fallbackId fills
        // column92.
        rrInfo.column21 = udid;
        // 19 版本序列号
        rrInfo.column22 = "";
        // 20 型号
        rrInfo.column23 = Build.MODEL;
        // 21 厂商代号
        rrInfo.column24 = DeviceInfoHelper.getManufacturer();
        // 22 是否具备陀螺仪传感器
        rrInfo.column25 = DeviceInfoHelper.hasDefaultSensor(context) ? "1" : "0";
        // 23 屏幕宽度
        rrInfo.column26 = String.valueOf(DeviceInfoHelper.getScreenSize(context, true));
        // 24 屏幕高度
        rrInfo.column27 = String.valueOf(DeviceInfoHelper.getScreenSize(context, false));
        // 25 屏幕CSS密度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Stays 0 when no WindowManager is available.
        float density = 0;
        if (wm != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            density = displayMetrics.density;
        }
        rrInfo.column28 = String.valueOf(density);
        // 26 电池剩余电量
        Intent batteryIntent =
                context.registerReceiver(
                        null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Registering a null receiver for ACTION_BATTERY_CHANGED only returns the current sticky
        // battery broadcast; -1 marks that no broadcast or no level extra was available.
        int level = -1;
        if (batteryIntent != null) {
            level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        }
        rrInfo.column29 = String.valueOf(level);
        // 27 是否充电中
        Intent batteryIntent1 = context.registerReceiver(
            null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // A freshly fetched sticky intent is passed on, so isCharging may receive null when no
        // battery broadcast exists.
        boolean chargingFlag = BatteryUtils2.isCharging(batteryIntent1);
        rrInfo.column30 = chargingFlag ? "1" : "0";
        // 28 IPv4 地址
        rrInfo.column31 = NetworkUtils2.getIpAddress2(context, false);
        // 29 是否虚拟位置
        if (TextUtils.isEmpty(mockLocationFlag)) {
            // Computed once from KeyStoreHelper2.hasValidCertificate and reused afterwards.
            mockLocationFlag = KeyStoreHelper2.hasValidCertificate(context) ? "1" : "0";
        }
        rrInfo.column33 = mockLocationFlag;
        // 30 所处时区
        TimeZone timeZone = TimeZone.getDefault();
        String timeZoneName = timeZone.getID();
        // getRawOffset excludes daylight saving, and integer division drops minutes. For example
        // 19,800,000 ms gives 5, producing "UTC+5:00 Asia/Kolkata"; -18,000,000 gives -5 and
        // "UTC-5:00", because the minus sign comes from the number itself.
        int offsetHours = timeZone.getRawOffset() / (60 * 60 * 1000); // 转换为小时
        String timeZoneInfo =
                "UTC" + (offsetHours >= 0 ? "+" : "") + offsetHours + ":00" + " " + timeZoneName;
        rrInfo.column34 = timeZoneInfo;
        // 31
        rrInfo.column35 = DeviceInfoHelper.getDevelopmentModeFlag(context);
        // 32
        rrInfo.column36 = SystemInfoUtils.getSensorCount(context);
        // 33
        PackageInfo awarenessInfo = null;
        try {
            awarenessInfo = context.getPackageManager().getPackageInfo("com.hihonor.awareness", 0);
        } catch (Throwable e) {
            Log.i("ric", "getAI Exception, not found.");
        }
        // Holds the installed versionCode of that package, or 0 when it is not installed or the
        // lookup failed.
        rrInfo.column37 = awarenessInfo != null ? awarenessInfo.versionCode : 0;
        // 34
        rrInfo.column38 = !TextUtils.isEmpty(rrInfo.column21) ? 1 : 0;
        // 35
        rrInfo.column39 = "9.6.1.300";
        // 36
        rrInfo.column40 = Build.VERSION.RELEASE;
        // 37
        rrInfo.column41 = Build.PRODUCT;
        // 38
        rrInfo.column42 = Build.BRAND;
        // 39
        rrInfo.column43 = DeviceInfoHelper.getDisplayVersion();
        // 40
        rrInfo.column44 = Build.HOST;
        // 41
        rrInfo.column45 = DeviceInfoHelper.getHardware();
        // 42
        rrInfo.column46 = Build.TAGS;
        // 43
        String simiso = null;
        // Each of the next four values fetches the telephony service again and checks it for null
        // separately.
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (null != telephonyManager) {
            try {
                simiso = telephonyManager.getSimCountryIso();
            } catch (Throwable e) {
                Log.i("ric", "getCountryIso error :" + e.getMessage());
            }
        }
        // Lowercased with the default locale; stays null when there is no telephony service or the
        // call threw.
        rrInfo.column47 = (simiso != null) ? simiso.toLowerCase() : null;
        // 44
        TelephonyManager telephonyManager2 =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        rrInfo.column48 =
                telephonyManager2 != null
                        ? telephonyManager2.getNetworkOperatorName()
                        : null;
        // 45
        TelephonyManager telephonyManager3 =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        rrInfo.column49 =
                telephonyManager3 != null
                        ? telephonyManager3.getSimOperatorName()
                        : null;
        // 46
        TelephonyManager telephonyManager4 =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int type;
        if (telephonyManager4 != null) {
            type = telephonyManager4.getPhoneType();
        } else {
            type = TelephonyManager.PHONE_TYPE_NONE;
        }
        String phoneType;
        // A missing telephony service is mapped to PHONE_TYPE_NONE first, so it ends up as "NONE"
        // like any unlisted type.
        switch (type) {
            case TelephonyManager.PHONE_TYPE_GSM: //1
                phoneType = "GSM";
                break;
            case TelephonyManager.PHONE_TYPE_CDMA: //2
                phoneType = "CDMA";
                break;
            case TelephonyManager.PHONE_TYPE_SIP: //3
                phoneType = "SIP";
                break;
            default:
                phoneType = "NONE";
                break;
        }

        rrInfo.column50 = phoneType;
        // 47
        rrInfo.column51 = NetworkUtils2.getIpAddress2(context, true);
        // 48
        String namesRet = null;
        // Interface names are joined with commas and the last comma is cut, e.g. lo and wlan0 give
        // "lo,wlan0"; an empty list gives "".
        final StringBuilder names = new StringBuilder();
        try {
            Enumeration<NetworkInterface> enns = NetworkInterface.getNetworkInterfaces();
            // A null enumeration leaves namesRet null rather than "".
            if (enns == null) {
                Log.i("ric", "getNetworkNames enus null.");
            } else {
                List<NetworkInterface> nis = Collections.list(enns);
                if (!nis.isEmpty()) {
                    for (NetworkInterface networkInterface : nis) {
                        names.append(networkInterface.getName()).append(",");
                    }
                    names.delete(names.length() - 1, names.length());
                }
                namesRet = names.toString();
            }
        } catch (Throwable e) {
            // After a failure mid-loop, the partial text can still end with a comma, because the
            // trailing-comma cut has not run yet.
            Log.i("ric", "getNetworkNames error :" + e.getMessage());
            // 出错时返回已拼接的部分
            namesRet = names.toString();
        }
        rrInfo.column52 = namesRet;
        // 49
        rrInfo.column53 = String.valueOf(System.currentTimeMillis());
        // 50
        rrInfo.column54 = String.valueOf(SystemClock.uptimeMillis());
        // 51
        if (apkSignatureHash == null) {
            // Runs once per process while the cache is null; any failure leaves sign as "", which
            // is then cached.
            String sign = "";
            try {
                Signature[] signatures = null;
                try {
                    String packageName = context.getPackageName();
                    PackageManager pm = context.getPackageManager();
                    // The package name is resolved through getApplicationInfo before the
                    // signatures are requested, so a missing package fails at the first lookup and
                    // is logged.
                    signatures = pm.getPackageInfo(pm.getApplicationInfo(packageName,
                            PackageManager.GET_META_DATA).packageName,
                        PackageManager.GET_SIGNATURES).signatures;
                } catch (Throwable e) {
                    Log.e("ric", "getSignatures Exception: " + e.getMessage());
                }
                if (signatures != null && signatures.length > 0) {
                    // Only the first signing certificate is hashed, as a SHA-256 hex string of its
                    // encoded bytes.
                    sign = AppInfoUtils.sha256Hex(signatures[0].toByteArray());
                } else {
                    sign = "";
                }
            } catch (Throwable e) {
                Log.i("ric", "getApkSignatureHash Exception: " + e.getMessage());
            }
            apkSignatureHash = sign;
        }

        rrInfo.column55 = apkSignatureHash;
        // 52
        String temperature = null;
        try {
            Intent bIntent = context.registerReceiver(
                    null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            if (bIntent != null) {
                // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 312 means 31.2 °C; -1
                // means the extra was absent, and null means no battery broadcast was returned.
                int temp = bIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
                temperature = String.valueOf(temp);
            }
        } catch (Throwable e) {
            ExceptionLogger.logError(e, new StringBuilder("getBatteryTemperature error : "), "ric");
        }
        rrInfo.column56 = temperature;
        // 53 传感器列表
        rrInfo.column57 = SystemInfoUtils.getSensorNames(context);
        // 54 物理分辩率
        rrInfo.column58 = DeviceInfoHelper.getPhysicalResolution(context);
        // 55
        String overla = null;
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                // Pixel counts come from the default display metrics and are written height first,
                // e.g. "2400x1080".
                int hei = displayMetrics.heightPixels;
                int wid = displayMetrics.widthPixels;
                overla = hei + "x" + wid;
            }
        } catch (Throwable e) {
            Log.i("ric", "getOverlayResolution exception :" + e.getMessage());
        }
        rrInfo.column59 = overla;

        // 56 CPU核数
        rrInfo.column60 = String.valueOf(Runtime.getRuntime().availableProcessors());
        // 57 物理内存
        rrInfo.column61 = DeviceInfoHelper.getTotalMemory(context);
        // 58 可用内存
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // availMem is the memory the system reports as available, in bytes.
        rrInfo.column62 = String.valueOf(mi.availMem);
        // 59 磁盘总容量
        rrInfo.column63 = DeviceInfoHelper.getTotalStorage();
        // 60 可用空间
        rrInfo.column64 = DeviceInfoHelper.getAvailableStorage();
        // 61 内核版本
        rrInfo.column65 = DeviceInfoHelper.getKernelInfo();
        // 62
        rrInfo.column66 = DeviceInfoHelper.isMockLocationEnabled(context);
        // 63
        rrInfo.column67 = Build.FINGERPRINT;
        // 64
        rrInfo.column68 = AppInfoUtils.getLastUpdateTime(context, null);
        // 65
        boolean isSystemApp = false;
        try {
            ApplicationInfo appInfo = context
                    .getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            // The app counts as a system app when the FLAG_SYSTEM bit is set in its flags.
            isSystemApp = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (Throwable e) {
            Log.i("ric", "isSystemApp exception :" + e.getMessage());
        }
        rrInfo.column69 = isSystemApp ? "1" : "0";
        // 66
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // Reports only whether the GPS provider is enabled, not whether a location fix exists.
        rrInfo.column70 = gpsEnabled ? "1" : "0";
        // 67
        String ppi = null;
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            float xdpi = displayMetrics.xdpi;
            float ydpi = displayMetrics.ydpi;
            // Screen size in inches comes from pixels divided by physical dots per inch on each
            // axis. Example: 1080x2400 at xdpi = ydpi = 400 gives 2.7 and 6.0 inches, a 6.58-inch
            // diagonal, a 2631.8-pixel diagonal and therefore 400.0.
            double soWidthInches = width / xdpi;
            double soHeightInches = height / ydpi;
            double tabletSize =
                    Math.sqrt(Math.pow(soWidthInches, 2) + Math.pow(soHeightInches, 2));
            double soWidthPixels = Math.sqrt(Math.pow(width, 2) + Math.pow(height, 2));
            double dip = soWidthPixels / tabletSize;
            // The pixels-per-inch value is rounded half-up to two decimals before being turned
            // back into a double.
            ppi = String.valueOf(new BigDecimal(dip).setScale(2, RoundingMode.HALF_UP).doubleValue());
        } catch (Throwable e) {
            ExceptionLogger.logError(e, new StringBuilder("getPPI error: "), "ric");
        }
        rrInfo.column71 = ppi;
        // 68
        String densityDpi = DisplayUtils.getDpi(context);
        // The density value comes from DisplayUtils.getDpi, separately from the ppi computed
        // above.
        rrInfo.column72 = densityDpi;

        // OAID
        if (TextUtils.isEmpty(oaid)) {
            // The stored value from ProviderReader is decrypted with a key from
            // DeviceInfoEncoder.getSha256Key; an empty result falls back to FileStorage.readData,
            // and either value is stored through the synchronized setOaid.
            String du = (String)ProviderReader.getFdid(context);
            final String id = HmacUtil.decryptAesGcm(du, DeviceInfoEncoder.getSha256Key(context));
            String oaidMmkv = "";
            if (!TextUtils.isEmpty(id)) {
                oaidMmkv = id;
            } else {
                oaidMmkv = FileStorage.readData(context);
            }
            setOaid(oaidMmkv);
        }
        rrInfo.column73 = oaid;

        // s0 调用方业务扩展信息
        // 72 AndroidId
        if (said == null) {
            // The value is read from the device only once; later calls reuse it even if it is
            // empty.
            Log.d("ric", "said read from device.");
            said = DeviceInfoHelper.getAndroidId(context);
        }
        rrInfo.column74 = said;

        // 73
        if (smdid == null) {
            Log.i("ric", "smdid read from device.");
            // Read once through DrmDeviceId and cached for all later records.
            smdid = DrmDeviceId.getWidevineDeviceId();
        }
        rrInfo.column75 = smdid;

        // 74 系统框架文件
        if (systemFrameFiles == null) {
            Log.i("ric", "ssfs read from device.");
            String spSysFrameSb = "";
            try {
                // File names are concatenated with no separator in the order listFiles returns
                // them and reduced to an MD5 hex string, so a different order or set of names
                // changes the hash.
                final File dir = new File("/system/framework");
                final File[] files = dir.listFiles();
                StringBuilder builder = new StringBuilder();
                if (files != null) {
                    for (File file : files) {
                        builder.append(file.getName());
                    }
                }
                spSysFrameSb = DeviceInfoEncoder.md5Hex(builder.toString());
            } catch (Throwable e) {
                // On failure spSysFrameSb remains "" and that empty value is cached.
                ExceptionLogger.logError(e, new StringBuilder("getSysFrameFiles err : "), "ric");
            }
            systemFrameFiles = spSysFrameSb;
        }
        rrInfo.column76 = systemFrameFiles;

        if (skafi == null) {
            Log.i("ric", "skafi read from device.");
            // The key-app summary is built once by AppInfoUtils.buildKeyAppInfo and reused
            // afterwards.
            skafi = AppInfoUtils.buildKeyAppInfo(context);
        }
        rrInfo.column77 = skafi;

        // 75 unix编译时间
        rrInfo.column78 = String.valueOf(Build.TIME);
        // 76
        rrInfo.column79 = hookFlag;
        // 77
        rrInfo.column80 = debugFlag;
        // 78
        rrInfo.column81 = virtualFlag;
        // 79
        rrInfo.column82 = StorageUtils.getSimInfo(context);
        // 80
        rrInfo.column83 = StorageUtils.getSubscriptionIds(context);
        // 81
        rrInfo.column84 = getEmulatedTime();
        // 82
        rrInfo.column85 = getDCIMTime();
        // 83
        if (earliestFileTime == null) {
            Log.i("ric", "ssdct read from device.");
            // Cached as a string, so "-1" stands for no usable file times.
            earliestFileTime = String.valueOf(getEarliestTimeByFile());
        }
        rrInfo.column86 = earliestFileTime;
        // 84
        if (sfsid == null) {
            Log.i("ric", "sfsid read from device.");
            sfsid = DeviceInfoHelper.getRootFileSystemInfo();
        }
        rrInfo.column87 = sfsid;
        // 85
        if (rootAppPresence == null) {
            Log.i("ric", "srap read from device.");
            // The version codes of these eleven packages are joined with "_" in this fixed order,
            // so the position in the string tells which package a code belongs to.
            String lspatchPkg = "org.lsposed.lspatch";
            String lsposedManagerPkg = "org.lsposed.manager";
            String shizukuPkg = "moe.shizuku.privileged.api";
            String kernelSuPkg = "me.weishu.kernelsu";
            String magiskAlphaPkg = "io.github.vvb2060.magisk";
            String magiskDeltaPkg = "io.github.huskydg.magisk";
            String reqablePkg = "com.reqable.android";
            String pcapDroidPkg = "com.emanuelef.remote_capture";
            String uiautomatorPkg = "com.github.uiautomator";
            String magiskPkg = "com.topjohnwu.magisk";
            String apatchPkg = "me.bmax.apatch";
            StringBuilder appsVersionCodeSb = new StringBuilder();
            appsVersionCodeSb.append(AppInfoUtils.getAppVersionCode(context, lspatchPkg)).append("_");
            appsVersionCodeSb.append(AppInfoUtils.getAppVersionCode(context, lsposedManagerPkg)).append("_");
            appsVersionCodeSb.append(AppInfoUtils.getAppVersionCode(context, shizukuPkg)).append("_");
            appsVersionCodeSb.append(AppInfoUtils.getAppVersionCode(context, kernelSuPkg)).append("_");
            appsVersionCodeSb.append(AppInfoUtils.getAppVersionCode(context, magiskAlphaPkg)).append("_");
            appsVersionCodeSb.append(AppInfoUtils.getAppVersionCode(context, magiskDeltaPkg)).append("_");
            appsVersionCodeSb.append(AppInfoUtils.getAppVersionCode(context, reqablePkg)).append("_");
            appsVersionCodeSb.append(AppInfoUtils.getAppVersionCode(context, pcapDroidPkg)).append("_");
            appsVersionCodeSb.append(AppInfoUtils.getAppVersionCode(context, uiautomatorPkg)).append("_");
            appsVersionCodeSb.append(AppInfoUtils.getAppVersionCode(context, magiskPkg)).append("_");
            appsVersionCodeSb.append(AppInfoUtils.getAppVersionCode(context, apatchPkg));
            rootAppPresence = appsVersionCodeSb.toString();
        }
        rrInfo.column88 = rootAppPresence;
        // 86
        if (sablyId == null) {
            Log.i("ric", "sably read from device.");
            // Read once from DeviceInfoHelper and reused for every later record.
            sablyId = DeviceInfoHelper.getEnabledAccessibilityServices(context);
        }
        rrInfo.column89 = sablyId;
        // 87
        if (sanId == null) {
            Log.i("ric", "san read from device.");
            // Cached on first use, like the other null-checked fields.
            sanId = DeviceInfoHelper.getBootId();
        }
        rrInfo.column90 = sanId;
        // 88 ro.boot.verifiedbootstate
        String verifyState2 = "";
        try {
            // Uses the same reflected property getter as the device-type lookup; a missing getter
            // or a failure leaves "".
            Method getProperty = SystemPropertiesHolder.getWithDefaultMethod;
            if (getProperty != null) {
                verifyState2 = (String) getProperty.invoke(null,
                    "ro.boot.verifiedbootstate", "");
            }
        } catch (Throwable e) {
            ExceptionLogger.logError(e, new StringBuilder("get ro.boot.verifiedbootstate error"), "SYSTEM_PROPERTIES");
        }
        rrInfo.column91 = verifyState2;
        // 89
        if (TextUtils.isEmpty(rrInfo.column21)) {
            // Only needed when the UDID is empty; it is derived once from the context and the
            // caller's androidId, and otherwise column92 is never assigned.
            if (fallbackId == null) {
                fallbackId = DeviceInfoHelper.getDeviceUniqueId(context, androidId);
            }
            rrInfo.column92 = fallbackId;
        }

        // Caller values override the device-read ones only when non-empty, so passing null or ""
        // keeps what was collected.
        if (!TextUtils.isEmpty(appVersion)) {
            rrInfo.column01 = appVersion;
        }
        if (!TextUtils.isEmpty(appVersionName)) {
            rrInfo.column02 = appVersionName;
        }
        if (!TextUtils.isEmpty(appName)) {
            rrInfo.column04 = appName;
        }
        if (!TextUtils.isEmpty(appPackageName)) {
            rrInfo.column05 = appPackageName;
        }
        if (!TextUtils.isEmpty(businessInfo)) {
            // column93 is set only from the caller's businessInfo; there is no device-side source
            // for it.
            rrInfo.column93 = businessInfo;
        }
        // 数据打包
        return DeviceInfoEncoder.encryptDeviceInfo(context, rrInfo.toRecordString());
    }

    /**
     * Synchronized on the DeviceInfoCollector class, so concurrent writers of the OAID are
     * serialized.
     */
    public static synchronized void setOaid(String qaid) {
        oaid = qaid;
    }

    /**
     * Returns the last-modified time in milliseconds as text, or "" when the directory is absent
     * or the check throws.
     */
    private static String getEmulatedTime() {
        String result = "";
        try {
            final File dir = new File("/storage/emulated");
            if (dir.exists()) {
                long time = dir.lastModified();
                result = String.valueOf(time);
            }
        } catch (Throwable e) {
            ExceptionLogger.logError(e, new StringBuilder("getFilePathTime err : "), "ric");
        }
        return result;
    }

    /**
     * Same as the emulated-storage time but for DCIM under the external storage root; "" when it
     * is missing.
     */
    private static String getDCIMTime() {
        String result = "";
        final String path = Environment.getExternalStorageDirectory() + "/DCIM";
        try {
            final File dir = new File(path);
            if (dir.exists()) {
                long time = dir.lastModified();
                result = String.valueOf(time);
            }
        } catch (Throwable e) {
            ExceptionLogger.logError(e, new StringBuilder("getFilePathTime err : "), "ric");
        }
        return result;
    }

    /**
     * Finds the smallest lastModified value among the direct children of the external storage
     * root. For example, children with times 1700 and 1600 give 1600. A child whose time cannot be
     * read reports 0 and therefore wins.
     */
    private static long getEarliestTimeByFile() {
        long result = -1;
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        try {
            if (null != externalStorageDirectory && externalStorageDirectory.exists()
                    && externalStorageDirectory.isDirectory()) {
                File[] files = externalStorageDirectory.listFiles();
                long earliestTime = Long.MAX_VALUE;
                if (files != null) {
                    for (File file : files) {
                        long creationTime = file.lastModified();
                        if (creationTime < earliestTime) {
                            earliestTime = creationTime;
                        }
                    }
                }
                // Long.MAX_VALUE surviving the loop means no children were listed, so the result
                // stays -1.
                if (earliestTime != Long.MAX_VALUE) {
                    result = earliestTime;
                }
            }
        } catch (Throwable e) {
            ExceptionLogger.logError(e, new StringBuilder("getEarliestTimeByFile err : "), "ric");
        }
        return result;
    }
}
