/*
 * Implements the scene share request. sceneWxShareSec runs the blocking remote call on an
 * io-scheduler thread and bounds the whole request at 15 s. It then logs either the response or
 * the error on the main thread. The caller gets back only the Disposable, which can cancel the
 * request; no result is passed back to it.
 */
package com.hihonor.magichome.scene;

import com.hihonor.magichome.app_api.scene.SceneShareService;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.scene.api.SceneService;
import com.hihonor.magichome.utils.InnerClassUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 场景分享服务实现
 */
@ServiceImpl
public class SceneShareServiceImp implements SceneShareService {
    /**
     * getTag exposes this tag to other classes.
     */
    private static final String TAG = SceneShareServiceImp.class.getSimpleName();

    /**
     * 获取TAG
     *
     * @return String
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * This limit applies to the whole Single. When it expires, the error consumer logs the
     * timeout.
     */
    private static final long IOT_RESPONSE_TIME_OUT = 15_000;

    private static final long IOT_RESPONSE_TIME_OUT_SHORT = 5_000;

    @NonNull
    @Override
    public Disposable sceneWxShareSec(final String content, final int taskType) {
        LogUtil.logInfo(TAG, "sceneWxShareSec...");

        // Because of subscribeOn(io), this emitter body and its blocking call run off the main
        // thread.
        return Single.<ResponseEntity>create(emitter -> {
            try {
                    LogUtil.logInfo(TAG, "sceneWxShareSec not install");
                    ResponseEntity responseEntity =
                            SceneService.getCommonService().sceneWxShareSec(content, taskType).blockingGet();
                    LogUtil.logInfo(TAG, "sceneWxShareSec responseEntity:" + responseEntity.toString());
                    emitter.onSuccess(responseEntity);
            } catch (Exception e) {
                LogUtil.logErrorWithThrowable(TAG, "sceneWxShareSec error", e);
                emitter.onError(e);
            }
        }).subscribeOn(Schedulers.io())
                .timeout(IOT_RESPONSE_TIME_OUT, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InnerClassUtil.InnerConsumer<ResponseEntity>() {
                    @Override
                    public void accept(final ResponseEntity sceneCustomContentEntity)
                            throws Exception {
                        LogUtil.logInfo(TAG, sceneCustomContentEntity.toString());
                    }
                }, new InnerClassUtil.InnerConsumer<Throwable>() {
                    @Override
                    public void accept(final Throwable throwable) throws Exception {
                        // Errors, including the timeout, are only logged by their message and not
                        // reported further.
                        LogUtil.logInfo(TAG, throwable.getMessage());
                    }
                });
    }
}
