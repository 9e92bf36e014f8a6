/*
 * Checks and reads unpacked React Native plugin packages on disk and resolves the app directories
 * they live in. Package roots go through getRnPackageRealPath to reach an android or _android
 * subfolder. The project.json there is parsed into a JSONObject or RnPluginPackageInfo, and
 * main.bundle is hashed with MD5 and matched against its signature field. Both the config check
 * and validatePackage require the android platform and use the fixed native API limit 2601300, and
 * validatePackage accepts only allover-bundle packages. Archive files are checked separately
 * against a SHA-256 hex digest.
 */
package com.hihonor.magichome.pluginmanager.rnpluginmanager;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.pluginmanager.bean.RnPluginPackageInfo;
import com.hihonor.magichome.pluginmanager.constant.RnPluginConstant;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NumberUtils;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.Comparator;

import org.json.JSONObject;

/**
 * 插件包工具类
 */
public class RnPackageUtils {
    private static final String TAG = RnPackageUtils.class.getSimpleName();

    /**
     * Long类型版本比较Comparator类
     */
    public static final Comparator<String> LONG_VERSION_COMPARATOR = new Comparator<String>() {
        @Override
        public int compare(String o1, String o2) {
            // Drops every non-digit and compares the remaining digits as one long number, so
            // "1.0.5" becomes 105 and "1.1.0" becomes 110, and the second sorts higher. A string
            // with no digits becomes empty and is parsed with the fallback 0.
            long version1 = NumberUtils.parseLong(o1.replaceAll("\\D+", ""), 0);
            long version2 = NumberUtils.parseLong(o2.replaceAll("\\D+", ""), 0);
            return Long.compare(version1, version2);
        }
    };

    /**
     * Integer类型版本比较Comparator类
     */
    public static final Comparator<String> INT_VERSION_COMPARATOR = new Comparator<String>() {
        @Override
        public int compare(String o1, String o2) {
            // Uses the same digit stripping as LONG_VERSION_COMPARATOR, but parses into an int
            // with 0 as the fallback.
            int version1 = NumberUtils.parseInteger(o1.replaceAll("\\D+", ""), 0);
            int version2 = NumberUtils.parseInteger(o2.replaceAll("\\D+", ""), 0);
            return Integer.compare(version1, version2);
        }
    };

    /**
     * 校验rn包签名
     *
     * @param rnRealPath rn插件包已解压的文件地址
     * @return 如果返回null，说明校验失败
     */
    public static JSONObject checkRnBundleSignature(String rnRealPath) {
        // Both required files are looked up under the resolved android or _android folder, not
        // directly under rnRealPath.
        String packageRealPath = getRnPackageRealPath(rnRealPath);
        //一、校验project文件
        File projectFile = new File(packageRealPath, "project.json");
        if (!projectFile.exists() || !projectFile.isFile()) {
            LogUtil.debug(TAG, "checkRnBundleSignature, projectFile not exist");
            return null;
        }
        File bundleFile = new File(packageRealPath, "main.bundle");
        if (!bundleFile.exists() || !bundleFile.isFile()) {
            LogUtil.debug(TAG, "checkRnBundleSignature, bundleFile not exist");
            return null;
        }
        // readTextFromFile returns an empty string on any failure, so an unreadable project.json
        // ends here as null.
        String content = readTextFromFile(projectFile);
        if (TextUtils.isEmpty(content)) {
            LogUtil.debug(TAG, "checkRnBundleSignature, cannot readTextFromFile");
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            String signature = jsonObject.optString("signature");
            if (TextUtils.isEmpty(signature)) {
                return null;
            }
            // The signature field must equal the lowercase hex MD5 of main.bundle exactly, because
            // equals is case sensitive. On a match the parsed project.json itself is returned, and
            // a JSON parse error falls to the catch and yields null.
            String calMD5 = getFileMd5(bundleFile);
            if (TextUtils.isEmpty(calMD5) || !signature.equals(calMD5)) {
                return null;
            }
            LogUtil.info(TAG, "checkRnBundleSignature, check pass for: " + SecurityUtil.maskContact(rnRealPath));
            return jsonObject;
        } catch (Exception e) {
            LogUtil.error(TAG, "checkRnBundleSignature, exception: " + e.getMessage());
        }
        return null;
    }

