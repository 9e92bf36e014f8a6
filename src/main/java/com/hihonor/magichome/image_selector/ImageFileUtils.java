/*
 * Prepares images for cropping and upload by copying them into an app cache directory and exposing
 * them through the app's FileProvider authority. buildCropImageResult drives the main path.
 * getPickCorpImageDir, built on getRootPath, supplies the directory, and savePhotoFromUriToUri
 * copies the source into a temporary file there. The crop Intent is then pointed at FileProvider
 * Uris for that temp file and a fresh output file. convertToSelfUri separately maps a Uri to a
 * FileProvider Uri when its file lies outside paths containing the package name.
 */
package com.hihonor.magichome.image_selector;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UriUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片文件工具类
 */
public class ImageFileUtils {

    private static final String TAG = "ImageFileUtils";

    /**
     * 将Uri转换为本应用FileProvider的Uri，文件位于本应用目录内时返回null
     *
     * @param context context
     * @param uri     uri
     * @return 转换后的Uri
     */
    @Nullable
    public static Uri convertToSelfUri(Context context, Uri uri) {
        // Any failure in path lookup, canonicalization or FileProvider mapping is caught and
        // turned into null, so callers get null both for in-app files and for errors.
        try {
            String path = UriUtil.getRealPathFromUri(context, uri);
            if (TextUtils.isEmpty(path)) {
                return null;
            }
            File file = new File(path);
            // The canonical path resolves symlinks and ".." segments before the package-name check
            // below, so the check sees where the file really is.
            String path2 = file.getCanonicalPath();
            LogUtil.logDebug(TAG, "convertSelfUri path:" + path2);

            // Paths containing the package name count as already belonging to this app, so no new
            // Uri is made.
            if (path2.contains("com.hihonor.magichome")) {
                return null;
            }

            // getUriForFile throws if the file is outside the provider's configured paths; the
            // catch below turns that into null.
            return FileProvider.getUriForFile(
                    context,
                    ApkUtil.getPackageName(context) + ".appuploadfileprovider",
                    file);
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "convertSelfUri: Exception ", e);
            return null;
        }
    }

    /**
     * 获取裁剪图片目录，首次创建时同时创建.nomedia文件
     *
     * @param context context
     * @return 裁剪图片目录
     */
    public static String getPickCorpImageDir(Context context) {
        String logPath = getRootPath(context) + File.separatorChar + "pick_corp_file";
        File logFile = new File(logPath + File.separatorChar);
        // The .nomedia marker, which keeps the media scanner away from the cropped images, is only
        // created when this call itself creates the directory; an existing directory is returned
        // as is.
        if (!logFile.exists()) {
            boolean isMkdirs = logFile.mkdirs();
            LogUtil.logDebug(TAG, "getLogDir isMkdirs " + isMkdirs);
            if (isMkdirs) {
                File nomedia = new File(logPath + File.separatorChar, ".nomedia");
                try {
                    if (!nomedia.exists()) {
                        boolean newFile = nomedia.createNewFile();
                        LogUtil.logDebug(TAG, "getPickCorpImageDir: newFile " + newFile);
                    }
                } catch (IOException e) {
                    LogUtil.logError("IOException", "exception in createNewFile() method");
                }
            }
        }
        return logPath;
    }

    /**
     * 获取缓存根目录，优先使用外部缓存目录
     *
     * @param context context
     * @return 缓存根目录，获取失败时为null
     */
    public static String getRootPath(Context context) {
        File externalFile = context.getExternalCacheDir();
        String rootPath = null;
        // External cache is preferred; the internal cache is used only when getExternalCacheDir
        // returns null. A canonicalization error leaves the result null.
        if (null == externalFile) {
            File internalFile = context.getCacheDir();
            if (internalFile != null) {
                try {
                    rootPath = internalFile.getCanonicalPath();
                } catch (IOException e) {
                    LogUtil.logInfo(TAG, "getRootPath ERROR");
                }
            }
        } else {
            try {
                rootPath = externalFile.getCanonicalPath();
            } catch (IOException e) {
                LogUtil.logInfo(TAG, "getRootPath ERROR");
            }
        }
        return rootPath;
    }

    /**
     * 构建裁剪图片结果
     *
     * @param sourceUri 原图URI
     * @param context   context
     * @return 裁剪图片启动结果及结果Uri
     */
    public static CropImageResult buildCropImageResult(Uri sourceUri, Context context) {
        // Uses the system crop action. The source is first copied into a temp file in the app's
        // own directory so the cropper is given a FileProvider Uri this app can grant.
        Intent intent = new Intent("com.android.camera.action.CROP");
        boolean res;
        // 先保存一份临时文件
        String filename = System.currentTimeMillis() + "_temp.jpg";
        File tempFile = new File(getPickCorpImageDir(context), filename);
        Uri dest = Uri.fromFile(tempFile);
        try {
            // A failed or throwing copy is only logged; the Intent is built regardless.
            res = savePhotoFromUriToUri(context, sourceUri, dest);
            if (!res) {
                LogUtil.logWarn(TAG, "savePhotoFromUriToUri fail");
            }
        } catch (SecurityException sec) {
            LogUtil.logError(TAG, "Did not have read-access to uri.");
        } catch (Exception e) {
            LogUtil.logError(TAG, "Exception");
        }

        // 授予读写权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // 设置裁剪
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.setDataAndType(
                FileProvider.getUriForFile(
                        context,
                        ApkUtil.getPackageName(context) + ".appuploadfileprovider",
                        tempFile), "image/*");

        // The output file gets its own timestamped name, and its Uri comes from the same
        // FileProvider authority as the input.
        String filename2 = System.currentTimeMillis() + "_crop.jpg";
        File cropFile = new File(getPickCorpImageDir(context), filename2);
        Uri outputUri = FileProvider.getUriForFile(context,
                ApkUtil.getPackageName(context) + ".appuploadfileprovider",
                cropFile);
        // The output Uri is set both as ClipData and as the output extra; Intent grant flags apply
        // to Uris in the data and ClipData, so the ClipData entry is what gives the cropper write
        // access to the output.
        intent.setClipData(ClipData.newRawUri("output", outputUri));
        intent.putExtra("output", outputUri);
        CropImageResult result = new CropImageResult(intent, outputUri, cropFile);
        return result;
    }

    /**
     * 将输入Uri的内容复制到输出Uri
     *
     * @param context context
     * @param iUri    输入Uri
     * @param oUri    输出Uri
     * @return 是否成功
     * @throws IOException IOException
     */
    public static boolean savePhotoFromUriToUri(Context context, Uri iUri, Uri oUri)
            throws IOException {
        AssetFileDescriptor fileDescriptor = null;
        InputStream ins = null;
        FileOutputStream out = null;
        try {
            // The output is opened read-write through the ContentResolver. When the descriptor or
            // either Uri is null, nothing is copied and the method still reports success.
            fileDescriptor = context.getContentResolver().openAssetFileDescriptor(oUri, "rw");
            if (fileDescriptor != null && oUri != null && iUri != null) {
                out = fileDescriptor.createOutputStream();
                ins = context.getContentResolver().openInputStream(iUri);
                // Copies in 16 KB chunks until read returns -1; e.g. a 40,000-byte image takes
                // reads of 16384, 16384 and 7232 bytes.
                byte[] buff = new byte[16384];
                int len;

                if (ins != null) {
                    while ((len = ins.read(buff)) > 0) {
                        out.write(buff, 0, len);
                    }
                }
            }
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    LogUtil.logInfo(TAG, "error e = " + e.getClass().getSimpleName());
                }
            }
            if (out != null) {
                out.close();
            }
            if (fileDescriptor != null) {
                fileDescriptor.close();
            }
            return true;
        } catch (IOException e) {
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException exception) {
                    LogUtil.logWarn(TAG, "IOException ins.close() fail");
                    return false;
                }
            }
            if (out != null) {
                out.close();
            }
            return false;
        } catch (Throwable throwable) {
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    LogUtil.logInfo(TAG, "error e = " + e.getClass().getSimpleName());
                }
            }
            if (out != null) {
                out.close();
            }
            LogUtil.logErrorWithThrowable(TAG, "throwable ", throwable);
            return false;
        } finally {
            // The input and output are closed again here on every path, while the descriptor is
            // closed only on the success path.
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    LogUtil.logInfo(TAG, "error e = " + e.getClass().getSimpleName());
                }
            }
            if (out != null) {
                out.close();
            }
        }
    }
}
