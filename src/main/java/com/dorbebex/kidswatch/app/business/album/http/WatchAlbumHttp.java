/*
 * Sends the album's photo and privilege requests and reports the results by posting
 * WatchAlbumEvent objects on the default EventBus instead of returning values. Each gateway call
 * builds a GateWayParam from a photo-service path and a payload map, serializes it with fastjson,
 * wraps it with GatewayHttpHelper and hands it to NetworkHelper; the callbacks post events or show
 * toasts. downloadImage instead fetches plain URLs with an instrumented OkHttp client, writes each
 * body to the public DCIM folder through saveImageToGallery, and tracks the batch in the shared
 * downloadedCount field. A main-looper Handler moves download toasts off OkHttp's worker threads.
 */
package com.dorbebex.kidswatch.app.business.album.http;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.album.bean.WatchAlbumPhotoRsp;
import com.dorbebex.kidswatch.app.business.album.bean.WatchAlbumPrivilegeBean;
import com.dorbebex.kidswatch.app.business.album.event.WatchAlbumEvent;
import com.dorbebex.kidswatch.app.business.reddot.RedDotManager;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkHelper;
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.network.CommonRequest;
import com.dorbebex.kidswatch.app.core.network.gateway.GateWayParam;
import com.dorbebex.kidswatch.app.core.network.gateway.GatewayHttpHelper;
import com.dorbebex.kidswatch.app.core.network.gateway.IGatewayCallback;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.dorbebex.kidswatch.app.core.util.ShaUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class WatchAlbumHttp {
    public static final String TAG = "WatchAlbumHttp";

    public static final String ALBUM_FILE_NAME_PREFIX = "image_";

    public static final String ALBUM_FILE_NAME_SUFFIX = ".jpg";

    /**
     * 设置图片许可权限接口的状态，1=选择
     */
    public static final int PRIVILEGE_STATUS_SELECT = 1;

    /**
     * Failure toasts are debounced by this delay: each failed download cancels the pending toast
     * and reposts it, so three failures arriving 50 ms apart give one toast, 200 ms after the last
     * one.
     */
    private static final long TOAST_SHOW_DELAY_TIME = 200L;

    /**
     * Created lazily by getInstance; every caller shares its Handler and download counter.
     */
    private static WatchAlbumHttp instance;

    /**
     * Bound to the main looper in the constructor, so runnables posted from OkHttp threads run on
     * the UI thread.
     */
    private final Handler mMainHandler;

    /**
     * Reset to zero at the start of each downloadImage call and raised once per saved image; the
     * batch is complete when it equals that call's URL count.
     */
    private int downloadedCount = 0;

    /**
     * 图片下載失败
     */
    private Runnable mShowDownloadFailedRunnable = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        // Because this is one shared runnable instance, removeCallbacks in downloadImage can
        // cancel an earlier pending post of it.
        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // 下载失败
            SystemUtils.showToast(SystemServiceManager.getAppContext(),
                SystemServiceManager.getAppContext().getString(R.string.kidswatch_download_failure));
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private WatchAlbumHttp() {
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * getInstance
     *
     * @return WatchAlbumHttp
     */
    public static WatchAlbumHttp getInstance() {
        // The outer check skips locking once the instance exists. The inner check runs under the
        // class lock, so two threads that both saw null cannot each create an instance.
        if (instance == null) {
            synchronized (WatchAlbumHttp.class) {
                if (instance == null) {
                    instance = new WatchAlbumHttp();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized on the singleton, so images arriving on several OkHttp threads are written one
     * at a time. IOExceptions are logged here and not rethrown, so the caller returns normally
     * either way; other exceptions reach the caller.
     */
    private synchronized void saveImageToGallery(Context context, byte[] imageBytes) {
        FileOutputStream outputStream = null;
        try {
            // The name is the prefix, the current time in milliseconds, the SHA of the package
            // name, then the suffix; a save at time 5000 gives image_5000, then that hash, then
            // .jpg.
            String image = "image_" + System.currentTimeMillis() + ShaUtils.toSha(context.getPackageName())
                + ".jpg";
            File imageFile = new File(Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), image);
            outputStream = new FileOutputStream(imageFile);
            outputStream.write(imageBytes);
            outputStream.flush();
            // Asks the media scanner to index the new file so it shows up in the device gallery.
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            Uri uri = Uri.fromFile(imageFile);
            intent.setData(uri);
            context.sendBroadcast(intent);
        } catch (IOException e) {
            Console.log.e("WatchAlbumHttp", "e.message = " + e.getMessage());
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception closeException) {
                    Console.log.e("WatchAlbumHttp", "ioException.message = " + e.getMessage());
                }
            }
        } finally {
            // Runs on success and on failure, so the stream is released whatever happened during
            // the write.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception closeException) {
                    Console.log.e("WatchAlbumHttp", "ioException.message = ");
                }
            }

        }

    }

    /**
     * Sends an empty payload to the privilege apply path. The result is only logged and no event
     * is posted, so screens get nothing back from this call.
     */
    public void applyPrivilege() {
        Map<String, Object> requestPayload = new HashMap<>();
        GateWayParam param = new GateWayParam("serv://photo-service/v1/privilege/apply", requestPayload);
        CommonRequest<String> request = new GatewayHttpHelper()
                .buildRequest(JSON.toJSONString(param), new TypeReference<String>() {
                                }.getType(),
                        new IGatewayCallback<String>() {
                            @Override
                            public void onSuccess(int code, String data) {
                                Console.log.i(TAG, "applyPrivilege success");
                            }

                            @Override
                            public void onFail(int errorCode, String message) {
                                Console.log.e(TAG, "applyPrivilege err, code is " + errorCode + ", msg is " + message);
                            }
                        });
        NetworkHelper.getInstance().post(request);
    }

    /**
     * 根据id删除图片
     *
     * @param ids ids
     */
    public void deleteAlbumByIds(final int[] ids) {
        // The deleting toast appears before the request is sent; a success or failure toast
        // follows when the server answers.
        SystemUtils.showToast(SystemServiceManager.getAppContext(),
                SystemServiceManager.getAppContext().getString(R.string.kidswatch_album_deleting));
        Map<String, Object> requestPayload = new HashMap<>();
        // fastjson writes the int array as a JSON array under the key ids.
        requestPayload.put("ids", ids);
        GateWayParam param = new GateWayParam("serv://photo-service/v1/photo/delete", requestPayload);
        CommonRequest<String> request = new GatewayHttpHelper()
                .buildRequest(JSON.toJSONString(param), Object.class,
                        new IGatewayCallback<Object>() {
                            @Override
                            public void onFail(int errorCode, String message) {
                                Console.log.e(TAG, "deleteAlbumByIds err, code is " + errorCode + ", msg is " + message);
                                SystemUtils.showToast(SystemServiceManager.getAppContext(),
                                    SystemServiceManager.getAppContext().getString(R.string.kidswatch_delete_fail));
                            }

                            @Override
                            public void onSuccess(int code, Object data) {
                                Console.log.i(TAG, "deleteAlbumByIds success");
                                SystemUtils.showToast(SystemServiceManager.getAppContext(),
                                    SystemServiceManager.getAppContext().getString(R.string.kidswatch_delete_success));
                                // Subscribers receive the same ids array that was passed in, so
                                // they can drop exactly those photos; a failure posts no event,
                                // only a toast.
                                EventBus.getDefault().post(new WatchAlbumEvent.WatchAlbumDeleteEvent(ids));
                            }
                        });
        NetworkHelper.getInstance().post(request);
    }

    /**
     * 批量下载给定url的图片
     *
     * @param urls 要下载图片的url
     */
    public void downloadImage(final String[] urls) {
        // Each URL is enqueued as a separate asynchronous call, so the callbacks may finish in any
        // order while sharing downloadedCount. An empty array sends nothing and posts no event, so
        // only the downloading toast appears.
        SystemUtils.showToast(SystemServiceManager.getAppContext(),
                SystemServiceManager.getAppContext().getString(R.string.kidswatch_album_downloading));
        OkHttpClient client = NBSOkHttp3Instrumentation.init();

        // 下載成功图片数量统计
        downloadedCount = 0;
        for (String url : urls) {
            Request request = new Request.Builder()
                    .url(url)
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Console.log.e(TAG, "e.message = " + e.getMessage());
                    // A false event is posted for every failed URL, so a batch with two failures
                    // produces two events.
                    EventBus.getDefault().post(new WatchAlbumEvent.WatchAlbumDownloadEvent(false));
                    // 下载失败
                    mMainHandler.removeCallbacks(mShowDownloadFailedRunnable);
                    // Cancelling before reposting keeps at most one failure toast pending.
                    mMainHandler.postDelayed(mShowDownloadFailedRunnable, TOAST_SHOW_DELAY_TIME);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // A non-2xx response falls through with no count, event or toast. With
                        // three URLs and one 404, the count stops at 2, so neither the success
                        // toast nor any event is posted.
                        if (response.isSuccessful()) {
                            //网络请求是在子线程，需要切到主线程弹toast
                            byte[] b = response.body().bytes();
                            //保存图片到相册
                            saveImageToGallery(SystemServiceManager.getAppContext(), b);
                            // Counts only after the save returns; an exception while reading the
                            // body skips the increment.
                            downloadedCount = downloadedCount + 1;
                            // Matches only once every URL of this call has been counted, for
                            // example on the third save of a three-URL batch.
                            if (downloadedCount == urls.length) {
                                mMainHandler.post(new Runnable() {
                                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                                    @Override
                                    public void run() {
                                        NBSRunnableInstrumentation.preRunMethod(this);
                                        SystemUtils.showToast(SystemServiceManager.getAppContext(),
                                                SystemServiceManager.getAppContext().
                                                        getString(R.string.kidswatch_album_download_success));
                                        NBSRunnableInstrumentation.sufRunMethod(this);
                                    }
                                });
                                // Posted from the OkHttp worker thread; each subscriber's EventBus
                                // thread mode decides where it is delivered.
                                EventBus.getDefault().post(new WatchAlbumEvent.WatchAlbumDownloadEvent(true));
                            }
                        }
                    } catch (Exception e) {
                        // Errors while reading the body or saving are only logged; that URL is
                        // then never counted, so the batch gets no success event.
                        Console.log.e(TAG, "e.message = " + e.getMessage());
                    }

                }
            });
        }
    }

    /**
     * 获取图片列表
     *
     * @param page     page
     * @param pageSize pageSize
     */
    public void getAlbumList(final int page, int pageSize) {
        // page and pageSize go into the payload as given; this method does no range check.
        Map<String, Object> requestPayload = new HashMap<>();
        requestPayload.put("page", page);
        requestPayload.put("pageSize", pageSize);
        GateWayParam param = new GateWayParam("serv://photo-service/v1/photo/list", requestPayload);
        CommonRequest<String> request = new GatewayHttpHelper()
                .buildRequest(JSON.toJSONString(param), new TypeReference<WatchAlbumPhotoRsp>() {
                                }.getType(),
                        new IGatewayCallback<WatchAlbumPhotoRsp>() {
                            @Override
                            public void onSuccess(int code, WatchAlbumPhotoRsp data) {
                                Console.log.i(TAG, "getAlbumList success");
                                // Only the first photo of page 1 updates the red-dot marker, so
                                // loading later pages never moves it; a null body or a null first
                                // element skips the mark.
                                if (data != null && ArrayUtils.getElement(data.getPhotoList(), 0) != null && page == 1) {
                                    RedDotManager.getInstance().markCurDeviceLastPhoto(
                                            ArrayUtils.getElement(data.getPhotoList(), 0).getId());
                                }
                                // A success event is posted even when data is null, so subscribers
                                // must check watchAlbumPhotoRsp.
                                EventBus.getDefault().post(new WatchAlbumEvent.WatchAlbumPhotoResEvent(true, data));
                            }

                            @Override
                            public void onFail(int errorCode, String message) {
                                // The failure path also posts an event, with false and a null
                                // response, so subscribers hear back whichever way the request
                                // ends.
                                Console.log.e(TAG, "getAlbumList err, code is " + errorCode + ", msg is " + message);
                                //需要通知到业务层
                                EventBus.getDefault().post(new WatchAlbumEvent.WatchAlbumPhotoResEvent(false, null));
                            }
                        });
        NetworkHelper.getInstance().post(request);
    }

    /**
     * 获取相册权限列表
     */
    public void getPrivilegeList() {
        // Sends an empty payload. The list comes back only through WatchAlbumPrivilegeEvent, with
        // a null list on failure.
        Map<String, Object> requestPayload = new HashMap<>();
        GateWayParam param = new GateWayParam("serv://photo-service/v1/privilege/list", requestPayload);
        CommonRequest<String> request = new GatewayHttpHelper()
                .buildRequest(JSON.toJSONString(param), new TypeReference<List<WatchAlbumPrivilegeBean>>() {
                                }.getType(),
                        new IGatewayCallback<List<WatchAlbumPrivilegeBean>>() {
                            @Override
                            public void onSuccess(int code, List<WatchAlbumPrivilegeBean> data) {
                                Console.log.i(TAG, "getPrivilegeList success");
                                //需要通知到业务层
                                EventBus.getDefault().post(new WatchAlbumEvent.WatchAlbumPrivilegeEvent(true, data));
                            }
                            @Override
                            public void onFail(int errorCode, String message) {
                                Console.log.e(TAG, "getPrivilegeList err, code is " + errorCode + ", msg is " + message);
                                //需要通知到业务层
                                EventBus.getDefault().post(new WatchAlbumEvent.WatchAlbumPrivilegeEvent(false, null));
                            }
                        });
        NetworkHelper.getInstance().post(request);
    }

    /**
     * setPrivilege
     *
     * @param userId 用户id
     * @param status 状态
     */
    public void setPrivilege(String userId, int status) {
        // Sends userId and a status such as PRIVILEGE_STATUS_SELECT. As with applyPrivilege, the
        // result is only logged and no event is posted.
        Map<String, Object> requestPayload = new HashMap<>();
        requestPayload.put("userId", userId);
        requestPayload.put("status", status);
        GateWayParam param = new GateWayParam("serv://photo-service/v1/privilege/set", requestPayload);
        CommonRequest<String> request = new GatewayHttpHelper()
                .buildRequest(JSON.toJSONString(param), new TypeReference<String>() {
                                }.getType(),
                        new IGatewayCallback<String>() {
                            @Override
                            public void onSuccess(int code, String data) {
                                Console.log.i(TAG, "setPrivilege success");
                            }

                            @Override
                            public void onFail(int errorCode, String message) {
                                Console.log.e(TAG, "setPrivilege err, code is " + errorCode + ", msg is " + message);
                            }
                        });
        NetworkHelper.getInstance().post(request);
    }
}
