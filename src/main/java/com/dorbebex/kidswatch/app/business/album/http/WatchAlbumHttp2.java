/*
 * Downloads photos from a cloud family album into the device's public DCIM folder and deletes
 * album photos by content ID. Both flows first get a mobile cloud token from getAuth, which reuses
 * a per-device token cached in preferences for up to one day or else requests a new one and caches
 * it. A per-request token is then derived from it, and a JSON POST is sent with identity headers.
 * Downloads run on a pool thread that blocks on each URL lookup in turn, then fetches the bytes
 * asynchronously. The shared counters downloadedCount and downloadedAllCount decide when to report
 * overall success.
 */
package com.dorbebex.kidswatch.app.business.album.http;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.base.bean.HonorAccountInfo;
import com.hihonor.magichome.base.manager.BaseManager;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.UiUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.album.IWatchAlbumService;
import com.dorbebex.kidswatch.app.business.album.WatchAlbumHelperV2;
import com.dorbebex.kidswatch.app.business.album.bean.WatchAlbumPubBean;
import com.dorbebex.kidswatch.app.business.album.data.network.model.bean.CloudContentBean;
import com.dorbebex.kidswatch.app.business.album.data.network.model.bean.CloudMobileBean;
import com.dorbebex.kidswatch.app.business.album.data.network.model.bean.CloudMobileDeleteBean;
import com.dorbebex.kidswatch.app.business.album.data.network.model.bean.CloudMobileDownloadUrlBean;
import com.dorbebex.kidswatch.app.business.album.data.network.model.bean.CloudMobileToken;
import com.dorbebex.kidswatch.app.business.album.data.network.model.request.DeleteFamilyPhotoRequest;
import com.dorbebex.kidswatch.app.business.album.data.network.model.request.DownloadFamilyPhotoRequest;
import com.dorbebex.kidswatch.app.business.album.event.WatchAlbumEvent;
import com.dorbebex.kidswatch.app.business.album.event.WatchAlbumEventV2;
import com.dorbebex.kidswatch.app.business.album.utils.MetaDataUtil;
import com.dorbebex.kidswatch.app.business.album.utils.NewTokenGenerator;
import com.dorbebex.kidswatch.app.business.contacts.utils.ContactUtils;
import com.dorbebex.kidswatch.app.common.netowrk.NetworkUtil;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.dorbebex.kidswatch.app.core.util.ShaUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.tencent.mmkv.MMKV;

import io.reactivex.rxjava3.core.Single;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * WatchAlbumHttp http请求类
 *
 */
@NBSInstrumented
public class WatchAlbumHttp2 {
    /**
     * Relative endpoint for looking up a photo's download URL; each request URL is the base URL
     * read from app metadata under MOBILE_URL_KEY with this path appended.
     */
    private static final String MOBILE_DOWNLOAD = "richlifeApp/devapp/andAlbum/openApi/getFileDownLoadURL";
    /**
     * Relative endpoint that exchanges the signed apply token for the mobile cloud token cached by
     * setAuthToken.
     */
    private static final String MOBILE_AUTH = "open-mpplatform/oauth2/getEncryptionString";

    /**
     * Holds the app id, secret key and key pair used for every request; it is fetched in the
     * constructor and fetched again in downloadImage and deleteAlbumByIds2 while it is still null.
     */
    private WatchAlbumPubBean mWatchAlbumPubBean;
    /**
     * One client shared by every request this class sends, so auth, URL lookup, image fetch and
     * delete calls all go through the same instance.
     */
    private OkHttpClient client;
    /**
     * Created lazily by getInstance on first use.
     */
    private static WatchAlbumHttp2 instance = null;
    /**
     * Relative endpoint for deleting a list of content IDs in one request.
     */
    private static final String MOBILE_DELETE = "richlifeApp/devapp/andAlbum/openApi/deleteContents";
    /**
     * Metadata key whose value is the base URL that all three endpoint paths are appended to.
     */
    private static final String MOBILE_URL_KEY = "kidswatch_album_mobile_url";
    /**
     * Delay before the failure toast is shown; because removeCallbacks runs before each
     * postDelayed, several failures within 200 ms produce only one toast.
     */
    private final static long TOAST_SHOW_DELAY_TIME = 200L;
    public static final String ALBUM_FILE_NAME_SUFFIX = ".jpg";
    public static final String ALBUM_FILE_NAME_PREFIX = "image_";
    /**
     * Number of images saved in the current batch; incremented from OkHttp callback threads after
     * each successful save.
     */
    private int downloadedCount = 0;
    /**
     * Size of the current batch; when downloadedCount reaches it, the success toast and event are
     * sent. Example: a batch of 3 reports success on the third save, but if one image fails the
     * count stops at 2 and no success is reported.
     */
    private int downloadedAllCount = 0;
    /**
     * Posts toasts to the main thread from OkHttp callback threads.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    public static final String TAG = "WatchAlbumHttp2";

    /**
     * Builds the shared HTTP client and takes a first snapshot of the album credentials from the
     * album service.
     */
    private WatchAlbumHttp2() {
        client = NBSOkHttp3Instrumentation.init();
        mWatchAlbumPubBean = IWatchAlbumService.get().getWatchAlbumPubBean();
    }

