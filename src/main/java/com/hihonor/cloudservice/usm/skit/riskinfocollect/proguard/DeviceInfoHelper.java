/*
 * Collects device, system and app attributes through independent static reads that share no state
 * and need no call order. Many methods take a Context and return a neutral value (null, empty
 * string, false or 0) when it is null. Many also catch failures, so a caller building a report
 * gets one value per field instead of an exception. Flags come back as "1"/"0" strings. A few
 * methods run shell commands or query a content provider, so they cost more than the plain Build
 * or Settings reads.
 */
package com.hihonor.cloudservice.usm.skit.riskinfocollect.proguard;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.system.Os;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds only static methods and no fields.
 */
public final class DeviceInfoHelper {
    public static boolean isDarkModeEnabled(Context context) {
        if (context == null) {
            return false;
        }
        try {
            Configuration configuration = context.getResources().getConfiguration();
            // UI_MODE_NIGHT_MASK isolates the night bits so other uiMode bits do not affect the
            // test. Both an undefined night mode and "no" give false.
            int uiMode = configuration.uiMode;
            // 判断深色模式
            return (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        } catch (Throwable t) {
            // Any failure reading the configuration is logged under the "ric" tag and reported as
            // not dark.
            ExceptionLogger.logError(t, new StringBuilder("isDarkModeCompat exception : "), "ric");
            return false;
        }

    }


    public static String getDisplayVersion() {
        return Build.DISPLAY;
    }

    public static String getEnabledAccessibilityServices(Context context) {
        String enabledServices = "";
        try {
            // The key is read from Settings.System first, and Settings.Secure is tried only when
            // that gives null or empty. Any throw leaves the last value assigned.
            enabledServices = Settings.System.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (TextUtils.isEmpty(enabledServices)) {
                enabledServices = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            }
        } catch (Throwable t) {
            ExceptionLogger.logError(t, new StringBuilder("getAccessibility exception : "), "ric");
        }

        // Gives "" if the first lookup throws, and null if both lookups succeed but the Secure one
        // returns null.
        return enabledServices;
    }

    public static String getAvailableStorage() {
        // Measures the data partition: free bytes for apps are available blocks times block size.
        // For example, 1000000 blocks of 4096 bytes gives "4096000000".
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return String.valueOf(availableBlocks * blockSize);
    }

    /**
     * 是否存在铰链角度传感器（折叠屏）
     */
    public static boolean hasDefaultSensor(Context context) {
        if (context == null) {
            return false;
        }
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager == null) {
            return false;
        }
        // Only the presence of a default hinge-angle sensor is checked; it is never registered or
        // read.
        Sensor defaultSensor = sensorManager.getDefaultSensor(Sensor.TYPE_HINGE_ANGLE);
        return defaultSensor != null;
    }

