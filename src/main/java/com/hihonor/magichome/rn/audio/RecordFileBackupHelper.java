/*
 * Backs up per-device audio recordings from app-private storage to a "Recordings" folder on
 * external storage, with the user's consent. Devices are first filtered by a cloud-controlled list
 * of product IDs, and then by whether their private record directory is non-empty. A dialog asks
 * the user whether to save. Saving checks storage permission and free space off the main thread
 * while a progress dialog shows for at least one second. Each device's files are then copied in
 * parallel on the io scheduler, and the caller's Consumer gets the final outcome. The path shown
 * in the toast is passed between callbacks in a one-element array.
 */
package com.hihonor.magichome.rn.audio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;

import com.hihonor.magichome.R;
import com.hihonor.magichome.cloudcontrolconfig.manager.CloudControlConfigSdk;
import com.hihonor.magichome.cloudcontrolconfig.util.FileUtil;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SDCardUtils;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.securityengine.keymanager.utils.HashUtils;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * 录音文件备份工具类
 * <p>
 * 该工具类用于处理录音文件的备份。
 * <p>
 * 该类提供了一系列静态方法，用于检查是否存在录制文件、显示备份对话框、复制录制文件等操作。
 */
public class RecordFileBackupHelper {
    
    private static final String TAG = "RecordFileBackupHelper";
    
    /**
     * Cloud-control function key; the "prdIds" value read under it is a ';'-separated list of
     * product IDs that have the recording feature.
     */
    private static final String FUNCTION_KEY = "prdIds_audio_record_function";


    /**
     * 判断是否需要显示备份录音文件对话框
     *
     * @param deviceInfoList 设备信息列表
     * @return 存在录音文件、需要备份的设备 mac 列表；没有支持录音功能的设备时返回 null
     */
    public static List<String> getMacsWithRecordFiles(List<DeviceInfo> deviceInfoList) {
        // 只判断是否支持录音功能的产品
        LogUtil.logDebug(TAG, "needShowBackupAudioFileDialog,deviceInfoList:" + GsonUtil.toJson5(deviceInfoList));
        // Result contract: null when no device has a listed product ID, otherwise a list (possibly
        // empty) of MACs whose record directory holds at least one entry.
        LogUtil.logInfo(TAG, "needShowBackupAudioFileDialog,deviceInfoList.size:" + ListUtil.size(deviceInfoList));
        List<String> macs = filterRecordMacs(deviceInfoList);
        // Both an empty config and an empty device list reach this null return, because
        // filterRecordMacs returns an empty list for either.
        if (ListUtil.isEmpty(macs)) {
            return null;
        }
        List<String> result = new ArrayList<>();
        for (String mac : macs) {
            if (isRecordFileExist(mac)) {
                result.add(mac);
            }
        }
        LogUtil.logInfo(TAG, "needShowBackupAudioFileDialog,result.size:" + ListUtil.size(result));
        return result;
    }

