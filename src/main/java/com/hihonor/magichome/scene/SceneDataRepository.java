/*
 * Lazily created singleton that sends scene requests and reports each outcome into LiveData
 * holders the caller passes in. The requests are: run a scene, create from a template, save,
 * delete, enable or disable, load proposed scenes, and batch-add them. Requests come from
 * RestAPIManager, the Retrofit scene service or the device manager. Error codes and throwable
 * messages travel through forwardMessage and setLiveMessage, which post and skip null holders.
 * Result holders are written directly, sometimes without a null check. Every returned Disposable
 * is only logged or dropped, and nothing here disposes them. Some writes call
 * SceneListRepo.setInvalidate(true): deleteScene and batchAddScenes on every response, setScene
 * only on code "0".
 */
package com.hihonor.magichome.scene;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.app.LibContext;
import com.hihonor.magichome.network.RetrofitServiceManager;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.scene.data.scene.ErrorInfo;
import com.hihonor.magichome.scene.iotsdk.MagicHomeDorneRoManager;
import com.hihonor.magichome.scene.sceneList.SceneListRepo;
import com.hihonor.magichome.utils.InnerClassUtil.InnerConsumer;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 场景数据提供器类
 */
public class SceneDataRepository {
    private static final String TAG = SceneDataRepository.class.getSimpleName();
    /**
     * volatile lets the double-checked locking in initInstance publish a fully built instance to
     * other threads.
     */
    public static volatile SceneDataRepository instance;

    public final RestAPIManager restApiManager;

    /**
     * newMessageLiveData and newResultLiveData replace these with fresh holders and return them,
     * so the fields hold only the latest ones.
     */
    public MutableLiveData<String> messageLiveData = new MutableLiveData<>();
    public MutableLiveData<Object> resultLiveData = new MutableLiveData<>();

    /**
     * Replaced by getSceneSource and bindLiveData. loadRecommendScenes reads it once, at call
     * time.
     */
    public MutableLiveData<Object> sceneSource;

    public MutableLiveData<String> sceneStatus;

    public SceneDataRepository(Context context){
        restApiManager = RestAPIManager.getInstance();
    }

    public static SceneDataRepository getInstance() {
        // This unsynchronized check is a fast path. initInstance repeats it under the lock, so
        // concurrent first calls still build a single instance. LibContext must already hold the
        // app info by then.
        if (instance == null) {
            initInstance(LibContext.getInstance().getAppInfo().getContext());
        }
        return instance;
    }

    public static void initInstance(Context context) {
        if (instance == null) {
            synchronized (SceneDataRepository.class) {
                // The inner check stops a thread that waited on the lock from building a second
                // instance after another thread has already set it.
                if (instance == null) {
                    instance = new SceneDataRepository(context.getApplicationContext());
                }
            }
        }
    }

