/*
 * Loads one page of the user's point history: it requests the page, checks the HTTP result,
 * decodes the response envelope, and then decodes the envelope's data as a list of history
 * entries. The outcome goes out on EventBus as a TaskHistoricalIntegralGetEvent, carrying 101 on
 * any failure, or 201 together with the decoded list on success.
 */
package com.hihonor.crowdtestsdk.task.model.runnable;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.httpaccess.HttpResult;
import com.hihonor.crowdtestsdk.task.api.HttpTaskSystemAccess;
import com.hihonor.crowdtestsdk.task.entity.ResponceBodyEntity;
import com.hihonor.crowdtestsdk.task.entity.TaskHistoricalIntegralEntity;
import com.hihonor.crowdtestsdk.task.entity.event.TaskHistoricalIntegralGetEvent;
import com.hihonor.crowdtestsdk.task.util.HttpResponceUtil;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class TaskHistoricalIntegralGetRunnable implements Runnable {
    /**
     * Passed unchanged to the request; the code does not check its range.
     */
    public int pageIndex;

    public TaskHistoricalIntegralGetRunnable(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    private void getDataFail() {
        EventBus.getDefault().post(new TaskHistoricalIntegralGetEvent(101));
    }

    @Override
    public void run() {
        HttpResult result = HttpTaskSystemAccess.getTaskHistoricalIntegral(pageIndex);
        if (result == null) {
            getDataFail();
            return;
        }

        if (TextUtils.isEmpty(result.content) || !result.isResponseOK()) {
            getDataFail();
            return;
        }

        ResponceBodyEntity responceBodyEntity = null;
        List<TaskHistoricalIntegralEntity> datas = null;
        try {
            responceBodyEntity = NBSGsonInstrumentation.fromJson(new Gson(), result.content, ResponceBodyEntity.class);
            if (!HttpResponceUtil.isSuccess(responceBodyEntity)) {
                L.e("BetaClub_Http",
                        "[TaskHistoricalIntegralGetRunnable.run]Error Msg:" + responceBodyEntity.getMessage());
                getDataFail();
                return;
            }

            // A TypeToken subclass keeps the generic element type, which a plain List class would
            // lose, so Gson builds real history entity objects.
            Type type = new TypeToken<List<TaskHistoricalIntegralEntity>>() {
            }.getType();
            datas = (List<TaskHistoricalIntegralEntity>) NBSGsonInstrumentation.fromJson(new Gson(),
                    responceBodyEntity.getData(), type);
        } catch (Exception e) {
            getDataFail();
            L.e("BetaClub_Http", "[TaskHistoricalIntegralGetRunnable.run]Error!");
            return;
        }
        // A null data field decodes to null and fails here, while an empty JSON array decodes to
        // an empty list and is posted as a success.
        if (datas == null) {
            getDataFail();
            return;
        }

        EventBus.getDefault().post(new TaskHistoricalIntegralGetEvent(201, datas));
    }
}