    /**
     * 展示备份提示框
     *
     * @param activity 上下文
     * @param macs     设备macs
     * @param consumer 回调方法
     */
    public static void showBackupDialog(Activity activity, List<String> macs, Consumer<Boolean> consumer) {
        // Both guards return silently without calling the consumer, so a caller waiting on the
        // callback gets nothing in these cases.
        if (activity == null) {
            LogUtil.logInfo(TAG, "showBackupDialog return,activity is null.");
            return;
        }
        if (ListUtil.isEmpty(macs)) {
            LogUtil.logInfo(TAG, "showBackupDialog return,macs is empty.");
            return;
        }
        LogUtil.logDebug(TAG, "showBackupDialog inside,macs: " + macs);
        LogUtil.logInfo(TAG, "showBackupDialog inside,macs.size: " + macs.size());
        // The layout is inflated with no parent because CustomDialog takes it as its custom view.
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_backup_audio_file_content, null);
        HwTextView hwTextView = v.findViewById(R.id.dialog_message);
        hwTextView.setText(activity.getString(R.string.audio_backup_dialog_msg));
        // Not cancelable, so the only exits are the two buttons. Skip reports true to the
        // consumer; Save hands off to the permission and copy flow.
        CustomDialog.Builder builder = new CustomDialog.Builder(activity)
                .setStyle(CustomDialog.STYLE.TEXT_BUTTON)
                .setNegativeButton(R.string.nosave,
                        (dialog, which) -> onSkipBackupClicked(consumer, activity, dialog, which))
                .setPositiveButton(R.string.audio_backup_dialog_save,
                        (dialog, which) -> onSaveBackupClicked(activity, macs, consumer, dialog, which))
                .setCustomView(v).setCancelable(false);
        CustomDialog customDialog = builder.create3();
        customDialog.show();
    }

    /**
     * Checks available SD card space asynchronously with proper exception handling
     *
     * @param macs List of device MAC addresses to check space for
     * @return Single emitting true if sufficient space available, false otherwise
     */
    public static Single<Boolean> checkAvailableSpaceAsync(@NonNull List<String> macs) {
        // Wraps the blocking size scan so the caller gets it on the io scheduler. Any exception
        // from it (for example from SDCardUtils) reaches the subscriber's error branch.
        return Single.fromCallable(() -> hasEnoughSpaceForFiles(macs))
                .subscribeOn(Schedulers.io());
    }

    /**
     * Checks if there's enough space on SD card for the given files
     *
     * @param macs List of device MAC addresses to check space for
     * @return Boolean indicating if there's enough space
     */
    public static Boolean hasEnoughSpaceForFiles(List<String> macs) throws Exception {
        // A free size of zero or less short-circuits to false before any directory is scanned.
        long availableSize = SDCardUtils.getAvailableSize();
        LogUtil.logInfo(TAG, "Available SD card space: " + availableSize);
        
        if (availableSize <= 0) {
            return false;
        }

        // Sums only directories that exist. Missing device folders add nothing, so an all-missing
        // list gives a total of 0 and passes whenever space is positive.
        long totalSize = 0;
        for (String mac : macs) {
            String recordPath = generateFilePath(mac);
            File sourceDir = new File(recordPath);
            if (sourceDir.exists()) {
                totalSize += FileUtil.getFileSize(sourceDir);
            }
        }

        LogUtil.logInfo(TAG, "Total file size to copy: " + totalSize);
        
        // Example: 500 bytes available and 800 needed gives false; equal sizes pass because the
        // test is strictly less-than.
        if (availableSize < totalSize) {
            LogUtil.logWarn(TAG,"Insufficient space on SD card. Required: " + totalSize 
                + ", Available: " + availableSize);
            return false;
        }
        
        return true;
    }

    /**
     * 以“修改时间_原始文件名倒数10位.扩展名”的新文件名把文件复制到目标目录
     */
    public static boolean copyFileWithNewName(File sourceFile, File targetDir) {
        // Returns false on any exception from naming, opening, reading or writing. Streams are
        // closed in finally either way, and a target file already written in part is left in
        // place.
        FileInputStream fis = null;
        FileOutputStream fos = null;
        LogUtil.logInfo(TAG, "copyFileWithNewName. sourceFile: " + SecurityUtil.maskContact(targetDir.getName()));
        try {
            // 获取文件最后修改时间
            long lastModified = sourceFile.lastModified();
            // The timestamp comes from the source's last-modified time in the device's default
            // locale, so two files modified in the same second with the same last ten name
            // characters map to the same target and the later copy overwrites.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HHmmss", Locale.getDefault());
            String timestamp = sdf.format(new Date(lastModified));

            // 获取原始文件名
            String originalName = sourceFile.getName();
            String extension = "";

            // 分离文件名和扩展名
            int dotIndex = originalName.lastIndexOf('.');
            // Only the last dot splits the name. Example: "voice_note_0001.m4a" gives the base
            // "voice_note_0001" (15 chars), whose last 10 are "_note_0001", so the target is
            // "<timestamp>__note_0001.m4a".
            if (dotIndex == -1) {
                // 如果没有扩展名，LOG 告警，继续处理
                LogUtil.logWarn(TAG, "copyFileWithNewName: file has no extension. ");
            } else {
                extension = originalName.substring(dotIndex);
                originalName = originalName.substring(0, dotIndex);
            }

            // 保留原始文件名的倒数10位
            String truncatedName = originalName.length() > 10
                    ? originalName.substring(originalName.length() - 10)
                    : originalName;

            // 组合新文件名：创建时间_原始文件名倒数10位.扩展名
            String newFileName = timestamp + "_" + truncatedName + extension;
            // FileOutputStream on an existing target truncates it rather than appending.
            File targetFile = new File(targetDir, newFileName);
            // 实现文件复制
            LogUtil.logInfo(TAG, "copyFileWithNewName.");
            fis = new FileInputStream(sourceFile);
            fos = new FileOutputStream(targetFile);

            // Copies in 1 KB chunks until read returns -1 at end of stream. A zero-length source
            // writes nothing but still counts as success.
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, bytesRead);
            }
            LogUtil.logInfo(TAG, "copyFileWithNewName: successfully copied to " + SecurityUtil.maskContact(newFileName));

        } catch (Exception e) {
            // The false return here is what makes executeBackupForMac abandon the rest of that
            // device's files.
            LogUtil.logErrorWithThrowable(TAG, "copyFileWithNewName Exception: " + e.getMessage(), e);
            return false;
        } finally {
            // Each stream is closed in its own try, so a failure closing the input still lets the
            // output be closed.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    LogUtil.logErrorWithThrowable(TAG, "copyFileWithNewName: failed to close input stream", e);
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LogUtil.logErrorWithThrowable(TAG, "copyFileWithNewName: failed to close output stream", e);
                }
            }
        }
        return true;
    }
    
    /**
     * The Disposable from subscribe is not kept, hence the suppression. The chain cannot be
     * cancelled from here and runs to its result or error callback.
     */
    @SuppressLint("CheckResult")
    public static void copyRecordFiles(Activity activity, @NonNull List<String> macs, Consumer<Boolean> consumer) {
        LogUtil.logDebug(TAG, "copyRecordFiles start. macs:" + macs);
        LogUtil.logInfo(TAG, "copyRecordFiles start. macs.size:" + ListUtil.size(macs));
        // Non-cancelable progress dialog. Every exit path of the chain (space error, low space,
        // copy result, copy error) dismisses it.
        CustomDialog dialog = new CustomDialog.Builder(activity)
                .setStyle(CustomDialog.STYLE.PROGRESS_BAR)
                .setMessage(activity.getString(R.string.saving_file))
                .setCancelable(false)
                .create3();
        // Start time for applyMinimumDelay, so a fast space check still keeps the progress dialog
        // up for about one second.
        dialog.show();
        
        // 记录开始时间，用于确保 checkAvailableSpaceAsync 方法至少执行 1000毫秒
        long startTime = System.currentTimeMillis();

        // Use RxJava to check available space asynchronously
        checkAvailableSpaceAsync(macs)
                .flatMap(hasEnoughSpace -> applyMinimumDelay(startTime, hasEnoughSpace))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        hasEnoughSpace -> onSpaceCheckResult(dialog, consumer, macs, activity, hasEnoughSpace),
                        error -> onSpaceCheckError(dialog, consumer, error)
                );
    }

    /**
     * 创建唯一目录
     */
    public static File createUniqueDirectory(File parentDir, String baseName) {
        // Returns null if the parent cannot be created. The probe starts at suffix 1, so with
        // base_1 and base_2 present the result is base_3.
        if (!parentDir.exists() && !parentDir.mkdirs()) {
            LogUtil.logWarn(TAG, "createUniqueDirectory: failed to create parent directory");
            return null;
        }

        int suffix = 1;
        File targetDir;
        do {
            String dirName = baseName + "_" + suffix;
            targetDir = new File(parentDir, dirName);
            suffix++;
        } while (targetDir.exists());

        // mkdirs returns false if the chosen name appears between the exists check and this call,
        // which also yields null.
        if (!targetDir.mkdirs()) {
            LogUtil.logError(TAG, "createUniqueDirectory: failed to create directory.");
            return null;
        }
        return targetDir;
    }


    /**
     * Returns the canonical path of the new backup directory, or "" for a missing or empty source,
     * a directory that could not be created, any failed copy, or any exception.
     */
    public static String executeBackupForMac(String mac) {
        try {
            // 1. 生成原始录音文件路径
            String recordPath = generateFilePath(mac);
            File sourceDir = new File(recordPath);

            if (!sourceDir.exists() || !sourceDir.isDirectory()) {
                LogUtil.logWarn(TAG, "executeBackupForMac: source directory does not exist for mac: "
                        + SecurityUtil.maskEdges(mac));
                return "";
            }

            File[] sourceFiles = sourceDir.listFiles();
            if (sourceFiles == null || sourceFiles.length == 0) {
                LogUtil.logWarn(TAG, "executeBackupForMac: source directory is empty for mac: "
                        + SecurityUtil.maskEdges(mac));
                return "";
            }
            LogUtil.logInfo(TAG, "executeBackupForMac,sourceFiles length: " + sourceFiles.length);

            // 2. 创建目标备份目录
            String baseName = "AI_Space_" + System.currentTimeMillis();
            File externalDir = Environment.getExternalStorageDirectory();
            File targetParentDir = new File(externalDir, "Recordings");
            File targetDir = createUniqueDirectory(targetParentDir, baseName);
            if (targetDir == null) {
                LogUtil.logWarn(TAG, "executeBackupForMac: failed to create target directory for mac: "
                        + SecurityUtil.maskEdges(mac));
                return "";
            }

            // Counts regular files copied; subdirectories in the source are skipped and do not
            // count.
            int copedCount = 0;

            // 3. 遍历并复制所有文件
            for (File sourceFile : sourceFiles) {
                if (sourceFile.isFile()) {
                    // The first failed copy returns "" at once. Files already copied stay in the
                    // target directory and later files are not tried.
                    if (!copyFileWithNewName(sourceFile, targetDir)) {
                        return "";
                    } else {
                        copedCount++;
                    }
                }
            }
            // With only subdirectories in the source the count stays 0, so the result is "" even
            // though nothing failed.
            boolean isAllSuccess = copedCount > 0;
            LogUtil.logWarn(TAG, "executeBackupForMac, successfully copied: " + copedCount + " ,total count:"
                    + sourceFiles.length);
            return isAllSuccess ? targetDir.getCanonicalPath() : "";
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "executeBackupForMac Exception for mac "
                    + SecurityUtil.maskEdges(mac) + ": " + e.getMessage(), e);
            return "";
        }
    }
    
    /**
     * Runs on the main thread via observeOn. The consumer gets false, matching the low-space
     * branch.
     */
    public static void onSpaceCheckError(CustomDialog dialog, Consumer<Boolean> consumer, Throwable error) throws Throwable {
        LogUtil.logError(TAG, "checkAvailableSpace error: " + error.getMessage());
        dialog.dismiss();
        ToastUtil.showToastByResId(R.string.saved_faliure);
        if (consumer != null) {
            consumer.accept(false);
        }
    }
    
    public static void onSpaceCheckResult(CustomDialog dialog, Consumer<Boolean> consumer, List<String> macs, Activity activity,
                                           Boolean hasEnoughSpace) throws Throwable {
        // Not enough space ends the flow here with its own toast, and no copy task is built.
        if (!hasEnoughSpace) {
            dialog.dismiss();
            ToastUtil.showToastByResId(R.string.saved_faliure_reached_max_space);
            if (consumer != null) {
                consumer.accept(false);
            }
            return;
        }
        // Perform the actual file copying
        List<Single<String>> copyTasks = new ArrayList<>();
        for (String mac : macs) {
            // Each MAC gets its own io-subscribed Single, so when mergeCopyTasks merges them the
            // devices copy in parallel.
            copyTasks.add(Single.fromCallable(() -> copyRecordsForMac(mac)).subscribeOn(Schedulers.io()));
        }

        // One-element holder the copy lambdas can write and the result callback can read. It is
        // only filled when exactly one MAC is backed up.
        String[] pathArray = new String[1];

        // subscribeOn is placed before observeOn so the merge runs off the main thread while the
        // result and error handlers run on it.
        Single.just(copyTasks)
                .flatMap(tasks -> mergeCopyTasks(macs, pathArray, tasks))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        success -> onCopyRecordFilesResult(dialog, macs, pathArray, activity, consumer, success),
                        error -> onCopyRecordFilesError(dialog, consumer, error)
                );
    }
    
    /**
     * Picks the path to show: the single device's backup folder, or the shared Recordings parent
     * when several devices were backed up.
     */
    public static void onCopyRecordFilesResult(CustomDialog dialog, List<String> macs,
                                                String[] pathArray, Activity activity, Consumer<Boolean> consumer,
                                                Boolean success) throws Throwable {
        LogUtil.logInfo(TAG, "copyRecordFiles subscribe result: " + success);
        dialog.dismiss();
        if (success) {
            String savePathStr;
            if (ListUtil.size(macs) == 1) {
                savePathStr = pathArray[0];
            } else {
                savePathStr = new File(Environment.getExternalStorageDirectory(),
                        "Recordings").getCanonicalPath();
            }
            // Shortens the path for display from the last "/Recordings" on. Example:
            // ".../Recordings/X_1" becomes "sdcard/Recordings/X_1"; a path without that segment is
            // shown whole.
            int index = savePathStr.lastIndexOf("/Recordings");
            if (index != -1) {
                savePathStr = "sdcard" + savePathStr.substring(index);
            }
            ToastUtil.showToast(activity, activity.getString(R.string.has_saved_to, savePathStr));
        } else {
            ToastUtil.showToastByResId(R.string.saved_faliure);
        }
        // The consumer gets the same Boolean that chose the toast, so success and failure reach
        // the caller after the message.
        if (consumer != null) {
            consumer.accept(success);
        }
    }
    
    /**
     * Reached only if the merged pipeline itself errors, since each copy task already turns its
     * own errors into false.
     */
    public static void onCopyRecordFilesError(CustomDialog dialog, Consumer<Boolean> consumer, Throwable error) throws Throwable {
        LogUtil.logError(TAG, "copyRecordFiles error: " + error.getMessage());
        dialog.dismiss();
        ToastUtil.showToastByResId(R.string.saved_faliure);
        if (consumer != null) {
            consumer.accept(false);
        }
    }
    
    /**
     * Thin wrapper used as the Callable body for each per-MAC copy task.
     */
    public static String copyRecordsForMac(String mac) throws Exception {
        return executeBackupForMac(mac);
    }
    
    /**
     * Pads the space-check result to one second from startTime. Example: 300 ms elapsed gives a
     * 700 ms delay; 1500 ms gives max(0, -500) = 0. Single.delay emits on the computation
     * scheduler unless one is given.
     */
    public static SingleSource<Boolean> applyMinimumDelay(long startTime, Boolean value) throws Throwable {
        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - startTime;
        long spareTime = Math.max(0, 1000 - elapsedTime);
        return Single.just(value).delay(spareTime, TimeUnit.MILLISECONDS);
    }

    /**
     * 过滤录音文件的 macs
     *
     * @param deviceInfoList 设备信息列表
     * @return 产品 ID 在云控配置中的设备 mac 列表
     */
    public static List<String> filterRecordMacs(List<DeviceInfo> deviceInfoList) {
        // An empty config or device list gives an empty list, never null.
        List<String> result = new ArrayList<>();
        if (ArrayUtils.isEmptyArray(getCloudControlPrdIds()) || ListUtil.isEmpty(deviceInfoList)) {
            return result;
        }
        for (DeviceInfo device : deviceInfoList) {
            // Each device's product ID is tested against the config list again. Duplicate devices
            // add duplicate MACs.
            if (isCloudControlledPrdId(device.getProdId())) {
                LogUtil.logInfo(TAG, "filterRecordMacs catch prdId: " + device.getProdId());
                result.add(device.getDevMac());
            }
        }
        return result;
    }

    /**
     * 判断设备的录音文件目录是否存在且不为空
     *
     * @param mac 设备macs
     * @return 目录存在且含有文件时返回 true
     */
    public static boolean isRecordFileExist(String mac) {
        // False for an empty MAC, an empty generated path, a missing path, a non-directory, or a
        // list failure. True only when the directory lists at least one entry, files or
        // subdirectories alike.
        final String functionName = "isRecordFileExist";
        // 验证输入参数
        if (TextUtils.isEmpty(mac)) {
            LogUtil.logWarn(TAG, functionName + ": mac address is empty");
            return false;
        }
        // define filePath
        String filePath = generateFilePath(mac);
        if (TextUtils.isEmpty(filePath)) {
            LogUtil.logWarn(TAG, functionName + ": generated path is empty");
            return false;
        }
        File fileDir = new File(filePath);
        if (!fileDir.exists()) {
            LogUtil.logWarn(TAG, functionName + ": directory does not exist. ");
            return false;
        }
        if (!fileDir.isDirectory()) {
            LogUtil.logWarn(TAG, functionName + ": path is not a directory. ");
            return false;
        }
        String[] fileList = fileDir.list();
        if (fileList == null) {
            LogUtil.logWarn(TAG, functionName + ": failed to list directory contents");
            return false;
        }
        boolean result = fileList.length != 0;
        LogUtil.logWarn(TAG, functionName + ": directory " + (result ? "is not empty" : "is empty")
                + ", file count: " + fileList.length);
        return result;
    }


    /**
     * 生成设备的录音文件路径
     *
     * @param mac 设备macs
     * @return 录音文件目录路径，出错时返回空字符串
     */
    public static String generateFilePath(String mac) {
        // files/ai/note/sha256(${userId}_${mac})，mac 需要去掉分隔符":"
        String fileName = HashUtils.sha256InString(LoginManager.getInstance().getCurrentUserId() + "_" + mac.replace(":", ""));
        try {
            // getCanonicalPath can throw IOException, which turns into the empty-string return
            // callers check for.
            String path = HonorApplicationUtil.getContext().getFilesDir().getCanonicalPath() + "/ai/note/" + fileName;
            LogUtil.logDebug(TAG, "generateFilePath :" + path);
            return path;
        } catch (IOException e) {
            LogUtil.logError(TAG, "generateFilePath Exception:" + e);
            return "";
        }
    }

    public static boolean isCloudControlledPrdId(String prdId) {
        // Entries are trimmed and empty ones dropped before matching. Example: "A; B;;C" yields A,
        // B and C, and a prdId of "B" matches.
        final String[] prdIds = getCloudControlPrdIds();
        return Arrays.stream(prdIds)
                .map(String::trim)
                .filter(RecordFileBackupHelper::isNotEmpty)
                .anyMatch(item -> isEqualString(prdId, item));
    }

    public static String[] getCloudControlPrdIds() {
        // Read afresh on every call, so a changed cloud config takes effect without a restart.
        String prdIds = CloudControlConfigSdk.getInstance().getConfigValue(FUNCTION_KEY, "prdIds");
        LogUtil.logError(TAG, "getCloudControlPrdIdArray prdIds:" + prdIds);
        if (TextUtils.isEmpty(prdIds)) {
            return new String[0];
        }
        // String.split drops trailing empty strings, so "A;B;" gives two entries.
        return prdIds.split(";");
    }

    public static boolean isNotEmpty(String s) {
        return !s.isEmpty();
    }

    /**
     * TextUtils.equals treats two nulls as equal and one null as unequal.
     */
    public static boolean isEqualString(String s1, String s2) {
        return TextUtils.equals(s1, s2);
    }

    public static boolean hasStoragePermission(Activity activity) {
        LogUtil.logWarn(TAG, "hasStoragePermission, SDK_INT VERSION: " + Build.VERSION.SDK_INT);
        // A null activity counts as no permission.
        if (activity == null) {
            LogUtil.logWarn(TAG, "hasStoragePermission: activity is null");
            return false;
        }
        // From Android 13 on, true is returned without checking; on Android 10 to 12 only read
        // permission is needed; below Android 10 both read and write are needed.
        if (SysUtil.isAndroidTiramisuOrAbove()) {
            return true;
        }
        boolean hasReadPermission = (PermissionChecker.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        boolean hasWritePermission = PermissionChecker.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        boolean result;
        if (SysUtil.isAndroidQOrAbove()) {
            result = hasReadPermission;
        } else {
            result = hasReadPermission && hasWritePermission;
        }
        LogUtil.logInfo(TAG, "hasStoragePermission: " + result);
        return result;
    }
    
    /**
     * Maps one task's path to success. An empty path means that device failed.
     */
    public static Boolean onCopyTaskResult(List<String> macs, String[] pathArray, String path) throws Throwable {
        LogUtil.logInfo(TAG, "copyRecordFiles task result,path is empty?: " + TextUtils.isEmpty(path));
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // 单条记录复制
        if (ListUtil.size(macs) == 1) {
            pathArray[0] = path;
        }
        return true;
    }
    
    /**
     * Predicate for takeUntil: the first false stops the merged stream.
     */
    public static boolean isNotSuccess(Boolean value) throws Throwable {
        return !value;
    }
    
    /**
     * Returns true for an empty list. After takeUntil, a false can only be the last collected
     * element.
     */
    public static Boolean allTasksSucceeded(List<Boolean> results) throws Throwable {
        // Check if all tasks succeeded
        boolean allSuccess = true;
        for (boolean success : results) {
            if (!success) {
                allSuccess = false;
                break;
            }
        }
        return allSuccess;
    }
    
    public static SingleSource<? extends Boolean> mergeCopyTasks(List<String> macs, String[] pathArray, List<Single<String>> tasks) throws Throwable {
        List<Single<Boolean>> resultTasks = new ArrayList<>();
        for (Single<String> task : tasks) {
            // onErrorReturnItem turns a thrown task error into false, so one device's failure
            // takes the same path as an empty result instead of erroring the merge.
            resultTasks.add(task.map(path -> onCopyTaskResult(macs, pathArray, path)).onErrorReturnItem(false));
        }
        // merge emits results in completion order. takeUntil passes the first false through, then
        // completes and disposes the other tasks. toList collects what arrived, and
        // allTasksSucceeded reduces it to one Boolean.
        return Single.merge(resultTasks)
                .takeUntil((io.reactivex.rxjava3.functions.Predicate<Boolean>) value -> isNotSuccess(value))
                .toList()
                .map(results -> allTasksSucceeded(results));
    }
    
    /**
     * Skipping still reports true to the consumer, so the caller continues as if backup were
     * settled, and the analytics call records that no save was chosen.
     */
    public static void onSkipBackupClicked(Consumer<Boolean> consumer, Activity activity, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (consumer != null) {
            consumer.accept(true);
        }
        HAUtil.reportAudioFileDelete(activity, false);
    }
    
    public static void onSaveBackupClicked(Activity activity, List<String> macs, Consumer<Boolean> consumer, DialogInterface dialog, int which) {
        // The dialog is dismissed before the permission check. The analytics call records a save
        // choice whatever the copy or permission request later yields.
        dialog.dismiss();
        // 先判断读写权限是否申请过
        boolean hasStoragePermission = hasStoragePermission(activity);
        if (hasStoragePermission) {
            copyRecordFiles(activity, macs, consumer);
        } else {
            // Without permission the MACs and consumer are handed to the permission singleton,
            // which now owns calling the consumer.
            RecordFileBackupPremissionSingleton.getInstance().requestStoragePermission(activity, macs, consumer);
        }
        HAUtil.reportAudioFileDelete(activity, true);
    }
}
