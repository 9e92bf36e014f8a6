/*
 * Uploads a local file to a storage gateway as Base64 text, and separately compresses pictures.
 * uploadFile(File) moves the work to the IO executor. There, syncUploadFile reads the whole file
 * into Base64 and derives its extension, then passes both to uploadFile(String,...), which posts a
 * gateway request and reports through IUploadFileCallback. One instance is shared through Holder.
 * Its main-thread Handler is used only when the background task throws.
 */
package com.dorbebex.kidswatch.app.core.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkHelper;
import com.dorbebex.kidswatch.app.common.util.FileUtils;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.ThreadTool;
import com.dorbebex.kidswatch.app.core.network.CommonRequest;
import com.dorbebex.kidswatch.app.core.network.gateway.GateWayParam;
import com.dorbebex.kidswatch.app.core.network.gateway.GatewayHttpHelper;
import com.dorbebex.kidswatch.app.core.network.gateway.IGatewayCallback;
import com.dorbebex.kidswatch.app.core.util.Console;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class FileUploadManager {
    private static final String TAG = "FileUploadManager";

    private FileUploadManager() {
    }

    /**
     * INSTANCE is built when Holder is first touched, which happens on the first getInstance call.
     * JVM class initialisation makes that construction happen once.
     */
    public static final class Holder {
        private static final FileUploadManager INSTANCE = new FileUploadManager();

        private Holder() {
        }
    }

    /**
     * This form turns off the jpg fallback, so a file without an extension fails.
     */
    public void syncUploadFile(File file, @NonNull String uploadType, IUploadFileCallback callback) {
        syncUploadFile(file, false, uploadType, callback);
    }

    /**
     * Not recommended to call in the main thread
     */
    public void syncUploadFile(File file, boolean useDefaultExtName, @NonNull String uploadType, IUploadFileCallback callback) {
        // Reading runs on the caller's thread. A null file or a read error yields empty text, and
        // the method ends in onUploadFail before any request is built.
        String base64 = file2Base64(file);
        if (TextUtils.isEmpty(base64)) {
            // 文件解析失败，进行回调
            if (callback != null) {
                callback.onUploadFail();
            }
            return;
        }
        String fileName = file.getName();
        String fileExt = "";
        // The check lastDotIndex > 0 ignores a leading dot. "photo.png" gives "png" and "a.tar.gz"
        // gives "gz", while ".png" and "photo." both leave the extension empty.
        int lastDotIndex = fileName.lastIndexOf('.');
        if (lastDotIndex > 0) {
            fileExt = fileName.substring(lastDotIndex + 1);
        }

        // Without the flag, an empty extension is a failure, reported only after the file has
        // already been encoded.
        if (TextUtils.isEmpty(fileExt)) {
            if (useDefaultExtName) {
                // 后缀名为空，用.jpg后缀
                fileExt = "jpg";
            } else {
                if (callback != null) {
                    callback.onUploadFail();
                }
                return;
            }
        }
        uploadFile(base64, fileExt, uploadType, callback);
    }

    public void uploadFile(File file, @NonNull String uploadType, IUploadFileCallback callback) {
        uploadFile(file, false, uploadType, callback);
    }

    /**
     * A null file fails at once on the calling thread. Otherwise reading and the request start on
     * the IO executor, so callbacks from that path arrive on the executor or on whatever thread
     * the gateway callback uses, not necessarily the main thread.
     */
    public void uploadFile(File file, boolean useDefaultExtName, @NonNull String uploadType, IUploadFileCallback callback) {
        if (file == null) {
            if (callback != null) {
                callback.onUploadFail();
            }
            return;
        }
        ThreadTool.getIOExecutor().execute(() -> {
            try {
                syncUploadFile(file, useDefaultExtName, uploadType, callback);
            } catch (Exception e) {
                // Only an exception thrown out of syncUploadFile lands here. Unlike the other
                // failure paths, this one posts its callback to the main looper.
                mHandler.post(() -> {
                    if (callback != null) {
                        callback.onUploadFail();
                    }
                });
                Console.log.e(TAG, "uploadFile exception: " + e.getMessage());
            }
        });
    }

    /**
     * The Handler is bound to the main looper when the instance is constructed. Although it is
     * declared below the methods, it is an instance field, so it exists before any upload runs.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 上传文件到oos-service
     */
    public void uploadFile(String base64, String fileExt, @NonNull String uploadType, IUploadFileCallback callback) {
        Map<String, Object> bodyContent = new HashMap<>();
        // This is the gateway function address. The body carries the Base64 data, the extension
        // without its dot, and the caller's uploadType, under the keys data, ext and type.
        String funcName = "serv://oos-service/v1/oos/uploadFile";
        final GateWayParam param = new GateWayParam(funcName, bodyContent);
        bodyContent.put("data", base64);
        bodyContent.put("ext", fileExt);
        bodyContent.put("type", uploadType);
        CommonRequest<String> request = new GatewayHttpHelper()
            .buildRequest(JSON.toJSONString(param), new TypeReference<FileUploadRsp>() {
            }.getType(), new IGatewayCallback<FileUploadRsp>() {
                @Override
                public void onSuccess(int requestId, FileUploadRsp data) {
                    Console.log.i(TAG, "uploadFile finish");
                    // A null parsed response counts as failure, so onUploadSuccess always gets a
                    // non-null FileUploadRsp. Its fields are not checked here; see
                    // FileUploadRsp.isEmpty.
                    if (data == null) {
                        Console.log.i(TAG, "uploadFile finish, rsp is null");
                        if (callback != null) {
                            callback.onUploadFail();
                        }
                        return;
                    }
                    if (callback != null) {
                        callback.onUploadSuccess(data);
                    }
                }

                @Override
                public void onFail(int requestId, String errMsg) {
                    // The requestId is logged as the code. The error text goes only to the log,
                    // and the callback gets no detail.
                    Console.log.e(TAG, "uploadFile err, code is " + requestId + ", msg is " + errMsg);
                    if (callback != null) {
                        callback.onUploadFail();
                    }
                }
            });
        // The method returns after handing the request to NetworkHelper, and the outcome arrives
        // later through the callback above.
        NetworkHelper.getInstance().post(request);
    }

    private String file2Base64(File file) {
        if (file == null) {
            return "";
        }
        String base64Str = "";
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // The buffer is sized from available() and filled by one read call. The whole file
            // sits in memory along with its Base64 copy, which is about a third larger. NO_WRAP
            // keeps that text on a single line.
            byte[] temp = new byte[fis.available()];
            fis.read(temp);
            base64Str = Base64.encodeToString(temp, Base64.NO_WRAP);
        } catch (Exception e) {
            Console.log.e(TAG, "file2Base64 exception: " + e.getMessage());
        } finally {
            // The stream is closed even when reading fails. A close error is only logged and does
            // not change the returned text.
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    Console.log.e(TAG, "file2Base64 close exception: " + e.getMessage());
                }
            }
        }
        return base64Str;
    }

    public interface IUploadFileCallback {
        /**
         * Success carries the parsed response. Failure carries no reason, whether it came from
         * reading, a missing extension, the gateway or an exception.
         */
        void onUploadSuccess( @NonNull FileUploadRsp rsp);

        void onUploadFail();
    }

    /**
     * This method only compresses: the result goes to the listener, and nothing here uploads it.
     * The type argument names the app's external files subdirectory used as the target. If
     * resolving that path throws, listener.onError receives the exception and no compression runs.
     */
    public void compressAndUploadCommonPic(String type, Context context, String path, OnCompressListener listener) {
        String pathAlbumTemp;
        try {
            pathAlbumTemp = FileUtils.getCanonicalPath(SystemServiceManager.getAppContext().getExternalFilesDir(type));
        } catch (Exception e) {
            Console.log.e(TAG, "getCanonicalPath fail.");
            if (listener != null) {
                listener.onError(e);
            }
            return;
        }
        // delAllFile runs on the target directory before Luban writes its output there.
        FileUtils.delAllFile(pathAlbumTemp);
        // ignoreBy(100) makes Luban skip compressing images under 100 KB. The filter excludes
        // empty paths and .gif files in any letter case, and it uses Locale.US so lowercasing does
        // not depend on the device language.
        Luban.with(context)
            .load(path)
            .ignoreBy(100)
            .setTargetDir(pathAlbumTemp)
            .filter(filePath -> (!TextUtils.isEmpty(filePath) && !filePath.toLowerCase(Locale.US).endsWith(".gif")))
            .setCompressListener(listener)
            .launch();
    }

    /**
     * Returns the single instance held by Holder.
     */
    public static FileUploadManager getInstance() {
        return Holder.INSTANCE;
    }
}
