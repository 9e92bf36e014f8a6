/*
 * Sends GET and POST calls to the device, discover, external and scene clouds through the
 * RestAPIManager singleton, and turns each result into a String callback. Each request method asks
 * RestAPIManager for a Single of the raw response, subscribes on RxJava's IO scheduler and
 * observes on the Android main thread, so H5Callback runs on the main thread. On success the
 * matching static handler reads the whole body as text and logs it. On error the handler passes
 * only the throwable's message. The one shared instance is obtained through getInstance and the
 * nested Holder.
 */
package com.hihonor.magichome.activity.home.jsBridge.repo;

import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.ResponseBody;

public class H5Repository {
    private static final String TAG = "H5Repository";
    /**
     * Set once in the private constructor from RestAPIManager.getInstance(), and every request
     * method calls through it. It is public and non-final, so other code can replace it.
     */
    public RestAPIManager restApiManager;

    /**
     * Private, so the only instance is the one Holder creates.
     */
    private H5Repository() {
        restApiManager = RestAPIManager.getInstance();
    }

    /**
     * ResponseBody.string() buffers the whole body and closes it, so the body cannot be read a
     * second time; the text is logged at debug level and then handed to onSuccess. The method
     * declares Throwable to fit RxJava 3's Consumer. If reading fails, RxJava sends the error to
     * RxJavaPlugins.onError, not to the failure handler, and the callback is not called.
     */
    public static void onGetDevSuccess(H5Callback callback, ResponseBody entity) throws Throwable {
        String data = entity.string();
        LogUtil.logDebug(TAG, "sendGetToDevCloudService success, data : " + data);
        callback.onSuccess(data);
    }

    /**
     * Only getMessage() reaches onFail, which is null for an exception built without a message;
     * the exception type and stack trace are dropped.
     */
    public static void onGetDevFailure(H5Callback callback, Throwable throwable) throws Throwable {
        LogUtil.logWarn(TAG, "sendGetToDevCloudService failed, error : " + throwable.getMessage());
        callback.onFail(throwable.getMessage());
    }

    /**
     * The handlers from here on repeat the two above for discover, external and scene GETs and for
     * dev, discover and scene POSTs; only their log text differs.
     */
    public static void onGetDiscoverSuccess(H5Callback callback, ResponseBody entity) throws Throwable {
        String data = entity.string();
        LogUtil.logDebug(TAG, "sendGetToDiscoverCloudService success, data : " + data);
        callback.onSuccess(data);
    }

    public static void onGetDiscoverFailure(H5Callback callback, Throwable throwable) throws Throwable {
        LogUtil.logWarn(TAG, "sendGetToDiscoverCloudService failed, error : " + throwable.getMessage());
        callback.onFail(throwable.getMessage());
    }

    public static void onGetExternalSuccess(H5Callback callback, ResponseBody entity) throws Throwable {
        String data = entity.string();
        LogUtil.logDebug(TAG, "sendGetToExternalCloudService success, data : " + data);
        callback.onSuccess(data);
    }

    public static void onGetExternalFailure(H5Callback callback, Throwable throwable) throws Throwable {
        LogUtil.logWarn(TAG, "sendGetToExternalCloudService failed, error : " + throwable.getMessage());
        callback.onFail(throwable.getMessage());
    }

    public static void onGetSceneSuccess(H5Callback callback, ResponseBody entity) throws Throwable {
        String data = entity.string();
        LogUtil.logDebug(TAG, "sendGetToSceneCloudService success, data : " + data);
        callback.onSuccess(data);
    }

    public static void onGetSceneFailure(H5Callback callback, Throwable throwable) throws Throwable {
        LogUtil.logWarn(TAG, "sendGetToSceneCloudService failed, error : " + throwable.getMessage());
        callback.onFail(throwable.getMessage());
    }

    public static void onPostDevSuccess(H5Callback callback, ResponseBody entity) throws Throwable {
        String data = entity.string();
        LogUtil.logDebug(TAG, "sendPostToDevCloudService success, data : " + data);
        callback.onSuccess(data);
    }

    public static void onPostDevFailure(H5Callback callback, Throwable throwable) throws Throwable {
        LogUtil.logWarn(TAG, "sendPostToDevCloudService failed, error : " + throwable.getMessage());
        callback.onFail(throwable.getMessage());
    }

    public static void onPostDiscoverSuccess(H5Callback callback, ResponseBody entity) throws Throwable {
        String data = entity.string();
        LogUtil.logDebug(TAG, "sendPostToDiscoverCloudService success, data : " + data);
        callback.onSuccess(data);
    }

    public static void onPostDiscoverFailure(H5Callback callback, Throwable throwable) throws Throwable {
        LogUtil.logWarn(TAG, "sendPostToDiscoverCloudService failed, error : " + throwable.getMessage());
        callback.onFail(throwable.getMessage());
    }

    public static void onPostSceneSuccess(H5Callback callback, ResponseBody entity) throws Throwable {
        String data = entity.string();
        LogUtil.logDebug(TAG, "sendPostToSceneCloudService success, data : " + data);
        callback.onSuccess(data);
    }

    public static void onPostSceneFailure(H5Callback callback, Throwable throwable) throws Throwable {
        LogUtil.logWarn(TAG, "sendPostToSceneCloudService failed, error : " + throwable.getMessage());
        callback.onFail(throwable.getMessage());
    }

    /**
     * Holder's static field is created when the JVM first initializes Holder, which it does once
     * and thread-safely, so every caller gets the same instance.
     */
    public static H5Repository getInstance() {
        return H5Repository.Holder.getInstance();
    }

