/*
 * Builds and parses file paths for scene audio. Most directories sit under the app's internal
 * files directory at sceneFiles/product/<subDir>/. Output names for converted or cut audio are
 * derived from the source file's title and extension. It also walks a directory and deletes
 * regular files whose last modification is a week or more old, as judged by TimeUtils. Helpers
 * return empty strings on null input or I/O failure instead of throwing.
 */
package com.hihonor.magichome.activity.scene.select.util;

import android.text.TextUtils;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.scene.viewmodel.EditMediaViewModel;
import com.hihonor.magichome.utils.FileUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.concurrent.TimeUnit;

/**
 * MediaFileUtils
 */
public class MediaFileUtils {

    private static final String TAG = "TagMediaFileUtils";

    /**
     * Lower-case extensions, written without dots.
     */
    public static final String[] SUPPORTED_EXTENSIONS
        = new String[]{
        "amr", "m4a", "wav"
    };

    public static void doCheckAgingFilesAndDelete(Path agingFilePath) {
        if (agingFilePath == null) {
            LogUtil.logError(TAG, "doCheckAgingFileAndDelete path is null");
            return;
        }
        BasicFileAttributes attributes;
        try {
            // Age is judged from the last-modified time only; a failed read is logged and the file
            // is left in place.
            attributes = Files.readAttributes(agingFilePath, BasicFileAttributes.class);
            long lastModifyTime = attributes.lastModifiedTime().toMillis();
            boolean isAgingFile = TimeUtils.isOneWeekOrMore(System.currentTimeMillis(),
                    lastModifyTime);
            if (isAgingFile) {
                File deleteFile = agingFilePath.toFile();
                if (deleteFile != null) {
                    FileUtil.deleteFile(deleteFile.getPath());
                    LogUtil.logDebug(TAG,
                            "doCheckAgingFilesAndDelete deleteFile:" + deleteFile.getName());
                } else {
                    LogUtil.logInfo(TAG, "doCheckAgingFilesAndDelete deleteFile file is null");
                }
            }
        } catch (IOException e) {
            LogUtil.logError(TAG,
                    "doCheckAgingFilesAndDelete readAttributes has IOException:" + e.getMessage());
        }
    }

    /**
     * doCheckAgingFilesAndDelete
     *
     * @param agingFileDirPath agingFileDirPath
     */
    public static void doCheckDirAgingFilesAndDelete(String agingFileDirPath) {

        Path agingFileDir = Paths.get(agingFileDirPath);
        try {
            // Files.walk visits the root and every nested level; directories and other non-regular
            // entries are filtered out before the age check.
            Files.walk(agingFileDir)
                    .filter(MediaFileUtils::isRegularFile)
                    .forEach(MediaFileUtils::doCheckAgingFilesAndDelete);
        } catch (IOException e) {
            LogUtil.logError(TAG,
                    "doCheckDirAgingFilesAndDelete has IOException:" + e.getMessage());
        }
    }

    /**
     * 获取裁剪后的文件名字
     * <p>
     * 裁剪后的文件名字由原始名字+裁剪区域的起止秒数生成
     *
     * @param fileName 原文件名字，此名字没有包含文件后缀名，是纯文件名字
     * @param cutInfo 裁剪信息
     * @return String 返回裁剪后的文件名字
     */
    public static String buildCutFileName(String fileName, EditMediaViewModel.CutInfo cutInfo) {
        String fileNameNoSuffix = fileName == null ? "" : fileName;
        // cutInfo must be non-null. Its bounds are milliseconds truncated to whole seconds:
        // fileName rec with 1500 and 20000 gives rec_1_20, and a null fileName gives _1_20.
        long cutStart = cutInfo.getCutStart();
        long cutEnd = cutInfo.getCutEnd();
        return fileNameNoSuffix + "_" + TimeUnit.MILLISECONDS.toSeconds(cutStart) + "_"
            + TimeUnit.MILLISECONDS.toSeconds(cutEnd);
    }

    /**
     * @param srcFilePath src srcFilePath
     * @param targetExtension srcFilePath
     * @return 获得转换格式后的文件的缓存路径
     */
    public static String getOutputFilePath(String srcFilePath, String targetExtension) {
        String srcFileTitle = getFileTitle(srcFilePath);
        // The extension is replaced, not appended: /x/song.mp3 with aac becomes <cache
        // path>song.aac.
        String cachePath = getCachePath() + srcFileTitle + "." + targetExtension;
        LogUtil.logDebug(TAG, "getOutputFilePath->cachePath:" + cachePath);
        return cachePath;
    }

    public static String getCanonicalPathSafe(File file) {
        if (file == null) {
            return "";
        }
        String canonicalPath = "";
        // Canonical resolution can fail with I/O or permission errors; both yield an empty string.
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (IOException | SecurityException e) {
            LogUtil.logError(TAG, "CanonicalPath is invalid has Exception:" + e.getMessage());
        }
        return canonicalPath;
    }

