/*
 * Adds up study durations over several children. Each child id becomes one asynchronous
 * getStudyAnalyze call. The calls run one at a time, and each successful response is folded into a
 * single EduDurationComponent. If any call fails, the whole Single fails and no partial total is
 * emitted.
 */
package com.hihonor.magichome.familyspace.domain;

import com.hihonor.magichome.edu.IEduApi;
import com.hihonor.magichome.edu.bean.StudyAnalyzeRequest;
import com.hihonor.magichome.edu.bean.StudyAnalyzeResponse;
import com.hihonor.magichome.familyspace.FamilySpaceService;
import com.hihonor.magichome.familyspace.domain.bean.EduDurationComponent;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * 学习时长：从教育插件读取每个孩子今天和昨天的学习时长并相加
 */
public class EduDurationDomain {
    /**
     * Fails when the education plugin is not connected or one child's answer is not a success.
     */
    public Single<EduDurationComponent> getDuration(List<String> childIdList) {
        // concatMapSingle starts a child's request only after the previous one has succeeded, so
        // calls are sequential and follow list order. An empty list emits the seed unchanged.
        return Observable.fromIterable(childIdList)
                .concatMapSingle(this::getChildDuration)
                .reduce(new EduDurationComponent(), EduDurationDomain::add);
    }

    private Single<StudyAnalyzeResponse> getChildDuration(String childId) {
        return Single.create(emitter -> {
            // The API is looked up when each child's request is subscribed, not when getDuration
            // is called.
            IEduApi eduApi = FamilySpaceService.inst().getEduApi();
            if (eduApi == null) {
                emitter.onError(new IllegalStateException("eduApi is null"));
                return;
            }
            StudyAnalyzeRequest request = new StudyAnalyzeRequest();
            request.childId = childId;
            // The callback settles the Single: a null or unsuccessful response becomes an error
            // that carries the error code when there is one.
            eduApi.getStudyAnalyze(request, response -> {
                if (response == null || !response.isSuccess) {
                    emitter.onError(new IllegalStateException("getStudyAnalyze failed: "
                            + (response == null ? null : response.errorCode)));
                } else {
                    emitter.onSuccess(response);
                }
            });
        });
    }

    /**
     * Example: children with today 30 and 45 and yesterday 20 and 10 give todayStudyTime 75 and
     * yesterdayTime 30.
     */
    private static EduDurationComponent add(EduDurationComponent sum, StudyAnalyzeResponse response) {
        sum.todayStudyTime += response.todayStudyTime;
        sum.yesterdayTime += response.yesterdayTime;
        return sum;
    }
}