    /**
     * Both null checks return before subscribing. With a null callback nothing is subscribed, and
     * with a null Single the callback is never told. queryMap is passed as given to
     * RestAPIManager.
     */
    public void getDevCloud(String gprsUrl, HashMap<String, String> queryMap, H5Callback callback) {
        Single<ResponseBody> entity = restApiManager.sendGetToDevCloud(gprsUrl, queryMap);
        if (entity == null) {
            LogUtil.logWarn(TAG, "sendGetToDevCloudService failed, entity not null");
            return;
        }
        if (callback == null) {
            LogUtil.logInfo(TAG, "sendGetToDevCloudService failed, callback not null");
            return;
        }
        // subscribeOn runs the request on an IO thread, and observeOn moves both handlers onto the
        // main thread, where UI code may touch views.
        entity.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(entity1 -> onGetDevSuccess(callback, entity1),
                throwable -> onGetDevFailure(callback, throwable));
    }

    /**
     * Follows getDevCloud step for step; only the RestAPIManager call and the handlers differ, and
     * the same holds for getExternalCloud and getSceneCloud.
     */
    public void getDiscoverCloud(String gprsUrl, HashMap<String, String> queryMap, H5Callback callback) {
        Single<ResponseBody> entity = restApiManager.sendGetToDiscoverCloud(gprsUrl, queryMap);
        if (entity == null) {
            LogUtil.logWarn(TAG, "sendGetToDiscoverCloudService failed, entity not null");
            return;
        }
        if (callback == null) {
            LogUtil.logInfo(TAG, "sendGetToDiscoverCloudService failed, callback not null");
            return;
        }
        entity.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(entity1 -> onGetDiscoverSuccess(callback, entity1),
                throwable -> onGetDiscoverFailure(callback, throwable));
    }

    public void getExternalCloud(String gprsUrl, HashMap<String, String> queryMap, H5Callback callback) {
        Single<ResponseBody> entity = restApiManager.sendGetToExternalCloud(gprsUrl, queryMap);
        if (entity == null) {
            LogUtil.logWarn(TAG, "sendGetToExternalCloudService failed, entity not null");
            return;
        }
        if (callback == null) {
            LogUtil.logInfo(TAG, "sendGetToExternalCloudService failed, callback not null");
            return;
        }
        entity.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(entity1 -> onGetExternalSuccess(callback, entity1),
                throwable -> onGetExternalFailure(callback, throwable));
    }

    public void getSceneCloud(String gprsUrl, HashMap<String, String> queryMap, H5Callback callback) {
        Single<ResponseBody> entity = restApiManager.sendGetToSceneCloud(gprsUrl, queryMap);
        if (entity == null) {
            LogUtil.logWarn(TAG, "sendGetToSceneCloudService failed, entity not null");
            return;
        }
        if (callback == null) {
            LogUtil.logInfo(TAG, "sendGetToSceneCloudService failed, callback not null");
            return;
        }
        entity.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(entity1 -> onGetSceneSuccess(callback, entity1),
                throwable -> onGetSceneFailure(callback, throwable));
    }

    /**
     * Unlike the other request methods, this one checks the callback first and reports a null
     * Single through onFail, so the caller still hears of that failure.
     */
    public void postDevCloud(String gprsUrl, String postBody, H5Callback callback) {
        if (callback == null) {
            LogUtil.logInfo(TAG, "sendPostToDevCloudService failed, callback not null");
            return;
        }
        Single<ResponseBody> entity = restApiManager.sendPostToDevCloud(gprsUrl, postBody);
        if (entity == null) {
            LogUtil.logWarn(TAG, "sendPostToDevCloudService failed, entity not null");
            callback.onFail("sendPostToDevCloudService failed, entity not null");
            return;
        }
        entity.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(entity1 -> onPostDevSuccess(callback, entity1),
                throwable -> onPostDevFailure(callback, throwable));
    }

    /**
     * Checks the Single before the callback and returns silently when either is null, as the GET
     * methods do.
     */
    public void postDiscoverCloud(String gprsUrl, String postBody, H5Callback callback) {
        Single<ResponseBody> entity = restApiManager.sendPostToDiscoverCloud(gprsUrl, postBody);
        if (entity == null) {
            LogUtil.logWarn(TAG, "sendPostToDiscoverCloudService failed, entity not null");
            return;
        }
        if (callback == null) {
            LogUtil.logInfo(TAG, "sendPostToDiscoverCloudService failed, callback not null");
            return;
        }
        entity.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(entity1 -> onPostDiscoverSuccess(callback, entity1),
                throwable -> onPostDiscoverFailure(callback, throwable));
    }

    /**
     * Same order and silent returns as postDiscoverCloud, but against the scene cloud.
     */
    public void postSceneCloud(String gprsUrl, String postBody, H5Callback callback) {
        Single<ResponseBody> entity = restApiManager.sendPostToSceneCloud(gprsUrl, postBody);
        if (entity == null) {
            LogUtil.logWarn(TAG, "sendPostToSceneCloudService failed, entity not null");
            return;
        }
        if (callback == null) {
            LogUtil.logInfo(TAG, "sendPostToSceneCloudService failed, callback not null");
            return;
        }
        entity.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(entity1 -> onPostSceneSuccess(callback, entity1),
                throwable -> onPostSceneFailure(callback, throwable));
    }

    /**
     * For each subscribed request it gets at most one of the two calls, on the main thread: the
     * response text or the error message.
     */
    public interface H5Callback {
        void onFail(String res);

        void onSuccess(String res);
    }

    /**
     * INSTANCE is static final, so it is built during Holder's class initialization; it is public
     * and can also be read directly.
     */
    public static class Holder {
        public static final H5Repository INSTANCE = new H5Repository();

        public static H5Repository getInstance() {
            return Holder.INSTANCE;
        }
    }
}
