/*
 * Collects helpers for storage paths, the download folder, duplicate file names, device IP checks
 * and per-segment URL encoding. The download path starts from the canonical external storage root
 * and is replaced by a value saved in SharedPreferences when that path exists. It is then checked
 * against a storage root list built from `mount` output, with the external root added, and
 * reordered by the StorageManager volume paths read through reflection. Free space comes from
 * StatFs. A static flag, read and written through a getter and setter, tells callers whether a
 * file is being opened.
 */
package com.hihonor.comp.common.ui.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.hihonor.comp.common.lib.base.App;
import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtil;
import com.hihonor.comp.common.lib.utils.FileUtils;
import com.hihonor.comp.common.lib.utils.SharedPreferencesUtil;
import com.hihonor.comp.common.lib.utils.WifiConnectUtils;
import com.hihonor.comp.link.entity.restful.LocalHomeHelper;
import com.hihonor.comp.link.entity.utils.ObjectConvertUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * FileUtil
 */
public class FileUtil {
    /**
     * 转移失败
     */
    public static final int MESSAGE_TRANSFER_FAILED = 2002;

    /**
     * 转移成功
     */
    public static final int MESSAGE_TRANSFER_SUCCESS = 2004;

    /**
     * 转移取消
     */
    public static final int MESSAGE_TRANSFER_CANCELED = 2003;

    /**
     * 转移进度
     */
    public static final int MESSAGE_TRANSFER_PROGRESS = 2005;

    /**
     * 状态失败
     */
    public static final int STATUS_FAILED = 0;

    /**
     * 状态取消
     */
    public static final int STATUS_CANCELED = 1;

    /**
     * 状态转移中
     */
    public static final int STATUS_TRANSFERING = 2;

    /**
     * 状态默认
     */
    private static final int STATUS_DEFAULT = 3;

    /**
     * 状态成功
     */
    public static final int STATUS_SUCCESS = 4;

    /**
     * 默认文件大小（10MB）。
     */
    public static final int DEFAULT_FILE_SIZE = 10 * 1024 * 1024;

    /**
     * SharedPreferences key under which getDownloadPath looks up the saved download folder.
     */
    private static final String DEFAULT_STORAGE_DOWNLOAD_PATH = "DEFAULT_STORAGE_DOWNLOAD_PATH";

    private static final String DOT = ".";

    /**
     * Index of the text before the first "sdcard" in urlParser.
     */
    private static final int URL_PREFIX = 0;

    private static final int URL_SUFFIX = 1;

    /**
     * Index of the text between the first and second "sdcard"; that is the only part urlParser
     * encodes.
     */
    private static final int SDCARD_PATH_INDEX = 1;

    /**
     * Minimum number of parts after splitting on "sdcard"; fewer means the line has no usable path
     * after "sdcard".
     */
    private static final int PATH_INDEX = 2;

    /**
     * Upper limit for the unencoded prefix, "sdcard" included, in urlParser.
     */
    private static final int MAX_LENGTH = 128;

    /**
     * Limit for a single `mount` line and for the total text read, so only about the first 1024
     * characters of output are scanned.
     */
    private static final int MAX_READ_LENGTH = 1024;

    private static final int EXPECTED_BUFFER_DATA = 128;

    private static final int EXPECTED_BUILDER_DATA = 20;

    private static final int FIRST_FILE = 0;

    /**
     * Initial capacity of the storage path lists.
     */
    private static final int LIST_SIZE = 10;

    /**
     * 低阈值
     */
    private static final int CACHE_SIZE_LOW = 40;

    /**
     * 中阈值
     */
    private static final int CACHE_SIZE_MEDIUM = 100;

    /**
     * 高阈值
     */
    private static final int CACHE_SIZE_HIGH = 200;

    private static final String TAG = FileUtil.class.getSimpleName();

    /**
     * 文件是否正在打开的标志位。
     */
    private static boolean isOpeningFlag;

    private FileUtil() {
    }

    /**
     * 计算可用硬盘大小
     *
     * @param path 磁盘路径
     * @return 可用字节数
     */
    public static long calculateAvailableSize(String path) {
        // Null paths and paths that fail isSdcardPath (no "sd", "/0" or "/mnt/external") give 0
        // without calling StatFs; for example "/data" gives 0.
        if (path == null || !isSdcardPath(path)) {
            return 0;
        }
        StatFs statFs = new StatFs(path);
        int blockSize = statFs.getBlockSize();
        int availableBlocks = statFs.getAvailableBlocks();
        // Free bytes are available blocks times block size; for example 1,000 blocks of 4,096
        // bytes give 4,096,000.
        return ObjectConvertUtils.intToLong(availableBlocks) * blockSize;
    }