    /**
     * 获取WatchAlbumHttp单例
     *
     * @return WatchAlbumHttp 单例
     */
    public static WatchAlbumHttp2 getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both passed the outer test from creating two
        // instances.
        if (instance == null) {
            synchronized (WatchAlbumHttp2.class) {
                if (instance == null) {
                    instance = new WatchAlbumHttp2();
                }
            }
        }
        return instance;
    }

    /**
     * 获取授权
     *
     * @return String
     */
    private Single<String> getAuth(Context context, String appId, String secretKey, String pubKeyHex, String priKeyStr) {
        // The Single completes in one of two ways: at once with the cached token, or later from
        // the OkHttp callback thread. Callers wait on it with blockingGet.
        return Single.create(emitter -> {

            // Looks in the cache first, so within a day of the last successful fetch no auth
            // request is sent.
            String token = getAuthToken(context);
            if (!TextUtils.isEmpty(token)) {
                emitter.onSuccess(token);
                return;
            }

            String url = MetaDataUtil.getMetaDataUrl(context, MOBILE_URL_KEY) + MOBILE_AUTH;
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

            // A LinkedHashMap keeps insertion order, so appId is written before token in the JSON
            // body.
            Map<String, String> params = new LinkedHashMap<>();
            params.put("appId", appId);
            NewTokenGenerator tokenGenerator = new NewTokenGenerator();
            // The apply token is signed from all four credential strings; a new one is made for
            // each network fetch.
            String signToken = tokenGenerator.generateApplyToken(appId, secretKey, pubKeyHex, priKeyStr);
            params.put("token", signToken);
            String postdata = GsonUtil.toJson5(params);
            RequestBody body = RequestBody.create(postdata, mediaType);
            Request request = new Request.Builder().post(body).url(url).build();

            // enqueue returns at once and the emitter is completed from OkHttp's callback thread,
            // so the Single only resolves once the server answers or the call fails.
            client.newCall(request).enqueue(new Callback() {// 回调有一定的延时
                @Override
                public void onFailure(Call call, IOException e) {
                    // 处理失败逻辑
                    emitter.onError(new Throwable("e.message = " + e.getMessage()));
                    // Connection-level failures (no route, timeout) arrive here; the error message
                    // carries the IOException text.
                    LogUtil.logInfo(TAG, "e.message = " + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        if (response.isSuccessful()) {
                            // The body can only be read once, so it is read into a string before
                            // parsing.
                            String responseStr = response.body().string();
                            if (TextUtils.isEmpty(responseStr)) {
                                LogUtil.logInfo(TAG, "result is null");
                                emitter.onError(new Throwable("result is null"));
                                return;
                            }
                            //json 转换为bean
                            CloudMobileBean cloudMobileBean = JSON.parseObject(responseStr, CloudMobileBean.class);
                            if (cloudMobileBean == null) {
                                LogUtil.logInfo(TAG, "cloudMobileBean is null");
                                emitter.onError(new Throwable("cloudMobileBean is null"));
                                return;
                            }
                            // Succeeds only with code 0 and a non-null token. The token is cached
                            // before it is emitted, so a caller arriving right after this reuses
                            // it.
                            if (cloudMobileBean.code == 0 && cloudMobileBean.data != null && cloudMobileBean.data.token != null) {
                                setAuthToken(context, cloudMobileBean.data.token);
                                emitter.onSuccess(cloudMobileBean.data.token);
                            } else {
                                emitter.onError(new Throwable("getToken is null"));
                            }
                        } else {
                            // Non-2xx responses become an error that carries the HTTP status code.
                            emitter.onError(new Throwable("response code = " + response.code()));
                        }
                    } catch (Exception e) {
                        // Any exception while reading or parsing is turned into an error on the
                        // emitter, so blocking callers get an exception rather than waiting
                        // forever.
                        LogUtil.logInfo(TAG, "e.message = " + e.getMessage());
                        emitter.onError(new Throwable("e.message = " + e.getMessage()));
                    }
                }
            });
        });
    }

    /**
     * 获取已保存且未过期的鉴权token
     *
     * @return String
     */
    private String getAuthToken(Context context) {
        // Cached tokens are keyed by the current device ID; without one nothing can be looked up,
        // so null is returned and getAuth goes to the network.
        String devId = ContactUtils.getCurrentDeviceId();
        if (TextUtils.isEmpty(devId)) {
            LogUtil.logInfo(TAG, "getAuthToken devId is null");
            return null;
        }
        String value = null;
        CloudMobileToken cloudMobileToken = null;
        MMKV prefKV = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE);
        // Reads the V2 key when the MMKV file holds it and otherwise falls back to the legacy key.
        // setAuthToken always writes V2 and removes the legacy key, so after the first save only
        // V2 is read.
        if (prefKV.containsKey(PrefType.PREF_KID_WATCH_ALBUM_MOBILE_CLOUD_TOKEN_V2.getPrefKey())) {
            LogUtil.logInfo(TAG, "getAuthToken ,MMKV contains crypt key.");
            value = PrefManager.getStringPref(context, PrefType.PREF_KID_WATCH_ALBUM_MOBILE_CLOUD_TOKEN_V2);
        } else {
            LogUtil.logInfo(TAG, "getAuthToken ,MMKV not contains crypt key,use old date.");
            value = PrefManager.getStringPref(context, PrefType.PREF_KID_WATCH_ALBUM_MOBILE_CLOUD_TOKEN);
        }

        if (!TextUtils.isEmpty(value)) {
            try {
                // A parse failure is logged and leaves the bean null, which falls through to
                // return null.
                cloudMobileToken = JSON.parseObject(value, CloudMobileToken.class);
            } catch (Exception e) {
                LogUtil.logError(TAG, "getAuthToken  parse param error" + e.getMessage());
            }
            // Returns the token only when an entry exists for this device, it has a token, and
            // isExpire reports that its timestamp is less than one day old.
            if (cloudMobileToken != null && cloudMobileToken.data != null && cloudMobileToken.data.get(devId) != null
                    && cloudMobileToken.data.get(devId).token != null
                    && isExpire(cloudMobileToken.data.get(devId).timeStamp)) {
                return cloudMobileToken.data.get(devId).token;
            }
        }

        return null;
    }

    /**
     * 更新鉴权token
     *
     * @param token 鉴权token
     */
    private void setAuthToken(Context context, String token) {
        // Without a device ID there is no key to store under, so nothing is saved and the next
        // getAuth fetches again.
        String devId = ContactUtils.getCurrentDeviceId();
        if (TextUtils.isEmpty(devId)) {
            LogUtil.logInfo(TAG, "setAuthToken devId is null");
            return;
        }
        String value = null;
        CloudMobileToken cloudMobileTokenOld = null;
        MMKV prefKV = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE);
        if (prefKV.containsKey(PrefType.PREF_KID_WATCH_ALBUM_MOBILE_CLOUD_TOKEN_V2.getPrefKey())) {
            LogUtil.logInfo(TAG, "setAuthToken ,MMKV contains crypt key.");
            // Uses the same V2-then-legacy read as getAuthToken, so the stored object is loaded
            // from wherever it currently lives.
            value = PrefManager.getStringPref(context, PrefType.PREF_KID_WATCH_ALBUM_MOBILE_CLOUD_TOKEN_V2);
        } else {
            LogUtil.logInfo(TAG, "setAuthToken ,MMKV not contains crypt key,use old date.");
            value = PrefManager.getStringPref(context, PrefType.PREF_KID_WATCH_ALBUM_MOBILE_CLOUD_TOKEN);
        }

        if (!TextUtils.isEmpty(value)) {
            try {
                cloudMobileTokenOld = JSON.parseObject(value, CloudMobileToken.class);
            } catch (Exception e) {
                LogUtil.logError(TAG, "setAuthToken parse param error" + e.getMessage());
            }
        }
        // An empty or unparsable stored value starts a fresh token object.
        if (cloudMobileTokenOld == null) {
            cloudMobileTokenOld = new CloudMobileToken();
        }

        // data is replaced by a new map that holds only the current device, so entries stored for
        // other devices are not carried over into the saved value.
        HashMap<String, CloudMobileToken.CloudMobileWatchTokenBean> cloudMobileWatchToken = new HashMap<>();
        CloudMobileToken.CloudMobileWatchTokenBean cloudMobileWatchTokenBean = new CloudMobileToken.CloudMobileWatchTokenBean();
        // Records the save time; getAuthToken compares it with the current time to decide whether
        // the token is under a day old.
        cloudMobileWatchTokenBean.timeStamp = System.currentTimeMillis();
        cloudMobileWatchTokenBean.token = token;
        cloudMobileWatchToken.put(devId, cloudMobileWatchTokenBean);
        cloudMobileTokenOld.data = cloudMobileWatchToken;
        String newValue = GsonUtil.toJson5(cloudMobileTokenOld);
        // Saved through the secure string preference under the V2 key.
        PrefManager.putSecureStringPref(context, PrefType.PREF_KID_WATCH_ALBUM_MOBILE_CLOUD_TOKEN_V2, newValue);
        // Removing the legacy key makes every later read take the V2 branch.
        HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.PREF_MGR_FILE).remove(PrefType.PREF_KID_WATCH_ALBUM_MOBILE_CLOUD_TOKEN.getPrefKey());

    }

    /**
     * 判断token是否仍在有效期内
     *
     * @return true 未过期，false 已过期
     */
    private boolean isExpire(long timeStamp) {
        //有效期1天
        return (System.currentTimeMillis() - timeStamp) / 1000 < 24 * 60 * 60;
    }

    /**
     * 获取下载url
     *
     * @param cloudContentBean item
     * @return String
     */
    private Single<String> getDownloadUrl(Context context, CloudContentBean cloudContentBean, String appId, String secretKey, String pubKeyHex, String priKeyStr) {
        // Each missing input is reported as an error through the emitter and the lambda returns,
        // so the caller's blockingGet throws instead of sending a request.
        return Single.create(emitter -> {
            if (cloudContentBean == null) {
                LogUtil.logInfo(TAG, "getDownloadUrl cloudContentBean is null");
                emitter.onError(new Throwable("getDownloadUrl cloudContentBean is null"));
                return;
            }
            // Path, access token and cloud ID come from the album helper singleton and must have
            // been filled in there before a download starts.
            String path = WatchAlbumHelperV2.getInstance().getPath();
            if (TextUtils.isEmpty(path)) {
                LogUtil.logInfo(TAG, "getDownloadUrl path is null");
                emitter.onError(new Throwable("getDownloadUrl path is nul"));
                return;
            }
            String accessToken = WatchAlbumHelperV2.getInstance().getAccessToken();
            if (TextUtils.isEmpty(accessToken)) {
                LogUtil.logInfo(TAG, "getDownloadUrl accessToken is null");
                emitter.onError(new Throwable("getDownloadUrl accessToken is null"));
                return;
            }
            String cloudID = WatchAlbumHelperV2.getInstance().getCloudID();
            if (TextUtils.isEmpty(cloudID)) {
                LogUtil.logInfo(TAG, "getDownloadUrl cloudID is null");
                emitter.onError(new Throwable("getDownloadUrl cloudID is null"));
                return;
            }
            String mobileCloudToken = null;
            try {
                // Blocks the subscribing thread, a pool thread when called from downloadImage,
                // until getAuth resolves. Its exceptions are only logged, and the resulting empty
                // token is then reported as an error.
                mobileCloudToken = getAuth(context, appId, secretKey, pubKeyHex, priKeyStr).blockingGet();
            } catch (Exception e) {
                LogUtil.logErrorWithThrowable(TAG, "getCloudAlbumLoginInfo: exception", e);
            }
            if (TextUtils.isEmpty(mobileCloudToken)) {
                LogUtil.logInfo(TAG, "getDownloadUrl mobileCloudToken: is null");
                emitter.onError(new Throwable("getDownloadUrl mobileCloudToken: is null"));
                return;
            }
            LogUtil.logInfo(TAG, "getDownloadUrl: start");

            NewTokenGenerator tokenGenerator = new NewTokenGenerator();
            // The per-request token is derived from the mobile cloud token and the private key and
            // goes in the token header.
            String token = tokenGenerator.generateAccessToken(mobileCloudToken, priKeyStr);
            String url = MetaDataUtil.getMetaDataUrl(context, MOBILE_URL_KEY) + MOBILE_DOWNLOAD;
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            DownloadFamilyPhotoRequest downloadFamilyPhotoRequest = new DownloadFamilyPhotoRequest();
            // catalogType, cloudType and the account info value are fixed at 1 for every download
            // request.
            downloadFamilyPhotoRequest.catalogType = 1;
            downloadFamilyPhotoRequest.cloudType = 1;
            downloadFamilyPhotoRequest.commonAccountInfo = new DownloadFamilyPhotoRequest.CommonAccountInfo("1");
            downloadFamilyPhotoRequest.path = path;
            downloadFamilyPhotoRequest.cloudID = cloudID;
            downloadFamilyPhotoRequest.contentID = cloudContentBean.contentId;
            HonorAccountInfo accountInfo = BaseManager.getInstance().getAccountInfo();
            // Account info is required, and its open ID must be non-empty; the account ID, not the
            // open ID, is what goes into the deviceid header.
            if (accountInfo == null || TextUtils.isEmpty(accountInfo.getOpenId())) {
                LogUtil.logInfo(TAG, "getDownloadUrl accountInfo: is null");
                emitter.onError(new Throwable("getDownloadUrl accountInfo: is null"));
                return;
            }
            String postdata = GsonUtil.toJson5(downloadFamilyPhotoRequest);
            RequestBody body = RequestBody.create(postdata, mediaType);
            // The same header set is sent by deleteAlbumByIds2: app id, secret key, the helper's
            // access token, account ID, a fixed channel id and the derived token.
            Request request = new Request.Builder().addHeader("appId", appId).addHeader("secretKey", secretKey).addHeader("accessToken", accessToken).addHeader("deviceid",
                    accountInfo.getAccountId()).addHeader("channelId", "10003").addHeader("token", token).post(body).url(url).build();

            client.newCall(request).enqueue(new Callback() {// 回调有一定的延时
                @Override
                public void onFailure(Call call, IOException e) {
                    // 处理失败逻辑
                    LogUtil.logInfo(TAG, "e.message = " + e.getMessage());
                    // Besides the error, a failure toast is shown here; downloadImage's catch also
                    // shows one for the same failure.
                    emitter.onError(new Throwable("e.message = " + e.getMessage()));
                    UiUtil.runOnUiThread(() -> {
                        SystemUtils.showToast(SystemServiceManager.getAppContext(), SystemServiceManager.getAppContext().getString(R.string.kidswatch_download_failure));
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        // A non-2xx status becomes an error that carries the code, with no toast
                        // from this callback.
                        if (response.isSuccessful()) {
                            String responseStr = response.body().string();
                            if (TextUtils.isEmpty(responseStr)) {
                                LogUtil.logInfo(TAG, "result is null");
                                emitter.onError(new Throwable("get result is null"));
                                return;
                            }
                            //结果转bean
                            CloudMobileDownloadUrlBean cloudMobileDownloadUrlBean = JSON.parseObject(responseStr, CloudMobileDownloadUrlBean.class);
                            if (cloudMobileDownloadUrlBean == null) {
                                LogUtil.logInfo(TAG, "cloudMobileDownloadUrlBean is null");
                                emitter.onError(new Throwable("get cloudMobileDownloadUrlBean is null"));
                                return;
                            }
                            // Success needs code 0 and a data object; the server's message and
                            // code are logged only for the failure branch.
                            if (cloudMobileDownloadUrlBean.code == 0 && cloudMobileDownloadUrlBean.data != null) {
                                emitter.onSuccess(cloudMobileDownloadUrlBean.data.downloadURL);
                            } else {
                                if (cloudMobileDownloadUrlBean.message != null)
                                    LogUtil.logInfo(TAG, "e.message = " + cloudMobileDownloadUrlBean.message + "::code=" + cloudMobileDownloadUrlBean.code);
                                // Any non-zero code or missing data is reported as a single
                                // generic error.
                                emitter.onError(new Throwable("get downloadUrl fail"));
                            }
                        } else {
                            emitter.onError(new Throwable("response code = " + response.code()));
                        }
                    } catch (Exception e) {
                        LogUtil.logInfo(TAG, "e.message = " + e.getMessage());
                        emitter.onError(new Throwable("e.message = " + e.getMessage()));
                        // Exceptions while reading or parsing also show the download failure
                        // toast.
                        UiUtil.runOnUiThread(() -> {
                            SystemUtils.showToast(SystemServiceManager.getAppContext(), SystemServiceManager.getAppContext().getString(R.string.kidswatch_download_failure));
                        });
                    }
                }
            });
        });
    }

    /**
     * 下载图片
     *
     * @param list item
     */
    public void downloadImage(Context context, List<CloudContentBean> list) {
        // The "downloading" toast is shown before any check, so it appears even when the
        // credentials turn out to be missing.
        SystemUtils.showToast(SystemServiceManager.getAppContext(), SystemServiceManager.getAppContext().getString(R.string.kidswatch_album_downloading));
        // Resets the shared counters for the new batch; the list size is the target that
        // downImageByUrl compares against.
        downloadedCount = 0;
        downloadedAllCount = list.size();
        // The credentials may not have been ready when the singleton was built, so they are
        // fetched again here.
        if (mWatchAlbumPubBean == null) {
            mWatchAlbumPubBean = IWatchAlbumService.get().getWatchAlbumPubBean();
        }
        if (mWatchAlbumPubBean == null) {
            LogUtil.logError(TAG, "getCloudAlbumLoginInfo: mWatchAlbumPubBean is null");
            return;
        }
        String appId = mWatchAlbumPubBean.getKidsCloud();
        String secretKey = mWatchAlbumPubBean.getKidsCloudApp();
        String priKeyStr = mWatchAlbumPubBean.getKidsPrivate();
        String pubKeyHex = mWatchAlbumPubBean.getKidsPub();

        // Runs on a pool thread because getDownloadUrl is waited on with blockingGet, which would
        // otherwise stall the caller.
        ThreadPoolManager.getInstance().execute(() -> {
            for (CloudContentBean cloudContentBean : list) {

                // Connectivity is checked before each item. When it is lost, a toast is shown and
                // the remaining items are skipped, so the counter never reaches the total and no
                // success is reported.
                if (!NetworkUtil.isNetworkConnected(context)) {
                    UiUtil.runOnUiThread(() -> {
                        SystemUtils.showToast(context, context.getString(R.string.kidswatch_no_network));
                    });
                    break;
                }


                // URL lookups run one after another on this thread, while the image fetches they
                // start run asynchronously and may overlap.
                Single<String> stringSingle = getDownloadUrl(context, cloudContentBean, appId, secretKey, pubKeyHex, priKeyStr);
                try {
                    String downImageUrl = stringSingle.blockingGet();
                    // A null URL is skipped without an event or toast.
                    if (downImageUrl != null)
                        downImageByUrl(downImageUrl);
                } catch (Exception e) {
                    // A failed lookup posts a failure event and toast for that item, then the loop
                    // moves on to the next item.
                    LogUtil.logError(TAG, "downloadImage " + e.getMessage());
                    EventBus.getDefault().post(new WatchAlbumEvent.WatchAlbumDownloadEvent(false));
                    UiUtil.runOnUiThread(() -> {
                        SystemUtils.showToast(context, context.getString(R.string.kidswatch_download_failure));
                    });
                }

            }
        });
    }

    /**
     * 根据url下载图片
     *
     * @param downImageUrl url
     */
    private void downImageByUrl(String downImageUrl) {
        // Plain GET with no headers; the returned download URL alone is used to fetch the image.
        Request request = new Request.Builder().url(downImageUrl).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Console.log.e(TAG, "downImageByUrl onFailure e.message = " + e.getMessage());
                // Posts a failure event, then shows one debounced failure toast through the shared
                // runnable.
                EventBus.getDefault().post(new WatchAlbumEvent.WatchAlbumDownloadEvent(false));
                mMainHandler.removeCallbacks(mShowDownloadFailedRunnable);
                mMainHandler.postDelayed(mShowDownloadFailedRunnable, TOAST_SHOW_DELAY_TIME);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        // The whole image is read into memory before it is saved.
                        byte[] bitmapBytes = response.body().bytes();
                        saveImageToGallery(SystemServiceManager.getAppContext(), bitmapBytes);
                        // Only successful saves count. An unsuccessful HTTP status neither
                        // increments the counter nor posts an event or toast.
                        downloadedCount++;
                        if (downloadedCount == downloadedAllCount) {
                            // The toast must be shown on the main thread, while the EventBus post
                            // below is sent from the callback thread.
                            mMainHandler.post(new Runnable() {
                                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                                @Override
                                public void run() {
                                    NBSRunnableInstrumentation.preRunMethod(this);
                                    SystemUtils.showToast(SystemServiceManager.getAppContext(), SystemServiceManager.getAppContext().getString(R.string.kidswatch_album_download_success));
                                    NBSRunnableInstrumentation.sufRunMethod(this);
                                }
                            });
                            EventBus.getDefault().post(new WatchAlbumEvent.WatchAlbumDownloadEvent(true));
                        }
                    }
                } catch (Exception e) {
                    // A failure while reading or saving posts a failure event and the same
                    // debounced toast as onFailure.
                    Console.log.e(TAG, "downImageByUrl onResponse exception, e.message = " + e.getMessage());
                    EventBus.getDefault().post(new WatchAlbumEvent.WatchAlbumDownloadEvent(false));
                    mMainHandler.removeCallbacks(mShowDownloadFailedRunnable);
                    mMainHandler.postDelayed(mShowDownloadFailedRunnable, TOAST_SHOW_DELAY_TIME);
                }
            }
        });
    }

    /**
     * A single shared instance, so removeCallbacks in downImageByUrl can cancel a toast that is
     * still pending before posting it again.
     */
    private Runnable mShowDownloadFailedRunnable = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            SystemUtils.showToast(SystemServiceManager.getAppContext(), SystemServiceManager.getAppContext().getString(R.string.kidswatch_download_failure));
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    /**
     * 保存图像到相册
     *
     * @param bytes bitmap字节流
     */
    private synchronized void saveImageToGallery(Context context, byte[] bytes) {
        // synchronized makes concurrent OkHttp callbacks write files one at a time.
        FileOutputStream fos = null;
        try {
            // The name is "image_" followed by the current time in milliseconds, the SHA of the
            // package name and ".jpg", so saves made in different milliseconds get different
            // names.
            String fileName = ALBUM_FILE_NAME_PREFIX + System.currentTimeMillis() + ShaUtils.toSha(context.getPackageName()) + ALBUM_FILE_NAME_SUFFIX;
            // Written straight into the shared public DCIM directory.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), fileName);
            fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.flush();
            // 让图库刷新数据
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            context.sendBroadcast(intent);
        } catch (IOException e) {
            // Write errors are only logged. The caller still counts the image as downloaded,
            // because no exception leaves this method.
            Console.log.e(TAG, "e.message = " + e.getMessage());
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ioException) {
                    Console.log.e(TAG, "ioException.message = " + e.getMessage());
                }
            }
        } finally {
            // finally closes the stream whether or not the write succeeded.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ioException) {
                    Console.log.e(TAG, "ioException.message = ");
                }

            }
        }
    }

    /**
     * 删除图片
     *
     * @param contentIDList 图片id列表
     */
    public void deleteAlbumByIds2(Context context, List<String> contentIDList) {

        // Every early return below only logs, except for missing account info, which is the only
        // case that shows a toast to the user.
        if (contentIDList == null || contentIDList.size() == 0) {
            LogUtil.logInfo(TAG, "contentIDList is null");
            return;
        }
        // The path, access token and cloud ID must already be set on the album helper, the same
        // inputs that getDownloadUrl needs.
        String path = WatchAlbumHelperV2.getInstance().getPath();
        if (TextUtils.isEmpty(path)) {
            LogUtil.logInfo(TAG, "getDownloadUrl path is null");
            return;
        }
        String accessToken = WatchAlbumHelperV2.getInstance().getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            LogUtil.logInfo(TAG, "getDownloadUrl accessToken is null");
            return;
        }
        String cloudID = WatchAlbumHelperV2.getInstance().getCloudID();
        if (TextUtils.isEmpty(cloudID)) {
            LogUtil.logInfo(TAG, "getDownloadUrl cloudID is null");
            return;
        }

        // Credentials are fetched again if they were not available when the singleton was built.
        if (mWatchAlbumPubBean == null) {
            mWatchAlbumPubBean = IWatchAlbumService.get().getWatchAlbumPubBean();
        }
        if (mWatchAlbumPubBean == null) {
            LogUtil.logError(TAG, "getCloudAlbumLoginInfo: mWatchAlbumPubBean is null");
            return;
        }
        String appId = mWatchAlbumPubBean.getKidsCloud();
        String secretKey = mWatchAlbumPubBean.getKidsCloudApp();
        String priKeyStr = mWatchAlbumPubBean.getKidsPrivate();
        String pubKeyHex = mWatchAlbumPubBean.getKidsPub();
        String mobileCloudToken = null;
        try {
            // Blocks the calling thread until getAuth resolves, which can mean waiting for a full
            // network round trip when no cached token exists.
            mobileCloudToken = getAuth(context, appId, secretKey, pubKeyHex, priKeyStr).blockingGet();
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "getCloudAlbumLoginInfo: exception", e);
        }
        if (TextUtils.isEmpty(mobileCloudToken)) {
            LogUtil.logInfo(TAG, "getParentsAgreeStatus: mobileCloudToken is null");
            return;
        }
        LogUtil.logInfo(TAG, "getParentsAgreeStatus: start");

        NewTokenGenerator tokenGenerator = new NewTokenGenerator();
        // Derives the per-request token the same way as in getDownloadUrl.
        String token = tokenGenerator.generateAccessToken(mobileCloudToken, priKeyStr);

        String url = MetaDataUtil.getMetaDataUrl(context, MOBILE_URL_KEY) + MOBILE_DELETE;
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // Every content ID in the list is sent in one request; catalogType and the account info
        // value are fixed at 1.
        DeleteFamilyPhotoRequest deleteFamilyPhotoRequest = new DeleteFamilyPhotoRequest();
        deleteFamilyPhotoRequest.path = path;
        deleteFamilyPhotoRequest.contentIDList = contentIDList;
        deleteFamilyPhotoRequest.catalogType = 1;
        deleteFamilyPhotoRequest.cloudID = cloudID;
        deleteFamilyPhotoRequest.commonAccountInfo = new DeleteFamilyPhotoRequest.CommonAccountInfo("1");
        HonorAccountInfo accountInfo = BaseManager.getInstance().getAccountInfo();
        // Missing account info is checked only after the body fields are set, and it shows the
        // delete failure toast.
        if (accountInfo == null || TextUtils.isEmpty(accountInfo.getOpenId())) {
            SystemUtils.showToast(SystemServiceManager.getAppContext(), SystemServiceManager.getAppContext().getString(R.string.kidswatch_delete_fail));
            return;
        }
        String postdata = GsonUtil.toJson5(deleteFamilyPhotoRequest);
        RequestBody body = RequestBody.create(postdata, mediaType);
        // Sends the same headers as the download URL lookup.
        Request request = new Request.Builder().addHeader("appId", appId).addHeader("secretKey", secretKey).addHeader("accessToken", accessToken).addHeader("deviceid", accountInfo.getAccountId()).addHeader("channelId", "10003").addHeader("token", token).post(body).url(url).build();

        client.newCall(request).enqueue(new Callback() {// 回调有一定的延时
            @Override
            public void onFailure(Call call, IOException e) {
                // 处理失败逻辑
                LogUtil.logInfo(TAG, "e.message = " + e.getMessage());
                // Network failures only log and show the delete failure toast; no event is posted.
                UiUtil.runOnUiThread(() -> {
                    SystemUtils.showToast(SystemServiceManager.getAppContext(), SystemServiceManager.getAppContext().getString(R.string.kidswatch_delete_fail));
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A non-2xx status has no else branch, so it ends silently with no toast and
                    // no event.
                    if (response.isSuccessful()) {
                        String responseStr = response.body().string();
                        // An empty body or an unparsable result shows the delete failure toast.
                        if (TextUtils.isEmpty(responseStr)) {
                            LogUtil.logInfo(TAG, "result is null");
                            UiUtil.runOnUiThread(() -> {
                                SystemUtils.showToast(SystemServiceManager.getAppContext(), SystemServiceManager.getAppContext().getString(R.string.kidswatch_delete_fail));
                            });
                            return;
                        }
                        //json 转换为bean
                        CloudMobileDeleteBean cloudMobileBean = JSON.parseObject(responseStr, CloudMobileDeleteBean.class);
                        if (cloudMobileBean == null) {
                            LogUtil.logInfo(TAG, "cloudMobileBean is null");
                            UiUtil.runOnUiThread(() -> {
                                SystemUtils.showToast(SystemServiceManager.getAppContext(), SystemServiceManager.getAppContext().getString(R.string.kidswatch_delete_fail));
                            });
                            return;
                        }
                        // Success needs code 0 and a data object. The posted event carries both
                        // the deleted and the failed ID lists, and the success toast is shown even
                        // if some IDs failed.
                        if (cloudMobileBean.getCode() == 0 && cloudMobileBean.getData() != null) {
                            EventBus.getDefault().post(new WatchAlbumEventV2.WatchAlbumDeleteEvent2(cloudMobileBean.getData().getDeleteContIDList(), cloudMobileBean.getData().getFailureContIDList()));
                            UiUtil.runOnUiThread(() -> {
                                SystemUtils.showToast(SystemServiceManager.getAppContext(), SystemServiceManager.getAppContext().getString(R.string.kidswatch_delete_success));
                            });
                        } else {
                            // On a non-zero code the server message is logged when present, then
                            // the failure toast is shown.
                            if (cloudMobileBean.getMessage() != null) {
                                LogUtil.logInfo(TAG, "e.message = " + cloudMobileBean.getMessage() + "::code=" + cloudMobileBean.getCode());
                            }
                            UiUtil.runOnUiThread(() -> {
                                SystemUtils.showToast(SystemServiceManager.getAppContext(), SystemServiceManager.getAppContext().getString(R.string.kidswatch_delete_fail));
                            });
                        }
                    }
                } catch (Exception e) {
                    // Exceptions while reading or parsing the response show the delete failure
                    // toast.
                    LogUtil.logInfo(TAG, "e.message = " + e.getMessage());
                    UiUtil.runOnUiThread(() -> {
                        SystemUtils.showToast(SystemServiceManager.getAppContext(), SystemServiceManager.getAppContext().getString(R.string.kidswatch_delete_fail));
                    });
                }
            }
        });
    }
}
