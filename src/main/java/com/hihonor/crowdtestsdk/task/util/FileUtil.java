/*
 * Deletes files and directory trees, either on a pool thread or synchronously, sums file sizes
 * recursively, and splits names at their first dot. The background delete reuses the recursive
 * delete and then removes the emptied directory itself.
 */
package com.hihonor.crowdtestsdk.task.util;

import android.text.TextUtils;

import com.hihonor.crowdtestsdk.utils.ThreadPoolManager;

import java.io.File;
import java.util.List;

public class FileUtil {
    public FileUtil() {
        throw new AssertionError();
    }
    public static void deleteFile(String path) {
        deleteFile(new File(path));
    }

    public static boolean deleteFile2(String path) {
        if (path == null) {
            return false;
        }
        return deleteFile(new File(path),true);
    }

    /**
     * Returns before deletion happens and reports no result; an exception thrown while submitting
     * the task is only printed.
     */
    public static void deleteFile(final File file) {
        try{
            ThreadPoolManager.getInstance().addExecuteTask(new Runnable() {
                @Override
                public void run() {
                    deleteFile(file,true);
                    // The recursive call with childOnly true leaves the top directory in place, so
                    // it is removed here once emptied.
                    if (file.exists() && file.isDirectory()) {
                        file.delete();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Synchronous: for a directory only its contents are removed and the directory stays; a plain
     * file is deleted.
     */
    public static boolean deleteFile2(File file){
        return deleteFile(file,true);
    }

    /**
     * Returns true for a missing path; &= keeps deleting the remaining children after one fails
     * but reports false overall.
     */
    public static boolean deleteFile(File file, boolean childOnly) {
        if (!file.exists()) {
            return true;
        }
        boolean ret = true;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    ret &= deleteFile(f,false);
                }
            }
        }
        if (file.isDirectory() && childOnly) {
            return ret;
        }
        return file.delete();
    }

    public static long getFilesSize(List<String> path) {
        long size = 0;
        for (String s : path) {
            size += getFileSize(s);
        }
        return size;
    }

    public static long getFileSize(String path) {
        if (path == null) {
            return 0;
        }
        return getFileSize(new File(path));
    }

    /**
     * Sums the lengths of regular files under the tree; a directory's own length is not counted,
     * and a missing path counts as 0.
     */
    public static long getFileSize(File file) {
        if (!file.exists()) {
            return 0;
        }
        long size = 0;
        if (!file.isDirectory()) {
            size = file.length();
        } else {
            File[] files = file.listFiles();
            if(files != null) {
                for (File f : files) {
                    if (f.isDirectory()) {
                        size += getFileSize(f);
                    } else {
                        size += f.length();
                    }
                }
            }
        }
        return size;
    }

    /**
     * Splits at the first dot, so a.tar.gz gives .tar.gz here and a as the prefix; a name with no
     * dot comes back unchanged.
     */
    public static String getFileNameSuffix(String fileName) {
        if (TextUtils.isEmpty(fileName) || !fileName.contains(".")) {
            return fileName;
        }
        return fileName.substring(fileName.indexOf("."));
    }

    public static String getFileNamePrefix(String fileName) {
        if (TextUtils.isEmpty(fileName) || !fileName.contains(".")) {
            return fileName;
        }
        return fileName.substring(0,fileName.indexOf("."));
    }

    /**
     * Replaces everything from the first dot with .temp: report.tar.gz becomes report.temp, and
     * .profile becomes .temp.
     */
    public static String getTempFileName(String fileName) {
        if (TextUtils.isEmpty(fileName) || !fileName.contains(".")) {
            return fileName;
        }
        String namePrefix = getFileNamePrefix(fileName);
        return namePrefix + ".temp";
    }

}