    /**
     * 校验设备ip
     *
     * @param protocolIp protocolIp
     * @return protocolIp
     */
    public static String checkProtocolIp(String protocolIp) {
        // Null or empty input is returned as it is.
        if (TextUtils.isEmpty(protocolIp)) {
            return protocolIp;
        }
        String ipTemp = protocolIp.substring(protocolIp.lastIndexOf("/") + 1);
        if (TextUtils.isEmpty(ipTemp) || TextUtils.equals(ipTemp, "0.0.0.0")
                || "null".equalsIgnoreCase(ipTemp)) {
            ipTemp = "http://" + WifiConnectUtils.getDhcpIpAddress(App.getAppContext());
            return ipTemp;
        }
        return protocolIp;
    }

    /**
     * Builds the ordered list of storage roots: it starts from the mount-derived list with the
     * external root put first if it is missing, then keeps only the roots that also appear in the
     * volume paths, in volume order.
     */
    private static List<String> getAllStoragePath(Context context, boolean isExt) {
        final String externalRoot = getExternalStorageDirectory();

        List<String> storagePathList = getSystemStoragePathList();

        //把外置挂载点加入到pathList中
        if (!storagePathList.contains(externalRoot)) {
            storagePathList.add(0, externalRoot);
        }

        //用两个集合排序与SPR路径一致
        String[] sVolumePaths = getStorageVolumePaths(context);
        // Null, from a failed or non-array reflective call, returns the unordered list; an empty
        // array gives an empty list instead.
        if (sVolumePaths == null) {
            return storagePathList;
        }
        int storageLength = sVolumePaths.length;
        List<String> newStoragePathList = new ArrayList<>(LIST_SIZE);

        int tmpIndex = 0;
        for (int i = 0; i < storageLength; ++i) {
            if (storagePathList.contains(sVolumePaths[i])) {
                // tmpIndex always equals the list size, so this appends, and the order follows
                // sVolumePaths.
                newStoragePathList.add(tmpIndex, sVolumePaths[i]);
                ++tmpIndex;
            }
        }

        // With isExt, a second root that is not the external root is dropped; for example
        // ["/storage/emulated/0", "/storage/X"] becomes ["/storage/emulated/0"].
        if (isExt && newStoragePathList.size() >= 2
                && !TextUtils.equals(externalRoot, newStoragePathList.get(1))) {
            newStoragePathList.remove(1);
        }
        return newStoragePathList;
    }

    /**
     * 获取缓存大小，最大缓存文件数量。
     *
     * @return 该数量值。
     */
    public static int getCacheSize() {
        // Returns the high threshold of 200 in every case.
        return CACHE_SIZE_HIGH;
    }

    /**
     * Appends two separators to the external root, then lists the parent directory through
     * SamePathFilter for directories whose name matches the file's name, ignoring case; the first
     * match's canonical path plus a separator becomes the result.
     */
    private static String getDefaultDownloadPath() {

        String rootPath = getExternalStorageDirectory();
        String path = rootPath + File.separator + File.separator;
        File fileTemp = FileUtils.getFile(path);
        if (null != fileTemp.getParentFile()) {
            File[] files = fileTemp.getParentFile()
                    .listFiles(new SamePathFilter(fileTemp));

            // If the listing fails or nothing matches, the root with two trailing separators is
            // returned.
            if (null == files || files.length < 1) {
                return path;
            }
            try {
                path = files[0].getCanonicalPath() + File.separator;
            } catch (IOException e) {
                // On IOException the path stays as the root with two separators.
                LogUtil.error(TAG, "there is a IOException");
            }
        }

        return path;
    }

    /**
     * 获取设备的协议和Ip地址。
     *
     * @return 该设备的协议和ip地址。
     */
    public static String getDeviceProtocolAndIpAddress() {
        // The base URL goes through checkProtocolIp, so a placeholder host is replaced by the DHCP
        // address.
        String baseUrl = LocalHomeHelper.getBaseUrl();
        return FileUtil.checkProtocolIp(baseUrl);
    }

