/*
 * Looks up a piece of text off the main thread, first in the expiring database cache of
 * TextSensitiveWordsRepository and otherwise through RestAPIManager.identifyText, and saves each
 * non-null service result back into that cache. Results reach the caller in one of three ways:
 * through LiveData in doTextIdentify4 (a MediatorLiveData for entities and a
 * MutableLiveData<String> for errors), through a TextIdentifyCallback in doTextIdentify2, or as a
 * return value from fetchEntity. The shared instance holds the current request and response
 * LiveData, which the reset methods replace with new objects on each call.
 */
package com.hihonor.magichome.riskManage;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.UiUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 提供“文本识别”的功能。
 * <p>
 * 主要职责：
 * <ol>
 * <li>提供“文本识别”的不同方法。</li>
 * <li>提供缓存的功能。如果“文本识别”在最近的有效期内成功调用，那么就从缓存取结果，而不进行实际访问“文本识别”的后台服务。</li>
 * </ol>
 */
public class TextIdentifyRepository {
    private static final String TAG = "TextIdentifyRepository";
    public static String getTag() {
        return TAG;
    }

    /**
     * 单例对象
     */
    public static volatile TextIdentifyRepository instance = null;

    /**
     * 请求失败时的错误信息
     */
    public MutableLiveData<String> requestLiveData = new MutableLiveData<>();
    /**
     * 返回的数据，实际为{@link ResponseEntity}对象
     */
    public MediatorLiveData responseLiveData = new MediatorLiveData();
    public RestAPIManager restApiManager;

    public TextIdentifyRepository() {
        restApiManager = RestAPIManager.getInstance();
    }

    /**
     * 获取单例
     *
     * @return 单例对象
     */
    public static TextIdentifyRepository getInstance() {
        ensureInstance();
        return instance;
    }