    /**
     * 通过json校验Rn插件Config
     *
     * @param jsonObject json格式的插件Config数据
     */
    public static boolean checkRnPackageConfig(JSONObject jsonObject) {
        // Returns false for null, so the result of checkRnBundleSignature can be passed straight
        // in.
        if (jsonObject == null) {
            LogUtil.debug(TAG, "checkRnPackageConfig jsonObject == null");
            return false;
        }
        //校验包名
        String packageName = jsonObject.optString("package_name", "");
        String bundleType = jsonObject.optString("bundle_type", "");
        long versionCode = jsonObject.optLong("version_code", 0);
        String platform = jsonObject.optString("platform", "");
        // Missing strings default to empty and a missing version_code defaults to 0, and each of
        // these fails here. platform must be exactly "android".
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(bundleType) ||
                versionCode <= 0 || !platform.equals("android")) {
            LogUtil.error(TAG, "checkRnPackageConfig  params error");
            return false;
        }
        // Only allover-bundle packages must carry min_native_api_level, and it must lie from 1 to
        // 2601300. A value of 2601301 fails, and other bundle types skip this check.
        if (bundleType.equals("allover-bundle")) {
            long minNativeApiLevel = jsonObject.optLong("min_native_api_level", 0);
            if (minNativeApiLevel <= 0 || 2601300L < minNativeApiLevel) {
                LogUtil.error(TAG, "checkRnPackageConfig minNativeApiLevel too large");
                return false;
            }
        }
        return true;
    }


    /**
     * Reads project.json under the resolved real path and copies its fields into an
     * RnPluginPackageInfo. Returns null for an empty path, an unreadable file or invalid JSON.
     */
    public static RnPluginPackageInfo createRnPluginPackageInfo(String packagePath) {
        if (TextUtils.isEmpty(packagePath)) {
            LogUtil.warn(TAG, "createRnPluginPackageInfo, packagePath is empty!");
            return null;
        }

        // 插件包实际路径下的project.json
        String packageJsonPath = getRnPackageRealPath(packagePath) + File.separator + "project.json";
        String packageJsonString = readTextFromFilePath(packageJsonPath);
        if (TextUtils.isEmpty(packageJsonString)) {
            return null;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(packageJsonString);
                // package_name goes into the constructor's fourth argument, and setPackageName
                // then receives the plugin_no value. The opt getters turn missing keys into "" for
                // strings and 0 for numbers.
                RnPluginPackageInfo packageInfo = new RnPluginPackageInfo("", "", "",jsonObject.optString("package_name"));
                packageInfo.setPackageName(jsonObject.optString("plugin_no"));
                packageInfo.setVersionCode(jsonObject.optString("version_code"));
                packageInfo.setVersionName(jsonObject.optString("version_name"));
                packageInfo.setMinSdkApiLevel(jsonObject.optInt("min_sdk_api_level"));
                packageInfo.setMinNativeApiLevel(jsonObject.optInt("min_native_api_level"));
                packageInfo.setPlatform(jsonObject.optString("platform"));
                packageInfo.setBuildTime(jsonObject.optLong("build_time"));
                packageInfo.setBundleType(jsonObject.optString("bundle_type"));
                packageInfo.setSignature(jsonObject.optString("signature"));
                return packageInfo;
            } catch (Exception e) {
                LogUtil.error(TAG, "createRnPluginPackageInfo exception: " + e.getMessage());
                return null;
            }
        }
    }

    /**
     * Returns an empty string for a non-file or a digest failure, which checkRnBundleSignature
     * treats as a mismatch.
     */
    public static String getFileMd5(File file) {
        if (!file.isFile()) {
            return "";
        }
        String value = "";
        try {
            value = getFileDigest(file, "MD5");
        } catch (Exception e) {
            LogUtil.error(TAG, "getFileMD5 exception: " + e.getMessage());
        }
        return value;
    }

    /**
     * 计算文件的sha256
     */
    public static String getFileSha256(File file) {
        // Follows the same contract as getFileMd5 but with SHA-256, and checkRnPackageSignature
        // compares its result with the expected signature.
        if (!file.isFile()) {
            return "";
        }
        String value = "";
        try {
            value = getFileDigest(file, "SHA-256");
        } catch (Exception e) {
            LogUtil.error(TAG, "getFileSha256, exception occurred: " + e.getMessage());
        }
        return value;
    }

    /**
     * Streams the file in 1024-byte chunks into a MessageDigest for the given algorithm and
     * renders each byte as two lowercase hex digits. MD5 gives 32 characters and SHA-256 gives 64.
     * An unknown algorithm or an I/O error propagates to the caller, and the stream is closed in
     * finally.
     */
    public static String getFileDigest(File file, String algorithm) throws Exception {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            MessageDigest md5 = MessageDigest.getInstance(algorithm);
            int numRead = 0;
            String value = "";
            while ((numRead = fis.read(buffer)) > 0) {
                md5.update(buffer, 0, numRead);
            }
            byte[] md = md5.digest();
            StringBuilder builder = new StringBuilder();
            for (byte item : md) {
                // For a byte argument %x formats the unsigned value, so -1 prints as "ff" with no
                // sign.
                builder.append(String.format("%02x", item));
            }
            value = builder.toString();
            return value;
        } finally {
            try {
                fis.close();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * 获取rn插件升级存放地址
     *
     * @return rn插件存储地址
     */
    public static String getRnPluginInstallPath(Context context) {
        // This helper and the download and cache path helpers append a RnPluginConstant suffix to
        // the internal files directory path by plain string concatenation.
        return context.getFilesDir().getPath() + RnPluginConstant.rnInnerPluginCacheDir;
    }

    /**
     * 获取rn插件下载地址
     *
     * @return rn插件下载地址
     */
    public static String getRnPluginDownloadPath(Context context) {
        return context.getFilesDir().getPath() + RnPluginConstant.rnInstallDir;
    }

    /**
     * 路径下有conf.json文件或是下载/安装路径时拼接android，否则拼接_android
     */
    public static String getRnPackageRealPath(String bundleRootPath) {
        // Uses android when conf.json exists in the root or the root counts as a download or
        // install path, and _android otherwise. For example ".../download/plugA" gives
        // ".../download/plugA/android". The result is canonicalized, and null is returned if that
        // throws.
        try {
            File filePath = new File(bundleRootPath, "conf.json");
            if (filePath.exists() || isDownloadOrInstallPath(bundleRootPath)) {
                filePath = new File(bundleRootPath, "android");
            } else {
                filePath = new File(bundleRootPath, "_android");
            }
            return filePath.getCanonicalPath();
        } catch (IOException e) {
            LogUtil.error(TAG, "getRnPackageRealPath exception: " + e.getMessage());
        }
        return null;
    }


    /**
     * 确认是否是下载路径，或者是私有目录路径
     */
    public static boolean isDownloadOrInstallPath(String filePackage) {
        if (TextUtils.isEmpty(filePackage)) {
            return false;
        }
        //当不是包含在rnsdk目录下时，并且包含download或者install，就认为非提供走的是真实拼接android路径
        if (!filePackage.contains("rnsdk") && (filePackage.contains("download") || filePackage.contains("install"))) {
            return true;
        }
        return false;
    }

    /**
     * 获取rn插件缓存地址
     *
     * @return rn插件缓存地址
     */
    public static String getRnPluginCachePath(Context context) {
        return context.getFilesDir().getPath() + RnPluginConstant.rnTempDir;
    }

    /**
     * 获取插件缓存文件根目录
     */
    public static String getRootCachePath(Context context) {
        // A null context falls back to the application context. The result is null when there is
        // no external cache directory or its canonical path cannot be resolved.
        if (context == null) {
            context = HonorApplicationUtil.getContext();
        }
        //cachePath 取外部缓存目录
        String cachePath = null;
        try {
            File cacheFile = context.getExternalCacheDir();
            if (cacheFile != null) {
                cachePath = cacheFile.getCanonicalPath();
            } else {
                LogUtil.warn(TAG, "externalCacheDir is null");
            }
        } catch (IOException e) {
            LogUtil.error(TAG, "getRootCachePath exception: " + e.getMessage());
        }
        return cachePath;
    }


    public static String readTextFromFile(File file) {
        // A non-file and a read error both yield an empty string, which callers use as the failure
        // signal.
        if (file.isFile()) {
            try {
                return readTextFromStream(new FileInputStream(file));
            } catch (Exception e) {
                LogUtil.error(TAG, "readTextFromFile exception: " + e.getMessage());
            }
        }
        return "";
    }

    public static String readTextFromFilePath(String filePath) {
        // Works like readTextFromFile but takes a path string, and an empty path also returns "".
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        File file = new File(filePath);
        if (file.isFile()) {
            try {
                return readTextFromStream(new FileInputStream(filePath));
            } catch (Exception e) {
                LogUtil.error(TAG, "readTextFromFile exception: " + e.getMessage());
            }
        }
        return "";
    }

    /**
     * Reads lines with the reader's default charset and appends "\n" after each, so non-empty
     * output ends with a newline and "\r\n" endings become "\n". This method closes the stream it
     * is given. A null stream or a read error gives an empty string.
     */
    public static String readTextFromStream(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        String line = "";
        StringBuilder builder = new StringBuilder();
        try {
            if (inputStream != null) {
                inputStreamReader = new InputStreamReader(inputStream);
                reader = new BufferedReader(inputStreamReader);
                while ((line = reader.readLine()) != null) {
                    builder.append(line).append("\n");
                }
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "readTextFromStream exception: " + e.getMessage());
            return "";
        } finally {
            try {
                inputStream.close();
            } catch (Exception ignore) {
            }
            try {
                inputStreamReader.close();
            } catch (Exception ignore) {
            }
            try {
                reader.close();
            } catch (Exception ignore) {
            }
        }
        return builder.toString();
    }

    /**
     * 校验RnPluginPackageInfo
     */
    public static boolean validatePackage(RnPluginPackageInfo info) {
        // The API level is checked before the platform, so only the first failing check is logged.
        if (info == null) {
            LogUtil.warn(TAG, "validatePackage, but rnPluginPackageInfo is null");
            return false;
        }
        if (!validatePackageMinApiLevel(info)) {
            LogUtil.warn(TAG, "validatePackage, validatePackageMinApiLevel fail:" + info +
                    ", CurrentRnNativeApiLevel[2601300]");
            return false;
        }
        if (!validatePackagePlatform(info.getPlatform())) {
            LogUtil.warn(TAG, "validatePackage, validatePackagePlatform fail:" + info +
                    ", CurrentPlatform[android]");
            return false;
        }
        return true;
    }

    /**
     * 校验当前插件包的Platform是否符合当前环境
     */
    public static boolean validatePackagePlatform(String platform) {
        return "android".equals(platform);
    }

    /**
     * 校验当前插件包的ApiLevel是否符合当前环境
     */
    public static boolean validatePackageMinApiLevel(RnPluginPackageInfo info) {
        // Passes only for allover-bundle packages whose min native API level is from 1 to 2601300.
        // Any other bundle type fails here, so validatePackage rejects it whatever its platform. A
        // level of 2601300 passes, and 0 or 2601301 fails.
        boolean validateMinApiLevel = "allover-bundle".equals(info.getBundleType()) &&
                info.getMinNativeApiLevel() > 0 &&
                info.getMinNativeApiLevel() <= 2601300;
        return validateMinApiLevel;
    }

    /**
     * 校验安装包的数字签名
     */
    public static boolean checkRnPackageSignature(String rnPackageFile, String signature) {
        // Null or empty arguments and a missing file return false. Otherwise the signature must
        // equal the file's lowercase hex SHA-256, compared case sensitively.
        if (StringUtil.isNullOrEmpty(rnPackageFile) || StringUtil.isNullOrEmpty(signature)) {
            LogUtil.warn(TAG, "null rnPackageFile or signature");
            return false;
        }
        File file = new File(rnPackageFile);
        if (!file.exists() || !file.isFile()) {
            LogUtil.warn(TAG, "rnPackageFile not exist");
            return false;
        }
        //采用SHA-256算法计算出来的签名
        if (signature.equals(getFileSha256(file))) {
            LogUtil.warn(TAG, "sign pass");
            return true;
        } else {
            return false;
        }
    }
}