    /**
     * 获取下载路径。下载路径存储于SharePreference中。
     *
     * @param context context
     * @return 下载路径。
     */
    public static String getDownloadPath(Context context) {
        // A null context returns "" before any storage lookup.
        if (context == null) {
            return "";
        }
        String defaultPath = getDefaultDownloadPath();
        // The saved preference wins; the default is both its fallback and the replacement when the
        // saved path no longer exists.
        String downloadPath = SharedPreferencesUtil.getStringSharedPre(
                DEFAULT_STORAGE_DOWNLOAD_PATH, getDefaultDownloadPath());
        File file = FileUtils.getFile(downloadPath);
        if (!file.exists()) {
            downloadPath = defaultPath;
        }
        List<String> storageList = getAllStoragePath(context, true);
        // NFKC normalization before the substring test lets compatibility forms of characters
        // match the root list.
        downloadPath = Normalizer.normalize(downloadPath, Normalizer.Form.NFKC);
        // Only when there is exactly one storage root is a path outside it reset to the default;
        // with several roots, no check is made.
        if (storageList.size() == 1 && !downloadPath.contains(storageList.get(0))) {
            downloadPath = getDefaultDownloadPath();
        }
        return downloadPath;
    }

    /**
     * 获取下载的根路径
     *
     * @param context context
     * @return 下载的根路径
     */
    public static String getDownloadRootPath(Context context) {
        if (context == null) {
            return "";
        }

        String downloadPath = getDownloadPath(context);
        downloadPath = Normalizer.normalize(downloadPath, Normalizer.Form.NFKC);
        List<String> storageList = getAllStoragePath(context, true);
        // Returns the first of at most two roots that the download path contains, so
        // "/storage/emulated/0/Download/" with root "/storage/emulated/0" gives that root; with no
        // match, the full download path is returned.
        for (int i = 0; i < storageList.size() && i < 2; ++i) {
            String temp = storageList.get(i);
            if (downloadPath.contains(temp)) {
                downloadPath = temp;
                break;
            }
        }
        return downloadPath;
    }

    private static String getExternalStorageDirectory() {
        String root = "";
        // 0:SD卡
        try {
            // The canonical form resolves symbolic links, so it can be compared with the mount and
            // volume paths; on IOException the result is "".
            root = Environment.getExternalStorageDirectory().getCanonicalPath();
        } catch (IOException e) {
            LogUtil.error(TAG, "there is a IOException");
            root = "";
        }
        return root;
    }

    /**
     * 获取是否正在打开标志位。
     *
     * @return 该标志位。
     */
    public static boolean getOpeningFlag() {
        return isOpeningFlag;
    }

