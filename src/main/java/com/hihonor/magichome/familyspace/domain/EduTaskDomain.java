/*
 * Fetches the children's study tasks for the current local day from the education plugin as an
 * RxJava Single. getTasks builds a request that spans local midnight to one millisecond before the
 * next midnight and passes the plugin a callback. onTasks turns that callback's response into an
 * EduTaskComponent or an error. The Single finishes only when the plugin calls back.
 */
package com.hihonor.magichome.familyspace.domain;

import com.hihonor.magichome.edu.IEduApi;
import com.hihonor.magichome.edu.bean.StudyTaskRequest;
import com.hihonor.magichome.edu.bean.StudyTaskResponse;
import com.hihonor.magichome.familyspace.FamilySpaceService;
import com.hihonor.magichome.familyspace.domain.bean.EduTaskComponent;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 学习任务：从教育插件读取孩子们今天的学习任务
 */
public class EduTaskDomain {
    /**
     * Fails when the education plugin is not connected or answers without success.
     */
    public Single<EduTaskComponent> getTasks(List<String> childIdList) {
        return Single.create(emitter -> {
            IEduApi eduApi = FamilySpaceService.inst().getEduApi();
            if (eduApi == null) {
                emitter.onError(new IllegalStateException("eduApi is null"));
                return;
            }
            StudyTaskRequest request = new StudyTaskRequest();
            // The ids are copied into a new list, so changes the caller makes later do not reach
            // the request; a null list throws here, and Single.create passes that to the
            // subscriber as an error.
            request.childIds = new ArrayList<>(childIdList);
            Calendar day = Calendar.getInstance();
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            request.startTime = day.getTimeInMillis();
            // Adding a day then subtracting 1 gives an inclusive end, for example 00:00:00.000 to
            // 23:59:59.999. Calendar rolls over month and year ends on its own.
            day.add(Calendar.DAY_OF_MONTH, 1);
            request.endTime = day.getTimeInMillis() - 1;
            eduApi.getStudyTaskList(request, response -> onTasks(response, emitter));
        });
    }

    private static void onTasks(StudyTaskResponse response,
            io.reactivex.rxjava3.core.SingleEmitter<EduTaskComponent> emitter) {
        // A null response and an unsuccessful one both end the Single with an error; the message
        // carries the error code, or null when there is no response.
        if (response == null || !response.isSuccess) {
            emitter.onError(new IllegalStateException("getStudyTaskList failed: "
                    + (response == null ? null : response.errorCode)));
            return;
        }
        EduTaskComponent component = new EduTaskComponent();
        // When the response has no list, component.list keeps the value the component was built
        // with, and isEmpty below is read from that value.
        if (response.list != null) {
            component.list = response.list;
        }
        component.isEmpty = component.list.isEmpty();
        emitter.onSuccess(component);
    }
}