    public static String isMockLocationEnabled(Context context) {
        if (context == null) {
            return null;
        }
        // Without fine location permission the result is null rather than "0", so callers can tell
        // "unknown" from "not mocked".
        boolean permissionGranted = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!permissionGranted) {
            Log.i("ric", "no ACCESS_FINE_LOCATION.");
            return null;
        }
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Uses only the cached last GPS fix and requests no new one, so a device with no fix
            // yet also gives null.
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                return null;
            }
            boolean isFromMockProvider = location.isFromMockProvider();
            return isFromMockProvider ? "1" : "0";
        } catch (Throwable t) {
            Log.i("ric", "isMockLocationEnabled exception :" + t.getMessage());
            return null;
        }
    }

    /**
     * 设备名称
     */
    public static String getDeviceName(Context context) {
        if (context == null) {
            return null;
        }
        String result = "";
        try {
            // Returns the stored value directly, which is null when the key is absent. The empty
            // result is used only when the lookup throws.
            return Settings.Global.getString(context.getContentResolver(), "device_name");
        } catch (Throwable t) {
        }
        return result;
    }

    /**
     * 系统版本
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 硬件型号
     */
    public static String getHardware() {
        return Build.HARDWARE;
    }

    /**
     * 内核信息
     */
    public static String getKernelInfo() {
        // The patterns expect the text to hold name="value" pairs. For example, machine="aarch64"
        // and release="5.10.1" give "aarch64,5.10.1".
        String kernelInfo = Os.uname().toString();
        Pattern pattern = Pattern.compile("machine=\"([^\"]+)\"");
        Matcher matcher = pattern.matcher(kernelInfo);

        Pattern pattern2 = Pattern.compile("release=\"([^\"]+)\"");
        Matcher matcher2 = pattern2.matcher(kernelInfo);

        // Both fields must be found; if either is missing the result is null.
        if (matcher.find() && matcher2.find()) {
            String machine = matcher.group(1);
            String version = matcher2.group(1);
            return machine + "," + version;
        }
        return null;
    }

    /**
     * 分辨率（高x宽）
     */
    public static String getPhysicalResolution(Context context) {
        if (context == null) {
            return null;
        }
        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            if (windowManager != null) {
                // getRealMetrics includes system decorations, so this is the full panel size in
                // the current rotation. Height comes first, e.g. "2400x1080" in portrait.
                windowManager.getDefaultDisplay().getRealMetrics(outMetrics);
                return outMetrics.heightPixels + "x" + outMetrics.widthPixels;
            }
        } catch (Throwable t) {
            Log.i("ric", "getPhysicalResolution exception :" + t.getMessage());
        }
        // Also reached when the window service is unavailable.
        return null;
    }

    /**
     * 物理宽度
     *
     * @param horizontal 是否获取水平宽度
     */
    public static int getScreenSize(Context context, boolean horizontal) {
        if (context == null) {
            return 0;
        }
        try {
            Object object = context.getSystemService(Context.WINDOW_SERVICE);
            if (!(object instanceof WindowManager)) {
                return 0;
            }
            // getMaximumWindowMetrics exists only from API 30 (R), so older releases report 0, the
            // same as a failure.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                return 0;
            }
            WindowManager manager = (WindowManager) object;
            Rect bounds = manager.getMaximumWindowMetrics().getBounds();
            // The bounds are the largest window area the display allows, in pixels.
            return horizontal ? bounds.width() : bounds.height();
        } catch (Throwable th) {
            Log.i("ric", "getScreenSize error", th);
            return 0;
        }
    }

    /**
     * Linux root文件系统信息，使用Linux指令获取文件系统ID，block总数，inode总数
     */
    public static String getRootFileSystemInfo() {
        Process process = null;
        BufferedReader reader = null;

        try {
            // stat -f reports on the file system holding "/". The format prints file system ID,
            // total blocks and total inodes joined by "-".
            String command = "/system/bin/stat -f -c \"%i-%b-%c\" /";

            // Running through sh -c lets the shell remove the quotes around the format before stat
            // sees them.
            process = Runtime.getRuntime().exec(new String[]{"/system/bin/sh", "-c", command});

            reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            StringBuilder output = new StringBuilder();
            String line;
            // All output lines are joined without separators, then trimmed on return.
            while ((line = reader.readLine()) != null) {
                output.append(line);
            }

            // The stream is read to the end before waiting. The exit code is not checked, so a
            // failing command returns whatever it printed, possibly "".
            process.waitFor();

            return output.toString().trim();
        } catch (Throwable e) {
            Log.e("ric", "getRootFileSystemInfo exception : " + e.getMessage());
        } finally {
            // Cleanup runs on both paths; destroy ends the child if it is still alive.
            try {
                if (reader != null) {
                    reader.close();
                }
                if (process != null) {
                    process.destroy();
                }
            } catch (Throwable th) {
                ExceptionLogger.logError(th, new StringBuilder("getRootFileSystemInfo exception : "), "ric");
            }
        }

        // Reached only after an exception was caught.
        return "";
    }

    /**
     * 数据存储介质的总空间
     */
    public static String getTotalStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        // Counts every block, including those reserved from apps. For example, 10000000 blocks of
        // 4096 bytes gives "40960000000".
        return String.valueOf(totalBlocks * blockSize);
    }

    /**
     * 硬件制造商
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }


    /**
     * ANDROID_ID
     */
    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }
        String result = "";
        try {
            // Same System-then-Secure fallback as the accessibility lookup. Failures are
            // swallowed, leaving "" or the last value assigned.
            result = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(result)) {
                result = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Throwable t) {
        }
        return result;
    }

    /**
     * 开发者模式开关是否开启
     */
    public static String getDevelopmentModeFlag(Context context) {
        if (context == null) {
            return null;
        }
        // Defaults to 0 when the setting is absent; any value other than 1 is reported as "0".
        int developmentMode = Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);

        return developmentMode == 1 ? "1" : "0";
    }

    /**
     * bootId
     */
    public static String getBootId() {
        try {
            // Only the first line of output is read. If the command prints nothing, readLine gives
            // null and so does this method.
            Process process = Runtime.getRuntime().exec("cat /proc/sys/kernel/random/boot_id");

            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            String bootId = reader.readLine();
            reader.close();

            return bootId;
        } catch (Throwable th) {
            ExceptionLogger.logError(th, new StringBuilder("getBootId exception : "), "ric");
            return "";
        }
    }

    /**
     * 是否arm架构
     */
    public static boolean isArmArchitecture() {
        // SUPPORTED_ABIS is ordered by preference, so index 0 is the primary ABI. Both
        // "armeabi-v7a" and "arm64-v8a" start with "arm".
        String architecture = Build.SUPPORTED_ABIS[0];
        return architecture != null && architecture.startsWith("arm");
    }

    /**
     * 获取应用版本号
     */
    public static Long getVersionCode(Context context) {
        if (context == null) {
            return null;
        }
        Long result = null;
        try {
            PackageManager packageManager = context.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode joins versionCode and versionCodeMajor into one long and needs
            // API 28. Any failure, including a missing method, leaves null.
            result = packageInfo.getLongVersionCode();
        } catch (Throwable th) {
            Log.i("ric", "getVersionCode error : " + th.getMessage());
        }
        return result;
    }

    /**
     * 获取系统总内存
     */
    public static String getTotalMemory(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // getMemoryInfo fills the passed object; totalMem is in bytes.
        activityManager.getMemoryInfo(memoryInfo);
        return String.valueOf(memoryInfo.totalMem);
    }

    public static String getDeviceUniqueId(Context context, String appId) {
        if (context == null || TextUtils.isEmpty(appId)) {
            return "";
        }
        String result = "";
        try {
            Uri uri = Uri.parse("content://com.hihonor.id.api.provider/get_device_unique_id");
            // Queries the provider with appId as the only selection argument; projection,
            // selection and sort order are null.
            Cursor cursor = context.getContentResolver().query(uri, null, null, new String[]{appId}, null);
            if (cursor == null) {
                Log.e("ric", "getDeviceUniId cursor is null.");
            }
            // Rows are skipped when they lack a statusCode column, have a status other than "0",
            // or lack deviceUniqueId. Every row is scanned, so the last qualifying row wins.
            while (cursor != null && cursor.moveToNext()) {
                int errorIndex = cursor.getColumnIndex("statusCode");
                if (errorIndex == -1) {
                    Log.i("ric", "getDeviceUniId errorIndex -1");
                    continue;
                }
                String errorCode = cursor.getString(errorIndex);
                Log.i("ric", "getDeviceUniId errorCode = " + errorCode);
                if (!TextUtils.equals("0", errorCode)) {
                    continue;
                }
                int index = cursor.getColumnIndex("deviceUniqueId");
                if (index == -1) {
                    Log.i("ric", "getDeviceUniId index -1");
                    continue;
                }
                result = cursor.getString(index);
            }
        } catch (Throwable t) {
            ExceptionLogger.logError(t, new StringBuilder("getDeviceUniId Throwable, "), "ric");
        }
        // A null id read from the cursor becomes an empty string.
        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        return "";
    }
}
