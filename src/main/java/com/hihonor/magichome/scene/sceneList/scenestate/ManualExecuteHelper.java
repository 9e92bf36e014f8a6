/*
 * Drives user-started scene execution and turns its results into state updates, toasts and
 * listener callbacks. manualExecute or manualExecuteBoutiqueScene records the scene in
 * userExecuteScene, stores a weak listener and publishes an in-process state. The result then
 * arrives through handleCloudExeScene, handleSceneServiceExeResponse (fed by
 * SceneExecuteBroadcastReceiver) or the boutique call, and most paths funnel into parseErrorInfo.
 * parseErrorInfo either polls for a final result, reports a special code, or ends in
 * notifyComplete, which clears the scene from both collections so completion is handled once per
 * start. States go out through SceneExecuteStateManager, and toasts are posted to the main looper.
 */
package com.hihonor.magichome.scene.sceneList.scenestate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.IntDef;

import com.google.gson.JsonObject;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.ability.SceneAbilityListener;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.scene.base.util.SceneUtil;
import com.hihonor.magichome.scene.data.scene.ErrorInfo;
import com.hihonor.magichome.scene.iotsdk.MagicHomeDorneRoManager;
import com.hihonor.magichome.scene.network.service.SceneRestApi;
import com.hihonor.magichome.scene.sceneList.model.SceneExecuteStateInfo;
import com.hihonor.magichome.scene.sceneList.model.SceneStatus;
import com.hihonor.magichome.scene.simpleEventBus.SceneDeleteEvent;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.sceneservice.client.entity.SceneResponse;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

public class ManualExecuteHelper {
    /**
     * Upper bound on the whole polling chain in queryExecuteResultAutoRetry: 30 * 1000 = 30000 ms,
     * after which the Single fails with a timeout.
     */
    public static final int EXECUTE_SCENE_TIME_OUT = 30 * 1000;
    /**
     * Pause between polls. At 3000 ms, about ten polls fit inside the 30000 ms timeout, and fewer
     * once request time is counted.
     */
    public static final int QUERY_EXECUTE_RESULT_SLEEP_TIME = 3 * 1000;
    private static final String TAG = "ManualExecuteHelper";
    /**
     * The singleton stores the application context obtained in getInstance, not the caller's
     * context.
     */
    @SuppressLint({"StaticFieldLeak"})
    private static volatile ManualExecuteHelper instance;

