/*
 * Route provider that passes the deeplink_data extra to the education module's study task detail
 * page. On the IO scheduler it looks up the family space service, blocks until the education API
 * is available, then calls navigatePage with a new bundle. A missing service or API ends the
 * stream with an error rather than false.
 */
package com.hihonor.magichome.route.provider;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.edu.IEduApi;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 学习日历任务详情
 */
@Route(path = "/family_app/eud_study_task_detail", name = "学习日历详情", extras = 1)
public class EduStudyTaskDetailPage extends CommonPageService {

    private static final String TAG = EduStudyTaskDetailPage.class.getSimpleName();

    @Override
    public void init(Context context) {

    }

    @Override
    public Flowable<Boolean> navigate(Bundle extra, Context context) {
        return Flowable.<Boolean>create(emitter -> {
            navigateToStudyTaskDetail(extra, emitter);
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io());
    }

    private static void navigateToStudyTaskDetail(Bundle extra, FlowableEmitter<Boolean> emitter)
        throws Throwable {
        String deeplinkData = extra.getString("deeplink_data", null);
        IFamilySpaceService familySpaceService = IFamilySpaceService.get();
        if (familySpaceService == null) {
            emitter.onError(new IllegalStateException("familySpaceService is null"));
            return;
        }

        // blockingGet waits on the current thread, which is why navigate subscribes on
        // Schedulers.io(). Calling this on the main thread would block it.
        IEduApi eduApi = familySpaceService.getAsyncEduApi().blockingGet();
        if (eduApi == null) {
            LogUtil.logInfo(TAG, "navigate: eduApi is null");
            emitter.onError(new IllegalStateException("eduApi is null"));
            return;
        }
        LogUtil.logInfo(TAG, "navigate: find eduApi, start navigate");
        // Only deeplink_data is copied into the new bundle, and a null value is passed through as
        // null.
        Bundle bundle = new Bundle();
        bundle.putString("deeplink_data", deeplinkData);
        eduApi.navigatePage("study_task_detail", bundle);
        emitter.onNext(true);
        emitter.onComplete();
    }
}
