/*
 * Route provider that opens the education module's study task function page for a bound user and a
 * task. Like the detail page, it runs on the IO scheduler, waits for the education API, and fails
 * with an error when the family space service or the API is missing. Otherwise it builds a bundle
 * from bindUserId, taskId and an imId, and emits true.
 */
package com.hihonor.magichome.route.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.edu.IEduApi;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 学习日历
 */
@Route(path = "/family_app/eud_study_task", name = "学习日历", extras = 1)
public class EduStudyTaskPage extends CommonPageService {

    private static final String TAG = EduStudyTaskPage.class.getSimpleName();

    @Override
    public void init(Context context) {

    }

    @Override
    public Flowable<Boolean> navigate(Bundle extra, Context context) {
        return Flowable.<Boolean>create(emitter -> {
            navigateToStudyTask(extra, emitter);
        }, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io());
    }

    private static void navigateToStudyTask(Bundle extra, FlowableEmitter<Boolean> emitter)
        throws Throwable {
        final String bindUserId = extra.getString("bindUserId", null);
        final String taskId = extra.getString("taskId", null);
        IFamilySpaceService familySpaceService = IFamilySpaceService.get();
        if (familySpaceService == null) {
            emitter.onError(new IllegalStateException("familySpaceService is null"));
            return;
        }

        IEduApi eduApi = familySpaceService.getAsyncEduApi().blockingGet();
        if (eduApi == null) {
            LogUtil.logInfo(TAG, "navigate: eduApi is null");
            emitter.onError(new IllegalStateException("eduApi is null"));
            return;
        }
        LogUtil.logInfo(TAG, "navigate: find eduApi, start navigate");
        Bundle bundle = new Bundle();
        // StringUtil derives both the user id and the im id from the same bindUserId value, and
        // the page receives them as separate entries.
        bundle.putString("bindUserId", StringUtil.extractUserId(bindUserId));
        bundle.putString("taskId", taskId);
        String imId = StringUtil.extractImId(bindUserId);
        // The imId extra is only a fallback for when nothing is derived from bindUserId. If both
        // are absent or null, getString with a default stores an empty string, so imId is never
        // null here.
        if (TextUtils.isEmpty(imId)) {
            imId = extra.getString("imId", "");
        }
        bundle.putString("imId", imId);
        // The im id is masked before it is written to the log.
        LogUtil.logInfo(TAG, "STUDY_TASK_FUNCTION bundle iId:" + SecurityUtil.maskContact(imId));
        eduApi.navigatePage("study_task_function", bundle);
        emitter.onNext(true);
        emitter.onComplete();
    }
}
