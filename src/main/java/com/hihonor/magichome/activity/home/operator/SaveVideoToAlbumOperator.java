/*
 * Downloads a video into the device's public Pictures directory and then has the media scanner
 * index it so it appears in the album, reporting the outcome to a Boolean consumer.
 * downloadAndSaveVideo checks its arguments, turns the ParamInfo list into query parameters and
 * starts the download. The listener's onStart leads to enableAlbumShow, which checks the file and
 * starts the scan, and onScanCompleted then reports true. Bad arguments, an IOException, an
 * invalid file and onFinished each report false.
 */
package com.hihonor.magichome.activity.home.operator;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.hihonor.magichome.multimedia.thirdpartfilemanager.core.bean.ParamInfo;
import com.hihonor.magichome.restful.FileDownloadStatusListener;
import com.hihonor.magichome.restful.FileRequestHandler;
import com.hihonor.magichome.utils.FileUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * 保存视频到相册
 *
 */
public class SaveVideoToAlbumOperator {
    private static final String TAG = "SaveVideoToAlbumOperator";

    /**
     * Null entries in the params list are skipped, so putParam never sees a null.
     */
    public static void putParamIfPresent(Map<String, String> queryMaps, ParamInfo paramInfo) {
        Optional.ofNullable(paramInfo).ifPresent(param -> putParam(queryMaps, param));
    }

    public final void onScanCompleted(Consumer<Boolean> callback, String path, Uri uri) {
        LogUtil.logInfo(TAG, "enableAlbumShow, onScanCompleted");
        // 通知相册已存在
        notifyCallback(callback, true);
    }

    /**
     * With a null consumer the result is dropped.
     */
    public final void notifyCallback(Consumer<Boolean> handler, boolean result) {
        if (handler == null) {
            return;
        }
        handler.accept(result);
    }

    /**
     * A later param with the same name overwrites an earlier one.
     */
    public static void putParam(Map<String, String> queryMaps, ParamInfo param) {
        queryMaps.put(param.getParamName(), param.getParamValue());
    }

    /**
     * 下载相机视频并保存到相册
     *
     * @param url      文件下载的url
     * @param fileName 文件名
     * @param params   下载的参数
     * @param callback 回调函数
     */
    public void downloadAndSaveVideo(String url, String fileName, List<ParamInfo> params,
        Consumer<Boolean> callback) {
            // An empty or null url or file name reports false before anything else is set up.
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
                LogUtil.logError(TAG, "downloadAndSaveVideo param is null");
                notifyCallback(callback, false);
                return;
            }

            // 下载文件需要传递的参数
            Map<String, String> queryMaps = new HashMap<>();
            if (ListUtil.isNotEmpty(params)) {
                params.forEach(param -> putParamIfPresent(queryMaps, param));
            }
        try {
            // 外部共享存储，公共图片的路径，此方法返回系统建议存放共享图片的公共目录的标准位置
            String publicAlbumPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getCanonicalPath();
            // The info log masks part of the url; the full url is written only at debug level.
            LogUtil.logInfoFormatted(TAG, true,
                "downloadAndSaveVideo start, fileName is {}, url is {}",
                fileName, SecurityUtil.maskLeadingSixtyPercent(url));
            LogUtil.logDebugFormatted(TAG, true, "downloadAndSaveVideo url is {}", url);

            // 下载文件并保存到相册图片路径
            FileRequestHandler.getInstance().downloadFileSync(url, publicAlbumPath, fileName,
                true, new FileDownloadStatusListener() {
                    @Override
                    public void onStart(String filePath) {
                        LogUtil.logInfo(TAG, "downloadAndSaveVideo suc");
                        // The scanned path is rebuilt from the Pictures directory and fileName,
                        // not taken from the filePath argument.
                        enableAlbumShow(publicAlbumPath + File.separator + fileName, callback);
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onFinished(String filePath, String message, boolean success) {
                        // Logs the listener's message and reports false.
                        LogUtil.logErrorFormatted(TAG, true, "downloadAndSaveVideo fail, {}", message);
                        SaveVideoToAlbumOperator.this.notifyCallback(callback, false);
                    }
                }, 3, queryMaps);
        } catch (IOException e) {
            LogUtil.logErrorWithThrowable(TAG, "downloadAndSaveVideo exception, ", e);
            notifyCallback(callback, false);
        }
    }

    /**
     * 相册中显示缩略图
     *
     * @param filePath 文件存在路径
     * @param callback 回调
     */
    public void enableAlbumShow(String filePath, Consumer<Boolean> callback) {
        // A file rejected by FileUtil.isFileValid reports false, and no scan is started.
        if (!FileUtil.isFileValid(filePath)) {
            LogUtil.logError(TAG, "enableAlbumShow fail, filePath is invalid");
            notifyCallback(callback, false);
            return;
        }

        // 通知相册扫描该文件
        MediaScannerConnection.scanFile(HonorApplicationUtil.getContext(),
            new String[]{filePath}, null,
            (path, uri) -> onScanCompleted(callback, path, uri));
    }
}