    public static String getEditOutputPathWithDir(File recordFile, String subDir) {
        String fileName = recordFile.getName();
        // The full file name, extension included, is placed in the sub directory unchanged.
        String outPath = getSubDirPath(subDir) + fileName;
        LogUtil.logDebug(TAG, "getEditOutputPathWithDir->outPath:" + outPath);
        return outPath;
    }

    /**
     * @param srcFilePath src srcFilePath
     * @param cutInfo 裁剪信息，主要包含裁剪的区域：start：0，end：20000ms
     * @param targetExtension 裁剪过程中需要转换的音频格式，需要在裁剪之前进行格式的转换格式
     * @param subDir subDir
     * @return 裁剪后的文件路径的生成格式：subDir/原文件名_起始秒_结束秒.extension
     */
    public static String getCutOutputPath(String srcFilePath, EditMediaViewModel.CutInfo cutInfo,
            String subDir, String targetExtension) {
        String srcFileName = getFileTitle(srcFilePath);
        String cutFileName = buildCutFileName(srcFileName, cutInfo);
        // An empty targetExtension keeps the source extension. For example, /x/rec.m4a cut from 0
        // to 20000 ms into edit_audio gives <root>edit_audio/rec_0_20.m4a.
        String extension = TextUtils.isEmpty(targetExtension) ?
                getFileExtension(srcFilePath) : targetExtension;
        String cachePath = getSubDirPath(subDir) + cutFileName + "." + extension;
        LogUtil.logDebug(TAG, "getOutputFilePath->cachePath:" + cachePath);
        return cachePath;
    }

    public static String getFileExtension(String filePath) {
        int pathLength;
        if (TextUtils.isEmpty(filePath)) {
            pathLength = 0;
        } else {
            pathLength = filePath.length();
        }
        if (pathLength > 0) {
            int dotPosition = filePath.lastIndexOf('.');
            // A dot at index 0, or as the last character, yields no extension, so .nomedia and
            // file. both return an empty string.
            if (dotPosition > 0) {
                dotPosition += 1;
                if (dotPosition < pathLength) {
                    String simpleName = filePath.substring(dotPosition);
                    LogUtil.logDebug(TAG, "getFileExtension->extension:" + simpleName);
                    return simpleName;
                }
            }
        }
        return "";
    }

    public static String getFileTitle(String path) {
        if (path == null) {
            return "";
        }
        File file = new File(path);
        String fileName = file.getName();
        // getName drops the directories, then only the last extension is removed.
        return stripExtension(fileName);
    }

    /**
     * 获取手机专区的文件缓存路径
     *
     * @return String
     */
    public static String getCachePath() {
        // cache目录
        return getSubDirPath("cache");
    }

    public static String getSceneFilesRoot() {
        try {
            String canonicalPath = HonorApplicationUtil.getContext()
                    .getFilesDir()
                    .getCanonicalPath();
            // Resolves to <canonical files dir>/sceneFiles/product/ with a trailing separator, so
            // sub directory names can be appended directly; an I/O failure yields an empty root.
            return canonicalPath + File.separator + "sceneFiles"
                + File.separator + "product" + File.separator;
        } catch (IOException e) {
            return "";
        }
    }

    public static String getSubDirPath(String subDir) {
        // The result always ends with a separator; with an empty root it is just subDir/.
        return getSceneFilesRoot() + subDir + File.separator;
    }

    public static String getEditAudioPath() {
        return getSubDirPath("edit_audio");
    }

    public static String getEditRecordPath() {
        return getSubDirPath("edit_record");
    }

    public static String getRecordPath() {
        try {
            File file = HonorApplicationUtil.getContext().getFilesDir();
            // The record directory sits beside product under sceneFiles, not inside it.
            String path = file.getCanonicalPath();
            // record目录
            return path + File.separator + "sceneFiles" + File.separator + "record"
                + File.separator;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取外部缓存目录的路径
     *
     * @return String
     */
    public static String getExternalCachePath() {
        try {
            File cacheDir = HonorApplication.getAppContext().getExternalCacheDir();
            // Unlike the internal paths, this result has no trailing separator, and it is empty
            // when the external cache directory is unavailable.
            return getCanonicalPathSafe(cacheDir);
        } catch (Exception e) {
            return "";
        }
    }

    public static String stripExtension(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return "";
        }

        int pathEndPos = filename.lastIndexOf('.');

        String simpleName = filename;
        // Only a dot after the first character splits the name, so a.b.mp3 becomes a.b and
        // .nomedia stays whole.
        if (pathEndPos > 0) {
            simpleName = filename.substring(0, pathEndPos);
            LogUtil.logDebug(TAG, "getTitleSimpleName->simpleName:" + simpleName);
        }
        return simpleName;
    }

    /**
     * 判断指定路径是否是存在的文件
     *
     * @param path 需要判断的路径
     * @return boolean
     **/
    public static boolean isExistingFile(String path) {
        // Directories and missing paths both give false.
        return path != null && new File(path).isFile();
    }

    public static boolean isRegularFile(Path path) {
        return Files.isRegularFile(path);
    }

}