    /**
     * Calls StorageManager's getVolumePaths by reflection. It returns an empty array for a null
     * context, a service that is not a StorageManager, or a missing method, and null when the call
     * throws or its result is not a String array.
     */
    private static String[] getStorageVolumePaths(Context context) {
        if (context == null) {
            return new String[0];
        }

        Object storage = context.getSystemService(Context.STORAGE_SERVICE);
        StorageManager storageManager = null;
        if (storage instanceof StorageManager) {
            storageManager = (StorageManager) storage;
        }

        Method getVolumePathsMethod = null;

        if (storageManager != null) {
            try {
                getVolumePathsMethod = storageManager.getClass()
                        .getMethod("getVolumePaths");
            } catch (NoSuchMethodException e) {
                LogUtil.warn(TAG, "getStorageVolumePaths() getMethod exception.");
            }
        }
        if (getVolumePathsMethod == null) {
            return new String[0];
        }

        try {
            Object invoke = getVolumePathsMethod.invoke(storageManager);

            if (invoke instanceof String[]) {
                // The method is invoked a second time to produce the returned array.
                return (String[]) getVolumePathsMethod.invoke(storageManager);
            }

        } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
            LogUtil.warn(TAG, "getStorageVolumePaths invoke exception.");
        }
        return null;
    }

    private static List<String> getSystemStoragePathList() {
        List<String> systemStoragePathList = new ArrayList<>(LIST_SIZE);

        Process process = null;

        BufferedReader br = null;
        try {
            // Runs the `mount` command with its error stream merged into its output, so both are
            // read by one reader.
            final ProcessBuilder processBuilder = new ProcessBuilder("mount");
            processBuilder.redirectErrorStream(true);
            process = processBuilder.start();
            br = new BufferedReader(new InputStreamReader(process.getInputStream(),
                    StandardCharsets.UTF_8));
            StringBuilder stringBuilder = new StringBuilder(MAX_READ_LENGTH);
            String line = null;
            // Reading stops once more than 1024 characters have been added up, or at the first
            // line longer than 1024.
            while ((line = br.readLine()) != null && stringBuilder.length() <= MAX_READ_LENGTH) {
                if (line.length() > MAX_READ_LENGTH) {
                    LogUtil.warn(TAG, "the input line is too long");
                    break;
                }
                line = Normalizer.normalize(line, Normalizer.Form.NFKC);
                stringBuilder.append(line);
                // Lines that contain any system keyword are skipped; all others go to setPathList.
                if (isLinuxPath(line)) {
                    continue;
                }
                setPathList(line, systemStoragePathList);
            }
        } catch (IOException e) {
            LogUtil.warn(TAG, "getSystemStoragePathList exception.");
        } finally {
            // The reader is closed and the process destroyed on every exit, including after an
            // IOException.
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException e) {
                LogUtil.warn(TAG, "getSystemStoragePathList br.close exception.");
            }
            if (process != null) {
                process.destroy();
            }
        }
        return systemStoragePathList;
    }

    /**
     * A plain substring match anywhere in the line, so a mount option or path that contains, for
     * example, "cache" drops the whole line.
     */
    private static boolean isLinuxPath(String line) {
        String[] linuxPath = {
                "secure", "asec", "system", "cache", "sys",
                "tmpfs", "shell", "root", "acct", "proc", "misc", "obb"
        };

        for (String s : linuxPath) {
            if (line.contains(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是图片。
     *
     * @param fileName String, 文件名。
     * @return 如果是图片返回true，否则返回false。
     */
    public static boolean isPictureFile(String fileName) {
        // The whole string must be a dot plus an extension: ".JPG" matches after lowercasing, but
        // "photo.jpg" does not.
        if (fileName == null) {
            return false;
        }
        String regex = "^[" + DOT + "]"
                + "(tif|tiff|jpg|jpeg|gif|png|ico|cur|xbm|bmp|bmpf|webp)$";
        Pattern fileType = Pattern.compile(regex);
        return fileType.matcher(fileName.toLowerCase(Locale.ROOT)).matches();
    }

    /**
     * Only the "sd" test ignores case; "/storage/emulated/0" passes through "/0".
     */
    private static boolean isSdcardPath(String line) {
        return (line.toLowerCase(Locale.ROOT).contains("sd")
                || line.contains("/0") || line.contains("/mnt/external"));
    }

    /**
     * Case-sensitive substring test for the filesystem types that mark storage mounts.
     */
    private static boolean isStoragePath(String line) {
        String[] storageType = {"fat", "fuse", "ntfs", "sdcardfs"};
        for (String s : storageType) {
            if (line.contains(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 重命名文件。
     *
     * @param files    String数组。
     * @param path     存放的位置。
     * @param fileName 改名后的文件名。
     * @return 类型为String。
     */
    public static String renameFileName(String[] files, String path, String fileName) {
        // Splits at the last dot, so "a.b.txt" gives the base "a.b" and the extension ".txt", and
        // ".bashrc" gives an empty base.
        String extension = "";
        String fileNameTemp = fileName;
        if (fileName != null && fileName.contains(".")) {
            extension = fileName.substring(fileName.lastIndexOf("."));
            fileNameTemp = fileName.substring(0, fileName.lastIndexOf("."));
        }
        LogUtil.debug(TAG, "fileNameTemp : ", CommonLibUtil.fuzzyData(fileNameTemp));
        String[] filesTemp = files;
        // Without a name array, the entries of path are listed; a null path returns fileName
        // unchanged, and a directory that cannot be listed returns null.
        if (filesTemp == null) {
            if (null == path) {
                LogUtil.warn(TAG, "ReName Failed");
                return fileName;
            }

            filesTemp = FileUtils.getFile(path).list();
        }
        if (filesTemp == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder(EXPECTED_BUILDER_DATA);
        int k = 1;
        // STATUS_FAILED and STATUS_CANCELED serve here as the not-found and found markers.
        int breakFlag = STATUS_FAILED;
        String tempFileName = "";
        // If fileName is not among the entries it is returned unchanged; otherwise the first
        // candidate is "base(1).ext".
        for (String file : filesTemp) {
            if (TextUtils.equals(file, fileName)) {
                breakFlag = STATUS_CANCELED;
                sb.append(fileNameTemp).append("(").append(k).append(")");
                sb.append(extension);
                tempFileName = sb.toString();
                break;
            }
        }
        if (breakFlag == STATUS_FAILED) {
            return fileName;
        }

        // Each pass rescans the entries and moves on to the next number while the candidate
        // exists. For example, {"a.txt", "a(1).txt", "a(2).txt"} gives a(2), then a(3), and
        // returns "a(3).txt"; the pass count is capped at the number of entries.
        for (int i = STATUS_FAILED; i < filesTemp.length; ++i) {
            sb.delete(STATUS_FAILED, sb.length());
            for (String file : filesTemp) {
                if (file.equals(tempFileName)) {
                    sb.append(fileNameTemp).append("(").append(++k).append(")");
                    sb.append(extension);
                    tempFileName = sb.toString();
                    break;
                }
            }
        }
        return tempFileName;
    }

    /**
     * 设置是否正在打开标志位。
     *
     * @param isOpeningFlag boolean。
     */
    public static void setOpeningFlag(boolean isOpeningFlag) {
        FileUtil.isOpeningFlag = isOpeningFlag;
    }

    /**
     * For storage-type lines the second whitespace column is taken as the mount point, e.g.
     * "/dev/fuse /storage/emulated/0 fuse rw" gives "/storage/emulated/0". It is added only if it
     * is new and passes isSdcardPath; the split is on single characters, so runs of spaces shift
     * the columns.
     */
    private static void setPathList(String line, List<String> storagePathList) {
        if (isStoragePath(line)) {
            String[] tempColumn = line.split("\\s");
            if (tempColumn.length <= 1) {
                return;
            }
            String tempPath = tempColumn[1];
            if (tempPath == null || storagePathList.contains(tempPath)) {
                return;
            }
            if (isSdcardPath(tempPath)) {
                storagePathList.add(tempPath);
            }
        }
    }

    /**
     * 相同路径名的文件过滤器
     */
    public static class SamePathFilter implements FilenameFilter {
        /**
         * The file whose name the entries are compared with.
         */
        private final File file;

        public SamePathFilter(File file) {
            this.file = file;
        }

        /**
         * 过滤
         *
         * @param dir      dir
         * @param filename filename
         * @return boolean
         */
        @Override
        public boolean accept(File dir, String filename) {
            File tempFile = FileUtils.getFile(dir, filename);
            // Accepts only directories whose name equals the reference file's name, ignoring case.
            return tempFile != null && filename != null && tempFile.isDirectory() && filename.equalsIgnoreCase(file.getName());
        }
    }

    /**
     * 对sdcard之后的路径逐段进行URL编码
     *
     * @param line url
     * @return url
     */
    public static String urlParser(String line) {
        if (TextUtils.isEmpty(line)) {
            return "";
        }

        String result = "";

        // Splitting removes trailing empty strings, so "x/sdcard" gives a single part and the
        // method returns "".
        String[] columns = line.split("sdcard");

        if (columns.length < PATH_INDEX) {
            return "";
        }

        // The prefix plus "sdcard" is kept unencoded and must be at most 128 characters.
        String sdcard = columns[URL_PREFIX];
        sdcard += "sdcard";

        if (sdcard.length() > MAX_LENGTH) {
            return "";
        }

        // Only the text between the first and second "sdcard" is encoded: "/mnt/sdcard/a/sdcard/b"
        // keeps only "/a/" and drops "/b".
        columns = columns[SDCARD_PATH_INDEX].split("/");

        StringBuilder sb = new StringBuilder(EXPECTED_BUFFER_DATA);
        sb.append(sdcard);
        for (int i = 0; i < columns.length; i++) {

            // Segments are joined again with "/"; the leading empty segment rebuilds the first
            // slash, so "/mnt/sdcard/My File.txt" becomes "/mnt/sdcard/My%20File.txt".
            if (i != 0) {
                sb.append("/");
            }

            try {
                // URLEncoder uses form encoding, which turns spaces into "+". That "+" is replaced
                // by %20 before %2B is turned back into "+", so spaces end up as %20 and literal
                // plus signs stay "+"; the listed reserved characters are then decoded back.
                sb.append(URLEncoder.encode(columns[i], "UTF-8").replaceAll("\\+",
                        "%20").replaceAll("%7E", "~").replaceAll("%21", "!")
                        .replaceAll("%40", "@").replaceAll("%24", "\\$")
                        .replaceAll("%3B", ";").replaceAll("%2C", ",")
                        .replaceAll("%2B", "+").replaceAll("%28", "(")
                        .replaceAll("%29", ")").replaceAll("%5B", "[")
                        .replaceAll("%5D", "]"));
            } catch (UnsupportedEncodingException e) {
                // A segment that fails to encode is left out, though its "/" is still added.
                LogUtil.warn(TAG, "urlParser unsupported encoding.");
            }
        }
        LogUtil.debug(TAG, "the request url：", CommonLibUtil.fuzzyData(sb.toString()));
        result = sb.toString();
        return result;
    }
}