    private final Context context;
    /**
     * Scene ids started by the user and not yet completed. notifyComplete removes an id, and its
     * return value tells whether the id was present.
     */
    private final Set<String> userExecuteScene = Collections.synchronizedSet(new HashSet<>());
    /**
     * One weakly held listener per scene id. Starting the same scene again replaces the earlier
     * listener, and a collected listener makes the handle methods return without acting.
     */
    private final Map<String, WeakReference<ManualExecuteListener>> exeSceneListener =
        new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ManualExecuteHelper(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking on the volatile field. Only the first caller's context is used,
     * converted to its application context.
     */
    public static ManualExecuteHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ManualExecuteHelper.class) {
                if (instance == null) {
                    instance = new ManualExecuteHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Posts the in-process toast to the main thread, since callers may run elsewhere, then
     * publishes an in-process state for the scene and sub-scene.
     */
    private void notifyStart(String sceneId, String subSceneId) {
        mainHandler.post(
            () -> ToastUtil.showToast(context.getString(R.string.execution_in_process)));
        SceneExecuteStateInfo stateInfo = new SceneExecuteStateInfo();
        stateInfo.setSubSceneId(subSceneId);
        stateInfo.setSceneId(sceneId);
        stateInfo.setStatus(SceneStatus.STATUS_IN_PROCESS);
        SceneExecuteStateManager.getInstance(context).notifySceneStateChange(stateInfo);
    }

    /**
     * Routes one execution result by its error code. Null input ends as a generic failure. Codes
     * "500108" and "3" poll by sceneLogId and re-enter this method with the polled data. "500104"
     * publishes an unknown state and calls onCompleteWithNoAction. "500015" and "700011" replace
     * the message, post a SceneDeleteEvent and call onError. Any other code goes to notifyComplete
     * with the server's message. The special branches skip notifyComplete, so the scene stays in
     * userExecuteScene.
     */
    private void parseErrorInfo(String sceneId, String subSceneId, ManualExecuteListener listener,
        ErrorInfo errorInfo) {
        if (null == errorInfo) {
            LogUtil.info(TAG, "parseErrorInfo errorInfo is null");
            notifyComplete(sceneId, subSceneId, "",
                context.getString(R.string.execution_failed), listener);
            return;
        }
        String errorCode = errorInfo.getCode();
        String sceneLogId = errorInfo.getSceneLogId();
        // From here on the scene id comes from errorInfo, not from the sceneId argument.
        // handleSceneServiceExeResponse and manualExecuteBoutiqueScene overwrite it with the
        // requested id first.
        String currentSceneId = errorInfo.getSceneId();
        String errorMsg = errorInfo.getMessage();
        LogUtil.info(TAG, "execute scene errorCode = " + errorCode);
        if ("500108".equals(errorCode)
            || "3".equals(errorCode)) {
            // Polling never emits code "3", but a polled "500108" starts another poll. Any
            // failure, including the 30000 ms timeout, is only logged here.
            queryExecuteResultAutoRetry(sceneLogId)
                .subscribeOn(Schedulers.io())
                .subscribe(sceneResponseResponseEntity -> {
                    parseErrorInfo(currentSceneId, subSceneId, listener,
                        sceneResponseResponseEntity.getData());
                }, throwable -> {
                    LogUtil.info(TAG, "query error:" + throwable.getMessage());
                });
        } else if ("500104".equals(errorCode)) {
            SceneExecuteStateInfo info = new SceneExecuteStateInfo();
            info.setSubSceneId(subSceneId);
            info.setSceneId(currentSceneId);
            info.setStatus(SceneStatus.STATUS_UNKNOWN);
            SceneExecuteStateManager.getInstance(context).notifySceneStateChange(info);
            if (listener != null) {
                listener.onCompleteWithNoAction(errorInfo);
            }
        } else if ("500015".equals(errorCode)) {
            errorInfo.setMessage(context.getString(R.string.scene_deleted));
            SimpleEventBus.notifyObservers(new SceneDeleteEvent(currentSceneId));
            if (listener != null) {
                listener.onError(errorInfo);
            }
        } else if ("700011".equals(errorCode)) {
            errorInfo.setMessage(context.getString(R.string.scene_has_been_migrated));
            SimpleEventBus.notifyObservers(new SceneDeleteEvent(currentSceneId));
            if (listener != null) {
                listener.onError(errorInfo);
            }
            SceneExecuteStateInfo info = new SceneExecuteStateInfo();
            info.setSubSceneId(subSceneId);
            info.setSceneId(currentSceneId);
            info.setStatus(SceneStatus.STATUS_UNKNOWN);
            info.setErrorCode(errorCode);
            SceneExecuteStateManager.getInstance(context).notifySceneStateChange(info);
        } else {
            LogUtil.info(TAG, "parse result");
            notifyComplete(currentSceneId, subSceneId, errorInfo.getSceneLogId(), errorMsg, listener);
        }
    }

    /**
     * 轮询查询当前场景执行结果，最多查询EXECUTE_SCENE_TIME_OUT毫秒
     *
     * @param sceneLogId 场景执行日志id
     * @return ErrorInfo 查询到的执行结果
     */
    private Single<ResponseEntity<ErrorInfo>> queryExecuteResultAutoRetry(String sceneLogId) {
        // Each attempt fetches the result by sceneLogId. flatMap turns a null response or null
        // data into error "empty_response", and code "3" into error "3". retryWhen answers both
        // with a 3000 ms timer that resubscribes to the request, and turns any other error into
        // "loop end", which ends the chain. Example: "3", then "3", then any other code gives two
        // 3000 ms waits and emits the third response, unless 30000 ms pass first.
        return SceneRestApi.getInstance().getSceneErrorInfo(sceneLogId)
            .flatMap((Function<ResponseEntity<ErrorInfo>, SingleSource<ResponseEntity<ErrorInfo>>>) response -> {
                //responseEntity为空时，延时后重试
                if (response == null || response.getData() == null) {
                    LogUtil.info(TAG, "queryExecuteResultAutoRetry: responseEntity is null");
                    return Single.error(new Throwable("empty_response"));
                }
                //没有结果，进行轮询
                LogUtil.info(TAG,
                    "queryExecuteResultAutoRetry: code: " + response.getData().getCode());
                if (TextUtils.equals(response.getData().getCode(),
                    "3")) {
                    return Single.error(new Throwable("3"));
                } else {
                    return Single.just(response);
                }
            })
            .retryWhen(throwableFlowable -> throwableFlowable
                .flatMap((Function<Throwable, Publisher<?>>) throwable -> {
                    if (TextUtils.equals(throwable.getMessage(), "empty_response")
                        || TextUtils.equals(throwable.getMessage(),
                        "3")) {
                        return Flowable.timer(QUERY_EXECUTE_RESULT_SLEEP_TIME,
                            TimeUnit.MILLISECONDS);
                    }
                    return Flowable.error(new Throwable("loop end"));
                })).timeout(EXECUTE_SCENE_TIME_OUT, TimeUnit.MILLISECONDS);

    }

    /**
     * Runs when the scene ability asks for cloud execution. Without a live listener for sceneId it
     * does nothing, and the scene stays in userExecuteScene. Otherwise it executes through the
     * REST API on the io scheduler. 1200 ms later, on the main thread, it parses the returned
     * data, or on a failed request completes with the generic failure message.
     */
    public synchronized void handleCloudExeScene(String sceneId, String subSceneId, int source) {
        WeakReference<ManualExecuteListener> listenerWeakReference = exeSceneListener.get(sceneId);
        if (listenerWeakReference == null) {
            return;
        }
        ManualExecuteListener listener = listenerWeakReference.get();
        if (listener == null) {
            return;
        }

        SceneRestApi.getInstance().executeScene(sceneId, source)
            .subscribeOn(Schedulers.io())
            .subscribe((ErrorInfoResponseEntity -> {
                mainHandler.postDelayed(() -> {
                    parseErrorInfo(sceneId, subSceneId, listener,
                        ErrorInfoResponseEntity.getData());
                }, 1200);
            }), throwable -> {
                LogUtil.info(TAG, "execute err");
                mainHandler.postDelayed(() -> {
                    notifyComplete(sceneId, subSceneId, "",
                        context.getString(R.string.execution_failed), listener);
                }, 1200);
            });
    }

    /**
     * Handles a scene-service result delivered by SceneExecuteBroadcastReceiver. The JSON in
     * extraMessage must hold a non-empty "data" member. If it does not, an unknown state is
     * published and the method returns without calling the listener or notifyComplete. The data
     * becomes an ErrorInfo whose scene id is forced to the requested one, and is parsed on the
     * main thread after 1500 ms. A null response or empty extraMessage is only logged.
     */
    public synchronized void handleSceneServiceExeResponse(SceneResponse response, String sceneId,
        String subSceneId) {
        WeakReference<ManualExecuteListener> listenerWeakReference = exeSceneListener.get(sceneId);
        if (listenerWeakReference == null) {
            return;
        }
        ManualExecuteListener listener = listenerWeakReference.get();
        if (listener == null) {
            return;
        }

        if (response != null && !TextUtils.isEmpty(response.getExtraMessage())) {
            JsonObject resObj = GsonUtil.parseJsonObject(response.getExtraMessage());
            if (!resObj.has("data") || TextUtils.isEmpty(resObj.get("data").toString())) {
                LogUtil.info(TAG,
                    "executeSceneResponse SceneResponse data err " + response.getExtraMessage());
                SceneExecuteStateInfo info = new SceneExecuteStateInfo();
                info.setSubSceneId(subSceneId);
                info.setSceneId(sceneId);
                info.setStatus(SceneStatus.STATUS_UNKNOWN);
                SceneExecuteStateManager.getInstance(context).notifySceneStateChange(info);
                LogUtil.error(TAG, "executeSceneResponse  data  is null");
                return;
            }
            ErrorInfo errorInfo = GsonUtil.gsonToBean(resObj.get("data"), ErrorInfo.class);
            if (errorInfo != null) {
                errorInfo.setSceneId(sceneId);
            }
            mainHandler.postDelayed(() -> {
                parseErrorInfo(sceneId, subSceneId, listener, errorInfo);
            }, 1500);
        } else {
            LogUtil.error(TAG, "executeSceneResponse  error  is null");
        }
    }

    /**
     * True from a manual start until notifyComplete removes the id. The receiver uses it to skip
     * its own result toasts for user-started runs.
     */
    public boolean isManualExe(String sceneId) {
        return userExecuteScene.contains(sceneId);
    }

    /**
     * Starts a user execution through SceneAbilityProxy. The scene is registered in
     * userExecuteScene and the listener map before notifyStart and the call, so any result path
     * can find them. A sceneId equal to subSceneId is only logged.
     */
    public void manualExecute(String sceneId, String subSceneId, @ExecuteSource int source,
        ManualExecuteListener listener) {
        if (TextUtils.equals(sceneId, subSceneId)) {
            LogUtil.info(TAG, "subSceneId == sceneId");
        }
        //如果没支持
        if (!SceneUtil.isSupportSubSceneStatus()) {
            LogUtil.info(TAG, "sceneService app not support multiScene ");
            subSceneId = null;
        }
        final String finalSubSceneId = subSceneId;
        userExecuteScene.add(sceneId);
        exeSceneListener.put(sceneId, new WeakReference<>(listener));
        notifyStart(sceneId, finalSubSceneId);
        SceneAbilityProxy.getInstance(context)
            .executeScene(sceneId, finalSubSceneId, source, context,
                new SceneAbilityListener() {
                    public void executeManualScene(String sceneId) {

                    }

                    @Override
                    public void executeSceneResponse(SceneResponse response, String sceneId) {
                    }

                    @Override
                    public void executeScene(String sceneId) {
                        LogUtil.info(TAG, "handleCloudExeScene sceneId " + sceneId);
                        handleCloudExeScene(sceneId, finalSubSceneId, source);
                    }

                    public void notifyScene(String sceneId, String sceneLogId) {
                    }
                });
    }

    /**
     * Registers the same way as manualExecute, but skips the sub-scene support check. It executes
     * through executeScene2 and parses the result on the main thread, with the scene id forced to
     * the requested one. A failed call completes with the generic failure message.
     */
    public void manualExecuteBoutiqueScene(String sceneId, String subSceneId,
        ManualExecuteListener listener) {
        userExecuteScene.add(sceneId);
        exeSceneListener.put(sceneId, new WeakReference<>(listener));
        notifyStart(sceneId, subSceneId);
        MagicHomeDorneRoManager.getInstance().executeScene2(sceneId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
                ErrorInfo errorInfo = response.getData();
                if (errorInfo != null) {
                    errorInfo.setSceneId(sceneId);
                }
                parseErrorInfo(sceneId, subSceneId, listener, errorInfo);
            }, throwable -> {
                LogUtil.error(TAG, "boutique error");
                notifyComplete(sceneId, subSceneId, "",
                    context.getString(R.string.execution_failed), listener);
            });
    }

    /**
     * Ends one execution. An unknown state is always published first, even for scenes not started
     * here. It continues only if sceneId was still in userExecuteScene: it toasts a non-empty msg,
     * calls the given listener or else the stored one, drops the stored listener and returns true.
     * A repeated call returns false after publishing, and SceneExecuteBroadcastReceiver then
     * publishes the real status itself.
     */
    public synchronized boolean notifyComplete(final String sceneId, final String subSceneId,
        final String sceneLogId, final String msg, ManualExecuteListener listener) {
        SceneExecuteStateInfo info = new SceneExecuteStateInfo();
        info.setSubSceneId(subSceneId);
        info.setSceneId(sceneId);
        info.setSceneLogId(sceneLogId);
        info.setStatus(SceneStatus.STATUS_UNKNOWN);
        SceneExecuteStateManager.getInstance(context).notifySceneStateChange(info);
        if (!userExecuteScene.remove(sceneId)) {
            return false;
        }
        if (!TextUtils.isEmpty(msg)) {
            mainHandler.post(() -> ToastUtil.showToast(msg));
        }
        if (listener == null) {
            WeakReference<ManualExecuteListener> listenerWeakReference = exeSceneListener
                .get(sceneId);
            if (listenerWeakReference != null) {
                listener = listenerWeakReference.get();
            }
        }
        if (listener != null) {
            listener.onComplete(sceneId, subSceneId);
        }
        exeSceneListener.remove(sceneId);
        return true;
    }

    /**
     * onComplete follows notifyComplete, onError follows codes "500015" and "700011", and
     * onCompleteWithNoAction follows "500104".
     */
    public interface ManualExecuteListener {

        void onComplete(String sceneId, String subSceneId);

        default void onError(ErrorInfo errorInfo) {    //云侧执行场景报错返回的错误码处理

        }

        void onCompleteWithNoAction(ErrorInfo errorInfo);
    }

    /**
     * Limits source values to the two flags below. The value is passed unchanged to
     * SceneAbilityProxy and to the REST execute call.
     */
    @IntDef({ExecuteSource.SCENE_EXECUTE_FLAG_SCENE, ExecuteSource.SCENE_EXECUTE_FLAG_HOME})
    public @interface ExecuteSource {

        //1表示从场景入口执行
        int SCENE_EXECUTE_FLAG_SCENE = 1;
        //2表示从桌面卡片执行
        int SCENE_EXECUTE_FLAG_HOME = 2;
    }
}