    /**
     * 确定单例存在
     */
    public static void ensureInstance() {
        // 使用过程中，instance 应初始化。如果未初始化，则先初始化它。
        if (instance == null) {
            // 双重检查，保证只创建一个实例
            synchronized (TextIdentifyRepository.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new TextIdentifyRepository();
                }
            }
        }
    }

    /**
     * Queries the database synchronously, so it is run from a pool thread. requestData must be a
     * MutableLiveData or null, because postValue casts it.
     */
    public final void detectInBkg(final String text, final MediatorLiveData result,
        final LiveData requestData) {
        ResponseEntity entity =
            TextSensitiveWordsRepository.getInstance().getCachedResponse(text);
        if (entity != null) {
            // Switches to the UI thread because MediatorLiveData.addSource must be called on the
            // main thread.
            UiUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    postEntity(entity, result);
                }
            });
            return;
        }

        Flowable<ResponseEntity> rxResult = restApiManager.identifyText(text);
        // When no Flowable is returned, the failure is only logged, and neither LiveData receives
        // anything for this request.
        if (rxResult == null) {
            LogUtil.logError(TAG, "doTextIdentify(), entity == null");
        } else {
            // The network call and the database save in doOnNext run on the io scheduler.
            // observeOn then moves the final consumer to the main thread, where addSource is
            // allowed.
            Disposable disposable = rxResult.subscribeOn(Schedulers.io())
                .doOnNext(new InnerSaveToLocalConsumer(text))
                .doOnNext(new InnerOnNextConsumer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ResponseEntity>()
                {
                    @Override
                    public void accept(ResponseEntity entity) throws Exception {
                        if (entity == null) {
                            // A null entity is reported as "empty_response" on the error LiveData
                            // instead of the result LiveData.
                            postValue(requestData, "empty_response");
                        } else {
                            // The entity is wrapped in a new MutableLiveData and added as a
                            // source; InnerNotifyUIObserver then forwards it to the mediator's own
                            // observers.
                            final MutableLiveData<ResponseEntity> data = new MutableLiveData<>();
                            data.setValue(entity);
                            TextIdentifyRepository.this.addSource(data, result);
                        }
                    }
                }, new InnerDoOnErrorConsumer(requestData));
            LogUtil.logDebug(TAG, "doTextIdentify() disposable " + disposable);
        }
    }

    /**
     * Runs on the io thread before main-thread delivery, so the database already holds the result
     * when observers see it; only a partly masked form of the text is logged.
     */
    public static class InnerSaveToLocalConsumer implements Consumer<ResponseEntity> {
        public String content = "";
        public InnerSaveToLocalConsumer(String content) {
            this.content = content;
        }

        @Override
        public void accept(ResponseEntity t) throws Throwable {
            if (t == null) {
                return;
            }
            LogUtil.logInfoFormat(getTag(), true,
                "InnerSaveToLocalConsumer, {} is saved", SecurityUtil.maskLeadingSixtyPercent(content));
            TextSensitiveWordsRepository.getInstance().saveResponse(content, t);
        }
    }

    /**
     * Non-static because it uses the enclosing instance's postValue; the Throwable's message,
     * which may be null, becomes the error value.
     */
    class InnerDoOnErrorConsumer implements Consumer<Throwable> {
        public final LiveData requestData;

        public InnerDoOnErrorConsumer(LiveData requestData) {
            this.requestData = requestData;
        }

        @Override
        public void accept(Throwable t) throws Exception {
            final String errorMsg = t.getMessage();
            postValue(requestData, errorMsg);
        }
    }

    public static class InnerOnNextConsumer implements Consumer<ResponseEntity> {
        public InnerOnNextConsumer() {
        }

        @Override
        public void accept(ResponseEntity t) throws Throwable {
        }
    }

    /**
     * Returns null without starting work when result is not a MediatorLiveData, including null,
     * which is what arrives when the ViewModel's getResponseLiveData was never called. Otherwise
     * it returns the same mediator at once and runs the lookup on ThreadPoolManager.
     */
    public LiveData doTextIdentify4(final LiveData<String> requestData, final LiveData result, final String content) {
        LogUtil.logInfo(TAG, "doTextIdentify");
        if (!(result instanceof MediatorLiveData)) {
            LogUtil.logInfo(TAG, "doTextIdentify() result !instanceof MediatorLiveData");
            return null;
        }
        final MediatorLiveData mediatorLiveData = (MediatorLiveData) result;
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                detectInBkg(content, mediatorLiveData, requestData);
            }
        });

        return mediatorLiveData;
    }

    /**
     * A database hit reaches onSuccess on the UI thread. A missing Flowable gives onFail("") on
     * the current thread. Otherwise the result is saved and then delivered on the main thread,
     * with a null entity turned into onFail("empty_response").
     */
    public final void detectInBkgForCallback(final String content, final TextIdentifyCallback callback) {
        ResponseEntity entity = TextSensitiveWordsRepository.getInstance().getCachedResponse(content);
        if (entity != null) {
            UiUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyCallback(callback, entity);
                }
            });
            return;
        }

        Flowable<ResponseEntity> rxResult = restApiManager.identifyText(content);
        if (rxResult == null) {
            LogUtil.logError(TAG, "doTextIdentify(), entity == null");
            if (callback != null) {
                callback.onFail("");
            }
        } else {
            Disposable disposable = rxResult.subscribeOn(Schedulers.io())
                .doOnNext(new InnerSaveToLocalConsumer(content))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InnerSubscribeForOnNextConsumer(callback),
                    new InnerSubscribeForOnErrorConsumer(callback));
            LogUtil.logDebug(TAG, "doTextIdentify disposable " + disposable);
        }

    }

    /**
     * A null callback is ignored.
     */
    public static void notifyCallback(TextIdentifyCallback callback, ResponseEntity entity) {
        if (null != callback) {
            callback.onSuccess(entity);
        }
    }

    /**
     * Must run on the main thread because it calls MediatorLiveData.addSource.
     */
    public final void postEntity(ResponseEntity entity, MediatorLiveData result) {
        final MutableLiveData<ResponseEntity> data = new MutableLiveData<>();
        data.setValue(entity);
        TextIdentifyRepository.this.addSource(data, result);
    }

    /**
     * 接口，外部调用文本检测的方法，在后台线程检测，通过回调返回检测结果。
     *
     * @param content PUSH/发送到后台的文本内容。
     * @param callback 检测回调。
     */
    public void doTextIdentify2(final String content, final TextIdentifyCallback callback) {
        LogUtil.logInfo(TAG, "doTextIdentify2");

        // Returns at once; the callback fires later from detectInBkgForCallback.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                detectInBkgForCallback(content, callback);
            }
        });
    }

    /**
     * 同步方法，获取文本的检测结果。
     *
     * @param content PUSH/发送到后台的文本内容。
     * @return 检测结果。
     */
    public ResponseEntity fetchEntity(final String content) {
        // Blocking: returns an unexpired database entry if there is one, and otherwise the service
        // result, which is saved when it is non-null. Returns null when both give nothing.
        LogUtil.logInfo(TAG, "doTextIdentifyAsync");

        // 取本地缓存的检测结果，如果缓存中有结果则直接返回
        ResponseEntity entity = TextSensitiveWordsRepository.getInstance().getCachedResponse(content);
        if (entity != null) {return entity;}

        entity = restApiManager.identifyTextSync(content);
        // 非命中，取后台，设置缓存
        if (entity != null) {
            LogUtil.logInfoFormat(TAG, true,
                "doTextIdentifyAsync, {} is saved", SecurityUtil.maskLeadingSixtyPercent(content));
            TextSensitiveWordsRepository.getInstance().saveResponse(content, entity);
        }

        return entity;
    }

    public MutableLiveData<String> resetRequestLiveData() {
        // clear data cache
        requestLiveData = new MutableLiveData<>();
        return requestLiveData;
    }

    public MediatorLiveData resetResponseLiveData() {
        // clear data cache
        responseLiveData = new MediatorLiveData();
        return responseLiveData;
    }

    /**
     * 将数据转发到目标MediatorLiveData的观察者
     */
    public static class InnerNotifyUIObserver implements Observer<Object> {
        /**
         * The MediatorLiveData whose observers receive each value forwarded from a source.
         */
        public MediatorLiveData target;

        public InnerNotifyUIObserver(MediatorLiveData target) {
            this.target = target;
        }

        @Override
        public void onChanged(Object o) {
            if (this.target != null) {
                // postValue works from any thread, and observers see the value on the main thread;
                // values posted in quick succession may be merged so that only the last one is
                // delivered.
                this.target.postValue(o);
            }
        }
    }

    public static class InnerSubscribeForOnNextConsumer implements Consumer<ResponseEntity> {
        public TextIdentifyCallback mCallback;

        public InnerSubscribeForOnNextConsumer(TextIdentifyCallback mCallback) {
            this.mCallback = mCallback;
        }

        @Override
        public void accept(ResponseEntity entity) throws Throwable {
            TextIdentifyCallback callback = this.mCallback;
            // With no callback the result is logged and dropped.
            if (null == callback) {
                LogUtil.logWarn(getTag(), "InnerSubscribeConsumer accept mCallback is null");
                return;
            }

            if (null == entity) {
                callback.onFail("empty_response");
                return;
            }
            callback.onSuccess(entity);
        }
    }

    public static class InnerSubscribeForOnErrorConsumer implements Consumer<Throwable> {
        public TextIdentifyCallback mCallback;

        public InnerSubscribeForOnErrorConsumer(TextIdentifyCallback mCallback) {
            this.mCallback = mCallback;
        }

        @Override
        public void accept(Throwable throwable) throws Exception {
            if (mCallback != null) {
                // Every error, whatever its cause, becomes onFail("empty_response"), so callers
                // cannot tell a failed request from an empty response.
                mCallback.onFail("empty_response");
            }
        }
    }

    public final void postValue(final LiveData data, final String errorMsg) {
        // The cast requires a MutableLiveData or null, and postValue lets this run from the io or
        // main thread.
        MutableLiveData responseData = (MutableLiveData) data;
        if (responseData != null) {
            responseData.postValue(errorMsg);
        }
    }

    public final void addSource(LiveData data, MediatorLiveData mediatorLiveData) {
        if (data != null && mediatorLiveData != null) {
            // Each call registers a new observer on a new source, so each result is forwarded
            // once.
            mediatorLiveData.addSource(data, new InnerNotifyUIObserver(mediatorLiveData));
        }
    }
}