    /**
     * 布置场景结果
     * @param sceneLogId 场景下发后的日志id
     * @param msgData LiveData
     * @param resultData LiveData
     */
    @SuppressLint("CheckResult")
    public void queryExecuteResult(String sceneLogId, MutableLiveData<String> msgData,
            MutableLiveData<ErrorInfo> resultData) {
        // A null flow means no request was made, and it is reported below.
        Flowable<ResponseEntity<ErrorInfo>> dataFlow = restApiManager.batchSetExecutor(sceneLogId);
        if (dataFlow != null) {
            // The request runs on an IO thread and both callbacks run on the main thread. Only the
            // error code or the throwable's message is forwarded here.
            Disposable disposable =dataFlow.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new InnerConsumer<ResponseEntity<ErrorInfo>>() {
                @Override
                public void accept(ResponseEntity<ErrorInfo> responseEntity) throws Exception {
                    LogUtil.logDebug(TAG, responseEntity.toString());
                    forwardMessage(SceneDataRepository.this, msgData, responseEntity.getErrorCode());
                }
            }, new InnerConsumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    LogUtil.logDebug(TAG, throwable.getMessage());
                    forwardMessage(SceneDataRepository.this, msgData, throwable.getMessage());
                }
            });
            LogUtil.logDebug(TAG, "queryExecuteResult disposable "+disposable);
        } else {
            // Reported as the message "empty_response". The other methods here that get a null
            // flow post nothing.
            setLiveMessage(msgData, "empty_response");
        }
    }

    /**
     * 创建模板场景
     * @param params 参数
     * @param messageLiveData Message
     * @param resultLiveData Result
     */
    @SuppressLint("CheckResult")
    public void createTemplateScene(JSONObject params, MutableLiveData<String> messageLiveData,
            MutableLiveData<Object> resultLiveData) {
        Flowable<ResponseEntity<ErrorInfo>> dataFlow = restApiManager.createSceneTemplate(params);
        if (dataFlow != null) {
            Disposable disposable = dataFlow.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new InnerConsumer<ResponseEntity<ErrorInfo>>() {
                @Override
                public void accept(ResponseEntity<ErrorInfo> responseEntity) throws Exception {
                    LogUtil.logDebug(TAG, responseEntity.toString());
                    forwardMessage(SceneDataRepository.this, messageLiveData, responseEntity.getErrorCode());
                    // Data reaches the result holder only when the code is not "0". For example, a
                    // response with code "0" posts just "0" to the message holder.
                    if (!"0".equals(responseEntity.getErrorCode()) && resultLiveData != null) {
                        // setValue is allowed here because observeOn moved this callback to the
                        // main thread.
                        resultLiveData.setValue(responseEntity.getData());
                    }
                }
            }, new InnerConsumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    LogUtil.logDebug(TAG, throwable.getMessage());
                    forwardMessage(SceneDataRepository.this, messageLiveData, throwable.getMessage());
                }
            });
            LogUtil.logDebug(TAG, "createTemplateScene disposable "+disposable);
        }
    }

    /**
     * 删除精品场景
     * @param sceneId 精品场景id
     * @param msgData Message
     * @param resultData Result
     */
    @SuppressLint("CheckResult")
    public void deleteBoutiqueScene(String sceneId, MutableLiveData<String> msgData, MutableLiveData<String> resultData) {
        // There is no subscribeOn, so subscription starts on the calling thread unless the
        // returned stream sets its own scheduler. Callbacks are moved to the main thread.
        Disposable disposable = MagicHomeDorneRoManager.getInstance().deleteScene3(sceneId)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new InnerConsumer<ResponseEntity>() {
                    @Override
                    public void accept(ResponseEntity responseEntity) throws Exception {
                        LogUtil.logDebug(TAG, responseEntity.toString());
                        forwardMessage(SceneDataRepository.this, msgData, responseEntity.getErrorCode());
                        // resultData receives the sceneId that was passed in, not the response
                        // data, and it is posted whatever the error code is.
                        forwardValue(SceneDataRepository.this, resultData, sceneId);
                    }
                }, new InnerConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.logDebug(TAG, throwable.getMessage());
                        forwardMessage(SceneDataRepository.this, msgData, throwable.getMessage());
                    }

                });
        LogUtil.logDebug(TAG, "deleteBoutiqueScene disposable "+disposable);
    }

    /**
     * 删除场景
     * @param sceneId 场景id
     * @param msgData Message
     * @param resultData Result
     */
    @SuppressLint("CheckResult")
    public void deleteScene(String sceneId, MutableLiveData<String> msgData, MutableLiveData<String> resultData) {
        // A null Single means no request, and nothing is posted.
        Single<ResponseEntity> singleData = restApiManager.deleteScene2(sceneId);
        if (singleData != null) {
            Disposable disposable = singleData.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new InnerConsumer<ResponseEntity>() {
                        @Override
                        public void accept(ResponseEntity responseEntity) throws Exception {
                            LogUtil.logDebug(TAG, responseEntity.toString());
                            forwardMessage(SceneDataRepository.this, msgData, responseEntity.getErrorCode());
                            forwardValue(SceneDataRepository.this, resultData, sceneId);
                            // Called after every response, including ones with a non-zero code.
                            SceneListRepo.getInstance(HonorApplication.getAppContext()).setInvalidate(true);
                        }
                    }, new InnerConsumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtil.logDebug(TAG, throwable.getMessage());
                            forwardMessage(SceneDataRepository.this, msgData, throwable.getMessage());
                        }
                    });
            LogUtil.logDebug(TAG, "deleteScene disposable "+disposable);
        }
    }

    /**
     * Every call creates a new holder, stores it in the field and returns it, so two callers never
     * share one.
     */
    public MutableLiveData<String> newMessageLiveData() {
        messageLiveData = new MutableLiveData<>();
        return messageLiveData;
    }

    public MutableLiveData<Object> newResultLiveData() {
        resultLiveData = new MutableLiveData<>();
        return resultLiveData;
    }

    /**
     * The proposed (exclusive) scenes of a home: a fresh holder for each screen, which
     * loadRecommendScenes fills with the ExclusiveSceneInfo the cloud answers.
     */
    public LiveData<Object> getSceneSource() {
        // Each call replaces the field. A load already in progress keeps posting to the holder it
        // captured.
        sceneSource = new MutableLiveData<>();
        return sceneSource;
    }

    /**
     * Binds the status holder (error code of each load) and the scene holder of the calling screen.
     */
    public void bindLiveData(MutableLiveData<String> statusLiveData, LiveData source) {
        sceneStatus = statusLiveData;
        // A source that is not a MutableLiveData is ignored, and the previous sceneSource stays in
        // place.
        if (source instanceof MutableLiveData) {
            sceneSource = (MutableLiveData<Object>) source;
        }
    }

    /**
     * Loads the proposed scenes of the home; the error code goes to the status holder and the
     * answer to the bound scene holder.
     */
    @SuppressLint("CheckResult")
    public void loadRecommendScenes(String homeId, MutableLiveData<String> statusLiveData, boolean hasCreated,
            boolean isOpenPush) {
        // The holder is captured now, so a later getSceneSource or bindLiveData call does not
        // redirect this response. With no observeOn, both callbacks run on an IO thread, which is
        // why postValue is used.
        MutableLiveData<Object> source = sceneSource;
        RetrofitServiceManager.getInstance().getService(com.hihonor.magichome.restful.SceneRestAPIService.class)
                .getProposedScenes(homeId, hasCreated, isOpenPush)
                .subscribeOn(Schedulers.io())
                .subscribe(entity -> {
                    // The status holder gets the error code, and the data is posted whatever that
                    // code is.
                    setLiveMessage(statusLiveData, entity.getErrorCode());
                    if (source != null) {
                        source.postValue(entity.getData());
                    }
                }, throwable -> {
                    LogUtil.logDebug(TAG, throwable.getMessage());
                    setLiveMessage(statusLiveData, throwable.getMessage());
                });
    }

    /**
     * Adds the chosen proposed scenes in one request; the error code goes to the message holder and
     * the response to the result holder.
     */
    @SuppressLint("CheckResult")
    public void batchAddScenes(JSONObject body, MutableLiveData<ResponseEntity<String>> result,
            MutableLiveData<String> message) {
        // The JSONObject is sent as its string form with a UTF-8 JSON media type.
        RequestBody requestBody = RequestBody.Companion.create(body.toString(),
                MediaType.parse("application/json;charset=UTF-8"));
        RetrofitServiceManager.getInstance().getService(com.hihonor.magichome.restful.SceneRestAPIService.class)
                .createProposedScenesBatch(requestBody)
                .subscribeOn(Schedulers.io())
                .subscribe(entity -> {
                    setLiveMessage(message, entity.getErrorCode());
                    if (result != null) {
                        // The cast is unchecked: generic types are erased at runtime, so the
                        // entity's data is not checked to be a String here.
                        result.postValue((ResponseEntity<String>) entity);
                    }
                    // Called after every successful callback, whatever the error code.
                    SceneListRepo.getInstance(HonorApplication.getAppContext()).setInvalidate(true);
                }, throwable -> {
                    LogUtil.logDebug(TAG, throwable.getMessage());
                    setLiveMessage(message, throwable.getMessage());
                });
    }

    /**
     * postValue can be called from any thread and is delivered on the main thread. If several
     * posts arrive before delivery, observers see only the last one. A null holder is skipped.
     */
    public final void setLiveValue(MutableLiveData<String> result, String value) {
        if (result != null) {
            result.postValue(value);
        }
    }

    /**
     * Same posting rules as setLiveValue: works from any thread, keeps only the last pending
     * value, and skips a null holder.
     */
    public final void setLiveMessage(MutableLiveData<String> message, String value) {
        if (message != null) {
            message.postValue(value);
        }
    }

    /**
     * 启用或禁用精品场景
     * @param sceneId 精选场景id
     * @param status 精选场景状态
     * @param msgLiveData Message
     * @param resultLiveData Result
     */
    @SuppressLint("CheckResult")
    public void setBoutiqueSceneStatus(String sceneId, String status, MutableLiveData<String> msgLiveData, MutableLiveData<ErrorInfo> resultLiveData) {
        // The message holder may be null, but resultLiveData must not be, since it is posted to
        // directly.
        Disposable disposable = MagicHomeDorneRoManager.getInstance().setSceneName2(sceneId, status)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InnerConsumer<ResponseEntity<ErrorInfo>>() {
                    @Override
                    public void accept(ResponseEntity<ErrorInfo> responseEntity) throws Exception {
                        LogUtil.logDebug(TAG, responseEntity.toString());
                        forwardMessage(SceneDataRepository.this, msgLiveData, responseEntity.getErrorCode());
                        resultLiveData.postValue(responseEntity.getData());
                    }
                }, new InnerConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.logDebug(TAG, throwable.getMessage());
                        forwardMessage(SceneDataRepository.this, msgLiveData, throwable.getMessage());
                    }
                });
        LogUtil.logDebug(TAG, "setBoutiqueSceneSceneStatus disposable "+disposable);
    }

    public void setBoutiqueSceneStatusCode(String sceneId, int enableStatus, MutableLiveData<String> msgLiveData,
        MutableLiveData<ErrorInfo> resultLiveData) {
        // Same flow as setBoutiqueSceneStatus, but the device manager is given an int enableStatus
        // instead of a status string.
        Disposable disposable = MagicHomeDorneRoManager.getInstance().setSceneStatus2(sceneId, enableStatus)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new InnerConsumer<ResponseEntity<ErrorInfo>>() {
                @Override
                public void accept(ResponseEntity<ErrorInfo> responseEntity) throws Exception {
                    LogUtil.logDebug(TAG, responseEntity.toString());
                    forwardMessage(SceneDataRepository.this, msgLiveData, responseEntity.getErrorCode());
                    resultLiveData.postValue(responseEntity.getData());
                }
            }, new InnerConsumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    LogUtil.logDebug(TAG, throwable.getMessage());
                    forwardMessage(SceneDataRepository.this, msgLiveData, throwable.getMessage());
                }
            });
        LogUtil.logDebug(TAG, "setBoutiqueSceneSceneStatus disposable "+disposable);
    }

    /**
     * 保存场景
     * @param params 参数
     * @param messageLiveData Message
     * @param resultLiveData Result
     */
    @SuppressLint("CheckResult")
    public void setScene(JSONObject params, MutableLiveData<String> messageLiveData,
            MutableLiveData<Object> resultLiveData) {
        // A null flow means no request, and nothing is posted.
        Flowable<ResponseEntity<ErrorInfo>> dataFlow = restApiManager.querySceneJson(params);
        if (dataFlow != null) {
            Disposable disposable = dataFlow.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new InnerConsumer<ResponseEntity<ErrorInfo>>() {
                        // Tells SceneAbilityProxy that the scene changed, passing an empty second
                        // argument and the application context.
                        public static void notifySceneAbility(String sceneId) {
                            SceneAbilityProxy.getInstance(HonorApplication.getAppContext())
                                .notifySceneChange(sceneId, "", HonorApplication.getAppContext());
                        }

                        @Override
                        public void accept(ResponseEntity<ErrorInfo> responseEntity) throws Exception {
                            LogUtil.logDebug(TAG, responseEntity.toString());
                            forwardMessage(SceneDataRepository.this, messageLiveData, responseEntity.getErrorCode());

                            // Only code "0" together with a "sceneId" key in params triggers the
                            // notification and the list invalidation. For example, params without
                            // "sceneId" still post the result but skip both.
                            if ("0".equals(responseEntity.getErrorCode()) && params.has("sceneId")) {
                                String sceneId = params.getString("sceneId");
                                // The notification runs on a pooled thread, off the main thread
                                // this callback runs on.
                                ThreadPoolManager.getInstance().execute(()->{
                                    notifySceneAbility(sceneId);
                                });
                                SceneListRepo.getInstance(HonorApplication.getAppContext()).setInvalidate(true);
                            } else {
                                LogUtil.logDebug(TAG,
                                    "setScene ResponseEntity exception, should notify SceneAbilityProxy, but ResponseEntity has err.");
                            }

                            // Posted for every response, success or not, so resultLiveData must be
                            // non-null.
                            resultLiveData.postValue(responseEntity.getData());
                        }
                    }, new InnerConsumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            LogUtil.logDebug(TAG, throwable.getMessage());
                            forwardMessage(SceneDataRepository.this, messageLiveData, throwable.getMessage());
                        }
                    });
            LogUtil.logDebug(TAG, "setScene disposable "+disposable);
        }
    }

    public static void forwardValue(SceneDataRepository repository, MutableLiveData<String> result, String value) {
        repository.setLiveValue(result, value);
    }

    /**
     * Static entry used by both the anonymous consumers and the separately declared consumer
     * classes. repository must be non-null.
     */
    public static void forwardMessage(SceneDataRepository repository, MutableLiveData<String> message, String value) {
        repository.setLiveMessage(message, value);
    }

    /**
     * Lets the separately declared consumer classes log under this class's tag.
     */
    public static String getTag() {
        return TAG;
    }

}
